/*
 * Runnable that holds four untyped slots plus a kind code and interprets the slots by kind when
 * run. Kind 0 passes a request config, input and callback to a connector's enqueue. Every other
 * kind calls rawCall on a holder's target and posts either the resulting Bundle or a failure
 * signal to the callback through the main handler.
 */
package com.quadedor.news.base.net;

import android.os.Bundle;

import androidx.appcompat.app.ArgumentTaskDispatcher;

import java.util.Map;

import constraint.state.WarmUpManager;
import app.news.report.DelegateHolder;
import com.quadedor.news.base.utils.KNThreadUtils;

/**
 * 按 kind 分发：0 为网络请求入队，其余为桥接调用并回调结果
 */
public final class NetDispatchTask implements Runnable {
    public final int kind;
    public final Object source;
    public final Object target;
    public final Object extra;
    public final Object listener;

    public NetDispatchTask(Object source, Object target, Object extra, Object listener, int kind) {
        this.kind = kind;
        this.source = source;
        this.target = target;
        this.extra = extra;
        this.listener = listener;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            // The casts assume the slots match the kind; a mismatch throws ClassCastException out
            // of run, since this branch catches nothing.
            case 0x0000:
                ((KNConnector) source).enqueue((KNUrlConfig) target, extra, (KNNetCallback) listener);
                break;
            default: {
                DelegateHolder holder = (DelegateHolder) source;
                String name = (String) target;
                Map<String, String> params = (Map<String, String>) extra;
                androidx.room.StatelessCallbackDispatcher callback = (androidx.room.StatelessCallbackDispatcher) listener;
                // The bridge call runs on whatever thread runs this task. The result goes back
                // through the main handler, so the callback is not invoked on this thread.
                try {
                    Bundle bundle = ((WarmUpManager) holder.target).rawCall(name, params);
                    KNThreadUtils.getMainHandler().post(new ArgumentTaskDispatcher(callback, 10, bundle));
                } catch (Throwable e) {
                    e.printStackTrace();
                    KNThreadUtils.getMainHandler().post(new androidx.activity.PostedTaskDispatcher(callback, 13));
                }
                break;
            }
        }
    }
}
