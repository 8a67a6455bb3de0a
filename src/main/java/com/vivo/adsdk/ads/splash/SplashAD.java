/*
 * Entry point for one splash ad request. The constructor fills a shared report map with init time,
 * position and request ID. preLoadAd and loadAd each pass a locked once-only check, then run the
 * private loadAd, which checks context and settings, initializes the SDK, wires the
 * SafeSplashAdListener and then reuses or creates the AdObject. A real load creates it only after
 * media status, position validity and show type pass; a preload creates it without those checks,
 * and a later loadAd reuses that object. Failures go through reportFail, and the other public
 * methods forward to the AdObject once it exists.
 */
package com.vivo.adsdk.ads.splash;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.vivo.adsdk.ads.AdError;
import com.vivo.adsdk.ads.config.MediaConfig;
import com.vivo.adsdk.ads.config.PositionConfig;
import com.vivo.adsdk.common.absInterfaces.IStartActivityListener;
import com.vivo.adsdk.common.imp.VivoADSDKImp;
import com.vivo.adsdk.common.util.CommonHelper;
import com.vivo.adsdk.common.util.MD5Util;
import com.vivo.adsdk.common.util.VADLog;
import com.vivo.adsdk.common.util.VOpenLog;
import com.vivo.adsdk.common.util.VivoADSdkConfig;

import java.util.Calendar;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SplashAD {
    private static final String TAG = "SplashAD";
    private SplashADListener mSplashADListener;
    private boolean mPreLoaded = false;
    private boolean mLoaded = false;
    private Context mContext;
    /**
     * Set during field initialization, before the constructor body runs, so getRequestId already
     * returns it when the constructor records reqId.
     */
    private String mRequestID = MD5Util.getRandomID32();
    private String mHotSplashAd;
    private SplashADSettings mSplashADSettings;
    /**
     * ConcurrentHashMap rejects null keys and values, so a null position ID from the settings
     * throws in the constructor.
     */
    private Map<String, String> splashAdShowMap = new ConcurrentHashMap<String, String>();
    /**
     * Created once and reused for every load, so callbacks always arrive through the same wrapper.
     */
    private SafeSplashAdListener mSafeSplashAdListener = new SafeSplashAdListener();


    private ViewGroup mAdContainer;
    /**
     * volatile makes an object assigned during a load visible to other threads calling show or the
     * forwarding methods.
     */
    private volatile AdObject mBaseSplashAD;

    public SplashAD(Context context, SplashADSettings adSettings, String hotSplashAd) {
        if (splashAdShowMap != null) {
            splashAdShowMap.put("init_time", String.valueOf(VivoADSDKImp.getInstance().getInitTime()));
            splashAdShowMap.put("puuid", adSettings.getPositionID());
            splashAdShowMap.put("reqId", getRequestId());
        }
        this.mContext = context;
        this.mSplashADSettings = adSettings;
        mHotSplashAd = hotSplashAd;
    }

    public SplashAD(Context context, SplashADSettings adSettings) {
        this(context, adSettings, "");
    }

    public void show() {
        if (mBaseSplashAD != null) {
            mBaseSplashAD.show();
        }
    }

    /**
     * Loads the ad once; later calls are ignored.
     */
    public void loadAd() {
        // Only the flag update holds the lock; the load itself runs outside it. A loadAd after
        // preLoadAd still proceeds, because this check reads only mLoaded.
        synchronized (this) {
            if (mLoaded) {
                return;
            }
            mLoaded = true;
        }
        loadAd(false);
    }

    public void preLoadAd() {
        synchronized (this) {
            // Skipped once either kind of load has started.
            if (mPreLoaded || mLoaded) {
                return;
            }
            mPreLoaded = true;
        }
        loadAd(true);
    }

    public static boolean isSplashFreqToday(Context context) {
        if (context == null) {
            return false;
        }
        SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences("com.vivo.adsdk_sp_config",
                Context.MODE_PRIVATE);
        Calendar c = Calendar.getInstance();
        int day = c.get(Calendar.DAY_OF_YEAR);
        // Both keys default to 0, and DAY_OF_YEAR starts at 1, so missing data gives false. For
        // example, stored day 45 with condition 1 is true only on day 45.
        return day == sharedPreferences.getInt("com.vivo.adsdk.spkey.LOCAL_AD_CONDITION_DATE", 0)
                && sharedPreferences.getInt("com.vivo.adsdk.spkey.LOCAL_AD_CONDITION", 0) == 1;
    }

    private void loadAd(boolean isPreload) {
        if (splashAdShowMap != null) {
            splashAdShowMap.put("load_start_time", String.valueOf(System.currentTimeMillis()));
        }
        if (mContext == null || CommonHelper.isSDKError() || mSplashADSettings == null
                || TextUtils.isEmpty(mSplashADSettings.getMediaId())) {
            // A preload fails silently here; only a real load reports code 6 with reason 3.
            if (!isPreload) {
                reportFail(6, 3);
            }
            return;
        }

        String mediaId = mSplashADSettings.getMediaId();
        if (!TextUtils.isEmpty(mediaId)) {
            VivoADSDKImp.getInstance().init(mContext.getApplicationContext(), mediaId, isPreload);
        }
        // This wiring happens before every early return below, so later failures reach the app's
        // listener through the wrapper.
        mSafeSplashAdListener.setHotSplashAd(mHotSplashAd);
        mSafeSplashAdListener.setPositionId(mSplashADSettings.getPositionID());
        mSafeSplashAdListener.setListener(mSplashADListener);
        mSafeSplashAdListener.setRequestId(mRequestID);
        // A preceding preload leaves an object here, so the real load reuses it and skips the
        // status, position and show-type checks.
        if (mBaseSplashAD != null) {
            mBaseSplashAD.setSplashADListener(mSafeSplashAdListener);
            mBaseSplashAD.loadAd(isPreload);
            return;
        } else if(isPreload){
            mBaseSplashAD = new AdObject(mContext, mSplashADSettings, mRequestID, mHotSplashAd, splashAdShowMap);
            mBaseSplashAD.setAdContainer(mAdContainer);
            mBaseSplashAD.setSplashADListener(mSafeSplashAdListener);
        }else{
            int mediaStatus = VivoADSdkConfig.getInstance().getMediaConfig().getStatus();
            VADLog.e(TAG, "mediaStatus::" + mediaStatus);
            if (mediaStatus == 2) {
                VOpenLog.e(TAG, "splash sdk config status is frozen");
                reportFail(6, 1);
                return;
            }
            int showType = 0;
            //定位配置
            String positionID = mSplashADSettings.getPositionID();
            PositionConfig positionConfig = VivoADSdkConfig.getInstance().getPositionConfigFromID(positionID);
            // A non-zero code is reported unchanged. A null config with code 0 keeps showType at
            // 0.
            int errorCode = MediaConfig.checkAdValid(positionConfig, 2);
            if (errorCode != 0) {
                VOpenLog.e(TAG, "the positionID splashAd is invalid, cannot show, errorCode: " + errorCode);
                reportFail(errorCode, 1);
                return;
            } else if(positionConfig != null) {
                showType = positionConfig.getShowType();
                VADLog.d(TAG, "The ShowType:" + positionConfig.getShowType());
            }
            //展示类型校验
            if(showType != 0
                    && showType != 1) {
                VADLog.d(TAG, "splashAd showType is invalid, showType");
                reportFail(0, 4);
                return;
            }
            VADLog.d(TAG,"prepare realtime splash ad");
            mBaseSplashAD = new AdObject(mContext, mSplashADSettings, mRequestID, mHotSplashAd, splashAdShowMap);
            mBaseSplashAD.setAdContainer(mAdContainer);
            mBaseSplashAD.setSplashADListener(mSafeSplashAdListener);
        }
        if (mBaseSplashAD != null) {
            mBaseSplashAD.loadAd(isPreload);
        }
    }

    /**
     * Marks the report with status -1 and an end time, then sends it. When no object exists yet,
     * as on the status and position checks, the listener gets onNoAD with the error code.
     */
    private void reportFail(int errorCode, int failReason) {
        if (splashAdShowMap != null) {
            splashAdShowMap.put("reason", String.valueOf(failReason));
            splashAdShowMap.put("status", String.valueOf(-1));
            splashAdShowMap.put("load_end_time", String.valueOf(System.currentTimeMillis()));
            AdReportUtils.realTimeAdReq(splashAdShowMap, mRequestID);
        }
        if (mBaseSplashAD != null) {
            mBaseSplashAD.onLoadFail(errorCode);
        } else {
            // The first check in loadAd returns before the wrapper is wired, so the listener is
            // set here before onNoAD.
            mSafeSplashAdListener.setListener(mSplashADListener);
            mSafeSplashAdListener.onNoAD(new AdError(errorCode, "load fail, reason " + failReason));
        }
    }

    public void hideOtherView() {
        if (mBaseSplashAD != null) {
            mBaseSplashAD.hideOtherView();
        }
    }

    /**
     * Takes effect at the next load, when loadAd passes it to the wrapper.
     */
    public void setSplashADListener(SplashADListener splashADListener) {
        this.mSplashADListener = splashADListener;
    }

    public void setStartActivityListener(IStartActivityListener startActivityListener) {
        // The listener is not stored, so calling this before an object exists has no effect.
        if (mBaseSplashAD != null) {
            mBaseSplashAD.setStartActivityListener(startActivityListener);
        }
    }

    public void setAdContainer(ViewGroup viewGroup) {
        this.mAdContainer = viewGroup;
        // The container is also kept so that an object created by a later load receives it.
        if (mBaseSplashAD != null) {
            mBaseSplashAD.setAdContainer(viewGroup);
        }
    }

    public String getRequestId() {
        return mRequestID;
    }

    public void reportSplashAdExposureFailure() {
        if (mBaseSplashAD != null) {
            mBaseSplashAD.reportSplashAdExposureFailure();
        }
    }

    public void reoprtDeepLink(int deepstatus, String errorMsg) {
        if (mBaseSplashAD != null) {
            mBaseSplashAD.reportDeepLink(deepstatus, errorMsg);
        }
    }

    public void reportClick(int downX, int downY) {
        if (mBaseSplashAD != null) {
            mBaseSplashAD.reportClick(downX, downY, 103);
        }
    }

}
