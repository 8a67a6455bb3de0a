package viewmodels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

import repo.FlipRepository;

/**
 * View model of the cover-screen weather pager; it keeps the repository across configuration
 * changes.
 */
public final class FlipViewModel extends ViewModel {
    public final FlipRepository repository = new FlipRepository();
    public MutableLiveData<Boolean> hourStatusData;

    public LiveData<List<FlipRepository.FlipCity>> getWeatherData() {
        return repository.weatherData;
    }
}
