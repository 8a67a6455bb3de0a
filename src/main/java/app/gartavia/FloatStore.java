/*
 * Holds one map, shared through the static instance, from any object key to a value.
 * HttpDnsManager.loadConfig caches PreferenceStore objects in it keyed by preferences file name.
 */
package app.gartavia;

import java.util.HashMap;

/**
 * 管理SharedPreferences
 *
 */
public final class FloatStore {

    public final HashMap floats;
    public static FloatStore instance;


    public FloatStore(int i) {
        if (i != 1) {
            floats = new HashMap();
            return;
        }
        floats = new HashMap();
    }

    /**
     * Reads the value for argObj as a nested map from key to float array. Returns NaN when the
     * outer key is missing, the inner key is missing or the array is empty.
     */
    public final float getFloat(Object argObj, String key) {
        float result;
        if (!floats.containsKey(argObj)) {
            result = Float.NaN;
        } else {
            HashMap boolMap = (HashMap) floats.get(argObj);
            if (!boolMap.containsKey(key)) {
                result = Float.NaN;
            } else {
                float[] param = (float[]) boolMap.get(key);
                result = (param.length > 0) ? param[0] : Float.NaN;
            }
        }
        return result;
    }
}
