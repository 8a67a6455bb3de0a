package com.vivo.adsdk.common.util;

import com.vivo.adsdk.ads.config.MediaConfig;
import com.vivo.adsdk.ads.config.PositionConfig;

/**
 * Stand-in for the ad SDK's config holder (com.vivo.adsdk.common.util.VivoADSdkConfig): the media
 * config the ad server sent and the ad positions it configured. Ad services are not rebuilt and no
 * server answers, so there is no media config (null: callers treat that as "no config loaded"),
 * no position config and no test server in use.
 */
public final class VivoADSdkConfig {
    private static final VivoADSdkConfig INSTANCE = new VivoADSdkConfig();
    private MediaConfig mediaConfig;

    public static VivoADSdkConfig getInstance() {
        return INSTANCE;
    }

    public MediaConfig getMediaConfig() {
        return mediaConfig;
    }

    public PositionConfig getPositionConfigFromID(String positionId) {
        return null;
    }

    public boolean isUseTestServer() {
        return false;
    }
}
