/*
 * Handles taps on two kinds of notification broadcasts. For each recognized action it sends a
 * tracking event and then starts the Intent carried in notification_intent_data. Other actions are
 * ignored.
 */
package com.vivo.weather;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.weather.utils.DcReporter;
import com.vivo.weather.utils.VcdcTracker;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.WeatherUtils;

import java.util.HashMap;

public class NotificationLocateReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        WeatherLog.v("NotificationLocateReceiver", "onReceive, intent:" + intent);
        // Nothing happens for a null intent or when WeatherUtils.overseas is set.
        if (intent != null && !WeatherUtils.overseas) {
            // Read before the action check because both actions start this same intent.
            Intent mLocateIntent = (Intent) intent.getParcelableExtra("notification_intent_data");
            String action = intent.getAction();
            if ("com.vivo.weather.ACTION_WEAK_NOTIFICATION".equals(action)) {
                // Missing extras are reported as their defaults, e.g. no event_id gives "0" and no
                // msg_id gives "-1".
                long eventId = intent.getLongExtra("event_id", 0L);
                int update = intent.getIntExtra("update", 0);
                long messageId = intent.getLongExtra("msg_id", -1L);
                DcReporter.getInstance();
                HashMap<String, String> map = new HashMap<>();
                map.put("eventId", String.valueOf(eventId));
                map.put("update", String.valueOf(update));
                map.put("messageId", String.valueOf(messageId));
                WeatherLog.v("DC_Weather", "earthQuakeWeakNotificationClick:" + map.toString());
                VcdcTracker.getInstance().sendTraceEvent("014|10006", map);
                // Only ActivityNotFoundException is caught, and the tracking event is already sent
                // even if this start fails.
                try {
                    context.startActivity(mLocateIntent);
                } catch (ActivityNotFoundException e) {
                    WeatherLog.d("NotificationLocateReceiver", "onReceive , exception: " + e.getMessage());
                }
            } else if ("com.vivo.weather.ACTION_LOCATE_NOTIFICATION".equals(action)) {
                int type = intent.getIntExtra("type", -1);
                // The click event is reported only when type was supplied; the intent is started
                // either way.
                if (type != -1) {
                    DcReporter.getInstance();
                    HashMap<String, String> map = androidx.fragment.app.LogStringUtils.m("news_type", String.valueOf(type));
                    WeatherLog.v("DC_Weather", "reportOpenLocationNotificationClick:" + map.toString());
                    VcdcTracker.getInstance().sendTraceEvent("014|10004", map);
                }
                try {
                    context.startActivity(mLocateIntent);
                } catch (ActivityNotFoundException e) {
                    WeatherLog.d("NotificationLocateReceiver", "onReceive , exception: " + e.getMessage());
                }
            }
        }
    }
}
