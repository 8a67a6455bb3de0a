/*
 * Supplies three shared executors: one posts work to the main thread, one runs background tasks in
 * a pool, and one runs IO tasks one after another. It also has helpers to detect the main thread
 * or hop onto it. The main-thread executor posts to a single Handler on the main looper, and the
 * task pool has a 64-slot queue that drops its oldest waiting task when saturated. The serial
 * executor chains tasks so that each one, on finishing, schedules the next on its own pool. All of
 * this state is static and is built once, when the class loads.
 */
package com.quadedor.news.base.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import java.util.ArrayDeque;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class KNThreadUtils {
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * Keeps the core size between 2 and 4: 8 processors give min(7, 4) = 4 core threads, and 2
     * processors give max(2, 1) = 2.
     */
    public static final int CORE_POOL_SIZE = Math.max(2, Math.min(CPU_COUNT - 1, 4));
    public static final int MAXIMUM_POOL_SIZE = 128;
    private static final int KEEP_ALIVE_SECONDS = 30;
    /**
     * Idle task-pool threads above the core size end after this many seconds.
     */
    private static final int KEEP_ALIVE = 1;

    /**
     * Capacity is 64, and the queue backs the task pool only; SerialExecutor's pool has its own
     * queue. The task pool adds threads past the core size
     * only once this is full. With 128 threads busy and 64 waiting, DiscardOldestPolicy silently
     * drops the oldest waiting task.
     */
    private static final BlockingQueue<Runnable> sPoolWorkQueue =
            new LinkedBlockingQueue(64);

    //主线程
    private static final Executor mMainThread = new MainThreadExecutor();
    //IO线程 序列化执行任务
    private static final Executor mIOThread = new SerialExecutor();
    //任务线程
    private static final Executor mTaskThread = new ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE,
            KEEP_ALIVE, TimeUnit.SECONDS, sPoolWorkQueue, new NormalAsyncThreadFactory(),
            new ThreadPoolExecutor.DiscardOldestPolicy());

    private static final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public static Handler getHandler() {
        return mMainHandler;
    }

    public static class MainThreadExecutor implements Executor {

        private MainThreadExecutor() {
            // empty
        }

        @Override
        public void execute(Runnable command) {
            getHandler().post(command);
        }
    }

    public static Executor getIOThread() {

        return mIOThread;
    }

    public static Handler getMainHandler() {
        return mMainHandler;
    }

    public static Executor getMainThread() {
        return mMainThread;
    }

    public static Executor getTaskThread() {
        return mTaskThread;
    }


    public static BlockingQueue getPoolWorkQueue() {
        return sPoolWorkQueue;
    }


    /**
     * Compares thread ids rather than loopers, so it also gives a correct answer on threads that
     * have no looper.
     */
    public static boolean isMainThread() {
        return Thread.currentThread().getId() == Looper.getMainLooper().getThread().getId();
    }

    /**
     * Only a call made from the main looper is handed to the pool. Any other thread, including
     * pool threads, runs the task synchronously on itself.
     */
    public static void runInAsyncThread(Runnable runnable) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            getTaskThread().execute(runnable);
        } else {
            runnable.run();
        }
    }

    /**
     * A null task is ignored. On the main thread the task runs at once; from any other thread it
     * is posted and runs later.
     */
    public static void runInUIThread(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        if (Looper.getMainLooper() == Looper.myLooper()) {
            runnable.run();
        } else {
            getMainThread().execute(runnable);
        }
    }

    /**
     * An {@link Executor} that executes tasks one at a time in serial
     * order.
     */
    public static class SerialExecutor implements Executor {
        /**
         * Threads are numbered from 1 in creation order; the atomic counter keeps the names
         * distinct when threads are created concurrently.
         */
        private static final ThreadFactory sThreadFactory = new ThreadFactory() {
            private final AtomicInteger mCount = new AtomicInteger(1);

            @Override
            public Thread newThread(Runnable r) {
                return new Thread(r, "kxk_news_async_" + mCount.getAndIncrement());
            }
        };
        public static final Executor THREAD_POOL_EXECUTOR;

        private SerialExecutor() {
            // empty
        }

        static {
            ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(CORE_POOL_SIZE,
                    MAXIMUM_POOL_SIZE, 30L, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>(), sThreadFactory);
            // With core timeout allowed, the pool shrinks to no threads after 30 idle seconds.
            // Because its queue is unbounded, it never grows past CORE_POOL_SIZE threads.
            threadPoolExecutor.allowCoreThreadTimeOut(true);
            THREAD_POOL_EXECUTOR = threadPoolExecutor;
        }

        /**
         * mTasks holds wrapped tasks waiting their turn, and mActive is the one handed to the
         * pool, or null when the chain is idle. Both change only under the instance lock.
         */
        final ArrayDeque<Runnable> mTasks = new ArrayDeque();
        Runnable mActive;

        /**
         * The finally block schedules the next task even when this one throws, so a failing task
         * cannot stall the chain.
         */
        void runTask(final Runnable task) {
            try {
                task.run();
            } finally {
                scheduleNext();
            }
        }

        @Override
        public synchronized void execute(final Runnable r) {
            // Each task is wrapped so that finishing it triggers scheduleNext. Only when nothing
            // is active does execute start the chain itself; otherwise the running wrapper picks
            // this task up later.
            mTasks.offer(() -> runTask(r));
            if (mActive == null) {
                scheduleNext();
            }
        }

        public synchronized void scheduleNext() {
            // An empty queue leaves mActive null, which tells the next execute call to restart the
            // chain.
            if ((mActive = mTasks.poll()) != null) {
                THREAD_POOL_EXECUTOR.execute(mActive);
            }
        }
    }


    /**
     * default Async Thread Factory
     */
    public static class NormalAsyncThreadFactory implements ThreadFactory {

        private NormalAsyncThreadFactory() {
        }

        @Override
        public Thread newThread(Runnable r) {
            return new NormalAsyncThread(r);
        }
    }


    /**
     * normal Async thread.
     *
     */
    public static class NormalAsyncThread extends Thread {

        public NormalAsyncThread(Runnable r) {
            super(r, "vivo_video_async_executor");
        }

        @Override
        public void run() {
            // Priority is lowered here, on the new thread itself, because setThreadPriority
            // applies to the calling thread; calling it in the constructor would change the
            // creating thread instead.
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            super.run();
        }
    }
}
