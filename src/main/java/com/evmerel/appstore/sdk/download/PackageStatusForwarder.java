/*
 * Binder callback that fans each package status change from the service out to every
 * PackageStatusListener stored in the server's progressCallbacks map.
 */
package com.evmerel.appstore.sdk.download;

import com.evmerel.appstore.openinterface.DownloadPackageData;
import com.evmerel.appstore.openinterface.IDownloadCallback;

import java.util.Iterator;

import listeners.PackageStatusListener;
import support.Logger;

class PackageStatusForwarder extends IDownloadCallback.Stub {
    final DownloadServerImpl server;

    public PackageStatusForwarder(DownloadServerImpl server) {
        this.server = server;
    }

    @Override
    public void onPackageStatusChange(int status, DownloadPackageData data) {
        try {
            if (!this.server.progressCallbacks.isEmpty()) {
                // Walks the keys and fetches each value in turn; a key whose value is null is
                // skipped.
                Iterator iterator = this.server.progressCallbacks.keySet().iterator();

                // forward the change to every registered listener
                while (iterator.hasNext()) {
                    String key = (String) iterator.next();
                    PackageStatusListener listener = (PackageStatusListener) this.server.progressCallbacks.get(key);
                    if (listener != null) {
                        listener.onPackageStatusChange(status, data);
                    }
                }
            }
        } catch (Exception e) {
            Logger.error("DownloadServerImpl", "registerDownloadProgressCallback onPackageStatusChange", e);
        }

    }
}
