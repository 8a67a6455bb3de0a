package query;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

/**
 * Arguments of one background content query (the worker args of the AsyncQueryHandler pattern):
 * QueryExecutor runs it and sends it back to handler with queryType as the message's what.
 */
public final class QueryParams {
    public int queryType;
    public ContentResolver resolver;
    public Handler handler;
    public int flags;
    public Uri uri;
    public String[] projection;
    public String selection;
    public String[] selectionArgs;
    public String sortOrder;
    public Object delegate;
    public Cursor result;
}
