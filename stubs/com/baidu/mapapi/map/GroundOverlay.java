package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLngBounds;

/**
 * Stand-in for the maps SDK's image laid over a geographic box.
 */
public class GroundOverlay extends Overlay {
    BitmapDescriptor image;
    LatLngBounds bounds;
    float transparency = 1f;

    public void setImage(BitmapDescriptor image) {
        this.image = image;
        if (map != null) {
            map.invalidate();
        }
    }

    public void setPositionFromBounds(LatLngBounds bounds) {
        this.bounds = bounds;
        if (map != null) {
            map.invalidate();
        }
    }

    public void setTransparency(float transparency) {
        this.transparency = transparency;
        if (map != null) {
            map.invalidate();
        }
    }
}
