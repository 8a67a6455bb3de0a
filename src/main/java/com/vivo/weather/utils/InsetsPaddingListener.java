/*
 * Sets a view's bottom padding from the navigation bar inset each time window insets are applied,
 * reading those insets through reflection on WindowInsets.getInsets. The padding is zero when the
 * navigation_gesture_on setting is on but WeatherUtils reports no gesture navigation, and always
 * zero for WeatherCityManagerActivity. The insets are returned unchanged, so later handlers still
 * receive them.
 */
package com.vivo.weather.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Insets;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.WindowInsets;

import com.vivo.weather.WeatherCityManagerActivity;

import java.lang.reflect.Method;

public final class InsetsPaddingListener implements View.OnApplyWindowInsetsListener {
    /**
     * The activity supplies the context for the gesture check and the content resolver. The stored
     * view is the one padded, not the view passed to the callback.
     */
    public final Activity activity;
    public final View view;

    public InsetsPaddingListener(Activity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        Context context = activity;
        boolean gestureNavigation = WeatherUtils.isGestureNavigation(context);
        // WindowInsets.Type and getInsets(int) came with API 30. Below it the mask is 0 and the
        // lookup below fails, so the padding is left as it is.
        Object[] params = new Object[]{Build.VERSION.SDK_INT >= 30 ? WindowInsets.Type.navigationBars() : 0};

        // WindowInsets.getInsets is looked up reflectively, boxed arguments map to primitive parameter types
        Object result;
        try {
            Class<?>[] paramTypes = new Class[1];
            // The boxed Integer in the array maps to int.class, because getDeclaredMethod matches
            // exact parameter types and getInsets takes a primitive int.
            if (params[0].getClass() == Integer.class) {
                paramTypes[0] = int.class;
            } else if (params[0].getClass() == Float.class) {
                paramTypes[0] = float.class;
            } else if (params[0].getClass() == Double.class) {
                paramTypes[0] = double.class;
            } else {
                paramTypes[0] = params[0].getClass();
            }
            Method method = windowInsets.getClass().getDeclaredMethod("getInsets", paramTypes);
            method.setAccessible(true);
            result = method.invoke(windowInsets, params);
        } catch (Exception e) {
            WeatherLog.error("ReflectUtils", "invokeMethod", e);
            // Any reflection failure yields null, and the check below then returns without
            // touching the padding.
            result = null;
        }
        Insets insetsInter = (Insets) result;
        if (null == insetsInter || this.view == null) {
            return windowInsets;
        }

        WeatherLog.debug("ActivityWindowUtils", "onApplyWindowInsets:" + insetsInter.bottom);
        // Example: a 48 px bottom inset gives 48 px of padding. It gives 0 only when
        // navigation_gesture_on is non-zero while isGestureNavigation is false.
        int paddingBottom =
                Settings.Secure.getInt(activity.getContentResolver(), "navigation_gesture_on", 0)
                                != 0 && !gestureNavigation
                        ? 0
                        : insetsInter.bottom;
        if (activity instanceof WeatherCityManagerActivity) {
            paddingBottom = 0;
        }
        // Only the bottom padding is replaced; left, top and right keep their current values.
        this.view.setPadding(
                this.view.getPaddingLeft(),
                this.view.getPaddingTop(),
                this.view.getPaddingRight(),
                paddingBottom
        );
        return windowInsets;
    }
}
