package com.vivo.vcodeimpl.core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Stand-in for the analytics SDK's worker pool (com.vivo.vcodeimpl.core.VCodeThreadPool): one
 * background thread that runs the submitted tasks in order.
 */
public final class VCodeThreadPool {
    private static final VCodeThreadPool INSTANCE = new VCodeThreadPool();
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "vcode-pool");
        thread.setDaemon(true);
        return thread;
    });

    private VCodeThreadPool() {
    }

    public static VCodeThreadPool getInstance() {
        return INSTANCE;
    }

    public Future<?> submit(Runnable task) {
        return executor.submit(task);
    }
}
