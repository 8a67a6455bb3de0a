/*
 * Holds the earthquake alert threshold and the on/off switch as LiveData for a settings screen,
 * seeded from EarthquakeRepository when the view model is built. Each setter updates its LiveData
 * first and then persists the value through the repository, so observers see the new value
 * immediately.
 */
package com.vivo.weather.earthquake.viewmodels;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import androidx.annotation.NonNull;
import com.vivo.weather.earthquake.model.EarthquakeRepository;

public class EarthquakeAlertSettingViewModel extends AndroidViewModel {

    private EarthquakeRepository settingsRepository;
    private MutableLiveData<Float> thresholdLiveData;
    private MutableLiveData<Boolean> enabledLiveData;

    public EarthquakeAlertSettingViewModel(@NonNull Application application) {
        super(application);
        thresholdLiveData = new MutableLiveData<>();
        enabledLiveData = new MutableLiveData<>();
        settingsRepository = new EarthquakeRepository(application);
        thresholdLiveData.setValue(settingsRepository.getThreshold());
        enabledLiveData.setValue(settingsRepository.isAlertEnabled());
    }

    /**
     * LiveData.setValue must be called on the main thread, so this setter and setAlertEnabled are
     * only for UI-thread callers.
     */
    public void setThreshold(Float threshold) {
        thresholdLiveData.setValue(threshold);
        settingsRepository.setThreshold(threshold);
    }

    public MutableLiveData<Boolean> getEnabledLiveData() {
        return enabledLiveData;
    }

    public void setAlertEnabled(boolean enabled) {
        enabledLiveData.setValue(enabled);
        settingsRepository.setAlertEnabled(enabled);
    }

    public MutableLiveData<Float> getThresholdLiveData() {
        return thresholdLiveData;
    }
}
