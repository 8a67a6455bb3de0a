/*
 * One listener class serves two animations of a WeatherFragment, chosen by type: 0 for the
 * minute-rain view animation, and any other value for the banner animation. For type 0, start
 * calls onMinuteRainAnimStarted. End and cancel call onMinuteRainAnimFinished only when
 * bannerLayout is null or not shown. For other types, start makes bannerPager visible and
 * cross-fades to it from the placeholder list. End hides the placeholder, and cancel also resets
 * bannerLayout to the minimum banner height. Repeat events are ignored.
 */
package com.vivo.weather;

import android.animation.Animator;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.weather.utils.WeatherLog;

public final class WeatherFragmentAnimatorListener implements Animator.AnimatorListener {
    public final WeatherFragment fragment;
    /**
     * 0 selects the minute-rain handling; every other value falls to the banner branches.
     */
    public final int type;

    public WeatherFragmentAnimatorListener(WeatherFragment weatherFragment, int type) {
        this.type = type;
        this.fragment = weatherFragment;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (this.type) {
            case 0:
                WeatherLog.debug("WeatherFragment", "playShowMinuteRainViewAnim onAnimationEnd ");
                // End and cancel run the same check, so the finish hook runs whether the animation
                // completes or is cancelled. isShown is false when the view or any of its
                // ancestors is not visible.
                if (this.fragment.bannerLayout == null || !this.fragment.bannerLayout.isShown()) {
                    this.fragment.onMinuteRainAnimFinished();
                    return;
                }
                return;
            default:
                this.fragment.bannerPlaceholderList.setVisibility(View.GONE);
                return;
        }
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        switch (this.type) {
            case 0:
                WeatherLog.debug("WeatherFragment", "playShowMinuteRainViewAnim onAnimationStart ");
                float cornerRadius = WeatherFragment.cardCornerRadius;
                this.fragment.onMinuteRainAnimStarted();
                return;
            default:
                // The pager is made visible before the cross-fade so that it can be drawn while it
                // fades in.
                this.fragment.bannerPager.setVisibility(View.VISIBLE);
                WeatherFragment.crossFadeViews(this.fragment, this.fragment.bannerPlaceholderList, this.fragment.bannerPager);
                return;
        }
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        switch (this.type) {
            case 0:
                WeatherLog.debug("WeatherFragment", "playShowMinuteRainViewAnim onAnimationCancel ");
                if (this.fragment.bannerLayout == null || !this.fragment.bannerLayout.isShown()) {
                    this.fragment.onMinuteRainAnimFinished();
                    return;
                }
                return;
            default:
                ViewGroup.LayoutParams layoutParams = this.fragment.bannerLayout.getLayoutParams();
                // getDimensionPixelOffset truncates the dimension to whole pixels for the height.
                layoutParams.height = this.fragment.activity.getResources().getDimensionPixelOffset(R.dimen.weather_banner_min_height);
                this.fragment.bannerLayout.setLayoutParams(layoutParams);
                this.fragment.bannerPlaceholderList.setVisibility(View.GONE);
                return;
        }
    }
}
