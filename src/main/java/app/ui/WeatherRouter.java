/*
 * Resolves classes by fully qualified name through Class.forName and caches them in two concurrent
 * maps, one for activities and one for services. Each lookup reads its map first and loads and
 * stores a class only on a miss. On ClassNotFoundException it logs the error and returns null
 * without caching anything, so later calls try again.
 */
package app.ui;

import com.vivo.weather.utils.WeatherLog;

import java.util.concurrent.ConcurrentHashMap;

public abstract class WeatherRouter {
    private static final String TAG = "WeatherRouterUtils";

    public static final ConcurrentHashMap<String, Class<?>> activityClasses =
            new ConcurrentHashMap<>();

    public static final ConcurrentHashMap<String, Class<?>> serviceClasses =
            new ConcurrentHashMap<>();

    /**
     * A null path throws NullPointerException from ConcurrentHashMap.get, and that exception is
     * not caught here.
     */
    public static Class<?> loadActivityClass(String path) {
        try {
            Class<?> clazz = activityClasses.get(path);
            // When two threads miss at the same time, both may call Class.forName, and each then
            // puts the class it loaded.
            if (clazz == null) {
                clazz = Class.forName(path);
                activityClasses.put(path, clazz);
            }
            return clazz;
        } catch (ClassNotFoundException e) {
            WeatherLog.error(TAG, "getRouterOfActivityClass path " + path + " fail: " + e.getMessage());
            return null;
        }
    }

    public static Class<?> getPushEarthquakeForeServiceClass() {
        try {
            // Same lookup as loadActivityClass, but with a fixed class name cached in
            // serviceClasses.
            final String PUSH_EARTHQUAKE_FORE_SERVICE = "com.vivo.weather.earthquake.service.PushEarthquakeForeService";
            Class<?> clazz = serviceClasses.get(PUSH_EARTHQUAKE_FORE_SERVICE);
            if (clazz == null) {
                clazz = Class.forName(PUSH_EARTHQUAKE_FORE_SERVICE);
                serviceClasses.put(PUSH_EARTHQUAKE_FORE_SERVICE, clazz);
            }
            return clazz;
        } catch (ClassNotFoundException e) {
            WeatherLog.error(TAG, "getPushEarthquakeForeServiceClass fail: " + e.getMessage());
            return null;
        }
    }
}
