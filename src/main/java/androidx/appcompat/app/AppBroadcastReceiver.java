package androidx.appcompat.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.weather.PreviewActivity;
import com.vivo.weather.WeatherApplication;
import com.vivo.weather.WeatherCityManagerActivity;
import com.vivo.weather.WeatherSettingsFragment;
import com.vivo.weather.utils.WeatherLog;

/**
 * The app's broadcast receivers, one per owner (the int picks it): 1 the network change monitor,
 * 2 an ad pop-up, 6 the city preview, 7 the application, 8 the city manager, 10 the settings page,
 * 11 the earthquake alert page, 12 the alert list. Each owner registers it with its own
 * filter and unregisters it when it goes away.
 */
public final class AppBroadcastReceiver extends BroadcastReceiver {
    public final int type;
    public final Object owner;

    public AppBroadcastReceiver(Object owner, int type) {
        this.owner = owner;
        this.type = type;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent != null ? intent.getAction() : null;
        if (action == null) {
            return;
        }
        switch (type) {
            case 1: {
                // Connectivity changes go to every registered listener: the active network's type
                // when connected, a reset when not.
                android.net.ConnectivityManager manager = (android.net.ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                android.net.NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
                for (Object listener : ((app.talralin.NetworkChangeMonitor) owner).listeners) {
                    if (info != null && info.isConnected()) {
                        ((app.talralin.ChangeListener) listener).onStateChanged(info.getType());
                    } else {
                        ((app.talralin.ChangeListener) listener).onReset();
                    }
                }
                return;
            }
            case 2: {
                // An ad pop-up registers close-system-dialogs (home or recents key) and goes away.
                ((app.ad.popup.BasePopupWindow) owner).dismiss();
                return;
            }
            case 6: {
                PreviewActivity activity = (PreviewActivity) owner;
                if ("com.vivo.weather.ACTION_UPDATE_SUCCESS".equals(action)) {
                    PreviewActivity.handleCityUpdated(activity, intent);
                } else if (isConfigAction(action)) {
                    activity.recreate();
                } else if (action.endsWith("_FAIL")) {
                    activity.hideLoadTransition();
                }
                return;
            }
            case 7: {
                if ("com.vivo.weather.ACTION_FINISH_ALL_ACTIVITY".equals(action)) {
                    WeatherApplication.finishAllActivities();
                } else if ("android.vivo.bbklog.action.CHANGED".equals(action)) {
                    WeatherLog.logEnabled = WeatherLog.isLogCtrlEnabled();
                } else {
                    WeatherApplication application = (WeatherApplication) owner;
                    // Date, data and language changes redraw the page shown, as a configuration
                    // change does.
                    if (application.resumeCount > 0 && application.refreshHelper != null) {
                        application.refreshHelper.onRefresh();
                    }
                }
                return;
            }
            case 8: {
                WeatherCityManagerActivity activity = (WeatherCityManagerActivity) owner;
                if (isConfigAction(action)) {
                    activity.recreate();
                } else if (!"android.intent.action.CLOSE_SYSTEM_DIALOGS".equals(action) && activity.adapter != null) {
                    activity.adapter.reloadData();
                }
                return;
            }
            case 10: {
                WeatherSettingsFragment fragment = (WeatherSettingsFragment) owner;
                if (isConfigAction(action) && fragment.getActivity() != null) {
                    fragment.getActivity().recreate();
                } else if ("android.intent.action.CLOSE_SYSTEM_DIALOGS".equals(action) && fragment.cityDialog != null) {
                    fragment.cityDialog.dismiss();
                }
                return;
            }
            case 11: {
                // The earthquake alert page: a new alert updates it in place; the home key and
                // the screen going off silence it.
                com.vivo.weather.earthquake.EarthquakeAlertActivity activity = (com.vivo.weather.earthquake.EarthquakeAlertActivity) owner;
                if ("com.vivo.weather.earthquake.update".equals(action)) {
                    activity.parseIntent(intent);
                    activity.parseEarthquakeInfo();
                    activity.updateCountDownTime();
                    activity.initUI();
                } else if ("android.intent.action.CLOSE_SYSTEM_DIALOGS".equals(action)) {
                    if ("homekey".equals(intent.getStringExtra("reason"))) {
                        activity.mAudioFocus = false;
                        activity.stopSound();
                        activity.stopVibrator();
                    }
                } else if ("android.intent.action.SCREEN_OFF".equals(action)) {
                    activity.stopSound();
                    activity.stopVibrator();
                }
                return;
            }
            case 12: {
                // The alert list registers locale, font and close-dialog actions; a locale or font
                // change redraws its host, as a configuration change does.
                // The owner is the alert list fragment or the older alert list activity.
                android.app.Activity host = owner instanceof androidx.fragment.app.Fragment
                        ? ((androidx.fragment.app.Fragment) owner).getActivity() : (android.app.Activity) owner;
                if (isConfigAction(action) && host != null) {
                    host.recreate();
                }
                return;
            }
            default:
                WeatherLog.warn("AppBroadcastReceiver", "no receiver " + type + " for " + action);
        }
    }

    private static boolean isConfigAction(String action) {
        return "android.intent.action.LOCALE_CHANGED".equals(action)
                || "android.intent.action.FONT_CONFIG_CHANGED".equals(action)
                || "com.android.settings.font_size_changed".equals(action);
    }
}
