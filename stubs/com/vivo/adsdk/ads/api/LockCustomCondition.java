package com.vivo.adsdk.ads.api;

/**
 * Stand-in for the ad SDK: the host's answer whether the device is unlocked (lock-screen ads).
 */
public abstract class LockCustomCondition {
    public abstract boolean isUnlocked();
}
