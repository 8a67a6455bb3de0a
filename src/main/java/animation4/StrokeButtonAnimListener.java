/*
 * Copies each Float frame of a ValueAnimator into the AnimStrokeButton's animated stroke width and
 * invalidates the button so it redraws. The index is stored but every value reaches the same code.
 */
package animation4;

import android.animation.ValueAnimator;

import com.vivo.widget.common.AnimStrokeButton;

public final class StrokeButtonAnimListener implements ValueAnimator.AnimatorUpdateListener {
    public final int methodIndex;
    public final AnimStrokeButton strokeButton;

    public StrokeButtonAnimListener(AnimStrokeButton animStrokeButton, int index) {
        this.methodIndex = index;
        this.strokeButton = animStrokeButton;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Case 0 and default are identical, so the index never changes the result.
        switch (this.methodIndex) {
            case 0:
                strokeButton.animStrokeWidth = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                strokeButton.invalidate();
                break;
            default:
                strokeButton.animStrokeWidth = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                strokeButton.invalidate();
                break;
        }
    }
}
