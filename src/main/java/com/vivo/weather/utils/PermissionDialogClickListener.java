/*
 * Button listener for the location and permission dialogs, where the action value picks what
 * follows a click: clearing a PreferenceUtils flag and opening a location or app-details settings
 * screen, counting a settings visit and requesting background location, or closing the dialog and
 * finishing every activity. Except for the last, each branch dismisses the tracked dialogs before
 * opening the next screen.
 */
package com.vivo.weather.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.core.app.ActivityCompat;

import com.vivo.weather.WeatherApplication;

import android.app.Dialog;

public final class PermissionDialogClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final Activity activity;

    public PermissionDialogClickListener(Activity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
       final int id = action;
       final Activity mSubActivity = activity;
       switch (id) {
            case 0: {
                PreferenceUtils.mDialogRequested = false;
                PreferenceUtils.dismissDialogs();
                // Tries the settings app's own location-info action first; results return to the
                // activity with request code 2002.
                Intent mIntent = new Intent("com.vivo.settings.action.LOCATION_INFO_SERVICES");
                mIntent.setPackage("com.android.settings");
                try {
                    mSubActivity.startActivityForResult(mIntent, 2002);
                } catch (ActivityNotFoundException e) {
                    WeatherLog.errorWithException("DialogUtils", "ActivityNotFoundException", e);
                    // The fallback is the standard location source settings screen under the same
                    // request code, so both screens report back under one code.
                    Intent intent = new Intent();
                    intent.setAction(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    if (mSubActivity != null) {
                        try {
                            mSubActivity.startActivityForResult(intent, 2002);
                        } catch (ActivityNotFoundException mE) {
                            WeatherLog.errorWithException("DialogUtils", "isGpsLocationEnabled >Android9.0 onCheckedChanged ActivityNotFoundException", mE);
                        }
                    }
                }
                break;
            }
            case 1: {
                PreferenceUtils.mDialogDismissed = false;
                PreferenceUtils.dismissDialogs();
                Intent intent2 = new Intent();
                intent2.setAction(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                try {
                    // Action 1 goes straight to the standard location settings and reports back
                    // under request code 2001 instead.
                    mSubActivity.startActivityForResult(intent2, 2001);
                } catch (ActivityNotFoundException e) {
                    WeatherLog.errorWithException("DialogUtils", "isGpsLocationEnabled=false onCheckedChanged ActivityNotFoundException", e);
                }
                break;
            }
            case 2: {
                PreferenceUtils.mDialogReshow = false;
                PreferenceUtils.dismissDialogs();
                // Opens the system application details page for this app's package in a new task.
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", "com.vivo.weather", null));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mSubActivity.startActivity(intent);
                break;
            }
            case 3: {
                PreferenceUtils.dismissDialogs();
                // Counts each time this button is taken by adding one to setting_num before asking
                // for background location with request code 0.
                PreferenceUtils.putInt2(PreferenceUtils.getInt2("setting_num", 0) + 1, "setting_num");
                final Dialog privacyDialog = PermissionUtils.policyAlertDialog;
                WeatherLog.debug("PermissionUtils", "requestBackLocationPermission.");
                ActivityCompat.requestPermissions(mSubActivity, new String[] {
                        "android.permission.ACCESS_BACKGROUND_LOCATION"
                }, 0);
                break;
            }
            default: {
                // Dismisses this dialog only while its activity is alive, then finishes all
                // activities either way.
                if (!mSubActivity.isDestroyed() && !mSubActivity.isFinishing()) {
                    dialog.dismiss();
                }
                WeatherApplication.finishAllActivities();
                break;
            }
        }
}}
