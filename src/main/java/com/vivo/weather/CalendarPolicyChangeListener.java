/*
 * Receives shared preference change callbacks and compares each changed key with the calendar
 * policy key.
 */
package com.vivo.weather;

import android.content.SharedPreferences;

public final class CalendarPolicyChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String str) {
        str.equals("sp_key_calendar_policy");
    }
}
