/*
 * Handles the confirm button of a dialog that resets privacy consent and clears data. It writes -1
 * to the global weather_privacy_basic setting, inserts two consent records with state 0 and resets
 * the policy state. It then clears user data for three packages through ActivityManager by
 * reflection, each reporting to the fragment's clear-data observer. The clearing runs only when
 * that observer exists and the fragment has an activity; the setting and consent writes happen in
 * every case.
 */
package com.vivo.weather;

import android.app.ActivityManager;
import android.content.DialogInterface;
import android.content.pm.IPackageDataObserver;
import android.provider.Settings;

import com.vivo.weather.utils.PermissionUtils;
import com.vivo.weather.utils.WeatherUtils;

import java.lang.reflect.Method;

import helpers.LogOutline;

public final class ClearDataClickListener implements DialogInterface.OnClickListener {

    public final WeatherSettingsFragment fragment;


    public ClearDataClickListener(WeatherSettingsFragment weatherSettingsFragment) {
        this.fragment = weatherSettingsFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        Settings.Global.putInt(WeatherApplication.getInstance().getContentResolver(), "weather_privacy_basic", -1);
        WeatherSettingsFragment weatherSettingsFragment = this.fragment;
        PermissionUtils.insertConsentRecord(PermissionUtils.JOVI_POLICY_VERSION, 11902, 0, weatherSettingsFragment.getContext());
        PermissionUtils.insertConsentRecord(PermissionUtils.POLICY_VERSION, 11980, 0, weatherSettingsFragment.getContext());
        WeatherUtils.resetPolicyState();
        // If this observer is null, no package data is cleared at all, though the writes above
        // have already happened.
        if (WeatherSettingsFragment.getClearDataObserver(weatherSettingsFragment) != null) {
            try {
                if (weatherSettingsFragment.getActivity() != null) {
                    ActivityManager activityManager = (ActivityManager) weatherSettingsFragment.getActivity().getSystemService("activity");
                    // The method is looked up with a String and an IPackageDataObserver parameter,
                    // so a platform without that signature throws NoSuchMethodException, which the
                    // catch below logs.
                    Method method = ActivityManager.class.getMethod("clearApplicationUserData", new Class[]{String.class, IPackageDataObserver.class});
                    method.setAccessible(true);
                    // The three invocations run in order; an exception from one skips those after
                    // it.
                    method.invoke(activityManager, new Object[]{"com.vivo.widgetweather", WeatherSettingsFragment.getClearDataObserver(weatherSettingsFragment)});
                    method.invoke(activityManager, new Object[]{"com.vivo.weather.provider", WeatherSettingsFragment.getClearDataObserver(weatherSettingsFragment)});
                    method.invoke(activityManager, new Object[]{"com.vivo.weather", WeatherSettingsFragment.getClearDataObserver(weatherSettingsFragment)});
                }
            } catch (Exception e) {
                LogOutline.appendAndLogError(e, new StringBuilder("clearApplicationUserData exception:"), "WeatherSettingsFragment");
            }
        }
    }
}
