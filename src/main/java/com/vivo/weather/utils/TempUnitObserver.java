/*
 * Watches content changes for the temperature unit and forwards the current unit to a handler. The
 * Uri form of onChange filters to the temperature-unit URI and the local weather table. The
 * boolean form then skips self changes, reads the temperatureunit column of the first row through
 * an unstable provider client, and sends it as arg1 of message 1017, dropping any pending one
 * first. The context and handler fields must be set before a change arrives; the handler passed to
 * the constructor goes only to ContentObserver.
 */
package com.vivo.weather.utils;

import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import app.ui.LocalWeatherTable;

public final class TempUnitObserver extends ContentObserver {
    public Context context;
    public Handler handler;

    @Override
    public final void onChange(boolean selfChange, Uri uri) {
        WeatherLog.debug("TempUnitContentObserver", "onChange uri = " + uri);
        // Other URIs are ignored; both listed ones lead to the same re-read.
        if (WeatherUtils.temperatureUnitUri.equals(uri) || LocalWeatherTable.CONTENT_URI.equals(uri)) {
            onChange(selfChange);
        }
    }

    @Override
    public final void onChange(boolean selfChange) {
        Handler handler = this.handler;
        super.onChange(selfChange);
        WeatherLog.info("TempUnitContentObserver", "onChange tempunit has changed");
        // Changes that this observer's own process made are not re-read.
        if (selfChange) {
            return;
        }
        Cursor cursor = null;
        try {
            ContentResolver contentResolver = this.context.getContentResolver();
            Uri uri = LocalWeatherTable.CONTENT_URI;
            // An unstable client lets a crash of the provider process surface here as an exception
            // instead of ending this process.
            ContentProviderClient acquireUnstableContentProviderClient = contentResolver.acquireUnstableContentProviderClient(uri);
            try {
                cursor = acquireUnstableContentProviderClient.query(uri, new String[]{"temperatureunit"}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int unit = cursor.getInt(0);
                    WeatherLog.debug("TempUnitContentObserver", "onChange unit: " + unit);
                    // Removing a pending 1017 first keeps only the latest unit queued when changes
                    // arrive in quick succession.
                    handler.removeMessages(1017);
                    Message obtainMessage = handler.obtainMessage(1017);
                    obtainMessage.arg1 = unit;
                    handler.sendMessage(obtainMessage);
                }
            } catch (Throwable th) {
                if (acquireUnstableContentProviderClient != null) {
                    try {
                        acquireUnstableContentProviderClient.close();
                    } catch (Throwable th2) {
                        th.addSuppressed(th2);
                    }
                }
                throw th;
            }
            acquireUnstableContentProviderClient.close();
        } catch (Exception e) {
            WeatherLog.error("TempUnitContentObserver", "onChange error: " + e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * This handler is the one ContentObserver dispatches onChange on; the handler field is
     * separate and is assigned afterwards.
     */
    public TempUnitObserver(Handler handler) {
        super(handler);
    }
}
