/*
 * Receives bind and unbind events for the download service and keeps the binder proxy in a
 * volatile field that other threads read. Callers queue ResultListeners in the listeners Vector;
 * when a bind completes, each listener gets 1 if a proxy was obtained or 2 if not, and the list is
 * then cleared so each queued listener is told only once. ServiceStatus is updated to mirror the
 * connected state.
 */
package com.evmerel.appstore.sdk.download;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.evmerel.appstore.openinterface.IServiceInterfaceV2;

import java.util.Iterator;
import java.util.Vector;

import listeners.ResultListener;
import support.Logger;
import support.ServiceStatus;

public final class DownloadServiceConnection implements ServiceConnection {
    public Vector listeners;
    public int pendingCount;
    public volatile IServiceInterfaceV2 service;
    public long connectTime;

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        Logger.debug("DownloadServiceConnection", "onServiceConnected");
        // Resets connectTime to 0 once the bind finishes.
        this.connectTime = 0l;
        this.service = IServiceInterfaceV2.Stub.asInterface(binder);
        boolean notify = this.service != null;
        // Synchronized on this connection, so code that adds listeners under the same lock cannot
        // interleave with the notify-and-clear below.
        synchronized (this) {
            try {
                Iterator listenerIterator = this.listeners.iterator();

                // report 1 when the binder gave a service, 2 otherwise
                while (listenerIterator.hasNext()) {
                    ResultListener listener = (ResultListener) listenerIterator.next();
                    if (listener != null) {
                        listener.onResult(notify ? 1 : 2);
                    }
                }

                this.listeners.clear();
            } catch (Exception e) {
                Logger.error("DownloadServiceConnection", "notifyConnect", e);
            }

        }

        // Set to true even when asInterface returned null.
        ServiceStatus.instance.setConnected(true);
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        Logger.debug("DownloadServiceConnection", "onServiceDisconnected");
        // Queued listeners are not notified here; only the proxy is dropped and the status
        // updated.
        this.service = null;
        ServiceStatus.instance.setConnected(false);
    }
}
