package app.progress;

import android.graphics.drawable.Drawable;

/**
 * A progress indicator's drawable that shows and hides itself animated (ProgressVisibilityTask).
 */
public abstract class IndicatorDrawable extends Drawable {
    /** Shows or hides the drawable, restarting its animation or not, animated or at once; true when its visibility changed. */
    public abstract boolean changeVisibility(boolean visible, boolean restart, boolean animate);
}
