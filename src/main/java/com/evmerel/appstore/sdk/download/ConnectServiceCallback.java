/*
 * Continuation for handleDownloadCallback once a connect attempt finishes. On success it registers
 * the same listener for both status and progress events under the package name, either at once or
 * by posting a ServiceConnectedTask carrying this object to the given handler. On failure it only
 * logs, so the listener is never registered.
 */
package com.evmerel.appstore.sdk.download;

import android.os.Handler;

import androidx.activity.ServiceConnectedTask;

import listeners.PackageStatusListener;

import listeners.ResultListener;

import support.Logger;

public final class ConnectServiceCallback implements ResultListener {
    /**
     * Passed through as the register flag: 0 adds the listener to the server's maps, any other
     * value removes the package's entry.
     */
    public final int flag;
    public final Handler handler;
    public final String packageName;
    public final DownloadServerImpl server;
    public final PackageStatusListener statusCallback;

    public ConnectServiceCallback(int flag, Handler handler, PackageStatusListener statusCallback, DownloadServerImpl server, String packageName) {
        this.server = server;
        this.handler = handler;
        this.packageName = packageName;
        this.statusCallback = statusCallback;
        this.flag = flag;
    }

    @Override
    public final void onResult(int code) {
        // Only code 1 counts as connected, which is what connectService passes when the binder is
        // already present; any other code takes the failure branch.
        if (code == 1) {
            Handler handler = this.handler;
            if (handler != null) {
                // With a handler, registration is deferred to that handler's thread instead of
                // running on the thread that delivered the result.
                handler.post(new ServiceConnectedTask(this, 26));
            } else {
                DownloadServerImpl server = this.server;
                String packageName = this.packageName;
                PackageStatusListener statusCallback = this.statusCallback;
                int flag = this.flag;
                server.registerDownloadStatusCallBack(packageName, statusCallback, flag);
               server.registerDownloadProgressCallback(packageName, statusCallback, flag);
            }
        } else {
            Logger.info(DownloadServerImpl.TAG, "handleDownloadCallback connectService fail");
        }
    }
}
