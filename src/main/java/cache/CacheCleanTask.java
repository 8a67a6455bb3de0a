package cache;

import app.expose.ViewUtils;
import app.network.cache.HistoricalBehaviorClearer;
import hostcache.HostCacheHolder;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import sqlitedao.SQLiteManager;

/**
 * Suspend block that ServerConfigUtils launches when the server config switches a network cache
 * off: kind 1 empties the connection-info cache (holder: the connection tracker), kind 0 the
 * connect-history table of optimal routing (holder: the routing cache), on the database worker.
 */
public final class CacheCleanTask implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final Object holder;
    public final int kind;

    public CacheCleanTask(Object holder, int kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        SQLiteManager.asyncInit(HostCacheHolder.instance, ViewUtils.appContext, new HistoricalBehaviorClearer(holder, kind));
        return Unit.INSTANCE;
    }
}
