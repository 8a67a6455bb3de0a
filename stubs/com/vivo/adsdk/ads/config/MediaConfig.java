package com.vivo.adsdk.ads.config;

/**
 * Stand-in for the ad SDK's media config (com.vivo.adsdk.ads.config.MediaConfig), which the ad
 * server hands the app: whether event reporting is on (1). No ad server answers here, so no
 * instance is ever built from a server reply.
 */
public class MediaConfig {
    public int eventReporting;
}
