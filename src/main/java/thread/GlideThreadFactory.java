/*
 * A thread factory that wraps each runnable in a PairTaskDispatcher given this factory, lets the
 * delegate factory create the thread, and then names that thread. The daemon flag and the error
 * listener are kept as fields, and the wrapper receives this factory as an argument.
 */
package thread;

import androidx.appcompat.widget.PairTaskDispatcher;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class GlideThreadFactory implements ThreadFactory {
    public final boolean daemon;
    public final ThreadFactory delegate;
    public final ErrorListener errorListener;
    public final String poolName;
    /**
     * Counts from 0 for each factory. For example, pool "source" names its threads
     * glide-source-thread-0, glide-source-thread-1 and so on.
     */
    public final AtomicInteger threadCount = new AtomicInteger();

    public GlideThreadFactory(ThreadFactory delegatingThreadPoolExecutor, String poolName, boolean daemon) {
        ErrorListener defaultErrorListener = ErrorListener.defaultErrorListener;
        this.delegate = delegatingThreadPoolExecutor;
        this.poolName = poolName;
        this.errorListener = defaultErrorListener;
        this.daemon = daemon;
    }

    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(Runnable runnable) {
        Thread newThread = this.delegate.newThread(new PairTaskDispatcher(this, 12, runnable));
        StringBuilder sb = new StringBuilder("glide-");
        sb.append(this.poolName);
        sb.append("-thread-");
        sb.append(this.threadCount.getAndIncrement());
        // Renaming after creation replaces any name the delegate gave the thread.
        newThread.setName(sb.toString());
        return newThread;
    }
}
