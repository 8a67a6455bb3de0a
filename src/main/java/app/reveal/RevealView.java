package app.reveal;

import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;

/**
 * Drawer 接口
 */
public interface RevealView extends RevealDrawer {
    /**
     * 获取RevealInfo
     *
     * @return RevealInfo
     */
    RevealInfo getRevealInfo();

    /**
     * 设置RevealInfo
     *
     * @param revealInfo RevealInfo
     */
    void setRevealInfo(RevealInfo revealInfo);

    /**
     * 设置 揭露View 的 Drawable
     *
     * @param drawable 需要设置的 Drawable
     */
    void setCircularRevealOverlayDrawable(Drawable drawable);

    /**
     * 设置 揭露View 的 蒙版作色
     *
     * @param circularRevealScrimColor 需要设置的 蒙版作色
     */
    void setCircularRevealScrimColor(@ColorInt int circularRevealScrimColor);

    /**
     * 获取 揭露View 的 蒙版作色
     *
     * @return 蒙版作色
     */
    @ColorInt
    int getCircularRevealScrimColor();

    /**
     * 开始 揭露
     */
    void prepareReveal();

    /**
     * 销毁 揭露
     */
    void destroyReveal();
}
