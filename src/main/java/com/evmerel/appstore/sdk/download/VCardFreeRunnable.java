/*
 * Runs the outcome of a VCard-free connection attempt on a Handler's thread: type 0 issues the
 * query through the server, and any other type replies with data type 3 and the server's default
 * result.
 */
package com.evmerel.appstore.sdk.download;

public final class VCardFreeRunnable implements Runnable {
    public final VCardConnectListener listener;
    public final int type;

    public VCardFreeRunnable(VCardConnectListener listener, int type) {
        this.type = type;
        this.listener = listener;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                this.listener.server.realRequestVCardFree(this.listener.callback);
                break;
            default:
                // When the listener is null, the failure reply is dropped without any log.
                if (this.listener.callback != null) {
                    this.listener.callback.onDataResponse(3, DownloadServerImpl.getDefaultResultInfo(this.listener.server, 3));
                }
        }

    }
}
