package com.vivo.weather.widget;

/**
 * Declares no members. LiveTempUpdateFinishListener extends it.
 */
public interface ScrollNumberCallback {
}
