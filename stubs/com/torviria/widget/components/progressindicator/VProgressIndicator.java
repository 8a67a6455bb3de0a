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
    /** Longest hide delay (ms), read by the show/hide tasks (app.progress). */
    public static final int G = 1000;
    /** Shortest time shown (ms) before a hide; the progress and its animation kept while switching to determinate; the
     * indeterminate switch was asked for; the visibility to take after hiding (ProgressUpdateTask / ProgressVisibilityTask). */
    public int u;
    public int s;
    public boolean t;
    public boolean w;
    public int x = GONE;

    public VProgressIndicator(Context context) {
        this(context, null);
    }

    public VProgressIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.progressBarStyle);
    }

    public VProgressIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Sets the progress, animated or not. */
    public void e(int progress, boolean animated) {
        setProgress(progress, animated);
    }

    public int getIndicatorType() {
        return isIndeterminate() || getProgressDrawable() == null ? TYPE_CIRCULAR : TYPE_LINEAR;
    }
}
