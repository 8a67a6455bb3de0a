package com.quadedor.news.base.net.inside;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

import app.common.KNLog;

/**
 * Keeps the last result in mData and delivers it again on each start without reloading.
 */
public abstract class BaseLoader<T> extends AsyncTaskLoader<T> {

    private T mData;

    protected Exception mException;

    public BaseLoader(Context context) {
        super(context);
    }

    /**
     * 会在子线程中调用。
     */
    public abstract T call();

    /**
     * A result that arrives after reset is dropped and not cached.
     */
    @Override
    public void deliverResult(T data) {
        if (isReset()) {
            return;
        }
        mData = data;
        super.deliverResult(data);
    }

    public Exception getException() {
        return mException;
    }

    /**
     * An exception from call() is stored and a null result is delivered. Callers tell failure from
     * empty data through getException().
     */
    @Override
    public T loadInBackground() {
        mException = null;
        try {
            return call();
        } catch (Exception e) {
            mException = e;
            return null;
        }
    }

    @Override
    public void onReset() {
        // Ensure the loader has been stopped.
        onStopLoading();

        // At this point we can release the resources associated with 'mData'.
        if (mData != null) {
            mData = null;
        }
    }

    @Override
    public void onStartLoading() {

        // If we currently have a result available, deliver it immediately.
        if (mData != null) {
            deliverResult(mData);
        }

        // Has something interesting in the configuration changed since we last loaded?
        boolean configChange = takeContentChanged();

        // A cached result is shown first and a new load follows only when content changed. A null
        // result is never cached, so the next start always reloads.
        if (configChange || mData == null) {
            try {
                forceLoad();
            } catch (Exception e) {
                KNLog.logThrowable(e);
            }
        }
    }
}
