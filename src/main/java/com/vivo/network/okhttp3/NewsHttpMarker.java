package com.vivo.network.okhttp3;

/**
 * Marker type of the app's HTTP stack carried by the news data manager; no member is called
 * through it.
 */
public interface NewsHttpMarker {
}
