// Reaches the private readers of Room's TableInfoKt (readForeignKeyFieldMappings, readIndex) that
// app/weather/handler/MultiHandler.verifyTableSchema (an inlined copy of TableInfo.read) calls.
package androidx.room.util;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteDatabase;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public final class TableInfoAccess {
    private TableInfoAccess() {
    }

    /** The rows of a PRAGMA foreign_key_list cursor as (id, seq, from, to), sorted. */
    @SuppressWarnings("unchecked")
    public static List<TableInfo.ForeignKeyWithSequence> readForeignKeyColumns(Cursor cursor) {
        return (List<TableInfo.ForeignKeyWithSequence>) call("readForeignKeyFieldMappings",
                new Class<?>[] {Cursor.class}, cursor);
    }

    /** The index of that name (its columns and orders), or null when it can't be read. */
    public static TableInfo.Index readIndex(SupportSQLiteDatabase db, String name, boolean unique) {
        return (TableInfo.Index) call("readIndex",
                new Class<?>[] {SupportSQLiteDatabase.class, String.class, boolean.class}, db, name, unique);
    }

    private static Object call(String name, Class<?>[] types, Object... args) {
        try {
            Method method = TableInfoKt.class.getDeclaredMethod(name, types);
            method.setAccessible(true);
            return method.invoke(null, args);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new IllegalStateException(cause);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
