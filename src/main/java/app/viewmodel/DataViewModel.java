package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.a_2;
import androidx.lifecycle.b0_2;

import earthquake.history.EarthquakeRepository;

public final class DataViewModel extends a_2 {
	public final b0_2 liveData;
	public final EarthquakeRepository repository;

	public DataViewModel(Application application) {
		super(application);
		repository = new EarthquakeRepository(application);
		// The history is requested once, when the model is built. All observers share that one
		// result.
		liveData = repository.fetchEarthquakeHistory(1);
	}
}
