/*
 * Read-only content provider that answers one URI with the earthquake switch read through
 * PreferenceUtils. For that URI, query returns a one-row, one-column cursor holding 1 or 0, and
 * for any other URI it returns null. Insert, update and delete change nothing, and getType returns
 * an empty string.
 */
package com.vivo.weather.common;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.vivo.weather.utils.PreferenceUtils;
import com.vivo.weather.utils.WeatherLog;

public class WeatherProvider extends ContentProvider {
    public static final Uri earthquakeSwitchUri = Uri.parse
            ("content://com.vivo.weather/earthquake_switch_value");

    @Override
    public final boolean onCreate() {
        // Returning true reports the provider as loaded; there is nothing to open.
        return true;
    }

    @Override
    public final Cursor query(Uri uri, String[] projection,
                        String selection, String[] selectionArgs, String sortOrder) {
        try {
            if (earthquakeSwitchUri.equals(uri)) {
                //状态值0代表关闭，1代表开启
                boolean switchState = PreferenceUtils.getBoolean2("key_earthquake_switch_value", false);
                // The boolean becomes an int column: true gives a row of 1, while false or the
                // false default gives 0.
                int switchStateValue = switchState ? 1 : 0;
                MatrixCursor cursor = new MatrixCursor(new String[]{"earthquake_switch_value"});
                cursor.addRow(new Object[]{switchStateValue});
                return cursor;
            }
        } catch (Exception e) {
            // Errors are logged and the method falls through to return null, the same result as an
            // unknown URI.
            WeatherLog.debugWithThrowable("WeatherProvider", "query error!", e);
        }
        return null;
    }

    @Override
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public final String getType(Uri uri) {
        return "";
    }

    @Override
    public final Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public final int update(
            Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
