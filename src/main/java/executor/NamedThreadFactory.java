package executor;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Thread factory of the app's pools: each thread is named "<poolName>-<n>", n counting from 1 per
 * factory, so the pool a thread belongs to shows in traces.
 */
public final class NamedThreadFactory implements ThreadFactory {
    public final String poolName;
    public final AtomicInteger threadCount = new AtomicInteger(1);

    public NamedThreadFactory(String poolName) {
        this.poolName = poolName;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        return new Thread(runnable, poolName + "-" + threadCount.getAndIncrement());
    }
}
