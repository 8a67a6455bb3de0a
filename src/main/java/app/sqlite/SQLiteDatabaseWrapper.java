/*
 * Wraps an Android SQLiteDatabase with the same pattern used for cursors and statements. Each call
 * first checks for a null database, then runs the operation and logs any failure before rethrowing
 * it wrapped in a checked Exception. compileStatement and rawQuery hand back wrappers that the
 * caller owns and must close. The transaction methods follow SQLite's begin /
 * setTransactionSuccessful / endTransaction order.
 */
package app.sqlite;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import androidx.fragment.app.LogStringUtils;

import com.bumptech.glide.ViewAnimatorListenerAdapter;

import java.io.Closeable;

public final class SQLiteDatabaseWrapper implements Closeable {
    public final SQLiteDatabase database;

    public SQLiteDatabaseWrapper(SQLiteDatabase database) {
        this.database = database;
    }

    /**
     * The returned statement wrapper holds a compiled statement that stays open until its close is
     * called.
     */
    public final SQLiteStatementWrapper compileStatement(String sql) throws Exception {
        if (database == null) throw LogStringUtils.c("SQLiteDatabaseWrapper", "error for null database", "error for null database");
        try {
            SQLiteStatement sqLiteStatement = database.compileStatement(sql);
            return new SQLiteStatementWrapper(sqLiteStatement);
        } catch (Throwable e) {
            ViewAnimatorListenerAdapter.p("SQLiteDatabaseWrapper", e);
            throw new Exception(e);
        }
    }

    /**
     * Each entry of selectionArgs is bound in order to a ? placeholder in sql, and the returned
     * CursorWrapper must be closed to release the cursor.
     */
    public final CursorWrapper rawQuery(String sql, String[] selectionArgs) throws Exception {
        if (database == null) throw LogStringUtils.c("SQLiteDatabaseWrapper", "error for null database", "error for null database");
        try {
            Cursor cursor = database.rawQuery(sql, selectionArgs);
            return new CursorWrapper(cursor);
        } catch (Throwable e) {
            ViewAnimatorListenerAdapter.p("SQLiteDatabaseWrapper", e);
            throw new Exception(e);
        }
    }

    @Override
    public final void close() {
        if (database == null) {
            ViewAnimatorListenerAdapter.o("SQLiteDatabaseWrapper", "error for null database");
            return;
        }
        try {
            database.close();
        } catch (Throwable e) {
            ViewAnimatorListenerAdapter.p("SQLiteDatabaseWrapper", e);
        }
    }

    /**
     * Pair with endTransaction in a finally block, and call setTransactionSuccessful just before
     * it; without that call, endTransaction rolls back every change made since begin.
     */
    public final void beginTransaction() throws Exception {
        if (database == null) throw LogStringUtils.c("SQLiteDatabaseWrapper", "error for null database", "error for null database");
        try {
            database.beginTransaction();
        } catch (Throwable e) {
            ViewAnimatorListenerAdapter.p("SQLiteDatabaseWrapper", e);
            throw new Exception(e);
        }
    }

    /**
     * Declares no checked exception, yet the outer catch passes every failure, including the
     * wrapped Exception, through sneakyThrow, so callers can receive a checked Exception the
     * compiler does not warn about.
     */
    public final void execSQL(String sql) {
        try {
            if (database == null) throw LogStringUtils.c("SQLiteDatabaseWrapper", "error for null database", "error for null database");
            try {
                database.execSQL(sql);
            } catch (Throwable e) {
                ViewAnimatorListenerAdapter.p("SQLiteDatabaseWrapper", e);
                throw new Exception(e);
            }
        } catch (Throwable t) {
            // sneakyThrow throws by itself; the throw keyword here only tells the compiler that
            // this path ends.
            throw sneakyThrow(t);
        }
    }

    public final void setTransactionSuccessful() throws Exception {
        if (database == null) throw LogStringUtils.c("SQLiteDatabaseWrapper", "error for null database", "error for null database");
        try {
            database.setTransactionSuccessful();
        } catch (Throwable e) {
            ViewAnimatorListenerAdapter.p("SQLiteDatabaseWrapper", e);
            throw new Exception(e);
        }
    }

    /**
     * Commits if setTransactionSuccessful was called after beginTransaction, and rolls back
     * otherwise.
     */
    public final void endTransaction() throws Exception {
        if (database == null) throw LogStringUtils.c("SQLiteDatabaseWrapper", "error for null database", "error for null database");
        try {
            database.endTransaction();
        } catch (Throwable e) {
            ViewAnimatorListenerAdapter.p("SQLiteDatabaseWrapper", e);
            throw new Exception(e);
        }
    }

    /**
     * A null database reports false, and unlike the other methods, errors from the database pass
     * through unwrapped and unlogged.
     */
    public final boolean inTransaction() {
        if (database == null) {
            ViewAnimatorListenerAdapter.o("SQLiteDatabaseWrapper", "error for null database");
            return false;
        }
        return database.inTransaction();
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because of erasure the cast to T is not checked at run time, so the original throwable
        // propagates unchanged.
        throw (T) thrown;
    }
}
