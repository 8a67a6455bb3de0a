/*
 * Marker interface with no members of its own.
 */
package com.vivo.weather.widget.hourlinechart;

public interface HourChartCallback {
}
