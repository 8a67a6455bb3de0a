/*
 * Binds an ad view to a shared download-status entry and wires up its click handling. The
 * constructor unpacks a ValuesHolder and looks up or creates a DownloadNotifyLiveData keyed by
 * package name, falling back to one shared no-op entry. It then derives the jump URL and entrance
 * from the ad item and installs a type-0 ClickDispatcher, a no-op delete listener and a
 * download-listener registration. ClickDispatcher reads this object's public fields on each click
 * and calls registerDownloadListener again afterwards, while updateDownloadStatus pushes a status
 * into the concrete download view.
 */
package app.ad.binding;

import android.os.Handler;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;

import androidx.appcompat.widget.ValuesHolder;
import androidx.core.app.ListenerCallbackDispatcher;
import androidx.lifecycle.LifecycleOwner;

import com.quadedor.news.ad.download.view.KNAdCommonDownLoadApkView;
import com.quadedor.news.base.utils.KNJsonUtils;
import com.vivo.adsdk.ads.api.download.AppDownloadMgr;

import java.lang.ref.WeakReference;

import torsafen.AdItemHolder;
import torsafen.DownloadInfo2;
import torsafen.QueryDataListener;
import torsafen.UgcSdkHelper;
import app.ads.util.AdsItemUtils;
import app.bridge.AdapterHolder;
import app.download.notify.DownloadNotifyLiveData;
import app.download.notify.DownloadStatusCache;
import app.download.notify.NoopNotifyLiveData;

public final class AdNotifyBinding {




    public final AdActionTarget view;


    public final AdapterHolder adCallback;


    public final DownloadInfo2 packageInfo;




    /**
     * Starts at -1; the click handler treats 3, 4 and 8 as direct-jump types and sends any other
     * value, including -1, through the unlock event.
     */
    public int jumpType = -1;
    public boolean supportDownload;
    public String jumpUrl;
    public String entrance;
    public final AdItemHolder adItem;
    public final AdClickPayload adExtra;
    /**
     * Shared with other bindings built for the same package name through DownloadStatusCache, or
     * the no-op singleton when there is no package name.
     */
    public final DownloadNotifyLiveData cacheEntry;
    public final LifecycleOwner lifecycleOwner;


    public final String posId;
    public View clickView;
    public ListenerCallbackDispatcher notificationBuilder;

    /**
     * Expects params.a to be the AdActionTarget, b the LifecycleOwner, c the DownloadInfo2, d the
     * AdItemHolder, e the AdapterHolder, f the String position id and g the AdClickPayload; any
     * other type throws ClassCastException.
     */
    public AdNotifyBinding(ValuesHolder params) {
        ClickDispatcher clickDispatcher = new ClickDispatcher(this, 0);
        NoOpClickListener noop = new NoOpClickListener();

        supportDownload = false;
        lifecycleOwner = (LifecycleOwner) params.b;
        view = (AdActionTarget) params.a;
        DownloadInfo2 packDownloadInfo = (DownloadInfo2) params.c;
        DownloadNotifyLiveData liveData0;

        ArrayMap statusCache = DownloadStatusCache.statusCache;
        // A null info or an empty package name skips caching. Example: two bindings built for
        // package p get the same live data, and the second overwrites its adInfo.
        if (packDownloadInfo != null && !TextUtils.isEmpty(packDownloadInfo.packageName)) {
            if (!TextUtils.isEmpty(packDownloadInfo.url)) {
                DownloadStatusCache.progressCache.put(packDownloadInfo.url, packDownloadInfo.packageName);
            }
            DownloadNotifyLiveData notifyLiveData = (DownloadNotifyLiveData) statusCache.get(packDownloadInfo.packageName);
            if (notifyLiveData != null) {
                notifyLiveData.adInfo = packDownloadInfo;
                liveData0 = notifyLiveData;
            } else {
                liveData0 = new DownloadNotifyLiveData(packDownloadInfo);
                statusCache.put(packDownloadInfo.packageName, liveData0);
            }

        } else {
            // Creates the no-op entry under the class lock on first need, so later bindings
            // without a package reuse it.
            if (NoopNotifyLiveData.sInstance == null) {
                synchronized (NoopNotifyLiveData.class) {
                    if (NoopNotifyLiveData.sInstance == null) {
                        NoopNotifyLiveData.sInstance = new NoopNotifyLiveData(null);
                    }
                }
            }

            liveData0 = NoopNotifyLiveData.sInstance;
        }

        cacheEntry = liveData0;
        packageInfo = (DownloadInfo2)params.c;
        adItem = (AdItemHolder)params.d;
        adCallback = (AdapterHolder)params.e;
        posId = (String)params.f;
        adExtra = (AdClickPayload)params.g;
        // Without a view nothing is wired up: there are no listeners and no download registration,
        // and jumpUrl and entrance stay null.
        if (view != null) {
            if (adItem != null && adItem.adItem != null) {
                jumpUrl = KNJsonUtils.encode(adItem.adItem);
                entrance = adItem.adId;
            }

            if (cacheEntry != null) {
                cacheEntry.packageName = jumpUrl;
            }

            this.view.setOnClickListener(clickDispatcher);
            this.view.setOnDeleteClickListener(noop);
            registerDownloadListener();
        }
    }


    /**
     * Requires view to be a KNAdCommonDownLoadApkView or the cast throws. Does nothing when view,
     * the ad item or its app info is missing; the button colour is passed only when AdsItemUtils
     * accepts it, otherwise null.
     */
    public final void updateDownloadStatus(int status) {
        if (view == null) {
            return;
        } else {
            if (adItem != null && adItem.adItem != null && adItem.adItem.appInfo != null) {
                boolean validColor = AdsItemUtils.hasValidBottomButtonColor(adItem.adItem);
                String appName = adItem.adItem.appInfo.name;
                String buttonColor = null;
                if (validColor) {
                    buttonColor = adItem.adItem.appInfo.bottomButtonRgb;
                }

                ((KNAdCommonDownLoadApkView) view).downloadHelper.setScore(status, appName, buttonColor);
                return;
            }

        }
    }



    /**
     * Each call replaces the helper singleton's label and extras, so only the most recently
     * registered binding is reachable from it, and only through a weak reference to the wrapper.
     */
    public final void registerDownloadListener() {
        BindingRefHolder wrapper = new BindingRefHolder(this);
        WeakReference weakRef = new WeakReference<>(wrapper);
        UgcSdkHelper manager = UgcSdkHelper.getInstance();
        manager.label = new QueryDataListener(manager, 0);
        manager.extras = weakRef;
        AppDownloadMgr.getInstance().supportDownload((Handler) manager.target, (QueryDataListener) manager.label);
    }
}
