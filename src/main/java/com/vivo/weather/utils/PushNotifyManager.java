/*
 * Gates weather notifications by hour of day, user settings and entry type, hands them to
 * NotificationHelper, and cancels alert notifications whose text is no longer current. pushNotify
 * handles ordinary entries and pushAlertNotify handles alert entries; both take the Chinese or the
 * English title and content from the entry. Alert posting records the alert through
 * WeatherApplication.putAlertInfo. clearAutoAlerts later reads that record back with getAlertInfo
 * and cancels notification 1000 (local) or 2000 (remote) when the stored content is missing from
 * the current list. The singleton carries only the two alert maps that clearAutoAlerts fills and
 * clears.
 */
package com.vivo.weather.utils;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.weather.WeatherApplication;
import com.vivo.weather.json.BaseNotifyEntry;
import com.vivo.weather.json.TomorrowWarnEntry;
import com.vivo.weather.json.WeatherAlertNotifyEntry;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * 推送通知功能处理类
 */
public final class PushNotifyManager {

    /**
     * Created lazily with double-checked locking. The static helpers reach it through getInstance,
     * which also creates it on first use.
     */
    public static volatile PushNotifyManager instance;

    /**
     * Hold the last alert info read by clearAutoAlerts for the local and remote sides. They are
     * null until then and set back to null after a cancel.
     */
    public HashMap localAlertMap;
    public HashMap noticeAlertMap;

    public static PushNotifyManager getInstance() {
        if (instance == null) {
            synchronized (PushNotifyManager.class) {
                if (instance == null) {
                    instance = new PushNotifyManager();
                    instance.localAlertMap = null;
                    instance.noticeAlertMap = null;
                }
            }
        }
        return instance;
    }

    /**
     * Half-open hour window: true when the current hour of day (Calendar field 11, HOUR_OF_DAY, 0
     * to 23) is at least startTime and below endTime. For (7, 22), 21:59 passes and 22:00 fails. A
     * start that is not below the end never matches, so a window across midnight cannot be
     * expressed.
     */
    public static boolean isHourInRange(int startTime, int endTime) {
        WeatherLog.debug("PushNotifyUtils", "isHourAnalyzePushNotify():" + ("startTime=" + startTime
                + "," + "endTime=" + endTime));
        Date date = new Date();
        date.setTime(System.currentTimeMillis());
        Calendar instance = Calendar.getInstance();
        instance.setTime(date);
        boolean needPush = instance.get(11) >= startTime && instance.get(11) < endTime;
        WeatherLog.debug("PushNotifyUtils", "isHourAnalyzePushNotify(): needPush=" + needPush);
        return needPush;
    }

    /**
     * Closed window in epoch milliseconds, so both ends count, unlike the hour check above.
     */
    public static boolean isTimeInRange(long startTime, long endTime) {
        WeatherLog.debug("PushNotifyUtils", "isMSAnalyzePushNotifyMS():startTime=" + startTime + ",endTime=" + endTime);
        long currentTimeMillis = System.currentTimeMillis();
        return currentTimeMillis >= startTime && currentTimeMillis <= endTime;
    }

    public static void pushNotify(Context context, boolean isLocal, BaseNotifyEntry baseNotifyEntry) {
        // Both the notification channel and the unusual-notice preference (default true) must be
        // enabled, or nothing is shown.
        boolean isChannelEnabled = NotificationUtils.getInstance().isChannelEnabled("weather_notification_channel_1");
        boolean noticeEnabled = PreferenceUtils.getBoolean2("weather_unusual_notice_setting", true);
        if (!isChannelEnabled || !noticeEnabled) {
            WeatherLog.info("PushNotifyUtils", "unusualNotice is disabled");
            return;
        }
        String title;
        String content;
        if (WeatherUtils.isChineseLanguage()) {
            title = baseNotifyEntry.getTitle();
            content = baseNotifyEntry.getContent();
        } else {
            title = baseNotifyEntry.getTitleEn();
            content = baseNotifyEntry.getContentEn();
        }
        int type = baseNotifyEntry.getType();
        // Each type group has its own hour window. Types outside 1, 4 to 8 and 10 to 14 get no
        // time check and go straight on.
        switch (type) {
            case 1:
                // Type 1 may show from 07:00 to 21:59.
                if (!getInstance().isHourInRange(7, 22)) {
                    WeatherLog.debug("PushNotifyUtils", "startShowWeatherAir time error!");
                    return;
                }
                break;
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
                // Types 4 to 8 may show from 19:00 to 21:59.
                if (!getInstance().isHourInRange(19, 22)) {
                    WeatherLog.debug("PushNotifyUtils", "startShowWeatherTomorrow time error!");
                    return;
                }
                break;
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
                // Types 10 to 14 may show from 07:00 to 08:59.
                if (!getInstance().isHourInRange(7, 9)) {
                    WeatherLog.debug("PushNotifyUtils", "startShowWeatherToday time error!");
                    return;
                }
                break;
        }
        WeatherLog.debug("PushNotifyUtils", "title=" + title + ",content=" + content);
        // Only type 1 uses the generic notification, with id 1001 for local and 2001 for remote
        // entries. Every other type goes to sendTomorrowWarnNotification whatever isLocal is, so
        // those entries must be TomorrowWarnEntry instances or the cast throws ClassCastException.
        if (isLocal) {
            if (type == 1) {
                WeatherLog.debug("PushNotifyUtils", "tag=1001type" + type);
                NotificationHelper.sendNotificationNow(context, title, content, 1001, "weather_notification_channel_1", baseNotifyEntry);
            } else {
                WeatherLog.debug("PushNotifyUtils", "tag=1001type" + type);
                NotificationHelper.getInstance().sendTomorrowWarnNotification(context, title, content, (TomorrowWarnEntry) baseNotifyEntry);
            }
        } else if (type == 1) {
            WeatherLog.debug("PushNotifyUtils", "tag=2001type" + type);
            NotificationHelper.sendNotificationNow(context, title, content, 2001, "weather_notification_channel_1", baseNotifyEntry);
        } else {
            WeatherLog.debug("PushNotifyUtils", "tag=1001type" + type);
            NotificationHelper.getInstance().sendTomorrowWarnNotification(context, title, content, (TomorrowWarnEntry) baseNotifyEntry);
        }
    }

    public static void pushAlertNotify(Context context, boolean isLocal, WeatherAlertNotifyEntry weatherAlertNotifyEntry, String locationKey) {
        WeatherLog.debug("PushNotifyUtils", "context=" + context + "," + "isLocal=" + isLocal + "," + "entry=" + weatherAlertNotifyEntry);
        if (weatherAlertNotifyEntry == null) {
            return;
        }
        // Alerts are accepted from 07:00 to 22:59, and this time check runs before the alert
        // preference is read.
        if (!getInstance().isHourInRange(7, 23)) {
            WeatherLog.debug("PushNotifyUtils", "startShowWeatherAlert time error!");
            return;
        }
        boolean isAlertEnabled = PreferenceUtils.getBoolean2("weather_alert_notice_setting", true);
        if (!isAlertEnabled) {
            WeatherLog.info("PushNotifyUtils", "alertNotice is disabled");
            return;
        }
        String title;
        String content;
        if (WeatherUtils.isChineseLanguage()) {
            title = weatherAlertNotifyEntry.getTitle();
            content = weatherAlertNotifyEntry.getContent();
            WeatherLog.debug("PushNotifyUtils", "isChineseLanguage=true, title=" + title + ",content=" + content);
        } else {
            title = weatherAlertNotifyEntry.getTitleEn();
            content = weatherAlertNotifyEntry.getContentEn();
            WeatherLog.debug("PushNotifyUtils", "isChineseLanguage=false,title=" + title + ",content=" + content);
        }
        // The alert is recorded with putAlertInfo, flagged true for local, before any notification
        // is shown; this is the record clearAutoAlerts compares against.
        if (isLocal) {
            weatherAlertNotifyEntry.getLocationKey();
            WeatherAlertNotifyEntry.AlertData data = weatherAlertNotifyEntry.getData();
            WeatherApplication.instance.putAlertInfo(locationKey, weatherAlertNotifyEntry.getLocationKey(), data.getAlertText(), true);
            WeatherLog.debug("PushNotifyUtils", "tag=1000");
            int vaVersionCode = WeatherUtils.getAppVersionCode(context, "com.vivo.assistant");
            WeatherLog.debug("PushNotifyUtils", "vaVersionCode=" + vaVersionCode);
            // Local alerts are posted with id 1000 only when the version code read for the
            // assistant package is 1091 or higher, or exactly 0 or -1. For any other value the
            // alert info stays stored but no notification is shown.
            if (vaVersionCode >= 1091 || vaVersionCode == 0 || vaVersionCode == -1) {
                NotificationHelper.sendAlertNotification(context, title, content, 1000, weatherAlertNotifyEntry, locationKey);
                return;
            }
            return;
        }
        weatherAlertNotifyEntry.getLocationKey();
        WeatherAlertNotifyEntry.AlertData data = weatherAlertNotifyEntry.getData();
        // Remote alerts are stored with false and always posted with id 2000, with no version
        // check.
        WeatherApplication.instance.putAlertInfo(locationKey, weatherAlertNotifyEntry.getLocationKey(), data.getAlertText(), false);
        WeatherLog.debug("PushNotifyUtils", "tag=2000");
        NotificationHelper.sendAlertNotification(context, title, content, 2000, weatherAlertNotifyEntry, locationKey);
    }

    /**
     * notifyManager receives the maps read here. The local and remote sides run independently,
     * each only when its flag (isLocalAuto, isNDAuto) is true.
     */
    public static void clearAutoAlerts(PushNotifyManager notifyManager, Context context, String alertAreaIdAuto, String alertCityAuto, ArrayList alertContentListAuto, boolean isLocalAuto, boolean isNDAuto) {
        WeatherLog.debug("PushNotifyUtils", "clearWeatherAlertNotificationAuto" + " areaId=" + alertAreaIdAuto + "," + " city=" + alertCityAuto + "," + "contentList=" + alertContentListAuto + "," + " local=" + isLocalAuto + "," + " notice=" + isNDAuto);
        if (isLocalAuto) {
            HashMap alertMap = WeatherApplication.instance.getAlertInfo(true);
            notifyManager.localAlertMap = alertMap;
            String localAreaId = (String) notifyManager.localAlertMap.get("alert_local_areaid");
            String localCity = (String) notifyManager.localAlertMap.get("alert_local_city");
            String localContent = (String) notifyManager.localAlertMap.get("alert_local_content");
            WeatherLog.debug("PushNotifyUtils", "mLocalAlertMap" + " alertAreaId=" + localAreaId + "," + "alertCity=" + localCity + "," + "alertContent=" + localContent);
            // Cancels only when area, city and content are all non-empty and the stored content is
            // not in alertContentListAuto. Example: stored content "A" with list ["B"] cancels
            // notification 1000, while list ["A"] keeps it. The list is consulted only after all
            // three strings pass the empty check.
            if (!TextUtils.isEmpty(localAreaId) && !TextUtils.isEmpty(localCity) && !TextUtils.isEmpty(localContent) && !alertContentListAuto.contains(localContent)) {
                // The map returned by getAlertInfo is emptied, then the field goes back to null.
                notifyManager.localAlertMap.clear();
                notifyManager.localAlertMap = null;
                WeatherLog.debug("PushNotifyUtils", "cancel" + " LocalAlert " + localContent);
                NotificationHelper.getInstance().cancelNotification(1000, context);
            }
        }
        if (isNDAuto) {
            HashMap alertMap = WeatherApplication.instance.getAlertInfo(false);
            notifyManager.noticeAlertMap = alertMap;
            String noticeAreaId = (String) notifyManager.noticeAlertMap.get("alert_notice_areaid");
            String noticeCity = (String) notifyManager.noticeAlertMap.get("alert_notice_city");
            String noticeContent = (String) notifyManager.noticeAlertMap.get("alert_notice_content");
            WeatherLog.debug("PushNotifyUtils", "mNoticeAlertMap" + " alertAreaId=" + noticeAreaId + "," + "alertCity=" + noticeCity + "," + "alertContent=" + noticeContent);
            // Same rule for the remote side: it reads the alert_notice_* keys and cancels
            // notification 2000.
            if (!TextUtils.isEmpty(noticeAreaId) && !TextUtils.isEmpty(noticeCity) && !TextUtils.isEmpty(noticeContent) && !alertContentListAuto.contains(noticeContent)) {
                notifyManager.noticeAlertMap.clear();
                notifyManager.noticeAlertMap = null;
                WeatherLog.debug("PushNotifyUtils", "cancel" + " NoticeAlert " + noticeContent);
                NotificationHelper.getInstance().cancelNotification(2000, context);
            }
        }
    }
}
