/*
 * Binder callback that relays the service's reply to an app-store info request to a local
 * DataResponseListener, logging each reply before passing it on.
 */
package com.evmerel.appstore.sdk.download;

import com.evmerel.appstore.openinterface.IDataCallback;

import listeners.DataResponseListener;
import support.Logger;
import app.toolbar.CommonUtils;

class AppStoreInfoDataCallback extends IDataCallback.Stub {
    final DownloadServerImpl server;
    /**
     * May be null; it is checked on every reply.
     */
    final DataResponseListener callback;

    public AppStoreInfoDataCallback(DownloadServerImpl server, DataResponseListener callback) {
        this.server = server;
        this.callback = callback;
    }

    @Override
    public void onDataResponse(int dataType, String queryValue) {
        // The log records whether a listener exists, so a reply that is logged but never delivered
        // can be told apart from one that did not arrive.
        Logger.info("DownloadServerImpl", CommonUtils.buildString("realRequestAppStoreDownloadInfo onDataResponse dataType:", dataType, ", queryValue:", queryValue, ", dataCallback is null:").append(this.callback == null).toString());
        if (this.callback != null) {
            this.callback.onDataResponse(dataType, queryValue);
        }
    }
}
