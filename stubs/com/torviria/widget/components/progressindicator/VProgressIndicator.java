// Stand-in for the UI kit's com.torviria.widget.components.progressindicator.VProgressIndicator: base of
// the kit's progress views, a platform ProgressBar (circular and indeterminate unless set otherwise).
package com.torviria.widget.components.progressindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class VProgressIndicator extends ProgressBar {
    /** getIndicatorType: a spinning circle, or a horizontal bar. */
    public static final int TYPE_CIRCULAR = 0;
    public static final int TYPE_LINEAR = 1;

    public VProgressIndicator(Context context) {
        this(context, null);
    }

    public VProgressIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.progressBarStyle);
    }

    public VProgressIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getIndicatorType() {
        return isIndeterminate() || getProgressDrawable() == null ? TYPE_CIRCULAR : TYPE_LINEAR;
    }
}
