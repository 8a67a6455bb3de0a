package app.lorvovio;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * End listener of the tips bubble's show animation: the bubble becomes visible when it starts and
 * is left fully shown when it ends; a cancel marks the window cancelled and skips the end step.
 */
public final class ArrowAnimListener extends AnimatorListenerAdapter {
    public final LorvoVioWindow window;

    public ArrowAnimListener(LorvoVioWindow window) {
        this.window = window;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        window.animating = true;
        window.contentView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        window.cancelled = true;
        window.animating = false;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!window.cancelled) {
            window.onShowAnimationEnd();
        }
    }
}
