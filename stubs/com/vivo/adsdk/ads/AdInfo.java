package com.vivo.adsdk.ads;

/**
 * Stand-in for the ad SDK's ad entry point (absent from this tree). Ad services are not rebuilt:
 * no ad server answers here, so a splash pre-request asks for nothing.
 */
public class AdInfo {
    public static void preReqSplashAd(String positionId, String hotSplash, Object extras, Object listener, String requestId) {
    }
}
