/*
 * Handles tasks that a ThreadPoolExecutor rejects by only logging them: the task's toString and
 * the number of live threads, counted from Thread.getAllStackTraces(). The task is neither run nor
 * retried, and nothing is thrown to the submitter.
 */
package com.vivo.weather;

import com.vivo.weather.utils.WeatherLog;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

public final class DefaultThreadFactory implements RejectedExecutionHandler {
    public DefaultThreadFactory() {
    }

    @Override
    public final void rejectedExecution(Runnable runnable, ThreadPoolExecutor threadPoolExecutor) {
        String task = runnable.toString();
        WeatherApplication application = WeatherApplication.instance;
        // The thread count is a snapshot taken at the moment of rejection.
        WeatherLog.error("WeatherApplication", "Task " + task + " rejected from mCachedThreadPool,Thread num = " + Thread.getAllStackTraces().size());
    }
}
