// Stand-in for the UI kit's com.torviria.core.utils.VPixelUtils: dp/sp/px conversions.
package com.torviria.core.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

public final class VPixelUtils {
    private VPixelUtils() {
    }

    public static int dp2Px(float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics()));
    }

    public static int dp2Px(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    public static int px2dp(float px) {
        return Math.round(px / Resources.getSystem().getDisplayMetrics().density);
    }

    public static float sp2px(Context context, float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    public static float px2sp(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().scaledDensity;
    }
}
