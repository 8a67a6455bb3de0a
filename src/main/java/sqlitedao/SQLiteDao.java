/*
 * Opens a named SQLite database for a DbConfig, compares its stored version with the configured
 * one, and reports upgrade, downgrade, error and finish to the config's callback. Every
 * constructor path leaves a non-null wrapper, which may hold no database. close releases the
 * database and clears the fields, after which isClosed reports true. resetDatabase drops the user
 * tables inside one transaction.
 */
package sqlitedao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import androidx.fragment.app.LogStringUtils;

import app.sqlite.CursorWrapper;
import app.sqlite.SQLiteDatabaseWrapper;

import java.io.Closeable;

public final class SQLiteDao implements Closeable {
    public Context context;
    public DbConfig config;
    public SQLiteDatabaseWrapper database;

    public SQLiteDao(DbConfig droidConfig, Context context) {
        // Holding only the application context means a short-lived context passed in is not
        // retained.
        this.context = context == null ? null : context.getApplicationContext();
        this.config = droidConfig;
        if (config == null || this.context == null) {
            com.bumptech.glide.ViewAnimatorListenerAdapter.o("SQLiteDao", "builder or context is null");
            this.database = new SQLiteDatabaseWrapper(null);
        } else {
            try {
                SQLiteDatabase foo = this.context.openOrCreateDatabase(config.getName(),
                        Context.MODE_NO_LOCALIZED_COLLATORS, null);
                database = new SQLiteDatabaseWrapper(foo);
                int oldVersion = foo.getVersion();
                int newVersion = config.getVersion();

                // Example: stored version 1 and configured 2 set the version to 2, then onUpgrade
                // runs. A new file reports 0, so any positive configured version counts as an
                // upgrade. The version is written before the callback runs.
                if (oldVersion != newVersion) {
                    foo.setVersion(newVersion);
                    if (config.getCallback() != null) {
                        if (oldVersion < newVersion) {
                            config.getCallback().onUpgrade(this);
                        } else {
                            config.getCallback().onDowngrade(this);
                        }
                    }
                }
            } catch (Throwable throwable) {
                com.bumptech.glide.ViewAnimatorListenerAdapter.p("SQLiteDao", throwable);
                if (database == null)
                    this.database = new SQLiteDatabaseWrapper(null);
                // onError gets the DAO even when the open failed, and its wrapper then holds no
                // database.
                if (config.getCallback() != null)
                    config.getCallback().onError(this);
            } finally {
                if (database == null)
                    this.database = new SQLiteDatabaseWrapper(null);
                // Runs after success and after an error alike, so onFinish2 is the one hook every
                // open with a callback receives, always last.
                if (config.getCallback() != null) {
                    config.getCallback().onFinish2(this);
                }
            }
        }
    }

    public static void dropAllTables(SQLiteDatabaseWrapper lfuCache) throws Exception {
        try {
            final CursorWrapper cursor = lfuCache.rawQuery("select name from sqlite_master where type = 'table'", null);
            try {
                while (cursor.moveToNext()) {
                    final String tableName = cursor.getString(0);
                    // Android's locale table and SQLite's autoincrement bookkeeping table are
                    // kept; every other table is dropped.
                    if ("android_metadata".equals(tableName) || "sqlite_sequence".equals(tableName)) {
                        continue;
                    }
                    lfuCache.execSQL("DROP TABLE IF EXISTS " + tableName);
                }
            } finally {
                cursor.close();
            }
        } catch (Throwable throwable) {
            com.bumptech.glide.ViewAnimatorListenerAdapter.p("SQLiteDao", throwable);
            // Any failure, including one from the cursor, reaches the caller as a checked
            // Exception.
            throw new Exception(throwable);
        }
    }

    public void resetDatabase() throws Exception {
        if (database == null) {
            String errorMsg = "database is null";
            throw LogStringUtils.c("SQLiteDao", errorMsg, errorMsg);
        } else {
            try {
                database.beginTransaction();
                dropAllTables(database);
                database.setTransactionSuccessful();
            } catch (Throwable s) {
                com.bumptech.glide.ViewAnimatorListenerAdapter.p("SQLiteDao", s);
                throw new Exception(s);
            } finally {
                // Ends the transaction on every path; it is marked successful only if
                // dropAllTables finished.
                if (database != null && database.inTransaction()) {
                    database.endTransaction();
                }
            }
        }
    }

    @Override
    public void close() {
        if (database == null) {
            return;
        }

        try {
            database.close();
        } catch (Throwable throwable) {
            com.bumptech.glide.ViewAnimatorListenerAdapter.p("SQLiteDao", throwable);
        }
        // Clearing the fields makes isClosed true and turns a second close into an early return.
        database = null;
        config = null;
        context = null;
    }

    public boolean isClosed() {
        // Also true when the wrapper holds no database, as after a null config or context or a
        // failed open.
        return database == null || database.database == null || config == null || context == null;
    }

    public SQLiteDatabaseWrapper getDatabase() {
        // Never returns null: after close, a new wrapper with no database is returned.
        return database != null ? database : new SQLiteDatabaseWrapper(null);
    }
}
