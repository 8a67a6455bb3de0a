package com.vivo.weather;

import com.torviria.widget.components.switches.VMoveBoolButton;
import com.vivo.weather.utils.PreferenceUtils;
import app.dialog.listener.DialogCancelListener;
import switches.listeners.MoveBoolButtonListener;

/**
 * Reacts to the move switch in the settings fragment.
 */
public final class SwitchChangeHandler implements MoveBoolButtonListener {

    public final WeatherSettingsFragment settingsFragment;

    public SwitchChangeHandler(final WeatherSettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public final void onButtonChanged(VMoveBoolButton b) {
        int defaultFlag = WeatherSettingsFragment.DEFAULT_FLAG;
        final WeatherSettingsFragment weatherSettingsFragment = settingsFragment;
        // When the button is checked nothing happens. Otherwise a confirmation dialog is
        // shown with a title, content and a cancel button.
        if (!b.isChecked()) {
            PreferenceUtils.showDialog(weatherSettingsFragment.hostActivity,
                    weatherSettingsFragment.hostActivity.getString(R.string.auto_switch_theme_dialog_content), null,
                    weatherSettingsFragment.hostActivity.getString(R.string.auto_switch_theme_dialog_title), null,
                    weatherSettingsFragment.hostActivity.getString(R.string.btn_cancel),
                    new DialogClickListener(weatherSettingsFragment, 2),
                    new DialogClickHandler(0),
                    new DialogCancelListener(null, 1), false, false);
        }
    }
}
