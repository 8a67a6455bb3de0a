/*
 * Public entry point for lock-screen ads that forwards loading, cache queries, ad retrieval,
 * availability checks and show-failure reports to a single LockScreenAdLoader. The loader is built
 * in the constructor with an ID from MD5Util.getRandomID32 that stays fixed for this object's
 * lifetime, so every request from one instance carries the same ID. Creating interactive views is
 * static and needs no instance.
 */
package com.vivo.adsdk.ads.lockscreen;

import android.content.Context;

import com.vivo.adsdk.ads.factory.InteractiveViewFactory;
import com.vivo.adsdk.ads.interactive.LockScreenInteractiveADListener;
import com.vivo.adsdk.ads.interactive.bean.InteractiveBean;
import com.vivo.adsdk.ads.interactive.view.InteractiveView;
import com.vivo.adsdk.common.imp.VivoADSDKImp;
import com.vivo.adsdk.common.marterial.MaterialHelper;
import com.vivo.adsdk.common.util.MD5Util;

import java.util.List;
import java.util.Map;

public class LockScreenAD {
    private LockScreenAdLoader mBaseAD;
    private String mRequestID;

    public LockScreenAD(Context context, LockScreenAdSettings adSettings,
            LockScreenADListener lockScreenADListener) {
        mRequestID = MD5Util.getRandomID32(); //LockScreenAD生命周期全局统一绑定同一个requestID
        mBaseAD = new LockScreenAdLoader(context, adSettings, lockScreenADListener, mRequestID);
    }

    public static InteractiveView createInteractiveView(InteractiveBean bean, String requestId, String unitId,
                                                        String materialId, String source, LockScreenInteractiveADListener listener) {
        // A view is built only when interactive material for unitId has been downloaded; otherwise
        // the listener gets error 1001 and null is returned, so callers must check for null.
        if (MaterialHelper.from().isInteractiveDownload(unitId)) {
            return InteractiveViewFactory.getInstance().createView(bean, requestId, unitId, materialId,
                    source, listener);
        } else {
            if (listener != null) {
                listener.onInteractiveViewError(1001);
            }
            return null;
        }
    }

    public void clearInvalidLockScreenData(List<String> data) {
        mBaseAD.clearInvalidData(data);
    }

    public List<CacheLockScreenQueryData> getCacheLockscreenQueryData() {
        return mBaseAD.getCacheQueryData();
    }

    public List<LockScreenADInfo> getLockScreenAd(int count, boolean isCache) {
        return mBaseAD.getAd(count, isCache);
    }

    public boolean isLockscreenAdAvailable(int timeoutMs) {
        return mBaseAD.hasAd(timeoutMs);
    }

    /**
     * The media-config refresh is attempted after every ad request.
     */
    public void loadAD(int count, Map<String, String> map) {
        mBaseAD.requestAd(count, map);
        //尝试拉取媒体配置
        VivoADSDKImp.getInstance().tryToRefreshMediaConfig();
    }

    public void reportLockscreenAdShowFailed(int reason, int errorCode) {
        // The loader's second and fourth arguments are always passed as 0 and -1 here.
        mBaseAD.reportShow(reason, 0, errorCode, -1);
    }
}
