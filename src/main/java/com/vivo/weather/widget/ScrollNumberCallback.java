package com.vivo.weather.widget;

/**
 * Declares no members. The end listener casts it to LiveTempHandler.
 */
public interface ScrollNumberCallback {
}
