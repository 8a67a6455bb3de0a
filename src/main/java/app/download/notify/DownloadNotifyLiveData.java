/*
 * Publishes one shared, reused KNAdNotifyItem describing an app download to its observers. When
 * observers become active, it registers downloadListener with DownloadListenerHolder.manager under
 * adInfo.packageName. It also asks AppDownloadMgr for the current status of the packageName field
 * through a QueryDataListener. The listener copies SDK callbacks into notifyItem and republishes
 * it through postNotifyItem. startDownload publishes status 7, registers the same listener and
 * then requests the download. The packageName field is never assigned here, so callers must set it
 * before onActive or startDownload; otherwise the query is skipped.
 */
package app.download.notify;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;

import com.quadedor.news.ad.download.view.notify.KNAdNotifyItem;
import com.quadedor.news.base.utils.KNStringUtils;
import com.vivo.adsdk.ads.api.download.AppDownloadMgr;
import com.vivo.adsdk.ads.api.download.IQueryDataListener;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.List;

import torsafen.AppInfoJson;
import torsafen.DownloadInfo2;
import torsafen.DownloadListenerHolder;
import torsafen.QueryDataListener;
import torsafen.UgcSdkHelper;

import app.common.KNLog;

public class DownloadNotifyLiveData extends LiveData {
    private static final String TAG = "UgcSdkNotifyLiveData";
    public final boolean enabled = true;

    public DownloadInfo2 adInfo;
    public String packageName;

    public final KNAdNotifyItem notifyItem;
    public final DownloadStatusListener downloadListener = new DownloadStatusListener(this);

    /**
     * adInfo may be null; totalSize is seeded from it only when present, otherwise notifyItem
     * keeps its own default.
     */
    public DownloadNotifyLiveData(DownloadInfo2 adInfo) {
        this.adInfo = adInfo;
        notifyItem = new KNAdNotifyItem();
        if (adInfo != null) {
            notifyItem.totalSize = adInfo.totalSize;
        }
    }

    // 有活跃观察者时：注册下载监听并查询下载状态
    @Override
    public void onActive() {
        if (!enabled) {
            return;
        }
        KNLog.logInfo(TAG, "onActive");
        // Without adInfo or with an empty appName, neither the listener nor the status query is
        // set up.
        if (adInfo == null || TextUtils.isEmpty(adInfo.appName)) {
            return;
        }
        // Registration is keyed by adInfo.packageName, while the query and the download below use
        // the separately set packageName field.
        DownloadListenerHolder.manager.addListener(adInfo.packageName, downloadListener);

        // 查询当前包的下载状态
        QueryDataListener dataListener = new QueryDataListener(this, 1);
        UgcSdkHelper helper = UgcSdkHelper.getInstance();
        Reference reference = new WeakReference<>(dataListener);
        try {
            if (KNStringUtils.isNullOrEmpty(packageName)) {
                KNLog.logInfo("UgcSdkDownloadManager", "requestMultipleDownloadStatus:, is fail");
            } else {
                ((List) helper.name).clear();
                ((List) helper.name).add(packageName);
                // helper.name is the helper's shared list, cleared and refilled above with
                // this package alone, so the JSON covers one package.
                String packageStatusListStr = AppInfoJson.toPackageStatusJson((List) helper.name);
                // An empty JSON result is only logged, and no status request is sent.
                if (KNStringUtils.isNullOrEmpty(packageStatusListStr)) {
                    KNLog.logInfo("UgcSdkDownloadManager", "requestMultipleDownloadStatus:, packageStatusListStr is null");
                } else {
                    KNLog.logInfo("UgcSdkDownloadManager", "requestMultipleDownloadStatus:,  is succeed");
                    // The result arrives at the QueryDataListener built above, delivered through
                    // the helper's handler.
                    AppDownloadMgr.getInstance().requestMultipleDownloadStatus(packageStatusListStr,
                            (Handler) helper.target, (IQueryDataListener) reference.get());
                }
            }
        } catch (Exception e) {
            // Any exception from the helper or the SDK is logged and swallowed, so onActive never
            // propagates it.
            KNLog.logException(e);
        }
    }

    // 没有活跃观察者时
    @Override
    public void onInactive() {
        KNLog.logInfo(TAG, "onInactive downloadId:" + 0);
    }

    // 主线程直接设值，其他线程投递
    @Override
    public final void setValue(Object value) {
        // Any value that is not a KNAdNotifyItem fails here with ClassCastException.
        KNAdNotifyItem notifyItem = (KNAdNotifyItem) value;
        // LiveData.setValue is only allowed on the main thread; postValue hands off to it, and
        // several posts before delivery collapse to the latest value.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            super.setValue(notifyItem);
        } else {
            postValue(notifyItem);
        }
    }

    /**
     * Callers may run on any thread; the same main-thread split as setValue picks the path.
     */
    public final void postNotifyItem(KNAdNotifyItem notifyItem) {
        // A null item throws here, because its status is read for the log.
        KNLog.logInfo(TAG, "notifyValue  " + notifyItem.status);
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            super.setValue(notifyItem);
        } else {
            postValue(notifyItem);
        }
    }

    public void startDownload() {
        if (adInfo == null || TextUtils.isEmpty(adInfo.appName)) {
            return;
        }
        // Status 7 is published before the download request, so observers see it at once; later
        // listener callbacks overwrite it.
        notifyItem.notifyId = 0;
        KNLog.logInfo(TAG, "changeStatus 7");
        notifyItem.status = 7;
        postNotifyItem(notifyItem);

        // Registering here lets progress callbacks arrive even when onActive never ran.
        DownloadListenerHolder.manager.addListener(adInfo.packageName, downloadListener);

        UgcSdkHelper helper = UgcSdkHelper.getInstance();
        try {
            KNLog.logInfo("UgcSdkDownloadManager", "startDownload");
            AppDownloadMgr.getInstance().downloadApp(packageName, (Handler) helper.target, false);
        } catch (Exception e) {
            KNLog.logException(e);
        }
    }
}
