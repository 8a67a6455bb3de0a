/*
 * Copies each animated float into one of two edge fields of a RoundBarDrawable, chosen by target.
 * The values are x pixel positions, since ProgressRunnable runs the animators between the bar's
 * startX and endX.
 */
package progress.drawable;

import android.animation.ValueAnimator;

public final class FloatUpdateListener implements ValueAnimator.AnimatorUpdateListener
{
    // 0 updates the start fraction, anything else the end fraction
    public final int target;
    public final RoundBarDrawable drawable;
    
    public FloatUpdateListener(final RoundBarDrawable drawable, final int target) {
        this.target = target;
        this.drawable = drawable;
    }
    
    @Override
    public final void onAnimationUpdate(final ValueAnimator valueAnimator) {
        switch (this.target) {
            default: {
                // Any target other than 0, such as the 1 used by the drawable's end updater,
                // writes endFraction.
                this.drawable.endFraction = (float)valueAnimator.getAnimatedValue();
                break;
            }
            case 0: {
                this.drawable.startFraction = (float)valueAnimator.getAnimatedValue();
                break;
            }
        }
    }
}
