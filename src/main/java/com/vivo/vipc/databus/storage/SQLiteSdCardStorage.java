/*
 * Stores byte-array values in a single SQLite table through one process-wide helper. The database
 * file lives under the app's files directory, and any copy left on external storage is moved there
 * first. The first getInstance call builds the helper, and building it resolves the file path, so
 * that move runs once per process. put inserts a row keyed by a joined package, authority and key
 * string; take reads the blob back by the same string, then purges rows stamped before the current
 * UTC day. Bundle-based operations only return false or an empty Bundle.
 */
package com.vivo.vipc.databus.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.os.Environment;

import com.vivo.vipc.databus.BusConfig;

import java.io.File;
import java.io.IOException;

import vipc.producer.VipcLog;

public class SQLiteSdCardStorage extends SQLiteOpenHelper implements Storage {

    private static final String TAG = "SQLiteSdCardStorage";

    /**
     * Database info.
     */
    private static final String DATABASE_NAME = "SQLiteSdCardStorage.db";

    /**
     * Database Version.
     */
    private static final int DATABASE_VERSION = 1;

    private static final String DATABASE_DIRECTORY = "vipc";

    /**
     * Table related info.
     */
    private static final String TABLE_NAME = "SqliteStorage";

    private static final String _KEY = "key";

    private static final String _DATA = "data";

    private static final String _TIME = "timestamp";

    /**
     * Idle connections are closed after 30000 ms, that is 30 seconds without use.
     */
    private static final int IDLE_CONNECTION_TIMEOUT_MS = 30000;

    /**
     * create table sql statement
     */
    public static final String CREATION_SQL_STATEMENT = "CREATE TABLE " + TABLE_NAME + " ( _id INTEGER PRIMARY KEY AUTOINCREMENT,"
            + _KEY + " TEXT NOT NULL," + _DATA + " BLOB," + _TIME + " TIMESTAMP NOT NULL DEFAULT CURRENT_TIMESTAMP" + ");";

    /**
     * Volatile so a thread that reads it outside the lock in getInstance sees a fully built
     * instance.
     */
    private static volatile SQLiteSdCardStorage mInstance;

    private SQLiteSdCardStorage() {
        // The absolute path from getDbPath is passed as the database name, so the helper opens
        // that file rather than one in the default databases directory.
        super(BusConfig.getApplicationContext(), getDbPath(BusConfig.getApplicationContext()), null, DATABASE_VERSION);
        VipcLog.debug(TAG, "DatabaseHelper.constructor idle conn time out set");
        // Catching Throwable rather than Exception also covers errors such as a missing method on
        // platforms that lack this call, so construction still completes.
        try {
            setIdleConnectionTimeout(IDLE_CONNECTION_TIMEOUT_MS);
        } catch (Throwable e) {
            VipcLog.error(TAG, "SQLiteSdCardStorage:" + e.getMessage());
        }
    }

    private static String getDbPath(Context context) {
        // Moves any database left under external storage into the app's files directory, then
        // removes the external directory unless the move failed. The rename must run before the delete, since the delete
        // also removes the old database file.
        File oldDir = new File(Environment.getExternalStorageDirectory(), DATABASE_DIRECTORY);  // 在sdcard上的数据库位置
        File oldDbFile = new File(oldDir, DATABASE_NAME);
        File dir = new File(context.getFilesDir(), DATABASE_DIRECTORY);
        File dbFile = new File(dir, DATABASE_NAME);
        VipcLog.debug(TAG, "createFile path= " + dbFile.getAbsolutePath() + ", oldDbFile=" + oldDbFile);
        if(!dir.exists()) {
            dir.mkdirs();
        }
        try {
            boolean copy = false;
            if (oldDbFile.exists()) {
                // 从sdcard相应位置拷贝文件至 /data/data/package name/files/目录内的相应位置
                copy = oldDbFile.renameTo(dbFile);
                VipcLog.debug(TAG, "createFile rename ret= " + copy);
            }
            if (oldDir.exists() && (copy || !oldDbFile.exists())) {
                deleteFile(oldDir);
            }
            // With no moved file and none already present, an empty file is created; SQLite treats
            // a zero-length file as a new database, so onCreate then builds the table.
            if (!copy && !dbFile.exists()) {
                VipcLog.debug(TAG, "createFile create ret= " + dbFile.createNewFile());
            }
        } catch (IOException e) {
            VipcLog.error(TAG, "createFile error:" + e.getMessage());
        }
        // The path is returned even after an IOException, leaving the helper to open or create the
        // file itself.
        return dbFile.getAbsolutePath();
    }

    /**
     * Deletes depth first, so a directory is emptied before its own delete; a null listFiles
     * result just skips the loop, and a missing plain file returns without a call.
     */
    private static void deleteFile(File f) {
        if (f.isDirectory()) {
            File files[] = f.listFiles();
            for (int i = 0; files != null && i < files.length; i++) {
                deleteFile(files[i]);
            }
        } else if (! f.exists()) {
            return;
        }
        f.delete();
    }

    /**
     * Double-checked locking: the unlocked check avoids synchronizing once the instance exists,
     * and the second check inside the lock stops two racing threads from each building one.
     */
    public static SQLiteSdCardStorage getInstance() {
        if (null != mInstance) {
            return mInstance;
        }
        synchronized (SQLiteSdCardStorage.class) {
            if (null != mInstance) {
                return mInstance;
            }
            mInstance = new SQLiteSdCardStorage();
        }
        return mInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATION_SQL_STATEMENT);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }

    @Override
    public boolean put(String pkg, String authority, String key, byte[] data) {
        // For example, pkg "p", authority "auth" and key "k" give the id "p_auth_k", which take
        // must rebuild from the same three parts.
        String id = pkg + "_" + authority + "_" + key;
        VipcLog.debug(TAG, "put---id=" + id);
        ContentValues values = new ContentValues();
        values.put(_KEY, id);
        // The timestamp column is left out, so its default stamps the insert time in UTC.
        values.put(_DATA, data);
        SQLiteDatabase database = null;
        try {
            database = getWritableDatabase();
        } catch (SQLiteException e) {
            VipcLog.error(TAG, "put getWritableDatabase: " + e.getMessage());
        }
        if (database == null) {
            VipcLog.error(TAG, "put database=null");
            return false;
        }
        // insert returns the new row id, or -1 on failure, so a positive id means success; putting
        // the same id again adds another row rather than replacing one.
        return database.insert(TABLE_NAME, null, values) > 0;
    }

    @Override
    public byte[] take(String pkg, String authority, String key) {
        String id = pkg + "_" + authority + "_" + key;
        VipcLog.debug(TAG, "take---id=" + id);
        SQLiteDatabase database = null;
        try {
            database = getWritableDatabase();
        } catch (SQLiteException e) {
            VipcLog.error(TAG, "take getWritableDatabase: " + e.getMessage());
        }
        if (database == null) {
            VipcLog.error(TAG, "take database=null");
            return null;
        }
        Cursor cursor = null;
        try {
            // The id is matched exactly, so "_" and "%" in it are plain characters.
            cursor = database.query(TABLE_NAME, new String[]{_KEY, _DATA}, "key = ?", new String[]{id}, null, null, null);
        } catch (Exception e) {
            VipcLog.error(TAG, "take query: " + e.getMessage());
        }
        if (cursor == null) {
            VipcLog.error(TAG, "take cursor=null");
            return null;
        }
        byte[] data = null;
        // When several rows share the id, each pass overwrites data, so the blob of the last row
        // returned wins; no match leaves null. Reading does not remove the row.
        while (cursor.moveToNext()) {
            int index = cursor.getColumnIndex(_DATA);
            data = cursor.getBlob(index);
        }
        try {
            cursor.close();
        } catch (SQLiteException e) {
            VipcLog.error(TAG, "take cursor.close: " + e.getMessage());
        }
        // date('now') yields only today's UTC date, so a row stamped on an earlier day compares
        // lower as text, while a row from today starts with that date and compares higher,
        // surviving the purge.
        if (hasOverdueData(database)) {
            try {
                int delCount = database.delete(TABLE_NAME, "timestamp < date('now')", null);
                VipcLog.debug(TAG, "take delete count: " + delCount);
            } catch (SQLiteException e) {
                VipcLog.error(TAG, "take delete: " + e.getMessage());
            }
        }
        return data;
    }

    /**
     * count stays 0 when the query throws, so take then skips the delete.
     */
    private boolean hasOverdueData(SQLiteDatabase database) {
        long count = 0;
        try {
            count = DatabaseUtils.queryNumEntries(database, TABLE_NAME,
                    "timestamp < date('now')", null);
        } catch (Exception e) {
            VipcLog.error(TAG, "hasOverdueData: " + e.getMessage());
        }
        VipcLog.debug(TAG, "hasOverdueData: count: " + count);
        return count > 0;
    }

    @Override
    public boolean putComplex(String pkg, String authority, String key, Bundle bundle) {
        // Bundle values are not stored here; callers get false and only a log entry.
        VipcLog.error(TAG, "putComplex not support " + "authority=" + pkg + ", schema=" + authority +
                ", key=" + key);
        return false;
    }

    @Override
    public Bundle takeComplex(String pkg, String authority, String key) {
        // Returns a new empty Bundle rather than null, so callers can read it without a null
        // check.
        return new Bundle();
    }

    @Override
    public Bundle call(String method, Bundle bundle) { return new Bundle(); }

}
