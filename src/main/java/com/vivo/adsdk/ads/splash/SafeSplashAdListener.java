/*
 * Guarding wrapper around an app-supplied SplashADListener. Each callback is forwarded inside a
 * try block, so an exception from the app is logged with a warning prefix instead of reaching the
 * SDK. A null listener turns every callback into a no-op. SplashAD sets the position ID and
 * listener on it before handing it to the ad object. onNoAD also starts a splash pre-request for
 * the stored position after notifying the app.
 */
package com.vivo.adsdk.ads.splash;

import android.view.View;

import androidx.fragment.app.LogStringUtils;

import com.vivo.adsdk.ads.AdError;
import com.vivo.adsdk.ads.AdInfo;
import com.vivo.adsdk.ads.ClickableBaseADListener;
import com.vivo.adsdk.common.constants.VivoADConstants;
import com.vivo.adsdk.common.model.ADModel;
import com.vivo.adsdk.common.util.MD5Util;

public class SafeSplashAdListener implements SplashADListener {
    private static final String TAG = "SafeSplashAdListener";
    /**
     * Replaced through setListener; SplashAD rebinds it on each load and before reporting early
     * failures.
     */
    private SplashADListener listener = null;
    private String positionId;
    @Override
    public void onADPresent() {
        if (listener != null) {
            try {
                listener.onADPresent();
            } catch (Exception e) {
                LogStringUtils.z(e, new StringBuilder("warn: "), TAG);
            }
        }
    }

    @Override
    public boolean isAllowSplashAdExposure(ADModel model) {
        if (listener != null) {
            try {
                return listener.isAllowSplashAdExposure(model);
            } catch (Exception e) {
                LogStringUtils.z(e, new StringBuilder("isAllowSplashAdView warn: "), TAG);
                return true;
            }
        }
        return true;
    }

    @Override
    public void onADScreen(View adView, int actionScreeenType, ADModel adModel, boolean isPreImg) {
        if (listener != null) {
            try {
                // The top-view flag is recomputed from the model's file tag and takes the place of
                // isPreImg. A null adModel throws inside the try and is only logged.
                listener.onADScreen(adView, actionScreeenType, adModel, ADModel.isTopView(adModel.getFileTag()));
            } catch (Exception e) {
                LogStringUtils.z(e, new StringBuilder("warn: "), TAG);
            }
        }

    }

    @Override
    public void onAdPlayerStart(int duration) {
        if (listener != null) {
            try {
                listener.onAdPlayerStart(duration);
            } catch (Exception e) {
                LogStringUtils.z(e, new StringBuilder("warn: "), TAG);
            }
        }
    }

    @Override
    public void onNeedJump(VivoADConstants.AdJumpType jumpType, String targetUrl, String topApp, ADModel adModel) {
        // Reading the field once into a local means a setListener call from another thread between
        // the check and the call cannot make the call hit null.
        ClickableBaseADListener temp = listener;
        if (temp != null) {
            try {
                temp.onNeedJump(jumpType, targetUrl, topApp, adModel);
            } catch (Exception e) {
                LogStringUtils.z(e, new StringBuilder("warn: "), TAG);
            }
        }
    }

    @Override
    public void preNotify(long totalTimeMills, long videoDurationMills, boolean canSkip) {
        if (listener != null) {
            try {
                listener.preNotify(totalTimeMills, videoDurationMills, canSkip);
            } catch (Exception e) {
                LogStringUtils.z(e, new StringBuilder("warn: "), TAG);
            }
        }
    }

    @Override
    public void onADDismiss(VivoADConstants.DismissReason dismissReason, boolean jumpOut) {
        if (listener != null) {
            try {
                listener.onADDismiss(dismissReason, jumpOut);
            } catch (Exception e) {
                LogStringUtils.z(e, new StringBuilder("warn: "), TAG);
            }
        }
    }

    @Override
    public void onADClicked() {
        if (listener != null) {
            try {
                listener.onADClicked();
            } catch (Exception e) {
                LogStringUtils.z(e, new StringBuilder("warn: "), TAG);
            }
        }
    }

    @Override
    public void onPreJump(VivoADConstants.AdJumpType jumpType) {
        if (listener != null) {
            try {
                listener.onPreJump(jumpType);
            } catch (Exception e) {
                LogStringUtils.z(e, new StringBuilder("warn: "), TAG);
            }
        }
    }

    @Override
    public void onNoAD(AdError error) {
        if (listener != null) {
            try {
                listener.onNoAD(error);
            } catch (Exception e) {
                LogStringUtils.z(e, new StringBuilder("warn: "), TAG);
            }
        }
        // Runs whether or not a listener exists or threw, with a fresh random request ID each
        // time. positionId is whatever setPositionId last stored, and it is null if that was never
        // called.
        AdInfo.preReqSplashAd(positionId, "0", null, null, MD5Util.getRandomID32());
    }

    public void setHotSplashAd(String hotSplashAd) {

    }

    public void setPositionId(String positionId){
        this.positionId = positionId;
    }

    public void setListener(SplashADListener splashADListener) {
        listener = splashADListener;
    }

    public void setRequestId(String requestId) {

    }
}
