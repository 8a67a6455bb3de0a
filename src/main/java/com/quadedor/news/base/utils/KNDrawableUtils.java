/*
 * Builds GradientDrawable backgrounds. These are solid rounded buttons with an optional stroke,
 * and two-color rectangles shaded either diagonally from top-left to bottom-right or from top to
 * bottom. The palette entry points resolve a top/bottom color pair, falling back to two fixed
 * default colors, and hand it to the diagonal builder. Each call creates a new drawable, so
 * callers can change one without affecting others.
 */
package com.quadedor.news.base.utils;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import color2.AdLinkHelper;

public class KNDrawableUtils {

    /**
     * Fallback gradient colors used when no palette colors are supplied; both carry full alpha.
     */
    private static final int TOP_COLOR_DEFAULT = 0xff7dc3cb;
    private static final int BOTTOM_COLOR_DEFAULT = 0xff012142;

    /**
     * 获取背景Drawable
     *
     * @param cornerRadius 圆角大小
     */
    public static Drawable getButtonDrawable(int color, int cornerRadius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(cornerRadius);
        return drawable;
    }

    /**
     * 依据palette获取渐变的图片shape
     */
    public static Drawable getDrawableFromPalette(AdLinkHelper adLinkHelper) {
        // 获取颜色数组
        int[] colors = getTopAndBottomColors(adLinkHelper);
        // 用渐变颜色数组来创建图形shape
        return changedImageViewShape(colors[0], colors[1]);
    }

    public static Drawable getDrawableFromPalette(int[] colors) {
        int top, bottom;
        // A non-empty array is read at index 1 unconditionally, so it needs at least two entries;
        // null or empty falls back to the default pair.
        if (colors != null && colors.length > 0) {
            top = colors[0];
            bottom = colors[1];
        } else {
            top = TOP_COLOR_DEFAULT;
            bottom = BOTTOM_COLOR_DEFAULT;
        }
        // 用渐变颜色数组来创建图形shape
        return changedImageViewShape(top, bottom);
    }

    /**
     * 获取背景Drawable
     */
    public static Drawable getButtonDrawable(int color, int cornerRadius, int strokeWidth, int strokeColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(cornerRadius);
        // Adds an outline strokeWidth pixels wide in strokeColor around the same rounded shape.
        drawable.setStroke(strokeWidth, strokeColor);
        return drawable;
    }

    /**
     * 创建一个渐变的图形
     *
     * @param leftTopColor
     *            渐变色起始点颜色
     * @param rightBottomColor
     *            渐变色结束点颜色
     */
    private static Drawable changedImageViewShape(int leftTopColor, int rightBottomColor) {
        // 参数说明：leftTopColor 渐变色起始点颜色
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR,
                new int[]{leftTopColor, rightBottomColor});
        // 渐变类型为矩形
        drawable.setShape(GradientDrawable.RECTANGLE);
        // 渐变类型为线性渐变
        drawable.setGradientType(GradientDrawable.RECTANGLE);
        return drawable;
    }

    /**
     * Same as the private diagonal builder, but the gradient runs vertically with topColor along
     * the top edge.
     */
    public static Drawable getChangedImageViewShape(int topColor, int bottomColor) {
        // 参数说明：topColor 渐变色起始点颜色
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{topColor, bottomColor});
        // 渐变类型为矩形
        drawable.setShape(GradientDrawable.RECTANGLE);
        // 渐变类型为线性渐变
        drawable.setGradientType(GradientDrawable.RECTANGLE);
        return drawable;
    }

    /**
     * Returns a new two-element array holding the default colors, index 0 for the top and index 1
     * for the bottom, in the order getDrawableFromPalette reads them.
     */
    public static int[] getTopAndBottomColors(AdLinkHelper adLinkHelper) {
        int[] colors = new int[2];
        // 使用默认的颜色值来创建渐变色
        colors[0] = TOP_COLOR_DEFAULT;
        colors[1] = BOTTOM_COLOR_DEFAULT;

        return colors;
    }

}
