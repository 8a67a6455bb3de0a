/*
 * Copies each animated value into the indicator's shadowOffsetY. The animator must produce Float
 * values, because unboxing any other type in the cast throws ClassCastException.
 */
package com.torviria.widget.tabs.internal;

import android.animation.ValueAnimator;

public final class IndicatorHeightUpdater implements ValueAnimator.AnimatorUpdateListener {

    public final VTabLayoutInternal.SlidingTabIndicator indicator;

    public IndicatorHeightUpdater(VTabLayoutInternal.SlidingTabIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        float value = (float) animator.getAnimatedValue();
        indicator.shadowOffsetY = value;
    }
}
