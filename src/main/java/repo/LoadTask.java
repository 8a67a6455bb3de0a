/*
 * Queries the provider's cityorder table for rows with added = 1, turns each row into a FlipCity,
 * and posts the list and a success flag to the repository's LiveData. Rows come sorted by local
 * descending, then by orderid. A failed load is logged, and whatever was read is still posted.
 */
package repo;

import android.database.Cursor;
import android.net.Uri;

import com.vivo.weather.WeatherApplication;
import com.vivo.weather.utils.WeatherLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the added cities (the located one first, then the user's order) with their current
 * weather from the weather data provider and posts them to the repository. position is the page
 * the pager shows while loading; mode 0 is the only load there is.
 */
public final class LoadTask implements Runnable {
    private static final String TAG = "FlipRepository";
    private static final Uri CITY_ORDER_URI = Uri.parse("content://com.vivo.weather.provider/cityorder");

    public final FlipRepository repository;
    public final int position;
    public final int mode;

    public LoadTask(FlipRepository repository, int position, int mode) {
        this.repository = repository;
        this.position = position;
        this.mode = mode;
    }

    @Override
    public final void run() {
        List<FlipRepository.FlipCity> cities = new ArrayList<>();
        boolean success = false;
        // The projection order fixes the column indexes read below, from 0 for city to 7 for
        // updatetime. Try-with-resources closes the cursor even when reading throws.
        try (Cursor cursor = WeatherApplication.instance.getContentResolver().query(CITY_ORDER_URI,
                new String[]{"city", "area_id", "local", "temp", "low", "high", "condition_real", "updatetime"},
                "added = 1", null, "local DESC, orderid ASC")) {
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    FlipRepository.FlipCity city = new FlipRepository.FlipCity();
                    city.name = cursor.getString(0);
                    city.areaId = cursor.getString(1);
                    // Only the exact text "local" marks the located city; any other value, null
                    // included, gives false.
                    city.local = "local".equals(cursor.getString(2));
                    city.temp = cursor.getString(3);
                    city.low = cursor.getString(4);
                    city.high = cursor.getString(5);
                    city.condition = cursor.getString(6);
                    city.updateTime = cursor.getString(7);
                    cities.add(city);
                }
                // Reached only when the provider returned a cursor. A null cursor posts an empty
                // list with false, and an exception partway posts the cities read so far with
                // false.
                success = true;
            }
        } catch (Exception e) {
            WeatherLog.e(TAG, "load error " + e.getMessage());
        }
        WeatherLog.d(TAG, "loaded " + cities.size() + " cities, position " + position);
        // postValue can be called from any thread and delivers to observers on the main thread.
        // The list is posted even when the load failed, so observers get an empty or partial list
        // alongside false.
        repository.weatherData.postValue(cities);
        repository.loadResultData.postValue(success);
    }
}
