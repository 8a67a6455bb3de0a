/*
 * Drives the fade of a VBlankView's content from a ValueAnimator by copying each animated value
 * into the alpha of its text views and buttons. Mode 0 fades the optional bottom button but not
 * the icon, and every other mode fades the icon but not the bottom button.
 */
package ui.blank;

import android.animation.ValueAnimator;
import android.view.View;

import com.torviria.widget.blank.VBlankView;

public final class BlankAlphaUpdater implements ValueAnimator.AnimatorUpdateListener {

    // 回调模式
    public final int mode;

    // 所控制的空白页视图
    public final VBlankView view;

    public BlankAlphaUpdater(VBlankView view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (mode) {
            // 用于情况一的动画
            case 0 -> {
                // The cast needs a float-valued animator such as ValueAnimator.ofFloat; an int
                // animator would throw ClassCastException here.
                float alphaVal = (float) animation.getAnimatedValue();
                view.blankTextView.setAlpha(alphaVal);
                view.blankAssistTextView.setAlpha(alphaVal);
                // Each button holder is optional and may be null, and its inner view is cast to
                // View before the alpha is set.
                if (view.firstCenterButton != null) { ((View) view.firstCenterButton.view).setAlpha(alphaVal); }
                if (view.secondCenterButton != null) { ((View) view.secondCenterButton.view).setAlpha(alphaVal); }
                if (view.bottomButton != null) { ((View) view.bottomButton.view).setAlpha(alphaVal); }
            }
            // 用于情况二的动画
            default -> {
                float alphaVal = (float) animation.getAnimatedValue();
                view.blankTextView.setAlpha(alphaVal);
                view.blankAssistTextView.setAlpha(alphaVal);
                // The icon is optional, so it is null-checked before its alpha changes.
                if (view.blankIcon != null) { view.blankIcon.setAlpha(alphaVal); }
                if (view.firstCenterButton != null) { ((View) view.firstCenterButton.view).setAlpha(alphaVal); }
                if (view.secondCenterButton != null) { ((View) view.secondCenterButton.view).setAlpha(alphaVal); }
            }
        }
    }
}
