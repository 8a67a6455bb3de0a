/*
 * Runs a sampling cycle whose state is guarded by lock. SampleTimerTask ticks record a sample and
 * then stamp lastRunTime, while stop marks the run cancelled, records one last sample, resets the
 * state and cancels the timer. Samples go into the LinkedList of the shared MultiRoleHandler
 * instance, which never holds more than 100 entries.
 */
package app.core2;

import account.core.AccountSdkInitHelper;
import app.talralin.DefaultConfig;

import java.util.LinkedList;
import java.util.Timer;

public final class SampleTimer {

    public Timer timer;

    public boolean idle = true;

    public long lastRunTime = 0L;

    public boolean cancelled = false;

    public final Object lock = new Object();

    public final long interval;

    public SampleTimer(int i10, long interval, String str) {
        this.interval = interval;
        DefaultConfig.defaultConfig.load();
    }

    public final void stop() {
        synchronized (this.lock) {
            this.cancelled = true;
            // The final sample is taken before lastRunTime is reset to 0, since recordSample adds
            // nothing once it is 0.
            recordSample();
            this.lastRunTime = 0L;
            this.idle = true;
            Timer timer = this.timer;
            if (timer != null) {
                timer.cancel();
                this.timer.purge();
            }
        }
    }

    public final void recordSample() {
        try {
            if (MultiRoleHandler.instance == null) {
                synchronized (MultiRoleHandler.class) {
                    if (MultiRoleHandler.instance == null) {
                        MultiRoleHandler.instance = new MultiRoleHandler(0);
                    }
                }
            }
            MultiRoleHandler multiRoleHandler = MultiRoleHandler.instance;
            long lastRun = this.lastRunTime;
            long currentTimeMillis = System.currentTimeMillis();
            synchronized (multiRoleHandler) {
                // keep at most 100 samples
                if (((LinkedList) multiRoleHandler.target).size() == 100) {
                    ((LinkedList) multiRoleHandler.target).remove(0);
                }
                // A sample is added only when a positive stamp is not later than now, so the first
                // tick, with lastRunTime still 0, and a clock that moved backwards add nothing.
                // The oldest entry is dropped at 100 even when nothing is added.
                if (lastRun > 0 && lastRun <= currentTimeMillis) {
                    ((LinkedList) multiRoleHandler.target).add(new AccountSdkInitHelper());
                }
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // Rethrows any throwable without declaring checked exceptions.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
