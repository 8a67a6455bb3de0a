/*
 * Volley error callback used by the dislike feedback request. It only logs the error under the
 * HomeAdLayout tag and neither retries nor touches the UI.
 */
package com.vivo.weather.widget;

import com.android.volley.VolleyError;
import com.vivo.weather.utils.WeatherLog;

import com.android.volley.Response.ErrorListener;
public final class FeedbackErrorListener implements ErrorListener {
    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        WeatherLog.debug("HomeAdLayout", "feedback onClick onErrorResponse:" + volleyError);
    }
}
