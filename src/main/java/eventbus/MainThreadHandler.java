/*
 * Handler bound to the looper passed in, holding a CompatHelper(25, 0) queue, a 10 ms limit and
 * the owning bus. Each message reads the uptime clock and the queue's cached value, and the second
 * read is made under this handler's monitor.
 */
package eventbus;

import account.CompatHelper;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

public final class MainThreadHandler extends Handler {
    public final CompatHelper queue;
    public final int maxMillis;
    public final AppSingleton eventBus;

    public MainThreadHandler(AppSingleton eventBus, Looper looper) {
        super(looper);
        queue = new CompatHelper(25, 0);
        this.eventBus = eventBus;
        this.maxMillis = 10;
    }

    @Override
    public void handleMessage(Message msg) {
        SystemClock.uptimeMillis();
        queue.getCachedValue();
        synchronized (this) {
            queue.getCachedValue();
        }
    }
}
