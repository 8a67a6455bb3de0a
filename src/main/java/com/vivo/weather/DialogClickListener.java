/*
 * Turns a dialog button press into an action on the screen that owns the dialog. The
 * FeedBackActivity check comes before the kind switch, so for that host kind picks the button's
 * action rather than the host type. The city manager branch schedules a task and dismisses the
 * dialog, the policy branch closes the activity's own policy dialog, and the settings branch opens
 * the system notification page for this app, falling back to the app details page when that start
 * throws.
 */
package com.vivo.weather;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import com.vivo.adsdk.ads.splash.LogLineUtils;
import com.vivo.weather.utils.WeatherLog;

/**
 * Dialog button handler whose kind picks the host: 0 city manager, 1 policy agreement, any other
 * value the settings fragment. A FeedBackActivity host is the feedback screen's location prompt.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Cast in onClick to the type that kind names; a host that does not match kind throws
     * ClassCastException.
     */
    public final Object host;
    public final int kind;

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        Object obj = this.host;
        if (obj instanceof FeedBackActivity) {
            // The feedback screen's "turn on location" prompt: 0 opens the location settings,
            // 1 leaves the screen (the report needs the location).
            FeedBackActivity feedBackActivity = (FeedBackActivity) obj;
            feedBackActivity.cancelDialog();
            if (this.kind == 0) {
                feedBackActivity.startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            } else {
                feedBackActivity.finish();
            }
            return;
        }
        switch (this.kind) {
            case 0:
                WeatherCityManagerActivity weatherCityManagerActivity = (WeatherCityManagerActivity) obj;
                Handler handler = weatherCityManagerActivity.mainHandler;
                if (handler != null) {
                    // Task code 10 is posted 200 ms ahead, so it runs after the dismiss below;
                    // nothing is scheduled when the handler is null.
                    CityManagerTask runnable = new CityManagerTask(weatherCityManagerActivity, 10);
                    handler.postDelayed(runnable, 200L);
                }
                // A failing dismiss is only logged; the task already posted still runs.
                try {
                    dialog.dismiss();
                    return;
                } catch (Exception e) {
                    WeatherLog.errorWithException("WeatherCityManagerActivity", "dismissAlertDialog Exception", e);
                    return;
                }
            case 1:
                WeatherPolicyAgreementActivity weatherPolicyAgreementActivity = (WeatherPolicyAgreementActivity) obj;
                // The press is ignored when there is no policy dialog state or the activity is
                // finishing or destroyed; this branch does not dismiss the dialog passed in.
                if (weatherPolicyAgreementActivity.policyState != null && !weatherPolicyAgreementActivity.isDestroyed() && !weatherPolicyAgreementActivity.isFinishing()) {
                    WeatherLog.debug("WeatherPolicyAgreementActivity", "permissionUseDialog dismiss!");
                    weatherPolicyAgreementActivity.policyState.dismiss();
                    return;
                }
                return;
            default:
                WeatherSettingsFragment weatherSettingsFragment = (WeatherSettingsFragment) obj;
                try {
                    Intent intent = new Intent();
                    intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                    // The package name and uid tell the settings screen which app to show, and
                    // request code 1001 reports the return to the fragment's onActivityResult.
                    intent.putExtra("android.provider.extra.APP_PACKAGE", weatherSettingsFragment.hostActivity.getPackageName());
                    intent.putExtra("app_uid", weatherSettingsFragment.hostActivity.getApplicationInfo().uid);
                    weatherSettingsFragment.startActivityForResult(intent, 1001);
                    return;
                } catch (Exception e2) {
                    LogLineUtils.C(e2, new StringBuilder("jump notification setting error:"), "WeatherSettingsFragment");
                    // Fall back to the app details settings page
                    Context hostActivity = weatherSettingsFragment.hostActivity;
                    String packageName = hostActivity.getPackageName();
                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
                            Uri.fromParts("package", packageName, null));
                    // The fallback goes through the host context with NEW_TASK, so unlike the
                    // first attempt no result comes back to the fragment.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    hostActivity.startActivity(intent);
                    return;
                }
        }
    }

    public DialogClickListener(Object host, int kind) {
        this.kind = kind;
        this.host = host;
    }
}
