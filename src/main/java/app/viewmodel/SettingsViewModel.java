package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.a_2;
import androidx.lifecycle.c0_2;

import com.vivo.weather.utils.PreferenceUtils;

import earthquake.history.EarthquakeRepository;

/**
 * Earthquake alert settings as observable values, seeded from stored preferences when the model is
 * created.
 */
public final class SettingsViewModel extends a_2 {
	public final c0_2 mode;
	public final c0_2 switchState;
	public final c0_2 weakNotifySwitch;
	public final EarthquakeRepository repository;

	public SettingsViewModel(Application application) {
		super(application);
		this.switchState = new c0_2();
		this.weakNotifySwitch = new c0_2();
		this.mode = new c0_2();
		this.repository = new EarthquakeRepository(application);
		// Observers see the saved state at once, before any change is made.
		this.switchState.j(PreferenceUtils.getIntensityThreshold());
		// With nothing stored, the weak notification switch reads as on.
		this.weakNotifySwitch.j(PreferenceUtils.getBoolean2("weak_notify_switch", true));
		this.mode.j(EarthquakeRepository.getNightWarningSwitch());
	}

	public void setMode(int modeValue) {
		mode.j(modeValue);
		EarthquakeRepository.setNightWarningSwitch(modeValue, d);
	}
}
