/*
 * Static helpers shared by the collapsing toolbar code. applyCollapsingOffset pushes a collapse
 * percent and config index down a view tree into every CollapsibleView, resizing its target view
 * and rescaling its text. updateCollapsingChild runs that walk only when the title helper's
 * collapsing is off and the domestic style is active. The other methods pick dimension resources
 * by ROM version or style, or set VToolbar and VCollapsingToolbarLayout.LayoutParams options on a
 * single view; all members are static, so nothing is shared between calls.
 */
package com.torviria.widget.vcoordinatorlayout;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ui.collapse.CollapseTextConfig;
import ui.collapse.CollapseTextLayout;
import ui.collapse.CollapseTextUtils;
import collapse.CollapsibleView;

import com.torviria.core.utils.VCollectionUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VStringUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.toolbar.VToolbar;

import java.util.Arrays;

public abstract class CollapsingLayoutUtils {
    /**
     * Walks the whole view tree depth-first. Each CollapsibleView gets the percent on config index, and
     * its target view is resized. If a CollapsibleView's config has width/height collapsing off,
     * it still stores the percent but returns at once: it gets no callbacks and no invalidate, and
     * its children are never visited.
     */
    public static void applyCollapsingOffset(float percent, int index, View view) {
        if (view instanceof CollapsibleView) {
            CollapsibleView collapsibleView = (CollapsibleView) view;
            CollapseTextConfig collapseTextConfig = collapsibleView.getCollapseConfig(index);
            // The percent is stored before the enable check, so a config with resizing off still
            // holds the latest value even though nothing else happens for it.
            collapseTextConfig.collapsingPercent = percent;
            if (!collapseTextConfig.collapseViewWidthHeightEnable) {
                return;
            }
            // onBeforeCollapse runs before the resize and onCollapseChanged after it, so the view
            // is told about both sides of one update.
            collapsibleView.onBeforeCollapse(view);
            // Only a visible target view is resized or has its text size changed; an invisible
            // target is skipped, but the callbacks and invalidate below still run.
            if (collapseTextConfig.collapseViewWidthHeightEnable && VViewUtils.isVisibility(collapseTextConfig.targetView)) {
                View targetView = collapseTextConfig.targetView;
                StringBuffer stringBuffer = new StringBuffer();
                // The buffer is filled and logged only when CollapseTextUtils.debugCollapse is
                // set.
                if (CollapseTextUtils.debugCollapse) {
                    stringBuffer.append("view  = ").append(VStringUtils.getObjectSimpleName(targetView)).append("@").append(targetView.hashCode()).append(",id=").append(VResUtils.getIdResNameByValue(targetView)).append(";");
                    stringBuffer.append("percentF  = ").append(percent).append(";");
                    stringBuffer.append("\u3010isCollapseViewWidthHeightEnable  = ").append(collapseTextConfig.collapseViewWidthHeightEnable).append(";");
                    stringBuffer.append("lerpViewWidthHeight  = ").append(Arrays.toString(collapseTextConfig.getLerpViewWidthHeight())).append("\u3011;");
                    stringBuffer.append("\u3010isCollapseTextSizeEnable  = ").append(collapseTextConfig.isTextScaleEnabled()).append(";");
                    stringBuffer.append("getLerpTextSizeScaleRadio  = ").append(collapseTextConfig.getTextSizeScale()).append(";");
                    stringBuffer.append("getCloseTextSize  = ").append(collapseTextConfig.getCloseTextSize()).append(";");
                    stringBuffer.append("getExpandedTextSize  = ").append(collapseTextConfig.expandedTextSize).append(";");
                    stringBuffer.append("getCollapsedTextSize  = ").append(collapseTextConfig.collapsedTextSize).append(";");
                    stringBuffer.append("isCloseCollapsed  = ").append(collapseTextConfig.isCloseCollapsed()).append(";");
                    stringBuffer.append("isCloseExpanded  = ").append(collapseTextConfig.isCloseExpanded()).append(";");
                    stringBuffer.append("getLerpTextSize  = ").append(collapseTextConfig.getLerpTextSize()).append(";\u3011");
                    VLogUtils.d("VCoordinatorLayoutUtils", "collapsingChildViewInternal: sb = " + stringBuffer.toString());
                    // Separate log lines mark percent being exactly 0 and exactly -1.
                    if (percent == 0.0f) {
                        VLogUtils.d("VCoordinatorLayoutUtils", "collapsingChildViewInternal: \u5c55\u5f00\u5b8c\u6bd5");
                    } else if (percent == -1.0f) {
                        VLogUtils.d("VCoordinatorLayoutUtils", "collapsingChildViewInternal: \u6298\u53e0\u5b8c\u6bd5");
                    }
                }
                if (collapseTextConfig.collapseViewWidthHeightEnable) {
                    float[] k = collapseTextConfig.getLerpViewWidthHeight();
                    // The array must hold at least two entries, width then height; the int casts
                    // truncate toward zero, so 120.9 becomes 120.
                    if (VCollectionUtils.size(k) >= 2) {
                        VViewUtils.setWidthHeight(targetView, (int) k[0], (int) k[1]);
                    }
                }
                // Text is rescaled only for a TextView target with scaling enabled, and which size
                // is applied depends on the kind of layout the TextView currently has.
                if (collapseTextConfig.isTextScaleEnabled() && (targetView instanceof TextView)) {
                    TextView textView = (TextView) targetView;
                    // A layout that is not a CollapseTextLayout gets the interpolated size for the
                    // current percent.
                    if (!(textView.getLayout() instanceof CollapseTextLayout)) {
                        CollapseTextUtils.applyTextSize(collapseTextConfig, collapseTextConfig.getLerpTextSize());
                    } else if (collapseTextConfig.isAutoSizePresetEnabled()) {
                        CollapseTextUtils.applyAutoSizeTextPresets(collapseTextConfig, collapseTextConfig.getAutoSizePresetSizes(), collapseTextConfig.autoSizeUnit);
                    } else {
                        VViewUtils.setAutoSizeTextTypeWithDefaults(textView, 0);
                        CollapseTextUtils.applyTextSize(collapseTextConfig, collapseTextConfig.getCloseTextSize());
                    }
                }
            }
            collapsibleView.onCollapseChanged(percent, index);
            // Invalidate follows the callback so the drawing reflects whatever the callback
            // changed.
            view.invalidate(); // 重新绘制
        }
        // Children are visited after their parent, including the children of a CollapsibleView
        // that is itself a ViewGroup, as long as that view did not return early above.
        if (!(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup viewGroup = (ViewGroup) view;
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            applyCollapsingOffset(percent, index, viewGroup.getChildAt(i));
        }
    }

    /**
     * Only a VToolbar is changed, with null as its first argument; any other view is ignored.
     */
    public static void setSideNavigationIcon(View view, boolean sideNavigationIcon) {
        if (view instanceof VToolbar) {
            ((VToolbar) view).setIsSideNavigationIcon(null, sideNavigationIcon);
        }
    }

    /**
     * titleMode 0 leaves centring as it is, 1 centres the title, 2 un-centres it; other values,
     * views that are not VToolbar, or other LayoutParams types change nothing.
     */
    public static void applyToolbarTitleCenter(View view) {
        if ((view instanceof VToolbar) && (view.getLayoutParams() instanceof VCollapsingToolbarLayout.LayoutParams)) {
            int titleMode = ((VCollapsingToolbarLayout.LayoutParams) view.getLayoutParams()).titleMode;
            if (titleMode == 0) {
                return;
            }
            if (titleMode == 1) {
                ((VToolbar) view).setTitleCenter(true);
                return;
            }
            if (titleMode == 2) {
                ((VToolbar) view).setTitleCenter(false);
            }
        }
    }

    /**
     * When useTolerance is false the tolerance is ignored and the comparison is exact. Otherwise the
     * tolerance's sign is ignored and the bound is inclusive: 1.0 against 1.04 with tolerance
     * -0.05 counts as equal.
     */
    public static boolean isNearlyEqual(float value, float other, float tolerance, boolean useTolerance) {
        boolean equal;
        if (!useTolerance) {
            equal = value == other;
        } else if (Math.abs(value - other) <= Math.abs(tolerance)) {
            equal = true;
        } else {
            equal = false;
        }
        return equal;
    }

    public static boolean isOverseasStyle(Context context) {
        return !VRomVersionUtils.isDomesticStyle(context);
    }

    /**
     * The percent reaches collapsible children only when the layout is non-null, its
     * collapsingTitleEnabled flag is false and the domestic style is active; otherwise the call
     * does nothing.
     */
    public static void updateCollapsingChild(VCollapsingToolbarLayout vCollapsingToolbarLayout, float percent, int index) {
        if (vCollapsingToolbarLayout != null && !vCollapsingToolbarLayout.collapsingTitleEnabled && VRomVersionUtils.isDomesticStyle(vCollapsingToolbarLayout.getContext())) {
            applyCollapsingOffset(percent, index, vCollapsingToolbarLayout);
        }
    }

    /**
     * Any VToolbar gets heading level 1 whenever a coordinator layout is given; a null coordinator
     * or a non-toolbar view is left untouched.
     */
    public static void setToolbarHeadingLevel(VCoordinatorLayout vCoordinatorLayout, View view) {
        if ((view instanceof VToolbar) && vCoordinatorLayout != null) {
            if (vCoordinatorLayout.getAppBarLayout() == null || vCoordinatorLayout.getAppBarLayout().getCollapsingToolbarLayout() == null) {
                ((VToolbar) view).setHeadingLevel(1);
            } else {
                ((VToolbar) view).setHeadingLevel(1);
            }
        }
    }

    /**
     * romVersion is compared as a version. On overseas builds, 7.0 and up picks the vos7_0 height;
     * elsewhere, 16.0 and up picks the rom16_0 height.
     */
    public static int getExpandedHeight(float romVersion, Context context) {
        // This overseas check takes no Context; a domestic build at 15.9 still gets the rom13_5
        // height, and an overseas build at 6.5 gets the vos5_0 height.
        if (VRomVersionUtils.isOverSeas()) {
            return VResUtils.getDimensionPixelSize(context, (romVersion >= 7.0d) ? R.dimen.torviria_vcoordinatorlayout_vcollapsingtoolbarlayout_expanded_height_vos7_0 : R.dimen.torviria_vcoordinatorlayout_vcollapsingtoolbarlayout_expanded_height_vos5_0);
        }
        return VResUtils.getDimensionPixelSize(context, (romVersion >= 16.0d) ? R.dimen.torviria_vcoordinatorlayout_vcollapsingtoolbarlayout_expanded_height_rom16_0 : R.dimen.torviria_vcoordinatorlayout_vcollapsingtoolbarlayout_expanded_height_rom13_5);
    }

    /**
     * A new two-element array is returned on each call, margin start first and margin end second,
     * so callers may keep or modify it.
     */
    public static int[] getExpandedTitleMargins(Context context) {
        int[] iArr = new int[2];
        if (VRomVersionUtils.isGreaterThanVos5_0(context)) {
            iArr[0] = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vcoordinatorlayout_expendedtitle_marginstart_vos6_0);
            iArr[1] = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vcoordinatorlayout_expendedtitle_marginend_vos6_0);
        } else {
            iArr[0] = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vcoordinatorlayout_expendedtitle_marginstart_vos5_0);
            iArr[1] = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vcoordinatorlayout_expendedtitle_marginend_vos5_0);
        }
        return iArr;
    }

    /**
     * Uses the same vos6_0 versus vos5_0 switch as getExpandedTitleMargins, so top and side
     * margins always come from the same set.
     */
    public static int getExpandedTitleMarginTop(Context context) {
        return VResUtils.getDimensionPixelSize(context, VRomVersionUtils.isGreaterThanVos5_0(context) ? R.dimen.torviria_vcoordinatorlayout_expendedtitle_margintop_vos6_0 : R.dimen.torviria_vcoordinatorlayout_expendedtitle_margintop_vos5_0);
    }

    public static boolean isDomesticStyleEnabled(Context context) {
        return VRomVersionUtils.isDomesticStyle(context);
    }

    /**
     * Returns 0 unless the domestic style is active; then returns the rom16_0 overscroll dimension
     * in pixels.
     */
    public static int getOverscrollDownOffset(Context context) {
        if (!(VRomVersionUtils.isDomesticStyle(context) && isDomesticStyleEnabled(context))) {
            return 0;
        }
        return VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vcoordinatorlayout_vappbarlayout_ovserscroll_down_rom16_0);
    }

    /**
     * Index 0 holds the collapsed offset and index 1 the expanded offset. The vos5_0 pair is used
     * only when both the overseas flag and a merged ROM version below 7.0 hold; an overseas 6.0
     * build gets vos5_0, a non-overseas 6.0 build gets rom16_0.
     */
    public static int[] getToolbarOffsets(Context context) {
        int[] iArr = new int[2];
        if (VRomVersionUtils.isAarOverSeas() && VRomVersionUtils.getMergedRomVersion(context) < 7.0) {
            iArr[0] = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vcoordinatorlayout_vtoolbar_collapsed_offset_vos5_0);
            iArr[1] = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vcoordinatorlayout_vtoolbar_expanded_offset_vos5_0);
        } else {
            iArr[0] = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vcoordinatorlayout_vtoolbar_collapsed_offset_rom16_0);
            iArr[1] = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vcoordinatorlayout_vtoolbar_expanded_offset_rom16_0);
        }
        return iArr;
    }

    /**
     * Only a VToolbar is flagged; other views are ignored.
     */
    public static void invalidateToolbarDrawable(View view) {
        if (view instanceof VToolbar) {
            ((VToolbar) view).setDrawableChildInvalidate(true);
        }
    }

    /**
     * Mode 1 is the mode CollapsingOffsetListener pins with a clamped offset. Params already in
     * mode 1 are not set again, since setLayoutParams makes the view request a new layout.
     */
    public static void setDefaultLayoutMode(View view) {
        if (view != null && (view.getLayoutParams() instanceof VCollapsingToolbarLayout.LayoutParams)) {
            VCollapsingToolbarLayout.LayoutParams layoutParams = (VCollapsingToolbarLayout.LayoutParams) view.getLayoutParams();
            if (layoutParams.layoutPageMode == 1) {
                return;
            }
            layoutParams.layoutPageMode = 1;
            view.setLayoutParams(layoutParams);
        }
    }

}
