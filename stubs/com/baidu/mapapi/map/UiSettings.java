package com.baidu.mapapi.map;

/**
 * Stand-in for the maps SDK's gesture and control switches; the stand-in map has no controls to
 * show, so it only keeps the values.
 */
public class UiSettings {
    boolean compassEnabled = true;
    boolean allGesturesEnabled = true;

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }

    public void setAllGesturesEnabled(boolean enabled) {
        allGesturesEnabled = enabled;
    }
}
