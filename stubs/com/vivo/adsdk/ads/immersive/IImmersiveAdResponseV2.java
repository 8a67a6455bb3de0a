package com.vivo.adsdk.ads.immersive;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Stand-in for the ad SDK: a loaded immersive (feed) ad as the host shows it. The stand-in SDK
 * serves no ads, so nothing hands one out; hosts only hear onNoAd.
 */
public interface IImmersiveAdResponseV2 {
    String getTitle();

    String getAppName();

    String getSource();

    String getAvatarUrl();

    boolean hasCoupon();

    int getCouponType();

    int getCouponAmount();

    int getCouponThreshold();

    /** The views whose taps open the ad and start its download. */
    void registerView(ViewGroup root, List<View> clickViews, List<View> downloadViews, View closeView);
}
