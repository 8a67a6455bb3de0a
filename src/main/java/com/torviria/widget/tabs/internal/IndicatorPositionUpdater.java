/*
 * Writes each animated value into the indicator's indicatorScale. The animator must produce Float
 * values, because unboxing any other type in the cast throws ClassCastException.
 */
package com.torviria.widget.tabs.internal;

import android.animation.ValueAnimator;

public final class IndicatorPositionUpdater implements ValueAnimator.AnimatorUpdateListener {

    public final VTabLayoutInternal.SlidingTabIndicator indicator;

    public IndicatorPositionUpdater(VTabLayoutInternal.SlidingTabIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        float value = (float) animator.getAnimatedValue();
        indicator.indicatorScale = value;
    }
}
