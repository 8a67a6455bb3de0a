package com.vivo.adsdk.ads.immersive;

import android.view.View;

/**
 * Stand-in for the ad SDK: the host's listener of an immersive ad request.
 */
public interface ImmersiveListenerV2 {
    void onADLoaded(IImmersiveAdResponseV2 response);

    void onShow(IImmersiveAdResponseV2 response);

    void onClickAd(View view, boolean isButton, long clickTime);

    void onClickBtnPre(int buttonType);

    /** The request ended without an ad; reason says why. */
    void onNoAd(String reason);
}
