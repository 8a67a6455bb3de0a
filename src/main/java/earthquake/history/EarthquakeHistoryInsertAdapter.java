/*
 * Supplies the SQL for the earthquake history table and binds record values into it. One class
 * serves as either the insert statement or the clear statement, depending on the mode given at
 * construction. EarthquakeRepository creates one per mode and reuses each through Room's acquire
 * and release.
 */
package earthquake.history;

import androidx.room.SharedSQLiteStatement;

import com.vivo.weather.earthquake.model.EarthquakeHistoryDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class EarthquakeHistoryInsertAdapter extends SharedSQLiteStatement {
    public final int mode;

    public EarthquakeHistoryInsertAdapter(EarthquakeHistoryDatabase earthquakeHistoryDatabase, int mode) {
        super(earthquakeHistoryDatabase);
        this.mode = mode;
    }

    /**
     * Mode 0 inserts a record, replacing one with the same event id; modes 1 and 2 empty the
     * table.
     */
    @Override
    protected final String createQuery() {
        if (this.mode == 0) {
            return "INSERT OR REPLACE INTO `earthquake_history_table` (`eventId`,`magnitude`,`epicenter`,`longitude`,`latitude`,`startAt`) VALUES (?,?,?,?,?,?)";
        }
        return "DELETE FROM earthquake_history_table";
    }

    /**
     * Fills placeholders 1 to 6 in the column order of the INSERT. entity must be an
     * EarthquakeHistoryRecord, and a null epicenter is bound as SQL NULL rather than a string.
     */
    public static void bind(SupportSQLiteStatement statement, Object entity) {
        EarthquakeHistoryRecord earthquakeHistoryRecord = (EarthquakeHistoryRecord) entity;
        statement.bindLong(1, earthquakeHistoryRecord.getEventId());
        statement.bindDouble(2, earthquakeHistoryRecord.getMagnitude());
        if (earthquakeHistoryRecord.getEpicenter() == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, earthquakeHistoryRecord.getEpicenter());
        }
        statement.bindDouble(4, earthquakeHistoryRecord.getLongitude());
        statement.bindDouble(5, earthquakeHistoryRecord.getLatitude());
        statement.bindLong(6, earthquakeHistoryRecord.getStartAt());
    }
}
