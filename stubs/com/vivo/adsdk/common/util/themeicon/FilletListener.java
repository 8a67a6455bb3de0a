package com.vivo.adsdk.common.util.themeicon;

/**
 * Stand-in for the ad SDK: told when the system corner radius setting changes.
 */
public interface FilletListener {
    void onFilletChanged(int level, int radius);
}
