package ui.blank;

import android.animation.Animator;
import android.view.View;

import com.torviria.widget.blank.VBlankView;

/**
 * Mode 0 shows the view when the animation starts and resets isIconShown when it stops. Any other mode
 * calls v and hides the view when it stops.
 */
public final class BlankAnimatorListener implements Animator.AnimatorListener {

   // 回调模式
    public final int mode;

    // 所控制的空白页视图
    public final VBlankView view;

    public BlankAnimatorListener(VBlankView view, int mode) {
        this.mode = mode;
        this.view = view;
    }


    @Override
    public final void onAnimationStart(Animator animation) {
        switch (mode) {
            // 用于情况一的动画
            case 0 -> {
                view.isIconShown = true;
                // The icon is optional, so it is null-checked.
                if (view.blankIcon != null) { view.blankIcon.setAlpha(1.0f); }
                view.setVisibility(View.VISIBLE);
            }
            // 用于情况二的动画
            default -> { }
        }
    }


    @Override
    public final void onAnimationCancel(Animator animation) {
        switch (mode) {
            // 用于情况一的动画
            case 0 -> {
                // Animator calls onAnimationEnd after onAnimationCancel, so a cancel runs this
                // cleanup twice and it must stay repeatable.
                view.isIconShown = false;
                VBlankView.resetContentAlpha(view);
            }
            // 用于情况二的动画
            default -> {
                view.setContentAlphaZero();
                view.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public final void onAnimationEnd(Animator animation) {
        switch (mode) {
            // 用于情况一的动画
            case 0 -> {
                view.isIconShown = false;
                VBlankView.resetContentAlpha(view);
            }
            // 用于情况二的动画
            default -> {
                view.setContentAlphaZero();
                view.setVisibility(View.GONE);
            }
        }
    }


    @Override public final void onAnimationRepeat(Animator animation) {}


}
