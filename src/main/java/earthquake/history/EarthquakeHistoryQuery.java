/*
 * Runs the history SELECT held by the live data created in EarthquakeRepository.createDataSource
 * and turns each row into an EarthquakeHistoryRecord. The owner's database field gives the Room
 * database to query. The pooled query is kept for the object's lifetime, so it can run again on
 * each table change.
 */
package earthquake.history;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.RoomDatabase;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class EarthquakeHistoryQuery implements Callable {
    public final EarthquakeRepository owner;
    public final RoomSQLiteQuery query;

    public EarthquakeHistoryQuery(EarthquakeRepository earthquakeRepository, RoomSQLiteQuery query) {
        this.owner = earthquakeRepository;
        this.query = query;
    }

    // Puts the query back into the shared pool, which keeps at most 15 of them.
    @Override
    public final void finalize() {
        this.query.release();
    }

    /**
     * Columns are looked up by name, so their order in SELECT * does not matter, and a missing
     * column throws before any row is read.
     */
    @Override
    public final Object call() {
        RoomDatabase roomDatabase = (RoomDatabase) this.owner.database;
        Cursor cursor = roomDatabase.query(this.query, null);
        try {
            int columnIndexOrThrow = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "eventId");
            int columnIndexOrThrow2 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "magnitude");
            int columnIndexOrThrow3 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "epicenter");
            int columnIndexOrThrow4 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "longitude");
            int columnIndexOrThrow5 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "latitude");
            int columnIndexOrThrow6 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "startAt");
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                // The constructor takes values in the order eventId, magnitude, epicenter,
                // longitude, latitude, startAt; a NULL epicenter becomes null.
                arrayList.add(new EarthquakeHistoryRecord(cursor.getLong(columnIndexOrThrow), cursor.getDouble(columnIndexOrThrow2), cursor.isNull(columnIndexOrThrow3) ? null : cursor.getString(columnIndexOrThrow3), cursor.getDouble(columnIndexOrThrow4), cursor.getDouble(columnIndexOrThrow5), cursor.getLong(columnIndexOrThrow6)));
            }
            return arrayList;
        } finally {
            // Closing in finally releases the cursor even when a column lookup or a read throws.
            cursor.close();
        }
    }
}
