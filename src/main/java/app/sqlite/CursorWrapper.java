/*
 * Wraps an Android Cursor so that each read first checks for a null cursor and logs any failure.
 * With a null cursor, getString and moveToNext throw the throwable built by LogStringUtils.c. Any
 * error raised by the cursor is logged and rethrown wrapped in a checked Exception. close instead
 * logs a null cursor or a failure and returns, so a try-with-resources block does not lose an
 * earlier exception to it.
 */
package app.sqlite;

import android.database.Cursor;

import androidx.fragment.app.LogStringUtils;

import com.bumptech.glide.ViewAnimatorListenerAdapter;

import java.io.Closeable;

public final class CursorWrapper implements Closeable {
    public final Cursor cursor;

    public CursorWrapper(Cursor cursor) {
        this.cursor = cursor;
    }

    public final String getString(int columnIndex) throws Exception {
        if (cursor == null) throw LogStringUtils.c("CursorWrapper", "error for null cursor", "error for null cursor");
        try {
            // Column indexes are 0-based, and the cursor must already sit on a row, usually after
            // moveToNext has returned true.
            return cursor.getString(columnIndex);
        } catch (Throwable e) {
            ViewAnimatorListenerAdapter.p("CursorWrapper", e);
            throw new Exception(e);
        }
    }

    public final boolean moveToNext() throws Exception {
        if (cursor == null) throw LogStringUtils.c("CursorWrapper", "error for null cursor", "error for null cursor");
        try {
            // Returns false once past the last row, which ends the usual while (moveToNext())
            // loop.
            return cursor.moveToNext();
        } catch (Throwable e) {
            ViewAnimatorListenerAdapter.p("CursorWrapper", e);
            throw new Exception(e);
        }
    }

    @Override
    public final void close() {
        if (cursor == null) {
            ViewAnimatorListenerAdapter.o("CursorWrapper", "error for null cursor");
            return;
        }
        try {
            cursor.close();
        } catch (Throwable e) {
            ViewAnimatorListenerAdapter.p("CursorWrapper", e);
        }
    }
}
