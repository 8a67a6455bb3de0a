/*
 * Runnable that asks the WarmUpManager held in ResponsiveDisplayUtils.secureStore whether warm-up
 * is supported. If it is not, the task logs this and reports failure at once. Otherwise it posts
 * an ArgumentTaskDispatcher to the handler taken from AdapterHolder, passing the same holder and
 * the callback. The callback is built with this task's startTime, so the reported cost is measured
 * from that moment.
 */
package com.quadedor.news.dplinks;

import android.os.Handler;

import androidx.appcompat.app.ArgumentTaskDispatcher;

import app.bridge.AdapterHolder;
import app.news.report.DelegateHolder;
import adbase.UiHelper;
import constraint.state.WarmUpManager;

public final class WarmUpTask implements Runnable {
    public final NewsSupportManager manager;

    public final long startTime;

    public WarmUpTask(NewsSupportManager newsSupportManager, long startTime) {
        this.manager = newsSupportManager;
        this.startTime = startTime;
    }

    @Override
    public final void run() {
        NewsSupportManager newsSupportManager = this.manager;
        long j = this.startTime;

        WarmUpResultCallback callback = new WarmUpResultCallback(newsSupportManager, j);
        DelegateHolder globalHolder = ResponsiveDisplayUtils.secureStore;

        if (!((WarmUpManager) globalHolder.target).isSupportWarmUp()) {
            UiHelper.logWarmup("WarmUpSdkManager", "warmup failed! (not support)");
            callback.reportResult(false);
            return;
        }

        Handler handler = (Handler) AdapterHolder.getInstance()
                .secondary;
        ArgumentTaskDispatcher warmUpRunnable = new ArgumentTaskDispatcher(globalHolder, 9, callback);
        long delay = 0;
        // Posting with a zero delay queues the work behind messages already pending on that
        // handler instead of running it inline.
        handler.postDelayed(warmUpRunnable, delay);
    }
}
