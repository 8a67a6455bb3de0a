package com.vivo.adsdk.ads.api;

import android.os.Bundle;

/**
 * Stand-in for the ad SDK: the host's action run before an ad leaves the lock screen (e.g. unlock
 * first), then the runnable.
 */
public interface IActionDismiss {
    void doActionDismiss(Runnable runnable, int sceneType, Bundle bundle);
}
