package earthquake.history;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.vivo.weather.utils.WeatherLog;

/**
 * Callback of the earthquake history database: tells the log when the database file is created
 * and each time it is opened.
 */
public final class EarthquakeDbLock extends RoomDatabase.Callback {
    @Override
    public void onCreate(@NonNull SupportSQLiteDatabase db) {
        WeatherLog.debug("EarthquakeRepository", "history database created");
    }

    @Override
    public void onOpen(@NonNull SupportSQLiteDatabase db) {
        WeatherLog.debug("EarthquakeRepository", "history database opened, version " + db.getVersion());
    }
}
