/*
 * Handles three broadcast actions: it installs the weather provider when preferences say it is
 * needed, opens the main screen on request, and restores the provider's authorization flag after
 * the provider package's data is cleared. Null intents and empty actions are ignored.
 */
package com.vivo.weather;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.vivo.weather.utils.PreferenceUtils;
import com.vivo.weather.utils.PermissionUtils;
import com.vivo.weather.utils.WeatherLog;

import pager.StringHelper;

public class WeatherReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return;
        }
        WeatherLog.verbose("WeatherReceiver", "WeatherReceiver onReceive = " + action);
        if ("com.vivo.weather.ACTION_WEATHERPROVIDER_INSTALL".equals(action)) {
            if (PreferenceUtils.isNeedInstallProvider(context)) {
                PreferenceUtils.installProviderAsync(context);
            }
        } else if ("com.vivo.weather.ACTION_START_WEATHER".equals(action)) {
            // A missing extra, or a failure while reading it, leaves -1, which is still forwarded
            // to the main screen.
            int fromType = -1;
            try {
                fromType = intent.getIntExtra("launcher_from", -1);
            } catch (Exception e) {
                StringHelper.logErrorWithBuilder(e, new StringBuilder("WeatherReceiver onReceive getIntExtra Exception"), "WeatherReceiver");
            }
            Intent intent2 = new Intent(context, WeatherMain.class);
            // NEW_TASK is required because a receiver's context is not an activity.
            intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent2.putExtra("launcher_from", fromType);
            context.startActivity(intent2);
        } else if ("android.intent.action.PACKAGE_DATA_CLEARED".equals(action)) {
            Uri data = intent.getData();
            // For a data URI of the form package:<name>, the scheme-specific part is the bare
            // package name; with no URI the check below fails.
            String packageName = data != null ? data.getSchemeSpecificPart() : "";
            if (!TextUtils.isEmpty(packageName) && "com.vivo.weather.provider".equals(packageName) && PreferenceUtils.getBoolean2("sp_key_calendar_policy", false)) {
                PermissionUtils.updateAuthorizationStatus(context, true);
            }
        }
    }
}
