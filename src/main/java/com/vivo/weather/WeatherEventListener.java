/*
 * Declares an empty interface with no methods; implementing it adds no behavior.
 */
package com.vivo.weather;

public interface WeatherEventListener {}
