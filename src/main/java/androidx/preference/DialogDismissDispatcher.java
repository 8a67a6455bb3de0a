package androidx.preference;

import android.content.DialogInterface;

import app.earthquake.alert.EarthquakeAlertSettingFragment;

import com.vivo.weather.utils.PreferenceUtils;
import com.vivo.weather.utils.WeatherLog;

/**
 * Dialog dismiss listener; r chooses what is let go when the dialog of s closes.
 * Kinds: 2 privacy dialog (logged), 3 EarthquakeFragment (the shared location dialog), 4 loading
 * dialog of the earthquake switch (logged), 5 EarthquakeAlertSettingFragment (its night warning
 * tips dialog).
 */
public final class DialogDismissDispatcher implements DialogInterface.OnDismissListener {
    public final int r;
    public final Object s;

    public DialogDismissDispatcher(Object obj, int i) {
        this.r = i;
        this.s = obj;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialog) {
        switch (this.r) {
            case 3:
                if (PreferenceUtils.dialog == dialog) {
                    PreferenceUtils.dialog = null;
                }
                return;
            case 5: {
                EarthquakeAlertSettingFragment fragment = (EarthquakeAlertSettingFragment) this.s;
                if (fragment.nightWarningTipsDialog == dialog) {
                    fragment.nightWarningTipsDialog = null;
                }
                return;
            }
            default:
                WeatherLog.debug("DialogDismiss", "dismissed, kind " + this.r);
                return;
        }
    }
}
