package com.vivo.adsdk.ads.api.download.appstore;

/**
 * Stand-in for the ad SDK: whether the app store's download service is bound. Nothing in this
 * app binds it (no app store here), so the download queries that need it do nothing.
 */
public final class AdAppStoreUtils {
    public static volatile boolean isBind;

    private AdAppStoreUtils() {
    }
}
