/*
 * Redirects SQLite database files to a fixed directory by wrapping an application context.
 * getInstance builds one process-wide wrapper. Both openOrCreateDatabase overrides resolve the
 * file through getDatabasePath. That method makes sure an empty file exists under the fixed
 * directory and returns its location, or falls back to the wrapped context's usual database path
 * when the file can't be created.
 */
package database;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;

import vipc.producer.VipcLog;

public final class DatabaseContextWrapper extends ContextWrapper {
    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed wrapper.
     */
    public static volatile DatabaseContextWrapper instance;

    public DatabaseContextWrapper(Context context) {
        super(context);
    }

    /**
     * The first caller's context decides what is wrapped; later calls return the same instance and
     * ignore their argument. The application context is preferred, and the given context is used
     * only when that is null.
     */
    public static DatabaseContextWrapper getInstance(Context context) {
        if (instance == null) {
            synchronized (DatabaseContextWrapper.class) {
                if (instance == null) {
                    Context appContext = context.getApplicationContext();
                    if (appContext == null) {
                        VipcLog.debug("VipcDatabaseContextWrapper", "fallback to non-application context");
                        appContext = context;
                    }
                    instance = new DatabaseContextWrapper(appContext);
                }
            }
        }
        return instance;
    }

    @Override
    public final SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
        VipcLog.verbose("VipcDatabaseContextWrapper", "openOrCreateDatabase triggered");
        // The mode and cursor factory arguments are not used; the file from getDatabasePath is
        // opened with a null factory.
        return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), null);
    }

    @Override
    public final SQLiteDatabase openOrCreateDatabase(String name,
                                                     int mode,
                                                     SQLiteDatabase.CursorFactory factory,
                                                     DatabaseErrorHandler errorHandler) {
        VipcLog.verbose("VipcDatabaseContextWrapper", "openOrCreateDatabase 2nd triggered");
        // Behaves like the three-argument form; the error handler is not passed on either.
        return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), null);
    }

    @Override
    public final File getDatabasePath(String name) {
        VipcLog.verbose("VipcDatabaseContextWrapper", "getDatabasePath: name=" + name);
        // Example: name "cache.db" gives a path in the fixed directory ending in "/cache.db".
        String path = "/data/bbkcore/" + name;
        VipcLog.verbose("VipcFileUtils", "createFileIfNeed: path=" + path);
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            boolean fileCreated;
            // An existing file counts as success, so repeated calls neither recreate nor truncate
            // it.
            if (file.exists()) {
                VipcLog.debug("VipcFileUtils", "createFileIfNeed: file exists");
                fileCreated = true;
            } else {
                try {
                    fileCreated = file.createNewFile();
                } catch (IOException | SecurityException e) {
                    VipcLog.errorWithException("VipcFileUtils", "failed to create file : " + file.getAbsolutePath(), e);
                    fileCreated = false;
                }
            }
            VipcLog.debug("VipcFileUtils", "createFileIfNeed: fileCreated =" + fileCreated);
            if (fileCreated) {
                VipcLog.verbose("VipcDatabaseContextWrapper", "getDatabasePath: create databases files OK");
                return new File("/data/bbkcore", name);
            }
        }
        VipcLog.verbose("VipcDatabaseContextWrapper", "getDatabasePath: create databases files NG");
        // Fallback: the wrapped context's own database location for the same name.
        return super.getDatabasePath(name);
    }
}
