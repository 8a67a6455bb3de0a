package com.vivo.adsdk.common.util.thread;

import android.util.Log;

/**
 * Stand-in for the ad SDK's guarded task (com.vivo.adsdk.common.util.thread.SafeRunnable): runs
 * the wrapped task and logs, instead of throwing, whatever it throws.
 */
public class SafeRunnable implements Runnable {
    private final Runnable task;

    public SafeRunnable(Runnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task == null) {
            return;
        }
        try {
            task.run();
        } catch (Throwable t) {
            Log.e("SafeRunnable", "task failed", t);
        }
    }
}
