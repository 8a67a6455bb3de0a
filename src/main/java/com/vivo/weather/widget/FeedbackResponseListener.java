/*
 * Volley success callback for the dislike feedback request; it casts the response to String and
 * logs it, nothing more.
 */
package com.vivo.weather.widget;

import com.android.volley.Response.Listener;
import pager.StringHelper;

public final class FeedbackResponseListener implements Listener {
    @Override
    public final void onResponse(Object o) {
        StringHelper.logDebug("feedback onClick onResponse, s:", (String) o, "HomeAdLayout");
    }
}
