package com.vivo.weather.widget;

import com.android.volley.VolleyError;
import com.vivo.weather.utils.WeatherLog;

import network.ErrorCallback;

public final class FeedbackErrorListener implements ErrorCallback {
    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        // A failed dislike report is only logged; this listener never retries.
        WeatherLog.debug("HomeAdLayout", "feedback onClick onErrorResponse:" + volleyError);
    }
}
