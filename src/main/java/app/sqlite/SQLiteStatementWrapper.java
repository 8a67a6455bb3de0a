/*
 * Wraps an Android SQLiteStatement so each bind, execute and close first checks for a null
 * statement and logs under the tag "CursorWrapper". bindArgs walks two parallel lists, values and
 * their declared classes, and binds each value by type to its 1-based placeholder, using bindLong
 * and bindDouble for numbers. The statement is then run with executeUpdateDelete and released with
 * close, which only logs on failure.
 */
package app.sqlite;

import android.database.sqlite.SQLiteStatement;

import androidx.fragment.app.LogStringUtils;

import com.bumptech.glide.ViewAnimatorListenerAdapter;

import java.io.Closeable;
import java.util.ArrayList;

public final class SQLiteStatementWrapper implements Closeable {
    public final SQLiteStatement statement;

    public SQLiteStatementWrapper(SQLiteStatement statement) {
        this.statement = statement;
    }

    /**
     * value and clazz are parallel lists, and clazz needs at least as many entries as value.
     * Example: values ("a", 5, true) with classes (String, Integer, Boolean) bind index 1 to text
     * "a", index 2 to long 5 and index 3 to long 1. An entry whose class is none of the six
     * handled types is skipped, leaving its placeholder as it was.
     */
    public final void bindArgs(ArrayList value, ArrayList clazz) throws Exception {
        if (statement == null) throw LogStringUtils.c("CursorWrapper", "error for null SQLiteStatement", "error for null SQLiteStatement");
        try {
            for (int i = 0; i < value.size(); i++) {
                Object o = value.get(i);
                if (clazz.get(i).equals(String.class)) {
                    if (statement == null) {
                        ViewAnimatorListenerAdapter.o("CursorWrapper", "error for null SQLiteStatement");
                        throw new Exception("error for null SQLiteStatement");
                    }
                    try {
                        // String.valueOf turns a null value into the text "null", not SQL NULL.
                        statement.bindString(i + 1, String.valueOf(o));
                    } catch (Throwable e) {
                        ViewAnimatorListenerAdapter.p("CursorWrapper", e);
                        throw new Exception(e);
                    }
                }
                else if (clazz.get(i).equals(Integer.class)) bindLong(i + 1, ((Integer) o).intValue());
                else if (clazz.get(i).equals(Long.class)) bindLong(i + 1, (Long) o);
                else if (clazz.get(i).equals(Double.class)) bindDouble(((Double) o).doubleValue(), i + 1);
                else if (clazz.get(i).equals(Float.class)) bindDouble(((Float) o).floatValue(), i + 1);
                else if (clazz.get(i).equals(Boolean.class)) {
                    // Booleans are stored as 1 or 0 because SQLite has no boolean type; a null
                    // value of this or any numeric type fails when unboxed and reaches the outer
                    // catch.
                    boolean booleanValue = (Boolean) o;
                    if (statement == null) {
                        ViewAnimatorListenerAdapter.o("CursorWrapper", "error for null SQLiteStatement");
                        throw new Exception("error for null SQLiteStatement");
                    }
                    try {
                        statement.bindLong(i + 1, booleanValue ? 1L : 0L);
                    } catch (Throwable e) {
                        ViewAnimatorListenerAdapter.p("CursorWrapper", e);
                        throw new Exception(e);
                    }
                }
            }
        } catch (Throwable e) {
            ViewAnimatorListenerAdapter.p("CursorWrapper", e);
            throw new Exception(e);
        }
    }

    /**
     * The row count returned by executeUpdateDelete is dropped.
     */
    public final void executeUpdateDelete() throws Exception {
        if (statement == null) throw LogStringUtils.c("CursorWrapper", "error for null SQLiteStatement", "error for null SQLiteStatement");
        try {
            statement.executeUpdateDelete();
        } catch (Throwable e) {
            ViewAnimatorListenerAdapter.p("CursorWrapper", e);
            throw new Exception(e);
        }
    }

    @Override
    public final void close() {
        if (statement == null) {
            ViewAnimatorListenerAdapter.o("CursorWrapper", "error for null SQLiteStatement");
            return;
        }
        try {
            statement.close();
        } catch (Throwable th) {
            ViewAnimatorListenerAdapter.p("CursorWrapper", th);
        }
    }

    /**
     * pos is the 1-based placeholder index.
     */
    public final void bindLong(int pos, long value) throws Exception {
        if (statement == null) throw LogStringUtils.c("CursorWrapper", "error for null SQLiteStatement", "error for null SQLiteStatement");
        try {
            statement.bindLong(pos, value);
        } catch (Throwable e) {
            ViewAnimatorListenerAdapter.p("CursorWrapper", e);
            throw new Exception(e);
        }
    }

    /**
     * Takes the value first and the position second, the reverse of bindLong.
     */
    public final void bindDouble(double value, int pos) throws Exception {
        if (statement == null) throw LogStringUtils.c("CursorWrapper", "error for null SQLiteStatement", "error for null SQLiteStatement");
        try {
            statement.bindDouble(pos, value);
        } catch (Throwable e) {
            ViewAnimatorListenerAdapter.p("CursorWrapper", e);
            throw new Exception(e);
        }
    }
}
