/*
 * Caps TextView text sizes so that large system font scales stay at or below a chosen level of a
 * font-level table. The table is loaded once from a system property and cached, falling back to a
 * seven-step default. The setTextSizeLimitLevel variants compare the actual scale, scaledDensity
 * over DEFAULT_FONT_SCALE, with the scale at the limit level and rewrite the size in pixels when
 * it is larger. getLimitTextSize and setTextSize apply the same cap using the configuration
 * fontScale.
 */
package com.quadedor.news.base.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.TypedValue;
import android.widget.TextView;

import com.quadedor.news.bundle.R;

import java.lang.reflect.Method;

import app.common.KNLog;

public class KNFontSizeUtils {

    public static final int LARGE_DISPLAY_LEVEL_FOUR = 3;
    public static final int LARGE_DISPLAY_LEVEL_THREE = 2;
    public static final int LIMIT_LEVEL_FIVE = 5;
    public static final int LIMIT_LEVEL_FOUR = 4;
    public static final int LIMIT_LEVEL_ONE = 1;
    public static final int LIMIT_LEVEL_SEVEN = 7;
    public static final int LIMIT_LEVEL_SIX = 6;
    public static final int LIMIT_LEVEL_THREE = 3;
    public static final int LIMIT_LEVEL_TWO = 2;
    public static final float SEVEN_SCALE_SIZE_BROWSER = 1.88f;
    private static final String TAG = "KNFontSizeUtils";
    /**
     * Divisor that turns scaledDensity into the effective font scale compared in both
     * setTextSizeLimitLevel methods.
     */
    public static final float DEFAULT_FONT_SCALE = KNResourceUtils.getDefaultDisplayDensity(0);

    private static final float FONT_SCALE_THRESHOLD = 0.001f;

    private static float[] sSysFontLevel = null;

    public static boolean setTextSizeLimitLevel(Context context, TextView view, float textSize, int limitLevel) {
        if (context == null) {
            return false;
        }
        if (view == null) {
            return false;
        }
        boolean ret = false;
        try {
            int sysLevel = getCurFontLevel(context);
            float[] fontLevel = getSysLevel();
            // limitLevel indexes the table 1-based, so a value above the table length throws
            // inside the try, is logged and returns false.
            if (limitLevel > 0 && sysLevel > 0 && sysLevel <= fontLevel.length) {
                float expectFontScale = fontLevel[limitLevel - 1];
                float actualScale = context.getResources().getDisplayMetrics().scaledDensity / DEFAULT_FONT_SCALE;
                if (actualScale > expectFontScale) {
                    // Example: 16 sp with an expected scale of 1.12 and an actual scale of 1.54
                    // divides the sp2px result by 1.54 and multiplies it by 1.12, so the text
                    // renders as if the scale were 1.12.
                    float convertSize = KNResourceUtils.sp2px(context, textSize) / actualScale  * expectFontScale;
                    KNLog.logDebug(TAG, "need limit font size, current sys level=" + sysLevel + ", limit level=" + limitLevel
                            + ", current size=" + view.getTextSize()
                            + ", limit size=" + convertSize
                    );
                    //强制按照指定比例进行设置
                    view.setTextSize(TypedValue.COMPLEX_UNIT_PX, convertSize);
                    return true;
                } else {
                    // No cap is needed, so the size is set in sp and keeps following the system;
                    // true is returned only when a cap was applied.
                    view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                }
            }
        } catch (Exception e) {
            ret = false;
            KNLog.logError(TAG, "setTextSizeLimitLevel error=" + e.getMessage());
        }
        return ret;
    }

    public static boolean setTextSizeLimitLevel(Context context, TextView view, int limitLevel) {
        if (context == null) {
            return false;
        }
        // This rejects views whose size unit is not sp, and that includes views already capped
        // here, because the cap switches them to pixels.
        if (!canLimitTextLevel(view)) {
            return false;
        }
        boolean ret = false;
        try {
            //这里自动跟系统走，不需要本管理平台的监听
            view.setTag(R.id.kn_base_ignore_max_text_level, 1);
            int sysLevel = getCurFontLevel(context);
            float[] fontLevel = getSysLevel();
            if (limitLevel > 0 && sysLevel > 0 && sysLevel <= fontLevel.length) {
                float expectFontScale = fontLevel[limitLevel - 1];
                float actualScale = context.getResources().getDisplayMetrics().scaledDensity / DEFAULT_FONT_SCALE;
                if (actualScale > expectFontScale) {
                    // Scales the view's current pixel size, which already contains the actual
                    // scale; dividing by that scale and multiplying by the expected one leaves the
                    // size at the limit.
                    float convertSize = view.getTextSize() / actualScale  * expectFontScale;
                    KNLog.logDebug(TAG, "need limit font size, current sys level=" + sysLevel + ", limit level=" + limitLevel
                            + ", current size=" + view.getTextSize()
                            + ", limit size=" + convertSize
                    );
                    //强制按照指定比例进行设置
                    view.setTextSize(TypedValue.COMPLEX_UNIT_PX, convertSize);
                    ret = true;
                }
            }
        } catch (Exception e) {
            ret = false;
            KNLog.logError(TAG, "setTextSizeLimitLevel error=" + e.getMessage());
        }
        return ret;
    }

    public static boolean canLimitTextLevel(TextView textView) {
        // getTextSizeUnit exists only from API 30, so older versions never limit.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return false;
        }
        if (textView == null) {
            return false;
        }
        if (textView.getTextSizeUnit() == TypedValue.COMPLEX_UNIT_SP) {
            return true;
        }
        return false;
    }

    public static int getCurFontLevel(Context context) {
        if (context == null) {
            return 3;
        }
        float scale = context.getResources().getConfiguration().fontScale;
        // 找到第一个比scale大的level, level从1开始
        float[] sysLevel = getSysLevel();
        int level = 3;
        for (int i = 0; i < sysLevel.length; i++) {
            // With the default table a fontScale of 1.0 stops at index 2 and gives level 3.
            if (scale < sysLevel[i] + FONT_SCALE_THRESHOLD) {
                level = i + 1;
                break;
            }
        }
        return level;
    }

    public static int getCurrentDisplaySize(Context context) {
        // Returns -1 when the secure setting is absent.
        return Settings.Secure.getInt(context.getContentResolver(), "vivo_settings_density_index", -1);
    }

    /**
     * 获取限制字体
     */
    public static float getLimitTextSize(Context context, float textSize, int limitLevel) {
        if (context == null) {
            return textSize;
        }
        try {
            float currentSize = textSize;
            float scale = context.getResources().getConfiguration().fontScale;
            float[] sysLevel = getSysLevel();
            // A limitLevel equal to or above the table length skips the cap, and limitLevel 0
            // reads index -1, throws and returns textSize unchanged. Example: 20 at scale 1.54
            // with limit 4 gives 20 / 1.54 * 1.12, about 14.5.
            if (limitLevel < sysLevel.length) {
                float expectMaxScale = sysLevel[limitLevel - 1];
                if (scale > expectMaxScale) {
                    currentSize = textSize / scale * expectMaxScale;
                }
            }
            return currentSize;
        } catch (Exception e) {
            KNLog.logThrowable(e);
            return textSize;
        }
    }

    private static float[] getSysLevel() {
        if (sSysFontLevel != null) {
            return sSysFontLevel;
        }
        try {
            String fontLevel = getSystemProperties("persist.vivo.font_size_level");
            KNLog.logDebug(TAG, "getSysLevel: " + fontLevel);
            if (fontLevel != null) {
                String[] levels = fontLevel.split(";");
                // The field is assigned before parsing, but a parse failure goes to the catch and
                // the defaults then replace it, so a partly filled table is never kept.
                sSysFontLevel = new float[levels.length];
                for (int i = 0; i < levels.length; i++) {
                    sSysFontLevel[i] = Float.parseFloat(levels[i]);
                }
                return sSysFontLevel;
            }
        } catch (Exception e) {
            KNLog.logError(TAG, "getSysLevel error=" + e.getMessage());
        }
        sSysFontLevel = new float[]{0.8f, 0.9f, 1.0f, 1.12f, 1.25f, 1.54f, 1.88f};
        return sSysFontLevel;
    }

    @SuppressLint("PrivateApi")
    public static String getSystemProperties(String propName) {
        String pdValue = null;
        try {
            Class classType = Class.forName("android.os.SystemProperties");
            Method getMethod = classType.getDeclaredMethod("get", new Class[]{String.class});
            getMethod.setAccessible(true);
            pdValue = (String) getMethod.invoke(null, new Object[]{propName});
        } catch (Exception e) {
            KNLog.logError(TAG, "getSystemProperties exception, e = " + e.getMessage());
        }
        return pdValue;
    }

    /**
     * 非特殊情况下，请勿使用此方式
     * @param lv textview
     * @param dimen 文字大小
     */
    public static void setTextSize(TextView lv, int dimen, int level, float divisor) {
        if (lv == null) {
            return;
        }
        // Takes the size from KNResourceUtils.getDimension, applies the getLimitTextSize cap,
        // divides by divisor and sets the result in pixels. Example: 30 at scale 1.25 with level 4
        // and divisor 2 gives 30 / 1.25 * 1.12 / 2, about 13.4.
        Context context = lv.getContext();
        float textSize = KNResourceUtils.getDimension(context, dimen);
        float scale = lv.getResources().getConfiguration().fontScale;
        float[] sysLevel = getSysLevel();
        if (level < sysLevel.length) {
            float expectMaxScale = sysLevel[level - 1];
            if (scale > expectMaxScale) {
                textSize = textSize / scale * expectMaxScale;
            }
        }
        lv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize / (divisor * 1.0f));
    }
}
