/*
 * Exposes earthquake history from EarthquakeRepository as LiveData: the constructor fetches a
 * one-day window into historyLiveData.
 */
package com.vivo.weather.earthquake.viewmodels;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import androidx.annotation.NonNull;
import com.vivo.weather.earthquake.model.EarthquakeRecord;
import com.vivo.weather.earthquake.model.EarthquakeRepository;

import java.util.List;

public class EarthquakeHistoryViewModel extends AndroidViewModel {
    private EarthquakeRepository repository;

    private LiveData<List<EarthquakeRecord>> historyLiveData;

    public EarthquakeHistoryViewModel(@NonNull Application application) {
        super(application);
        repository = new EarthquakeRepository(application);
        historyLiveData = repository.getHistory(1);
    }

    public LiveData<List<EarthquakeRecord>> getHistoryLiveData() {
        return historyLiveData;
    }

    /**
     * Returns a new LiveData for the given day count without replacing historyLiveData, so callers
     * must observe the returned object; getHistoryLiveData still gives the one-day data.
     */
    public LiveData<List<EarthquakeRecord>> loadHistory(int days) {
        return repository.getHistory(days);
    }
}
