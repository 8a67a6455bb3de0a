/*
 * Installs a provider APK from the app's external documents folder on a background thread, then
 * tells the upgrade screen how it went. doInBackground returns false when the context is null, the
 * manualInstall property is "yes", or the file is missing, and true only when
 * UpgradeProviderUtils.installApk completes without an IOException. onPostExecute runs on the main
 * thread and, when UpgradeProviderUtils.upgradeTask is set, queues a cleanup job and posts message
 * 1014 on success or 1015 on failure to that screen's handler.
 */
package com.vivo.weather.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;

import com.vivo.weather.WeatherApplication;
import com.vivo.weather.WeatherDynamicActivity;
import com.vivo.weather.WeatherMain;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public final class InstallProviderTask extends AsyncTask<Context, Integer, Boolean> {
    @Override
    public final Boolean doInBackground(Context[] contexts) {
        WeatherLog.verbose("UpgradeProviderUtils", "installProviderApkBackground ****** start");
        long startTime = System.currentTimeMillis();
        boolean success = false;
        Context context = contexts[0];
        if (context == null) {
            WeatherLog.error("UpgradeProviderUtils", "Context is null");
            return Boolean.FALSE;
        }
        ContentResolver resolver = WeatherUtils.contentResolver;
        // Setting this system property to "yes" skips installation entirely, returning false
        // before init or any file access.
        if ("yes".equals(SystemPropertiesUtils.get("dev.weather.manualInstall", ""))) {
            WeatherLog.debug("UpgradeProviderUtils", "test manual install");
            return Boolean.FALSE;
        }
        // init runs before the file check, so it happens even when no APK is present.
        UpgradeProviderUtils.init(context);
        String providerDir = WeatherApplication.instance.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)
                + "/vivoWeather/provider/";
        String apkPath = providerDir + "weatherprovider.apk";
        File file = new File(apkPath);
        if (!file.exists()) {
            WeatherLog.verbose("UpgradeProviderUtils", "install provider file is not exist");
            return Boolean.FALSE;
        }
        // The stream is closed in finally whether installApk succeeds or throws; exceptions other
        // than IOException propagate out of the task.
        FileInputStream stream = null;
        try {
            stream = new FileInputStream(file);
            UpgradeProviderUtils.installApk(contexts[0], stream);
            success = true;
        } catch (FileNotFoundException e) {
            WeatherLog.error("UpgradeProviderUtils", "installProviderApkBackground: " + e.getMessage());
        } catch (IOException e) {
            WeatherLog.error("UpgradeProviderUtils", "installProviderApkBackground: " + e.getMessage());
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    WeatherLog.error("UpgradeProviderUtils", "fis close error:" + e.getMessage());
                }
            }
        }
        WeatherLog.verbose("UpgradeProviderUtils",
                "installProviderApkBackground ****** end, total time:" + (System.currentTimeMillis() - startTime));
        return success;
    }

    @Override
    public final void onPostExecute(Boolean success) {
        super.onPostExecute(success);
        if (success != null && UpgradeProviderUtils.upgradeTask != null) {
            WeatherLog.verbose("UpgradeProviderUtils", "deleteAfterInstalledProvider");
            // Queued on the application executor whether or not the install succeeded; the log
            // line above names this step as deleting after install.
            WeatherApplication.instance.getTaskExecutor().execute(new androidx.emoji2.text.BackgroundTaskDispatcher(5));
            if (success.booleanValue()) {
                // upgradeTask must be a WeatherMain, otherwise this cast throws.
                WeatherDynamicActivity activity = (WeatherMain) UpgradeProviderUtils.upgradeTask;
                WeatherLog.verbose("WeatherMain", "providerInstallEnded ***** ");
                Handler handler = activity.handler;
                if (handler != null) {
                    // Removing any pending 1014 first keeps a single copy of the message in the
                    // queue.
                    handler.removeMessages(1014);
                    activity.handler.sendEmptyMessage(1014);
                }
            } else {
                WeatherDynamicActivity activity = (WeatherMain) UpgradeProviderUtils.upgradeTask;
                Handler handler = activity.handler;
                if (handler != null) {
                    handler.removeMessages(1015);
                    activity.handler.sendEmptyMessage(1015);
                }
            }
        }
    }
}
