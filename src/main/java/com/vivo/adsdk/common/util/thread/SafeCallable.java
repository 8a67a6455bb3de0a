/*
 * Wraps a Callable so that any Throwable it raises is logged under TAG and becomes a null result.
 * A null wrapped callable also yields null, without logging.
 */
package com.vivo.adsdk.common.util.thread;

import androidx.fragment.app.LogStringUtils;

import java.util.concurrent.Callable;

/**
 * 支持try捕捉异常的call
 */
public class SafeCallable<T> implements Callable<T> {
    private Callable<T> callable;
    public static final String TAG = "SafeCallable";

    public SafeCallable(Callable<T> callable) {
        this.callable = callable;
    }

    @Override
    public T call() {
        T result = null;
        if (null != callable) {
            try {
                result = callable.call();
            } catch (Throwable e) {
                LogStringUtils.w(e, new StringBuilder(""), TAG);
            }
        }
        return result;
    }
}
