/*
 * Opens a network settings screen, preferring a settings panel activity and falling back step by
 * step. startNetworkPanel asks validatePanelAction whether any activity answers the panel intent.
 * If one does, it starts that intent; otherwise it starts a Wi-Fi or network settings intent
 * chosen by WeatherUtils.overseas. If no activity is found, it tries the main settings screen. The
 * panel lookup is cached in a static list after the first successful query.
 */
package com.vivo.weather.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.List;

import pager.StringHelper;

public abstract class NetworkSettingUtils {
    /**
     * Set by the first successful query and never refreshed, so later changes to the panel's
     * availability are not seen while the process lives.
     */
    public static List resolveInfos;
    public static final Intent panelIntent = new Intent("com.vivo.settings.panel.action.NETWORK").setPackage("com.android.settings");
    public static final Intent settingsIntent = new Intent("android.settings.SETTINGS").setPackage("com.android.settings");

    public static void startNetworkPanel(Context context) {
        if (context == null) {
            WeatherLog.info("NetworkSettingUtils", "startNetworkPanel fail: context is null");
            return;
        }

        try {
            if (validatePanelAction(context)) {
                context.startActivity(panelIntent);
            } else {
                // Only this branch adds FLAG_ACTIVITY_NEW_TASK; the two shared static intents are
                // started as they are.
                Intent wifiIntent = WeatherUtils.overseas ? new Intent("android.settings.WIFI_SETTINGS") : new Intent("android.settings.NETWORK_SETTINGS");
                wifiIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(wifiIntent);
            }
        } catch (ActivityNotFoundException e) {
            WeatherLog.error("NetworkSettingUtils", "startNetworkPanel error:" + e.getMessage());
            try {
                context.startActivity(settingsIntent);
            } catch (Exception e2) {
                StringHelper.logErrorWithBuilder(e2, new StringBuilder("兜底跳转系统设置主页 error:"), "NetworkSettingUtils");
            }
        }
    }

    public static boolean validatePanelAction(Context context) {
        boolean invoke = false;
        try {
            // If the query throws, resolveInfos stays null and false is returned, so the next call
            // queries again.
            if (resolveInfos == null) {
                resolveInfos = context.getApplicationContext().getPackageManager().queryIntentActivities(panelIntent, PackageManager.GET_ACTIVITIES);
            }
            invoke = !resolveInfos.isEmpty();
            WeatherLog.debug("NetworkSettingUtils", "validatePanelAction: resolveInfoList = " + resolveInfos + ", isValidate = " + invoke);
        } catch (Exception e2) {
            StringHelper.logErrorWithBuilder(e2, new StringBuilder("validatePanelAction failed! "), "NetworkSettingUtils");
        }
        return invoke;
    }
}
