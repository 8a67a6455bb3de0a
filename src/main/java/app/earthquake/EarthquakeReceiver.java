/*
 * Broadcast receiver for EarthquakeFragment whose behavior is chosen by kind. Kind 0 handles
 * locate results: on failure it closes a showing popup, shows a toast and unregisters the dialog
 * receiver; on success it closes the popup, opens the switch activity and unregisters. Any other
 * kind watches system dialog closes. When the reason is the home key, it reloads the stored switch
 * value into the fragment's field and the switch preference.
 */
package app.earthquake;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.weather.utils.PreferenceUtils;
import com.vivo.weather.utils.WeatherLog;

import helper.LogHelper;

public final class EarthquakeReceiver extends BroadcastReceiver
{
    public int kind;
    public final EarthquakeFragment fragment;

    public EarthquakeReceiver(EarthquakeFragment fragment, int kind)
    {
        this.kind = kind;
        this.fragment = fragment;
    }

    /**
     * The one-argument form builds the kind 0 locate receiver.
     */
    public EarthquakeReceiver(EarthquakeFragment fragment)
    {
        this(fragment, 0);
    }

    /**
     * The marker argument is never read; it only selects kind 1, the system dialog receiver.
     */
    public EarthquakeReceiver(EarthquakeFragment fragment, Object marker)
    {
        this(fragment, 1);
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        int receiverKind = this.kind;
        EarthquakeFragment earthquakeFragment = this.fragment;

        switch (receiverKind)
        {
        case 0:
            if (intent == null)
            {
                WeatherLog.verbose("EarthquakeFragment", "LocalReceiver onReceiver intent is null, return.");
            }
            else
            {
                String action = intent.getAction();

                // Logs the action and checks it against the expected one
                if (LogHelper.logAndMatch("LocalReceiver:", action, "EarthquakeFragment", "com.vivo.weather.ACTION_LOCATE_FAIL", action))
                {
                    Dialog popupDialog = earthquakeFragment.mPopupDialog;

                    // The toast shows only when a popup was actually open, but the receiver is
                    // unregistered in either case.
                    if (popupDialog != null && popupDialog.isShowing())
                    {
                        earthquakeFragment.dismissPopup();
                        PreferenceUtils.showToast(earthquakeFragment.activity, 2131690227);
                    }

                    earthquakeFragment.unregisterDialogReceiver();
                }
                else if ("com.vivo.weather.ACTION_LOCATE_SUCCESS".equals(action))
                {
                    int defaultStateValue = EarthquakeFragment.defaultState;
                    // Closes the popup first, then opens the switch activity, then unregisters the
                    // receiver.
                    earthquakeFragment.dismissPopup();
                    earthquakeFragment.openSwitchActivity();
                    earthquakeFragment.unregisterDialogReceiver();
                }
            }

            break;
        default:
            if (intent == null)
            {
                WeatherLog.verbose("EarthquakeFragment", "MyReceiver onReceiver intent is null, return.");
            }
            else
            {
                String systemAction = intent.getAction();

                if (LogHelper.logAndMatch("MyReceiver:", systemAction, "EarthquakeFragment", "android.intent.action.CLOSE_SYSTEM_DIALOGS", systemAction))
                {
                    String reason = intent.getStringExtra("reason");

                    if (LogHelper.logAndMatch("MyReceiver,reason:", reason, "EarthquakeFragment", "homekey", reason))
                    {
                        // Reads the saved value with false as the default, so the fragment field
                        // and the switch both return to the stored state after a home key press.
                        boolean switchValue = PreferenceUtils.getBoolean2("key_earthquake_switch_value", false);
                        earthquakeFragment.key_earthquake_switch_value = switchValue;
                        earthquakeFragment.switchPreference.setChecked(switchValue);
                    }
                }
            }
        }
    }
}
