/*
 * Callback receiving an integer result code with an accompanying message string.
 */
package com.vivo.weather.utils;

public interface ResultCallback2 {
    void onResult(int code, String message);
}
