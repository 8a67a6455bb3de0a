/*
 * Reads and writes boolean switches in one private preferences file, opened from LightWebConfig's
 * context. While that context is null, reads return the caller's default and writes are silently
 * dropped.
 */
package com.vivo.browser.lightweb.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.vivo.browser.lightweb.LightWebConfig;

/**
 * Stand-in for the light-web SDK: its switches in the host app's "light_web_sdk" preferences.
 */
public final class SharedPrefUtils {
    private static final String NAME = "light_web_sdk";

    private SharedPrefUtils() {
    }

    private static SharedPreferences prefs() {
        Context context = LightWebConfig.getContext();
        return context == null ? null : context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        SharedPreferences prefs = prefs();
        return prefs == null ? defaultValue : prefs.getBoolean(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            // apply changes the in-memory value at once and writes to disk later, so a read right
            // after sees the new value.
            prefs.edit().putBoolean(key, value).apply();
        }
    }
}
