package com.vivo.adsdk.ads.api.download;

/**
 * Stand-in for the ad SDK: asked to register its downloads again when the app store service is
 * bound anew.
 */
public interface IForeRegister {
    void onForeRegister();
}
