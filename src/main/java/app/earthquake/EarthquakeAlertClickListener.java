/*
 * Handles taps on the earthquake alert screen, with the action picked by the code fixed at
 * construction. Code 0 silences the alert and closes the activity. Code 1 reports the click and
 * opens refuge locations on a map. Code 2 reports the click and opens the dialer with the
 * activity's contact number. Any other code toggles sound and vibration. Every branch works
 * directly on the activity's public sound and vibration methods and fields.
 */
package app.earthquake;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.sound.EarthquakeUtils;
import com.vivo.weather.earthquake.EarthquakeAlertActivity;
import com.vivo.weather.earthquake.bean.EarthquakeDisplayBean;
import com.vivo.weather.utils.DcReporter;
import com.vivo.weather.utils.WeatherLog;

public final class EarthquakeAlertClickListener implements View.OnClickListener {
    public final int code;
    public final EarthquakeAlertActivity activity;
    public EarthquakeAlertClickListener(EarthquakeAlertActivity activity,int code){
        this.code = code;
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        // One listener class backs four actions, so the code passed at construction decides the
        // branch and any unknown value falls into the sound toggle.
        switch (code){
            case 0 -> {
                EarthquakeDisplayBean bean = EarthquakeAlertActivity.displayBean;
                activity.stopSound();
                activity.stopVibrator();
                // Sound and vibration are stopped before finish, so the alert goes quiet even
                // while the activity is still closing.
                activity.finish();
            }
            case 1 -> {
                WeatherLog.debug("EarthquakeAlertActivity","view refuge in map.");
                DcReporter.getInstance();
                DcReporter.reportEarthquakeAlertButtonClick(1);
                // Unlike code 0, this branch does not finish the activity; it only silences the
                // alert after handing off to the map.
                EarthquakeUtils.viewRefugeInMap(activity.activity, "0");
                activity.stopSound();
                activity.stopVibrator();
            }
            case 2 -> {
                WeatherLog.debug("EarthquakeAlertActivity","call phone click.");
                DcReporter.getInstance();
                DcReporter.reportEarthquakeAlertButtonClick(2);
                // ACTION_DIAL only fills the dialer with the number and the user still places the
                // call, so no call permission is needed here.
                Intent workmanageIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + activity.mContactNumber));
                // startActivity can throw, for example when no app handles the dial intent; the
                // exception is logged and the alert is still silenced afterwards.
                try {
                    activity.startActivity(workmanageIntent);
                } catch (Exception e) {
                    WeatherLog.errorWithException("EarthquakeAlertActivity", "setupView Exception", e);
                }
                activity.stopSound();
                activity.stopVibrator();
            }
            default -> {
                WeatherLog.debug("EarthquakeAlertActivity","mSoundIcon onClick.");
                // If the sound is off (isRectifying), the tap sets mAudioFocus, then restarts sound and
                // vibration. Otherwise the tap stops both.
                if (activity.isRectifying) {
                    activity.mAudioFocus = true;
                    activity.playSound(false,true);
                    activity.startVibrator();
                } else  {
                    activity.stopSound();
                    activity.stopVibrator();
                }
            }
        }
    }
}
