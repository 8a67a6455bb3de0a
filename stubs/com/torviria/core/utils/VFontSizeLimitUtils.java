// Stand-in for the UI kit's com.torviria.core.utils.VFontSizeLimitUtils: caps text enlargement at a font level.
// The system font sizes form levels 1..7 (getSysLevel gives their scales); a component that allows up to
// level n shows text at level n's scale when the user has picked a larger one.
package com.torviria.core.utils;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

public final class VFontSizeLimitUtils {
    private static final float[] SYS_LEVEL = {0.8f, 0.9f, 1.0f, 1.1f, 1.25f, 1.45f, 1.7f};

    private VFontSizeLimitUtils() {
    }

    public static float[] getSysLevel() {
        return SYS_LEVEL.clone();
    }

    private static float fontScale(Context context) {
        return context == null ? 1f : context.getResources().getConfiguration().fontScale;
    }

    /** The level (1..7) whose scale is nearest to the current font scale. */
    public static int getCurFontLevel(Context context) {
        float scale = fontScale(context);
        int best = 0;
        for (int i = 1; i < SYS_LEVEL.length; i++) {
            if (Math.abs(SYS_LEVEL[i] - scale) < Math.abs(SYS_LEVEL[best] - scale)) {
                best = i;
            }
        }
        return best + 1;
    }

    public static float getCurrentLimitScale(Context context, int level) {
        int index = Math.max(1, Math.min(SYS_LEVEL.length, level)) - 1;
        return SYS_LEVEL[index];
    }

    /** The size scaled back to the capped level when the current font scale goes beyond it. */
    public static float resetFontsizeIfneeded(Context context, float size, int maxLevel) {
        if (maxLevel <= 0 || getCurFontLevel(context) <= maxLevel) {
            return size;
        }
        float scale = fontScale(context);
        return scale <= 0f ? size : size * getCurrentLimitScale(context, maxLevel) / scale;
    }

    public static float getFontSizeIfNeeded(Context context, float size, int maxLevel) {
        return resetFontsizeIfneeded(context, size, maxLevel);
    }

    public static void resetFontsizeIfneeded(Context context, TextView textView, int maxLevel) {
        if (textView == null) {
            return;
        }
        float size = textView.getTextSize();
        float limited = resetFontsizeIfneeded(context, size, maxLevel);
        if (limited != size) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, limited);
        }
    }
}
