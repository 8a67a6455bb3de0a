package com.vivo.weather;

import com.vivo.weather.utils.WeatherLog;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Takes the tasks that a full pool turns away: each is logged and run on a thread of its own, so
 * none is lost.
 */
public final class ThreadPoolRejectionHandler implements RejectedExecutionHandler {
    @Override
    public final void rejectedExecution(Runnable runnable, ThreadPoolExecutor executor) {
        WeatherLog.error("WeatherApplication", "rejectedExecution, pool full: " + executor);
        new Thread(runnable, "WeatherRejected").start();
    }
}
