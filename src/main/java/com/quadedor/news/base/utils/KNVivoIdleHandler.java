/*
 * Calls a listener either when the calling thread's message queue first goes idle or after a
 * delay, whichever the code reaches first. doAddIdleHandler posts a delayed DispatchRunnable to a
 * main-looper Handler and registers an IdleCheckHandler, and both share a one-element boolean
 * flag. The idle path cancels the delayed runnable, while the delayed path sets the flag so a
 * later idle call does nothing.
 */
package com.quadedor.news.base.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 对MesageQueue中的IdleHandler添加一些自定义逻辑
 *
 */
public class KNVivoIdleHandler {

    /**
     * Default delay in milliseconds before the fallback fires.
     */
    private final static int MAX_TIME = 250;

    /**
     * 添加IdleHandler
     */
    public static void addIdleHandler(final VivoIdleHandlerListener listener) {
        doAddIdleHandler(listener, MAX_TIME);
    }

    /**
     * 添加IdleHandler
     */
    public static void addIdleHandler(final VivoIdleHandlerListener listener, int time) {
        doAddIdleHandler(listener, time);
    }

    /**
     * 通知执行postHandler
     */
    public static void notifyPostHandler(VivoIdleHandlerListener listener, boolean[] isComplete) {
        postHandlerAction(listener, isComplete);
    }

    /**
     * 处理queueIdle
     */
    public static boolean handleQueueIdle(VivoIdleHandlerListener listener, boolean[] isComplete,
            Handler handler, Runnable callback) {
        return queueIdleAction(listener, isComplete, handler, callback);
    }

    public interface VivoIdleHandlerListener {
        // 队列空闲时调用该方法
        void queueIdle(String from);
    }

    /**
     * @param duration 延迟执行postHandler的时间(毫秒)
     */
    private static void doAddIdleHandler(final VivoIdleHandlerListener listener, int duration) {
        final Handler handler = new Handler(Looper.getMainLooper());
        boolean[] isComplete = new boolean[]{false};
        DispatchRunnable callback = new DispatchRunnable(listener, 1, isComplete);
        handler.postDelayed(callback, duration);
        Looper.myQueue().addIdleHandler(new IdleCheckHandler(listener, isComplete, handler, callback));
    }

    private static void postHandlerAction(VivoIdleHandlerListener listener, boolean[] isComplete) {
        if(listener != null){
            listener.queueIdle("postHandler");
        }
        // Set even when listener is null, so a later idle call stays silent.
        isComplete[0] = true;
    }

    private static boolean queueIdleAction(VivoIdleHandlerListener listener, boolean[] isComplete,
            Handler handler, Runnable callback) {
        if(listener != null && !isComplete[0]){
            handler.removeCallbacks(callback);
            listener.queueIdle("addIdleHandler");
        }
        // Returning false makes MessageQueue drop this IdleHandler after its first call.
        return false;
    }
}
