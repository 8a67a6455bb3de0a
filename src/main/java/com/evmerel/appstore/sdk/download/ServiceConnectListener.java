/*
 * Queued on the service connection for a single query, then finishes that query once the bind
 * result arrives. The type picks the query: 0 is download progress, 1 is download status, anything
 * else is cancel download. On result 1 the real server call runs, on the Handler's thread when a
 * Handler was given and directly otherwise. On failure the listener gets a default reply with data
 * type 1, 2 or 8, so a caller with a listener still hears back.
 */
package com.evmerel.appstore.sdk.download;

import android.os.Handler;

import com.evmerel.appstore.openinterface.PackageData;

import listeners.DataResponseListener;
import listeners.ResultListener;
import support.Logger;

public final class ServiceConnectListener implements ResultListener {
    public final DownloadServerImpl server;
    public final Handler handler;
    /**
     * Declared as Object because its type depends on the query: it is cast to String for types 0
     * and 1 and to PackageData for the cancel type, so a mismatch throws ClassCastException.
     */
    public final Object requestKey;
    public final DataResponseListener callback;
    public final int  type;

    public ServiceConnectListener(DownloadServerImpl server, Handler handler, Object requestKey, DataResponseListener callback, int type) {
        this.type = type;
        this.server = server;
        this.handler = handler;
        this.requestKey = requestKey;
        this.callback = callback;
    }

    @Override
    public final void onResult(int result) {
        // result 1 means the service connected
        switch (this.type) {
            case 0:
                if (result == 1) {
                    if (this.handler != null) {
                        // Type 0 posts ServiceConnectedTask code 23 rather than one of this
                        // package's runnables.
                        this.handler.post(new androidx.activity.ServiceConnectedTask(this, 23));
                    } else {
                        this.server.realRequestDownloadProgress((String) this.requestKey, this.callback);
                    }
                } else {
                    Logger.debug("DownloadServerImpl", "requestDownloadProgress connectService fail");
                    // This failure reply is sent directly even when a Handler was given, unlike
                    // the failure paths of the other two types, which post it.
                    if (this.callback != null) {
                        this.callback.onDataResponse(1, DownloadServerImpl.getDefaultResultInfo(this.server, 1));
                    }
                }
                break;
            case 1:
                // Holds whichever runnable is chosen so that a single post call at the end serves
                // both outcomes.
                Object runnable;
                if (result == 1) {
                    if (this.handler == null) {
                        this.server.realRequestDownloadStatus((String) this.requestKey, this.callback);
                        // Returning early means the post below is reached only when a Handler
                        // exists.
                        return;
                    }

                    runnable = new ConnectedRunnable(this, 0);
                } else {
                    Logger.debug("DownloadServerImpl", "requestDownloadStatus connectService fail");
                    if (this.handler == null) {
                        if (this.callback != null) {
                            this.callback.onDataResponse(2, DownloadServerImpl.getDefaultResultInfo(this.server, 2));
                        }

                        return;
                    }

                    runnable = new ConnectedRunnable(this, 1);
                }

                this.handler.post((Runnable) runnable);
                break;
            default:
                if (result == 1) {
                    if (this.handler != null) {
                        runnable = new CancelDownloadRunnable(this, 0);
                    } else {
                        this.server.realCancelDownload((PackageData) this.requestKey, this.callback);
                        return;
                    }
                } else {
                    Logger.debug("DownloadServerImpl", "cancelDownloadApp connectService fail");
                    if (this.handler == null) {
                        if (this.callback != null) {
                            // Code -1 is passed for a failed connection, the same value
                            // CancelDownloadRunnable uses on its failure path.
                            this.callback.onDataResponse(8, this.server.getCancelDownloadResponse(-1));
                        }

                        return;
                    }

                    runnable = new CancelDownloadRunnable(this, 1);
                }

                this.handler.post((Runnable) runnable);
        }

    }
}
