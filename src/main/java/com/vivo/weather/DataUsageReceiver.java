/*
 * Reacts to a data-usage-excess broadcast by reading the current usage, threshold and type extras.
 * When usage has reached the threshold, it logs and sends one abnormal-usage event (subtype
 * 10012_19) with those values, a background flag and the network type name. If the background flag
 * is set, it then ends its own process after the event is sent.
 */
package com.vivo.weather;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.text.TextUtils;

import com.vivo.weather.utils.FfpmReporter;
import com.vivo.weather.utils.NetUtils;
import com.vivo.weather.utils.PermissionUtils;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.WeatherUtils;

import pager.StringHelper;

public class DataUsageReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        // A null intent or an empty action is dropped before anything is logged.
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return;
        }
        WeatherLog.verbose("DataUsageReceiver", "DataUsageReceiver onReceive = " + action);
        // Any other action is logged and nothing else happens.
        if ("com.iqoo.secure.action.DATA_USAGE_EXCESS".equals(action)) {
            long curUsage = 0L;
            long threshold = 0L;
            int type = 0;
            // values read before a failure are kept, the rest stay 0
            try {
                curUsage = intent.getLongExtra("cur_usage", 0L);
                threshold = intent.getLongExtra("threshold", 0L);
                type = intent.getIntExtra("type", 0);
                WeatherLog.debug("DataUsageReceiver", "DATA_USAGE_EXCESS curUsage = " + curUsage + ", threshold = " + threshold + ", type = " + type);
            } catch (Exception e) {
                WeatherLog.errorWithException("DataUsageReceiver", "intent get error!", e);
            }
            // Missing extras read as 0, so an intent with neither usage nor threshold still passes
            // 0 >= 0 and is reported; if reading throws partway, the values already read are
            // compared against 0 defaults.
            if (curUsage >= threshold) {
                boolean isInBackground = false;
                // The flag is true only when isPolicyNotAgreed returns false and the app is in the
                // background; it is sent as field 4 and decides whether the process is killed.
                if (!PermissionUtils.isPolicyNotAgreed(context) && WeatherUtils.isAppInBackground(context)) {
                    isInBackground = true;
                }
                FfpmReporter.getInstance();
                String curUsageText = String.valueOf(curUsage);
                String thresholdText = String.valueOf(threshold);
                String typeText = String.valueOf(type);
                String backgroundText = String.valueOf(isInBackground);
                WeatherLog.debug("FfpmUtils",
                        StringHelper.buildMessage("reportDataUsageAbnormal,10012_19,curUsage:", curUsageText, ",threshold:", thresholdText, ",type:")
                        .append(typeText).append(",background:").append(backgroundText).toString());
                // Fields 1 to 4 carry the same strings written to the debug log above, and field 5
                // is the network type name taken from the application context, not the receiver's
                // context.
                reporting.FfpmReporter event = new reporting.FfpmReporter(4, FfpmReporter.productId);
                event.setSubType("10012_19");
                event.putData(1, curUsageText);
                event.putData(2, thresholdText);
                event.putData(3, typeText);
                event.putData(4, backgroundText);
                event.putData(5, NetUtils.getNetworkTypeName(WeatherApplication.instance.getApplicationContext()));
                event.send();
                // The kill runs only after send() has returned, and only in the background case,
                // so a foreground app keeps running after the report.
                if (isInBackground) {
                    WeatherLog.debug("DataUsageReceiver", "weather is in background, kill process");
                    Process.killProcess(Process.myPid());
                }
            }
        }
    }
}
