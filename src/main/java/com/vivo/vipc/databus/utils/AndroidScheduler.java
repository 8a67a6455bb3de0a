/*
 * Gives callers on any thread one shared Executor whose tasks run on the main thread. mainThread()
 * builds that Executor lazily. It is published through an AtomicReference so that racing first
 * calls all end up with the same instance.
 */
package com.vivo.vipc.databus.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

public class AndroidScheduler {
    private static final AtomicReference<AndroidScheduler> INSTANCE = new AtomicReference();
    private final Executor mainThreadScheduler = new AndroidScheduler.MainThreadExecutor();

    private AndroidScheduler() {
    }

    /**
     * This is a lock-free lazy init. If compareAndSet loses the race, the inner loop ends because
     * the reference is now set, and the outer loop then returns the winner. The local instance is
     * discarded.
     */
    private static AndroidScheduler getInstance() {
        while(true) {
            AndroidScheduler androidSchedulers = INSTANCE.get();
            if(androidSchedulers != null) {
                return androidSchedulers;
            }

            androidSchedulers = new AndroidScheduler();

            do {
                if(INSTANCE.compareAndSet(null, androidSchedulers)) {
                    return androidSchedulers;
                }
            } while(INSTANCE.get() == null);

        }
    }

    public static Executor mainThread() {
        return getInstance().mainThreadScheduler;
    }

    public static class MainThreadExecutor implements Executor {
        private final Handler handler;

        public MainThreadExecutor() {
            this.handler = new Handler(Looper.getMainLooper());
        }

        /**
         * The task is always queued to run later, even when execute() is called on the main thread
         * itself.
         */
        public void execute(Runnable command) {
            this.handler.post(command);
        }
    }
}
