/*
 * Animator listener whose kind picks which TouchAnimDelegate field gets the animated value on each
 * frame. Kinds 0 and 5 take an Integer color, store it in startColor and apply it as a background
 * tint in MULTIPLY mode. Kind 1 and any unlisted kind store a Float stroke width and invalidate
 * the view. Kinds 2, 3 and 4 only store scale X, scale Y or alpha, without any redraw call.
 */
package ui.button;

import android.animation.ValueAnimator;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

public final class ButtonTintUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final TouchAnimDelegate target;

    public ButtonTintUpdateListener(TouchAnimDelegate target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(final ValueAnimator animator) {
        // The animator's value type must match the kind: Integer for 0 and 5, Float for all
        // others, or the cast throws ClassCastException.
        switch (this.kind) {
            default:
                this.target.currentStrokeWidth = ((Float) animator.getAnimatedValue()).floatValue();
                this.target.view.invalidate();
                return;
            case 2:
                this.target.startScaleX = ((Float) animator.getAnimatedValue()).floatValue();
                return;
            case 3:
                this.target.startScaleY = ((Float) animator.getAnimatedValue()).floatValue();
                return;
            case 4:
                this.target.startAlpha = ((Float) animator.getAnimatedValue()).floatValue();
                return;
            case 0:
                // MULTIPLY multiplies each background pixel by the tint, so a white background
                // takes on exactly the tint color and darker areas stay darker.
                ColorStateList tintList = ColorStateList.valueOf(this.target.startColor = ((Integer) animator.getAnimatedValue()).intValue());
                this.target.view.setBackgroundTintList(tintList);
                this.target.view.setBackgroundTintMode(PorterDuff.Mode.MULTIPLY);
                return;
            case 5:
                tintList = ColorStateList.valueOf(this.target.startColor = ((Integer) animator.getAnimatedValue()).intValue());
                this.target.view.setBackgroundTintList(tintList);
                this.target.view.setBackgroundTintMode(PorterDuff.Mode.MULTIPLY);
                return;
            case 1:
                this.target.currentStrokeWidth = ((Float) animator.getAnimatedValue()).floatValue();
                this.target.view.invalidate();
                return;
        }
    }
}
