/*
 * Adapts the listener, shared completion flag, main-thread Handler and pending fallback runnable
 * into a MessageQueue.IdleHandler, delegating each idle call to KNVivoIdleHandler.handleQueueIdle.
 */
package com.quadedor.news.base.utils;

import android.os.Handler;
import android.os.MessageQueue;

public final class IdleCheckHandler implements MessageQueue.IdleHandler {
    public final KNVivoIdleHandler.VivoIdleHandlerListener listener;
    /**
     * Single-element array shared with the delayed DispatchRunnable so both see whether the
     * fallback already ran.
     */
    public final boolean[] doneFlag;
    public final Handler handler;
    public final Runnable callback;

    public IdleCheckHandler(KNVivoIdleHandler.VivoIdleHandlerListener listener, boolean[] isComplete, Handler handler, DispatchRunnable callback){
        this.listener = listener;
        this.doneFlag = isComplete;
        this.handler = handler;
        this.callback = callback;
    }

    @Override
    public final boolean queueIdle() {
        return KNVivoIdleHandler.handleQueueIdle(listener, doneFlag, handler, callback);
    }

}
