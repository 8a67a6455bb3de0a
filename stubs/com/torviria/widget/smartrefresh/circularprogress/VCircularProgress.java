// Stand-in for the UI kit's com.torviria.widget.smartrefresh.circularprogress.VCircularProgress: a small
// spinning ring, the platform's indeterminate ProgressBar.
package com.torviria.widget.smartrefresh.circularprogress;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class VCircularProgress extends ProgressBar {
    public VCircularProgress(Context context) {
        this(context, null);
    }

    public VCircularProgress(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleSmall);
        setIndeterminate(true);
    }

    /** The drawable that spins (to tint or filter it). */
    @Override
    public Drawable getProgressDrawable() {
        return getIndeterminateDrawable();
    }
}
