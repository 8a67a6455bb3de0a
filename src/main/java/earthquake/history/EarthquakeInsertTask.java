package earthquake.history;

import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;

import com.vivo.weather.utils.WeatherLog;

import java.util.List;

import sqlitedb.SqlDatabase;
import sqlitedb.SqlStatement;

/**
 * Database work meant for an executor. Kind 0 only inserts the list. Any other kind clears the
 * table first and then inserts.
 */
public final class EarthquakeInsertTask implements Runnable {
    public final int kind;
    public final EarthquakeRepository repository;
    public final List list;

    public EarthquakeInsertTask(EarthquakeRepository earthquakeRepository, List list, int i) {
        this.kind = i;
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
                ((RoomDatabase) dao.database).b();
                SqlStatement statement = ((SharedSQLiteStatement) dao.clearAdapter).a();
                RoomDatabase roomDatabase = (RoomDatabase) dao.database;
                roomDatabase.a();
                roomDatabase.a();
                SqlDatabase writableDatabase = roomDatabase.d.getWritableDatabase();
                roomDatabase.e.f(writableDatabase);
                // Under write-ahead logging a non-exclusive transaction lets readers keep reading
                // during the delete.
                if (writableDatabase.isWriteAheadLoggingEnabled()) {
                    writableDatabase.beginTransactionNonExclusive();
                } else {
                    writableDatabase.beginTransaction();
                }
                try {
                    // If the delete throws, setTransactionSuccessful is never reached and the
                    // exception leaves run().
                    statement.executeUpdateDelete();
                    ((RoomDatabase) dao.database).d.getWritableDatabase().setTransactionSuccessful();
                } finally {
                    ((RoomDatabase) dao.database).h();
                    SharedSQLiteStatement clearAdapter = (SharedSQLiteStatement) dao.clearAdapter;
                    if (statement == clearAdapter.c) {
                        clearAdapter.a.set(false);
                    }
                }
                ((EarthquakeRepository) earthquakeRepository.database).replaceAll(list);
                break;
        }
    }
}
