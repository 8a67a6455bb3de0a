/*
 * Reads the system-wide font scale by reflection on the platform activity manager. Also converts
 * sp text sizes to pixels and caps them at a given font level through the vendor font-size
 * utility.
 */
package app.ui2;

import android.content.Context;
import android.content.res.Configuration;
import android.util.TypedValue;

import com.torviria.core.utils.VFontSizeLimitUtils;

import java.lang.reflect.Method;
import java.util.concurrent.ConcurrentHashMap;

public abstract class FontScaleUtils {
    public static final int MODE_NONE;
    private static final ConcurrentHashMap<Object, Object> MULTI_MODE_VALUE;

    static {
        MODE_NONE = 0;
        MULTI_MODE_VALUE = new ConcurrentHashMap<Object, Object>();
    }
    /**
     * 获取当前字体缩放倍率
     */
    public static float getFontScale() {
        // Reads the configuration from the default activity-manager instance and copies it into a
        // fresh Configuration. The scale is then rounded to two decimals: for example 1.3333
        // becomes round(133.33) = 133, then 133 / 100 = 1.33.
        try {
            Configuration config = new Configuration();
            Class amnClass = Class.forName("android.app.ActivityManagerNative");
            Object amn = amnClass.getMethod("getDefault").invoke(amnClass);
            Method method = amn.getClass().getMethod("getConfiguration");
            config.updateFrom((Configuration) method.invoke(amn));
            // 保留两位小数
            return Math.round(config.fontScale*100) / 100f;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Reached only when reflection fails. A result of 0 therefore means the scale could not be
        // read, not that text is unscaled.
        return 0f;
    }

    /**
     * A text size given in sp, in px, enlarged by the system font size up to the given font level
     * (3 is the standard size) at most.
     */
    public static float getScaledSize(int maxLevel, Context context, float sp) {
        // applyDimension converts sp to px with the display metrics, which already carry the
        // user's font scale. The vendor call then gets that pixel value and the level to limit it
        // against.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
        return VFontSizeLimitUtils.resetFontsizeIfneeded(context, px, maxLevel);
    }

}
