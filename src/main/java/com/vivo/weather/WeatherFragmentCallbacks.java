/*
 * Callbacks for a WeatherFragment that handle pull-to-refresh and the special area network
 * response. onRefresh restarts the pull-refresh message on the fragment's UI handler, marks the
 * fragment as changed and not yet refreshed, sets a static refresh flag and stops the flipper.
 * onSuccessResponse passes the response to onSpecialAreaResponse, which stores and shows a valid
 * result, while onErrorResponse clears the stored area. Type 3 and every other type take the same
 * steps.
 */
package com.vivo.weather;

import android.os.Handler;

import com.android.volley.VolleyError;
import com.vivo.weather.json.SpecialArea;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.widget.HomeAdCallback2;

import app.net2.ResponseListener;
import pager.StringHelper;
import ui.refresh.RefreshLayoutListener;

public final class WeatherFragmentCallbacks implements HomeAdCallback2, RefreshLayoutListener, ResponseListener {
    public final int type;
    public final WeatherFragment fragment;

    public WeatherFragmentCallbacks(WeatherFragment weatherFragment, int type) {
        this.type = type;
        this.fragment = weatherFragment;
    }

    @Override
    public final void onRefresh() {
        StringBuilder builder = new StringBuilder("SJSCROLL setOnRefreshListener onRefresh ");
        WeatherFragment weatherFragment = this.fragment;
        StringHelper.appendAndLog(builder, weatherFragment.cityName, "WeatherFragment");
        Handler handler = weatherFragment.uiHandler;
        if (handler != null) {
            // Removing before sending leaves at most one pending pull-refresh message, even if
            // refreshes come in quick succession.
            handler.removeMessages(WeatherFragment.MSG_PULL_REFRESH);
            weatherFragment.uiHandler.sendEmptyMessage(WeatherFragment.MSG_PULL_REFRESH);
        }
        weatherFragment.configChanged = true;
        weatherFragment.refreshCompleted = false;
        // A static field on WeatherDynamicActivity, so every fragment and activity in the process
        // sees it.
        WeatherDynamicActivity.refreshRequested = true;
        Handler pendingHandler = weatherFragment.uiHandler;
        if (pendingHandler != null) {
            // Drops any pending message with that what-code while the refresh runs.
            pendingHandler.removeMessages(100020);
        }
        weatherFragment.stopFlipper();
    }

    public final void onSpecialAreaResponse(SpecialArea specialArea) {
        switch (this.type) {
            case 3:
                WeatherLog.debug("WeatherFragment", "getSpecialArea onSuccessResponse: " + specialArea);
                // Only a non-null response with retcode 0 replaces the stored area; other results
                // leave the previous one in place, unlike the error path, which clears it.
                if (specialArea != null && specialArea.getRetcode() == 0) {
                    this.fragment.specialArea = specialArea;
                    // The city id and update time are set on the response before showSpecialArea
                    // is called.
                    specialArea.setCityId(this.fragment.cityId);
                    this.fragment.specialArea.setUpdateMillis(System.currentTimeMillis());
                    this.fragment.showSpecialArea();
                    return;
                }
                return;
            default:
                WeatherLog.debug("WeatherFragment", "getSpecialArea onSuccessResponse: " + specialArea);
                if (specialArea != null && specialArea.getRetcode() == 0) {
                    this.fragment.specialArea = specialArea;
                    specialArea.setCityId(this.fragment.cityId);
                    this.fragment.specialArea.setUpdateMillis(System.currentTimeMillis());
                    this.fragment.showSpecialArea();
                    return;
                }
                return;
        }
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        switch (this.type) {
            case 3:
                WeatherLog.error("WeatherFragment", "getSpecialArea onErrorResponse: " + volleyError);
                this.fragment.specialArea = null;
                return;
            default:
                WeatherLog.error("WeatherFragment", "getSpecialArea onErrorResponse: " + volleyError);
                this.fragment.specialArea = null;
                return;
        }
    }

    @Override
    public final void onSuccessResponse(Object response) {
        switch (this.type) {
            case 3:
                // The cast assumes the request returned a SpecialArea; any other type throws
                // ClassCastException.
                onSpecialAreaResponse((SpecialArea) response);
                return;
            default:
                onSpecialAreaResponse((SpecialArea) response);
                return;
        }
    }
}
