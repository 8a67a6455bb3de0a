// Stand-in for the UI kit's com.torviria.core.utils.VSvgColorUtils: recolours named paths of a vector
// drawable (the platform's VectorDrawable finds its paths by name through its hidden getTargetByName).
// Where a path can't be reached the whole drawable is tinted with the first colour given.
package com.torviria.core.utils;

import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;

import java.lang.reflect.Method;
import java.util.Map;

public final class VSvgColorUtils {
    private VSvgColorUtils() {
    }

    public static Drawable getVectorDrawableAfterFillColor(Drawable drawable, Map<String, Integer> colors) {
        if (drawable == null || colors == null || colors.isEmpty()) {
            return drawable;
        }
        Drawable d = drawable.mutate();
        boolean done = d instanceof VectorDrawable && fillPaths(d, colors);
        if (!done) {
            d.setTint(colors.values().iterator().next());
        }
        d.invalidateSelf();
        return d;
    }

    public static Drawable getAnimVectorDrawableAfterFillColorByPathName(Drawable drawable, Map<String, Integer> colors) {
        if (drawable instanceof AnimatedVectorDrawable) {
            Object state = VReflectionUtils.getDeclaredFieldValue(drawable, "mAnimatedVectorState");
            Object vector = VReflectionUtils.getDeclaredFieldValue(state, "mVectorDrawable");
            if (vector instanceof VectorDrawable && colors != null && fillPaths((Drawable) vector, colors)) {
                drawable.invalidateSelf();
                return drawable;
            }
        }
        return getVectorDrawableAfterFillColor(drawable, colors);
    }

    private static boolean fillPaths(Drawable vector, Map<String, Integer> colors) {
        Method find = VReflectionUtils.getDeclaredMethod(vector, "getTargetByName", new Class[]{String.class});
        if (find == null) {
            return false;
        }
        boolean any = false;
        for (Map.Entry<String, Integer> e : colors.entrySet()) {
            Object path = VReflectionUtils.invokeMethod(vector, find, new Object[]{e.getKey()});
            if (path != null && VReflectionUtils.getDeclaredMethod(path, "setFillColor", new Class[]{int.class}) != null) {
                VReflectionUtils.invokeMethod(path, "setFillColor", new Class[]{int.class}, new Object[]{e.getValue()});
                any = true;
            }
        }
        return any;
    }
}
