package com.vivo.adsdk.ads.api;

/**
 * Stand-in for the ad SDK: which device data the host lets the ad SDK use (all allowed unless the
 * host's subclass says otherwise).
 */
public abstract class VcustomCondition {
    public boolean isCanUseLocation() {
        return true;
    }

    public boolean isCanUseImei() {
        return true;
    }

    public boolean isCanUseMac() {
        return true;
    }

    public boolean isCanUseMccmnc() {
        return true;
    }

    public boolean isCanUseAndroidId() {
        return true;
    }

    public boolean isCanGetInstallPackages() {
        return true;
    }

    public boolean isCanUseWriteExternal() {
        return true;
    }

    public boolean isCanUseRecord() {
        return true;
    }
}
