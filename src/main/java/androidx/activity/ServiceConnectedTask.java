package androidx.activity;

import account.manager.AidlManager;
import account.manager.AidlServiceConnection;

import com.evmerel.appstore.sdk.download.ConnectServiceCallback;
import com.evmerel.appstore.sdk.download.DownloadServerImpl;
import com.evmerel.appstore.sdk.download.PackageConnectListener;
import com.evmerel.appstore.sdk.download.ServiceConnectListener;

/**
 * Work posted once a service has connected; kind chooses it, and target must have the type that case
 * casts to. Each case does what its caller does inline when it has no handler.
 * Kinds: 21 account AIDL connection (callback registered), 23 download progress request,
 * 24 app download, 25 resume of a force-stopped app, 26 download status and progress callbacks.
 */
public final class ServiceConnectedTask implements Runnable {
    public final int kind;
    public final Object target;

    public ServiceConnectedTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 21:
                AidlManager.registerCallback(((AidlServiceConnection) this.target).manager);
                return;
            case 23: {
                ServiceConnectListener listener = (ServiceConnectListener) this.target;
                listener.server.realRequestDownloadProgress((String) listener.requestKey, listener.callback);
                return;
            }
            case 24:
                DownloadServerImpl.realDownloadApp(((PackageConnectListener) this.target).packageData);
                return;
            case 25:
                DownloadServerImpl.realResumeForceStopApp(((PackageConnectListener) this.target).packageData);
                return;
            case 26: {
                ConnectServiceCallback callback = (ConnectServiceCallback) this.target;
                callback.server.registerDownloadStatusCallBack(callback.packageName, callback.statusCallback, callback.flag);
                callback.server.registerDownloadProgressCallback(callback.packageName, callback.statusCallback, callback.flag);
                return;
            }
            default:
                return;
        }
    }
}
