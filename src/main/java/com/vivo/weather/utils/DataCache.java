package com.vivo.weather.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

/**
 * Data the main screen keeps for the time it lives: WeatherMain inits it in onCreate, and in
 * onDestroy clears the entries and drops the callbacks still posted to its handler.
 */
public class DataCache {
    private static DataCache instance;
    public final HashMap<String, Object> entries = new HashMap<>();
    public Handler handler;

    public static synchronized DataCache getInstance() {
        if (instance == null) {
            instance = new DataCache();
        }
        return instance;
    }

    public void init(Context context) {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
    }
}
