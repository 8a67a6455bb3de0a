package com.vivo.weather;

import androidx.preference.Preference;

import com.torviria.widget.components.switches.VMoveBoolButton;
import com.vivo.weather.utils.PreferenceUtils;
import app.dialog.listener.DialogCancelListener;
import switches.listeners.MoveBoolButtonListener;

/**
 * Reacts to the move switch in the settings fragment.
 */
public final class SwitchChangeHandler implements MoveBoolButtonListener, Preference.OnPreferenceChangeListener {

    public final WeatherSettingsFragment settingsFragment;

    public SwitchChangeHandler(final WeatherSettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public final void onButtonChanged(VMoveBoolButton b) {
        // When the button is checked nothing happens. Otherwise a confirmation dialog is
        // shown with a title, content and a cancel button.
        if (!b.isChecked()) {
            showDialog();
        }
    }

    /**
     * A notice switch of the settings screen while the app's notices are blocked: turning it on
     * is refused and the dialog offers the system's notification settings.
     */
    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        if (Boolean.TRUE.equals(newValue)) {
            showDialog();
        }
        return false;
    }

    public final void showDialog() {
        int defaultFlag = WeatherSettingsFragment.DEFAULT_FLAG;
        final WeatherSettingsFragment weatherSettingsFragment = settingsFragment;
        PreferenceUtils.showDialog(weatherSettingsFragment.hostActivity,
                weatherSettingsFragment.hostActivity.getString(R.string.auto_switch_theme_dialog_content), null,
                weatherSettingsFragment.hostActivity.getString(R.string.auto_switch_theme_dialog_title), null,
                weatherSettingsFragment.hostActivity.getString(R.string.btn_cancel),
                new DialogClickListener(weatherSettingsFragment, 2),
                new DialogClickHandler(0),
                new DialogCancelListener(null, 1), false, false);
    }
}
