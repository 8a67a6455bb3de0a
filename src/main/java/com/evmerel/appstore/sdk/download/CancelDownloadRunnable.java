/*
 * Runs, on a Handler's thread, one of the two outcomes of a cancel-download connection attempt
 * that ServiceConnectListener chose.
 */
package com.evmerel.appstore.sdk.download;

import com.evmerel.appstore.openinterface.PackageData;

public final class CancelDownloadRunnable implements Runnable {
    public final ServiceConnectListener listener;
    public final int type;

    public CancelDownloadRunnable(ServiceConnectListener listener, int type) {
        this.type = type;
        this.listener = listener;
    }

    @Override
    public final void run() {
        switch (this.type) {
            // Type 0 means the service connected, so the cancel is issued with requestKey cast to
            // PackageData.
            case 0:
                this.listener.server.realCancelDownload((PackageData) this.listener.requestKey, this.listener.callback);
                break;
            // Any other type reports the failure as data type 8, carrying the server's cancel
            // response for code -1.
            default:
                if (this.listener.callback != null) {
                    this.listener.callback.onDataResponse(8, this.listener.server.getCancelDownloadResponse(-1));
                }
        }

    }
}
