/*
 * Loads a cursor from a content URI off the main thread, sorted by show_order, and keeps the
 * latest cursor for the loader's lifetime. loadInBackground queries through an unstable provider
 * client under a cancellation signal and registers a content observer so that provider changes
 * force a reload; it returns null on any error. deliverCursor passes the new cursor on while the
 * loader is started and closes the one it replaced. The cancel, canceled and reset paths close
 * cursors that will never be delivered. The signal field is shared between the worker thread and
 * the cancelling thread, so it is only touched while synchronized on the loader.
 */
package com.vivo.weather.widget;

import android.content.AsyncTaskLoader;
import android.content.ContentProviderClient;
import android.database.Cursor;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.OperationCanceledException;

import androidx.fragment.app.FragmentActivity;

import com.vivo.weather.utils.WeatherLog;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.Arrays;

public final class SafeCursorLoader extends AsyncTaskLoader<Cursor> {
    /**
     * Non-null only while a query runs; it is read and written under the loader's lock.
     */
    public CancellationSignal cancellationSignal;
    public Cursor cursor;
    public final ForceLoadContentObserver observer = new ForceLoadContentObserver();
    public final String[] projection;
    public final String selection;
    public final String[] selectionArgs;
    public final String sortOrder;
    public final Uri uri;

    public SafeCursorLoader(FragmentActivity activity, Uri uri) {
        super(activity);
        this.uri = uri;
        this.projection = null;
        this.selection = null;
        this.selectionArgs = null;
        this.sortOrder = "show_order ASC";
    }

    @Override
    public Cursor loadInBackground() {
        synchronized (this) {
            // Checked under the lock, so a cancel that arrives before the query starts aborts it
            // instead of racing with the creation of the signal.
            if (isLoadInBackgroundCanceled()) {
                throw new OperationCanceledException();
            }
            this.cancellationSignal = new CancellationSignal();
        }
        Cursor cursor = null;
        try {
            try (ContentProviderClient client = getContext().getContentResolver()
                    .acquireUnstableContentProviderClient(this.uri)) {
                cursor = client.query(this.uri, this.projection, this.selection, this.selectionArgs, this.sortOrder,
                        this.cancellationSignal);
                if (cursor != null) {
                    // Fill the cursor window before handing it over
                    cursor.getCount();
                    cursor.registerContentObserver(this.observer);
                }
            }
            return cursor;
        } catch (Exception e) {
            // If something fails after the query has returned, that cursor is closed so it is not
            // leaked.
            if (cursor != null) {
                cursor.close();
            }
            WeatherLog.errorWithException("SafeCursorLoader", "loadInBackground error! ", e);
            return null;
        } finally {
            synchronized (this) {
                // Cleared on both success and failure, so a later cancel never signals a finished
                // query.
                this.cancellationSignal = null;
            }
        }
    }

    @Override
    public void deliverResult(Cursor cursor) {
        deliverCursor(cursor);
    }

    public final void deliverCursor(Cursor cursor) {
        // A reset loader no longer keeps cursors, so a late result is closed instead of stored.
        if (isReset()) {
            if (cursor != null) {
                cursor.close();
            }
            return;
        }
        Cursor cursor2 = this.cursor;
        this.cursor = cursor;
        if (isStarted()) {
            super.deliverResult(cursor);
        }
        // The old cursor is closed only after the new one has been delivered. It is never closed
        // when the same cursor is delivered again, for example from onStartLoading.
        if (cursor2 != null && cursor2 != cursor && !cursor2.isClosed()) {
            cursor2.close();
        }
    }

    @Override
    public void onStartLoading() {
        Cursor cursor = this.cursor;
        if (cursor != null) {
            deliverCursor(cursor);
        }
        // Reloads when content changed while the loader was stopped or when nothing has been
        // loaded yet; otherwise the cached cursor is enough.
        if (takeContentChanged() || this.cursor == null) {
            forceLoad();
        }
    }

    @Override
    public void onStopLoading() {
        cancelLoad();
    }

    @Override
    public void onCanceled(Cursor cursor) {
        // A result that arrives after cancellation is never delivered, so it is closed here.
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }

    @Override
    public void cancelLoadInBackground() {
        super.cancelLoadInBackground();
        synchronized (this) {
            if (this.cancellationSignal != null) {
                this.cancellationSignal.cancel();
            }
        }
    }

    @Override
    public void onReset() {
        super.onReset();
        // The pending load is cancelled before the cached cursor is closed and cleared, leaving
        // the loader holding no open cursor.
        cancelLoad();
        Cursor cursor = this.cursor;
        if (cursor != null && !cursor.isClosed()) {
            this.cursor.close();
        }
        this.cursor = null;
    }

    @Override
    public void dump(String str, FileDescriptor fileDescriptor, PrintWriter printWriter, String[] strArr) {
        super.dump(str, fileDescriptor, printWriter, strArr);
        printWriter.print(str);
        printWriter.print("mUri=");
        printWriter.println(this.uri);
        printWriter.print(str);
        printWriter.print("mProjection=");
        printWriter.println(Arrays.toString(this.projection));
        printWriter.print(str);
        printWriter.print("mSelection=");
        printWriter.println(this.selection);
        printWriter.print(str);
        printWriter.print("mSelectionArgs=");
        printWriter.println(Arrays.toString(this.selectionArgs));
        printWriter.print(str);
        printWriter.print("mSortOrder=");
        printWriter.println(this.sortOrder);
        printWriter.print(str);
        printWriter.print("mCursor=");
        printWriter.println(this.cursor);
        printWriter.print(str);
        printWriter.print("mContentChanged=");
    }
}
