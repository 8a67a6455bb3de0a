/*
 * Writes single values into the SharedPreferences it wraps. Each save opens an editor and commits
 * synchronously, so the value is persisted when the call returns.
 */
package app.gartavia;

import android.content.SharedPreferences;

/**
 * 封装SharedPreferences的写入
 *
 */
public final class PreferenceStore {

    /**
     * Must be set before any save; loadConfig assigns it right after creating the store.
     */
    public SharedPreferences preferences;

    public final void saveString(String key, String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public final void saveBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public final void saveInt(int i, String key) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, i);
        editor.commit();
    }

}
