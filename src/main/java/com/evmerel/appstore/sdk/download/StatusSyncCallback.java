/*
 * Binder stub the service calls with package status changes. Each event is sent to every listener
 * in the server's statusCallbacks, whatever package it was stored under. A new instance is made on
 * each registration, but all of them read the same map, so an event reaches every listener
 * currently registered. An exception from one listener ends the loop for those after it and is
 * logged.
 */
package com.evmerel.appstore.sdk.download;

import com.evmerel.appstore.openinterface.IClientInterface;

import java.util.Iterator;

import listeners.PackageStatusListener;

import support.Logger;

class StatusSyncCallback extends IClientInterface.Stub {
    final DownloadServerImpl server;
    public StatusSyncCallback(DownloadServerImpl server) {
        this.server = server;
    }

    @Override
    public void syncPackageStatus(String fileName, int packageState) {
        try {
            if (!this.server.statusCallbacks.isEmpty()) {
                // Iterating a ConcurrentHashMap key set tolerates registrations and removals made
                // while the loop runs; get can then return null for a key just removed, hence the
                // check.
                for (Iterator iterator = this.server.statusCallbacks.keySet().iterator(); iterator.hasNext();) {
                    String savedPkgName = (String) iterator.next();
                    PackageStatusListener callback = (PackageStatusListener) this.server.statusCallbacks.get(savedPkgName);
                    if (callback != null) {
                        callback.syncPackageStatus(fileName, packageState);
                    }
                }
            }
        } catch (Exception exception) {
            Logger.error(DownloadServerImpl.TAG, "registerDownloadStatusCallBack syncPackageStatus", exception);
        }
    }

    @Override
    public void syncPackageStatusBrowser(String selected, int status, String selectedText) {
        try {
            if (!this.server.statusCallbacks.isEmpty()) {
                // Same fan-out as syncPackageStatus, for the browser form of the status event with
                // its extra text.
                for (Iterator iterator = this.server.statusCallbacks.keySet().iterator(); iterator.hasNext();) {
                    String savedPkgName = (String) iterator.next();
                    PackageStatusListener callback = (PackageStatusListener) this.server.statusCallbacks.get(savedPkgName);
                    if (callback != null) {
                        callback.syncPackageStatusBrowser(selected, status, selectedText);
                    }
                }
            }
        } catch (Exception exception) {
            Logger.error(DownloadServerImpl.TAG, "registerDownloadStatusCallBack syncPackageStatus", exception);
        }
    }
}
