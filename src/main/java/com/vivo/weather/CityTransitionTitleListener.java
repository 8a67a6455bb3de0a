package com.vivo.weather;

import android.animation.AnimatorSet;

import com.vivo.weather.widget.HomeAdCallback;

/**
 * Title clicks on the page that grows out of a city card while the city manager opens it. The
 * left (back) button sets flags[0] and cancels the transition, so CityCloseAnimatorListener moves
 * the card back into the list instead of finishing; the other parts of the title do nothing
 * meanwhile.
 */
public final class CityTransitionTitleListener implements HomeAdCallback {
    public final boolean[] flags;
    public final AnimatorSet animatorSet;

    public CityTransitionTitleListener(boolean[] flags, AnimatorSet animatorSet) {
        this.flags = flags;
        this.animatorSet = animatorSet;
    }

    @Override
    public final void onDismiss() {
    }

    @Override
    public final void onHeightChanged(int currentAdHeight) {
        flags[0] = true;
        animatorSet.cancel();
    }

    @Override
    public final void onLoadingChanged(boolean isLoading) {
    }

    @Override
    public final void onRefresh() {
    }

    @Override
    public final void onVisibilityChanged(boolean isVisible) {
    }
}
