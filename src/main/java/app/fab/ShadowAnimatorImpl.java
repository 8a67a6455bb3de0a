/*
 * Drives a shape drawable's shadow size from a ValueAnimator. On the first frame of each run it
 * captures a start value and a state-dependent target, then sets the interpolated size on every
 * frame. The end callback snaps to the target and clears the animating flag, so the next run
 * captures both values again.
 */
package app.fab;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import app.shape.BubbleDrawable;

public abstract class ShadowAnimatorImpl extends AnimatorListenerAdapter implements ValueAnimator.AnimatorUpdateListener {
    public boolean animating;
    public float endValue;
    public final FloatingActionButtonImpl fabImpl;
    public float startValue;

    public ShadowAnimatorImpl(LollipopFabImpl impl) {
        this.fabImpl = impl;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        if (!this.animating) {
            BubbleDrawable drawable2 = this.fabImpl.shapeDrawable;
            // The start comes from the shape model's cornerSize, or 0 when there is no drawable.
            // The cast below means only TargetShadowAnimator instances can run this method.
            this.startValue = drawable2 == null ? 0.0f : drawable2.shapeModel.cornerSize;
            // The target value depends on which state this animator was created for
            TargetShadowAnimator targetAnimator = (TargetShadowAnimator) this;
            FloatingActionButtonImpl impl = targetAnimator.impl;
            float target;
            // Type 0 targets 0, type 1 adds the hovered/focused translationZ to elevation, type 2
            // adds the pressed translationZ, and any other type uses elevation alone.
            switch (targetAnimator.type) {
                case 0:
                    target = 0.0f;
                    break;
                case 1:
                    target = impl.elevation + impl.hoveredFocusedTranslationZ;
                    break;
                case 2:
                    target = impl.elevation + impl.pressedTranslationZ;
                    break;
                default:
                    target = impl.elevation;
                    break;
            }
            this.endValue = target;
            this.animating = true;
        }
        float f = this.startValue;
        float animatedFraction = valueAnimator.getAnimatedFraction();
        // Linear interpolation truncated to int: start 2, end 7 and fraction 0.5 give 4.5, so the
        // size is 4.
        int i = (int) (f + ((this.endValue - f) * animatedFraction));
        FloatingActionButtonImpl lollipopFabImpl = this.fabImpl;
        BubbleDrawable shapeDrawable = lollipopFabImpl.shapeDrawable;
        if (shapeDrawable != null) {
            shapeDrawable.setShadowSize(i);
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        int i = (int) this.endValue;
        FloatingActionButtonImpl floatingActionButtonImpl = this.fabImpl;
        BubbleDrawable drawable2 = floatingActionButtonImpl.shapeDrawable;
        if (drawable2 != null) {
            drawable2.setShadowSize(i);
        }
        this.animating = false;
    }
}
