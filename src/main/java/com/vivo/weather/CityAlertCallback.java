package com.vivo.weather;

import app.activity.AdapterRefreshCallback;

/**
 * App state listener of the alert list screen (CityAlertActivity): an app-wide refresh redraws its
 * alert cards.
 */
public final class CityAlertCallback implements AdapterRefreshCallback {
    public final CityAlertActivity activity;

    public CityAlertCallback(CityAlertActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        if (activity.adapter != null) {
            activity.adapter.notifyDataSetChanged();
        }
    }
}
