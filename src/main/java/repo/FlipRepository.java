package repo;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Data of the cover-screen weather pager: the cities with their weather (weatherData), the result
 * of the last load (loadResultData: true when it read the city list) and whether the pages show
 * the hourly or the daily forecast (hourStatusData). Loads run on one background thread.
 */
public final class FlipRepository {
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public final MutableLiveData<List<FlipCity>> weatherData = new MutableLiveData<>(new ArrayList<>());
    public final MutableLiveData<Boolean> loadResultData = new MutableLiveData<>();
    public final MutableLiveData<Boolean> hourStatusData = new MutableLiveData<>();

    /**
     * One city page: the cityorder row of the city.
     */
    public static final class FlipCity {
        public String name;
        public String areaId;
        public boolean local;
        public String temp;
        public String low;
        public String high;
        public String condition;
        public String updateTime;
    }
}
