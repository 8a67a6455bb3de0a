/*
 * Empty marker interface that declares no methods for implementers.
 */
package com.vivo.weather.widget;

public interface ViewMarker {
}
