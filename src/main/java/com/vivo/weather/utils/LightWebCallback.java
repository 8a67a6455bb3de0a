/*
 * Lets a light web loader tell its caller that a page failed to load.
 */
package com.vivo.weather.utils;

public interface LightWebCallback {
    void onLoadFailed();
}
