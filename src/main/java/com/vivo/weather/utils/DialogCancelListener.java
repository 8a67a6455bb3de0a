/*
 * Cancel listener whose action value picks which PreferenceUtils flag to clear before the tracked
 * dialogs are dismissed. DialogClickListener clears the same flags at action values one higher, so
 * one flag has different action numbers in the two classes.
 */
package com.vivo.weather.utils;

import android.content.DialogInterface;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final int action;

    public DialogCancelListener(int action) {
        this.action = action;
    }

    @Override
    public final void onCancel(DialogInterface arg0) {
        final int id = action;
        switch (id) {
            case 0:
                PreferenceUtils.mDialogRequested = false;
                PreferenceUtils.dismissDialogs();
                break;
            case 1:
                PreferenceUtils.mDialogDismissed = false;
                PreferenceUtils.dismissDialogs();
                break;
            case 2:
                PreferenceUtils.mLoadingShowing = false;
                PreferenceUtils.dismissDialogs();
                break;
            case 3:
                PreferenceUtils.mLoadingPending = false;
                PreferenceUtils.dismissDialogs();
                break;
            case 4:
                PreferenceUtils.mDialogReshow = false;
                PreferenceUtils.dismissDialogs();
                break;
            case 5:
                // Dismisses first, then adds one to the value read for cancel_num and stores it
                // back; putInt2 takes the value before the key.
                PreferenceUtils.dismissDialogs();
                PreferenceUtils.putInt2(PreferenceUtils.getInt2("cancel_num", 1) + 1, "cancel_num");
                break;
            // Any other value only clears WeatherUtils.locationDialogShowing and logs; it does not
            // call dismissDialogs.
            default: {
                WeatherUtils.locationDialogShowing = false;
                WeatherLog.debug("showNoNetworkDialog", "onCancel");
                break;
            }
        }
}}
