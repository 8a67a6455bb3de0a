package com.baidu.mapapi.map;

/**
 * Stand-in for the maps SDK's camera change; fields left null or NaN keep the current value.
 */
public class MapStatusUpdate {
    final MapStatus status;

    MapStatusUpdate(MapStatus status) {
        this.status = status;
    }
}
