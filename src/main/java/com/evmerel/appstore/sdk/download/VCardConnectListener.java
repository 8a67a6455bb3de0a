/*
 * Completes a VCard-free query or a support-download query once the service bind reports its
 * result. Type 0 handles the VCard query: on success realRequestVCardFree runs, and on failure the
 * listener gets data type 3 with the default result. Any other type does the same for support
 * download, using requestSupportDownload and data type 4. Each outcome is posted as a runnable
 * when a Handler exists and runs inline otherwise.
 */
package com.evmerel.appstore.sdk.download;

import android.os.Handler;

import listeners.DataResponseListener;
import listeners.ResultListener;
import support.Logger;

public final class VCardConnectListener implements ResultListener {
    public final DownloadServerImpl server;
    public final Handler handler;
    public final DataResponseListener callback;
    public final int type;

    public VCardConnectListener(DownloadServerImpl server, Handler handler, DataResponseListener callback, int type) {
        this.type = type;
        this.server = server;
        this.handler = handler;
        this.callback = callback;
    }

    @Override
    public final void onResult(int result) {
        // result 1 means the service connected
        switch (this.type) {
            case 0:
                // Holds the chosen runnable so that one post call at the end covers both success
                // and failure.
                Object runnable;
                if (result == 1) {
                    if (this.handler == null) {
                        this.server.realRequestVCardFree(this.callback);
                        return;
                    }

                    runnable = new VCardFreeRunnable(this, 0);
                } else {
                    Logger.debug("DownloadServerImpl", "requestVCardFree connectService fail");
                    // Without a Handler the fallback reply is sent on whichever thread delivered
                    // the bind result.
                    if (this.handler == null) {
                        if (this.callback != null) {
                            this.callback.onDataResponse(3, DownloadServerImpl.getDefaultResultInfo(this.server, 3));
                        }

                        return;
                    }

                    runnable = new VCardFreeRunnable(this, 1);
                }

                this.handler.post((Runnable) runnable);
                break;
            default:
                Object supportRunnable;
                if (result == 1) {
                    if (this.handler == null) {
                        this.server.requestSupportDownload(this.callback);
                        return;
                    }

                    // ServerTaskRunnable is given this listener with 0 on success and 1 on
                    // failure, the same codes VCardFreeRunnable receives.
                    supportRunnable = new ServerTaskRunnable(this, 0);
                } else {
                    Logger.debug("DownloadServerImpl", "supportDownload connectService fail");
                    if (this.handler == null) {
                        if (this.callback != null) {
                            // Data type 4 paired with the server's default result for 4 is the
                            // support-download fallback reply.
                            this.callback.onDataResponse(4, DownloadServerImpl.getDefaultResultInfo(this.server, 4));
                        }

                        return;
                    }

                    supportRunnable = new ServerTaskRunnable(this, 1);
                }

                this.handler.post((Runnable) supportRunnable);
        }

    }
}
