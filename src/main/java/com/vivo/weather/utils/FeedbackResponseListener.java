package com.vivo.weather.utils;

import com.android.volley.VolleyError;
import com.vivo.weather.FeedBackActivity;

import app.net2.ResponseListener;

/**
 * Answer to the standalone feedback screen's submit: either way the screen's dialog goes away (as
 * for the feedback page).
 */
public final class FeedbackResponseListener implements ResponseListener {
    public final FeedBackActivity activity;

    public FeedbackResponseListener(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccessResponse(Object response) {
        activity.cancelDialog();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.cancelDialog();
    }
}
