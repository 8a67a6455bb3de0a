/*
 * Dialog button handler for WeatherMain, with the action fixed by actionType. Type 0 tries to
 * install a provider package from the app's external documents folder through a content URI, and
 * sends handler message 1016 if that fails. Type 2 opens the system app details page for the
 * weather package, types 1 and 3 finish the activity, type 4 opens the network panel, and types 5
 * and 6 do nothing. Any other type dismisses the dialog and stores false under
 * transfer_incompatible.
 */
package com.vivo.weather;

import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;

import androidx.core.content.FileProvider;

import com.vivo.weather.utils.PreferenceUtils;
import com.vivo.weather.utils.NetworkSettingUtils;
import com.vivo.weather.utils.OsUtils;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.WeatherUtils;

import java.io.File;

import pager.StringHelper;

public final class WeatherMainDialogListener2 implements DialogInterface.OnClickListener {
    public final int actionType;
    public final WeatherMain owner;

    public WeatherMainDialogListener2(WeatherMain owner, int actionType) {
        this.actionType = actionType;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int type = this.actionType;
        WeatherMain weatherMain = this.owner;
        switch (type) {
            case 0:
                boolean initialized = WeatherMain.initialized;
                // The package file is looked up as weatherprovider.apk in a provider folder inside
                // the app's external documents directory.
                String providerDir = weatherMain.activityContext.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + "/vivoWeather/provider";
                ContentResolver contentResolver = WeatherUtils.contentResolver;
                // With the debug property set, skip the install and send the failure message directly
                if ("yes".equals(OsUtils.getSystemProperty("dev.weather.uninstallweather", ""))) {
                    // When there is no handler, the debug path ends without sending anything.
                    if (weatherMain.handler != null) {
                        weatherMain.handler.removeMessages(1016);
                        weatherMain.handler.sendEmptyMessage(1016);
                        return;
                    }
                    return;
                }
                try {
                    // file.exists() is only logged, so a missing file still reaches the install
                    // intent.
                    File file = new File(providerDir, "weatherprovider.apk");
                    WeatherLog.info("WeatherMain", "installWeatherPackage the file is exist?" + file.exists());
                    Intent intent = new Intent("android.intent.action.VIEW");
                    // This flag lets the installer read the file through the FileProvider URI.
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // If the content URI cannot be built, the error is logged and passed to the
                    // outer handler, which reports the failure.
                    try {
                        // getUriForFile throws IllegalArgumentException unless this authority
                        // matches a FileProvider declared in the manifest.
                        intent.setDataAndType(FileProvider.getUriForFile(weatherMain.activityContext, "com.vivo.weather.fileprovider", file), "application/vnd.android.package-archive");
                    } catch (Exception e) {
                        WeatherLog.debug("WeatherMain", e.getMessage());
                        throw e;
                    }
                    // Starting the installer can throw ActivityNotFoundException, which the outer
                    // catch turns into message 1016.
                    weatherMain.activityContext.startActivity(intent);
                    return;
                } catch (Exception e) {
                    StringHelper.logErrorWithBuilder(e, new StringBuilder("showDialogToManualInstall err,"), "WeatherMain");
                    Handler handler = weatherMain.handler;
                    if (handler != null) {
                        // Removing before sending keeps a single pending 1016 message if the
                        // failure repeats.
                        handler.removeMessages(1016);
                        weatherMain.handler.sendEmptyMessage(1016);
                        return;
                    }
                    return;
                }
            case 1:
                weatherMain.finish();
                return;
            case 2:
                // On a device without this settings screen, the error is only logged and the
                // action ends.
                Intent settingsIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                settingsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                settingsIntent.setData(Uri.fromParts("package", "com.vivo.weather", null));
                try {
                    weatherMain.activityContext.startActivity(settingsIntent);
                    return;
                } catch (ActivityNotFoundException e) {
                    WeatherLog.error("WeatherMain", "turnToUninstallWeatherApk() exception:" + e.getMessage());
                    return;
                }
            case 3:
                weatherMain.finish();
                return;
            case 4:
                NetworkSettingUtils.startNetworkPanel(weatherMain);
                return;
            case 5:
            case 6:
                return;
            default:
                // Dismissal is skipped once the activity is finishing or destroyed, but the
                // preference is written either way.
                if (!weatherMain.isFinishing() && !weatherMain.isDestroyed()) {
                    dialogInterface.dismiss();
                }
                PreferenceUtils.putBoolean2("transfer_incompatible", false);
                return;
        }
    }
}
