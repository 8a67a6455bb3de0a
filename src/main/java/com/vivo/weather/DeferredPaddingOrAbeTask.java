/*
 * Runs one of two deferred jobs, chosen by the constructor that built it. One applies left, right
 * and bottom padding to the city manager list, with the top padding forced to zero. The other
 * writes a single consent record into a content provider. The consent job reuses the three int
 * fields to carry type, version and agree, so their names fit only the padding job.
 */
package com.vivo.weather;

import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.icu.util.TimeZone;
import android.net.Uri;

import com.vivo.weather.utils.PermissionUtils;
import com.vivo.weather.utils.WeatherLog;

public final class DeferredPaddingOrAbeTask implements Runnable {
    public final int mode;
    public final int paddingLeft;
    public final int paddingRight;
    public final int paddingBottom;
    public final android.content.Context context;

    public DeferredPaddingOrAbeTask(int type, int version, int agree, android.content.Context context) {
        mode = 1;
        paddingLeft = type;
        paddingRight = version;
        paddingBottom = agree;
        this.context = context;
    }

    public DeferredPaddingOrAbeTask(WeatherCityManagerActivity activity, int paddingLeft, int paddingRight, int paddingBottom) {
        mode = 0;
        context = activity;
        this.paddingLeft = paddingLeft;
        this.paddingRight = paddingRight;
        this.paddingBottom = paddingBottom;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                ((WeatherCityManagerActivity) context).recyclerView.setPadding(paddingLeft, 0, paddingRight, paddingBottom);
                break;
            default:
                // Each record holds the app's package name, the given version, type and agree
                // values, the current wall-clock time in milliseconds, the default zone's
                // standard-time display name and a constant state of 1.
                WeatherLog.debug("PermissionUtils", "insertToABE,type:" + paddingLeft + ",version:" + paddingRight + ",agree:" + paddingBottom);
                ContentValues contentValues = new ContentValues();
                contentValues.put("package_name", "com.vivo.weather");
                contentValues.put("version", paddingRight);
                contentValues.put("timestamp", Long.valueOf(System.currentTimeMillis()));
                contentValues.put("type", paddingLeft);
                contentValues.put("timezone", TimeZone.getDefault().getDisplayName(false, 0));
                contentValues.put("agree", paddingBottom);
                contentValues.put("state", 1);
                try {
                    ContentResolver contentResolver = context.getContentResolver();
                    Uri uri = PermissionUtils.CONSET_PROVIDER_URI;
                    // An unstable client keeps a crash in the provider's process from taking this
                    // process down with it.
                    ContentProviderClient contentProviderClient = contentResolver.acquireUnstableContentProviderClient(uri);
                    // On failure the inner handler closes the client, attaches any close error as
                    // suppressed and rethrows so the outer catch logs it; Exceptions never leave
                    // run, but Errors do.
                    try {
                        contentProviderClient.insert(uri, contentValues);
                    } catch (Throwable error) {
                        if (contentProviderClient != null) {
                            try {
                                contentProviderClient.close();
                            } catch (Throwable closeError) {
                                error.addSuppressed(closeError);
                            }
                        }
                        throw error;
                    }
                    contentProviderClient.close();
                } catch (Exception e) {
                    WeatherLog.errorWithException("PermissionUtils", "insert values error!", e);
                }
                break;
        }
    }
}
