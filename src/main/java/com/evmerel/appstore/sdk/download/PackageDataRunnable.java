/*
 * Defers a single-package action so it can be posted to another thread: type 0 resumes a
 * force-stopped app and any other type downloads it, each through the server's public entry point
 * with the same Handler.
 */
package com.evmerel.appstore.sdk.download;

import android.os.Handler;

import com.evmerel.appstore.openinterface.PackageData;

public final class PackageDataRunnable implements Runnable {
    public final DownloadServerImpl server;
    public final PackageData packageData;
    public final Handler handler;
    /**
     * Unlike PackageConnectListener, where type 0 is the download, here 0 selects the resume path.
     */
    public final int type;

    public PackageDataRunnable(int type, Handler handler, PackageData packageData, DownloadServerImpl server) {
        this.type = type;
        this.server = server;
        this.packageData = packageData;
        this.handler = handler;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                this.server.resumeSingleForceStopApp(this.packageData, this.handler);
                break;
            default:
                this.server.downloadApp(this.packageData, this.handler);
        }

    }
}
