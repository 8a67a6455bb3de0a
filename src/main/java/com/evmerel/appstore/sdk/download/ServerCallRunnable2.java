/*
 * Defers one of two parameterless server queries: type 0 runs requestVCardFree and any other type
 * runs supportDownload, both with the stored Handler and listener.
 */
package com.evmerel.appstore.sdk.download;

import android.os.Handler;

import listeners.DataResponseListener;

public final class ServerCallRunnable2 implements Runnable {
    public final DownloadServerImpl server;
    /**
     * Passed on unchanged and may be null; the null checks happen further along, as in
     * VCardConnectListener.
     */
    public final DataResponseListener callback;
    public final Handler handler;
    public final int type;

    public ServerCallRunnable2(DownloadServerImpl server, Handler handler, DataResponseListener callback, int type) {
        this.type = type;
        this.server = server;
        this.handler = handler;
        this.callback = callback;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                this.server.requestVCardFree(this.handler, this.callback);
                break;
            default:
                this.server.supportDownload(this.handler, this.callback);
        }
    }
}
