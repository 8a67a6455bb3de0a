/*
 * Animator listener that acts only when the animation ends, calling updateEffectShowHide with
 * false on the indicator's layout; IndicatorStartListener makes the matching call with true.
 */
package com.torviria.widget.tabs.internal;

import android.animation.Animator;

public final class IndicatorEndListener implements Animator.AnimatorListener {

    public final VTabLayoutInternal.SlidingTabIndicator indicator;

    public IndicatorEndListener(VTabLayoutInternal.SlidingTabIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Android calls onAnimationEnd after onAnimationCancel, so a cancelled animation also
        // reaches this call.
        VTabLayoutInternal.updateEffectShowHide(indicator.tabLayout, false);
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
