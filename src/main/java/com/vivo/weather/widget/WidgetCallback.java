package com.vivo.weather.widget;

/**
 * Declares no members and is used only as a type.
 */
public interface WidgetCallback {
}
