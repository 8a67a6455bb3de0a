/*
 * One listener class serves several cover-screen buttons: each instance is fixed to one action
 * code at construction, and onClick switches on that code, acting on the FlipActivity it holds.
 * Actions that open another screen go through start, which adds FLAG_ACTIVITY_NEW_TASK and only
 * logs when no activity can handle the intent.
 */
package com.vivo.weather.flip;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.vivo.weather.LauncherSkipActivity;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.WeatherUtils;

/**
 * Buttons of the cover-screen pager: 0 agree to the policy, 1 disagree, 2 network settings,
 * 3 retry after a network error, 4 add a city (opens the weather app's city search).
 */
public final class FlipClickListener implements View.OnClickListener {
    public final FlipActivity activity;
    public final int action;

    public FlipClickListener(FlipActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                WeatherUtils.getInstance().markPolicyAgreed();
                activity.policyLayout.setVisibility(View.GONE);
                activity.loadWeatherData(true);
                activity.refreshContentState();
                return;
            case 1:
                activity.finish();
                return;
            case 2:
                start(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                return;
            case 3:
                activity.loadWeatherData(true);
                activity.refreshContentState();
                return;
            // Every code other than 0 to 3 ends up here, not only 4, and opens
            // LauncherSkipActivity with launcher_from set to 0.
            default:
                Intent intent = new Intent(activity, LauncherSkipActivity.class);
                intent.putExtra("launcher_from", 0);
                start(intent);
        }
    }

    private void start(Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            WeatherLog.e("FlipClickListener", "start activity error " + e.getMessage());
        }
    }
}
