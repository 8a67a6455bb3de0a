/*
 * Routes download callbacks from the vivo ad SDK to one DownloadStatusListener per package name.
 * addListener stores listeners under this object's lock. Both SDK callbacks look up the package's
 * listener under that same lock, call it outside the lock, and then log the status. Blank package
 * names are ignored, and exceptions are logged instead of propagated.
 */
package torsafen;

import android.util.ArrayMap;

import com.quadedor.news.base.utils.KNDebugUtils;
import com.quadedor.news.base.utils.KNStringUtils;
import com.vivo.adsdk.ads.api.download.DownloadData;
import com.vivo.adsdk.ads.api.download.IDownloadListener;

import app.download.notify.DownloadStatusListener;
import app.common.KNLog;

/**
 * 下载状态监听管理
 */

public final class DownloadLifeListenerManager implements IDownloadListener {
    /**
     * The map is keyed by package name. ArrayMap is not thread-safe, so in this class every read
     * and write is synchronized on this instance. A second addListener call for the same package
     * replaces the first listener.
     */
    public final ArrayMap listeners = new ArrayMap(2);
    public final static int FLAG_NONE = 0;

    static {
        KNDebugUtils.isDebug();
    }

    public final synchronized void addListener(String packageName, DownloadStatusListener listener) {
        try {
            if (KNStringUtils.isNullOrEmpty(packageName) || listener == null) return;
            listeners.put(packageName, listener);
        } catch (Exception e) {
            KNLog.logThrowable(e);
        }
    }

    @Override
    public void onPackageStatusChange(int apiVersion, int packageStatus, DownloadData downloadData) {
        if (downloadData == null) return;
        try {
            if (KNStringUtils.isNullOrEmpty(downloadData.getPackageName())) return;
            final DownloadStatusListener listener;
            // Only the lookup is locked, so listener code runs without holding the monitor and
            // cannot stall addListener while it works.
            synchronized (this) {
                listener = (DownloadStatusListener) listeners.get(downloadData.getPackageName());
            }
            if (listener != null) {
                // The log line below runs even when no listener is registered for the package.
                listener.onPackageStatusChange(apiVersion, packageStatus, downloadData);
            }
            KNLog.logInfo("UgcSdkDownloadLifeListenerManager", "onPackageStatusChange packageName:" +
                    downloadData.getPackageName() + ",packageStatus:" + packageStatus +
                    ",progress:" + downloadData.getProgress() + ", totalSize: " + downloadData.getTotalSize() +
                    ", currentSize:" + downloadData.getCurrentSize());
        } catch (Exception e) {
            KNLog.logThrowable(e);
        }
    }

    @Override
    public void syncPackageStatus(int apiVersion, String packageName, int packageStatus) {
        try {

            if (KNStringUtils.isNullOrEmpty(packageName)) return;
            final DownloadStatusListener listener;
            synchronized (this) {
                listener = (DownloadStatusListener) listeners.get(packageName);
            }
            if (listener != null) {
                // As in onPackageStatusChange, a package with no listener is still logged.
                listener.syncPackageStatus(apiVersion, packageName, packageStatus);
            }
            KNLog.logInfo("UgcSdkDownloadLifeListenerManager", "syncPackageStatus packageName:" + packageName + ",packageStatus:" + packageStatus);
        } catch (Exception e) {
            KNLog.logThrowable(e);
        }
    }
}
