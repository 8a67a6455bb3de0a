/*
 * Bridges download SDK callbacks to one DownloadNotifyLiveData by writing into its shared
 * notifyItem and republishing that same object. onPackageStatusChange copies current size, total
 * size, progress and status. syncPackageStatus copies only the status. Both go through
 * postNotifyItem, so they may be called from any thread.
 */
package app.download.notify;

import com.quadedor.news.ad.download.view.notify.KNAdNotifyItem;
import com.vivo.adsdk.ads.api.download.DownloadData;
import com.vivo.adsdk.ads.api.download.IDownloadListener;

import app.common.KNLog;

public final class DownloadStatusListener implements IDownloadListener {
    public final DownloadNotifyLiveData liveData;

    public DownloadStatusListener(DownloadNotifyLiveData notifyLiveData) {
        liveData = notifyLiveData;
    }

    @Override
    public void onPackageStatusChange(int downloadId, int packageStatus, DownloadData downloadData) {
        // A null payload is ignored, so observers keep the previous sizes, progress and status.
        if (downloadData == null) {
            KNLog.logInfo("UgcSdkNotifyLiveData", "onPackageStatusChange: downloadData is null");
            return;
        }
        KNAdNotifyItem notifyItem = liveData.notifyItem;
        if (notifyItem == null) {
            KNLog.logInfo("UgcSdkNotifyLiveData", "onPackageStatusChange: mNotifyItem is null");
            return;
        }
        // The fields are written in place on the shared item before posting, so an observer
        // holding the item sees these values even before the post is delivered.
        notifyItem.currentSize = downloadData.getCurrentSize();
        notifyItem.totalSize = downloadData.getTotalSize();
        notifyItem.progress = downloadData.getProgress();
        notifyItem.status = packageStatus;
        liveData.postNotifyItem(notifyItem);
        KNLog.logInfo("UgcSdkNotifyLiveData", "onPackageStatusChange packageName:" + downloadData.getPackageName() + ",packageStatus:" + packageStatus + ",progress:"
                + downloadData.getProgress() + ", totalSize: " + downloadData.getTotalSize() + ", currentSize:" + downloadData.getCurrentSize());
    }
    @Override
    public void syncPackageStatus(int downloadId, String packageName, int packageStatus) {
        // Only status changes here; sizes and progress keep whatever the last
        // onPackageStatusChange wrote.
        liveData.notifyItem.status = packageStatus;
        liveData.postNotifyItem(liveData.notifyItem);
        KNLog.logInfo("UgcSdkNotifyLiveData", "syncPackageStatus packageName:" + packageName + ",packageStatus:" + packageStatus);
    }
}
