/*
 * Applies each frame of the search view's animations to the view, choosing the work by type. Types
 * 2 and 3 serve SearchAnimator's show (0 to 1) and hide (1 to 0) animators. They fade and slide
 * the right button, then either resize the search width or, when topEnter is set, move the
 * indicator and crossfade either the title menu or the indicator and background. Types 0 and 1
 * feed updateSearchProgress, 4 and 5 the edit text's alpha, and all the rest the indicator icon.
 */
package app.search;

import android.animation.ValueAnimator;

import account.info.MultiModeDelegate;

import search.view.SearchRightButtonPart;
import com.torviria.widget.search.VSearchView;

public final class ToolbarAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int type;
    /**
     * Only its target is used, cast to VSearchView on every frame.
     */
    public final MultiModeDelegate holder;

    public ToolbarAnimatorUpdateListener(MultiModeDelegate multiModeDelegate, int type) {
        this.type = type;
        this.holder = multiModeDelegate;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.type) {
            case 0:
                // Every type expects the animator to produce Float values; an int animator would
                // fail this cast.
                float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                ((VSearchView) this.holder.target).updateSearchProgress(floatValue);
                return;
            case 1:
                float floatValue2 = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                ((VSearchView) this.holder.target).updateSearchProgress(floatValue2);
                return;
            case 2:
                float floatValue3 = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                ((VSearchView) this.holder.target).rightButtonHelper.setAlphaValue(floatValue3);
                VSearchView vSearchViewImpl3 = (VSearchView) this.holder.target;
                SearchRightButtonPart rightButtonPart = vSearchViewImpl3.rightButtonHelper;
                boolean rtl = vSearchViewImpl3.rtl;
                // The button slides by the complement of the value, 0.75 when the value is 0.25,
                // with rtl passed for direction.
                float reverse = 1.0f - floatValue3;
                rightButtonPart.translate(reverse, rtl);
                VSearchView.setSearchListAlpha((VSearchView) this.holder.target, floatValue3);
                VSearchView vSearchViewImpl4 = (VSearchView) this.holder.target;
                if (vSearchViewImpl4.topEnter) {
                    // The second factor grows three times as fast and is capped at 1: 0.2 gives
                    // 0.6, and anything from 1/3 up gives 1.
                    VSearchView.updateIndicatorMargins(vSearchViewImpl4, floatValue3, Math.min(3.0f * floatValue3, 1.0f));
                    VSearchView vSearchViewImpl5 = (VSearchView) this.holder.target;
                    // In the expanded default state the title menu fades out as the search root
                    // fades in. Otherwise the indicator icon and content background follow the
                    // value.
                    if (vSearchViewImpl5.defaultAnimState == SearchAnimator.STATE_EXPANDED) {
                        SearchMenuHelper.setMenuAlpha(vSearchViewImpl5.titleView, reverse);
                        ((VSearchView) this.holder.target).rootLayout.setAlpha(floatValue3);
                        return;
                    }
                    VSearchView.updateIndicatorIcon(vSearchViewImpl5, floatValue3);
                    VSearchView.updateContentBackgroundAlpha((VSearchView) this.holder.target, floatValue3);
                    return;
                }
                // Without topEnter only the search width follows the value.
                VSearchView.updateSearchWidth(vSearchViewImpl4, floatValue3);
                return;
            case 3:
                float floatValue4 = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                ((VSearchView) this.holder.target).rightButtonHelper.setAlphaValue(floatValue4);
                VSearchView vSearchViewImpl6 = (VSearchView) this.holder.target;
                SearchRightButtonPart rightButtonPart2 = vSearchViewImpl6.rightButtonHelper;
                boolean rtl2 = vSearchViewImpl6.rtl;
                // The hide animator runs from 1 down to 0, so this complement rises from 0 to 1 as
                // the button slides away.
                float reverse2 = 1.0f - floatValue4;
                rightButtonPart2.translate(reverse2, rtl2);
                ((VSearchView) this.holder.target).onSwitchingToNormal(floatValue4);
                VSearchView vSearchViewImpl7 = (VSearchView) this.holder.target;
                if (vSearchViewImpl7.topEnter) {
                    VSearchView.updateIndicatorMargins(vSearchViewImpl7, floatValue4, Math.min(3.0f * floatValue4, 1.0f));
                    VSearchView vSearchViewImpl8 = (VSearchView) this.holder.target;
                    // Same choice as type 2 with the branches swapped: the expanded state
                    // crossfades menu and root, and other states update the indicator icon and
                    // background.
                    if (vSearchViewImpl8.defaultAnimState != SearchAnimator.STATE_EXPANDED) {
                        VSearchView.updateIndicatorIcon(vSearchViewImpl8, floatValue4);
                        VSearchView.updateContentBackgroundAlpha((VSearchView) this.holder.target, floatValue4);
                        return;
                    }
                    SearchMenuHelper.setMenuAlpha(vSearchViewImpl8.titleView, reverse2);
                    ((VSearchView) this.holder.target).rootLayout.setAlpha(floatValue4);
                    return;
                }
                VSearchView.updateSearchWidth(vSearchViewImpl7, floatValue4);
                return;
            case 4:
                float floatValue5 = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                ((VSearchView) this.holder.target).searchEdit.setAlpha(floatValue5);
                return;
            case 5:
                float floatValue6 = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                ((VSearchView) this.holder.target).searchEdit.setAlpha(floatValue6);
                return;
            case 6:
                float floatValue7 = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                // Type 6 and every other type only update the indicator icon.
                VSearchView.updateIndicatorIcon((VSearchView) this.holder.target, floatValue7);
                return;
            default:
                float floatValue8 = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                VSearchView.updateIndicatorIcon((VSearchView) this.holder.target, floatValue8);
                return;
        }
    }
}
