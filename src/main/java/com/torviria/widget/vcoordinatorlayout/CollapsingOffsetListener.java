/*
 * Drives one VCollapsingToolbarLayout from app bar offset and state callbacks. onOffsetChanged
 * stores the offset and its fraction of the scroll range on the layout, moves each child by its
 * layoutPageMode, and updates the scrim. When collapsingTitleEnabled is set it also recomputes the
 * title helper's bounds, position, text size, colour, shadow and fades; with bottom content
 * gravity it then translates the VToolbar or the pinned child. onExpanded, onDragged and
 * onCollapsed push the stored percent into collapsible children with config index 1, 2 and 0, so
 * they depend on an earlier onOffsetChanged having set it.
 */
package com.torviria.widget.vcoordinatorlayout;

import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.core.view.ViewCompat;

import appbar.AppBarStateListener;
import appbar.CollapsingTitleHelper;
import ui.collapse.CollapseTextUtils;
import numeric.ClampUtils;
import scaling.ScaleUtils;

import com.torviria.core.utils.VLogUtils;
import com.torviria.widget.vcoordinatorlayout.resources.ChildOffsetHelper;
import com.torviria.widget.vcoordinatorlayout.resources.LerpUtils;

import java.util.WeakHashMap;

/**
 * 监听 AppBar 的偏移与状态变化，更新折叠布局、子view及标题。
 */
public final class CollapsingOffsetListener implements AppBarStateListener {

    /**
     * The only state this listener keeps; every value it computes is written into this layout or
     * into its CollapsingTitleHelper.
     */
    public final VCollapsingToolbarLayout collapsingToolbarLayout;

    public CollapsingOffsetListener(VCollapsingToolbarLayout collapsingToolbarLayout) {
        this.collapsingToolbarLayout = collapsingToolbarLayout;
    }

    @Override
    public final void onOffsetChanged(int verticalOffset, VAppBarLayout appBarLayout) {
        // This range comes from the callback's app bar and is used later for the toolbar
        // translation. The percent below uses the layout's stored appBarLayout, which is only
        // replaced by the callback's app bar afterwards.
        int totalScrollRange = appBarLayout.getTotalScrollRange();
        final VCollapsingToolbarLayout collapsingToolbarLayout = this.collapsingToolbarLayout;
        collapsingToolbarLayout.currentOffset = verticalOffset;
        int totalScrollRange2 = collapsingToolbarLayout.appBarLayout.getTotalScrollRange();
        collapsingToolbarLayout.currentOffset = verticalOffset;
        // A zero range gives 0 instead of dividing by zero. With offset -150 and range 300 the
        // percent is -0.5.
        if (totalScrollRange2 == 0) {
            collapsingToolbarLayout.currentOffsetPercent = 0;
        } else {
            collapsingToolbarLayout.currentOffsetPercent = verticalOffset * 1.0f / totalScrollRange2;
        }
        // Every offset change pushes the new percent to collapsible children with config index 1,
        // before any child offsets or title state are updated.
        CollapsingLayoutUtils.updateCollapsingChild(collapsingToolbarLayout, collapsingToolbarLayout.currentOffsetPercent, 1);
        collapsingToolbarLayout.appBarLayout = appBarLayout;
        final int insetTop = collapsingToolbarLayout.getTopInset(); // 获取顶部系统栏的内边距
        final int childCount = collapsingToolbarLayout.getChildCount(); // 获取子view数量
        for (int i = 0; i < childCount; i++) { // 遍历所有子view
            final View child = collapsingToolbarLayout.getChildAt(i); // 获取子view
            final VCollapsingToolbarLayout.LayoutParams lp = (VCollapsingToolbarLayout.LayoutParams) child.getLayoutParams(); // 获取子view的LayoutParams
            final ChildOffsetHelper offsetHelper = ChildOffsetHelper.obtain(child); // 获取偏移辅助对象
            final int layoutPageMode = lp.layoutPageMode; // 获取子view的折叠模式
            // Mode 1 pins the child: the negated offset is clamped to [0, maxPinOffset], so offset
            // -80 with a max of 50 gives 50. Mode 2 is parallax: offset -100 with multiplier 0.5
            // rounds to 50. Children in any other mode keep their current offset.
            if (layoutPageMode != 1) {
                if (layoutPageMode == 2) {
                    offsetHelper.setVerticalOffset(Math.round(-verticalOffset * lp.parallaxMultiplier));
                }
            } else {
                offsetHelper.setVerticalOffset(
                        ClampUtils.clampInt(-verticalOffset, 0,
                                collapsingToolbarLayout.getMaxPinOffset(child)));
            }
        }
        collapsingToolbarLayout.updateScrollState(); // 处理滚动状态变化
        // 设置了状态栏遮罩且有顶部内边距时，需要请求重绘
        if (collapsingToolbarLayout.statusBarScrim != null && insetTop > 0) {
            collapsingToolbarLayout.postInvalidateOnAnimation();
        }
        int scrollRange1 = collapsingToolbarLayout.getHeight();
        // With height 600, minimum height 200 and inset 50 the collapsible range is 350; a scrim
        // trigger of 300 then gives 300 / 350, about 0.857, and the ratio is capped at 1.
        int scrollRange = scrollRange1 - collapsingToolbarLayout.getMinimumHeight() - insetTop;
        float scrimRatio = scrollRange1 - collapsingToolbarLayout.getScrimVisibleHeightTrigger(); // 计算可见高度占可滚动范围的比例
        scrimRatio = Math.min(1f, scrimRatio / scrollRange);
        final CollapsingTitleHelper fontHelper = collapsingToolbarLayout.collapsingTextHelper; // 获取字体辅助对象
        // The fade start and threshold are updated only while the title helper is collapsing the
        // title, and fade mode reads both below.
        if (fontHelper.parentLayout.collapsingTitleEnabled) {
            fontHelper.fadeStartFraction = scrimRatio;
            fontHelper.fadeThresholdFraction = ScaleUtils.scaleFromRange(1f, scrimRatio, 0.5f, scrimRatio);
        }
        // collapsedTop is the distance still left to collapse: offset -100 with range 350 gives
        // 250. In fade mode a positive value raises the collapsed draw Y.
        int collapsedTop = verticalOffset + scrollRange;
        if (fontHelper.parentLayout.collapsingTitleEnabled) {
            fontHelper.topOffset = collapsedTop;
        }
        // The absolute offset over the range: offset -175 with range 350 gives 0.5. The value is
        // overwritten below and later drives the colour blend.
        float expandedFraction = Math.abs(verticalOffset) / (float) scrollRange; // 计算展开比例 = 偏移量 / 总偏移量
        final VCollapsingToolbarLayout owner = fontHelper.parentLayout; // 获取容器
        if (owner.collapsingTitleEnabled) {
            final float fraction = ClampUtils.clampFloat(expandedFraction, 0f, 1f);
            // All title work is skipped when the clamped fraction equals the last one stored, so
            // repeated identical offsets cost nothing.
            if (fraction != fontHelper.expansionFraction) { // 当状态发生变化时
                fontHelper.expansionFraction = fraction;
                // 根据折叠比例计算当前标题区域
                RectF currentBounds = fontHelper.currentBounds;
                Rect collapsedBounds = fontHelper.collapsedBounds;
                Rect expandedBounds = fontHelper.expandedBounds;
                // Fade mode snaps the bounds to the expanded or collapsed rectangle at the
                // threshold; otherwise each edge is interpolated, with the top taken from the draw
                // Y values rather than the bounds.
                if (fontHelper.fadeMode) {
                    currentBounds.set(fraction < fontHelper.fadeThresholdFraction ? expandedBounds : collapsedBounds);
                } else {
                    currentBounds.left = LerpUtils.lerp(expandedBounds.left, collapsedBounds.left, fraction, fontHelper.positionInterpolator);
                    currentBounds.top = LerpUtils.lerp(fontHelper.expandedDrawY, fontHelper.collapsedDrawY, fraction, fontHelper.positionInterpolator);
                    currentBounds.right = LerpUtils.lerp(expandedBounds.right, collapsedBounds.right, fraction, fontHelper.positionInterpolator);
                    currentBounds.bottom = LerpUtils.lerp(expandedBounds.bottom, collapsedBounds.bottom, fraction, fontHelper.positionInterpolator);
                }
                // In fade mode position, text size and secondary text jump between the two ends,
                // and expandedFraction is forced to 0 or 1 so the colour blend below snaps with
                // them.
                if (fontHelper.fadeMode) {
                    float targetFraction = fontHelper.fadeThresholdFraction;
                    if (fraction < targetFraction) {
                        fontHelper.currentDrawX = fontHelper.expandedDrawX;
                        fontHelper.currentDrawY = fontHelper.expandedDrawY;
                        fontHelper.setInterpolatedTextSize(fontHelper.expandedTextSize);
                        fontHelper.currentSecondaryX = fontHelper.expandedSecondaryX;
                        fontHelper.currentSecondaryY = fontHelper.expandedSecondaryY;
                        fontHelper.updateSecondaryTextSize(fontHelper.expandedSecondaryTextSize, fontHelper.expandedTextSize);
                        ViewCompat.postInvalidateOnAnimation(owner);
                        expandedFraction = 0.0f;
                    } else {
                        fontHelper.currentDrawX = fontHelper.collapsedDrawX;
                        fontHelper.currentDrawY = fontHelper.collapsedDrawY - Math.max(0, fontHelper.topOffset);
                        fontHelper.setInterpolatedTextSize(fontHelper.collapsedTextSize);
                        fontHelper.currentSecondaryX = fontHelper.collapsedSecondaryX;
                        fontHelper.currentSecondaryY = fontHelper.collapsedSecondaryY;
                        fontHelper.updateSecondaryTextSize(fontHelper.collapsedSecondaryTextSize, fontHelper.collapsedTextSize);
                        ViewCompat.postInvalidateOnAnimation(owner);
                        expandedFraction = 1.0f;
                    }
                } else {
                    // Positions use the position interpolator and sizes the text-size
                    // interpolator; the primary size is also passed along when the secondary size
                    // is updated.
                    fontHelper.currentDrawX = LerpUtils.lerp(fontHelper.expandedDrawX, fontHelper.collapsedDrawX, fraction, fontHelper.positionInterpolator);
                    fontHelper.currentDrawY = LerpUtils.lerp(fontHelper.expandedDrawY, fontHelper.collapsedDrawY, fraction, fontHelper.positionInterpolator);
                    final float lerp = LerpUtils.lerp(fontHelper.expandedTextSize, fontHelper.collapsedTextSize, fraction, fontHelper.textSizeInterpolator);
                    fontHelper.setInterpolatedTextSize(lerp);
                    fontHelper.currentSecondaryX = LerpUtils.lerp(fontHelper.expandedSecondaryX, fontHelper.collapsedSecondaryX, fraction, fontHelper.positionInterpolator);
                    fontHelper.currentSecondaryY = LerpUtils.lerp(fontHelper.expandedSecondaryY, fontHelper.collapsedSecondaryY, fraction, fontHelper.positionInterpolator);
                    fontHelper.updateSecondaryTextSize(LerpUtils.lerp(
                            fontHelper.expandedSecondaryTextSize, fontHelper.collapsedSecondaryTextSize,
                            fraction, fontHelper.textSizeInterpolator
                    ), lerp);
                    ViewCompat.postInvalidateOnAnimation(owner);
                    expandedFraction = fraction;
                }
                // f12 is 1 minus the fraction. It feeds the collapsed fades here and is reused
                // below as the alpha factor in fade mode.
                float f12 = 1.0f - fraction;
                LinearInterpolator linearInterpolator = LerpUtils.LINEAR_INTERPOLATOR;
                float lerp = 1.0f - LerpUtils.lerp(0.0f, 1f, f12, linearInterpolator);
                fontHelper.collapsedFadeFraction = lerp;
                ViewCompat.postInvalidateOnAnimation(owner);

                lerp = LerpUtils.lerp(1f, 0f, fraction, linearInterpolator);
                fontHelper.expandedFadeFraction = lerp;
                ViewCompat.postInvalidateOnAnimation(owner);

                lerp = 1.0f - LerpUtils.lerp(0.0f, 1f, f12, linearInterpolator);
                fontHelper.collapsedSecondaryFadeFraction = lerp;
                ViewCompat.postInvalidateOnAnimation(owner);

                lerp = LerpUtils.lerp(1f, 0f, fraction, linearInterpolator);
                fontHelper.expandedSecondaryFadeFraction = lerp;
                ViewCompat.postInvalidateOnAnimation(owner);

                // The ColorStateList objects are compared by reference: distinct lists are blended
                // by expandedFraction, and a shared list gives a single colour.
                ColorStateList colorStateList = fontHelper.collapsedTextColor;
                ColorStateList colorStateList2 = fontHelper.expandedTextColor;
                Paint textPaint = fontHelper.textPaint;
                if (colorStateList != colorStateList2) {
                    textPaint.setColor(CollapsingTitleHelper.blendColors(expandedFraction,
                            fontHelper.getCurrentColor(colorStateList2),
                            fontHelper.getCurrentColor(fontHelper.collapsedTextColor)));
                } else {
                    textPaint.setColor(fontHelper.getCurrentColor(colorStateList));
                }
                colorStateList = fontHelper.collapsedSecondaryColor;
                colorStateList2 = fontHelper.expandedSecondaryColor;
                Paint textPaint2 = fontHelper.secondaryPaint;
                if (colorStateList != colorStateList2) {
                    textPaint2.setColor(CollapsingTitleHelper.blendColors(expandedFraction,
                            fontHelper.getCurrentColor(colorStateList2),
                            fontHelper.getCurrentColor(fontHelper.collapsedSecondaryColor)));
                } else {
                    textPaint2.setColor(fontHelper.getCurrentColor(colorStateList));
                }
                // The shadow is interpolated without an interpolator, and its colour blends by the
                // raw fraction, so it does not snap in fade mode.
                textPaint.setLetterSpacing(0.0f);
                textPaint.setShadowLayer(
                        LerpUtils.lerp(fontHelper.expandedShadowRadius, fontHelper.collapsedShadowRadius, fraction, null),
                        LerpUtils.lerp(fontHelper.expandedShadowDx, fontHelper.collapsedShadowDx, fraction, null),
                        LerpUtils.lerp(fontHelper.expandedShadowDy, fontHelper.collapsedShadowDy, fraction, null),
                        CollapsingTitleHelper.blendColors(fraction,
                                fontHelper.getCurrentColor(fontHelper.expandedShadowColor),
                                fontHelper.getCurrentColor(fontHelper.collapsedShadowColor)));

                // Setting the colour above also set the paint's alpha, and this scales that alpha.
                // Below the threshold the factor stays 1 until fadeStart, then falls to 0 at the
                // threshold; above it the factor rises back to 1 at fraction 1. With start 0.4 and
                // threshold 0.6, fraction 0.5 gives 0.5, and so does fraction 0.8.
                if (fontHelper.fadeMode) {
                    int alpha = textPaint.getAlpha();
                    float f16 = fontHelper.fadeThresholdFraction;
                    if (fraction <= f16) {
                        float f17 = fontHelper.fadeStartFraction;
                        if (fraction < f17) {
                            f12 = 1.0f;
                        } else if (fraction > f16) {
                            f12 = 0.0f;
                        } else {
                            f12 = ((fraction - f17) / (f16 - f17)) * -1f + 1f;
                        }
                    } else if (fraction < f16) {
                        f12 = 0.0f;
                    } else if (fraction > 1f) {
                        f12 = 1.0f;
                    } else {
                        f12 = ((fraction - f16) / (1.0f - f16)) * 1f + 0f;
                    }
                    textPaint.setAlpha((int) (f12 * alpha));
                }
                ViewCompat.postInvalidateOnAnimation(owner);
            }
        }

        // Any gravity other than BOTTOM ends here, with no toolbar translation and no final
        // invalidate.
        if (collapsingToolbarLayout.contentGravity != Gravity.BOTTOM) {
            return;
        }
        if (collapsingToolbarLayout.getVToolbar() != null) {
            float yOffset = VCollapsingToolbarLayout.getToolbarOffsetDelta(collapsingToolbarLayout);
            // A positive percent translates by the full range; otherwise range plus offset is
            // used, so range 300 with offset -120 gives 180.
            float vtoolBarOffsetY = 0 < collapsingToolbarLayout.currentOffsetPercent ? totalScrollRange : totalScrollRange + verticalOffset;
            if (CollapseTextUtils.debugCollapse) {
                final StringBuffer sb = new StringBuffer();
                sb.append("verticalOffset  = ").append(verticalOffset).append(";")
                        .append("totalScrollRange  = ").append(totalScrollRange).append(";")
                        .append("vtoolbarOffsetY  = ").append(vtoolBarOffsetY).append(";")
                        .append("offsetYDelt  = ").append(yOffset).append(";")
                        .append("currentOffsetPercent  = ").append(collapsingToolbarLayout.currentOffsetPercent).append(";");
                VLogUtils.d("VCollapsingToolbarLayout", "onOffsetChanged: sb = " + sb);
            }
            collapsingToolbarLayout.getVToolbar().setTranslationY(vtoolBarOffsetY);
            // The content scroll is the layout's toolbar offset delta truncated to an int.
            collapsingToolbarLayout.getVToolbar().scrollTo(0, (int) yOffset);
            float alphaFraction = 1.0f;
            // In title alpha mode 1 the alpha is 1 plus the percent, clamped to [0, 1]: a percent
            // of -0.25 gives 0.75 and an alpha of 191. Every other mode keeps 255.
            if (collapsingToolbarLayout.titleAlphaMode == 1) {
                alphaFraction = Math.min(Math.max(0.0f, 1 - collapsingToolbarLayout.currentOffsetPercent * -1), 1.0f);
            }
            int titleAlpha = (int) (255.0f * alphaFraction);
            if (fontHelper.titleAlpha != titleAlpha) {
                fontHelper.titleAlpha = titleAlpha;
            }
        } else if (collapsingToolbarLayout.getPinChildView() != null) {
            float vtoolBarOffsetY = 0 < collapsingToolbarLayout.currentOffsetPercent ? totalScrollRange : totalScrollRange + verticalOffset;
            collapsingToolbarLayout.getPinChildView().setTranslationY(vtoolBarOffsetY);
        }
        collapsingToolbarLayout.invalidate(); // 重新绘制
    }

    /**
     * Each state callback does nothing while the stored percent is NaN. Expanded refreshes the
     * collapse state and then uses config index 1, which matches the index used on offset changes.
     */
    @Override
    public final void onExpanded() {
        if (Float.isNaN(collapsingToolbarLayout.currentOffsetPercent)) {
            return;
        }
        VCollapsingToolbarLayout.refreshCollapseState(collapsingToolbarLayout);
        CollapsingLayoutUtils.updateCollapsingChild(collapsingToolbarLayout, collapsingToolbarLayout.currentOffsetPercent, 1);
    }

    /**
     * Dragging only re-pushes the stored percent with config index 2; the collapse state is not
     * refreshed.
     */
    @Override
    public final void onDragged() {
        if (Float.isNaN(collapsingToolbarLayout.currentOffsetPercent)) {
            return;
        }
        CollapsingLayoutUtils.updateCollapsingChild(collapsingToolbarLayout, collapsingToolbarLayout.currentOffsetPercent, 2);
    }

    /**
     * Collapsed refreshes the collapse state like onExpanded but uses config index 0.
     */
    @Override
    public final void onCollapsed() {
        if (Float.isNaN(collapsingToolbarLayout.currentOffsetPercent)) {
            return;
        }
        VCollapsingToolbarLayout.refreshCollapseState(collapsingToolbarLayout);
        CollapsingLayoutUtils.updateCollapsingChild(collapsingToolbarLayout, collapsingToolbarLayout.currentOffsetPercent, 0);
    }

}
