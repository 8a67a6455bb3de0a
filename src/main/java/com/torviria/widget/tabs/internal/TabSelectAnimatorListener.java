/*
 * Keeps the indicator's selectedPosition in step with a tab-selection animation. It sets the
 * target position on start and again on end; on end or cancel it refreshes the current indicator
 * and clears the animating flag.
 */
package com.torviria.widget.tabs.internal;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class TabSelectAnimatorListener extends AnimatorListenerAdapter {

    public final VTabLayoutInternal.SlidingTabIndicator indicator;
    public final int position;

    public TabSelectAnimatorListener(VTabLayoutInternal.SlidingTabIndicator indicator, int position) {
        this.indicator = indicator;
        this.position = position;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        // The position is set this early so that frames drawn during the animation already see the
        // target tab.
        indicator.selectedPosition = position;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        indicator.selectedPosition = position;
        indicator.updateCurrentIndicator();
        indicator.animating = false;
    }


    @Override
    public void onAnimationCancel(Animator animator) {
        // Cancel leaves selectedPosition as start set it, and Android still calls onAnimationEnd
        // afterward.
        indicator.updateCurrentIndicator();
        indicator.animating = false;
    }

}
