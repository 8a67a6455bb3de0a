package com.vivo.vipc.databus.utils;

import com.vivo.vipc.databus.interfaces.Scheduler;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the vipc data bus SDK: the default scheduler, a cached pool for the calls and the
 * main looper for the answers.
 */
public final class Schedulers implements Scheduler {
    private static volatile Schedulers sInstance;
    private final ExecutorService mIo = Executors.newCachedThreadPool();

    private Schedulers() {
    }

    public static Schedulers getInstance() {
        if (sInstance == null) {
            synchronized (Schedulers.class) {
                if (sInstance == null) {
                    sInstance = new Schedulers();
                }
            }
        }
        return sInstance;
    }

    @Override
    public Executor io() {
        return mIo;
    }

    @Override
    public Executor main() {
        return AndroidScheduler.mainThread();
    }
}
