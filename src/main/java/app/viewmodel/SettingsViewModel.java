/*
 * Holds earthquake alert settings as LiveData. The constructor seeds the intensity threshold, the
 * weak-notify switch (default true) and the night warning mode from storage. setMode updates the
 * LiveData and then persists the new mode.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.vivo.weather.utils.PreferenceUtils;

import earthquake.history.EarthquakeRepository;

public final class SettingsViewModel extends AndroidViewModel {
	public final MutableLiveData mode;
	public final MutableLiveData switchState;
	public final MutableLiveData weakNotifySwitch;
	public final EarthquakeRepository repository;

	public SettingsViewModel(Application application) {
		super(application);
		this.switchState = new MutableLiveData();
		this.weakNotifySwitch = new MutableLiveData();
		this.mode = new MutableLiveData();
		this.repository = new EarthquakeRepository(application);
		// setValue requires the main thread, so this view model must be created there.
		this.switchState.setValue(PreferenceUtils.getIntensityThreshold());
		this.weakNotifySwitch.setValue(PreferenceUtils.getBoolean2("weak_notify_switch", true));
		this.mode.setValue(EarthquakeRepository.getNightWarningSwitch());
	}

	public void setMode(int modeValue) {
		mode.setValue(modeValue);
		// Observers are notified before the mode is written through the repository.
		EarthquakeRepository.setNightWarningSwitch(modeValue, getApplication());
	}
}
