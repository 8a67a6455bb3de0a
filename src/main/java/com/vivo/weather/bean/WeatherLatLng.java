/*
 * Immutable latitude and longitude pair; both final fields are set once by the constructor.
 */
package com.vivo.weather.bean;

public class WeatherLatLng {
    public final double latitude;
    public final double longitude;

    public WeatherLatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
