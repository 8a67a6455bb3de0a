package com.vivo.vipc.internal.manager;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The bus's threads: one worker that runs the database actions and live-data queries in order,
 * a pool for producing live data, and the main-thread handler that delivers results and runs the
 * fetch time-outs. (The vipc role of the R8-merged app.data.DataHolder, type 0, split out.)
 */
public final class VipcThreads {
    private static volatile VipcThreads sInstance;

    public final ExecutorService actionExecutor = Executors.newSingleThreadExecutor();
    public final ExecutorService produceExecutor = new ThreadPoolExecutor(1, Integer.MAX_VALUE, 60L,
            TimeUnit.SECONDS, new SynchronousQueue<>());
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    private VipcThreads() {
    }

    public static VipcThreads getInstance() {
        if (sInstance == null) {
            synchronized (VipcThreads.class) {
                if (sInstance == null) {
                    sInstance = new VipcThreads();
                }
            }
        }
        return sInstance;
    }
}
