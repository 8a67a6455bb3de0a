package earthquake.history;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.RoomDatabase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.TreeMap;
import java.util.concurrent.Callable;

/**
 * Maps every row of the history query to an EarthquakeHistoryRecord, in the order the SQL from
 * createDataSource gives, newest startAt first.
 */
public final class EarthquakeHistoryQuery implements Callable {
    public final EarthquakeRepository owner;
    public final RoomSQLiteQuery query;

    public EarthquakeHistoryQuery(EarthquakeRepository earthquakeRepository, RoomSQLiteQuery query) {
        this.owner = earthquakeRepository;
        this.query = query;
    }

    // Puts the query back into the shared pool and trims the pool once it grows past 15 entries.
    @Override
    public final void finalize() {
        RoomSQLiteQuery query = this.query;
        TreeMap pool = RoomSQLiteQuery.z;
        synchronized (pool) {
            // A pooled query already under the same key is replaced.
            pool.put(query.x, query);
            if (pool.size() > 15) {
                // Once the pool exceeds 15, entries are removed from the largest key down until 10
                // remain, e.g. 16 entries lose 6.
                int excess = pool.size() - 10;
                Iterator iterator = pool.descendingKeySet().iterator();
                while (true) {
                    int remaining = excess - 1;
                    if (excess <= 0) {
                        return;
                    }
                    iterator.next();
                    iterator.remove();
                    excess = remaining;
                }
            }
            return;
        }
    }

    @Override
    public final Object call() {
        RoomDatabase roomDatabase = (RoomDatabase) this.owner.database;
        roomDatabase.a();
        roomDatabase.b();
        Cursor cursor = roomDatabase.d.getWritableDatabase().query(this.query);
        try {
            int columnIndexOrThrow = com.bumptech.glide.CommonUtils.getColumnIndexOrThrow(cursor, "eventId");
            int columnIndexOrThrow2 = com.bumptech.glide.CommonUtils.getColumnIndexOrThrow(cursor, "magnitude");
            int columnIndexOrThrow3 = com.bumptech.glide.CommonUtils.getColumnIndexOrThrow(cursor, "epicenter");
            int columnIndexOrThrow4 = com.bumptech.glide.CommonUtils.getColumnIndexOrThrow(cursor, "longitude");
            int columnIndexOrThrow5 = com.bumptech.glide.CommonUtils.getColumnIndexOrThrow(cursor, "latitude");
            int columnIndexOrThrow6 = com.bumptech.glide.CommonUtils.getColumnIndexOrThrow(cursor, "startAt");
            // The list is presized to the row count. No rows gives an empty list, never null.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                // A NULL epicenter column becomes a null field. Longitude is read before latitude,
                // matching the constructor order.
                arrayList.add(new EarthquakeHistoryRecord(cursor.getLong(columnIndexOrThrow), cursor.getDouble(columnIndexOrThrow2), cursor.isNull(columnIndexOrThrow3) ? null : cursor.getString(columnIndexOrThrow3), cursor.getDouble(columnIndexOrThrow4), cursor.getDouble(columnIndexOrThrow5), cursor.getLong(columnIndexOrThrow6)));
            }
            return arrayList;
        } finally {
            // The cursor is closed even if a column lookup or a row read throws.
            cursor.close();
        }
    }
}
