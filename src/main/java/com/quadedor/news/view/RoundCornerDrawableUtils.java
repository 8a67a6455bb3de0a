package com.quadedor.news.view;

import android.content.Context;
import android.graphics.drawable.Drawable;

import app.drawable.rounded.GatedGradientDrawable;
import app.drawable.rounded.GatedRoundedDrawable;

import com.bumptech.glide.FloatAccessorUtils;
import com.quadedor.news.base.utils.KNOSFontUtils;
import com.quadedor.news.base.utils.KNOSVersionUtils;
import com.quadedor.news.base.utils.KNResourceUtils;
import com.quadedor.news.base.utils.KNRoundCornerUtils;
import com.torviria.core.utils.VRoundedCornerDrawable;

/**
 * Description:圆角实现工具类
 */
public abstract class RoundCornerDrawableUtils {
  /**
   * Always 0; it is assigned in the static block.
   */
  public static final int DEFAULT_CORNERS;

    /**
     * Description: 根据颜色生成圆角控件
     *
     * @param color   the color
     * @param context the context
     * @param radius  the radius
     * @param corners the corners
     * @return the drawable
     */
    public static VRoundedCornerDrawable createColoredCornerDrawable(int color, Context context, float radius, int corners) {
        FloatAccessorUtils.checkParameterNotNull(context, "context");
        VRoundedCornerDrawable drawable = new VRoundedCornerDrawable();
        if (KNOSVersionUtils.isOS5_0OrHigher()) {
            drawable.setDrawG2RoundRectRadii(true);
        }
        drawable.setColor(KNResourceUtils.getColor(color));
        // Mask 0x3 (bits 0-1) sets the first flag, 0xc (bits 2-3) the second, 0x30 the third and
        // 0xc0 the fourth. For example, corners 0x4 sets only the second flag.
        drawable.setCornerRadii(
                radius,
                (corners & 0x3) != 0,
                (corners & 0xc) != 0,
                (corners & 0x30) != 0,
                (corners & 0xc0) != 0);
        return drawable;
    }

    /**
     * Description: 生成圆角Drawable
     *
     * @param color   the color
     * @param context the context
     * @param corners the corners
     * @return the drawable
     */
    public static Drawable createCornerDrawable(int color, Context context, int corners) {
        FloatAccessorUtils.checkParameterNotNull(context, "context");
        if (KNRoundCornerUtils.isSupportG2Corner()) {
            // Both branches receive the same color and corners, so callers see one contract either
            // way.
            return new GatedRoundedDrawable(context, color, corners);
        } else {
            return new GatedGradientDrawable(context, color,corners);
        }
    }

    /**
     * Description: 对控件设置圆角（只适用于顶部圆角实现）
     *
     * @param context the context
     * @param radius  the radius
     * @return the drawable
     */
    public static Drawable createTopCornerDrawable(Context context, float radius) {
        FloatAccessorUtils.checkParameterNotNull(context, "context");
        boolean isSupportG2Corner = KNRoundCornerUtils.isSupportG2Corner();
        if (isSupportG2Corner) {
            GatedRoundedDrawable drawable = new GatedRoundedDrawable(context);
            drawable.setCorner(true, true, false, false);
            return drawable;
        } else {
            //使用GradientDrawable
            GatedGradientDrawable drawable = new GatedGradientDrawable(context);
            // Eight radius values: mask 0xf covers bits 0-3, so indices 0-3 get radius and 4-7 get
            // 0. This matches the top-only corners set in the G2 branch.
            float[] corners = new float[8];
            for (int i = 0; i < 8; i++) {
                corners[i] = ((1 << i) & 0xf) != 0 ? radius : 0;
            }
            drawable.setCornerRadii(corners);
            return drawable;
        }
    }
  static {
    // Runs once at class load, before DEFAULT_CORNERS is assigned; its result is not kept.
    KNOSFontUtils.isOS5();
    DEFAULT_CORNERS = 0;
    }
}
