/*
 * Animation frame listener that slides the selected-indicator drawable from the indicator's last
 * recorded left and right edges toward the rect that TabIndicatorHelper computes for the anchor
 * view. Each frame takes the animated fraction, interpolates both edges, keeps the drawable's top
 * and bottom, and then requests a redraw of the indicator.
 */
package com.torviria.widget.tabs.internal;

import android.animation.ValueAnimator;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.view.ViewCompat;

/**
 * 更新新的指示器范围
 */
public final class IndicatorBoundsUpdater implements ValueAnimator.AnimatorUpdateListener {

    public final VTabLayoutInternal.SlidingTabIndicator indicator;
    public final View target;
    public final View anchor;

    public IndicatorBoundsUpdater(VTabLayoutInternal.SlidingTabIndicator indicator, View target, View anchor) {
        this.indicator = indicator;
        this.target = target;
        this.anchor = anchor;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // While pendingSelection is set, the frame is ignored entirely, including the invalidate call
        // at the end.
        if (indicator.pendingSelection) {
            return;
        }
        float fraction = animator.getAnimatedFraction();
        VTabLayoutInternal tabVLayout = indicator.tabLayout;
        if (target == null || target.getWidth() <= 0) {
            // A missing or zero-width target collapses both horizontal edges to -1 and leaves top
            // and bottom unchanged.
            tabVLayout.selectedIndicator.setBounds(-1, tabVLayout.selectedIndicator.getBounds().top, -1,
                    tabVLayout.selectedIndicator.getBounds().bottom);
        } else {
            final TabIndicatorHelper strategy = tabVLayout.indicatorStrategy;
            // These are the starting edges; the end edges come from the anchor's rect, so at
            // fraction 0 the bounds equal them.
            int leftOrig = indicator.lastIndicatorLeft;
            int rightOrig = indicator.lastIndicatorRight;

            Drawable indicator = tabVLayout.selectedIndicator;
            // Passing -1 asks the helper for an indicator as wide as the tab content, with a
            // minimum of 24dp, unless the layout uses full-width indicators.
            RectF indicatorRect = strategy.getIndicatorRect(tabVLayout, anchor, -1);
            int tempLeft = (int) indicatorRect.left;
            int tempRight = (int) indicatorRect.right;
            // 按动画进度在旧位置与新位置之间插值
            int left = Math.round((tempLeft - leftOrig) * fraction) + leftOrig;
            int right = Math.round(fraction * (tempRight - rightOrig)) + rightOrig;
            indicator.setBounds(left, indicator.getBounds().top, right, indicator.getBounds().bottom);
            // Runs only after the new bounds are set, so the layout sees this frame's edges.
            VTabLayoutInternal.updateIndicatorCenter(tabVLayout);
        }
        ViewCompat.postInvalidateOnAnimation(indicator);
    }
}
