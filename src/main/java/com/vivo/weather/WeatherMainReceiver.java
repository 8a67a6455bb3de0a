package com.vivo.weather;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.weather.utils.WeatherLog;

/**
 * WeatherMain's broadcasts: a city added, removed or reordered (or the local city located, or
 * the list reset) reloads the pages; a language or font change rebuilds the screen; closing the
 * system dialogs closes the menu.
 */
public final class WeatherMainReceiver extends BroadcastReceiver {
    public final WeatherMain main;

    public WeatherMainReceiver(WeatherMain main) {
        this.main = main;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent != null ? intent.getAction() : null;
        WeatherLog.debug("WeatherMain", "WeatherMainReceiver onReceive:" + action);
        if (action == null || main.isFinishing() || main.isDestroyed()) {
            return;
        }
        switch (action) {
            case "android.intent.action.LOCALE_CHANGED":
            case "android.intent.action.FONT_CONFIG_CHANGED":
            case "com.android.settings.font_size_changed":
                main.recreate();
                break;
            case "android.intent.action.CLOSE_SYSTEM_DIALOGS":
                if (main.listPopup != null && main.popupShowing) {
                    main.listPopup.dismiss();
                }
                break;
            default:
                WeatherFragmentPagerAdapter adapter = main.pagerAdapter;
                if (adapter != null) {
                    adapter.reloadCursor();
                    adapter.reloadFragments();
                    adapter.notifyChanged();
                }
                main.updateWeatherInfo();
                break;
        }
    }
}
