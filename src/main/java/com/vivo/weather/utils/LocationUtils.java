/*
 * Converts a latitude/longitude pair between GPS, GCJ-02 and Baidu BD09 frames with the Baidu map
 * SDK's CoordinateConverter. Each method first initializes the Baidu map through the application,
 * logs but ignores a failure there, and still attempts the conversion; the three methods differ
 * only in the source coordinate type passed to from.
 */
package com.vivo.weather.utils;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.vivo.weather.WeatherApplication;

public abstract class LocationUtils {
    public static LatLng transformFromGCJ02ToBD09(double latitude, double longitude) {
        LatLng sourceLatLng;
        try {
            WeatherApplication.instance.initBaiduMap();
        } catch (Exception e) {
            WeatherLog.errorWithException("LocationUtils", "transformFromGCJ02ToBD09 initBD Exception", e);
        }
        sourceLatLng = new LatLng(latitude, longitude);
        // COMMON marks the input as GCJ-02; LatLng takes latitude before longitude.
        return new CoordinateConverter().from(CoordinateConverter.CoordType.COMMON).coord(sourceLatLng).convert();
    }

    public static LatLng transformFromBD09ToGCJ02(double latitude, double longitude) {
        LatLng sourceLatLng;
        try {
            WeatherApplication.instance.initBaiduMap();
        } catch (Exception e) {
            WeatherLog.errorWithException("LocationUtils", "transformFromBD09ToGCJ02 initBD Exception", e);
        }
        sourceLatLng = new LatLng(latitude, longitude);
        // BD09LL marks the input as Baidu latitude/longitude coordinates.
        return new CoordinateConverter().from(CoordinateConverter.CoordType.BD09LL).coord(sourceLatLng).convert();
    }

    public static LatLng transformFromWGS84ToBD09(double latitude, double longitude) {
        LatLng sourceLatLng;
        try {
            WeatherApplication.instance.initBaiduMap();
        } catch (Exception e) {
            WeatherLog.errorWithException("LocationUtils", "transformFromWGS84ToBD09 initBD Exception", e);
        }
        sourceLatLng = new LatLng(latitude, longitude);
        // GPS marks the input as raw WGS-84 satellite coordinates.
        return new CoordinateConverter().from(CoordinateConverter.CoordType.GPS).coord(sourceLatLng).convert();
    }

}
