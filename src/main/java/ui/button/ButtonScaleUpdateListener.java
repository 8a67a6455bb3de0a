/*
 * Copies an animator's named values onto a VButtonDelegate on each frame. If animType bit 1 is
 * set, it centers the pivot and applies "scaleX", "scaleY" and "strokeWidth". If bit 2 is set and
 * the view is enabled, it hands the frame to the button's own onAnimationUpdate. Both switch
 * branches run the same code, so kind does not change the behavior.
 */
package ui.button;

import android.animation.ValueAnimator;

public final class ButtonScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final VButtonDelegate button;

    public ButtonScaleUpdateListener(VButtonDelegate button, int kind) {
        this.kind = kind;
        this.button = button;
    }

    @Override
    public final void onAnimationUpdate(final ValueAnimator animator) {
        switch (this.kind) {
            default:
                if ((this.button.animType & 1) != 0) {
                    // Shifting right by one halves the size, so a width of 201 px gives pivot 100
                    // and the scale grows and shrinks about the center.
                    this.button.rootView.setPivotX(this.button.rootView.getWidth() >> 1);
                    this.button.rootView.setPivotY(this.button.rootView.getHeight() >> 1);
                    this.button.rootView.setScaleX(((Float) animator.getAnimatedValue(
                            "scaleX")).floatValue());
                    this.button.rootView.setScaleY(((Float) animator.getAnimatedValue(
                            "scaleY")).floatValue());
                    // The stroke width is only stored in a field, not applied to the view; the
                    // invalidate below makes the view redraw.
                    this.button.strokeWidthDefault = ((Float) animator.getAnimatedValue(
                            "strokeWidth")).floatValue();
                }
                // The alpha path is skipped for disabled views, so a disabled button only scales
                // during the animation.
                if ((this.button.animType & 2) != 0 && this.button.rootView.isEnabled()) {
                    this.button.onAnimationUpdate(animator);
                }
                // This is set true on every frame; nothing in this listener clears it again.
                this.button.isAnimating2 = true;
                this.button.rootView.invalidate();
                return;
            case 0:
                if ((this.button.animType & 1) != 0) {
                    this.button.rootView.setPivotX(this.button.rootView.getWidth() >> 1);
                    this.button.rootView.setPivotY(this.button.rootView.getHeight() >> 1);
                    this.button.rootView.setScaleX(((Float) animator.getAnimatedValue(
                            "scaleX")).floatValue());
                    this.button.rootView.setScaleY(((Float) animator.getAnimatedValue(
                            "scaleY")).floatValue());
                    this.button.strokeWidthDefault = ((Float) animator.getAnimatedValue(
                            "strokeWidth")).floatValue();
                }
                if ((this.button.animType & 2) != 0 && this.button.rootView.isEnabled()) {
                    this.button.onAnimationUpdate(animator);
                }
                this.button.isAnimating2 = true;
                this.button.rootView.invalidate();
                return;
        }
    }
}
