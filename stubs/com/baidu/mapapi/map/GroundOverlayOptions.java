package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLngBounds;

/**
 * Stand-in for the maps SDK's ground overlay description. transparency is the opacity, 1 opaque.
 */
public class GroundOverlayOptions extends OverlayOptions {
    private BitmapDescriptor image;
    private LatLngBounds bounds;
    private float transparency = 1f;

    /**
     * This stub ignores both arguments and returns itself, whereas the maps SDK keeps them as the
     * anchor point of the overlay image.
     */
    public GroundOverlayOptions anchor(float x, float y) {
        return this;
    }

    public GroundOverlayOptions transparency(float transparency) {
        this.transparency = transparency;
        return this;
    }

    public GroundOverlayOptions image(BitmapDescriptor image) {
        this.image = image;
        return this;
    }

    public GroundOverlayOptions positionFromBounds(LatLngBounds bounds) {
        this.bounds = bounds;
        return this;
    }

    @Override
    Overlay create() {
        GroundOverlay overlay = new GroundOverlay();
        overlay.image = image;
        overlay.bounds = bounds;
        overlay.transparency = transparency;
        return overlay;
    }
}
