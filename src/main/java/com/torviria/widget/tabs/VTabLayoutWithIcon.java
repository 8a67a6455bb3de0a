/*
 * Wraps a VTabLayout and a row of up to three icon buttons in a RelativeLayout whose background is
 * a layered drawable holding a fill colour and a divider stroke, with blur handled through
 * VBlurUtils. The constructor resolves every resource through a ContextBridge, then initView
 * places the tab layout at the start and a horizontal LinearLayout of icons at the end, aligned to
 * the tab layout's bottom. As the header collapses, setCoordinatorOffsetChanged passes the offset
 * on to the tab layout and scales all three icons by one factor computed from the first icon.
 * Background colour and divider alpha both edit the same LayerDrawable, blur is re-applied on
 * uiMode changes, and on pads each visibility change re-registers the hover targets.
 */
package com.torviria.widget.tabs;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AccessibilityRoleDelegate;

import com.torviria.core.utils.VBlurUtils;
import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.resmap.ResMapManager;
import com.torviria.resmap.bridge.ContextBridge;
import com.vivo.widget.hover.HoverEffect;
import com.vivo.widget.hover.scene.SingleScene;

import app.weather.handler.AccessibilityDelegateWrapper;

import support.ColorBuffer;

import java.util.HashMap;

import app.ui.image.CompositeBridge;

/**
 * VTabWithIcon组件
 */
public class VTabLayoutWithIcon extends RelativeLayout {
    /**
     * Resource and theme source for this view and every child it creates; it must be set before
     * initView runs, because initView reads it throughout.
     */
    public final ContextBridge contextBridge;
    public VTabLayout tabLayout;
    public LinearLayout rightLinearLayout;
    public ImageView firstIconView;// 三个功能按钮
    public ImageView secondIconView;
    public ImageView thirdIconView;
    public boolean collapsingTabLayout;
    public int uiMode;
    /**
     * Stays at 10 until initView copies the real value from the tab layout; 10 picks the
     * large-title widths and the end margin of the icon row.
     */
    public int tabLayoutType = 10;
    /**
     * Snapshot of the configuration, compared in onConfigurationChanged to detect a change.
     */
    public int orientation;
    /**
     * Icon width in pixels when not collapsed, and the reference width for the scale factor in
     * setCoordinatorOffsetChanged.
     */
    public float expandIconWidth;//大标题不折叠图标的宽
    public float collapseIconWidth;//折叠图标的宽
    public boolean globalThemeApplied = false;
    public int backgroundColorResId;
    public int backgroundDrawableResId;
    public float dividerHeight = 0;
    public boolean blurEnabled = false;
    public int dividerColorResId;
    public final boolean showDivider = true;
    public long lastUpdateTime = 0;

    public VTabLayoutWithIcon(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VTabLayoutWithIcon(Context context, AttributeSet attrs, int defStyleAttr_1) {
        super(context, attrs, defStyleAttr_1);
        // Blur starts out on only if the device supports it and the global view-blur switch is
        // also on.
        blurEnabled = VBlurUtils.isTorviRiaSupportBlur(getContext()) && VBlurUtils.getGlobalViewBlurEnabled();
        new HashMap<>();
        new HashMap<>();
        new HashMap<>();
        // Both the bridge and the theme flag have to exist before initView, which uses them for
        // resources and for the divider colour lookup.
        contextBridge = ResMapManager.byRomVer(context);
        globalThemeApplied = VGlobalThemeUtils.isApplyGlobalTheme(contextBridge);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        int styleId = R.style.Vigour_Widget_VTabLayout_Title;
        boolean isDomesticVersion = VRomVersionUtils.isOverSeas();
        // Everything is built only when attrs is non-null; otherwise tabLayout, rightLinearLayout
        // and the three icons stay null.
        if (attrs != null) {
            // 获取设置的style属性
            styleId = attrs.getAttributeResourceValue(null, "style", R.style.Vigour_Widget_VTabLayout_Title);
            orientation = contextBridge.getResources().getConfiguration().orientation;
            tabLayout = new VTabLayout(contextBridge, null, 0, styleId);
            tabLayout.setId(R.id.vigour_tabLayout);
            // The container is hidden from accessibility so that the tab layout and the icons are
            // reached as separate nodes, with the tab layout visited before this view.
            this.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
            tabLayout.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_YES);
            VViewUtils.setAccessibilityTraversalBefore(tabLayout, this);
            collapsingTabLayout = tabLayout.collapsingTabLayout;
            tabLayoutType = tabLayout.getTabLayoutType();
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d("VTabLayoutWithIcon", "initView isCollapsingTabLayout:" + collapsingTabLayout + ", mTabLayoutType:" + tabLayoutType);
            }
            RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            contentParams.addRule(RelativeLayout.ALIGN_PARENT_START);
            // The inner tab layout is stripped of its own colour, blur and background so that only
            // this container paints the shared background.
            tabLayout.setBackgroundColorResId(0);
            tabLayout.setFollowSystemBackgroundColor(false);
            tabLayout.setBlurEnable(false);
            tabLayout.setBackground(null);
            // This LayerDrawable is used as a template whenever the current background is not yet
            // a LayerDrawable.
            backgroundDrawableResId = VRomVersionUtils.isAarOverSeas() ? R.drawable.torviria_vtablayout_background_vos5_0 : R.drawable.torviria_vtablayout_background_rom13_0;
            dividerHeight = VResUtils.getDimensionPixelSize(contextBridge, VDeviceUtils.isPad() ? R.dimen.torviria_vtablayout_divider_height_pad_rom15_0 : R.dimen.torviria_vtablayout_divider_height_rom13_5);
            dividerColorResId = VGlobalThemeUtils.getGlobalIdentifier(contextBridge, R.color.torviria_vtablayout_divider_color_rom13_0, globalThemeApplied, "vigour_tmbsel_text_color_light", "color", "vivo");
            // contentParams is still edited after this call (START_OF below); the view keeps a
            // reference to the same params object, so the rule applies on the next layout.
            addView(tabLayout, contentParams);
            uiMode = contextBridge.getResources().getConfiguration().uiMode;
            backgroundColorResId = tabLayout.cardStyle ? R.color.torviria_vtablayout_bg_card_color_rom13_0 : R.color.torviria_vtablayout_bg_color_rom13_0;
            // 初始化大小
            int tabLayoutHeight = VResUtils.dp2Px(orientation == Configuration.ORIENTATION_LANDSCAPE ? tabLayout.landscapeHeight : tabLayout.defaultHeight);
            // Full row height in pixels; for example, a 56 dp height at density 3.0 is 168 px, and
            // with 8 px of padding above and below it gives 184 px.
            int tabLayoutMainHeight = tabLayout.getPaddingTop() + tabLayoutHeight + tabLayout.getPaddingBottom();
            VResUtils.getDimensionPixelSize(contextBridge, VRomVersionUtils.isOverSeas() ? R.dimen.torviria_vtablayout_title_tab_padding_start_end_vos7_0 : R.dimen.torviria_vtablayout_title_tab_padding_start_end_rom16_0);
            int paddingEnd = VResUtils.getDimensionPixelSize(contextBridge, R.dimen.torviria_vtablayout_icon_padding_start_end_landscape);
            // For non-10 types both widths come from the same dimension, so in
            // setCoordinatorOffsetChanged the width never changes and the scale stays 1.0.
            if (tabLayoutType != 10) {
                expandIconWidth = VResUtils.getDimensionPixelOffset(contextBridge, R.dimen.torviria_vtablayout_sub_icon_width_rom16_0);
                collapseIconWidth = VResUtils.getDimensionPixelOffset(contextBridge, R.dimen.torviria_vtablayout_sub_icon_width_rom16_0);
            } else {
                expandIconWidth = VResUtils.getDimensionPixelOffset(contextBridge, isDomesticVersion ? R.dimen.torviria_vtablayout_expand_icon_width_vos7_0 : R.dimen.torviria_vtablayout_expand_icon_width_rom16_0);
                collapseIconWidth = VResUtils.getDimensionPixelOffset(contextBridge, isDomesticVersion ? R.dimen.torviria_vtablayout_collapse_icon_width_vos7_0 : R.dimen.torviria_vtablayout_collapse_icon_width_rom16_0);
            }
            VResUtils.getDimensionPixelSize(contextBridge, R.dimen.torviria_vtablayout_first_icon_padding_end);
            VResUtils.getDimensionPixelSize(contextBridge, R.dimen.torviria_vtablayout_first_icon_padding_end_landscape);
            rightLinearLayout = new LinearLayout(contextBridge);
            rightLinearLayout.setId(R.id.right_linear_layout);
            rightLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
            // The row height is taken before the override below, so only the icons get the
            // coordinator main height.
            RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, tabLayoutMainHeight);
            if (tabLayout.getTabLayoutType() == 10) {
                rightParams.rightMargin = paddingEnd;
            }
            rightLinearLayout.setGravity(VRomVersionUtils.isDomesticStyle16(contextBridge) ? Gravity.BOTTOM : Gravity.CENTER_VERTICAL);
            // The tab layout ends where the icon row starts, so the tabs never sit under the
            // icons.
            contentParams.addRule(RelativeLayout.START_OF, rightLinearLayout.getId());
            if (VRomVersionUtils.isDomesticStyle16(contextBridge) && tabLayoutType == 10) {
                // In the domestic style-16 large-title case the icons are sized to this dimension
                // rather than to the padded tab height.
                tabLayoutMainHeight = VResUtils.getDimensionPixelSize(contextBridge, R.dimen.torviria_vtablayout_coordinator_main_height_rom16_0);
            }

            VResUtils.getColor(contextBridge, R.color.torviria_vtablayout_icon_fill_color_rom16_0);
            firstIconView = new ImageView(contextBridge);
            VViewUtils.setClickAnimByTouchListener(firstIconView);
            firstIconView.setScaleType(ImageView.ScaleType.CENTER);
            firstIconView.setId(R.id.vigour_first_icon);
            firstIconView.setVisibility(GONE);
            // Every icon is sized to expandIconWidth at first; collapsing changes only their scale
            // and leaves these params as they are.
            RelativeLayout.LayoutParams firstIconViewLp = new RelativeLayout.LayoutParams((int) expandIconWidth, tabLayoutMainHeight);
            secondIconView = new ImageView(contextBridge);
            VViewUtils.setClickAnimByTouchListener(secondIconView);
            secondIconView.setId(R.id.vigour_second_icon);
            secondIconView.setScaleType(ImageView.ScaleType.CENTER);
            secondIconView.setVisibility(GONE);
            RelativeLayout.LayoutParams secondIconViewLp = new RelativeLayout.LayoutParams((int) expandIconWidth, tabLayoutMainHeight);

            thirdIconView = new ImageView(contextBridge);
            VViewUtils.setClickAnimByTouchListener(thirdIconView);
            thirdIconView.setId(R.id.vigour_third_icon);
            thirdIconView.setScaleType(ImageView.ScaleType.CENTER);
            thirdIconView.setVisibility(GONE);
            RelativeLayout.LayoutParams thirdIconViewLp = new RelativeLayout.LayoutParams((int) expandIconWidth, tabLayoutMainHeight);

            // Added third, second, first, so in the horizontal row the first icon ends up at the
            // end.
            rightLinearLayout.addView(thirdIconView, thirdIconViewLp);
            rightLinearLayout.addView(secondIconView, secondIconViewLp);
            rightLinearLayout.addView(firstIconView, firstIconViewLp);

            VViewUtils.setAccessibilityTraversalBefore(rightLinearLayout, this);
            firstIconView.setFocusable(true);
            secondIconView.setFocusable(true);
            thirdIconView.setFocusable(true);
            rightParams.addRule(RelativeLayout.ALIGN_PARENT_END);
            // The icon row is pinned to the parent's end and shares its bottom edge with the tab
            // layout.
            rightParams.addRule(ALIGN_BOTTOM, tabLayout.getId());
            addView(rightLinearLayout, rightParams);

            // 无障碍设置
            firstIconView.setAccessibilityDelegate(new AccessibilityRoleDelegate(this, 4));
            secondIconView.setAccessibilityDelegate(new AccessibilityRoleDelegate(this, 4));
            thirdIconView.setAccessibilityDelegate(new AccessibilityRoleDelegate(this, 4));
            tabLayout.setAccessibilityDelegate(new AccessibilityDelegateWrapper(this, 2, tabLayout));
            // The hoverEffect field is still null at this point in construction, so null is passed
            // until setHoverEffect is called.
            tabLayout.setHoverEffect(hoverEffect);
            // Applies the initial blur state; this also builds the blur bridge for this view.
            setBlurEnable(blurEnabled);
        }
    }

    /**
     * NOTE: 得到第一个小图标view
     */
    public ImageView getFirstIconView() {
        return firstIconView;
    }

    /**
     * 该接口已作废
     *
     * @deprecated 始终返回null
     */
    @Deprecated
    public View getMaskView() {
        return null;
    }

    /**
     * NOTE: 得到第二个小图标view
     */
    public ImageView getSecondIconView() {
        return secondIconView;
    }

    /**
     * NOTE: 得到第三个小图标view
     */
    public ImageView getThirdIconView() {
        return thirdIconView;
    }

    /**
     * NOTE: 得到tabLayout
     */
    public VTabLayout getVTabLayout() {
        return tabLayout;
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Orientation is only recorded here; sizes computed in initView are not recalculated.
        if (orientation != newConfig.orientation) {
            orientation = newConfig.orientation;
        }
        // A uiMode change (for example a night-mode switch) re-applies blur so that the material
        // follows the new theme; the new uiMode is stored last so that the next comparison uses
        // it.
        if (uiMode != newConfig.uiMode) {
            setBlurEnable(blurEnabled);
            VResUtils.getColor(contextBridge, R.color.torviria_vtablayout_icon_fill_color_rom16_0);
            if (firstIconView != null) {
                firstIconView.getVisibility();
            }
            if (secondIconView != null) {
                secondIconView.getVisibility();
            }
            if (thirdIconView != null) {
                thirdIconView.getVisibility();
            }
            uiMode = newConfig.uiMode;
        }
    }

    /**
     * NOTE: 设置背景色id
     *
     * @param backgroundColorResId 背景色id
     */
    public void setBackgroundColorResId(int backgroundColorResId) {
        // The id is always stored, but the colour is painted only when no global theme is applied
        // and blur is off; otherwise the theme or the blur material supplies the background.
        this.backgroundColorResId = backgroundColorResId;
        if (!globalThemeApplied && !blurEnabled) {
            int backgroundColor = VResUtils.getColor(contextBridge, backgroundColorResId);
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d("VTabLayoutWithIcon", "setBackgroundColorResId color: #" + Integer.toHexString(backgroundColor));
            }
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d("VTabLayoutWithIcon", "updateBackgroundDrawableColor: #" + Integer.toHexString(backgroundColor));
            }
            LayerDrawable layerDrawable;
            Drawable backgroundDrawable = getBackground();
            // The current LayerDrawable is reused so that a divider stroke already set by
            // setDividerAlpha is kept; a new one is inflated from the template only the first
            // time.
            if (backgroundDrawable instanceof LayerDrawable) {
                layerDrawable = (LayerDrawable) backgroundDrawable;
            } else {
                layerDrawable = (LayerDrawable) VResUtils.getDrawable(contextBridge, backgroundDrawableResId);
            }
            // Precondition: the drawable must hold a GradientDrawable layer with this id, because
            // both casts are unchecked.
            GradientDrawable gradientDrawable = (GradientDrawable) layerDrawable.findDrawableByLayerId(R.id.vtablayout_background_drawable);
            gradientDrawable.setColor(backgroundColor);
            setBackground(layerDrawable);
        }
    }

    /**
     * NOTE: 设置毛玻璃背景透明度
     */
    public void setBlurAlpha(float blurAlpha) {
        // The divider fades together with the blur material, because the same alpha is passed to
        // both.
        VBlurUtils.setMaterialAlpha(this, blurAlpha);
        setDividerAlpha(blurAlpha);
    }

    /**
     * NOTE: 设置是否启用毛玻璃背景
     */
    public void setBlurEnable(boolean blurEnable) {
        this.blurEnabled = blurEnable;
        // The numeric arguments here and in setBlurEffect are passed through unchanged to the blur
        // helpers.
        CompositeBridge compositeBridge = new CompositeBridge(this, 15);
        VBlurUtils.setBlurEffect(this, 2, false, blurEnabled, globalThemeApplied, false, 1, compositeBridge);
    }

    /**
     * NOTE: 设置是否启用毛玻璃背景
     *
     * @param blurEnabled 是否启用毛玻璃背景
     */
    public void setBlurEnabled(boolean blurEnabled) {
        // Alias that delegates to setBlurEnable.
        setBlurEnable(blurEnabled);
    }

    /**
     * NOTE: 设置卡片样式
     *
     * @param isCardStyle 是否为卡片样式
     */
    public void setCardStyle(boolean isCardStyle) {
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d("VTabLayoutWithIcon", "setCardStyle:" + isCardStyle);
        }
        // The colour is picked from the tab layout's cardStyle after the call, so it follows
        // whatever state the tab layout actually ended up in.
        tabLayout.setCardStyle(isCardStyle);
        int bgColorResId = tabLayout.cardStyle
                ? R.color.torviria_vtablayout_bg_card_color_rom13_0 : R.color.torviria_vtablayout_bg_color_rom13_0;
        backgroundColorResId = bgColorResId;
        setBackgroundColorResId(bgColorResId);
    }

    public void setCoordinatorOffsetChanged(float offset) {
        // Does nothing unless the tab layout reported itself as collapsing when this view was
        // built.
        if (!collapsingTabLayout) {
            VLogUtils.d("VTabLayoutWithIcon", "setCoordinatorOffsetChanged isCollapsingTabLayout = false");
            return;
        }
        if (tabLayout == null) {
            return;
        }
        tabLayout.setCoordinatorOffsetChanged(offset);
        final double offsetPercentage = offset;

        if (firstIconView == null) {
            VLogUtils.e("IconAnimation", "ImageView is null. Aborting update.");
            return;
        }
        // Linear width in the offset, clamped to [collapseIconWidth, expandIconWidth]: with 48 and
        // 36, an offset of -0.5 gives 48 + 12 × -0.5 = 42, while an offset of 0.5 gives 54, which
        // is clamped to 48.
        float currentWidth = expandIconWidth + (float) ((expandIconWidth - collapseIconWidth) * offsetPercentage);
        if (currentWidth < collapseIconWidth) {
            currentWidth = collapseIconWidth;
        } else if (currentWidth > expandIconWidth) {
            currentWidth = expandIconWidth;
        }
        // Truncated before the scale is computed, so 42.7 becomes 42 and the scale becomes 42 / 48
        // = 0.875.
        int targetIconWidth = (int) currentWidth;
        Drawable drawable = firstIconView.getDrawable();
        if (drawable == null) {
            VLogUtils.w("VTabLayoutWithIcon", "Drawable is null. Cannot update icon.");
            return;
        }
        // Determine the base dimensions for scaling.
        int baseWidth = drawable.getIntrinsicWidth();
        int baseHeight = drawable.getIntrinsicHeight();

        // Fallback: If intrinsic dimensions are invalid (<= 0), use the ImageView's current measured size
        if (baseWidth <= 0 || baseHeight <= 0) {
            baseWidth =  firstIconView.getWidth();
            baseHeight =  firstIconView.getHeight();
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d("VTabLayoutWithIcon", "Intrinsic dimensions invalid, using view dimensions: " + baseWidth + "x" + baseHeight);
            }
            if (baseWidth <= 0 || baseHeight <= 0) {
                VLogUtils.e("VTabLayoutWithIcon", "Both intrinsic and view dimensions are invalid. Aborting update.");
                return;
            }
        }

        // A single factor is applied to all three icons, so they shrink in step even though only
        // the first icon's drawable is checked.
        float scaleFactor = (float) targetIconWidth / expandIconWidth;
        // The pivot is the centre of the icon view, where the drawable is centred. The same pivot
        // is reused for the second and third icons.
        float pivotX = (float) firstIconView.getWidth() / 2.0f;
        float pivotY = (float) firstIconView.getHeight() / 2.0f;
        if (firstIconView != null) {
            firstIconView.setPivotX(pivotX);
            firstIconView.setPivotY(pivotY);
            firstIconView.setScaleX(scaleFactor);
            firstIconView.setScaleY(scaleFactor);
        }
        if (secondIconView != null) {
            secondIconView.setPivotX(pivotX);
            secondIconView.setPivotY(pivotY);
            secondIconView.setScaleX(scaleFactor);
            secondIconView.setScaleY(scaleFactor);
        }
        if (thirdIconView != null) {
            thirdIconView.setPivotX(pivotX);
            thirdIconView.setPivotY(pivotY);
            thirdIconView.setScaleX(scaleFactor);
            thirdIconView.setScaleY(scaleFactor);
        }
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d("VTabLayoutWithIcon", "Scaling: BaseW=" + baseWidth + ", TargetW=" + targetIconWidth + ", Scale=" + scaleFactor);
        }
    }

    /**
     * NOTE: 设置分割线透明度
     *
     * @param dividerAlpha 分割线透明度
     */
    public void setDividerAlpha(float dividerAlpha) {
        // showDivider is final and true, so execution always continues past the check below.
        int dividerColor = VResUtils.getColor(contextBridge, dividerColorResId);
        if (!showDivider) {
            VLogUtils.d("VTabLayoutWithIcon", "isShowDivider is false");
            return;
        }
        LayerDrawable layerDrawable;
        Drawable backgroundDrawable = getBackground();
        if (backgroundDrawable instanceof LayerDrawable) {
            layerDrawable = (LayerDrawable) backgroundDrawable;
        } else {
            // Uses the same template and layer as setBackgroundColorResId, so colour and stroke
            // end up on one drawable whichever method runs first.
            layerDrawable = (LayerDrawable) VResUtils.getDrawable(contextBridge, backgroundDrawableResId);
        }
        GradientDrawable gradientDrawable = (GradientDrawable) layerDrawable.findDrawableByLayerId(R.id.vtablayout_background_drawable);
        // The stroke width is dividerHeight truncated to whole pixels, and its colour is the
        // divider colour with dividerAlpha applied.
        gradientDrawable.setStroke((int) dividerHeight, VViewUtils.colorPlusAlpha(dividerColor, dividerAlpha));
        setBackground(layerDrawable);
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d("VTabLayoutWithIcon", "setDividerAlpha:" + dividerAlpha + " dividerColor:" + Integer.toHexString(VViewUtils.colorPlusAlpha(dividerColor, dividerAlpha)) + " mDividerHeight:" + dividerHeight);
        }
    }

    /**
     * NOTE: 设置divider高度
     *
     * @param dividerHeight divider高度
     */
    public void setDividerHeight(float dividerHeight) {
        // Only stored; the new height appears the next time setDividerAlpha or setBlurAlpha runs.
        this.dividerHeight = dividerHeight;
    }

    /**
     * NOTE: 设置第一个小图标点击事件
     *
     * @param firstIconViewListener 回调
     */
    public void setFirstIconListener(OnClickListener firstIconViewListener) {
        // The three listener setters dereference their icon directly, so the view must have been
        // built with non-null attrs.
        firstIconView.setOnClickListener(firstIconViewListener);
    }

    /**
     * NOTE: 设置第一个小图标是否显示
     *
     * @param firstVisibility view的显示属性
     */
    public void setFirstIconVisible(int firstVisibility) {
        // Acts only on a real change, and then re-registers the icon with hover so that a hidden
        // icon stops being a hover target.
        if (firstIconView.getVisibility() != firstVisibility) {
            firstIconView.setVisibility(firstVisibility);
            updateHoverTarget(firstIconView);
        }
    }

    public HoverEffect hoverEffect;

    /**
     * NOTE: 用于内置机型悬停
     *
     * @param hoverEffect 悬停
     */
    public void setHoverEffect(HoverEffect hoverEffect) {
        // Re-registers all three icons, because icons made visible before this call were skipped
        // while the hover effect was null.
        this.hoverEffect = hoverEffect;
        if (tabLayout != null) {
            tabLayout.setHoverEffect(hoverEffect);
        }
        updateHoverTarget(firstIconView);
        updateHoverTarget(secondIconView);
        updateHoverTarget(thirdIconView);
    }

    public void setMaterialGroupId(int groupId) {
        // Forced background updates are turned off before the group is assigned.
        VBlurUtils.setMaterialForceUpdateBg(this, false);
        VBlurUtils.setMaterialGroupId(this, groupId);
    }

    public void setOnTabButtonClickListener(ColorBuffer listener) {
    }

    /**
     * NOTE: 设置第二个小图标点击事件
     *
     * @param secondIconViewListener 回调
     */
    public void setSecondIconListener(OnClickListener secondIconViewListener) {
        secondIconView.setOnClickListener(secondIconViewListener);
    }

    /**
     * NOTE: 设置第二个小图标是否显示
     *
     * @param secondVisibility view的显示属性
     */
    public void setSecondIconVisible(int secondVisibility) {
        if (secondIconView.getVisibility() != secondVisibility) {
            secondIconView.setVisibility(secondVisibility);
            updateHoverTarget(secondIconView);
        }
    }

    /**
     * NOTE: 设置TabLayout下方padding
     *
     * @param padding tab整体距离bottom的下边距
     */
    public void setTabLayoutPaddingBottom(int padding) {
        // Keeps the other three paddings; the icon row height computed in initView does not follow
        // later padding changes.
        tabLayout.setPadding(tabLayout.getPaddingStart(), tabLayout.getPaddingTop(), tabLayout.getPaddingEnd(), padding);
    }

    /**
     * NOTE: 设置TabLayout上方padding
     *
     * @param padding tab整体距离top的上边距
     */
    public void setTabLayoutPaddingTop(int padding) {
        // Same as the bottom setter, but for the top edge only.
        tabLayout.setPadding(tabLayout.getPaddingStart(), padding, tabLayout.getPaddingEnd(), tabLayout.getPaddingBottom());
    }

    /**
     * NOTE: 设置第三个小图标点击事件
     *
     * @param thirdIconViewListener 回调
     */
    public void setThirdIconIconListener(OnClickListener thirdIconViewListener) {
        thirdIconView.setOnClickListener(thirdIconViewListener);
    }

    /**
     * NOTE: 设置第三个小图标是否显示
     *
     * @param thirdVisibility view的显示属性
     */
    public void setThirdIconVisible(int thirdVisibility) {
        if (thirdIconView.getVisibility() != thirdVisibility) {
            thirdIconView.setVisibility(thirdVisibility);
            updateHoverTarget(thirdIconView);
        }
    }

    /**
     * Hover runs only on pads and only after setHoverEffect has supplied an effect.
     */
    public final void updateHoverTarget(ImageView view) {
        if (!VDeviceUtils.isPad() || hoverEffect == null || view == null) {
            return;
        }
        // Before layout the measured size is 0, so the layout-params size is used instead; a GONE
        // or INVISIBLE icon has its hover targets cleared.
        if (view.getVisibility() == View.VISIBLE) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            int w = view.getWidth();
            if (w < 1 && params.width > 0) {
                w = params.width;
            }
            int h = view.getHeight();
            if (h < 1 && params.height > 0) {
                h = params.height;
            }
            // Pixels are converted to dp using the system density: 144 px at density 3.0 gives 48
            // dp. The smaller side is then used for both hover dimensions.
            int width = Math.round(w / Resources.getSystem().getDisplayMetrics().density);
            int height = Math.round(h / Resources.getSystem().getDisplayMetrics().density);
            if (width >= 1 && height >= 1) {
                int minHoverWidthHeight = Math.min(width, height);
                hoverEffect.addHoverTarget(view, new SingleScene(), minHoverWidthHeight, minHoverWidthHeight, 8);
            } else {
                return;
            }
        } else {
            hoverEffect.clearTargetsByParent(view);
        }
        // Runs after either adding or clearing, so the hover positions match the icon's current
        // state.
        hoverEffect.updateTargetsPosition(view);
    }
}
