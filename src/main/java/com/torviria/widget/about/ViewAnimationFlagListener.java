/*
 * Toggles the view's animating flag around an animation: a mode 0 listener sets it true when the
 * animation starts, and a mode 1 listener sets it false when it ends. Bracketing an animation
 * takes both listeners, since each one alone only sets or only clears the flag.
 */
package com.torviria.widget.about;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class ViewAnimationFlagListener extends android.animation.AnimatorListenerAdapter {
    public final int mode;
    public final ClickableSpanTextView view;

    public ViewAnimationFlagListener(ClickableSpanTextView view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        switch (this.mode) {
            case 0:
                this.view.animating = true;
                break;
            default:
                // Modes other than 0 only call the adapter's empty callback.
                super.onAnimationStart(animation);
                break;
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        switch (this.mode) {
            case 1:
                this.view.animating = false;
                break;
            default:
                // Modes other than 1 leave the flag unchanged at the end.
                super.onAnimationEnd(animation);
                break;
        }
    }
}
