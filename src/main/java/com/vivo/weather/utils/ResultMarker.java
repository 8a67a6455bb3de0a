/*
 * Empty interface with no methods; implementing it adds no behavior.
 */
package com.vivo.weather.utils;

public interface ResultMarker {
}
