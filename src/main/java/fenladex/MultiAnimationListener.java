/*
 * Handles view Animation events, and kind decides how target is cast: 0 is a VModalActivity, 1 a
 * ScaleAnimation, 2 an AlphaAnimation, and anything else a BbkToolPopupWindow. For the activity
 * and the popup, start raises a flag (exiting or forbidExitAnim), and end closes the target and
 * then lowers the flag. For the two animations, end only turns off fill-after, so their last frame
 * is no longer kept. A target of the wrong type for its kind throws ClassCastException.
 */
package fenladex;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.torviria.widget.fenladex.VModalActivity;
import com.vivo.widget.popup.BbkToolPopupWindow;

public final class MultiAnimationListener implements Animation.AnimationListener {
    public final int kind;
    public final Object target;

    public MultiAnimationListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        switch (kind) {
            case 0:
                VModalActivity vmActivity = (VModalActivity) target;
                vmActivity.exiting = true;
                break;
            case 1:
            case 2:
                break;
            default:
                BbkToolPopupWindow bbkToolPopupWindow = (BbkToolPopupWindow) target;
                bbkToolPopupWindow.forbidExitAnim = true;
                break;
        }

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        switch (kind) {
            case 0:
                VModalActivity vm = (VModalActivity) target;
                // finish runs before the flag is cleared, so exiting is still true and it finishes
                // at once.
                vm.finish();
                vm.exiting = false;
                break;
            case 1:
                // Casting null does not throw, so the null check is what keeps a missing target
                // from failing here.
                Animation animRotate = (ScaleAnimation) target;
                if (animRotate != null) {
                    animRotate.setFillAfter(false);
                    break;
                }
                break;
            case 2:
                // Same handling as kind 1, applied to an alpha animation.
                Animation animAlhpa = (AlphaAnimation) target;
                if (animAlhpa != null) {
                    animAlhpa.setFillAfter(false);
                    break;
                }
                break;
            default:
                BbkToolPopupWindow bbkToolPopupWindow = (BbkToolPopupWindow) target;
                // Same order as kind 0: the window is dismissed first, then the flag is cleared.
                BbkToolPopupWindow.dismissImmediately(bbkToolPopupWindow);
                bbkToolPopupWindow.forbidExitAnim = false;
                break;
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
