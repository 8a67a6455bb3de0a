/*
 * Runnable that blocks in waitForValue on its CompatHelper(25, 0) queue, then reads getCachedValue
 * while holding this poster's monitor. An interruption ends the run and is logged at WARNING with
 * the thread's name through the bus logger.
 */
package eventbus;

import account.CompatHelper;

import java.util.logging.Level;

public final class AsyncPoster implements Runnable {
    public final CompatHelper queue;
    public final AppSingleton eventBus;

    @Override
    public void run() {
        try {
            queue.waitForValue();
            synchronized (this) {
                queue.getCachedValue();
            }
        } catch (InterruptedException e) {
            eventBus.logger.logThrowable(Level.WARNING, Thread.currentThread().getName() + " was interruppted", e);
        }
    }

    public AsyncPoster(AppSingleton eventBus) {
        this.eventBus = eventBus;
        queue = new CompatHelper(25, 0);
    }
}
