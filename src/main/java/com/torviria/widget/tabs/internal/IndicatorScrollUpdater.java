package com.torviria.widget.tabs.internal;

import android.animation.ValueAnimator;

/**
 * One Float value drives both shadowRadius and the layout's fullHaloWidth; the animator must produce
 * Float values.
 */
public final class IndicatorScrollUpdater implements ValueAnimator.AnimatorUpdateListener {

    public final VTabLayoutInternal.SlidingTabIndicator indicator;

    public IndicatorScrollUpdater(VTabLayoutInternal.SlidingTabIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        float value = (float) animator.getAnimatedValue();
        indicator.shadowRadius = value;
        indicator.tabLayout.fullHaloWidth = (float) animator.getAnimatedValue();
    }
}
