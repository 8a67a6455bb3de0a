/*
 * Reacts to a dialog being cancelled for one of two owners, chosen by kind. Kind 0 treats the
 * target as WeatherMain. Every other kind treats it as a WeatherSettingsFragment, whose cancel
 * either consumes a pending cityListFlag or reports a failed result to a registered callback.
 */
package com.vivo.weather;

import android.content.DialogInterface;

import com.vivo.weather.utils.MultiPurposeHelper;
import com.vivo.weather.utils.ResultCallback2;

public final class CancelListener implements DialogInterface.OnCancelListener {
    public final Object target;
    public final int kind;

    public CancelListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        WeatherSettingsFragment weatherSettingsFragment;
        WeatherMain weatherMain;
        // Any kind other than 0 falls to the default branch, so the target must then be a
        // WeatherSettingsFragment or the cast throws.
        switch (this.kind) {
            default:
                weatherSettingsFragment = (WeatherSettingsFragment) this.target;
                // A set cityListFlag is only cleared; the callback fires only when the flag was
                // already false, and it receives -1 and an empty string.
                if (!weatherSettingsFragment.cityListFlag) {
                    weatherSettingsFragment.emptyValue = "--";
                    ResultCallback2 locationDialogResultListener = (ResultCallback2) MultiPurposeHelper.getInstance(weatherSettingsFragment.hostActivity).quaternary;
                    if (locationDialogResultListener != null) {
                        locationDialogResultListener.onResult(-1, "");
                        return;
                    }
                    return;
                }
                weatherSettingsFragment.cityListFlag = false;
                return;
            case 0:
                // dialogShowing is cleared before handleDialogCancel runs, so that handler already
                // sees the dialog as not showing.
                weatherMain = (WeatherMain) this.target;
                weatherMain.dialogShowing = false;
                weatherMain.handleDialogCancel();
        }
    }
}
