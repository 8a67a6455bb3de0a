package com.vivo.adsdk.ads;

/**
 * Stand-in for the ad SDK: settings of an ad request (the media app id and the ad unit id).
 */
public class BaseAdSettings {
    private final String mAppId;
    private final String mUnitId;

    public BaseAdSettings(String appId, String unitId) {
        mAppId = appId;
        mUnitId = unitId;
    }

    public String getAppId() {
        return mAppId;
    }

    public String getUnitId() {
        return mUnitId;
    }
}
