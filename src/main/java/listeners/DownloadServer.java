package listeners;

import android.os.Handler;

import com.evmerel.appstore.openinterface.PackageData;

/**
 * App-store download client: start, resume or cancel a download, ask for status, progress and
 * support, and register for state changes. A null handler runs the request on the caller's thread.
 */
public interface DownloadServer {
    int downloadApp(PackageData data, Handler handler);

    int resumeSingleForceStopApp(PackageData data, Handler handler);

    void cancelDownloadApp(PackageData data, Handler handler, DataResponseListener listener);

    void requestDownloadStatus(String packageName, Handler handler, DataResponseListener listener);

    void requestDownloadProgress(String packageName, Handler handler, DataResponseListener listener);

    void registerDownloadStatusCallBack(String tag, PackageStatusListener listener, int flag);

    void handleDownloadCallback(String tag, PackageStatusListener listener, int flag, Handler handler);

    void supportDownload(Handler handler, DataResponseListener listener);

    void requestVCardFree(Handler handler, DataResponseListener listener);
}
