/*
 * Handles the broadcast sent when a weather notification is tapped. It reads the notification's
 * extras into public fields, starts the page wrapped in the extra intent, and then reports the
 * click to the analytics tracker. The fields are shared state: the reporting step reads channel,
 * uri, started, warnType and warnLevel from them rather than from parameters. Channel 2 is routed
 * through LauncherSkipActivity. Other channels open a lightweight page when LightWebHelper accepts
 * the url, and otherwise start the wrapped intent directly. Clicks with businessType 1 use the
 * earthquake report, and all other clicks use the generic one.
 */
package com.vivo.weather;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.vivo.weather.utils.LightWebHelper;
import com.vivo.weather.utils.NotificationHelper;
import com.vivo.weather.utils.DcReporter;
import com.vivo.weather.utils.VcdcTracker;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.WeatherUtils;
import com.vivo.weather.utils.CardJumpUtils;
import java.util.HashMap;
import java.util.Map;

public class NotificationReceiver extends BroadcastReceiver {
    private static final String TAG = "NotificationReceiver";
    /**
     * Assigned only when the wrapped intent carries "warn_type" (and "warn_level" likewise).
     * Otherwise these hold whatever the instance already had, possibly null, and are sent to the
     * tracker unchanged.
     */
    public String warnType;
    public String warnLevel;
    public String channel = "";
    public Intent intentData = null;
    /**
     * True only when the target page was started without an exception. It feeds both is_suc and
     * spik_status in the click report.
     */
    public boolean started = false;
    public String uri = "";
    public String pushId = "";
    /**
     * -1 means the wrapped intent had no "type" extra, and collectNotifyClickEvent skips reporting
     * in that case.
     */
    public int notifyType = -1;

    @Override
    public final void onReceive(Context context, Intent intent) {
        WeatherLog.v(TAG,"onReceive, intent:" + intent);
        // When the overseas flag is set, a tap is ignored entirely: nothing is started and nothing
        // is reported.
        if (intent == null || WeatherUtils.overseas) {
            return;
        }
        String from = "";
        String relativeId = "";
        int businessType = 0;
        // A failure while reading extras is only logged. Processing continues with whatever had
        // already been assigned, and the remaining locals keep their defaults.
        try {
            channel = intent.getStringExtra("notification_channel");
            intentData = intent.getParcelableExtra("notification_intent_data");
            uri = intent.getStringExtra("notification_uri");
            from = intent.getStringExtra("atomic_nf");
            if (intent.hasExtra("businessType")) {
                businessType = intent.getIntExtra("businessType",0);
            }
            if (intent.hasExtra("eventId")) {
                relativeId = intent.getStringExtra("eventId");
            }
        } catch (Exception e) {
            WeatherLog.e(TAG, "onReceive intent get error!", e);
        }
        // 保留原始uri用于后续判断
        String rawUri = uri;
        // rawUri keeps the unmodified value so the "WebActivity" check below still matches. Only
        // the reported uri gets the jump-source marker added.
        if (rawUri != null) {
            uri = CardJumpUtils.addJumpSource(1, rawUri);
        }

        if (intentData != null) {
            try {
                // Tags 1000 and 2000 both reset the stored alert info with empty strings and
                // differ only in the boolean passed. Any other tag leaves the alert info untouched
                // but is still passed to cancelAtomIsland.
                int tag = intentData.getIntExtra("tag", 0);
                if (tag == 1000) {
                    WeatherApplication.instance.putAlertInfo("", "", "", true);
                } else if (tag == 2000) {
                    WeatherApplication.instance.putAlertInfo("", "", "", false);
                }
                if (intentData.hasExtra("pushId")) {
                    pushId = intentData.getStringExtra("pushId");
                }
                if (intentData.hasExtra("type")) {
                    notifyType = intentData.getIntExtra("type", -1);
                }
                // Channel 2 forwards the wrapped intent inside a LauncherSkipActivity launch with
                // launcher_from 4. The static pendingToIntent flag is set before startActivity, so
                // it is already true when that activity runs.
                if ("weather_notification_channel_2".equals(channel)) {
                    Intent launcherSkipIntent = new Intent(context,LauncherSkipActivity.class);
                    launcherSkipIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    launcherSkipIntent.putExtra("launcher_from", 4);
                    launcherSkipIntent.putExtra("intent", intentData);
                    LauncherSkipActivity.pendingToIntent = true;
                    context.startActivity(launcherSkipIntent);
                    WeatherLog.d(TAG,"launcherSkipIntent:" + launcherSkipIntent);
                    NotificationHelper.getInstance().cancelAtomIsland(tag,context);
                } else {
                    String url;
                    boolean isAirPollution = false;
                    // A raw uri of exactly "WebActivity" takes the url from "weather_url" instead
                    // of "url", cancels the island for this tag, and marks the launch with
                    // isAirPollution.
                    if ("WebActivity".equals(rawUri)) {
                        url = intentData.getStringExtra("weather_url");
                        NotificationHelper.getInstance().cancelAtomIsland(tag,context);
                        isAirPollution = true;
                    } else {
                        url = intentData.getStringExtra("url");
                    }
                    //如果能够跳转轻量页面,跳转轻量页面
                    if (3 != notifyType && LightWebHelper.getInstance().canLoadLightWeb(url)) {
                        Intent launcherSkipIntent = new Intent(context,LauncherSkipActivity.class);
                        launcherSkipIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        launcherSkipIntent.putExtra("launcher_from", 10);
                        launcherSkipIntent.putExtra("isAirPollution",isAirPollution);
                        launcherSkipIntent.putExtra("intent", intentData);
                        LauncherSkipActivity.pendingAirPollution = true;
                        context.startActivity(launcherSkipIntent);
                        WeatherLog.d(TAG,"abnormalWeatherNotification LauncherSkipIntent:" + launcherSkipIntent);
                    } else {
                        // Only a target of WeatherMain gets its existing task cleared. Any other
                        // component keeps the flags it was built with.
                        if (intentData.getComponent() != null && intentData.getComponent().getClassName().equals(
                                "com.vivo.weather.WeatherMain")) {
                            intentData.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        }
                        context.startActivity(intentData);
                    }
                }

                if (intentData.hasExtra("warn_type")) {
                    warnType = intentData.getStringExtra("warn_type");
                }
                if (intentData.hasExtra("warn_level")) {
                    warnLevel = intentData.getStringExtra("warn_level");
                }
                // This point is reached only if no earlier step in the block threw. An exception
                // skips the refresh callback and leaves started false.
                WeatherUtils.refreshWeather().onNotificationClicked();

                started = true;
            } catch (Exception e) {
                WeatherLog.e(TAG, "start activity exception:" + e.getMessage());
                started = false;
            }
        } else {
            started = false;
        }
        // 地震上报
        if (businessType == 1) {
            collectEarthquakeNotifyClickEvent(pushId, relativeId);
        } else {
            collectNotifyClickEvent(context, notifyType, pushId);
        }

        // For taps from the atomic notification, the status bar panel is collapsed by reflectively
        // calling collapsePanels on the "statusbar" system service. Any failure is only logged.
        if ("atomic_nf".equals(from)) {
            try {
                Object statusBarService = context.getSystemService("statusbar");
                statusBarService.getClass().getMethod("collapsePanels").invoke(statusBarService);
            } catch (Exception e) {
                WeatherLog.e(TAG, "collapseStatusBar exception:" + e.getMessage());
            }
        }
    }

    /**
     * 上报VCDC通知栏点击埋点
     */
    private void collectNotifyClickEvent(Context context, int type, String pushId) {
        WeatherLog.d(TAG, "collectNotifyClickEvent[pushId=" + pushId + " type=" + type + "]");
        //如果没有推送ID或推送类型为空,不上报
        if (type == -1 || TextUtils.isEmpty(pushId)) {
            return;
        }
        // endTime is 30 seconds after now and duration is 3000 ms. Both are passed as-is to
        // sendSingleEvent.
        final long endTime = System.currentTimeMillis() + 30000L;
        final long duration = Long.parseLong("3000");
        Map<String, String> extraParams = new HashMap<>();
        String notify = context.getString(R.string.notification_click);
        // The notify label starts as the generic click string and is replaced for channels 0 to 3,
        // matched case-insensitively. An unrecognised or null channel keeps the generic label.
        if ("weather_notification_channel_0".equalsIgnoreCase(channel)) {
            notify = context.getString(R.string.sunup_sundown);
        } else if ("weather_notification_channel_1".equalsIgnoreCase(channel)) {
            notify = context.getString(R.string.daily_notification);
        } else if ("weather_notification_channel_2".equalsIgnoreCase(channel)) {
            notify = context.getString(R.string.chatinfo_notification);
        } else if ("weather_notification_channel_3".equalsIgnoreCase(channel)) {
            notify = context.getString(R.string.abnormal_weather_notification);
        }
        extraParams.put("notify", notify);
        extraParams.put("link_name", uri);
        extraParams.put("is_suc", String.valueOf(started));
        // spik_status is the inverse of is_suc: "0" when the page started and "1" when it did not.
        extraParams.put("spik_status", started ? "0" : "1");
        extraParams.put("url", uri);
        extraParams.put("inform_type", DcReporter.mapWeatherTypeCode(type));
        extraParams.put("content_id", pushId);
        extraParams.put("warn_type", warnType);
        extraParams.put("warn_level", warnLevel);
        VcdcTracker.getInstance().sendSingleEvent("00119|014", endTime, duration, extraParams);
    }

    /**
     * 地震上报VCDC通知栏点击埋点
     */
    private void collectEarthquakeNotifyClickEvent(String pushId, String relativeId) {
        WeatherLog.d(TAG, "collectEarthquakeNotifyClickEvent[pushId=" + pushId + " eventId=" + relativeId + "]");
        // Earthquake clicks require only a non-empty pushId, and eventId is added only when
        // present. Example: pushId "p1" with an empty eventId sends {update=1, messageId=p1}.
        if (TextUtils.isEmpty(pushId)) {
            return;
        }
        final long endTime = System.currentTimeMillis() + 30000L;
        final long duration = Long.parseLong("3000");
        Map<String, String> extraParams = new HashMap<>();;
        if (!TextUtils.isEmpty(relativeId)) {
            extraParams.put("eventId", relativeId);
        }
        extraParams.put("update", "1");
        if (!TextUtils.isEmpty(pushId)) {
            extraParams.put("messageId", pushId);
        }
        VcdcTracker.getInstance().sendSingleEvent("014|10012", endTime, duration, extraParams);
    }
}
