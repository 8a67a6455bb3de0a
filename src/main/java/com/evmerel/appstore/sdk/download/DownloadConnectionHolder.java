/*
 * Holds the single shared DownloadServiceConnection, created once when this class is loaded.
 */
package com.evmerel.appstore.sdk.download;

import java.util.Vector;

public abstract class DownloadConnectionHolder {
    public static final DownloadServiceConnection connection;

    static {
        // DownloadServiceConnection declares no constructor, so its fields are filled in here
        // before the instance is published.
        DownloadServiceConnection serviceConnection = new DownloadServiceConnection();
        serviceConnection.listeners = new Vector();
        serviceConnection.pendingCount = 10;
        serviceConnection.connectTime = 0l;
        connection = serviceConnection;
    }
}
