package androidx.loader.content;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Thread factory of the app's pools (kind 1: the HTTP pool); threads are numbered in creation
 * order.
 */
public final class NumberedThreadFactory implements ThreadFactory {
    public final int a;
    public final AtomicInteger b = new AtomicInteger(1);

    public NumberedThreadFactory(int i) {
        this.a = i;
    }

    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(Runnable runnable) {
        return new Thread(runnable, "pool-" + this.a + "-thread-" + this.b.getAndIncrement());
    }
}
