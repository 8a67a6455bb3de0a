package command;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class ThreadPoolConfig {

    /**
     * corePoolSize is zero, so an idle worker exits after the keep-alive time.
     * The queue holds 20 tasks, the keep-alive time is 10 seconds and
     * at most one thread runs at a time.
     */
    public static final int IDLE_STATE = 0;
    private static final int IDLE_QUEUE_SIZE = 20;
    private static final int CORE_POOL_SIZE = IDLE_STATE;
    private static final int KEEP_ALIVE_SECONDS = 10;
    private static final int MAXIMUM_POOL_SIZE = 1;

    public static final ThreadPoolExecutor THREAD_POOL;


    static {
        // With one thread busy and 20 tasks queued, a new task pushes out the oldest queued one
        // instead of being rejected.
        THREAD_POOL = new ThreadPoolExecutor(
                CORE_POOL_SIZE,
                MAXIMUM_POOL_SIZE,
                KEEP_ALIVE_SECONDS, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(IDLE_QUEUE_SIZE),
                new ThreadPoolExecutor.DiscardOldestPolicy()
        );
    }

}
