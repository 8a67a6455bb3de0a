package com.vivo.weather.utils;

import android.content.Context;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.TextView;

import com.torviria.core.utils.VFontSizeLimitUtils;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Caps how far the system font size enlarges a text. The system font sizes form the levels 1..7
 * (3 is the standard size); a text limited to level n keeps level n's size when a larger level is
 * chosen. Each capped view or paint remembers its size before the cap, so that binding it again
 * caps from the same size instead of shrinking it twice.
 */
public abstract class TextSizeUtils {
    public static final int LEVEL_SMALL = 2;
    public static final int LEVEL_NORMAL = 3;
    public static final int LEVEL_LARGE = 4;
    public static final int LEVEL_EXTRA_LARGE = 5;
    public static final int LEVEL_GLOBAL_LIMIT = 5;

    /** view or paint -> {size before the cap, size the cap set}, in px */
    private static final Map<Object, float[]> sCappedSizes = new WeakHashMap<>();

    public static int getTextSizeLevel(Context context) {
        return VFontSizeLimitUtils.getCurFontLevel(context);
    }

    public static int getFontLevel(Context context) {
        return getTextSizeLevel(context);
    }

    public static int getFontSizeLevel(Context context) {
        return getTextSizeLevel(context);
    }

    /**
     * The size, in sp, that shows a text of the given size and unit as if the font size were the
     * standard one: 18 dp at font scale 1.25 gives 14.4 sp.
     */
    public static float getScaledTextSize(int unit, Context context, float size) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float px = TypedValue.applyDimension(unit, size, metrics);
        float fontScale = context.getResources().getConfiguration().fontScale;
        return fontScale <= 0f ? px / metrics.density : px / (metrics.density * fontScale);
    }

    private static float cappedSize(Context context, Object target, float current, int maxLevel) {
        float[] sizes = sCappedSizes.get(target);
        // A size set by someone else since the last cap is the new size to cap from.
        float original = sizes != null && sizes[1] == current ? sizes[0] : current;
        float capped = VFontSizeLimitUtils.resetFontsizeIfneeded(context, original, maxLevel);
        sCappedSizes.put(target, new float[]{original, capped});
        return capped;
    }

    public static void limitFontLevel(Context context, TextView textView, int maxLevel) {
        if (context == null || textView == null) {
            return;
        }
        float size = cappedSize(context, textView, textView.getTextSize(), maxLevel);
        if (size != textView.getTextSize()) {
            WeatherLog.verbose("TextSizeUtils", "limit level " + maxLevel + ", size " + textView.getTextSize() + " -> " + size);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }

    public static void limitPaintFontLevel(Context context, Paint paint, int maxLevel) {
        if (context == null || paint == null) {
            return;
        }
        paint.setTextSize(cappedSize(context, paint, paint.getTextSize(), maxLevel));
    }

    /** Puts the text back to its size before the last cap. */
    public static void resetTextScale(TextView textView) {
        float[] sizes = textView == null ? null : sCappedSizes.remove(textView);
        if (sizes != null && sizes[1] == textView.getTextSize() && sizes[0] != sizes[1]) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizes[0]);
        }
    }

    /** Forgets the remembered sizes (the screen that capped them is gone or lays out anew). */
    public static void reset() {
        sCappedSizes.clear();
    }

    public static void limitTextSizes(Context context, List<? extends TextView> textViews, int maxLevel) {
        if (textViews == null) {
            return;
        }
        for (TextView textView : textViews) {
            limitFontLevel(context, textView, maxLevel);
        }
    }

    public static void setTextSizeLevelLimit(Context context, TextView textView, int maxLevel) {
        limitFontLevel(context, textView, maxLevel);
    }

    public static void setTextSizeLevel(Context context, TextView textView, int maxLevel) {
        limitFontLevel(context, textView, maxLevel);
    }

    public static void setTextSize(Context context, TextView textView, int maxLevel) {
        limitFontLevel(context, textView, maxLevel);
    }

    public static void setFontSizeLevel(Context context, TextView textView, int maxLevel) {
        limitFontLevel(context, textView, maxLevel);
    }

    public static void limitFontSizeLevel(Context context, TextView textView, int maxLevel) {
        limitFontLevel(context, textView, maxLevel);
    }

    public static void limitTextSize(Context context, TextView textView, int maxLevel) {
        limitFontLevel(context, textView, maxLevel);
    }

    public static void limitTextViewFontSize(Context context, TextView textView, int maxLevel) {
        limitFontLevel(context, textView, maxLevel);
    }

    public static void applyTextSize(Context context, TextView textView, int maxLevel) {
        limitFontLevel(context, textView, maxLevel);
    }

    public static void applyTextSizeMode(Context context, TextView textView, int maxLevel) {
        limitFontLevel(context, textView, maxLevel);
    }

    public static void applyMaxTextSize(Context context, TextView textView, int maxLevel) {
        limitFontLevel(context, textView, maxLevel);
    }

    public static void applyFontLevel(Context context, TextView textView, int maxLevel) {
        limitFontLevel(context, textView, maxLevel);
    }

    public static void adjustTextSize(Context context, TextView textView, int maxLevel) {
        limitFontLevel(context, textView, maxLevel);
    }

    public static void applyTextSizeLevel(Context context, TextView textView, int maxLevel) {
        limitFontLevel(context, textView, maxLevel);
    }

    public static void applyTextSizeLevel(Context context, Paint paint, int maxLevel) {
        limitPaintFontLevel(context, paint, maxLevel);
    }

    public static void applyPaintStyle(Context context, Paint paint, int maxLevel) {
        limitPaintFontLevel(context, paint, maxLevel);
    }

    public static void limitPaintFontSize(Context context, Paint paint, int maxLevel) {
        limitPaintFontLevel(context, paint, maxLevel);
    }
}
