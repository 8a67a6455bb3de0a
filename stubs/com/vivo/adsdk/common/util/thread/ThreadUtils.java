package com.vivo.adsdk.common.util.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Stand-in for the ad SDK's threads: a pool for ad requests, one for common work, the main
 * looper for UI work and a handler thread for the app download callbacks.
 */
public final class ThreadUtils {
    private static final ExecutorService AD_INFO = Executors.newCachedThreadPool();
    private static final ExecutorService COMMON = Executors.newCachedThreadPool();
    private static final Handler UI = new Handler(Looper.getMainLooper());
    private static volatile Handler sDownloadHandler;

    private ThreadUtils() {
    }

    public static void adInfoExecute(Runnable runnable) {
        AD_INFO.execute(runnable);
    }

    public static void commonExecute(Runnable runnable) {
        COMMON.execute(runnable);
    }

    /** Runs off the main thread: at once when already there, else on the common pool. */
    public static void commonNonUiExecute(Runnable runnable) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            runnable.run();
        } else {
            COMMON.execute(runnable);
        }
    }

    public static void uiExecute(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            UI.post(runnable);
        }
    }

    public static <T> Future<T> submitOnExecutor(Callable<T> callable) {
        return COMMON.submit(callable);
    }

    public static Handler getAppDownloadHandler() {
        if (sDownloadHandler == null) {
            synchronized (ThreadUtils.class) {
                if (sDownloadHandler == null) {
                    HandlerThread thread = new HandlerThread("ad-app-download");
                    thread.start();
                    sDownloadHandler = new Handler(thread.getLooper());
                }
            }
        }
        return sDownloadHandler;
    }
}
