/*
 * Turns a corner level into a pixel radius, then builds rounded backgrounds and view outlines from
 * it. A level indexes sG2LevelArray to pick a dimension resource, KNResourceUtils converts that
 * resource to pixels, and getCurrentSystemLevelRadius scales the result by the multiplier
 * VThemeIconUtils reports for the current system fillet level. The background builders pass that
 * radius to VRoundedCornerDrawable and enable its G2 drawing according to isSupportG2Corner. The
 * outline setters post the work to G2CornerUtil on the view's queue.
 */
package com.quadedor.news.base.utils;

import android.content.Context;
import android.view.View;

import com.quadedor.news.bundle.R;
import com.torviria.core.utils.G2CornerUtil;
import com.torviria.core.utils.VRoundedCornerDrawable;
import com.torviria.core.utils.VThemeIconUtils;

/**
 * 源砼2.0圆角值工具类，根据系统圆角适配逻辑计算新源砼2.0圆角层级当前值
 */
public class KNRoundCornerUtils {
    /**
     * Order matters: index i must hold the dimension for level i, from xxxs at 0 to xl at 6.
     */
    private static final int[] sG2LevelArray = {R.dimen.kn_base_dimen_round_corner_xxxs_value, R.dimen.kn_base_dimen_round_corner_xxs_value,
            R.dimen.kn_base_dimen_round_corner_xs_value, R.dimen.kn_base_dimen_round_corner_s_value, R.dimen.kn_base_dimen_round_corner_m_value,
            R.dimen.kn_base_dimen_round_corner_l_value, R.dimen.kn_base_dimen_round_corner_xl_value};

    /**
     * 获取当前圆角级别的圆角数值背景
     * @param level 圆角级别
     * @param bgColor 背景颜色
     */
    public static VRoundedCornerDrawable getFullCornerBackground(Context context, int level, int bgColor) {
        // Stroke color and width are passed as 0, so a bgColor of 0 makes getCornerBackground
        // return null.
        return getFullCornerBackground(context, level, bgColor, 0, 0);
    }

    /**
     *  按g2圆角级别为View设置圆角轮廓
     * @param view 需要设置圆角轮廓的View
     * @param level 圆角级别
     */
    public static void setG2OutlineProvider(View view, int level) {
        // An out-of-range level resolves to -1, and that value is forwarded as the radius.
        setG2OutlineProvider(view, getG2LevelRadius(level));
    }

    /**
     *  获取当前圆角级别的圆角数值背景
     * @param level 圆角级别
     * @param fillColor 背景颜色
     * @param strokeColor 边框颜色
     * @param strokeWidth 边框大小
     */
    public static VRoundedCornerDrawable getFullCornerBackground(Context context, int level, int fillColor, int strokeColor, int strokeWidth) {
        return getCornerBackground(context, getG2LevelRadius(level), fillColor, strokeColor, strokeWidth);
    }

    /**
     * 在View下一帧时按给定圆角值设置g2圆角轮廓
     * @param view 需要设置圆角轮廓的View
     * @param radius g2圆角级别数值
     */
    public static void setG2OutlineProvider(View view, float radius) {
        if (view == null) {
            return;
        }
        // Posting runs the outline change later from the view's message queue rather than inside
        // this call.
        view.post(() -> G2CornerUtil.setViewOutLineG2RoundRect(view, radius));
    }

    /**
     * 获取当前圆角级别的圆角数值background，填充色和边框色都为0时返回null
     * @param radius g2圆角级别数值
     * @param fillColor 背景颜色
     * @param strokeColor 边框颜色
     * @param strokeWidth 边框大小
     */
    public static VRoundedCornerDrawable getCornerBackground(Context context, float radius, int fillColor, int strokeColor, int strokeWidth) {
        if (context == null) {
            return null;
        }

        // Stroke width is not checked: with both colors 0, no drawable is made even if strokeWidth
        // is positive.
        if (fillColor != 0 || strokeColor != 0) {
            VRoundedCornerDrawable vRoundedCornerDrawable = new VRoundedCornerDrawable(radius, fillColor, strokeColor, strokeWidth);
            if (isSupportG2Corner()) {
                vRoundedCornerDrawable.setDrawG2RoundRectRadii(true);
            }
            return vRoundedCornerDrawable;
        }
        return null;
    }

    /**
     * 根据系统级别，计算出g2圆角层级实际的圆角值
     * @param radius g2圆角级别数值
     * @return 圆角级别实际的圆角值
     */
    public static float getCurrentSystemLevelRadius(float radius) {
        int systemFilletLevel = VThemeIconUtils.getSystemFilletLevel();
        return VThemeIconUtils.getFilletMultiply(systemFilletLevel) * radius;
    }

    /**
     * 获取当前圆角级别的自定义圆角数值(自定义圆角填充背景)
     * @param radii 自定义圆角的数值
     * @param bgColor 背景颜色
     */
    public static VRoundedCornerDrawable getCustomizeCornerBackground(Context context, float[] radii, int bgColor) {
        if (context == null) {
            return null;
        }
        VRoundedCornerDrawable drawable = new VRoundedCornerDrawable();
        drawable.setColor(bgColor);
        drawable.setCornerRadii(radii);
        // Unlike getCornerBackground, this always builds a drawable, even for color 0, and sets
        // the G2 flag explicitly to true or false.
        drawable.setDrawG2RoundRectRadii(isSupportG2Corner());
        return drawable;
    }

    /**
     * 获取当前圆角级别的圆角数值
     * @param level 圆角级别
     * @return 当前圆角级别的圆角值
     */
    public static float getG2LevelRadius(int level) {
        float cornerRadius = -1.0f;
        // -1 marks an invalid level; callers needing a usable radius must check for a negative
        // result.
        if (level < 0 || level >= sG2LevelArray.length) {
            return cornerRadius;
        }
        int layerId = sG2LevelArray[level];
        int radius = KNResourceUtils.getPxByDimen(layerId);
        // Example: a dimension of 24 px with a system multiplier of 1.5 yields 36.0.
        cornerRadius = getCurrentSystemLevelRadius(radius);
        return cornerRadius;
    }

    /**
     * 获取当前圆角级别的圆角数值
     * @param level 圆角级别
     * @return 当前圆角级别的圆角值(px)
     */
    public static int getG2LevelRadiusWithPX(int level) {
        int cornerRadius = -1;
        if (level < 0 || level >= sG2LevelArray.length) {
            return cornerRadius;
        }
        int layerId = sG2LevelArray[level];
        int radius = KNResourceUtils.getPxByDimen(layerId);
        // Unlike getG2LevelRadius, this returns the pixel value without the system fillet
        // multiplier.
        cornerRadius = radius;
        return cornerRadius;
    }

    /**
     * 判断系统是否支持源砼2.0圆角
     */
    public static boolean isSupportG2Corner() {
        // Both checks must pass; if either is false, getCornerBackground leaves the G2 flag unset
        // and getCustomizeCornerBackground sets it to false.
        return KNOSFontUtils.isOS5() && G2CornerUtil.isSystemG2Support();
    }
}
