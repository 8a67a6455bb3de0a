package query;

import android.database.Cursor;
import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs content queries off the main thread, one at a time, and hands each cursor back to the
 * params' handler (a QueryHandlerBase's), which calls onQueryComplete.
 */
public final class QueryExecutor {
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();

    private QueryExecutor() {
    }

    public static void run(final QueryParams params) {
        WORKER.execute(new Runnable() {
            @Override
            public void run() {
                Cursor cursor = null;
                try {
                    cursor = params.resolver.query(params.uri, params.projection, params.selection,
                            params.selectionArgs, params.sortOrder);
                    if (cursor != null) {
                        // fills the window here, off the main thread
                        cursor.getCount();
                    }
                } catch (Exception e) {
                    Log.w("QueryExecutor", "query failed: " + params.uri, e);
                }
                params.result = cursor;
                params.handler.obtainMessage(params.queryType, params).sendToTarget();
            }
        });
    }
}
