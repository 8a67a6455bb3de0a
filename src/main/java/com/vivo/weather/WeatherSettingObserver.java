/*
 * Content observer for the application, with two roles chosen by type. Type 0 handles the
 * three-argument onChange: when the URI is lbsStateUri it reads row 1 of the local weather table
 * and sets WeatherApplication.cachedPolicyStatus to 1 if its lbsstate column is 1, else 0. Type 1
 * handles the one-argument onChange by reading the user experience system setting and storing
 * whether it equals 1 in WeatherApplication.privacyAgreed. Each type passes the other form
 * straight to the base class.
 */
package com.vivo.weather;

import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;

import com.vivo.weather.utils.SystemPropertyUtils;

import app.ui.LocalWeatherTable;
import helpers.LogOutline;

public final class WeatherSettingObserver extends ContentObserver {
    public final int type;
    public final WeatherApplication application;

    @Override
    public final void onChange(boolean selfChange, Uri uri, int v) {
        switch (this.type) {
            case 0:
                // The two-argument form runs first; in the base class it reaches the one-argument
                // form, which for type 0 ends in the base implementation.
                onChange(selfChange, uri);
                if (uri.equals(WeatherApplication.lbsStateUri)) {
                    // Starting at 0 means any failure in the query below leaves the status at 0.
                    int p1State = 0;
                    ContentProviderClient localWeatherClient = null;
                    Cursor cursor = null;
                    try {
                        ContentResolver resolver = this.application.getContentResolver();
                        Uri uri2 = LocalWeatherTable.CONTENT_URI;
                        try {
                            // acquireUnstableContentProviderClient returns null when no provider
                            // matches; the query then throws, the outer catch logs it, and the
                            // status stays 0.
                            localWeatherClient = resolver.acquireUnstableContentProviderClient(uri2);
                            cursor = localWeatherClient.query(uri2, null, "_id=1", null, null);
                            // The status is 1 only when a cursor exists, has a first row and its
                            // lbsstate value is 1; a missing row or any other value gives 0.
                            p1State = (cursor == null || !cursor.moveToFirst() || cursor.getInt(cursor.getColumnIndex("lbsstate")) != 1) ? 0 : 1;
                        } finally {
                            // The nested finally still closes the client when closing the cursor
                            // throws.
                            try {
                                if (cursor != null) {
                                    cursor.close();
                                }
                            } finally {
                                if (localWeatherClient != null) {
                                    localWeatherClient.close();
                                }
                            }
                        }
                    } catch (Exception e) {
                        LogOutline.appendAndLogError(e, new StringBuilder("isLbs query error : "), "WeatherApplication");
                    }
                    if (p1State != 0) {
                        WeatherApplication.cachedPolicyStatus = 1;
                    } else {
                        WeatherApplication.cachedPolicyStatus = 0;
                    }
                    LogOutline.appendAndLogInt(new StringBuilder("isLbs onChange: "), WeatherApplication.cachedPolicyStatus, "WeatherApplication");
                }
                return;
            default:
                super.onChange(selfChange, uri, v);
                return;
        }
    }

    @Override
    public final void onChange(boolean selfChange) {
        switch (this.type) {
            case 1: {
                super.onChange(selfChange);
                Class propertiesClass = SystemPropertyUtils.systemPropertiesClass;
                ContentResolver contentResolver = WeatherApplication.instance.getBaseContext().getContentResolver();
                String ueipKey = SystemPropertyUtils.USER_EXPERIENCE_KEY;
                boolean ueipOpen = false;
                // The setting defaults to 0 when absent, so only a stored 1 counts as open; any
                // other value, such as 2, gives false.
                if (Settings.System.getInt(contentResolver, ueipKey, 0) == 1) {
                    ueipOpen = true;
                }
                LogOutline.concatAndLogBoolean("isUEIPOpen : ", ueipOpen, "SystemPropertyUtils");
                WeatherApplication.privacyAgreed = ueipOpen;
                LogOutline.appendAndLogBoolean(new StringBuilder("mPlanContentObserver onChange, mUserPermitted  is"), WeatherApplication.privacyAgreed, "WeatherApplication");
                return;
            }
            default:
                super.onChange(selfChange);
                return;
        }
    }

    public WeatherSettingObserver(WeatherApplication application, Handler handler, int type) {
        super(handler);
        this.type = type;
        this.application = application;
    }
}
