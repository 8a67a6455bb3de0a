/*
 * Adapts colours, corner radii and drawables to the system theme and ROM version. Colour choices
 * depend on whether system colour mode is on (via VThemeIconUtils), on the ROM version, and on
 * night mode from KNNightModeUtil. getOSColorWithAlpha then puts the caller's alpha back onto the
 * chosen colour. getThemeColor picks a colour resource by version band, or the host colour before
 * the image loader is initialised. Corner radii are scaled by the system fillet level and applied
 * only to GradientDrawable backgrounds. isOS4 and isOS5 share one lazily parsed version number.
 */
package com.quadedor.news.base.utils;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.quadedor.news.bundle.R;
import com.torviria.core.utils.VThemeIconUtils;

import app.common.KNBaseManager;
import app.common.KNLog;

/**
 * 工具类描述：字体OS的工具类
 */
public class KNOSFontUtils {

    private static final String TAG = "OSFontUtils";

    /**
     * Minimum values of the parsed system version property that isOS4 and isOS5 accept.
     */
    private static final float VIVO_ROM_VERSIONS_OS4 = 14.0f;

    private static final float VIVO_ROM_VERSIONS_OS5 = 15.0f;

    /**
     * 0 means "not read yet". A failed parse leaves it 0, so the property is read again on every
     * later call.
     */
    private static float sOsVersionNumber;

    public static final int BASE_PRIMARY_COLOR = 0x415FFF;
    /**
     * Fillet levels as returned by VThemeIconUtils.getSystemFilletLevel, each paired with the
     * scale factor below it.
     */
    private static final int FILLET_LEVEL_1 = 0;
    private static final int FILLET_LEVEL_2 = 1;
    private static final int FILLET_LEVEL_3 = 2;
    private static final int FILLET_LEVEL_4 = 3;
    private static final float FILLET_SCALE_LEVEL_1 = 0.3333f;
    private static final float FILLET_SCALE_LEVEL_2 = 1f;
    private static final float FILLET_SCALE_LEVEL_3 = 1.4f;
    private static final float FILLET_SCALE_LEVEL_4 = 1.96f;

    /**
     * <p>获取圆角</p>
     */
    public static float getCurrentFilletRadius(float radius) {
        float currentRadius;
        // Example: radius 10 gives 3.333 at level 0, 10 at level 1, 14 at level 2 and 19.6 at
        // level 3. Any other level keeps 10.
        switch (VThemeIconUtils.getSystemFilletLevel()) {
            case FILLET_LEVEL_1:
                currentRadius = radius * FILLET_SCALE_LEVEL_1;
                break;
            case FILLET_LEVEL_2:
                currentRadius = radius * FILLET_SCALE_LEVEL_2;
                break;
            case FILLET_LEVEL_3:
                currentRadius = radius * FILLET_SCALE_LEVEL_3;
                break;
            case FILLET_LEVEL_4:
                currentRadius = radius * FILLET_SCALE_LEVEL_4;
                break;
            default:
                currentRadius = radius;
                break;
        }
        return currentRadius;
    }

    public static int getOSColor(int color, boolean isNightFlag) {
        int returnColor = color;
        // With system colour mode off, the caller's colour is returned unchanged.
        if (KNOSFontUtils.isSystemColorModeEnable()) {
            if (KNOSFontUtils.isOS4()) {
                int[] systemColorList = VThemeIconUtils.getSystemColorList();
                // Index 1 is used only when the caller opts into night and the system is in night
                // mode; otherwise index 2 is used. A list too short for the index keeps the
                // caller's colour.
                if (isNightFlag && KNNightModeUtil.isNightMode()) {
                    if (systemColorList != null && systemColorList.length > 1) {
                        returnColor = systemColorList[1];
                    }
                } else {
                    if (systemColorList != null && systemColorList.length > 2) {
                        returnColor = systemColorList[2];
                    }
                }
            } else {
                // Below the version-14 threshold, the single system primary colour is used.
                returnColor = VThemeIconUtils.getSystemPrimaryColor();
            }
        }
        return returnColor;
    }

    /**
     * <p>获取OS颜色，带透明度</p>
     *
     * @param color 默认颜色
     */
    public static int getOSColorWithAlpha(int color, boolean isNightFlag) {
        int baseColor = getOSColor(color, isNightFlag);
        // The caller's colour supplies only the alpha byte: a default of 0x80FFFFFF with an OS
        // colour of 0xFF3366FF gives 0x803366FF.
        return getColorWithAlpha(color, baseColor);
    }

    public static Drawable getStrokeDrawable(int radius, int strokeWidth, int strokeColor) {
        GradientDrawable returnDrawable = new GradientDrawable();
        returnDrawable.setStroke(strokeWidth, strokeColor);
        // The fill is transparent so that only the outline is drawn.
        returnDrawable.setColor(Color.TRANSPARENT);
        returnDrawable.setCornerRadius(radius);

        return returnDrawable;
    }

    /**
     * <p>获取带透明度的颜色</p>
     *
     * @param alpha 提供透明度的颜色
     * @param color 普通颜色
     */
    public static int getColorWithAlpha(int alpha, int color) {
        // Takes the top byte from the first argument and the low three bytes from the second:
        // (0x80000000, 0xFF415FFF) gives 0x80415FFF.
        return (color & 0x00FFFFFF) | (alpha & 0xFF000000);
    }


    public static int getThemeColor() {
        //宿主启动，使用宿主主题色
        if (!KNBaseManager.getInstance().isImageLoaderInit) {
            // Before the image loader is initialised, the host colour is used and night mode is
            // not consulted.
            return KNHostColorUtils.getHostColor();
        }
        boolean nightMode = KNNightModeUtil.isNightMode();
        // Checks run from the newest threshold down. A version 15 device also passes the 14, 12
        // and 9 checks, so reordering these branches would pick an older band.
        if (KNOSVersionUtils.isOS5_0OrHigher()) {
            return nightMode?KNResourceUtils.getColor(R.color.kn_base_color_theme_blue_dark)
                              :KNResourceUtils.getColor(R.color.kn_base_color_theme_blue_light);
        } else if (KNOSVersionUtils.isOS14OrHigher()) {
            return nightMode?KNResourceUtils.getColor(R.color.kn_base_color_theme_blue_dark_os_14)
                            :KNResourceUtils.getColor(R.color.kn_base_color_theme_blue_light_os_14);
        } else if (KNOSVersionUtils.isOS11OrHigher()) {
            return nightMode?KNResourceUtils.getColor(R.color.kn_base_color_theme_blue_dark_os_11)
                              :KNResourceUtils.getColor(R.color.kn_base_color_theme_blue_light_os_11);
        } else if (KNOSVersionUtils.isOS9AndHigher()) {
            // From version 9 up to the next band, the same dark colour is returned whether or not
            // night mode is on.
            return KNResourceUtils.getColor(R.color.kn_base_color_theme_blue_dark_os_9);
        } else {
            return KNResourceUtils.getColor(R.color.kn_base_color_theme_blue_dark_os);
        }
    }

    public static boolean isOS4() {
        try {
            if (sOsVersionNumber == 0.0f) {
                // An absent property yields "", so parseFloat throws. The exception is caught and
                // logged, the value stays 0, and the check returns false.
                String version = KNSystemUtils.getSystemProperties("ro.vivo.os.version", "");
                sOsVersionNumber = Float.parseFloat(version);
            }
        } catch (Exception e) {
            KNLog.logThrowable(e);
        }
        // Example: "14.5" parses to 14.5, which passes this check (14) but fails isOS5 (15).
        return sOsVersionNumber >= VIVO_ROM_VERSIONS_OS4;
    }

    public static boolean isOS5() {
        try {
            if (sOsVersionNumber == 0.0f) {
                String version = KNSystemUtils.getSystemProperties("ro.vivo.os.version", "");
                sOsVersionNumber = Float.parseFloat(version);
            }
        } catch (Exception e) {
            KNLog.logThrowable(e);
        }
        // Shares the cached number with isOS4, so whichever runs first fills it for both.
        return sOsVersionNumber >= VIVO_ROM_VERSIONS_OS5;
    }

    public static boolean isSystemColorModeEnable() {
        return VThemeIconUtils.isSystemColorModeEnable();
    }


    /**
     * <p>设置View后的背景圆角</p>
     */
    public static void setViewBgCorner(View view, float radius) {
        if (null == view)
            return;

        // A zero or negative radius leaves the background untouched.
        if (radius <= 0)
            return;

        // Only a GradientDrawable can take a corner radius here; other backgrounds are left as
        // they are.
        if (null == view.getBackground() || !(view.getBackground() instanceof GradientDrawable)){
            return;
        }

        GradientDrawable drawable = (GradientDrawable)view.getBackground();
        drawable.setCornerRadius(radius);
        // Assigns the same drawable again after changing its radius.
        view.setBackground(drawable);
    }


    public static void setViewFilletByLevelWithBg(View view, float radius) {
        if (null == view)
            return;

        if (radius <= 0)
            return;

        if (null == view.getBackground())
            return;

        // The radius is in dp, scaled by fillet level before conversion: 8dp at level 2 becomes
        // 11.2dp, which is then converted to pixels.
        float currentRadius = getCurrentFilletRadius(radius);

        if (view.getBackground() instanceof GradientDrawable) {
            GradientDrawable drawable = (GradientDrawable)view.getBackground();
            drawable.setCornerRadius(KNResourceUtils.dp2px(currentRadius));
            view.setBackground(drawable);
        }
    }

}
