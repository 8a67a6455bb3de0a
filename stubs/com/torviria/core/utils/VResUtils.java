// Stand-in for the UI kit's com.torviria.core.utils.VResUtils: resource lookups that tolerate missing ids,
// and unit conversions.
package com.torviria.core.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;

import java.util.Locale;

public final class VResUtils {
    private static final String TAG = "VResUtils";

    private VResUtils() {
    }

    /** A real resource id has its package byte set (0 and -1 mean "none"). */
    public static boolean isAvailableResId(int resId) {
        return resId != 0 && resId != -1 && (resId >>> 24) != 0;
    }

    public static int getColor(Context context, int resId) {
        if (context == null || !isAvailableResId(resId)) {
            return 0;
        }
        try {
            return context.getResources().getColor(resId, context.getTheme());
        } catch (Resources.NotFoundException e) {
            VLogUtils.e(TAG, "getColor not found: 0x" + Integer.toHexString(resId));
            return 0;
        }
    }

    public static ColorStateList getColorStateList(Context context, int resId) {
        if (context == null || !isAvailableResId(resId)) {
            return ColorStateList.valueOf(0);
        }
        try {
            return context.getResources().getColorStateList(resId, context.getTheme());
        } catch (Resources.NotFoundException e) {
            VLogUtils.e(TAG, "getColorStateList not found: 0x" + Integer.toHexString(resId));
            return ColorStateList.valueOf(0);
        }
    }

    public static int getDimensionPixelSize(Context context, int resId) {
        if (context == null || !isAvailableResId(resId)) {
            return 0;
        }
        try {
            return context.getResources().getDimensionPixelSize(resId);
        } catch (Resources.NotFoundException e) {
            VLogUtils.e(TAG, "getDimensionPixelSize not found: 0x" + Integer.toHexString(resId));
            return 0;
        }
    }

    public static int getDimensionPixelOffset(Context context, int resId) {
        if (context == null || !isAvailableResId(resId)) {
            return 0;
        }
        try {
            return context.getResources().getDimensionPixelOffset(resId);
        } catch (Resources.NotFoundException e) {
            VLogUtils.e(TAG, "getDimensionPixelOffset not found: 0x" + Integer.toHexString(resId));
            return 0;
        }
    }

    public static TypedValue getDimensionTypeValue(Context context, int resId) {
        TypedValue value = new TypedValue();
        if (context != null && isAvailableResId(resId)) {
            try {
                context.getResources().getValue(resId, value, true);
            } catch (Resources.NotFoundException e) {
                VLogUtils.e(TAG, "getDimensionTypeValue not found: 0x" + Integer.toHexString(resId));
            }
        }
        return value;
    }

    /** The dimension as written (e.g. 4.5 for "4.5dp"), without the display metrics applied. */
    public static float getDimensionNoMetrics(Context context, int resId) {
        return getTypedValueNoMetricsValue(getDimensionTypeValue(context, resId));
    }

    public static int getTypedValueComplexUnit(TypedValue value) {
        return value == null ? TypedValue.COMPLEX_UNIT_PX : value.getComplexUnit();
    }

    public static float getTypedValueNoMetricsValue(TypedValue value) {
        if (value == null) {
            return 0f;
        }
        if (value.type == TypedValue.TYPE_DIMENSION) {
            return TypedValue.complexToFloat(value.data);
        }
        return value.getFloat();
    }

    public static Drawable getDrawable(Context context, int resId) {
        if (context == null || !isAvailableResId(resId)) {
            return null;
        }
        try {
            return context.getResources().getDrawable(resId, context.getTheme());
        } catch (Resources.NotFoundException e) {
            VLogUtils.e(TAG, "getDrawable not found: 0x" + Integer.toHexString(resId));
            return null;
        }
    }

    public static int getInteger(Context context, int resId) {
        if (context == null || !isAvailableResId(resId)) {
            return 0;
        }
        try {
            return context.getResources().getInteger(resId);
        } catch (Resources.NotFoundException e) {
            VLogUtils.e(TAG, "getInteger not found: 0x" + Integer.toHexString(resId));
            return 0;
        }
    }

    public static String getString(Context context, int resId) {
        if (context == null || !isAvailableResId(resId)) {
            return "";
        }
        try {
            return context.getResources().getString(resId);
        } catch (Resources.NotFoundException e) {
            VLogUtils.e(TAG, "getString not found: 0x" + Integer.toHexString(resId));
            return "";
        }
    }

    /** The string formatted with the given arguments ("" when absent). */
    public static String getString(Context context, int resId, Object... formatArgs) {
        if (context == null || !isAvailableResId(resId)) {
            return "";
        }
        try {
            return context.getResources().getString(resId, formatArgs);
        } catch (Resources.NotFoundException e) {
            VLogUtils.e(TAG, "getString not found: 0x" + Integer.toHexString(resId));
            return "";
        }
    }

    public static int getIdentifier(Context context, String name, String type) {
        return context == null ? 0 : getIdentifier(context, name, type, context.getPackageName());
    }

    public static int getIdentifier(Context context, String name, String type, String pkg) {
        if (context == null) {
            return 0;
        }
        return context.getResources().getIdentifier(name, type, pkg);
    }

    /** The entry name of the view's id ("no_id" when it has none or it is not a resource). */
    public static String getIdResNameByValue(View view) {
        if (view == null || view.getId() == View.NO_ID) {
            return "no_id";
        }
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (Resources.NotFoundException e) {
            return "0x" + Integer.toHexString(view.getId());
        }
    }

    public static int setAlphaComponent(int color, int alpha) {
        return (color & 0x00ffffff) | ((alpha & 0xff) << 24);
    }

    public static int dp2Px(float dp) {
        return VPixelUtils.dp2Px(dp);
    }

    public static int px2Dp(float px) {
        return VPixelUtils.px2dp(px);
    }

    public static float px2Sp(Context context, float px) {
        return VPixelUtils.px2sp(context, px);
    }

    public static boolean isLanguageChinaSimple(Context context) {
        Locale locale = context == null ? Locale.getDefault() : context.getResources().getConfiguration().getLocales().get(0);
        return "zh".equals(locale.getLanguage()) && ("CN".equals(locale.getCountry()) || "Hans".equals(locale.getScript()));
    }
}
