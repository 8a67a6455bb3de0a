/*
 * Runs a write to the earthquake history table off the caller's thread, for the repository built
 * from an Application, whose database field holds the data-access repository. Kind 0 only inserts
 * or replaces the given records; any other kind first empties the table. Each insert goes through
 * that repository's replaceAll, which writes all records in one transaction.
 */
package earthquake.history;

import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;

import com.vivo.weather.utils.WeatherLog;

import java.util.List;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class EarthquakeInsertTask implements Runnable {
    public final int kind;
    public final EarthquakeRepository repository;
    public final List list;

    public EarthquakeInsertTask(EarthquakeRepository earthquakeRepository, List list, int kind) {
        this.kind = kind;
        this.repository = earthquakeRepository;
        this.list = list;
    }

    @Override
    public final void run() {
        int i = this.kind;
        List list = this.list;
        EarthquakeRepository earthquakeRepository = this.repository;
        switch (i) {
            case 0:
                ((EarthquakeRepository) earthquakeRepository.database).replaceAll(list);
                break;
            default:
                // Empties the table, then inserts the new records.
                WeatherLog.debug("EarthquakeRepository", "insertAfterClear");
                EarthquakeRepository dao = (EarthquakeRepository) earthquakeRepository.database;
                RoomDatabase roomDatabase = (RoomDatabase) dao.database;
                roomDatabase.assertNotSuspendingTransaction();
                SharedSQLiteStatement clearAdapter = (SharedSQLiteStatement) dao.clearAdapter;
                // The delete commits in its own transaction before replaceAll opens a separate
                // one. The statement is returned to the adapter in finally, even when the delete
                // throws.
                SupportSQLiteStatement statement = clearAdapter.acquire();
                roomDatabase.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    roomDatabase.setTransactionSuccessful();
                } finally {
                    roomDatabase.endTransaction();
                    clearAdapter.release(statement);
                }
                ((EarthquakeRepository) earthquakeRepository.database).replaceAll(list);
                break;
        }
    }
}
