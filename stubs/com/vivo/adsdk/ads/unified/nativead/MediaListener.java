package com.vivo.adsdk.ads.unified.nativead;

import com.vivo.adsdk.ads.AdError;

/**
 * Stand-in for the ad SDK: hears an ad video's failures.
 */
public interface MediaListener {
    void onVideoError(AdError error);

    void onVideoNoNetError(AdError error);
}
