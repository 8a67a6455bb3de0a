/*
 * Runs the exit of a VModalActivity for kind 1. Start raises exiting and resets canceled. A normal
 * end clears exiting and finishes the activity through finishNow. A cancel clears exiting and
 * calls cancelExit instead. Other kinds pass start and cancel to the adapter and ignore end.
 * canceled lives on the listener, so it only reflects the latest run this instance was attached
 * to.
 */
package fenladex;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.torviria.core.utils.VLogUtils;
import com.torviria.widget.fenladex.VModalActivity;

public final class ModalActivityAnimatorListener extends AnimatorListenerAdapter {

    public final VModalActivity activity;

    public final int kind;

    /**
     * Set by cancel and read at end. An Animator also calls onAnimationEnd after
     * onAnimationCancel, so without this flag a cancelled exit would still finish the activity.
     */
    private boolean canceled;

    public ModalActivityAnimatorListener(VModalActivity activity, int kind) {
        super();
        this.kind = kind;
        this.activity = activity;
    }


    @Override
    public void onAnimationStart(Animator animator) {
        switch (kind) {
            case 1:
                super.onAnimationStart(animator);
                // exiting is raised at start and cleared on both end and cancel, so a cancelled run
                // never leaves it set.
                this.activity.exiting = true;
                this.canceled = false;
                break;
            default:
                super.onAnimationStart(animator);
                break;
        }

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        switch (kind) {
            case 1:
                int i = VModalActivity.initialFlag;
                VLogUtils.d("VModalActivity", "finish = onAnimationEnd");
                VModalActivity vModalActivity = this.activity;
                vModalActivity.exiting = false;
                // The flag is cleared before the end hook runs. Cancel uses cancelExit instead.
                if (!this.canceled) {
                    vModalActivity.finishNow();
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onAnimationCancel(Animator animator) {

        switch (kind) {
            case 1:
                super.onAnimationCancel(animator);
                VModalActivity vModalActivity = this.activity;
                vModalActivity.exiting = false;
                this.canceled = true;
                vModalActivity.cancelExit();
                break;
            default:
                super.onAnimationCancel(animator);
                break;
        }

    }
}
