/*
 * Declares two queries for implementers: an int docked position and an int array of region values.
 */
package com.vivo.weather.utils;

public interface WindowInfoProvider {
    int getDockedPosition();
    int[] getRegionRects();
}
