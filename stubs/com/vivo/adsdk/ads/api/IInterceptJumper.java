package com.vivo.adsdk.ads.api;

/**
 * Stand-in for the ad SDK: the host's hook that may take over an ad's jump (only carried).
 */
public interface IInterceptJumper {
}
