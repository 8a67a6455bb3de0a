/*
 * Keeps the ad SDK settings the host app configures, in one eagerly built instance. Setup calls
 * (init, config refresh, media type, module id and both custom conditions) go straight to the
 * core's single VivoADSDKImp instance. The downloader type goes to AppDownloadMgr, and the
 * remaining switches are kept in volatile fields here. Each setter only overwrites, so the last
 * call wins.
 */
package com.vivo.adsdk.common;

import android.content.Context;

import com.vivo.adsdk.ads.api.LockCustomCondition;
import com.vivo.adsdk.ads.api.VcustomCondition;
import com.vivo.adsdk.ads.api.download.AppDownloadMgr;
import com.vivo.adsdk.common.imp.VivoADSDKImp;
import com.vivo.adsdk.common.util.VADLog;

/**
 * Stand-in for the ad SDK's entry point the host configures. It hands the settings to the
 * stand-in core (VivoADSDKImp), which serves no ads, and the downloader type to AppDownloadMgr.
 */
public final class VivoADSDK {
    private static final String TAG = "VivoADSDK";
    /**
     * Built when the class loads, so getInstance needs no locking and always returns this same
     * object.
     */
    private static final VivoADSDK INSTANCE = new VivoADSDK();

    /**
     * Toasts are on by default; the other flags start false and mWXAppId starts null until set.
     */
    private volatile boolean mShowToast = true;
    private volatile boolean mJumpToAppStoreDetailTab;
    private volatile boolean mInterceptDirectDownload;
    private volatile boolean mCheckDefaultToDeviceProtectedStorage;
    private volatile String mWXAppId;

    private VivoADSDK() {
    }

    public static VivoADSDK getInstance() {
        return INSTANCE;
    }

    /**
     * The core stores context in VAdContext and keeps materialPath; until this runs,
     * MaterialDownload resolves every material path to "".
     */
    public void init(Context context, String mediaId, String materialPath) {
        VivoADSDKImp.getInstance().init(context, mediaId, materialPath);
    }

    public void tryToRefreshMediaConfig() {
        VivoADSDKImp.getInstance().tryToRefreshMediaConfig();
    }

    public void setMediaType(int mediaType) {
        VivoADSDKImp.getInstance().setMediaType(mediaType);
    }

    public void setModuleId(String moduleId) {
        VivoADSDKImp.getInstance().setModuleId(moduleId);
    }

    public void setVcustomCondition(VcustomCondition condition) {
        VivoADSDKImp.getInstance().setVcustomCondition(condition);
    }

    public void setLockCustomCondition(LockCustomCondition condition) {
        VivoADSDKImp.getInstance().setLockCustomCondition(condition);
    }

    /** 0 downloads advertised apps through the app store, 1 through the download manager. */
    public void setDownloaderType(int downloaderType) {
        AppDownloadMgr.getInstance().setDownloadMgrType(downloaderType);
    }

    public void setWXAppId(String wxAppId) {
        mWXAppId = wxAppId;
    }

    public void setShowToast(boolean showToast) {
        mShowToast = showToast;
    }

    /**
     * One-way switch: no call here turns this or interceptDirectDownload back off.
     */
    public void jumpToAppStoreDetailTab() {
        mJumpToAppStoreDetailTab = true;
    }

    public void interceptDirectDownload() {
        mInterceptDirectDownload = true;
    }

    public void setCheckDefaultToDeviceProtectedStorage(boolean check) {
        mCheckDefaultToDeviceProtectedStorage = check;
        // Unlike the other setters, this one also logs the value it was given.
        VADLog.d(TAG, "checkDefaultToDeviceProtectedStorage=" + check);
    }
}
