package com.baidu.mapapi.map;

/**
 * Stand-in for the maps SDK's overlay base: something the map draws until it is removed.
 */
public abstract class Overlay {
    BaiduMap map;
    boolean visible = true;

    public void remove() {
        if (map != null) {
            map.removeOverlay(this);
            map = null;
        }
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        if (map != null) {
            map.invalidate();
        }
    }

    public boolean isVisible() {
        return visible;
    }
}
