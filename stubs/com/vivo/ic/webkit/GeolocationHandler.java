package com.vivo.ic.webkit;

/**
 * Stand-in for the vendor web-view SDK: answers a page's location permission request.
 */
public interface GeolocationHandler {
    void invoke(String origin, boolean allow, boolean retain);
}
