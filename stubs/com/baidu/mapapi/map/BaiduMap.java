package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maps SDK's map controller: it keeps the camera state and the overlays, and has
 * its MapView redraw them. No map tiles are fetched or drawn.
 */
public class BaiduMap {
    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    final List<Overlay> overlays = new ArrayList<>();
    LatLng target = new LatLng(39.915, 116.404);
    float zoom = 11f;
    android.graphics.Point targetScreen;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.create();
        overlay.map = this;
        overlays.add(overlay);
        invalidate();
        return overlay;
    }

    void removeOverlay(Overlay overlay) {
        overlays.remove(overlay);
        invalidate();
    }

    public void clear() {
        overlays.clear();
        invalidate();
    }

    public void setMapStatus(MapStatusUpdate update) {
        if (update == null || update.status == null) {
            return;
        }
        MapStatus status = update.status;
        if (status.target != null) {
            target = status.target;
        }
        if (!Float.isNaN(status.zoom)) {
            zoom = status.zoom;
        }
        if (status.targetScreen != null) {
            targetScreen = status.targetScreen;
        }
        invalidate();
    }

    /**
     * The change is applied at once; the SDK's animateMapStatus moves the camera to it with an
     * animation.
     */
    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public MapStatus getMapStatus() {
        return new MapStatus(target, zoom, targetScreen);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    void invalidate() {
        if (view != null) {
            view.postInvalidate();
        }
    }
}
