package com.vivo.weather;

import android.content.DialogInterface;

import com.vivo.weather.utils.WeatherUtils;

/**
 * On show, a task is posted to the dialog view after 200 ms, and the clickable text is styled and
 * given a click handler. When dialogView is null, nothing is done, even if clickableText exists.
 */
public final class SettingsDialogShowListener implements DialogInterface.OnShowListener {

    public final WeatherSettingsFragment fragment;

    public SettingsDialogShowListener(WeatherSettingsFragment weatherSettingsFragment) {
        this.fragment = weatherSettingsFragment;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialog) {
        if (fragment.cityDialog.dialogView != null) {
            fragment.cityDialog.dialogView.postDelayed(new TaskRunnable(
                this, 10, fragment.cityDialog.dialogView), 200);
            if (fragment.cityDialog.clickableText != null) {
                WeatherUtils.applyClickableTextStyle(fragment.cityDialog.clickableText);
                fragment.cityDialog.clickableText.setOnClickListener(
                        new ClickDispatcher(this, 3));
            }
        }
    }
}
