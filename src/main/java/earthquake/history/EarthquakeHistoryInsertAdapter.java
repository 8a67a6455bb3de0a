package earthquake.history;

import androidx.room.SharedSQLiteStatement;

import com.vivo.weather.earthquake.model.EarthquakeHistoryDatabase;

import sqlitedb.SqlStatement;

/**
 * mode tells apart the repository's three adapters, created with 0, 1 and 2.
 */
public final class EarthquakeHistoryInsertAdapter extends SharedSQLiteStatement {
    public final int mode;

    public EarthquakeHistoryInsertAdapter(EarthquakeHistoryDatabase earthquakeHistoryDatabase, int i) {
        super(earthquakeHistoryDatabase);
        this.mode = i;
    }

    /**
     * Positions 1 to 6 carry eventId, magnitude, epicenter, longitude, latitude and startAt. A
     * null epicenter is bound as SQL NULL.
     */
    public static void bind(SqlStatement statement, Object obj) {
        EarthquakeHistoryRecord earthquakeHistoryRecord = (EarthquakeHistoryRecord) obj;
        statement.bindLong(1, earthquakeHistoryRecord.getEventId());
        statement.bindDouble(earthquakeHistoryRecord.getMagnitude(), 2);
        if (earthquakeHistoryRecord.getEpicenter() == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, earthquakeHistoryRecord.getEpicenter());
        }
        statement.bindDouble(earthquakeHistoryRecord.getLongitude(), 4);
        statement.bindDouble(earthquakeHistoryRecord.getLatitude(), 5);
        statement.bindLong(6, earthquakeHistoryRecord.getStartAt());
    }
}
