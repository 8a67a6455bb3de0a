/*
 * One listener serves two animations, selected by mode. Mode 0 is the city enter animation. On
 * start it raises the refresh rate, sets the enter flags, resets the frame counters, shows the
 * view and removes the screenshot overlay. When it stops it releases the refresh rate, hides
 * enterItem, recycles the shared screenshot bitmap and reapplies the navigation bar style. Any
 * other mode serves the exit card's return: start re-shows the given view, and stop clears
 * isExitAnimating and hides dismissItem. End and cancel do the same work, so teardown runs however
 * the animation stops.
 */
package com.vivo.weather;

import android.animation.Animator;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.weather.utils.WeatherUtils;

public final class CityManagerAnimatorListener implements Animator.AnimatorListener {
    /**
     * 0 selects the enter path and any other value the exit path. CityCloseAnimatorListener passes
     * 1.
     */
    public final int mode;
    public final WeatherCityManagerActivity activity;
    public final View view;

    public CityManagerAnimatorListener(WeatherCityManagerActivity activity, View view, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        switch (mode) {
            case 0:
                WeatherCityManagerActivity activity = this.activity;
                activity.releaseRefreshRate();
                WeatherUtils.cityEnterAnimating = false;
                activity.isEnterAnimating = false;
                activity.enterItem.setVisibility(View.INVISIBLE);
                WeatherUtils weatherUtils = WeatherUtils.getInstance();
                // The bitmap is recycled only if it has not been recycled already. The field is
                // then nulled either way, so a later enter starts with no stale screenshot.
                if (weatherUtils.screenshot != null && !weatherUtils.screenshot.isRecycled()) {
                    weatherUtils.screenshot.recycle();
                }
                weatherUtils.screenshot = null;
                WeatherCityManagerActivity.applyNavBarStyle(activity);
                break;
            default:
                this.activity.isExitAnimating = false;
                this.activity.dismissItem.setVisibility(View.INVISIBLE);
                break;
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // Same steps as onAnimationCancel, so a completed and an interrupted animation leave the
        // same state.
        switch (mode) {
            case 0:
                WeatherCityManagerActivity activity = this.activity;
                activity.releaseRefreshRate();
                WeatherUtils.cityEnterAnimating = false;
                activity.isEnterAnimating = false;
                activity.enterItem.setVisibility(View.INVISIBLE);
                WeatherUtils weatherUtils = WeatherUtils.getInstance();
                if (weatherUtils.screenshot != null && !weatherUtils.screenshot.isRecycled()) {
                    weatherUtils.screenshot.recycle();
                }
                weatherUtils.screenshot = null;
                WeatherCityManagerActivity.applyNavBarStyle(activity);
                break;
            default:
                this.activity.isExitAnimating = false;
                this.activity.dismissItem.setVisibility(View.INVISIBLE);
                break;
        }
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        switch (mode) {
            case 0:
                WeatherCityManagerActivity activity = this.activity;
                activity.acquireRefreshRate();
                WeatherUtils.cityEnterAnimating = true;
                activity.unusedCount = 0;
                activity.unusedTime = System.currentTimeMillis();
                activity.isEnterAnimating = true;
                this.view.setVisibility(View.VISIBLE);
                // Once the real view is visible, the screenshot overlay is taken off the decor
                // view so it no longer covers the animation.
                if (activity.screenshotView != null) {
                    ((ViewGroup) activity.getWindow().getDecorView()).removeView(activity.screenshotView);
                }
                break;
            default:
                // In the exit path this is the anchor card that CityCloseAnimatorListener hid, so
                // the card becomes visible again as the reverse starts.
                this.view.setVisibility(View.VISIBLE);
                break;
        }
    }
}
