package com.vivo.weather.widget;

/**
 * Told by StickyNavLayout, on a mostly vertical fling, whether the floating buttons of the life
 * page should show. Implementations that only need the type keep the empty default.
 */
public interface WidgetCallback {
    default void setNavVisible(boolean visible) {
    }
}
