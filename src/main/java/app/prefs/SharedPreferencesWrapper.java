/*
 * Implements SharedPreferences by forwarding every read, contains and listener call to delegate,
 * while edit returns the editor field rather than delegate.edit(). Both fields are public and
 * never assigned here. Callers must set delegate before any forwarded call, or it throws
 * NullPointerException. If editor is not set, edit returns null.
 */
package app.prefs;

import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import java.util.Map;
import java.util.Set;

public final class SharedPreferencesWrapper implements SharedPreferences {
    /**
     * All reads and listener registrations go to this instance unchanged.
     */
    public SharedPreferences delegate;
    /**
     * Writes go only through this object, which need not belong to delegate.
     */
    public Editor editor;

    @Override
    public Map<String, ?> getAll() {
        return delegate.getAll();
    }

    @Override
    public String getString(String key, @Nullable String defValue) {
        return delegate.getString(key, defValue);
    }

    @Override
    public Set<String> getStringSet(String key, @Nullable Set<String> defValues) {
        return delegate.getStringSet(key, defValues);
    }

    @Override
    public int getInt(String key, int defValue) {
        return delegate.getInt(key, defValue);
    }

    @Override
    public long getLong(String key, long defValue) {
        return delegate.getLong(key, defValue);
    }

    @Override
    public float getFloat(String key, float defValue) {
        return delegate.getFloat(key, defValue);
    }

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        return delegate.getBoolean(key, defValue);
    }

    @Override
    public boolean contains(String key) {
        return delegate.contains(key);
    }

    @Override
    public Editor edit() {
        // The same Editor instance is returned on every call, so separate callers share any
        // uncommitted edits.
        return editor;
    }

    @Override
    public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        // Listeners registered here are held by delegate, so they fire only for changes made
        // through delegate.
        delegate.registerOnSharedPreferenceChangeListener(listener);
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        delegate.unregisterOnSharedPreferenceChangeListener(listener);
    }
}
