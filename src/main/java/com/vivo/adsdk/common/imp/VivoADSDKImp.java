package com.vivo.adsdk.common.imp;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.vivo.adsdk.ads.api.LockCustomCondition;
import com.vivo.adsdk.ads.api.VcustomCondition;
import com.vivo.adsdk.common.model.ADModel;
import com.vivo.adsdk.common.util.VADLog;
import com.vivo.adsdk.common.util.VAdContext;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the ad SDK's core. Ad services are not rebuilt: there is no ad server, so no media
 * configuration ever arrives and no ad is served (loads end in the callers' "no ad" paths). It
 * keeps what the host configures and answers the device questions the SDK code asks.
 */
public final class VivoADSDKImp {
    private static final String TAG = "VivoADSDKImp";
    private static final VivoADSDKImp INSTANCE = new VivoADSDKImp();

    private final List<String> mLocalNeedInstalledAppNameList = new CopyOnWriteArrayList<>();
    private final Map<String, ADModel> mADModelMap = new ConcurrentHashMap<>();
    private volatile String mMediaId;
    private volatile String mMaterialPath;
    private volatile String mModuleId;
    private volatile int mMediaType;
    private volatile VcustomCondition mVcustomCondition;
    private volatile LockCustomCondition mLockCustomCondition;

    private VivoADSDKImp() {
    }

    public static VivoADSDKImp getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String mediaId, String materialPath) {
        VAdContext.setGAppContext(context);
        mMediaId = mediaId;
        mMaterialPath = materialPath;
        VADLog.i(TAG, "init mediaId=" + mediaId);
    }

    public String getMediaId() {
        return mMediaId;
    }

    /** Where ad materials are kept (the path the host gave at init). */
    public String getMaterialPath() {
        return mMaterialPath;
    }

    /** No ad server here: the media configuration stays empty, so every ad position is invalid. */
    public void tryToRefreshMediaConfig() {
        VADLog.i(TAG, "tryToRefreshMediaConfig: no ad server, no media config");
    }

    /** Package names of the installed apps. */
    public List<String> getInstalledAppNameList() {
        List<String> names = new ArrayList<>();
        Context context = VAdContext.getGAppContext();
        if (context != null) {
            for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
                names.add(info.packageName);
            }
        }
        return names;
    }

    /** Apps an ad started to install, waiting for their install. */
    public List<String> getLocalNeedInstalledAppNameList() {
        return mLocalNeedInstalledAppNameList;
    }

    /** The ad of each package being downloaded. */
    public Map<String, ADModel> getADModelMap() {
        return mADModelMap;
    }

    public void setMediaType(int mediaType) {
        mMediaType = mediaType;
    }

    public int getMediaType() {
        return mMediaType;
    }

    public void setModuleId(String moduleId) {
        mModuleId = moduleId;
    }

    public String getModuleId() {
        return mModuleId;
    }

    public void setVcustomCondition(VcustomCondition condition) {
        mVcustomCondition = condition;
    }

    public VcustomCondition getVcustomCondition() {
        return mVcustomCondition;
    }

    public void setLockCustomCondition(LockCustomCondition condition) {
        mLockCustomCondition = condition;
    }

    public LockCustomCondition getLockCustomCondition() {
        return mLockCustomCondition;
    }
}
