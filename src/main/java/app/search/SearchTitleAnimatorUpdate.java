/*
 * Turns each animated value of a float animator into visual state on a VSearchView. It sets the
 * alphas of the search list, its mask, the top search layout and the content layout, as well as
 * the right button and the search width. It also stores top and bottom values on the owner and
 * then invalidates the root layout. Blur color changes take windowBackgroundColor and replace only
 * its alpha, using either the animated value or its complement.
 */
package app.search;

import android.animation.ValueAnimator;
import android.view.View;

import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.search.VSearchView;

/**
 * Update listener for VSearchView transitions, with mode picking the animation. Most modes
 * come in pairs, one for each direction, and several pairs share the same formula.
 */
public final class SearchTitleAnimatorUpdate implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final VSearchView owner;

    public SearchTitleAnimatorUpdate(VSearchView vSearchViewImpl, int mode) {
        this.mode = mode;
        this.owner = vSearchViewImpl;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int i = this.mode;
        VSearchView vSearchViewImpl = this.owner;
        switch (i) {
            case 0:
                // Every case casts the animated value to Float, so an animator that does not
                // produce floats throws here.
                float animatedFraction = (Float) valueAnimator.getAnimatedValue();
                // The search list and the content layout fade in opposite directions: at 0.25 the
                // list is at 0.25 and the content at 0.75.
                VSearchView.setSearchListAlpha(vSearchViewImpl, animatedFraction);
                // The blur color changes only when blur is enabled and blurAlpha is positive.
                if (vSearchViewImpl.blurAlpha > 0.0f && vSearchViewImpl.blurEnabled) {
                    vSearchViewImpl.setBlurViewsBackgroundColor(VViewUtils.colorReplaceAlpha(vSearchViewImpl.windowBackgroundColor, animatedFraction));
                }
                vSearchViewImpl.setContentLayoutTranslationAlpha2(1.0f - animatedFraction);
                return;
            case 1:
                float animatedFraction2 = (Float) valueAnimator.getAnimatedValue();
                vSearchViewImpl.onSwitchingToNormal(animatedFraction2);
                // Unlike mode 0, only blurEnabled is checked here, so the color also changes when
                // blurAlpha is zero.
                if (vSearchViewImpl.blurEnabled) {
                    vSearchViewImpl.setBlurViewsBackgroundColor(VViewUtils.colorReplaceAlpha(vSearchViewImpl.windowBackgroundColor, animatedFraction2));
                }
                vSearchViewImpl.setContentLayoutTranslationAlpha2(1.0f - animatedFraction2);
                return;
            case 2:
                float animatedFraction3 = (Float) valueAnimator.getAnimatedValue();
                VViewUtils.setViewAlpha(vSearchViewImpl.topSearchLayout, animatedFraction3);
                return;
            case 3:
                float animatedFraction4 = (Float) valueAnimator.getAnimatedValue();
                VViewUtils.setViewAlpha(vSearchViewImpl.topSearchLayout, animatedFraction4);
                return;
            case 4:
                float animatedFraction5 = (Float) valueAnimator.getAnimatedValue();
                vSearchViewImpl.setContentLayoutTranslationAlpha2(animatedFraction5);
                // The log string is built only when debug logging is on.
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d("vsearchview_6.0.2.1_de", "createTitleAlphaAnimator to search alpha:" + animatedFraction5 + " mNormalMaterialBlurAlpha:" + vSearchViewImpl.blurAlpha + " mActiveBlurViewsBgAlpha:" + vSearchViewImpl.topContainerAlpha);
                }
                if (vSearchViewImpl.blurAlpha > 0.0f && vSearchViewImpl.blurEnabled) {
                    // The blur color fades opposite to the content, so content at 0.3 leaves the
                    // color alpha at 0.7.
                    vSearchViewImpl.setBlurViewsBackgroundColor(VViewUtils.colorReplaceAlpha(vSearchViewImpl.windowBackgroundColor, 1.0f - animatedFraction5));
                    return;
                }
                return;
            case 5:
                float animatedFraction6 = (Float) valueAnimator.getAnimatedValue();
                vSearchViewImpl.setContentLayoutTranslationAlpha2(animatedFraction6);
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d("vsearchview_6.0.2.1_de", "createTitleAlphaAnimator to normal alpha:" + animatedFraction6 + " mNormalMaterialBlurAlpha:" + vSearchViewImpl.blurAlpha + " mActiveBlurViewsBgAlpha:" + vSearchViewImpl.topContainerAlpha);
                }
                if (vSearchViewImpl.blurEnabled) {
                    float f = vSearchViewImpl.blurAlpha;
                    // Three outcomes are possible. If blurAlpha and topContainerAlpha are both 0,
                    // the color alpha equals the value. If blurAlpha is positive and
                    // topContainerAlpha is exactly 1, it gets the complement. Any other pair, such
                    // as 0.5 and 0.4, leaves the color unchanged.
                    if (f != 0.0f || vSearchViewImpl.topContainerAlpha != 0.0f) {
                        if (f > 0.0f && vSearchViewImpl.topContainerAlpha == 1.0f) {
                            vSearchViewImpl.setBlurViewsBackgroundColor(VViewUtils.colorReplaceAlpha(vSearchViewImpl.windowBackgroundColor, 1.0f - animatedFraction6));
                            return;
                        }
                        return;
                    }
                    vSearchViewImpl.setBlurViewsBackgroundColor(VViewUtils.colorReplaceAlpha(vSearchViewImpl.windowBackgroundColor, animatedFraction6));
                    return;
                }
                return;
            case 6:
                float animatedFraction7 = (Float) valueAnimator.getAnimatedValue();
                float f2 = vSearchViewImpl.baseValue;
                // Moves linearly from baseValue toward topTargetValue: base 100, target 40 and
                // value 0.5 give 70. The root layout is then invalidated so that it redraws.
                vSearchViewImpl.topCurrentValue = f2 - ((f2 - vSearchViewImpl.topTargetValue) * animatedFraction7);
                vSearchViewImpl.rootLayout.invalidate();
                return;
            case 7:
                float animatedFraction8 = (Float) valueAnimator.getAnimatedValue();
                float f3 = vSearchViewImpl.baseValue;
                vSearchViewImpl.topCurrentValue = f3 - ((f3 - vSearchViewImpl.topTargetValue) * animatedFraction8);
                vSearchViewImpl.rootLayout.invalidate();
                return;
            case 8:
                float animatedFraction9 = (Float) valueAnimator.getAnimatedValue();
                vSearchViewImpl.rightButtonHelper.setAlphaValue(animatedFraction9);
                if (vSearchViewImpl.facialStyle) {
                    // Only in facial style does the button also slide, by the remaining fraction
                    // and in a direction set by rtl, with the search width updated alongside.
                    vSearchViewImpl.rightButtonHelper.translate(1.0f - animatedFraction9, vSearchViewImpl.rtl);
                    VSearchView.updateSearchWidth(vSearchViewImpl, animatedFraction9);
                    return;
                }
                return;
            case 9:
                float animatedFraction10 = (Float) valueAnimator.getAnimatedValue();
                vSearchViewImpl.rightButtonHelper.setAlphaValue(animatedFraction10);
                if (vSearchViewImpl.facialStyle) {
                    vSearchViewImpl.rightButtonHelper.translate(1.0f - animatedFraction10, vSearchViewImpl.rtl);
                    VSearchView.updateSearchWidth(vSearchViewImpl, animatedFraction10);
                    return;
                }
                return;
            case 10:
                float animatedFraction11 = (Float) valueAnimator.getAnimatedValue();
                float f4 = vSearchViewImpl.baseValue;
                // Uses the same interpolation as modes 6 and 7, applied to the bottom value.
                vSearchViewImpl.bottomCurrentValue = f4 - ((f4 - vSearchViewImpl.bottomTargetValue) * animatedFraction11);
                vSearchViewImpl.rootLayout.invalidate();
                return;
            case 11:
                float animatedFraction12 = (Float) valueAnimator.getAnimatedValue();
                float f5 = vSearchViewImpl.baseValue;
                vSearchViewImpl.bottomCurrentValue = f5 - ((f5 - vSearchViewImpl.bottomTargetValue) * animatedFraction12);
                vSearchViewImpl.rootLayout.invalidate();
                return;
            case 12:
                float animatedFraction13 = (Float) valueAnimator.getAnimatedValue();
                // When the search view is shown and the list exists, only the list fades.
                // Otherwise the mask takes the alpha if present, else the list does.
                if (vSearchViewImpl.showSearchView) {
                    View view2 = vSearchViewImpl.searchList;
                    if (view2 != null) {
                        view2.setAlpha(animatedFraction13);
                        return;
                    }
                }
                View view3 = vSearchViewImpl.searchListMask;
                if (view3 != null) {
                    view3.setAlpha(animatedFraction13);
                    return;
                } else {
                    if (vSearchViewImpl.searchList != null) {
                        vSearchViewImpl.searchList.setAlpha(animatedFraction13);
                        return;
                    }
                    return;
                }
            case 13:
                float animatedFraction14 = (Float) valueAnimator.getAnimatedValue();
                // The mask is preferred. The list takes the alpha only when there is no mask, and
                // nothing happens when both are missing.
                View view4 = vSearchViewImpl.searchListMask;
                if (view4 != null) {
                    view4.setAlpha(animatedFraction14);
                    return;
                } else {
                    if (vSearchViewImpl.searchList != null) {
                        vSearchViewImpl.searchList.setAlpha(animatedFraction14);
                        return;
                    }
                    return;
                }
            case 14:
                float animatedFraction15 = (Float) valueAnimator.getAnimatedValue();
                // The width and the list alpha follow the same value, so they stay in step.
                VSearchView.updateSearchWidth(vSearchViewImpl, animatedFraction15);
                VSearchView.setSearchListAlpha(vSearchViewImpl, animatedFraction15);
                return;
            case 15:
                float animatedFraction16 = (Float) valueAnimator.getAnimatedValue();
                VSearchView.updateSearchWidth(vSearchViewImpl, animatedFraction16);
                // The width update and the owner's switch-to-normal progress share one value.
                vSearchViewImpl.onSwitchingToNormal(animatedFraction16);
                return;
            case 16:
                float animatedFraction17 = (Float) valueAnimator.getAnimatedValue();
                // Fades the list out as the value rises. Unlike modes 12 and 13 there is no null
                // check, so searchList must be set.
                vSearchViewImpl.searchList.setAlpha(1.0f - animatedFraction17);
                return;
            default:
                float animatedFraction18 = (Float) valueAnimator.getAnimatedValue();
                // The default mode also needs a non-null searchList, and its alpha follows the
                // value directly.
                vSearchViewImpl.searchList.setAlpha(animatedFraction18);
                return;
        }
    }
}
