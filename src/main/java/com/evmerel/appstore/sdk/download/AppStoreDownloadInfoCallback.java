/*
 * Binder-side data callback that logs each response from the app store service and passes its type
 * and value unchanged to the caller's listener.
 */
package com.evmerel.appstore.sdk.download;

import com.evmerel.appstore.openinterface.IDataCallback;

import listeners.DataResponseListener;

import support.Logger;

class AppStoreDownloadInfoCallback extends IDataCallback.Stub {

    final DownloadServerImpl server;

    final DataResponseListener dataCallback;

    public AppStoreDownloadInfoCallback(DownloadServerImpl server, DataResponseListener callback) {
        this.server = server;
        this.dataCallback = callback;
    }

    @Override
    public void onDataResponse(int dataType, String queryValue) {

        Logger.debug(DownloadServerImpl.TAG, "realRequestAppStoreDownloadInfo onDataResponse dataType:" + dataType
                + ", queryValue:" + queryValue + ", dataCallback is null:" + (dataCallback == null));

        // A null listener is allowed; the response is then only logged and goes nowhere.
        if (dataCallback != null) {
            dataCallback.onDataResponse(dataType, queryValue);
        }
    }
}
