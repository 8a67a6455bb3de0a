/*
 * Runs deferred work for the alert activity, with the code given at construction choosing what
 * happens. Code 0 silences the alert only once it has aged, then always swaps the expired layout
 * for the mirror layout, showing a tip with the event's start time. Any other code stops sound and
 * vibration unconditionally.
 */
package app.earthquake;

import android.view.View;

import com.vivo.weather.earthquake.EarthquakeAlertActivity;
import com.vivo.weather.earthquake.bean.EarthquakeDisplayBean;
import com.vivo.weather.utils.WeatherLog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class EarthquakeAlertRunnable implements Runnable {
    public final int code;
    public final EarthquakeAlertActivity activity;
    public EarthquakeAlertRunnable(EarthquakeAlertActivity activity,int code){
        this.code = code;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch(code){
            case 0 -> {
                WeatherLog.debug("EarthquakeAlertActivity", "updateActivityIfTimeUp.");
                // The alert stops only when more than 15000 ms (15 s) have passed since
                // lastEventTime. For example, 12 s after the event it keeps sounding, while the
                // text and layouts below are still updated.
                if (System.currentTimeMillis() - EarthquakeAlertActivity.lastEventTime > 15000L) {
                    activity.stopSound();
                    activity.stopVibrator();
                }
                // The pattern ends with a space, so the formatted time has a trailing space.
                // getStartTime is read by Date as epoch milliseconds.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss ", Locale.getDefault());
                Date dt = new Date(EarthquakeAlertActivity.displayBean.getStartTime());
                activity.mTipText.setText(activity.getString(2131689911) + sdf.format(dt));
                activity.mExpiredLayout.setVisibility(View.GONE);
                activity.mMirrorLayout.setVisibility(View.VISIBLE);
            }
            default -> {
                WeatherLog.debug("EarthquakeAlertActivity","closeSoundIfTimeUp.");
                EarthquakeDisplayBean bean = EarthquakeAlertActivity.displayBean;
                activity.stopSound();
                activity.stopVibrator();
            }
        }
    }
}
