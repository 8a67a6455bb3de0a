package com.vivo.weather.utils;

import android.os.Environment;

import com.vivo.weather.WeatherApplication;

import java.io.File;

/**
 * Deletes the provider APK copied out for installing (external documents
 * /vivoWeather/provider/) once the install has ended.
 */
public final class DeleteProviderFilesTask implements Runnable {
    @Override
    public void run() {
        File dir = WeatherApplication.instance.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
        if (dir == null) {
            return;
        }
        UpgradeProviderUtils.deleteRecursively(new File(dir, "vivoWeather/provider"));
    }
}
