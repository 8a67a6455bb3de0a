/*
 * Finishes the HomeAdLayout hide animation. Whether the animation ends or is cancelled, it clears
 * the layout's hiding flag, sets the view to GONE and restores the top margin given to the
 * constructor. The margin is written into the linear-layout params if the layout holds them,
 * otherwise into its generic margin params. If neither is set, only the visibility and the flag
 * change.
 */
package com.vivo.weather.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.vivo.weather.utils.WeatherLog;

public final class HideAdListener extends AnimatorListenerAdapter {
    public final HomeAdLayout layout;
    /**
     * Top margin applied once the layout is hidden. It is supplied by whoever starts the
     * animation.
     */
    public final int mMarginTop;

    public HideAdListener(HomeAdLayout layout, int marginTop) {
        this.layout = layout;
        this.mMarginTop = marginTop;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        WeatherLog.debug("HomeAdLayout", "hideAdLayout onAnimationEnd");
        this.layout.mIsHideAnimating = false;
        this.layout.setVisibility(View.GONE);
        LinearLayout.LayoutParams i;
        if (this.layout.mLlParams != null) {
            i = this.layout.mLlParams;
            i.topMargin = this.mMarginTop;
            this.layout.setLayoutParams(i);
        } else if (this.layout.mClParams != null) {
            ViewGroup.MarginLayoutParams k = this.layout.mClParams;
            k.topMargin = this.mMarginTop;
            this.layout.setLayoutParams(k);
        }
    }

    /**
     * Cancel runs the same cleanup, so a cancelled hide still leaves the layout gone. Android's
     * Animator calls onAnimationEnd after a cancel, so the cleanup may run twice, which changes
     * nothing the second time.
     */
    @Override
    public void onAnimationCancel(Animator animator) {
        super.onAnimationCancel(animator);
        WeatherLog.debug("HomeAdLayout", "hideAdLayout onAnimationCancel");
        this.layout.mIsHideAnimating = false;
        this.layout.setVisibility(View.GONE);
        LinearLayout.LayoutParams i;
        if (this.layout.mLlParams != null) {
            i = this.layout.mLlParams;
            i.topMargin = this.mMarginTop;
            this.layout.setLayoutParams(i);
        } else if (this.layout.mClParams != null) {
            ViewGroup.MarginLayoutParams j = this.layout.mClParams;
            j.topMargin = this.mMarginTop;
            this.layout.setLayoutParams(j);
        }
    }
}
