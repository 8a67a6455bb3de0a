/*
 * Animator listener that acts only when the animation starts, calling updateEffectShowHide with
 * true on the indicator's layout; IndicatorEndListener makes the matching call with false when it
 * ends.
 */
package com.torviria.widget.tabs.internal;

import android.animation.Animator;

public final class IndicatorStartListener implements Animator.AnimatorListener {

    public final VTabLayoutInternal.SlidingTabIndicator indicator;

    public IndicatorStartListener(VTabLayoutInternal.SlidingTabIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        // This runs before the first frame update, so the effect's state is set before the
        // indicator begins to move.
        VTabLayoutInternal.updateEffectShowHide(indicator.tabLayout, true);
    }

    @Override
    public void onAnimationEnd(Animator animator) {

    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
