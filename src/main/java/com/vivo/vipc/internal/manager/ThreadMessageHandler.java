/*
 * Passes each message arriving on the given looper to the owning VipcDatabaseManager after logging
 * it. The looper decides which thread runs the work, and mode decides which manager method
 * receives it.
 */
package com.vivo.vipc.internal.manager;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import vipc.producer.VipcLog;

/**
 * 为主线程以及子线程使用的，message handler
 */
public final class ThreadMessageHandler extends Handler {
    public final VipcDatabaseManager host;
    public final int mode;

    public ThreadMessageHandler(VipcDatabaseManager host, Looper looper, int mode) {
        super(looper);
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Mode 0 goes to handleMainThreadMessage; every other value goes to
        // handleWorkThreadMessage.
        switch (mode) {
            case 0:
                VipcLog.debug(host.getTag(), "MainThreadHandler handleMessage:" + msg);
                host.handleMainThreadMessage(msg);
                break;
            default:
                VipcLog.debug(host.getTag(), "WorkThreadHandler handleMessage:" + msg);
                host.handleWorkThreadMessage(msg);
                break;
        }
    }
}
