package com.vivo.weather;

import android.content.DialogInterface;

import com.vivo.weather.utils.WeatherUtils;

/**
 * On show, a task is posted to the sheet's close button after 200 ms, and the sheet title is
 * styled and given a click handler. When the close button is null, nothing is done, even if the
 * title exists.
 */
public final class SettingsDialogShowListener implements DialogInterface.OnShowListener {

    public final WeatherSettingsFragment fragment;

    public SettingsDialogShowListener(WeatherSettingsFragment weatherSettingsFragment) {
        this.fragment = weatherSettingsFragment;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialog) {
        if (fragment.cityDialog.closeButton != null) {
            fragment.cityDialog.closeButton.postDelayed(new TaskRunnable(
                this, 10, fragment.cityDialog.closeButton), 200);
            if (fragment.cityDialog.titleView != null) {
                WeatherUtils.applyClickableTextStyle(fragment.cityDialog.titleView);
                fragment.cityDialog.titleView.setOnClickListener(
                        new ClickDispatcher(this, 3));
            }
        }
    }
}
