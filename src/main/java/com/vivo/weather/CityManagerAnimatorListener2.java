package com.vivo.weather;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.weather.attr.CityData;
import app.weather.attr.CityManagerAdapter;

import com.vivo.weather.utils.WeatherUtils;

/**
 * Mode 2 is a move of the item at position. For any other mode, start only resets the title and
 * selected count.
 */
public final class CityManagerAnimatorListener2 extends AnimatorListenerAdapter {

    public final WeatherCityManagerActivity activity;
    public final int mode;
    public final int position;

    public CityManagerAnimatorListener2(WeatherCityManagerActivity activity, int moveMode, int movePos) {
        this.activity = activity;
        this.mode = moveMode;
        this.position = movePos;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        // Cancel repeats the end cleanup so finishMove runs and isMoving clears after an
        // interruption. Unlike end, it does not update the title.
        super.onAnimationCancel(animator);
        boolean locating = WeatherUtils.overseas;
        WeatherCityManagerActivity context = this.activity;
        if (!locating) {
            context.getHoverEffect().updateTargetsPosition(context.locationItemHolder.itemView);
            context.getHoverEffect().updateTargetsPosition(context.moveItemHolder.itemView);
        }
        if (this.mode == 2) {
            WeatherCityManagerActivity.finishMove(context, this.position);
            context.isMoving = false;
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        boolean locating = WeatherUtils.overseas;
        WeatherCityManagerActivity context = this.activity;
        if (!locating) {
            context.getHoverEffect().updateTargetsPosition(context.locationItemHolder.itemView);
            context.getHoverEffect().updateTargetsPosition(context.moveItemHolder.itemView);
        }
        if (this.mode == 2) {
            WeatherCityManagerActivity.finishMove(context, this.position);
            if (!locating) {
                context.updateTitle(1);
            }
            context.isMoving = false;
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        boolean locating = WeatherUtils.overseas;
        WeatherCityManagerActivity context = this.activity;
        // While locating, start only posts UiTask 12 to the handler and skips the move
        // bookkeeping.
        if (locating) {
            if (context.handler != null) {
                context.handler.post(new UiTask(this, 12));
            }
        } else if (this.mode == 2) {
            context.isMoving = true;
            context.moveStartTime = System.currentTimeMillis();
            context.cityAdapter.getClass();
            // position must be a valid index into cityList, or get throws.
            CityData cityData = CityManagerAdapter.cityList.get(this.position);
            long delay = 0L;
            // The move task is delayed 100 ms when there is no drag view yet. Otherwise it is
            // posted with no delay.
            if (context.moveItemHolder.dragView == null) {
                delay = 100L;
            }
            if (context.handler != null) {
                context.handler.postDelayed(new TaskRunnable(context, 3, cityData), delay);
            }
        } else {
            context.updateTitle(-1);
            context.updateSelectedCount(0);
        }
    }
}
