/*
 * Copies each frame's animated value from a ValueAnimator onto a FeedbackMenuPopup's views. Modes
 * 0, 1 and 4 apply it as equal X and Y scale on the popup's pivot target, modes 2 and 3 apply it
 * as alpha on that target, and any other mode applies it as alpha on the anchor view. The animator
 * must produce Float values, because every branch unboxes the value to float. When the target view
 * is null, the frame is skipped.
 */
package app.weather.handler;

import android.animation.ValueAnimator;
import android.view.View;

public final class AnimatorUpdateHandler implements ValueAnimator.AnimatorUpdateListener {
    
    public final int mode;
    public final FeedbackMenuPopup owner;
    
    public AnimatorUpdateHandler(FeedbackMenuPopup owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }
    
    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        Object animatedValue = animator.getAnimatedValue();
        switch (mode) {
            case 0: {
                // The same value goes to X and Y, so a frame value of 0.9 shrinks the target to 90
                // percent in both directions around its pivot.
                float scale = (float) animatedValue;
                if (this.owner.getPivotTarget() != null) {
                    this.owner.getPivotTarget().setScaleX(scale);
                    this.owner.getPivotTarget().setScaleY(scale);
                }
                break;
            }
            case 1: {
                float scale = (float) animatedValue;
                if (this.owner.getPivotTarget() != null) {
                    this.owner.getPivotTarget().setScaleX(scale);
                    this.owner.getPivotTarget().setScaleY(scale);
                }
                break;
            }
            case 2: {
                float alpha = (float) animatedValue;
                if (this.owner.getPivotTarget() != null) {
                    this.owner.getPivotTarget().setAlpha(alpha);
                }
                break;
            }
            case 3: {
                float alpha = (float) animatedValue;
                if (this.owner.getPivotTarget() != null) {
                    this.owner.getPivotTarget().setAlpha(alpha);
                }
                break;
            }
            case 4: {
                float scale = (float) animatedValue;
                if (this.owner.getPivotTarget() != null) {
                    this.owner.getPivotTarget().setScaleX(scale);
                    this.owner.getPivotTarget().setScaleY(scale);
                }
                break;
            }
            default: {
                float alpha = (float) animatedValue;
                // anchorView is read on every frame, so an anchor cleared during the animation
                // simply stops receiving alpha.
                View anchor = this.owner.anchorView;
                if (anchor != null) {
                    anchor.setAlpha(alpha);
                }
                break;
            }
        }
    }
}
