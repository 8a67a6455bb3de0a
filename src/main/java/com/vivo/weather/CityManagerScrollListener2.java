/*
 * Waits for the city manager window to gain focus and then starts the enter animation for
 * enterPosition. On the first focus gain it detaches itself and reads the last fully visible item
 * from the grid or linear layout manager, whichever matches gridLayout. If the entering item lies
 * beyond that item, it posts a task to the recycler view; otherwise it starts the animation at
 * once.
 */
package com.vivo.weather;

import android.view.ViewTreeObserver;

import com.vivo.weather.utils.WeatherLog;

import pager.StringHelper;

public final class CityManagerScrollListener2 implements ViewTreeObserver.OnWindowFocusChangeListener {
    public final WeatherCityManagerActivity activity;
    public final boolean gridLayout;
    public final int enterPosition;

    public CityManagerScrollListener2(int enterPosition, WeatherCityManagerActivity activity, boolean gridLayout) {
        this.activity = activity;
        this.gridLayout = gridLayout;
        this.enterPosition = enterPosition;
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            WeatherCityManagerActivity cityManager = this.activity;
            // Removing the listener before any other work means later focus changes cannot start
            // the animation again.
            cityManager.recyclerView.getViewTreeObserver().removeOnWindowFocusChangeListener(this);
            boolean isGrid = this.gridLayout;
            int findLastCompletelyVisibleItemPosition = isGrid ? cityManager.gridLayoutManager.findLastCompletelyVisibleItemPosition() : cityManager.linearLayoutManager.findLastCompletelyVisibleItemPosition();
            StringBuilder builder = StringHelper.newBuilder("initScene lastVisible pos: ", findLastCompletelyVisibleItemPosition, ", enter pos: ");
            int position = this.enterPosition;
            builder.append(position);
            builder.append(", grid layout: ");
            builder.append(isGrid);
            WeatherLog.debug("WeatherCityManagerActivity", builder.toString());
            // For example, with last visible 5 and enter position 8 the task is posted with 5,
            // while enter position 3 animates at once.
            if (findLastCompletelyVisibleItemPosition < position) {
                cityManager.recyclerView.post(new com.google.android.material.datepicker.ValueTaskDispatcher(findLastCompletelyVisibleItemPosition, 7, this));
                return;
            }
            WeatherCityManagerActivity.doEnterAnimReal(position, cityManager, isGrid);
        }
    }
}
