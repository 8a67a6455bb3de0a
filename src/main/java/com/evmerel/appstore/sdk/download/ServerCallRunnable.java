/*
 * Holds a query value, Handler and listener so that a progress or status request can be issued
 * later on another thread; type 0 calls requestDownloadProgress and any other type calls
 * requestDownloadStatus.
 */
package com.evmerel.appstore.sdk.download;

import android.os.Handler;

import listeners.DataResponseListener;

public final class ServerCallRunnable implements Runnable {
    public final DownloadServerImpl server;
    public final DataResponseListener callback;
    public final Handler handler;
    public final String queryValue;
    /**
     * Only 0 is tested, so every other value falls through to the status request.
     */
    public final int  type;

    public ServerCallRunnable(DownloadServerImpl server, String queryValue, Handler handler, DataResponseListener callback, int type) {
        this.type = type;
        this.server = server;
        this.queryValue = queryValue;
        this.handler = handler;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // type selects which request is issued
        switch (this.type) {
            case 0:
                // The same Handler is handed on, so the server call receives the thread the
                // original caller chose.
                this.server.requestDownloadProgress(this.queryValue, this.handler, this.callback);
                break;
            default:
                this.server.requestDownloadStatus(this.queryValue, this.handler, this.callback);
        }
    }
}
