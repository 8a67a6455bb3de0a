/*
 * Recolors a list item's title, subtitle, summary, arrow and divider paint when the theme color
 * system calls back. The day and night dynamic paths pick neutral palette tones from
 * VThemeIconUtils, while the default path reads fixed color resources. Each path checks every view
 * for null on its own, so a list item missing some views still has the rest recolored. Apart from
 * the global-theme default case, the arrow is built by giving a locally colored drawable to the
 * image loader as the fallbackDrawable of a tintable symbol request, then showing the loaded
 * drawable.
 */
package com.torviria.widget.listitem;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import app.accessibility.HighTextContrastManager;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VSvgColorUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.vbaseres.token.ColorType;
import com.torviria.vbaseres.token.SymbolType;
import symbol.ImageLoader;
import symbol.ImageRequest;

public final class ListBaseColorCallback implements VThemeIconUtils.ISystemColorRom14 {
    /**
     * Held by reference, so writes such as arrowFillMap and mDefaultArrowColorTintResId change the
     * list item itself.
     */
    public final VListBase listBase;

    public ListBaseColorCallback(VListBase vListBase) {
        this.listBase = vListBase;
    }

    /**
     * Day palette: the title uses neutral tone 10, the subtitle, summary and arrow use tone 70,
     * and the divider paint uses tone 10 at low alpha.
     */
    @Override
    public final void setMyDynamicColor() {
        int i;
        TextView titleView = this.listBase.mTitleView;
        if (titleView != null) {
            titleView.setTextColor(VThemeIconUtils.getMyDynamicColorByType(this.listBase.mContext, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_10));
        }
        TextView subtitleView = this.listBase.mSubtitleView;
        if (subtitleView != null) {
            subtitleView.setTextColor(VThemeIconUtils.getMyDynamicColorByType(this.listBase.mContext, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_70));
        }
        TextView summaryView = this.listBase.mSummaryView;
        if (summaryView != null) {
            summaryView.setTextColor(VThemeIconUtils.getMyDynamicColorByType(this.listBase.mContext, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_70));
        }
        // Under a global theme this is skipped, and the arrow keeps whatever drawable it already
        // shows.
        if (this.listBase.mArrowView != null && !this.listBase.mIsGlobalTheme) {
            VListBase vListBase = this.listBase;
            i = VThemeIconUtils.getMyDynamicColorByType(vListBase.mContext, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_70);
            Drawable drawable = VResUtils.getDrawable(this.listBase.mContext, this.listBase.mDefaultArrowResId);
            // Clearing first leaves ARROW_RIGHT_NORMAL as the only fill entry; when the map is
            // null, the fill step below still runs with the null map.
            if (this.listBase.arrowFillMap != null) {
                this.listBase.arrowFillMap.clear();
                this.listBase.arrowFillMap.put("ARROW_RIGHT_NORMAL", Integer.valueOf(i));
            }
            Drawable vectorDrawableAfterFillColor = VSvgColorUtils.getVectorDrawableAfterFillColor(drawable, this.listBase.arrowFillMap);
            ImageLoader imageLoader = ImageLoader.getInstance();
            ImageRequest request = new ImageRequest();
            request.symbolCode = 1074472;
            request.symbolType = SymbolType.VLISTITEM_ARROW;
            request.colorType = ColorType.ICON_G6;
            request.tintable = true;
            request.autoDarkMode = true;
            request.fallbackDrawable = vectorDrawableAfterFillColor;
            // The loaded drawable is what gets shown; the locally filled one only serves as the
            // request's fallbackDrawable.
            Drawable d = (Drawable) imageLoader.load(this.listBase.mContext, request, false, false);
            // The same arrow color i is applied to the returned drawable through the loader before
            // it goes into the arrow view.
            ImageLoader.getInstance().setSymbolColor(0, i, d);
            this.listBase.mArrowView.setImageDrawable(d);
        }
        if (this.listBase.mPaint != null) {
            VListBase vListBase2 = this.listBase;
            int myDynamicColorByType = VThemeIconUtils.getMyDynamicColorByType(vListBase2.mContext, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_10);
            // Alpha 38 of 255 is about 15% opacity, so the paint draws tone 10 faintly.
            this.listBase.mPaint.setColor(VResUtils.setAlphaComponent(myDynamicColorByType, 38));
        }
    }

    /**
     * Night palette mirrors the day one with other tones: the title uses 90, the subtitle, summary
     * and arrow use 50, and the divider paint uses 90.
     */
    @Override
    public final void setMyDynamicColorNightMode() {
        int i;
        TextView titleView = this.listBase.mTitleView;
        if (titleView != null) {
            titleView.setTextColor(VThemeIconUtils.getMyDynamicColorByType(this.listBase.mContext, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_90));
        }
        TextView subtitleView = this.listBase.mSubtitleView;
        if (subtitleView != null) {
            subtitleView.setTextColor(VThemeIconUtils.getMyDynamicColorByType(this.listBase.mContext, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_50));
        }
        TextView summaryView = this.listBase.mSummaryView;
        if (summaryView != null) {
            summaryView.setTextColor(VThemeIconUtils.getMyDynamicColorByType(this.listBase.mContext, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_50));
        }
        if (this.listBase.mArrowView != null && !this.listBase.mIsGlobalTheme) {
            VListBase vListBase = this.listBase;
            i = VThemeIconUtils.getMyDynamicColorByType(vListBase.mContext, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_50);
            Drawable drawable = VResUtils.getDrawable(this.listBase.mContext, this.listBase.mDefaultArrowResId);
            if (this.listBase.arrowFillMap != null) {
                this.listBase.arrowFillMap.clear();
                this.listBase.arrowFillMap.put("ARROW_RIGHT_NORMAL", Integer.valueOf(i));
            }
            Drawable vectorDrawableAfterFillColor = VSvgColorUtils.getVectorDrawableAfterFillColor(drawable, this.listBase.arrowFillMap);
            ImageLoader imageLoader = ImageLoader.getInstance();
            ImageRequest request = new ImageRequest();
            request.symbolCode = 1074472;
            request.symbolType = SymbolType.VLISTITEM_ARROW;
            request.colorType = ColorType.ICON_G6;
            request.tintable = true;
            request.autoDarkMode = true;
            request.fallbackDrawable = vectorDrawableAfterFillColor;
            Drawable d = (Drawable) imageLoader.load(this.listBase.mContext, request, false, false);
            ImageLoader.getInstance().setSymbolColor(0, i, d);
            this.listBase.mArrowView.setImageDrawable(d);
        }
        if (this.listBase.mPaint != null) {
            VListBase vListBase2 = this.listBase;
            int myDynamicColorByType = VThemeIconUtils.getMyDynamicColorByType(vListBase2.mContext, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_90);
            // Alpha 51 of 255 is 20% opacity, a little stronger than the day value of 38.
            this.listBase.mPaint.setColor(VResUtils.setAlphaComponent(myDynamicColorByType, 51));
        }
    }

    /**
     * Restores resource colors. Any exception is caught and logged, and every step after the
     * failing one is skipped; for example, a bad title resource id leaves the subtitle, summary
     * and arrow unchanged.
     */
    @Override
    public final void setViewDefaultColor() {
        try {
            TextView titleView = this.listBase.mTitleView;
            // The title and subtitle are skipped when their resource id is -1.
            if (!(titleView == null || this.listBase.mDefaultTitleResId == -1)) {
                this.listBase.mTitleView.setTextColor(this.listBase.mContext.getResources().getColor(this.listBase.mDefaultTitleResId));
            }
            TextView subtitleView = this.listBase.mSubtitleView;
            if (!(subtitleView == null || this.listBase.mDefaultSubTitleResId == -1)) {
                this.listBase.mSubtitleView.setTextColor(this.listBase.mContext.getResources().getColor(this.listBase.mDefaultSubTitleResId));
            }
            TextView summaryView = this.listBase.mSummaryView;
            // Unlike the title and subtitle, the summary is skipped when its id is 0, not -1.
            if (!(summaryView == null || this.listBase.mDefaultSummaryResId == 0)) {
                this.listBase.mSummaryView.setTextColor(this.listBase.mContext.getResources().getColor(this.listBase.mDefaultSummaryResId));
            }
            // A hidden or gone arrow is left untouched.
            if (this.listBase.mArrowView != null && this.listBase.mArrowView.getVisibility() == View.VISIBLE) {
                Drawable drawable = VResUtils.getDrawable(this.listBase.mContext, this.listBase.mDefaultArrowResId);
                boolean isHighTextContrastOpen = HighTextContrastManager.getInstance().isHighTextContrastOpen(this.listBase.mContext);
                int i;
                VListBase vListBase = this.listBase;
                // The accessibility arrow color is chosen only when both the isVOS70 flag and high
                // text contrast are on; every other combination gets the rom13 color.
                if (vListBase.isVOS70 && isHighTextContrastOpen) {
                    i = R.color.torviria_vlistitem_arrow_color_accessbility_vos7_0;
                } else {
                    i = R.color.torviria_vlistitem_arrow_color_rom13_0;
                }
                // The id is stored on the list item first, because the tint and fill steps below
                // read it from there.
                vListBase.mDefaultArrowColorTintResId = i;
                VListBase vListBase2 = this.listBase;
                // Under a global theme, the plain drawable is shown with no tint and no loader
                // request.
                if (!vListBase2.mIsGlobalTheme) {
                    VListBase vListBase3 = this.listBase;
                    if (!vListBase3.isVOS70) {
                        // SRC_IN keeps the arrow's shape and replaces its pixels with the tint
                        // color.
                        Drawable tintedDrawable = VViewUtils.tintDrawableColor(drawable, ColorStateList.valueOf(VResUtils.getColor(this.listBase.mContext, this.listBase.mDefaultArrowColorTintResId)), PorterDuff.Mode.SRC_IN);
                        ImageLoader imageLoader = ImageLoader.getInstance();
                        ImageRequest request = new ImageRequest();
                        request.symbolCode = 1074472;
                        request.symbolType = SymbolType.VLISTITEM_ARROW;
                        request.colorType = ColorType.ICON_G6;
                        request.tintable = true;
                        request.autoDarkMode = true;
                        request.fallbackDrawable = tintedDrawable;
                        this.listBase.mArrowView.setImageDrawable((Drawable) imageLoader.load(this.listBase.mContext, request, false, false));
                    } else {
                        // The isVOS70 path fills the vector by key instead of tinting it.
                        if (vListBase2.arrowFillMap != null) {
                            this.listBase.arrowFillMap.clear();
                            this.listBase.arrowFillMap.put("ARROW_RIGHT_NORMAL", Integer.valueOf(this.listBase.mContext.getResources().getColor(this.listBase.mDefaultArrowColorTintResId)));
                        }
                        Drawable vectorDrawableAfterFillColor = VSvgColorUtils.getVectorDrawableAfterFillColor(drawable, this.listBase.arrowFillMap);
                        ImageLoader imageLoader = ImageLoader.getInstance();
                        ImageRequest request = new ImageRequest();
                        request.symbolCode = 1074472;
                        request.symbolType = SymbolType.VLISTITEM_ARROW;
                        request.colorType = ColorType.ICON_G6;
                        request.tintable = true;
                        request.autoDarkMode = true;
                        request.fallbackDrawable = vectorDrawableAfterFillColor;
                        Drawable d = (Drawable) imageLoader.load(this.listBase.mContext, request, false, false);
                        // With high contrast on, the loaded drawable is forced to the
                        // accessibility color, which matches the tint resource chosen above on
                        // this path.
                        if (isHighTextContrastOpen) {
                            ImageLoader.getInstance().setSymbolColor(0, this.listBase.mContext.getResources().getColor(R.color.torviria_vlistitem_arrow_color_accessbility_vos7_0), d);
                        }
                        this.listBase.mArrowView.setImageDrawable(d);
                    }
                } else {
                    vListBase2.mArrowView.setImageDrawable(drawable);
                }
            }
        } catch (Exception e) {
            VLogUtils.d("vlistitem_6.0.1.12", "setViewDefaultColor failed");
        }
    }
}
