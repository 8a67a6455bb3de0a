package com.vivo.weather;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.weather.attr.CityData;
import app.weather.attr.CityManagerAdapter;

import com.vivo.weather.utils.WeatherUtils;

/**
 * Mode 2 selects the item at position once the edit menu is in. For any other mode, start only resets the title and
 * selected count.
 */
public final class CityManagerAnimatorListener2 extends AnimatorListenerAdapter {

    public final WeatherCityManagerActivity activity;
    public final int mode;
    public final int position;
    private boolean cancelled;

    public CityManagerAnimatorListener2(WeatherCityManagerActivity activity, int moveMode, int movePos) {
        this.activity = activity;
        this.mode = moveMode;
        this.position = movePos;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        // Cancel repeats the end cleanup so the item is selected and animating clears after an
        // interruption. Unlike end, it does not update the title.
        super.onAnimationCancel(animator);
        this.cancelled = true;
        boolean locating = WeatherUtils.overseas;
        WeatherCityManagerActivity context = this.activity;
        if (!locating) {
            context.getHoverEffect().updateTargetsPosition(context.localFlagItem.itemView);
            context.getHoverEffect().updateTargetsPosition(context.recommendItem.itemView);
        }
        if (this.mode == 2) {
            WeatherCityManagerActivity.toggleCityCheckedWithUi(context, this.position);
            context.animating = false;
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        boolean locating = WeatherUtils.overseas;
        WeatherCityManagerActivity context = this.activity;
        if (!locating) {
            context.getHoverEffect().updateTargetsPosition(context.localFlagItem.itemView);
            context.getHoverEffect().updateTargetsPosition(context.recommendItem.itemView);
        }
        if (this.mode == 2) {
            if (!this.cancelled) {
                WeatherCityManagerActivity.toggleCityCheckedWithUi(context, this.position);
            }
            if (!locating) {
                context.updateEditTitle();
            }
            context.animating = false;
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        this.cancelled = false;
        boolean locating = WeatherUtils.overseas;
        WeatherCityManagerActivity context = this.activity;
        // While locating, start only posts UiTask 12 to the handler and skips the move
        // bookkeeping.
        if (locating) {
            if (context.mainHandler != null) {
                context.mainHandler.post(new UiTask(this, 12));
            }
        } else if (this.mode == 2) {
            context.animating = true;
            context.lastAnimTime = System.currentTimeMillis();
            context.adapter.getClass();
            // position must be a valid index into cityList, or get throws.
            CityData cityData = (CityData) CityManagerAdapter.cityList.get(this.position);
            long delay = 0L;
            // The menu task is delayed 100 ms when the menu item has no view yet. Otherwise it is
            // posted with no delay.
            if (context.recommendItem.itemView == null) {
                delay = 100L;
            }
            if (context.mainHandler != null) {
                context.mainHandler.postDelayed(new TaskRunnable(context, 3, cityData), delay);
            }
        } else {
            context.updateEditTitle();
            context.selectedCount = 0;
        }
    }
}
