package ui.button;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Clears the button's isAnimating2 flag when its animator ends or is cancelled. Every kind behaves
 * the same, so the flag is always reset.
 */
public final class ButtonAnimStateListener extends AnimatorListenerAdapter {
    public final int kind;
    public final VButtonDelegate button;

    public ButtonAnimStateListener(VButtonDelegate button, int kind) {
        super();
        this.kind = kind;
        this.button = button;
    }

    @Override
    public final void onAnimationCancel(final Animator animator) {
        switch (this.kind) {
            default:
                this.button.isAnimating2 = false;
                return;
            case 0:
                this.button.isAnimating2 = false;
                return;
        }
    }

    @Override
    public final void onAnimationEnd(final Animator animator) {
        switch (this.kind) {
            default:
                this.button.isAnimating2 = false;
                return;
            case 0:
                this.button.isAnimating2 = false;
                return;
        }
    }
}
