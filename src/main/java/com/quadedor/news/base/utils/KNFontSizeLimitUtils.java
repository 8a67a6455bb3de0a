/*
 * Maps the system font scale onto a table of font-size levels and caps it at a chosen level. The
 * table is read once from a system property by reflection, split on semicolons and cached in a
 * static field. A fixed seven-step default is used when the property is absent or unreadable or
 * holds a negative value. getCurFontLevel turns the current scale into a 1-based level, and
 * getFountScale uses that level to pick the capped scale.
 */
package com.quadedor.news.base.utils;

import android.annotation.SuppressLint;
import android.content.Context;

import java.lang.reflect.Method;

import app.common.KNLog;

public class KNFontSizeLimitUtils {

    private static final String TAG = "FontSizeUtils";

    private static final float[] DEFAULT_SYS_LEVEL = {0.8f, 0.9f, 1.0f, 1.12f, 1.25f, 1.54f, 1.88f};

    private static final float FONT_SCALE_THRESHLOD = 0.001f;

    private static float[] sSysFontLevel = null;

    public static int getCurFontLevel(Context context) {
        if (context == null) {
            return 3;
        }
        float scale = context.getResources().getConfiguration().fontScale;
        // 找到第一个比scale大的level, level从1开始
        float[] sysLevel = getSysLevel();
        int level = 3;
        for (int i = 0; i < sysLevel.length; i++) {
            // The small threshold absorbs float rounding. With the default table a fontScale of
            // 1.12 stops at index 3 and gives level 4, while a scale above every entry keeps the
            // fallback 3.
            if (scale < sysLevel[i] + FONT_SCALE_THRESHLOD) {
                level = i + 1;
                break;
            }
        }
        return level;
    }

    public static float getFountScale(Context context, int limitLevel) {
        int sysLevel = getCurFontLevel(context);
        float[] fontLevel = getSysLevel();
        float scale = 1.0f;
        // Caps only when the system level exceeds the limit: system level 6 with limit 4 returns
        // 1.12 from the default table, and otherwise the scale of the system level itself is
        // returned.
        if (limitLevel > 0 && sysLevel > limitLevel && sysLevel > 0 && sysLevel <= fontLevel.length) {
            scale = fontLevel[limitLevel - 1];
        } else {
            scale = fontLevel[sysLevel - 1];
        }
        return scale;
    }

    public static float[] getSysLevel() {
        if (sSysFontLevel != null) {
            return sSysFontLevel;
        }
        try {
            String fontLevel = getSystemProperties("persist.vivo.font_size_level");
            KNLog.logDebug(TAG, "getSysLevel: " + fontLevel);
            if (fontLevel != null) {
                String[] levels = fontLevel.split(";");
                sSysFontLevel = new float[levels.length];
                for (int i = 0; i < levels.length; i++) {
                    sSysFontLevel[i] = KNNumberUtils.getFloat(levels[i]);
                    if (sSysFontLevel[i] < 0) {
                        sSysFontLevel = DEFAULT_SYS_LEVEL;
                        return sSysFontLevel;
                    }
                }
                return sSysFontLevel;
            }
        } catch (Exception e) {
            KNLog.logThrowable(e);
        }
        sSysFontLevel = DEFAULT_SYS_LEVEL;
        return sSysFontLevel;
    }

    @SuppressLint("PrivateApi")
    public static String getSystemProperties(String propName) {
        try {
            Class classType = Class.forName("android.os.SystemProperties");
            // Calls the hidden SystemProperties.get(String) through reflection; any failure is
            // logged and yields null.
            Method getMethod = classType.getDeclaredMethod("get", new Class[]{String.class});
            getMethod.setAccessible(true);
            return (String) getMethod.invoke(null, new Object[]{propName});
        } catch (Exception e) {
            KNLog.logThrowable(e);
            return null;
        }
    }

}
