package com.vivo.vipc.internal.livedata;

/**
 * Runnable that hands a SimpleLiveData to a LiveDataFetcher, always passing false as the success
 * flag whatever the data's error code is.
 */
public final class FetchResultTask implements Runnable {
    public final LiveDataFetcher callback;
    public final SimpleLiveData data;
    public FetchResultTask(LiveDataFetcher callback, SimpleLiveData data) {
        this.callback = callback;
        this.data = data;
    }

    @Override
    public final void run() {
        this.callback.onGet(false, data);
    }
}
