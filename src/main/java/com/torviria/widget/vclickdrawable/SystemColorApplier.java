/*
 * Supplies the owner drawable's colours when the theme system reports a palette. Each callback
 * sets the owner's fill through setColor and recomputes mDefaultHightColor, the highlight colour
 * with a reduced alpha. The day, night and older-system callbacks pick different neutral and
 * primary shades. setViewDefaultColor falls back to global-theme or resource colours, and the
 * Rom14 callbacks call it first and then replace the highlight. setViewDefaultColor may decode a
 * theme bitmap and keep it on the owner for later calls.
 */
package com.torviria.widget.vclickdrawable;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VThemeIconUtils;

/**
 * 动态取色实现类，持有外部类引用
 */
public final class SystemColorApplier implements VThemeIconUtils.ISystemColorRom14 {

    public final ClickSelectorDrawable owner;
    public final Context context;
    public SystemColorApplier(ClickSelectorDrawable owner, Context context) {
        this.owner = owner;
        this.context = context;
    }
    @Override
    public void setMyDynamicColor() {
        // When isVos6 holds, card-like drawables (card mode or radius types 1 to 3) also get a
        // neutral card background before the fill colour is set.
        if (ClickSelectorDrawable.isVos6(this.owner.mContext)) {
            if (this.owner.isCardMode || this.owner.mRadiusType == 1 || this.owner.mRadiusType == 2 || this.owner.mRadiusType == 3) {
                // 设置卡片背景色
                this.owner.mCardColorList = ColorStateList.valueOf(VThemeIconUtils.getMyDynamicColorByType(this.context, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_99));
                // 应用卡片背景色
                this.owner.setBackgroundDrawableColor(this.owner.mCardColorList);
            }
            this.owner.setColor(ColorStateList.valueOf(VThemeIconUtils.getMyDynamicColorByType(this.context, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_90)));
        } else {
            this.owner.setColor(ColorStateList.valueOf(VThemeIconUtils.getMyDynamicColorByType(this.context, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_80)));
        }
        int highColor = VThemeIconUtils.getMyDynamicColorByType(this.owner.mContext, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_40);
        // Keeps the RGB of the primary shade and scales its alpha to 15 %; an opaque colour gives
        // 255 × 0.15 = 38 (0x26).
        this.owner.mDefaultHightColor = (int) (Color.alpha(highColor) * 0.15f) << 24 | (highColor & 0x00ffffff);
    }

    @Override
    public void setMyDynamicColorNightMode() {
        if (ClickSelectorDrawable.isVos6(this.owner.mContext)) {
            this.owner.setColor(ColorStateList.valueOf(VThemeIconUtils.getMyDynamicColorByType(this.context, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_30)));
        } else {
            this.owner.setColor(this.owner.mDefaultColorList);
        }
        int highColor = VThemeIconUtils.getMyDynamicColorByType(this.owner.mContext, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_80);
        // Night mode scales the alpha to 20 % instead, so an opaque primary gives 51 (0x33).
        this.owner.mDefaultHightColor = (int) (Color.alpha(highColor) * 0.2f) << 24 | (highColor & 0x00ffffff);
    }

    @Override
    public void setSystemColorByDayModeRom14(int[] colors) {
        setViewDefaultColor();
        // Palette index 2 supplies the highlight, so the array must hold at least three entries.
        int tempColor = colors[2];
        int alpha = (int) (Color.alpha(tempColor) * 0.15f);
        this.owner.mDefaultHightColor = alpha << 24 | (tempColor & 0x00ffffff);
    }

    @Override
    public void setSystemColorNightModeRom14(int[] colors) {
        setViewDefaultColor();
        // The palette colour passes through overlayColorWhite before the same 15 % alpha scaling
        // as in day mode.
        int overlayColor = VThemeIconUtils.overlayColorWhite(colors[2]);
        int alpha = (int) (Color.alpha(overlayColor) * 0.15f);
        this.owner.mDefaultHightColor = alpha << 24 | (overlayColor & 0x00ffffff);
    }

    @Override
    public void setSystemColorRom13AndLess(float systemColorRom13AndLess) {
        this.owner.setColor(this.owner.mDefaultColorList);
        // The supplied value is ignored, and the owner's default fill and highlight are restored.
        this.owner.mDefaultHightColor = owner.getDefaultHightColor();
    }

    @Override
    public void setViewDefaultColor() {
        boolean isColorCustom = VGlobalThemeUtils.isApplyGlobalTheme(context);//全局取色是否启用
        // With a global theme, the fill is sampled from a theme bitmap; any exception during
        // decoding or sampling falls back to a colour list chosen by mIsOS4_0.
        if (isColorCustom) {
            // 根据系统版本选择背景色资源
            int colorResId = this.owner.mIsOS4_0 ? R.color.torviria_vclickdrawable_background_rom13_5 : R.color.torviria_vclickdrawable_background_rom15_0;
            try {
                // The bitmap is decoded only while the owner holds none, so later calls reuse the
                // stored one.
                if (this.owner.mGlobalThemeBitmap == null) {
                    this.owner.mGlobalThemeBitmap = BitmapFactory.decodeResource(this.owner.mContext.getResources(), VGlobalThemeUtils.getGlobalIdentifier(this.owner.mContext, R.color.torviria_vclickdrawable_background_rom13_5, true, "vigour_preference_unround_bg_selected_light", "drawable", "vivo"));
                }
                int color = this.owner.getSelectedColorStateList(this.owner.mGlobalThemeBitmap);
                this.owner.setColor(ColorStateList.valueOf(color));
            } catch (Exception e) {
                VLogUtils.e("vclickdrawable_6.0.0.5", "vigour_preference_unround_light not found:", e);
                this.owner.setColor(VResUtils.getColorStateList(this.context, VGlobalThemeUtils.getGlobalIdentifier(this.context, colorResId, true, "vigour_color_list_selector_background")));
            }
        } else {
            // A clicked-background resource takes priority over the default colour list, and a
            // resource id of 0 means none is set.
            if (this.owner.mClickedBackgroundColorResId != 0) {
                int color = VResUtils.getColor(this.context, this.owner.mClickedBackgroundColorResId);
                this.owner.setColor(ColorStateList.valueOf(color != 0 ? color : this.owner.mClickedBackgroundColorResId));
            } else {
                this.owner.setColor(this.owner.mDefaultColorList);
            }
        }
        // The highlight is reset to the owner's default on every path; the Rom14 callbacks then
        // overwrite it with their palette-based value.
        this.owner.mDefaultHightColor = owner.getDefaultHightColor();
    }
}
