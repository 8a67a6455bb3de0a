/*
 * Stores earthquake history records in a single SQLite table and reads them back ordered by
 * startAt, largest first. Callers share one instance obtained through getInstance. getHistoryList
 * maps each row by column position into an EarthquakeHistoryRecord, insertHistory writes a whole
 * list inside one transaction, and clearHistory deletes every row. Every public method catches
 * exceptions and only logs the message, so a failure reaches the caller as an empty or partial
 * list or as a silent no-op.
 */
package com.vivo.weather.earthquake.model;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import com.vivo.weather.utils.WeatherLog;
import earthquake.history.EarthquakeHistoryRecord;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class EarthquakeHistoryDbHelper extends SQLiteOpenHelper {
    /**
     * A fixed pool of four threads, shared at package level.
     */
    static final ExecutorService dbExecutor = Executors.newFixedThreadPool(4);
    /**
     * Created lazily by getInstance, which is synchronized so concurrent first calls still build
     * only one helper.
     */
    private static EarthquakeHistoryDbHelper instance;

    public EarthquakeHistoryDbHelper(Context context) {
        // The schema version is 1, so onUpgrade runs only if this number is raised later.
        super(context, "earthquake_database.db", null, 1);
    }

    /**
     * Only the context from the first call is kept; contexts passed on later calls are ignored.
     */
    public static synchronized EarthquakeHistoryDbHelper getInstance(Context context) {
        if (instance == null) {
            instance = new EarthquakeHistoryDbHelper(context);
        }
        return instance;
    }

    public List<EarthquakeHistoryRecord> getHistoryList() {
        List<EarthquakeHistoryRecord> history = new ArrayList<>();
        Cursor cursor = null;
        try {
            // The record is built by column index, so SELECT * must return columns in the CREATE
            // TABLE order: _eventId, magnitude, epicenter, longitude, latitude, startAt.
            cursor = getReadableDatabase().rawQuery("SELECT * FROM earthquake_history_table order by startAt desc", null);
            while (cursor.moveToNext()) {
                EarthquakeHistoryRecord record = new EarthquakeHistoryRecord(cursor.getLong(0), cursor.getDouble(1), cursor.getString(2), cursor.getDouble(3), cursor.getDouble(4), cursor.getLong(5));
                history.add(record);
            }
        } catch (Exception e) {
            // Rows read before the failure stay in the list that is returned.
            WeatherLog.error("EarthquakeHistoryDbHelper", e.getMessage());
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return history;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            // _eventId is the primary key, so a second insert of the same event id violates the
            // constraint.
            db.execSQL("CREATE TABLE IF NOT EXISTS earthquake_history_table(_eventId LONG PRIMARY KEY NOT NULL,magnitude DOUBLE,epicenter TEXT,longitude DOUBLE,latitude DOUBLE, startAt LONG)");
        } catch (Exception e) {
            WeatherLog.error("EarthquakeHistoryDbHelper", "create earthquake_history_table err," + e.getMessage());
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        WeatherLog.info("EarthquakeHistoryDbHelper", "onUpgrade oldVersion:" + oldVersion + ", newVersion:" + newVersion);
    }

    public void insertHistory(List<EarthquakeHistoryRecord> historyList) {
        SQLiteDatabase db = null;
        SQLiteStatement stmt = null;
        try {
            db = getWritableDatabase();
            String sql = "insert into earthquake_history_table" +
                    "(_eventId,magnitude,epicenter,longitude,latitude,startAt)" +
                    " values" +
                    "(?,?,?,?,?,?)";
            stmt = db.compileStatement(sql);
            // All inserts share this transaction: if any insert throws, setTransactionSuccessful
            // is skipped and endTransaction rolls back the whole batch.
            db.beginTransaction();
            for (EarthquakeHistoryRecord history : historyList) {
                stmt.bindLong(1, history.getEventId());
                stmt.bindDouble(2, history.getMagnitude());
                // bindString rejects null, so a record with a null epicenter throws and rolls back
                // the entire list.
                stmt.bindString(3, history.getEpicenter());
                stmt.bindDouble(4, history.getLongitude());
                stmt.bindDouble(5, history.getLatitude());
                stmt.bindLong(6, history.getStartAt());
                stmt.executeInsert();
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            WeatherLog.error("EarthquakeHistoryDbHelper", e.getMessage());
        } finally {
            // inTransaction guards the case where getWritableDatabase or compileStatement failed
            // before beginTransaction ran.
            if (db != null && db.inTransaction()) {
                db.endTransaction();
            }
            if (stmt != null) {
                stmt.close();
            }
        }
    }

    public void clearHistory() {
        try {
            // A null where clause deletes every row while keeping the table.
            getWritableDatabase().delete("earthquake_history_table", null, null);
        } catch (Exception e) {
            WeatherLog.error("EarthquakeHistoryDbHelper", e.getMessage());
        }
    }
}
