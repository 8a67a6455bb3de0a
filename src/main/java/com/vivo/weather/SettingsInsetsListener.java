package com.vivo.weather;

import android.view.View;
import android.view.WindowInsets;

/**
 * The settings dialog takes its size again whenever the window insets change (rotation, split
 * screen, navigation bar); the insets pass on unchanged.
 */
public final class SettingsInsetsListener implements View.OnApplyWindowInsetsListener {
    public final WeatherSettingDialogActivity activity;

    public SettingsInsetsListener(WeatherSettingDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        activity.updateLayoutSize();
        return view.onApplyWindowInsets(insets);
    }
}
