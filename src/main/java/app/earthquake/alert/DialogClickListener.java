/*
 * Serves two unrelated dialogs, and the constructor used decides which. The fragment constructor
 * sets mode 0 for the intensity threshold list. The SharedPreferences constructor sets mode 1 for
 * a prompt that stores a flag and sets the LBS state to 1.
 */
package app.earthquake.alert;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;

import androidx.fragment.app.LogStringUtils;

import com.vivo.weather.utils.WeatherUtils;
import java.util.ArrayList;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    /**
     * In mode 1 this holds the SharedPreferences and in mode 0 the intensity list. The casts in
     * onClick rely on mode matching the constructor used.
     */
    public final Object preferences;
    public final Object context;


    public DialogClickListener(SharedPreferences sp, Activity context) {
        this.mode = 1;
        this.preferences = sp;
        this.context = context;
    }

    public DialogClickListener(EarthquakeAlertSettingFragment fragment, ArrayList intensityList) {
        this.mode = 0;
        this.context = fragment;
        this.preferences = intensityList;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.mode) {
            case 0:
                LogStringUtils.s("showIntensityThreholdDialogList onClick = ", which, "EarthquakeRouterActivity");
                EarthquakeAlertSettingFragment fragment = (EarthquakeAlertSettingFragment) this.context;
                View view = fragment.rootView;
                if (view != null) {
                    // The chosen index is handed on after a 200 ms delay posted on the root view.
                    // If rootView is null, the selection is dropped.
                    view.postDelayed(new com.google.android.material.datepicker.ValueTaskDispatcher(which, 12, this), 200L);
                }
                break;

            default:
                SharedPreferences sp = (SharedPreferences) this.preferences;
                sp.edit().putBoolean("sp_key_twza", true).apply();
                WeatherUtils.getInstance();
                WeatherUtils.setLbsState(1);
                Activity activity = (Activity) this.context;
                // The flag and LBS state are written before this check. Only the dismiss is
                // skipped once the activity is finishing or destroyed.
                if (!activity.isDestroyed() && !activity.isFinishing()) {
                    dialogInterface.dismiss();
                }
                break;
        }
    }
}
