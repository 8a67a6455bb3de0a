package com.vivo.adsdk.ads.api;

/**
 * Stand-in for the ad SDK: the host's switch hook of an immersive ad page (only carried).
 */
public interface IActionSwitch {
}
