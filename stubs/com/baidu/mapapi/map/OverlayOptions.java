package com.baidu.mapapi.map;

/**
 * Stand-in for the maps SDK's overlay description, turned into an overlay by BaiduMap.addOverlay.
 */
public abstract class OverlayOptions {
    abstract Overlay create();
}
