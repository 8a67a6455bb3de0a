/*
 * Reads the name of the theme in use: ThemeResUtils gives the theme id, one query on
 * ThemeDBHelper's readable database finds its name, and the helper is closed on every path.
 */
package com.vivo.weather.theme;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.theme.ThemeResUtils;

import com.vivo.weather.utils.WeatherLog;

/**
 * The name of the theme in use, from theme.db (ThemeDBHelper); the default theme's name when the
 * theme id has no row.
 */
public final class ThemeHelper {
    private ThemeHelper() {
    }

    public static String getThemeName(Context context) {
        ThemeDBHelper helper = new ThemeDBHelper(context);
        String themeId = ThemeResUtils.getThemeId(context);
        try {
            SQLiteDatabase db = helper.getReadableDatabase();
            try (Cursor cursor = db.query("theme", new String[]{"name"}, "themeId=?", new String[]{themeId}, null, null, null)) {
                // A row whose name is null counts as no row and falls through to helper.themeName.
                if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                    return cursor.getString(0);
                }
            }
        } catch (Exception e) {
            // Any failure, such as the database not opening, is only logged and ends in the same
            // fallback.
            WeatherLog.errorWithException("ThemeHelper", "getThemeName error", e);
        } finally {
            helper.close();
        }
        return helper.themeName;
    }
}
