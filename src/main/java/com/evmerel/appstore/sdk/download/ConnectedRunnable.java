/*
 * Posted by ServiceConnectListener so that the outcome of a download-status request runs on the
 * caller's Handler thread.
 */
package com.evmerel.appstore.sdk.download;

public final class ConnectedRunnable implements Runnable {
    public final ServiceConnectListener listener;
    public final int  type;

    public ConnectedRunnable(ServiceConnectListener listener, int type) {
        this.type = type;
        this.listener = listener;
    }

    @Override
    public final void run() {
        switch (this.type) {
            // Type 0 means the service connected, so the status query runs with requestKey cast to
            // String.
            case 0:
                this.listener.server.realRequestDownloadStatus((String) this.listener.requestKey, this.listener.callback);
                break;
            // Any other type answers with data type 2 and the server's default result for 2, so
            // the caller still gets a reply without a service.
            default:
                if (this.listener.callback != null) {
                    this.listener.callback.onDataResponse(2, DownloadServerImpl.getDefaultResultInfo(this.listener.server, 2));
                }
        }

    }
}
