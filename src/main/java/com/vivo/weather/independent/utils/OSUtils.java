/*
 * Reads Android system properties and a few view and activity details through reflection and
 * framework resources, falling back to a caller-supplied default or null when the hidden call
 * fails. The three property readers share one pattern: look up the hidden SystemProperties getter,
 * invoke it statically, and keep the default if any step throws, so callers never see an
 * exception. The remaining helpers are independent and act on the Context, Activity or
 * RecyclerView they are given.
 */
package com.vivo.weather.independent.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;

import com.vivo.weather.utils.WeatherLog;
import java.lang.reflect.Method;

public class OSUtils {
    private static final String TAG = "OSUtils";

    @SuppressLint("WrongConstant")
    public static String getProperty(String key, String defValue) {
        String value = defValue;
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method getInt = c.getMethod("get", String.class,String.class);
            value = (String) getInt.invoke(c,key,defValue);
        } catch (Exception e) {
            WeatherLog.warn(TAG,"getProperty method exception:"+e.getMessage());
        }
        WeatherLog.info(TAG,"getStringProperty = " + value);
        return value;
    }

    @SuppressLint("WrongConstant")
    public static int getIntProperty(String key, int defValue) {
        int value = defValue;
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method getInt = c.getMethod("getInt", String.class,int.class);
            value = (int) getInt.invoke(c,key,defValue);
        } catch (Exception e) {
            WeatherLog.warn(TAG,"getIntProperty method exception:"+e.getMessage());
        }
        WeatherLog.info(TAG,"getIntProperty = " + value);
        return value;
    }

    @SuppressLint({"PrivateApi", "BlacklistedInterface"})
    public static boolean getBooleanProperty(String key, boolean defValue) {
        boolean value = defValue;
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method getBoolean = c.getMethod("getBoolean", String.class,boolean.class);
            value = (boolean) getBoolean.invoke(c,key,defValue);
        } catch (Exception e) {
            WeatherLog.warn(TAG,"getIntProperty method exception:"+e.getMessage());
        }
        WeatherLog.info(TAG,"getIntProperty = " + value);
        return value;
    }

    @SuppressLint("PrivateApi")
    public static Boolean isResumed(Activity activity) {
        Boolean value = null;
        try {
            Class<?> c = Class.forName("android.app.Activity");
            Method isResumed = c.getDeclaredMethod("isResumed");
            value = (Boolean) isResumed.invoke(activity);
        } catch (Exception e) {
            WeatherLog.warn(TAG,"isResumed() exception:"+e.getMessage());
        }
        return value;
    }

    public static int getNaviBarHeight(Context context) {
        int defaultHeight = 0;
        // A nonzero id only means the framework declares the flag; its boolean value is read too.
        int resourceId = context.getResources().getIdentifier("config_showNavigationBar", "bool", "android");
        // Both checks must pass; otherwise the height is 0, for example on a device that declares
        // the flag as false.
        if (resourceId != 0 && context.getResources().getBoolean(resourceId)) {
            // 获取NavigationBar的高度
            int height = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
            return context.getResources().getDimensionPixelSize(height);
        } else {
            return defaultHeight;
        }
    }

    /**
     * Both methods are looked up on the runtime class before either is invoked, so if one is
     * missing neither effect is changed; a null list is ignored.
     */
    public static void updateListView(RecyclerView listView){
        if (listView == null){
            return;
        }
        try {
            Method setSpringEffectMethod = listView.getClass().getMethod("setSpringEffect", boolean.class);
            Method setEdgeEffect = listView.getClass().getMethod("setEdgeEffect", boolean.class);
            WeatherLog.debug(TAG, "setSpringEffect method= "+ setSpringEffectMethod+
                    "setEdgeEffect method= "+ setEdgeEffect);
            setSpringEffectMethod.invoke(listView, true);
            setEdgeEffect.invoke(listView, false);
        } catch (Exception e) {
            WeatherLog.warn(TAG, "reflect preference ListView method error: " + e.getMessage());
        }
    }
    public static double getStatusBarHeight(Context context){
        // Treats the bar as 25dp converted to pixels and rounded up: at density 2.75, 25 × 2.75 =
        // 68.75, which becomes 69.0.
        return Math.ceil(25 * context.getResources().getDisplayMetrics().density);
    }
}
