/*
 * Loads earthquake history once, when the view model is created, through
 * fetchEarthquakeHistory(1). It keeps both the repository and the resulting LiveData for the view
 * model's lifetime.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import earthquake.history.EarthquakeRepository;

public final class DataViewModel extends AndroidViewModel {
	public final LiveData liveData;
	public final EarthquakeRepository repository;

	public DataViewModel(Application application) {
		super(application);
		repository = new EarthquakeRepository(application);
		liveData = repository.fetchEarthquakeHistory(1);
	}
}
