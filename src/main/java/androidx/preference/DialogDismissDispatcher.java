package androidx.preference;

import android.content.DialogInterface;

import app.earthquake.alert.EarthquakeAlertSettingFragment;

import com.vivo.weather.utils.PreferenceUtils;
import com.vivo.weather.utils.WeatherLog;

/**
 * Dialog dismiss listener; kind chooses what is let go when the dialog of target closes.
 * Kinds: 2 privacy dialog (logged), 3 EarthquakeFragment (the shared location dialog), 4 loading
 * dialog of the earthquake switch (logged), 5 EarthquakeAlertSettingFragment (its night warning
 * tips dialog).
 */
public final class DialogDismissDispatcher implements DialogInterface.OnDismissListener {
    public final int kind;
    public final Object target;

    public DialogDismissDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialog) {
        switch (this.kind) {
            case 3:
                if (PreferenceUtils.dialog == dialog) {
                    PreferenceUtils.dialog = null;
                }
                return;
            case 5: {
                EarthquakeAlertSettingFragment fragment = (EarthquakeAlertSettingFragment) this.target;
                if (fragment.nightWarningTipsDialog == dialog) {
                    fragment.nightWarningTipsDialog = null;
                }
                return;
            }
            default:
                WeatherLog.debug("DialogDismiss", "dismissed, kind " + this.kind);
                return;
        }
    }
}
