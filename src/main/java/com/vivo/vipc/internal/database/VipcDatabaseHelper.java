/*
 * Creates and migrates the SQLite database that holds the register and notification tables.
 * onConfigure changes the permissions on the database file and its journal before the base class
 * configures the connection. onCreate writes the full current schema in one pass. onUpgrade
 * instead replays each version step between the old and new version numbers in order, so a
 * database at any earlier version reaches the same columns.
 */
package com.vivo.vipc.internal.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.vivo.vipc.common.database.constants.VipcDbConstants;

import files.FileUtils;

import vipc.producer.VipcLog;

public class VipcDatabaseHelper extends SQLiteOpenHelper {
    public Context context;
    public static volatile VipcDatabaseHelper instance;

    public VipcDatabaseHelper(Context context, String databaseName
            , SQLiteDatabase.CursorFactory cursorFactory, int version) {
        super(context, databaseName, cursorFactory, version);
    }

    @Override
    public void onConfigure(SQLiteDatabase db) {
        VipcLog.debug("VipcDatabaseHelper", "onConfigure setFilePermission");
        // Both the database path and its journal path are adjusted, and this happens before
        // super.onConfigure.
        FileUtils.setFilePermission(VipcDbConstants.getDatabasePath(context));
        FileUtils.setFilePermission(VipcDbConstants.getDatabaseJournalPath(context));
        super.onConfigure(db);
    }

    /**
     * 创建表结构
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        VipcLog.debug("VipcDatabaseHelper", "DatabaseHelper.onCreate");
        // Optional columns default to -1 or to an empty string, so inserts may leave them out;
        // only module_path must be supplied.
        db.execSQL("CREATE TABLE register (_id INTEGER PRIMARY KEY AUTOINCREMENT,source_type INTEGER DEFAULT -1,pkg_name TEXT DEFAULT '',version_code INTEGER DEFAULT -1,version_name TEXT DEFAULT '',module_path TEXT NOT NULL,nuwa_layout_file_path TEXT DEFAULT '',wake_up_flag INTEGER DEFAULT 0,sdk_version TEXT DEFAULT '',reserved_int0 INTEGER DEFAULT -1,reserved_int1 INTEGER DEFAULT -1,reserved_int2 INTEGER DEFAULT -1,reserved_int3 INTEGER DEFAULT -1,reserved_int4 INTEGER DEFAULT -1,reserved_txt0 TEXT DEFAULT '',reserved_txt1 TEXT DEFAULT '',reserved_txt2 TEXT DEFAULT '',reserved_txt3 TEXT DEFAULT '',reserved_txt4 TEXT DEFAULT '',reserved_txt5 TEXT DEFAULT '',reserved_txt6 TEXT DEFAULT '',reserved_txt7 TEXT DEFAULT '',reserved_txt8 TEXT DEFAULT '',reserved_txt9 TEXT DEFAULT '');");
        // blob_data and type are included here so that a fresh database already has the columns
        // that the version 2 and 3 upgrade steps add to older ones.
        db.execSQL("CREATE TABLE notification (_id INTEGER PRIMARY KEY AUTOINCREMENT,producer_pkg_name TEXT NOT NULL,module_path TEXT NOT NULL,notification_id TEXT DEFAULT '',nuwa_json_content TEXT DEFAULT '',deep_link TEXT DEFAULT '',priority INTEGER DEFAULT -1,type INTEGER NOT NULL DEFAULT 0,created_time INTEGER DEFAULT -1,updated_time INTEGER DEFAULT -1,expired_time INTEGER DEFAULT -1,reserved_int0 INTEGER DEFAULT -1,reserved_int1 INTEGER DEFAULT -1,reserved_int2 INTEGER DEFAULT -1,reserved_int3 INTEGER DEFAULT -1,reserved_int4 INTEGER DEFAULT -1,blob_data BLOB ,reserved_txt0 TEXT DEFAULT '',reserved_txt1 TEXT DEFAULT '',reserved_txt2 TEXT DEFAULT '',reserved_txt3 TEXT DEFAULT '',reserved_txt4 TEXT DEFAULT '',reserved_txt5 TEXT DEFAULT '',reserved_txt6 TEXT DEFAULT '',reserved_txt7 TEXT DEFAULT '',reserved_txt8 TEXT DEFAULT '',reserved_txt9 TEXT DEFAULT '',reserved_txt10 TEXT DEFAULT '',reserved_txt11 TEXT DEFAULT '',reserved_txt12 TEXT DEFAULT '',reserved_txt13 TEXT DEFAULT '',reserved_txt14 TEXT DEFAULT '',reserved_txt15 TEXT DEFAULT '',reserved_txt16 TEXT DEFAULT '',reserved_txt17 TEXT DEFAULT '',reserved_txt18 TEXT DEFAULT '',reserved_txt19 TEXT DEFAULT '');");
        // Indexes notification_id so that rows can be looked up by that column without a full
        // scan.
        db.execSQL("CREATE INDEX notify_id_index ON notification(notification_id)");
    }

    /**
     * 数据库表结构更改后使用更新
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        VipcLog.debug("VipcDatabaseHelper", "DatabaseHelper.onUpgrade");
        // Each version after oldVersion up to newVersion is applied once, in ascending order. For
        // example, going from 1 to 3 runs version 2 (index plus blob_data) and then version 3
        // (type column); going from 2 to 3 runs only the type step.
        for (int version = oldVersion + 1; version <= newVersion; version++) {
            switch (version) {
                // Case 1 has no body and falls into the case-2 statements.
                case 1:
                // Case 2 ends with a break, so the case-3 alter runs only in its own pass.
                case 2:
                    db.execSQL("CREATE INDEX notify_id_index ON notification(notification_id)");
                    db.execSQL("alter table notification add blob_data blob");
                    break;
                case 3:
                    db.execSQL("alter table notification add type integer not null default 0");
                    break;
                default:
                    break;
            }
        }
    }
}
