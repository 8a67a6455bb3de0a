package com.vivo.adsdk.ads.splash;

import android.view.View;

import com.vivo.adsdk.ads.AdError;
import com.vivo.adsdk.ads.ClickableBaseADListener;
import com.vivo.adsdk.common.constants.VivoADConstants;
import com.vivo.adsdk.common.model.ADModel;

/**
 * Stand-in for the ad SDK's splash ad listener (absent from this tree): the callbacks that
 * SafeSplashAdListener hands on.
 */
public interface SplashADListener extends ClickableBaseADListener {
    void onADPresent();

    boolean isAllowSplashAdExposure(ADModel model);

    void onADScreen(View adView, int actionScreenType, ADModel adModel, boolean isPreImg);

    void onAdPlayerStart(int duration);

    void preNotify(long totalTimeMills, long videoDurationMills, boolean canSkip);

    void onADDismiss(VivoADConstants.DismissReason dismissReason, boolean jumpOut);

    void onADClicked();

    void onPreJump(VivoADConstants.AdJumpType jumpType);

    void onNoAD(AdError error);
}
