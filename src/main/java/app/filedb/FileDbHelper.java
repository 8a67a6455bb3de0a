/*
 * Defines the SQLite schema and version handling for per-module file event tables, each named with
 * the prefix file_event_ followed by the module id. getColumns supplies the column map for those
 * tables. Both open methods catch SQLException and return null instead of throwing. Upgrades walk
 * forward one step at a time, adding or altering columns in every table that carries the prefix. A
 * downgrade discards all those tables.
 */
package app.filedb;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.logcat.LogUtil;

import db.BaseDbHelper;

import java.util.LinkedHashMap;
import java.util.List;

public final class FileDbHelper extends BaseDbHelper {
    public static final String TAG = RuleUtil.genTag(FileDbHelper.class);

    public FileDbHelper(String name, int version) {
        super(name, version);
    }

    @Override
    public String getTableName(String moduleId) {
        return "file_event_" + moduleId;
    }

    @Override
    public LinkedHashMap getColumns() {
        LinkedHashMap<String, String> simpleColumns = new LinkedHashMap<>(8);
        simpleColumns.put("event_id", "TEXT");
        simpleColumns.put("url", "TEXT");
        simpleColumns.put("start_time", "LONG");
        simpleColumns.put("file_retry", "INTEGER DEFAULT 0");
        simpleColumns.put("file_id", "TEXT UNIQUE");
        simpleColumns.put("delay_time", "INTEGER DEFAULT 0");
        simpleColumns.put("params", "TEXT");
        simpleColumns.put("rid", "TEXT");
        simpleColumns.put("deleted", "INTEGER DEFAULT 0");
        return simpleColumns;
    }

    @Override
    public SQLiteDatabase getReadableDatabase() {
        try {
            return super.getReadableDatabase();
        } catch (SQLException e) {
            LogUtil.e(TAG, "SQLException: " + e);
            return null;
        }
    }

    @Override
    public SQLiteDatabase getWritableDatabase() {
        try {
            return super.getWritableDatabase();
        } catch (SQLException e) {
            LogUtil.e(TAG, "SQLException: " + e);
            return null;
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        LogUtil.d(TAG, "create new File DB");
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        List<String> allEventTableNames = BaseDbHelper.getTableNames(db, "file_event_");
        if (allEventTableNames != null && allEventTableNames.size() != 0) {
            for (String eventTableName : allEventTableNames) {
                BaseDbHelper.dropTable(db, eventTableName);
            }
            onCreate(db);
        }
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        LogUtil.d(TAG, "onOpen");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Example: oldVersion 4 skips cases 1 to 3. It then runs the version 5 step, which alters
        // delay_time to INTEGER and adds params, and the version 6 step, which adds rid. An
        // oldVersion of 6 matches no case and changes nothing.
        int newVersion2 = oldVersion;
        LogUtil.d(TAG, "onUpgrade oldVersion :" + newVersion2 + ", newVersion: " + newVersion);
        // each case falls through so that all later upgrade steps run too
        switch (newVersion2) {
            case 1:
                upgradeFromVersion1(db);
            case 2:
            case 3:
                LogUtil.d(TAG, "upgradeToVersion4");
                List<String> allEventTableNames = BaseDbHelper.getTableNames(db, "file_event_");
                if (allEventTableNames != null && allEventTableNames.size() != 0) {
                    for (String eventTableName : allEventTableNames) {
                        // The default 0 makes existing rows count as not deleted, and the DAO's
                        // query filter deleted = 0 depends on that.
                        BaseDbHelper.addColumn(db, eventTableName, "deleted", "INTEGER DEFAULT 0");
                    }
                }
            case 4:
                LogUtil.d(TAG, "upgradeToVersion5");
                List<String> allEventTableNames2 = BaseDbHelper.getTableNames(db, "file_event_");
                if (allEventTableNames2 != null && allEventTableNames2.size() != 0) {
                    for (String eventTableName2 : allEventTableNames2) {
                        BaseDbHelper.alterColumn(db, eventTableName2, "delay_time", "INTEGER");
                        BaseDbHelper.addColumn(db, eventTableName2, "params", "TEXT");
                    }
                }
            case 5:
                LogUtil.d(TAG, "upgradeToVersion6");
                List<String> allEventTableNames3 = BaseDbHelper.getTableNames(db, "file_event_");
                if (allEventTableNames3 != null && allEventTableNames3.size() != 0) {
                    for (String eventTableName3 : allEventTableNames3) {
                        // Rows written before this step have no rid value, while the DAO reads rid
                        // back for every queried event.
                        BaseDbHelper.addColumn(db, eventTableName3, "rid", "TEXT");
                    }
                }
            default:
        }
    }
}
