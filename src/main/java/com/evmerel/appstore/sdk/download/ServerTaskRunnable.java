/*
 * Deferred step for a VCardConnectListener: action 0 sends the silent-download support query
 * through the listener's server, and any other action answers the listener straight away with the
 * default type 4 reply, which says silent download is not supported.
 */
package com.evmerel.appstore.sdk.download;

import listeners.DataResponseListener;

public final class ServerTaskRunnable implements Runnable {
    public final int action;
    public final VCardConnectListener task;

    public ServerTaskRunnable(VCardConnectListener task, int action) {
        this.action = action;
        this.task = task;
    }

    @Override
    public final void run() {
        int action = this.action;
        VCardConnectListener task = this.task;
        switch (action) {
            case 0:
                task.server.requestSupportDownload(task.callback);
                return;
            default:
                DataResponseListener callback = task.callback;
                // With no listener there is no one to answer, so nothing happens.
                if (callback != null) {
                    callback.onDataResponse(4, DownloadServerImpl.getDefaultResultInfo(task.server, 4));
                    return;
                }
                return;
        }
    }
}
