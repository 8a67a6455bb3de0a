package query;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import command.DelegateHolder;

/**
 * Receives the results of QueryExecutor's background queries on the main thread (Android's
 * AsyncQueryHandler pattern): handler gets the finished QueryParams and calls onQueryComplete.
 * The base handles the unified-config query, whose cookie reads the cursor itself.
 */
public class QueryHandlerBase {
    public final Context context;
    public final Handler handler;

    public QueryHandlerBase(Context context) {
        this.context = context;
        this.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                QueryParams params = (QueryParams) msg.obj;
                onQueryComplete(msg.what, params.delegate, params.result);
            }
        };
    }

    public void onQueryComplete(int token, Object cookie, Cursor cursor) {
        if (cookie instanceof DelegateHolder && cursor != null) {
            ((DelegateHolder) cookie).loadConfig(cursor);
        } else if (cursor != null) {
            cursor.close();
        }
    }
}
