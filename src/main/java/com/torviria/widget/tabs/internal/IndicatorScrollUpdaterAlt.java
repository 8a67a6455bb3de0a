/*
 * On each frame, one animated Float sets both the indicator's shadowRadius and its layout's
 * fullHaloWidth. The animator must produce Float values, or the cast throws ClassCastException.
 */
package com.torviria.widget.tabs.internal;

import android.animation.ValueAnimator;

public final class IndicatorScrollUpdaterAlt implements ValueAnimator.AnimatorUpdateListener {

    public final VTabLayoutInternal.SlidingTabIndicator indicator;

    public IndicatorScrollUpdaterAlt(VTabLayoutInternal.SlidingTabIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        float value = (float) animator.getAnimatedValue();
        indicator.shadowRadius = value;
        indicator.tabLayout.fullHaloWidth = (float) animator.getAnimatedValue();
    }
}
