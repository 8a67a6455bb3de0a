/*
 * Receives the service's reply to the silent-download support query (type 4) and passes type and
 * value unchanged to the caller's listener. When no listener was given, the reply is only logged.
 */
package com.evmerel.appstore.sdk.download;

import com.evmerel.appstore.openinterface.IDataCallback;

import listeners.DataResponseListener;

import support.Logger;

class SupportDownloadCallback extends IDataCallback.Stub {

    final DownloadServerImpl server;

    final DataResponseListener dataCallback;

    public SupportDownloadCallback(DownloadServerImpl server, DataResponseListener callback) {
        this.server = server;
        this.dataCallback = callback;
    }

    @Override
    public void onDataResponse(int dataType, String queryValue) {
        Logger.debug(DownloadServerImpl.TAG, "onDataResponse dataType:" + dataType
                + ", queryValue:" + queryValue + ", dataCallback is null:" + (dataCallback == null));
        if (dataCallback != null) {
            dataCallback.onDataResponse(dataType, queryValue);
        }
    }
}
