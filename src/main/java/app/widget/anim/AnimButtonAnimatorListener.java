/*
 * Keeps a BbkMoveBoolButton's animation state in step with its off animator (code 0) or on
 * animator (any other code). Start sets isAnimating and resets the matching progress to its start
 * value. Cancel and end both clear isAnimating. End also re-applies the button's interpolator to
 * the matching animator and zeroes animeY while the button is pressed.
 */
package app.widget.anim;

import android.animation.Animator;

import com.vivo.vivowidget.BbkMoveBoolButton;

public final class AnimButtonAnimatorListener implements Animator.AnimatorListener {

    public final BbkMoveBoolButton button;
    public final int code;

    public AnimButtonAnimatorListener(BbkMoveBoolButton moveBoolButton, int code) {
        this.code = code;
        this.button = moveBoolButton;
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        switch (this.code) {
            case 0 -> {
                button.isAnimating = true;
                // Resetting progress at start makes every run begin at offStartProgress rather
                // than wherever an earlier run stopped.
                button.offProgress = button.offStartProgress;
            }
            default -> {
                button.isAnimating = true;
                button.onProgress = button.onStartProgress;
            }
        }
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        switch (this.code) {
            // Both codes behave the same on cancel, and unlike end, cancel leaves the interpolator
            // and animeY untouched.
            case 0 -> button.isAnimating = false;
            default -> button.isAnimating = false;
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (this.code) {
            case 0 -> {
                button.isAnimating = false;
                // Re-applying button.interpolator at the end means the next run of offAnimator
                // uses it.
                button.offAnimator.setInterpolator(button.interpolator);
                if (button.isPressed) button.animeY = 0;
            }
            default -> {
                button.isAnimating = false;
                button.onAnimator.setInterpolator(button.interpolator);
                if (button.isPressed) button.animeY = 0;
            }
        }
    }
}
