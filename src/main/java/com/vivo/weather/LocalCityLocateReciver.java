/*
 * Turns an ACTION_START_LOCATIONSERVICE broadcast into an ACTION_LOCATE_INAPP work request for
 * LocalCityLocateJobService, carrying over the app and manual flags. canlocate is not copied, so
 * the service sees its default of true. Other actions and a missing action are ignored.
 */
package com.vivo.weather;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.vivo.weather.utils.WeatherLog;
public class LocalCityLocateReciver extends BroadcastReceiver {
    public void onReceive(Context context, Intent intent) {
        if (null == intent) {
            return;
        }
        // Any exception while reading the extras or enqueueing is logged and not rethrown.
        try {
            // 触发类型
            final String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            if ("com.vivo.weather.ACTION_START_LOCATIONSERVICE".equals(action)) {
                boolean app = intent.getBooleanExtra("app", false);
                boolean manualLocate = intent.getBooleanExtra("manual", false);
                WeatherLog.info("LocalCityLocateReciver", "WeatherReceiver packagename " + intent.getPackage()+" , app = "+app+" , manualLocate = "+manualLocate);
                Intent intentStartLoc = new Intent("com.vivo.weather.ACTION_LOCATE_INAPP");
                intentStartLoc.putExtra("app", app);
                intentStartLoc.putExtra("manual", manualLocate);
                LocalCityLocateJobService.enqueueLocate(context.getApplicationContext(), intentStartLoc);
            }
        } catch (Exception e) {
            WeatherLog.info("LocalCityLocateReciver", "onReceive intent.getData Exception:" + e.getMessage());
        }
    }
}
