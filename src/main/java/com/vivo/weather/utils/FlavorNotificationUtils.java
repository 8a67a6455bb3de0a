/*
 * Static helpers that record weather alert state and hand notification descriptions to
 * VCoreNtChecker. They also decide whether the scene-status or switch-based notification path is
 * available, and whether the status-bar notification setting is on. The
 * OsUtils.isRomVersionAtLeast15 check splits each method in two. At or above it, showNotification
 * only records alert state, isJoviNotificationSupported asks NotificationManager by reflection,
 * and isStatusBarNotificationEnabled answers true. Below it, descriptions go to the checker, and
 * the answers come from static switch flags and a system setting.
 */
package com.vivo.weather.utils;

import android.content.Context;
import pager.StringHelper;
import android.os.Bundle;
import android.provider.Settings;

import com.vivo.assistant.vcorentsdk.entity.VCoreNtVTO;
import com.vivo.assistant.vcorentsdk.transfer.VCoreNtChecker;
import com.vivo.weather.WeatherApplication;

import app.vcore.switches.JoviStateHelper;
import app.vcore.switches.JoviVersionSupport;
import app.vcore.switches.VCoreNtSwitchSupport;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import vivo.util.VLog;

public abstract class FlavorNotificationUtils {
    /**
     * For ids 1000 and 2000, alert info is first recorded on the application with empty strings
     * and true or false. Then, below the version check, 1000 and 2000 build a description on
     * channel 2 with the alert business name, and 1001 and 2001 build one on channel 1 with the
     * pollute business name; all other fields are equal. Any other id does nothing, and any
     * exception, including one from a null application instance, is logged and swallowed.
     */
    public static void showNotification(int id, Context context) {
        try {
            if (id == 1000) {
                WeatherApplication.instance.putAlertInfo("", "", "", true);
            } else if (id == 2000) {
                WeatherApplication.instance.putAlertInfo("", "", "", false);
            }

            // At or above the version check, ids 1001 and 2001 do nothing at all, and ids 1000 and
            // 2000 only record alert info.
            if (!OsUtils.isRomVersionAtLeast15()) {
                if (id == 1000) {
                    Bundle param = new Bundle();
                    VCoreNtVTO vtoBeforeFilter = new VCoreNtVTO();
                    vtoBeforeFilter.type = 2;
                    vtoBeforeFilter.channelId = "weather_notification_channel_2";
                    vtoBeforeFilter.businessName = "AtomicNotificationWeatherAlert";
                    vtoBeforeFilter.priority = 1;
                    vtoBeforeFilter.importance = 0;
                    vtoBeforeFilter.color = -1;
                    vtoBeforeFilter.icon = null;
                    vtoBeforeFilter.timestamp = 0L;
                    vtoBeforeFilter.flags = 17;
                    vtoBeforeFilter.autoCancel = true;
                    vtoBeforeFilter.ongoing = false;
                    vtoBeforeFilter.showWhen = true;
                    vtoBeforeFilter.title = null;
                    vtoBeforeFilter.content = null;
                    vtoBeforeFilter.contentIntent = null;
                    vtoBeforeFilter.deleteIntent = null;
                    vtoBeforeFilter.visibility = 0;
                    vtoBeforeFilter.largeIcon = null;
                    vtoBeforeFilter.smallIcon = null;
                    vtoBeforeFilter.extras = param;
                    vtoBeforeFilter.category = 0;
                    vtoBeforeFilter.sound = null;
                    VCoreNtChecker.check(context, vtoBeforeFilter, null);
                } else if (id == 2000) {
                    Bundle param = new Bundle();
                    VCoreNtVTO vtoBeforeFilter = new VCoreNtVTO();
                    vtoBeforeFilter.type = 2;
                    vtoBeforeFilter.channelId = "weather_notification_channel_2";
                    vtoBeforeFilter.businessName = "AtomicNotificationWeatherAlert";
                    vtoBeforeFilter.priority = 1;
                    vtoBeforeFilter.importance = 0;
                    vtoBeforeFilter.color = -1;
                    vtoBeforeFilter.icon = null;
                    vtoBeforeFilter.timestamp = 0L;
                    vtoBeforeFilter.flags = 17;
                    vtoBeforeFilter.autoCancel = true;
                    vtoBeforeFilter.ongoing = false;
                    vtoBeforeFilter.showWhen = true;
                    vtoBeforeFilter.title = null;
                    vtoBeforeFilter.content = null;
                    vtoBeforeFilter.contentIntent = null;
                    vtoBeforeFilter.deleteIntent = null;
                    vtoBeforeFilter.visibility = 0;
                    vtoBeforeFilter.largeIcon = null;
                    vtoBeforeFilter.smallIcon = null;
                    vtoBeforeFilter.extras = param;
                    vtoBeforeFilter.category = 0;
                    vtoBeforeFilter.sound = null;
                    VCoreNtChecker.check(context, vtoBeforeFilter, null);
                } else if (id == 1001) {
                    Bundle param = new Bundle();
                    VCoreNtVTO vtoBeforeFilter = new VCoreNtVTO();
                    vtoBeforeFilter.type = 2;
                    vtoBeforeFilter.channelId = "weather_notification_channel_1";
                    vtoBeforeFilter.businessName = "AtomicNotificationWeatherPollute";
                    vtoBeforeFilter.priority = 1;
                    vtoBeforeFilter.importance = 0;
                    vtoBeforeFilter.color = -1;
                    vtoBeforeFilter.icon = null;
                    vtoBeforeFilter.timestamp = 0L;
                    vtoBeforeFilter.flags = 17;
                    vtoBeforeFilter.autoCancel = true;
                    vtoBeforeFilter.ongoing = false;
                    vtoBeforeFilter.showWhen = true;
                    vtoBeforeFilter.title = null;
                    vtoBeforeFilter.content = null;
                    vtoBeforeFilter.contentIntent = null;
                    vtoBeforeFilter.deleteIntent = null;
                    vtoBeforeFilter.visibility = 0;
                    vtoBeforeFilter.largeIcon = null;
                    vtoBeforeFilter.smallIcon = null;
                    vtoBeforeFilter.extras = param;
                    vtoBeforeFilter.category = 0;
                    vtoBeforeFilter.sound = null;
                    VCoreNtChecker.check(context, vtoBeforeFilter, null);
                } else if (id == 2001) {
                    Bundle param = new Bundle();
                    VCoreNtVTO vtoBeforeFilter = new VCoreNtVTO();
                    vtoBeforeFilter.type = 2;
                    vtoBeforeFilter.channelId = "weather_notification_channel_1";
                    vtoBeforeFilter.businessName = "AtomicNotificationWeatherPollute";
                    vtoBeforeFilter.priority = 1;
                    vtoBeforeFilter.importance = 0;
                    vtoBeforeFilter.color = -1;
                    vtoBeforeFilter.icon = null;
                    vtoBeforeFilter.timestamp = 0L;
                    vtoBeforeFilter.flags = 17;
                    vtoBeforeFilter.autoCancel = true;
                    vtoBeforeFilter.ongoing = false;
                    vtoBeforeFilter.showWhen = true;
                    vtoBeforeFilter.title = null;
                    vtoBeforeFilter.content = null;
                    vtoBeforeFilter.contentIntent = null;
                    vtoBeforeFilter.deleteIntent = null;
                    vtoBeforeFilter.visibility = 0;
                    vtoBeforeFilter.largeIcon = null;
                    vtoBeforeFilter.smallIcon = null;
                    vtoBeforeFilter.extras = param;
                    vtoBeforeFilter.category = 0;
                    vtoBeforeFilter.sound = null;
                    VCoreNtChecker.check(context, vtoBeforeFilter, null);
                }
            }
        } catch (Exception e) {
            // Also reached when putAlertInfo throws, in which case no checker call is made for
            // that id.
            StringHelper.logErrorWithBuilder(e, new StringBuilder("cancelNotification err,"), "FlavorNotificationUtils");
        }
    }

    /**
     * At or above the version check, the answer is the Boolean returned by
     * NotificationManager.getSceneStatus, found by reflection and called with this app's package
     * name and the WEATHER scene; a missing class or method, or a failed invocation, yields false.
     * Below the check, the context is not used, and the answer is true only when all four static
     * flags are set.
     */
    public static boolean isJoviNotificationSupported(Context context) {
        if (OsUtils.isRomVersionAtLeast15()) {
            try {
                Class<?> notificationManagerClazz = Class.forName("android.app.NotificationManager");
                Method m = notificationManagerClazz.getDeclaredMethod("getSceneStatus", new Class[]{String.class, String.class});
                m.setAccessible(true);
                // "notification" is the value of Context.NOTIFICATION_SERVICE, so this is the
                // NotificationManager the reflected method is invoked on.
                Object o = context.getSystemService("notification");
                return ((Boolean) m.invoke(o, new Object[]{"com.vivo.weather", "WEATHER"})).booleanValue();
            } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                WeatherLog.errorWithException("FlavorNotificationUtils", "error", e);
                return false;
            }
        } else {
            // Each flag is logged just before it is tested, so a log that stops early shows which
            // flag made the answer false; with support2_0 false, for example, only this first line
            // is written.
            VLog.i("JoviVersionSupport", "isSupport2_0:" + JoviVersionSupport.support2_0);
            if (!JoviVersionSupport.support2_0) {
                return false;
            }
            VLog.i("JoviStateHelper", "isJoviStateOn:" + JoviStateHelper.joviStateOn);
            if (!JoviStateHelper.joviStateOn) {
                return false;
            }
            VLog.i("VCoreNtSwitchSupport", "isVCoreNtSwitchOn isVCoreNtSwitchOn=" + VCoreNtSwitchSupport.vCoreNtSwitchOn + ", isVAtomNtBusinessOn=" + VCoreNtSwitchSupport.vAtomNtBusinessOn);
            if (!VCoreNtSwitchSupport.vCoreNtSwitchOn) {
                return false;
            }
            // Both the switch flag and the business flag must be on; either one off gives false.
            if (!VCoreNtSwitchSupport.vAtomNtBusinessOn) {
                return false;
            }
            return true;
        }
    }

    /**
     * Takes no context and reads the application singleton instead, so below the version check it
     * gives false while WeatherApplication.instance is null.
     */
    public static boolean isStatusBarNotificationEnabled() {
        boolean z = false;
        if (OsUtils.isRomVersionAtLeast15()) {
            return true;
        }
        Context context = WeatherApplication.instance;
        if (context == null) {
            return false;
        }
        Context appContext = context.getApplicationContext();
        // The setting defaults to 1, so a device that never wrote it counts as enabled. Any stored
        // value other than 1, such as 0 or 2, counts as disabled, and so does a null application
        // context.
        if (appContext != null && Settings.System.getInt(appContext.getContentResolver(), "superx_statusbar_notification", 1) == 1) {
            z = true;
        }
        return z;
    }
}
