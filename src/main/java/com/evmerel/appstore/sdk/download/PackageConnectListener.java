/*
 * Waits on the service connection for a single-package action and, once connected, starts that
 * action either on a given Handler or directly. Type 0 belongs to downloadApp, posting
 * ServiceConnectedTask code 24 or calling realDownloadApp. Any other type belongs to
 * resumeSingleForceStopApp, posting code 25 or calling realResumeForceStopApp.
 */
package com.evmerel.appstore.sdk.download;

import android.os.Handler;

import androidx.activity.ServiceConnectedTask;

import com.evmerel.appstore.openinterface.PackageData;

import listeners.ResultListener;
import support.Logger;

public final class PackageConnectListener implements ResultListener {
    public final DownloadServerImpl server;
    public final Handler handler;
    public final PackageData packageData;
    public final int  type;

    public PackageConnectListener(int type, Handler handler, PackageData packageData, DownloadServerImpl server) {
        this.type = type;
        this.server = server;
        this.handler = handler;
        this.packageData = packageData;
    }

    @Override
    public final void onResult(int result) {
        // result 1 means the service connected
        switch (this.type) {
            case 0:
                if (result == 1) {
                    if (this.handler != null) {
                        // With a Handler the work runs on its thread through ServiceConnectedTask
                        // code 24; without one it runs on whichever thread delivered the result.
                        this.handler.post(new ServiceConnectedTask(this, 24));
                    } else {
                        DownloadServerImpl.realDownloadApp(this.packageData);
                    }
                } else {
                    // A failed connection is only logged, since this listener holds no callback to
                    // report it to.
                    Logger.debug("DownloadServerImpl", "downloadApp connectService fail");
                }
                break;
            default:
                if (result == 1) {
                    if (this.handler != null) {
                        // Same pattern as type 0, with ServiceConnectedTask code 25 instead of 24.
                        this.handler.post(new ServiceConnectedTask(this, 25));
                    } else {
                        DownloadServerImpl.realResumeForceStopApp(this.packageData);
                    }
                } else {
                    Logger.debug("DownloadServerImpl", "resumeSingleForceStopApp connectService fail");
                }
        }

    }
}
