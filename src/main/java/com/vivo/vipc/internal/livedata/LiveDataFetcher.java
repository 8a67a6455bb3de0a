/*
 * Tracks one outstanding live-data fetch so that its waiting listener gets the real result, while
 * a timeout reply goes to the consumer if no result arrives in time. The fetcher is both the
 * GetListener that receives the result and the Runnable posted to the main handler as the timeout.
 * startTimeout posts it after timeoutMillis, and onGet removes that post. onGet clears the
 * listener under the object's lock, so the result reaches the listener at most once. When the
 * timeout fires, run sends an error result with code -6 to the consumer through
 * sendFetchResultLocally instead of calling the listener.
 */
package com.vivo.vipc.internal.livedata;

import android.os.Handler;

import com.vivo.vipc.internal.manager.VipcThreads;
import com.vivo.vipc.livedata.LiveData;
import vipc.producer.VipcLog;

import java.util.concurrent.atomic.AtomicLong;

/**
 * 主动fetch LiveData的请求，超时未收到结果时向consumer发送超时结果
 */
public final class LiveDataFetcher implements LiveData.GetListener, Runnable {
    /**
     * Shared by every fetcher; getAndIncrement gives each new instance the next id, so the first
     * fetcher gets 1 and the second gets 2.
     */
    public static final AtomicLong fetchIdCounter = new AtomicLong(1);//fetch id从1 开始
    public final String bizId;
    public final int cmd;
    /**
     * Stays set until the first onGet takes it; startTimeout schedules nothing once it is null.
     */
    public volatile LiveData.GetListener listener;
    /**
     * Lets onGet know whether there is a posted timeout to remove.
     */
    public boolean timeoutStarted = false;
    public final long fetchId;
    public final BaseLiveDataConsumer consumer;
    public final long timeoutMillis;

    static {
        // 未使用的计数器
        new AtomicLong(0);
    }

    public LiveDataFetcher(
            final NuwaLiveDataSubscription nuwaLiveDataSubscription,
            final String bizId,
            final int cmd,
            final long timeoutMillis,
            final LiveData.GetListener listener) {
        this.cmd = cmd;
        this.bizId = bizId;
        this.listener = listener;
        // run copies this id onto the timeout result so the consumer can match it to this request.
        fetchId = fetchIdCounter.getAndIncrement();
        consumer = nuwaLiveDataSubscription;
        this.timeoutMillis = timeoutMillis;
    }

    public final void startTimeout() {
        VipcLog.debug("LiveDataFetcher", "startTimeout():bizId=" + bizId + ",cmd=" + cmd);
        synchronized (this) {
            // If the result already arrived, no timeout is posted.
            if (listener != null) {
                timeoutStarted = true;
                Handler mainHandler = VipcThreads.getInstance().mainHandler;
                // Posts this object itself, which is the same reference that removeCallbacks in
                // onGet cancels.
                mainHandler.postDelayed(this, timeoutMillis);
            }
        }
    }

    @Override
    public final void onGet(boolean isSuccess, LiveData liveData) {
        LiveData.GetListener get;
        // Swapping under the lock means two concurrent onGet calls cannot both get the listener.
        synchronized (this) {
            get = this.listener;
            this.listener = null;
        }
        if (get != null) {
            if (timeoutStarted) {
                Handler mainHandler = VipcThreads.getInstance().mainHandler;
                mainHandler.removeCallbacks(this);
            }
            // Called outside the lock, after the pending timeout has been removed.
            get.onGet(isSuccess, liveData);
        }
    }

    @Override
    public final void run() {
        String bizId = this.bizId;
        int cmd = this.cmd;
        VipcLog.debug("LiveDataFetcher", "timeout happen:bizId=" + bizId + ",cmd=" + cmd);
        // No data; the -6 code and the message mark it as a timeout.
        SimpleLiveData simpleLiveData = new SimpleLiveData(null,
                -6, "time out from producer!");
        simpleLiveData.fetchId = this.fetchId;
        simpleLiveData.cmd = cmd;
        consumer.sendFetchResultLocally(simpleLiveData);
    }
}
