package app.earthquake;

import android.media.AudioManager;

import com.vivo.weather.earthquake.EarthquakeAlertActivity;

public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    public final EarthquakeAlertActivity activity;

    public AudioFocusListener(EarthquakeAlertActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        androidx.fragment.app.LogStringUtils.s("onAudioFocusChange:", focusChange, "EarthquakeAlertActivity");
        switch (focusChange) {
            // 1 is AUDIOFOCUS_GAIN. Sound and vibration restart only while the sound is off (isRectifying).
            // Transient gains (2, 3) and all focus losses are ignored.
            case 1:
                if (activity.isRectifying) {
                    activity.playSound(false,false);
                    activity.startVibrator();
                }
                break;
            case 2:
            case 3:
            default:
                break;
        }
    }
}
