/*
 * Lazily created singleton that owns three posting targets: the main looper and two background
 * HandlerThreads, one at normal priority and one at minimum priority, both started in the private
 * constructor. Callers hand it Runnables. runOnUiThread posts to the main thread,
 * runOnWorkerThread posts to the urgent thread and runOnLowestAsyncThread posts to the lowest
 * thread. Each HandlerThread runs its queued tasks one at a time.
 */
package com.vivo.browser.lightweb.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public class WorkerThread {
    /**
     * Priorities use the java.lang.Thread scale, where 5 equals NORM_PRIORITY and 1 equals
     * MIN_PRIORITY.
     */
    private static final int PRIORITY_URGENT_BACKGROUND     = 5;
    private static final int PRIORITY_LOWEST_BACKGROUND  = 1;
    private HandlerThread mUrgentHandlerThread;
    private Handler mMainHandler;
    private Handler mUrgentHandler;
    private HandlerThread mLowestHandlerThread;
    private Handler mLowestHandler;
    private static volatile WorkerThread sInstance = null;

    private WorkerThread() {
        mMainHandler = new Handler(Looper.getMainLooper());
        mUrgentHandlerThread = new HandlerThread("urgent_thread_loop_handler");
        mUrgentHandlerThread.setPriority(PRIORITY_URGENT_BACKGROUND);
        mUrgentHandlerThread.start();
        // getLooper blocks until the started thread has prepared its looper, so start must come
        // first.
        mUrgentHandler = new Handler(mUrgentHandlerThread.getLooper());

        mLowestHandlerThread = new HandlerThread("lowest_thread_loop_handler");
        mLowestHandlerThread.setPriority(PRIORITY_LOWEST_BACKGROUND);
        mLowestHandlerThread.start();
        mLowestHandler = new Handler(mLowestHandlerThread.getLooper());
    }

    public static WorkerThread getInstance() {
        // Double-checked locking relies on the volatile field, which lets the unlocked first check
        // see a fully built instance. The second check inside the lock stops two racing callers
        // from each constructing a WorkerThread.
        if (sInstance == null) {
            synchronized (WorkerThread.class) {
                if (sInstance == null) {
                    sInstance = new WorkerThread();
                }
            }
        }
        return sInstance;
    }

    public void runOnUiThread(Runnable task) {
        mMainHandler.post(task);
    }

    public void runOnWorkerThread(Runnable task) {
        // A delay of 0 goes through postDelayed, which queues the task on the urgent thread just
        // as post would.
        runOnWorkerThread(task, 0);
    }

    public void runOnUiThread(Runnable task, long delay) {
        mMainHandler.postDelayed(task, delay);
    }

    public void runOnWorkerThread(Runnable task, long delay) {
        mUrgentHandler.postDelayed(task, delay);
    }

    public void runOnLowestAsyncThread(Runnable task) {
        mLowestHandler.post(task);
    }
}
