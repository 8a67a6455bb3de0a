/*
 * Stores byte arrays under a key derived from authority, schema and key, either in a local SQLite
 * table or in another process reached through a content provider. put and take route on isSelf:
 * when the authority contains this app's package name the data goes straight to the local table.
 * Otherwise the arguments travel in a Bundle through ContentProviderClient.call with "put" or
 * "take", and the receiving side's call method runs the same local insert or query. A single
 * shared instance owns the database. Local reads also purge rows written before the current day.
 */
package com.vivo.vipc.databus.storage;

import android.content.ContentProviderClient;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.text.TextUtils;

import androidx.fragment.app.LogStringUtils;

import com.vivo.vipc.databus.BusConfig;
import com.vivo.vipc.databus.utils.BusUtil;

import pager.StringHelper;

import java.io.File;
import java.io.IOException;

import vipc.producer.VipcLog;

/**
 * 基于SQLite存储的实现
 */
public class SQLiteStorage extends SQLiteOpenHelper implements Storage {
    private static final String TAG = "SQLiteStorage";
    private static final String DATABASE_DIRECTORY = "vipc";
    private static final String DATABASE_NAME = "SQLiteStorage.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_NAME = "SQLiteStorage";
    /**
     * Column names of the one table, also reused as Bundle keys in call and in the provider
     * requests.
     */
    private static final String _ID = "_id";
    private static final String _KEY = "key";
    private static final String _DATA = "data";
    private static final String _TIME = "timestamp";

    /**
     * Bundle keys and call method names shared by the sending and receiving sides of the provider
     * path; both sides must use the same strings.
     */
    private static final String _RESULT = "result";
    private static final String _AUTHORITY = "authority";
    private static final String _SCHEMA = "schema";
    private static final String _EXTRA = "extra";
    private static final String PUT = "put";
    private static final String TAKE = "take";

    /**
     * Used only to reach the ContentResolver for the provider path.
     */
    private Context mContext;
    // interval in milliseconds after the last database interaction at which the database connection is closed.
    private static final int IDLE_CONNECTION_TIMEOUT_MS = 30 * 1000;

    /**
     * The key column is not unique, so repeated puts of the same id add rows instead of replacing
     * one; timestamp is filled by SQLite in UTC when a row is inserted.
     */
    private static final String CREATION_SQL_STATEMENT = "CREATE TABLE " + TABLE_NAME + " ( "
            + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + _KEY + " TEXT NOT NULL,"
            + _DATA + " BLOB,"
            + _TIME + " TIMESTAMP NOT NULL DEFAULT CURRENT_TIMESTAMP"
            + ");";

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    private static volatile SQLiteStorage mInstance;

    /**
     * The version argument is not used; DATABASE_VERSION is always passed to the helper.
     */
    private SQLiteStorage(Context context, String path, int version) {
        super(context, path, null, DATABASE_VERSION);
        this.mContext = context;
        VipcLog.debug(TAG, "DatabaseHelper.constructor idle conn time out set");
        // Any Throwable from setIdleConnectionTimeout is only logged, so construction still
        // succeeds on platforms that lack this method.
        try {
            setIdleConnectionTimeout(IDLE_CONNECTION_TIMEOUT_MS);
        } catch (Throwable e) {
            VipcLog.error(TAG, "SQLiteSdCardStorage:" + e.getMessage());
        }
    }

    /**
     * Builds files/vipc/SQLiteStorage.db under the app's private files directory, creating the
     * folder and an empty file when missing. A failed create is only logged, and the absolute path
     * is returned either way.
     */
    private static String getDbPath(Context context) {
        File file = new File(context.getFilesDir(), DATABASE_DIRECTORY);
        File path = new File(file, DATABASE_NAME);
        VipcLog.debug(TAG, "createFile path= " + path.getAbsolutePath());
        if (!file.exists()) {
            file.mkdirs();
        }
        try {
            if (!path.exists()) {
                path.createNewFile();
            }
        } catch (IOException ioe) {
            VipcLog.error(TAG, "createFile error:" + ioe.getMessage());
        }
        return path.getAbsolutePath();
    }

    /**
     * Lazily creates the single instance from BusConfig's application context; the second null
     * check inside the lock stops two racing threads from each building a helper.
     */
    public static SQLiteStorage getInstance() {
        if (mInstance != null) {
            return mInstance;
        }
        synchronized (SQLiteStorage.class) {
            if (mInstance != null) {
                return mInstance;
            }
            mInstance = new SQLiteStorage(BusConfig.getApplicationContext(), getDbPath(BusConfig.getApplicationContext()), DATABASE_VERSION);
        }
        return mInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file has no schema yet, on the first getReadableDatabase or
        // getWritableDatabase call.
        db.execSQL(CREATION_SQL_STATEMENT);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Counts rows whose timestamp text sorts before date('now'), the current UTC day as
     * YYYY-MM-DD. A row stamped on any earlier day compares lower and is counted. A query failure
     * leaves count at 0, so no purge runs.
     */
    private boolean hasOverdueData(SQLiteDatabase database) {
        long count = 0;
        try {
            count = DatabaseUtils.queryNumEntries(database, TABLE_NAME, "timestamp < date('now')", null);
        } catch (Exception e) {
            VipcLog.error(TAG, "hasOverdueData: " + e.getMessage());
        }
        VipcLog.debug(TAG, "hasOverdueData: count: " + count);
        return count > 0;
    }

    @Override
    public boolean put(String authority, String schema, String key, byte[] value) {
        // An empty authority or an empty package name makes isSelf false, which sends the request
        // to the provider path.
        if (isSelf(authority)) {
            return insertBySqlite(authority, schema, key, value);
        } else {
            return insertByProvider(authority, schema, key, value);
        }
    }

    @Override
    public byte[] take(String authority, String schema, String key) {
        if (isSelf(authority)) {
            return takeBySqlite(authority, schema, key);
        } else {
            return takeByProvider(authority, schema, key);
        }
    }

    @Override
    public boolean putComplex(String authority, String schema, String key, Bundle value) {
        if (isSelf(authority)) {
            return insertComplexBySqlite(authority, schema, key, value);
        } else {
            return insertComplexByProvider(authority, schema, key, value);
        }
    }

    /**
     * Complex values are never read back; this always returns null.
     */
    @Override
    public Bundle takeComplex(String authority, String schema, String key) {
        return null;
    }

    /**
     * Receiving side of the provider path. The method must be non-null, because switching on a
     * null String throws NullPointerException. An unknown method returns an empty Bundle, and the
     * caller then reads false or null from it.
     */
    @Override
    public Bundle call(String method, Bundle args) {
        Bundle result = new Bundle();
        switch (method) {
            case PUT:
                // A null args Bundle would throw here. Missing entries arrive as null and are
                // passed to the local insert unchanged.
                boolean res = insertBySqlite(args.getString(_AUTHORITY), args.getString(_SCHEMA), args.getString(_KEY), args.getByteArray(_DATA));
                result.putBoolean(_RESULT, res);
                break;
            case TAKE:
                byte[] takePayload = takeBySqlite(args.getString(_AUTHORITY), args.getString(_SCHEMA), args.getString(_KEY));
                result.putByteArray(_DATA, takePayload);
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * Stores one new row and reports whether SQLiteDatabase.insert returned a row id above 0.
     * insert returns -1 on failure, and an unopenable database also yields false.
     */
    private boolean insertBySqlite(String authority, String schema, String key, byte[] value) {
        // The row key is the value LogStringUtils.i returns for authority, "_", schema, "_", key;
        // takeBySqlite must derive it the same way to find the row.
        String id = LogStringUtils.i(authority, "_", schema, "_", key);
        VipcLog.debug(TAG, "insertBySqlite---id=" + id);
        ContentValues values = new ContentValues();
        values.put(_KEY, id);
        values.put(_DATA, value);
        SQLiteDatabase database = null;
        try {
            database = getWritableDatabase();
        } catch (SQLiteException e) {
            VipcLog.error(TAG, "insertBySqlite getWritableDatabase: " + e.getMessage());
        }

        if (database == null) {
            VipcLog.error(TAG, "insertBySqlite database=null");
            return false;
        }
        return database.insert(TABLE_NAME, null, values) > 0;
    }

    /**
     * Reads without deleting. If several rows share the id, the loop overwrites result each time,
     * so the blob of the last row the cursor yields is returned. No match, or a failed open or
     * query, returns null.
     */
    private byte[] takeBySqlite(String authority, String schema, String key) {
        String id = LogStringUtils.i(authority, "_", schema, "_", key);
        StringHelper.logJoined("takeBySqlite---id=", id, TAG);
        SQLiteDatabase database = null;
        try {
            // A writable handle is needed even for reading, because the same call may delete
            // overdue rows below.
            database = getWritableDatabase();
        } catch (SQLiteException e) {
            VipcLog.error(TAG, "takeBySqlite getWritableDatabase: " + e.getMessage());
        }

        if (database == null) {
            VipcLog.error(TAG, "takeBySqlite database=null");
            return null;
        }
        Cursor cursor = null;
        try {
            cursor = database.query(TABLE_NAME, new String[]{_KEY, _DATA}, _KEY + " = ?",
                    new String[]{id}, null, null, null);
        } catch (Exception e) {
            VipcLog.error(TAG, "takeBySqlite query: " + e.getMessage());
        }

        byte[] result = null;
        if (cursor == null) {
            VipcLog.error(TAG, "takeBySqlite cursor=null");
        } else {
            while (cursor.moveToNext()) {
                result = cursor.getBlob(cursor.getColumnIndex(_DATA));
            }
            try {
                cursor.close();
            } catch (SQLiteException e) {
                VipcLog.error(TAG, "takeBySqlite cursor.close: " + e.getMessage());
            }

            // The purge runs only after a successful query, and only on the local path. The row
            // just read is removed too when it was written before today, so a later take of that
            // id returns null.
            if (hasOverdueData(database)) {
                try {
                    int count = database.delete(TABLE_NAME, "timestamp < date('now')", null);
                    VipcLog.debug(TAG, "takeBySqlite delete count: " + count);
                } catch (SQLiteException e) {
                    VipcLog.error(TAG, "takeBySqlite delete: " + e.getMessage());
                }
            }
        }

        return result;
    }

    private boolean isSelf(String authority) {
        String pkgName = BusUtil.pkgName();
        VipcLog.debug(TAG, "isSelf---authority=" + authority + "--pkgName=" + pkgName);
        if (TextUtils.isEmpty(authority) || TextUtils.isEmpty(pkgName)) {
            return false;
        }
        return authority.contains(pkgName);
    }

    /**
     * Sends the raw authority, schema and key; the receiving process derives the row key itself in
     * insertBySqlite. Every failure path yields false.
     */
    private boolean insertByProvider(String authority, String schema, String key, byte[] value) {
        String id = LogStringUtils.i(authority, "_", schema, "_", key);
        VipcLog.debug(TAG, "insertByProvider---id=" + id);
        // The target provider is addressed from the given authority with path "SQLite";
        // getUriWithUserID decides the final Uri form.
        Uri contentUri = BusUtil.getUriWithUserID(authority, "SQLite");
        boolean result = false;
        ContentProviderClient client = null;
        try {
            // An unstable client is used, so the death of the provider's process surfaces as
            // DeadObjectException here instead of killing this process.
            client = mContext.getContentResolver().acquireUnstableContentProviderClient(contentUri);
            if (client == null) {
                VipcLog.error(TAG, "insertByProvider: client=null");
                return false;
            }
            Bundle args = new Bundle();
            args.putString(_AUTHORITY, authority);
            args.putString(_SCHEMA, schema);
            args.putString(_KEY, key);
            args.putByteArray(_DATA, value);
            Bundle bundle = client.call(PUT, "SQLite", args);

            if (bundle == null) {
                VipcLog.error(TAG, "insertByProvider bundle=null");
                return false;
            }
            result = bundle.getBoolean(_RESULT);
            VipcLog.debug(TAG, "insertByProvider: result=" + result);
        } catch (DeadObjectException e) {
            result = false;
            VipcLog.error(TAG, "insertByProvider: DeadObjectException=" + e);
        } catch (UnsatisfiedLinkError error) {
            VipcLog.error(TAG, "insertByProvider: error=" + error);
        } catch (IllegalArgumentException e) {
            result = false;
            VipcLog.error(TAG, "insertByProvider: illegalArgumentException=" + e);
        } catch (Exception e) {
            result = false;
            VipcLog.errorWithException(TAG, "insertByProvider: exception=" + e.getMessage(), e);
        } finally {
            // Runs on every exit, including the early returns inside try, so the acquired client
            // is always released.
            if (client != null) {
                try {
                    client.release();
                } catch (Exception e) {
                    VipcLog.error(TAG, "insertByProvider client.release: " + e.getMessage());
                }
            }
        }

        return result;
    }

    /**
     * Both complex-put paths only log the derived id and report false; Bundle values are not
     * stored.
     */
    private boolean insertComplexBySqlite(String authority, String schema, String key, Bundle value) {
        String id = LogStringUtils.i(authority, "_", schema, "_", key);
        StringHelper.logJoined("insertComplexBySqlite not support for ", id, TAG);
        return false;
    }

    private boolean insertComplexByProvider(String authority, String schema, String key, Bundle value) {
        String id = LogStringUtils.i(authority, "_", schema, "_", key);
        StringHelper.logJoined("insertComplexByProvider not support for ", id, TAG);
        return false;
    }

    /**
     * Mirrors insertByProvider with the "take" method and no data entry. Any missing client, null
     * reply or caught exception leaves result as null.
     */
    private byte[] takeByProvider(String authority, String schema, String key) {
        String id = LogStringUtils.i(authority, "_", schema, "_", key);
        VipcLog.debug(TAG, "takeByProvider---id=" + id);
        Uri contentUri = BusUtil.getUriWithUserID(authority, "SQLite");
        byte[] result = null;
        ContentProviderClient client = null;
        try {
            client = mContext.getContentResolver().acquireUnstableContentProviderClient(contentUri);
            if (client == null) {
                VipcLog.error(TAG, "takeByProvider: client=null");
                return null;
            }

            Bundle args = new Bundle();
            args.putString(_AUTHORITY, authority);
            args.putString(_SCHEMA, schema);
            args.putString(_KEY, key);
            Bundle bundle = client.call(TAKE, "SQLite", args);

            if (bundle == null) {
                VipcLog.error(TAG, "takeByProvider bundle=null");
                return null;
            }

            // Reads the _DATA entry that the receiving call method put into its reply; a reply
            // without that entry gives null.
            result = bundle.getByteArray(_DATA);
        } catch (DeadObjectException e) {
            VipcLog.error(TAG, "takeByProvider: DeadObjectException=" + e);
        } catch (UnsatisfiedLinkError error) {
            VipcLog.error(TAG, "takeByProvider: error=" + error);
        } catch (IllegalArgumentException e) {
            VipcLog.error(TAG, "takeByProvider: illegalArgumentException=" + e);
        } catch (Exception e) {
            VipcLog.errorWithException(TAG, "takeByProvider: exception=" + e.getMessage(), e);
        } finally {
            if (client != null) {
                try {
                    client.release();
                } catch (Exception e) {
                    VipcLog.error(TAG, "takeByProvider client.release: " + e.getMessage());
                }
            }
        }

        return result;
    }
}
