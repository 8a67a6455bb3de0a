/*
 * Starts one of a ButtomLineTextTab's two indicator animators from the tab's current progress:
 * code 0 for the forward animator, any other code for the reverse one. On start it cancels the
 * opposite animator and seeks this one, so the line continues from where it is instead of jumping.
 * The other callbacks do nothing.
 */
package app.widget.anim;

import android.animation.Animator;
import android.animation.ValueAnimator;

import com.vivo.vivowidget.ButtomLineTextTab;

public final class TabLineAnimatorListener implements Animator.AnimatorListener {

    public final int code;
    public final ButtomLineTextTab tab;

    public TabLineAnimatorListener(ButtomLineTextTab tab, int code) {
        this.code = code;
        this.tab = tab;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        int i = this.code;
        if (i == 0) {
            ValueAnimator reverseAnimator = tab.reverseAnimator;
            if (reverseAnimator != null) {
                reverseAnimator.cancel();
            }
            // For example, progress 0.3 seeks the forward animator to fraction 0.3.
            tab.forwardAnimator.setCurrentFraction(tab.progress);
        } else {
            ValueAnimator forwardAnimator = tab.forwardAnimator;
            if (forwardAnimator != null) {
                forwardAnimator.cancel();
            }
            // The reverse fraction is the complement: progress 0.3 gives 1.0 - 0.3 = 0.7.
            tab.reverseAnimator.setCurrentFraction(1.0F - tab.progress);
        }
    }
}
