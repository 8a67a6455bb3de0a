package com.vivo.adsdk.common.web;

/**
 * Stand-in for the ad SDK's click guard interface (absent from this tree): whether the last touch
 * on the ad's page counts as a real tap, so that a download may start.
 */
public interface TouchValidator {
    boolean allowDownload();
}
