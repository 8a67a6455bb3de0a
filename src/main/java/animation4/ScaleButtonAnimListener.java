/*
 * Feeds ValueAnimator frames into an AnimScaleButton, with the index chosen at construction
 * deciding the target. Indexes 0 and 5 use an Integer colour as a single-colour background tint in
 * MULTIPLY mode and record it. Index 1 and every unlisted index store a Float stroke width and
 * invalidate. Indexes 2, 3 and 4 store a Float start scale X, start scale Y or start alpha and
 * request nothing more.
 */
package animation4;

import android.animation.ValueAnimator;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

import com.vivo.widget.common.AnimScaleButton;

public final class ScaleButtonAnimListener implements ValueAnimator.AnimatorUpdateListener {
    public final int methodIndex;
    public final AnimScaleButton button;

    public ScaleButtonAnimListener(AnimScaleButton animScaleButton, int index) {
        this.methodIndex = index;
        this.button = animScaleButton;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int integer;
        switch (this.methodIndex) {
            case 0:
                integer = (Integer) valueAnimator.getAnimatedValue();
                button.currentColor = integer;
                // The same colour applies to every view state while this tint is set.
                button.setBackgroundTintList(ColorStateList.valueOf(integer));
                button.setBackgroundTintMode(PorterDuff.Mode.MULTIPLY);
                break;
            case 1:
                button.currentStrokeWidth = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                // Requests a redraw so the updated width is painted.
                button.invalidate();
                break;
            case 2:
                button.startScaleX = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                break;
            case 3:
                button.startScaleY = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                break;
            case 4:
                button.startAlpha = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                break;
            case 5:
                integer = (Integer) valueAnimator.getAnimatedValue();
                button.currentColor = integer;
                button.setBackgroundTintList(ColorStateList.valueOf(integer));
                button.setBackgroundTintMode(PorterDuff.Mode.MULTIPLY);
                break;
            // Any index beyond 5, or negative, falls here and animates the stroke width like case
            // 1.
            default:
                button.currentStrokeWidth = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                button.invalidate();
                break;
        }
    }
}
