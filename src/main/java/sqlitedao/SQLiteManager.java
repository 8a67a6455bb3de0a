/*
 * Hands out one manager per database name from a process-wide cache. It creates a SQLiteDao on
 * first use, or when the cached one is closed, and builds query, select, batch and where builders
 * bound to that DAO. Every builder method first rejects a closed DAO and then an empty table name,
 * throwing in either case. asyncInit moves setup onto ThreadUtils2's worker thread and hands the
 * callback to the posted task.
 */
package sqlitedao;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.ValueCallback;

import androidx.appcompat.widget.PairTaskDispatcher;
import androidx.fragment.app.LogStringUtils;
import androidx.recyclerview.widget.SqlUpdateBuilder;

import app.core.QueryBuilder;
import app.notice.UrlBuilder;
import app.tasks.TaskRunnable;
import app.ui.image.CompositeBridge;

import com.vivo.weather.utils.MultiPurposeHelper;

import java.util.ArrayList;
import java.util.Map;

public final class SQLiteManager {
    /**
     * Guards CACHE so that two threads asking for the same name cannot both create a DAO.
     */
    public static final Object LOCK = new Object();
    public static final CompositeBridge CACHE = new CompositeBridge();
    public final SQLiteDao dao;

    public SQLiteManager(SQLiteDao dao) {
        this.dao = dao;
    }

    public static SQLiteManager getInstance(DbConfig config, Context context) {
        SQLiteManager sqLiteManager;
        synchronized (LOCK) {
            String name = config.getName();
            if (TextUtils.isEmpty(name)) {
                sqLiteManager = null;
            } else {
                sqLiteManager = (SQLiteManager) ((Map) CACHE.target).get(name);
            }
            // An empty name is never cached, so each call then opens a new DAO. A cached manager
            // whose DAO was closed is replaced, so a caller may close and later ask again for a
            // fresh one.
            if (sqLiteManager == null || sqLiteManager.isClosed()) {
                SQLiteDao sqLiteDao = new SQLiteDao(config, context);
                sqLiteManager = new SQLiteManager(sqLiteDao);
                String cacheName = config.getName();
                if (!TextUtils.isEmpty(cacheName)) {
                    ((Map) CACHE.target).put(cacheName, sqLiteManager);
                }
            }
        }
        return sqLiteManager;
    }

    public static void asyncInit(hostcache.HostCacheProvider droidConfig, Context context,
                                 ValueCallback valueCallback) {
        // The task runs on ThreadUtils2's single worker thread, queued behind anything posted
        // earlier, not on the caller's thread.
        ThreadUtils2.post(new PairTaskDispatcher("SQLites", new TaskRunnable(droidConfig, context,
                valueCallback, 11), 22));
    }

    public QueryBuilder getTable(String tableName) throws Exception {
        String errorMsg;
        if (isClosed()) {
            errorMsg = "SQLites is closed";
            throw LogStringUtils.c("SQLites", errorMsg, errorMsg);
        } else if (TextUtils.isEmpty(tableName)) {
            errorMsg = "table name is empty";
            throw LogStringUtils.c("SQLites", errorMsg, errorMsg);
        } else {
            // Differs from getSelect only in the mode value passed to QueryBuilder.
            QueryBuilder builder = new QueryBuilder(dao, 1);
            builder.tableName = tableName;
            return builder;
        }
    }

    public UrlBuilder getQuery(String tableName) {
        try {
            String errorMsg;
            if (isClosed()) {
                errorMsg = "SQLites is closed";
                throw LogStringUtils.c("SQLites", errorMsg, errorMsg);
            } else if (TextUtils.isEmpty(tableName)) {
                errorMsg = "table name is empty";
                throw LogStringUtils.c("SQLites", errorMsg, errorMsg);
            } else {
                UrlBuilder builder = new UrlBuilder(dao);
                builder.scheme = tableName;
                return builder;
            }
        } catch (Throwable throwable) {
            // The checked exception escapes unchanged even though getQuery declares none.
            throw sneakyThrow(throwable);
        }
    }

    public QueryBuilder getSelect(String tableName) throws Exception {
        String errorMsg;
        if (isClosed()) {
            errorMsg = "SQLites is closed";
            throw LogStringUtils.c("SQLites", errorMsg, errorMsg);
        } else if (TextUtils.isEmpty(tableName)) {
            errorMsg = "table name is empty";
            throw LogStringUtils.c("SQLites", errorMsg, errorMsg);
        } else {
            QueryBuilder builder = new QueryBuilder(dao, 2);
            builder.tableName = tableName;
            return builder;
        }
    }

    /**
     * The UPDATE builder is the same batch builder.
     */
    public SqlUpdateBuilder getUpdate(String tableName) throws Exception {
        return getBatch(tableName);
    }

    public SqlUpdateBuilder getBatch(String tableName) throws Exception {
        String errorMsg;
        if (isClosed()) {
            errorMsg = "SQLites is closed";
            throw LogStringUtils.c("SQLites", errorMsg, errorMsg);
        } else if (TextUtils.isEmpty(tableName)) {
            errorMsg = "table name is empty";
            throw LogStringUtils.c("SQLites", errorMsg, errorMsg);
        } else {
            SqlUpdateBuilder batch = new SqlUpdateBuilder();
            // Each builder gets its own five empty lists, so no state is shared between batches.
            batch.c = new ArrayList<>();
            batch.d = new ArrayList<>();
            batch.e = new ArrayList<>();
            batch.g = new ArrayList<>();
            batch.h = new ArrayList<>();
            batch.a = dao;
            batch.b = tableName;
            return batch;
        }
    }

    public MultiPurposeHelper getWhere(String tableName) throws Exception {
        String errorMsg;
        if (isClosed()) {
            errorMsg = "SQLites is closed";
            throw LogStringUtils.c("SQLites", errorMsg, errorMsg);
        } else if (TextUtils.isEmpty(tableName)) {
            errorMsg = "table name is empty";
            throw LogStringUtils.c("SQLites", errorMsg, errorMsg);
        } else {
            MultiPurposeHelper helper = new MultiPurposeHelper(dao);
            helper.secondary = tableName;
            return helper;
        }
    }

    public boolean isClosed() {
        // Also true when the DAO exists but was closed or never got a database.
        return dao == null || dao.isClosed();
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // Erasure makes this cast unchecked, so the original throwable is thrown as it is; the
        // RuntimeException return type lets callers write throw sneakyThrow(t).
        throw (T) throwable;
    }
}
