/*
 * VListContent is a list row that places an optional icon, title, subtitle, badge, summary and one
 * trailing widget (arrow, switch or custom view) itself instead of relying on a stock layout. When
 * isDomesticStyle is false, the constructor builds a VListContentCompatEx, and most methods
 * forward to it and return. Otherwise onMeasure measures the visible children and computes the
 * width left for text with calcAvailableWidth. It then splits that width between the title side
 * and the summary with allocationSpace, and sets padding and minimum height in adjustHeight.
 * onLayout places the children from the edges inward, in an order where later children read the
 * bounds of earlier ones. Child views are created lazily, start GONE, and share one
 * ClickSelectorDrawable background that the selector methods create and later recolour.
 */
package com.torviria.widget.listitem;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VStringUtils;
import com.torviria.core.utils.VTextUtils;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.vbaseres.token.ColorType;
import com.torviria.vbaseres.token.SymbolType;
import com.torviria.widget.vclickdrawable.ClickSelectorDrawable;

import symbol.ImageLoader;
import symbol.ImageRequest;

import java.util.Locale;

public class VListContent extends VListBase {
    /**
     * Icon sizes in dp. setIconSize and setSymbolIconSize take sizes in this unit and turn them
     * into pixels with VResUtils.dp2Px before applying them.
     */
    public static final int ICON_SIZE_24 = 24;
    public static final int ICON_SIZE_28 = 28;
    public static final int ICON_SIZE_30 = 30;
    public static final int ICON_SIZE_36 = 36;
    public static final int ICON_SIZE_48 = 48;
    public static final int ICON_SIZE_64 = 64;
    /** 副标题与标题间的距离 */
    private int mTitleSubtitleFontPadding = 0;

    /**
     * Pixel sizes read once in the constructor and consumed only by adjustHeight. The two paddings
     * become the top and bottom padding: the 12 variant when text wraps, the single-line one for
     * rows that stay on one line. The three heights are the starting minimum heights for
     * title-plus-subtitle rows, one-line rows without an icon, and one-line rows with an icon.
     */
    private int mMULTI_LINE_PADDING_12;
    private int mSINGLE_LINE_PADDING;
    private int mSINGLE_LINE_HEIGHT;
    private int mSINGLE_LINE_WITH_ICON_HEIGHT_50;
    private int mMULTI_LINE_HEIGHT;

    /**
     * Passed as paddingTop to layoutChild for the arrow only. Because of how layoutChild centres,
     * this moves the arrow down by half this value compared with the other trailing widgets.
     */
    private int mArrowPaddingTop;

    /** 是否不调整item的高度 */
    private boolean mDisableHeightAdjust = false;
    /** 固定高度，当不调整高度的时候使用 */
    private int mFixedItemHeight = 0;


    /** True if it disables the padding top and padding bottom. */
    private boolean mDisablePaddingTopAndBottom = false;

    /** True if it disables the min height. */
    private boolean mDisableMinHeight = false;

    /**
     * Created by whichever of showListItemSelector or the card selector methods runs first, then
     * reused by both and set as the background each time. onConfigurationChanged recolours it and
     * onVisibilityChanged refreshes its active state, so replacing it elsewhere would lose those
     * updates.
     */
    private ClickSelectorDrawable mVListItemSelectorDrawable;
    /** 是否显示波纹点击效果, 默认显示 */
    private boolean mIsSelectable = true;
    /**
     * Colour resource ids remembered by the three-argument showCardListItemSelector, so that
     * onConfigurationChanged can resolve them again after a UI mode change. Both stay 0 until that
     * method runs.
     */
    private int mSelectorClickColorResId = 0;
    private int mSelectorCardColorResId = 0;
    /**
     * Card corner radius read in initView. updateFillet applies a system fillet radius only while
     * mDefaultCardRadius still equals this value, so a radius set elsewhere is not overwritten.
     */
    private float mDefaultCardRadiusConstant;
    /**
     * Language seen at construction or at the last configuration change. onConfigurationChanged
     * re-adjusts line spacing only when the new language differs from this one.
     */
    private String lastLanguage;

    /**
     * Set from isOS6_0 in the constructor. It switches allocationSpace to its first algorithm,
     * leaves the badge width out of calcAvailableWidth, and skips the custom-widget overlap check
     * in layoutSubtitleView.
     */
    private boolean isOS60 = false;

    /**
     * Uses -1 as the autoSize argument of the two-argument overload.
     */
    public void setSymbolIconSize(int dpSize) {
        setSymbolIconSize(dpSize, -1);
    }

    /**
     * Card selector with -1 for both colour resource ids; the current mIsSelectable is passed on
     * by the two-argument overload.
     */
    @Override
    public void showCardListItemSelector() {
        if (!isDomesticStyle(mContext)) {
            mVListContentCompatEx.showCardListItemSelector();
            return;
        }
        showCardListItemSelector(-1, -1);
    }

    /**
     * Plain, non-card selector. A non-selectable row gets no background at all rather than an
     * inactive selector.
     */
    @Override
    public void showListItemSelector() {
        if (!isDomesticStyle(mContext)) {
            mVListContentCompatEx.showListItemSelector();
            return;
        }
        if (mIsSelectable) {
            showListItemSelector(-1);
        } else {
            setBackground(null);
        }
    }

    /**
     * The shorter constructors pass null attributes and zero style ids down to the four-argument
     * constructor, which does all the setup.
     */
    public VListContent(Context context) {
        this(context, null);
    }

    /**
     * 设置item的symbol图标大小
     *
     * @param dpSize 指定大小
     * @param autoSize 当TextView需要设置该字段，并且TextView的宽高是WRAP_CONTENT时，视图的宽高会自动适配字体的大小
     */
    public void setSymbolIconSize(int dpSize, int autoSize) {
        // The compat path receives only dpSize, so autoSize has no effect there.
        if (!isDomesticStyle(mContext)) {
            mVListContentCompatEx.setIconSize(dpSize);
            return;
        }
        // Creates the icon view if it does not exist yet, so the size can be set before any icon
        // drawable.
        addIconView();
        if(mIconView != null) {
            // The size is converted to pixels and used for both width and height, so the icon box
            // is always square; FIT_CENTER then scales the drawable inside that box.
            int mIconSize = VResUtils.dp2Px(dpSize);
            com.torviria.core.utils.VViewUtils.viewAutoSize(mIconView, mIconSize, mIconSize, autoSize);
            mIconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
    }

    public VListContent(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VListContent(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * All attribute parsing happens here, and only for the domestic style.
     */
    public VListContent(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // The compat object is also stored in the base-class field mVListBaseCompatEX, and the
        // constructor returns before any attribute is read; the compat constructor receives the
        // same attrs and style ids.
        if (!isDomesticStyle(context)) {
            mVListContentCompatEx = new VListContentCompatEx(context, attrs, defStyleAttr, defStyleRes, this);
            mVListBaseCompatEX = mVListContentCompatEx;
            return;
        }
        // The dimensions below are read once. sIsPad picks the pad variants for the single-line
        // padding, single-line height and multi-line height.
        isOS60 = isOS6_0(mContext);
        mMULTI_LINE_PADDING_12 = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vlistitem_content_muliline_padding_rom13_5);
        mSINGLE_LINE_PADDING = VResUtils.getDimensionPixelSize(context, sIsPad ?
                R.dimen.torviria_vlistitem_content_singleline_pad_padding_rom13_5 : R.dimen.torviria_vlistitem_content_singleline_padding_rom13_5);
        mSINGLE_LINE_HEIGHT = VResUtils.getDimensionPixelSize(context, sIsPad ?
                R.dimen.torviria_vlistitem_content_singleline_pad_min_height_rom13_5 : R.dimen.torviria_vlistitem_content_singleline_min_height_rom13_5);
        mSINGLE_LINE_WITH_ICON_HEIGHT_50 = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vlistitem_content_singleline_with_icon_min_height_rom13_5);
        mMULTI_LINE_HEIGHT = VResUtils.getDimensionPixelSize(context, sIsPad ?
                R.dimen.torviria_vlistitem_content_multiline_pad_min_height_rom13_5 : R.dimen.torviria_vlistitem_content_multiline_min_height_rom13_5);
        mTitleSubtitleFontPadding = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vlistitem_title_subtitle_font_padding_rom13_5);
        // Records the starting language for the comparison in onConfigurationChanged.
        lastLanguage = Locale.getDefault().getLanguage();
        mArrowPaddingTop = VResUtils.getDimensionPixelSize(mContext, R.dimen.torviria_vlistitem_content_arrow_padding_top);
        // Attributes are applied in a fixed order: icon, icon size, title, subtitle, badge,
        // summary, widget type, selector, selector colour, card style and native id. Later steps
        // can override earlier ones; for example a card style replaces the background set by the
        // selector attribute.
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.VListContent, defStyleAttr, 0);
        //初始化icon
        int iconStyle = R.styleable.VListContent_icon;
        // Each attribute is applied only when present, so a missing attribute leaves the view as
        // initView and the defaults made it.
        if (a.hasValue(iconStyle)) {
            int resourceId = a.getResourceId(iconStyle, 0);
            Drawable drawable = VResUtils.getDrawable(mContext, resourceId);
            setIcon(drawable);
        }
        //初始化icon的大小的样式
        int iconSizeStyle = R.styleable.VListContent_icon_size;
        // icon_size is read as a plain dp integer.
        if (a.hasValue(iconSizeStyle)) {
            int iconSizeId = a.getInt(iconSizeStyle, -1);
            // Zero, negative or missing sizes (default -1) are ignored, so the icon keeps its
            // default layout params.
            if (iconSizeId > 0) {
                setIconSize(iconSizeId);
            }
        }
        //初始化title
        int titleStyle = R.styleable.VListContent_title;
        if (a.hasValue(titleStyle)) {
            CharSequence title = a.getText(titleStyle);
            setTitle(title);
        }
        //初始化副标题subtitle
        int subTitleStyle = R.styleable.VListContent_subtitle;
        if (a.hasValue(subTitleStyle)) {
            CharSequence subtitleStr = a.getText(subTitleStyle);
            setSubtitle(subtitleStr);
        }
        //初始化是否显示角标
        setBadgeVisible(a.getBoolean(R.styleable.VListContent_showBadge, false));
        //初始化summary
        int summaryStyle = R.styleable.VListContent_summary;
        if (a.hasValue(summaryStyle)) {
            CharSequence summary = a.getText(summaryStyle);
            setSummary(summary);
        }
        //初始化控件类型
        int mWidgetTypeStyle = R.styleable.VListContent_contentWidgetType;
        if (a.hasValue(mWidgetTypeStyle)) {
            // A missing value is taken as widget type 1.
            int widgetType = a.getInt(mWidgetTypeStyle, 1);
            // Type 4 needs widgetLayout as well. Without it setWidgetType is not called at all, so
            // no trailing widget is set up. Any other type is passed on alone.
            if (widgetType == 4) {
                int StyleIndex = R.styleable.VListContent_widgetLayout;
                if (a.hasValue(StyleIndex)) {
                    setWidgetType(widgetType, a.getResourceId((StyleIndex), 0));
                }
            } else {
                setWidgetType(widgetType);
            }
        }
        //初始化是否显示水波
        int mShowItemSelectStyle = R.styleable.VListContent_showItemSelector;
        // When the attribute is present it overwrites the default true of mIsSelectable. A false
        // value only disables later selector calls here and does not clear an existing background.
        if (a.hasValue(mShowItemSelectStyle)) {
            mIsSelectable = a.getBoolean(mShowItemSelectStyle, false);
            if (mIsSelectable) {
                showListItemSelector();
            }
        }
        int mShowItemSelectColorStyle = R.styleable.VListContent_showItemSelectorColor;
        // The attribute is read as a colour value and handed to showListItemSelector, which passes
        // it to ClickSelectorDrawable or ColorStateList.valueOf. -1 there means no custom colour.
        if (a.hasValue(mShowItemSelectColorStyle)) {
            //初始化水波颜色
            int itemSelectBackgroundColor = a.getColor(mShowItemSelectColorStyle, -1);
            showListItemSelector(itemSelectBackgroundColor);
        }
        int cardStyle = R.styleable.VListContent_vlistitem_card_style;
        // Card style 0 means no card, so nothing changes. Any other value hides the divider line
        // before setCardStyle runs.
        if (a.hasValue(cardStyle)) {
            int cardStyleIndex = a.getInt(cardStyle, 0);
            //设置此属性要关闭分割线
            if (cardStyleIndex != 0) {
                mShowDividerLine = false;
                setCardStyle(cardStyleIndex);
            }

        }
        int nativeIdStyle = R.styleable.VListContent_isNativeId;
        if (a.hasValue(nativeIdStyle)) {
            // setNativeId(true) also renames title and summary views that already exist. Views
            // created later read mNativeId themselves.
            mNativeId = a.getBoolean(nativeIdStyle, false);
            if (mNativeId) setNativeId(true);
        }
        // The TypedArray is released only after every attribute has been read.
        a.recycle();

    }

    /**
     * 卡片的样式, 可设置卡片的点击和选中背景色
     *
     * @param mSelectorClickColorResId 卡片的点击水波颜色
     * @param mSelectorCardColorResId 卡片的背景颜色
     */
    @Override
    public void showCardListItemSelector(int mSelectorClickColorResId, int mSelectorCardColorResId) {
        // Delegates with the current mIsSelectable so the card selector keeps the row's
        // clickability setting.
        if (!isDomesticStyle(mContext)) {
            mVListContentCompatEx.showCardListItemSelector(mSelectorClickColorResId, mSelectorCardColorResId);
            return;
        }
        showCardListItemSelector(mSelectorClickColorResId, mSelectorCardColorResId, mIsSelectable);
    }

    /**
     * 显示按下item后的水波样式
     *
     * @param mSelectorClickColorResId 水波的颜色
     */
    @Override
    public void showListItemSelector(int mSelectorClickColorResId) {
        // Selector for non-card rows. The colour argument is a colour value, and -1 means use the
        // drawable's default.
        if (!isDomesticStyle(mContext)) {
            mVListContentCompatEx.showListItemSelector(mSelectorClickColorResId);
            return;
        }
        // A selectable row is made clickable every time. The drawable is created on the first
        // call; later calls only recolour it, and only outside the global theme when a colour is
        // given.
        if (mIsSelectable) {
            setClickable(true);
            if (mVListItemSelectorDrawable == null) {
                if (mSelectorClickColorResId == -1) {
                    mVListItemSelectorDrawable = new ClickSelectorDrawable(mContext);
                } else {
                    mVListItemSelectorDrawable = new ClickSelectorDrawable(mContext, mSelectorClickColorResId);
                }
            } else {
                if (!mIsGlobalTheme) {
                    if (mSelectorClickColorResId != -1) {
                        mVListItemSelectorDrawable.setColor(ColorStateList.valueOf(mSelectorClickColorResId));
                    }
                }
            }
            // The background colour, hover-off flag and setBackground are reapplied on every call,
            // including the first.
            int backgroundColor = VResUtils.getColor(mContext, -1);
            mVListItemSelectorDrawable.setBackgroundDrawableColor(ColorStateList.valueOf(backgroundColor));
            mVListItemSelectorDrawable.setHoverEffect(false);
            setBackground(mVListItemSelectorDrawable);
        } else {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d("vlistitem_6.0.1.12", "showListItemSelector, but mIsSelectable is false");
            }
            setBackground(null);
        }
    }

    /**
     * 设置卡片的样式, 并可设置卡片的点击和选中背景色
     *
     * @param mSelectorClickColorResId 卡片的按压背景颜色
     * @param mSelectorCardColorResId 卡片的背景颜色
     * @param mIsSelectable 是否可点击
     */
    @Override
    public void showCardListItemSelector(int mSelectorClickColorResId, int mSelectorCardColorResId, boolean mIsSelectable) {
        // Card selector. It remembers the colour ids, resolves them to colours, and creates or
        // reuses the shared drawable with the current mCardStyle.
        if (!isDomesticStyle(mContext)) {
            mVListContentCompatEx.showCardListItemSelector(mSelectorClickColorResId, mSelectorCardColorResId, mIsSelectable);
            return;
        }
        // Stored so that onConfigurationChanged can resolve the same ids against the new UI mode.
        this.mSelectorClickColorResId = mSelectorClickColorResId;
        this.mSelectorCardColorResId = mSelectorCardColorResId;
        int mCardClickColor = VResUtils.getColor(mContext, mSelectorClickColorResId);
        int mCardBgStateColor = VResUtils.getColor(mContext, mSelectorCardColorResId);
        // The first call creates the drawable with the card style and selectable flag and makes
        // the row clickable. Later calls only switch the radius type, so a card style changed
        // afterwards still reshapes the existing drawable.
        if (mVListItemSelectorDrawable == null) {
            setClickable(true);
            mVListItemSelectorDrawable = new ClickSelectorDrawable(mContext, mCardStyle, mIsSelectable);
        } else {
            mVListItemSelectorDrawable.setRadiusType(mCardStyle);
        }
        /*非全局主题，设置颜色*/
        if (!mIsGlobalTheme) {
            // Custom colours are applied only if at least one id resolves to a non-zero colour.
            // When both are 0, the drawable keeps the colours it already had.
            if (mCardClickColor != 0 || mCardBgStateColor != 0) {
                mVListItemSelectorDrawable.setColor(ColorStateList.valueOf(mCardClickColor));
                mVListItemSelectorDrawable.setBackgroundDrawableColor(ColorStateList.valueOf(mCardBgStateColor));
            }
        }
        // The select state follows the argument on every call, not only when the drawable is
        // created.
        mVListItemSelectorDrawable.setSelectState(mIsSelectable);
        setBackground(mVListItemSelectorDrawable);
    }

    /**
     * 添加右箭头到本控件中
     */
    private void addArrowView() {
        // Creates the arrow once and keeps it GONE; layout, measuring and height logic all skip
        // GONE children until a widget type shows it.
        if (!isDomesticStyle(mContext)) {
            mVListContentCompatEx.addArrowView();
            return;
        }
        // The arrow is created only once; later calls change nothing.
        if (mArrowView == null) {
            mArrowView = new ImageView(mContext);
            mArrowView.setId(R.id.arrow);
            mArrowView.setVisibility(GONE);
            if (!isEnabled()) {
                setSubViewEnable(mArrowView, false);
            }
            // The resource comes from the ROM checks: newer than vos 6.0 uses the vos7 arrow,
            // otherwise sIsRom14 picks the rom14 arrow, otherwise the rom13 arrow.
            int resId = VRomVersionUtils.isGreaterThanVos6_0(mContext) ?  R.drawable.torviria_vlistitem_content_icon_arrow_right_normal_vos7_0
                    : sIsRom14 ? R.drawable.torviria_vlistitem_content_icon_arrow_right_normal_rom14_0 : R.drawable.torviria_vlistitem_icon_arrow_normal_rom13_0;
            // Outside the global theme on sIsRom14 devices, the arrow comes from ImageLoader as a
            // tintable symbol that follows dark mode. The resource drawable is the fallback,
            // tinted with the rom13 arrow colour unless isDomesticStyle16 holds.
            if (!mIsGlobalTheme && sIsRom14) {
                mDefaultArrowResId = resId;
                Drawable drawableArrow = VResUtils.getDrawable(mContext, resId);
                if (!VRomVersionUtils.isDomesticStyle16(mContext)) {
                    mDefaultArrowColorTintResId = R.color.torviria_vlistitem_arrow_color_rom13_0;
                    drawableArrow = com.torviria.core.utils.VViewUtils.tintDrawableColor(drawableArrow, ColorStateList.valueOf(VResUtils.getColor(mContext, R.color.torviria_vlistitem_arrow_color_rom13_0)), PorterDuff.Mode.SRC_IN);
                }
                // The loader result is cast straight to Drawable and used as the arrow image.
                ImageLoader loader = ImageLoader.getInstance();
                ImageRequest request = new ImageRequest();
                request.symbolCode = 1074472;
                request.symbolType = SymbolType.VLISTITEM_ARROW;
                request.colorType = ColorType.ICON_G6;
                request.tintable = true;
                request.autoDarkMode = true;
                request.fallbackDrawable = drawableArrow;
                Drawable drawable = (Drawable) loader.load(mContext, request, false, false);
                mArrowView.setImageDrawable(drawable);
            } else {
                // In the other case the id comes from VGlobalThemeUtils.getGlobalIdentifier. The
                // chosen id is also kept in mDefaultArrowResId for the base class.
                int mResId = mDefaultArrowResId = VGlobalThemeUtils.getGlobalIdentifier(mContext, resId, true, "vigour_ic_btn_arrow_light", "drawable", "vivo");
                mArrowView.setImageResource(mResId);
            }
            // Default layout params are used; real sizes come from childMeasure in onMeasure.
            ViewGroup.LayoutParams params = generateDefaultLayoutParams();
            addView(mArrowView, params);
        }
    }

    /**
     * 添加标题view到本控件中
     */
    private void addTitleView() {
        // Creates the title view on first use. initView calls this, and adjustHeight and the debug
        // logs use mTitleView without a null check, so it must exist before the first measure.
        if (!isDomesticStyle(mContext)) {
            mVListContentCompatEx.addTitleView();
            return;
        }
        if (mTitleView == null) {
            mTitleView = new ClickableSpanTextView(mContext);
            // The framework id android.R.id.title is used when mNativeId is set or isNativeID
            // reports it for the context; otherwise the view gets the library's own title id.
            if (mNativeId || isNativeID(mContext)) {
                mTitleView.setId(android.R.id.title);
            } else {
                mTitleView.setId(R.id.title);
            }
            mTitleView.setVisibility(GONE);
            if (!isEnabled()) {
                setSubViewEnable(mTitleView, false);
            }
            // Text size is 17 sp on overseas builds, 15 sp on pads and 16 sp elsewhere.
            if (VReflectionUtils.isOverSeas()) {
                mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            } else {
                mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sIsPad ? 15 : 16);
            }
            // The pad and rom14 colour is chosen if either flag is set. The resolved id is kept in
            // mDefaultTitleResId for later colour updates.
            int colorResId = sIsPad || sIsRom14 ? R.color.torviria_vlistitem_content_title_color_rom14_0 : R.color.torviria_vlistitem_content_title_color_rom13_0;
            int mResId = mDefaultTitleResId = VGlobalThemeUtils.getGlobalIdentifier(mContext, colorResId, mIsGlobalTheme, "vigour_text_color_primary_light", "color", "vivo");
            mTitleView.setTextColor(VResUtils.getColor(mContext, mResId));
            VTextUtils.adjustLineSpace(mContext, mTitleView, 4.5f);
            // Overseas builds use a custom weight of 400, and other builds use setTextWeight60.
            if (VReflectionUtils.isOverSeas()) {
                VTextWeightUtils.setTextWeightCustom(mTitleView, 400);
            }else{
                VTextWeightUtils.setTextWeight60(mTitleView);
            }
            // Text is vertically centred and starts at the start edge; its direction follows the
            // locale, matching the RTL handling in the layout methods.
            mTitleView.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
            mTitleView.setTextDirection(View.TEXT_DIRECTION_LOCALE);
            ViewGroup.LayoutParams params = generateDefaultLayoutParams();
            addView(mTitleView, params);
        }
    }

    private void adjustHeight(int listContentWidth, int leftTextWidth, int summaryWidth, int titleWidth) {
        // Decides top and bottom padding and the minimum height from what is visible and from the
        // widths allocationSpace produced. onMeasure calls it right after allocationSpace, so the
        // measured heights and max widths read here are the ones just set.
        if (!isDomesticStyle(mContext)) {
            mVListContentCompatEx.adjustHeight(listContentWidth, leftTextWidth, summaryWidth, titleWidth);
            return;
        }
        // Only widget types 1 and 2 count as having no icon. For other types a missing icon still
        // gets the taller single-line height.
        boolean hasNoIcon = false;
        if (mIconView == null || mIconView.getVisibility() == GONE) {
            if (mWidgetType == 1 || mWidgetType == 2) {
                /*没有图标时，默认需要调整高度*/
                hasNoIcon = true;
            }
        }
        // mMinHeight starts at a preset height, and each visible child later raises it to that
        // child's height plus both paddings.
        int mMinHeight;
        int mPaddingTopAndBottom = 0;
        // The two-line branch needs both title and subtitle VISIBLE. A title-only or subtitle-only
        // row takes the single-line branch.
        if (mSubtitleView != null && mSubtitleView.getVisibility() == VISIBLE && mTitleView.getVisibility() == VISIBLE) {
            mMinHeight = mMULTI_LINE_HEIGHT;
            // For example, with 600 px available, left text 400 and summary 250, the total of 650
            // does not fit, so the title side wraps and the multi-line padding is used.
            if ((leftTextWidth + summaryWidth) >= listContentWidth) { //双行-标题则会换行
                mPaddingTopAndBottom = mMULTI_LINE_PADDING_12;
            } else {   //双行固定高度
                // A subtitle counts as two lines only if its text contains a newline. Wrapping
                // caused by width is not detected here.
                int subTitleLine = mSubtitleView.getVisibility() == VISIBLE ? mSubtitleView.getText().toString().contains("\n") ? 2 : 1 : 1;
                if (subTitleLine == 1) { //双行-副标题不换行
                    mPaddingTopAndBottom = mSINGLE_LINE_PADDING;
                } else { //双行-副标题换行
                    mPaddingTopAndBottom = mMULTI_LINE_PADDING_12;
                }
            }
        } else {
            // Pads always start from the single-line height. Phones use it only when there is no
            // icon and height adjust is on; otherwise they use the taller height meant for rows
            // with an icon.
            mMinHeight = sIsPad ? mSINGLE_LINE_HEIGHT : hasNoIcon && !mDisableHeightAdjust ? mSINGLE_LINE_HEIGHT : mSINGLE_LINE_WITH_ICON_HEIGHT_50;
            boolean hasMultiLine = false;
            // The text wraps when its natural width is larger than the max width allocationSpace
            // assigned; that width is read back through getMaxWidth.
            if (titleWidth > mTitleView.getMaxWidth() || (mSummaryView != null && summaryWidth > mSummaryView.getMaxWidth())) {
                hasMultiLine = true;
            }
            if (LIST_DEBUG)
                VLogUtils.i("vlistitem_6.0.1.12", "titleWidth:" + titleWidth + " title max:" + mTitleView.getMaxWidth()
                        + " summaryWidth:" + summaryWidth + " summary max:" + (mSummaryView != null ? mSummaryView.getMaxWidth() : 0) + " hasMultiLine:" + hasMultiLine);
            // On overseas builds a visible switch keeps padding at 0 for one-line rows.
            boolean hasSwitch = mSwitchView != null && mSwitchView.getVisibility() == VISIBLE;
            // Wrapping text gets the multi-line padding. A non-wrapping domestic row keeps 0
            // padding, and its height then comes from the preset minimum.
            if (hasMultiLine) {
                mPaddingTopAndBottom = mMULTI_LINE_PADDING_12;
            } else {
                if (VReflectionUtils.isOverSeas() && !hasSwitch) {
                    mPaddingTopAndBottom = mSINGLE_LINE_PADDING;
                }
            }
        }
        // Only top and bottom change; start and end padding are kept. With padding disabled, the
        // value still counts in the height sums below.
        if (!mDisablePaddingTopAndBottom) {
            setPaddingRelative(getPaddingStart(), mPaddingTopAndBottom, getPaddingEnd(), mPaddingTopAndBottom);
        }
        // Each visible child can raise the minimum height to its measured height plus twice the
        // padding. For example, a 60 px title with 12 px padding needs 84 px, which wins over a
        // smaller preset.
        if (mTitleView.getVisibility() != GONE && (mSubtitleView == null || mSubtitleView.getVisibility() == GONE)) {
            int h = mPaddingTopAndBottom + mPaddingTopAndBottom + mTitleView.getMeasuredHeight();
            if (mMinHeight < h) {
                mMinHeight = h;
            }
        }
        // Title and subtitle are stacked, so their heights are added together; a lone subtitle
        // counts by itself.
        if (mSubtitleView != null && mSubtitleView.getVisibility() != GONE) {
            if (mTitleView.getVisibility() != GONE) {
                int h = mTitleView.getMeasuredHeight() + mSubtitleView.getMeasuredHeight() + mPaddingTopAndBottom + mPaddingTopAndBottom;
                if (mMinHeight < h) {
                    mMinHeight = h;
                }
            }else{
                int h = mPaddingTopAndBottom + mPaddingTopAndBottom + mSubtitleView.getMeasuredHeight();
                if (mMinHeight < h) {
                    mMinHeight = h;
                }
            }
        }
        if (mSummaryView != null && mSummaryView.getVisibility() != GONE) {
            int h = mSummaryView.getMeasuredHeight() + mPaddingTopAndBottom + mPaddingTopAndBottom;
            if (mMinHeight < h) {
                mMinHeight = h;
            }
        }

        // The icon and the custom widget each count on their own, because they are centred beside
        // the text, not stacked with it.
        if (mIconView != null && mIconView.getVisibility() != GONE) {
            int h = mIconView.getMeasuredHeight() + mPaddingTopAndBottom + mPaddingTopAndBottom;
            if (mMinHeight < h) {
                mMinHeight = h;
            }
        }
        if (mCustomWidget != null && mCustomWidget.getVisibility() != GONE) {
            int h = mCustomWidget.getMeasuredHeight() + mPaddingTopAndBottom + mPaddingTopAndBottom;
            if (mMinHeight < h) {
                mMinHeight = h;
            }
        }
        // The extra item paddings are added after all the comparisons, so they always add to
        // whichever height won.
        int minHeight = mMinHeight + mItemIncreasePaddingTop + mItemIncreasePaddingBottom;
        // With min height disabled the computed value is thrown away and the view keeps its old
        // minimum height.
        if (!mDisableMinHeight) {
            setMinimumHeight(minHeight);
        }
    }

    /**
     * 分配title和摘要的控件空间
     *
     * @param listContentWidth 总宽度
     * @param leftTextWidth    标题的宽度
     * @param summaryWidth     摘要的宽度
     */
    private void allocationSpace(int listContentWidth, int leftTextWidth, int summaryWidth) {
        // Sets max widths for title, subtitle and summary and re-measures them, so wrapping is
        // decided here. The widths are in pixels from onMeasure, and listContentWidth is the space
        // calcAvailableWidth left for text.
        if (!isDomesticStyle(mContext)) {
            mVListContentCompatEx.allocationSpace(listContentWidth, leftTextWidth, summaryWidth);
            return;
        }
        // The cap used by the legacy path when one side wraps past two lines. For example, 600 px
        // available gives round(210.0) = 210 px.
        int maxLength = Math.round(0.35f * listContentWidth);//标题最大宽度
        // isOS60 rows use a different split based on half of the row's measured width, and they
        // take the badge width off the title instead of off the available width.
        if(isOS60) {
            // The summary margin and title margin are computed the same way calcAvailableWidth
            // does, so they can be added back when comparing against half of the full row width.
            int summaryMarginEnd = (mSummaryView != null && mSummaryView.getVisibility() == VISIBLE) ? (mWidgetType == 1 ? mItemMarginEnd : SUMMARY_WIDGET_MARGIN_10) : 0;
            int marginIconTitle = (mIconView != null && mIconView.getVisibility() != GONE) ? mMarginIconTitle12 : mItemMarginStart;
            //标题和摘要并排
            if ((leftTextWidth + summaryWidth) <= listContentWidth) {
                if (mTitleView != null) {
                    mTitleView.setMaxWidth(leftTextWidth - getBageWidth());
                    measureTextView(mTitleView, leftTextWidth - getBageWidth());
                }
                if (mSubtitleView != null) {
                    mSubtitleView.setMaxWidth(leftTextWidth);
                    measureTextView(mSubtitleView, leftTextWidth);
                }
                if (mSummaryView != null) {
                    mSummaryView.setMaxWidth(summaryWidth);
                    measureTextView(mSummaryView, summaryWidth);
                }
            } else //标题不够分配
                if ((leftTextWidth + summaryWidth) > listContentWidth) {
                // A short trailing side keeps its natural width. For example, on a 1080 px row, a
                // 200 px summary plus 30 margin plus 60 widget is 290 < 540, so the title side
                // gets everything else.
                if ((summaryWidth + summaryMarginEnd + getWidgetWidth()) < getMeasuredWidth() * 0.5f) { //6.0摘要小于总宽度的一半时，摘要保持内容的宽度
                    if (mSummaryView != null) {
                        mSummaryView.setMaxWidth(summaryWidth);
                        measureTextView(mSummaryView, summaryWidth);
                    }
                    int mLeftMaxWidth = listContentWidth - summaryWidth;
                    if (mTitleView != null) {
                        mTitleView.setMaxWidth(mLeftMaxWidth - getBageWidth());
                        measureTextView(mTitleView, mLeftMaxWidth - getBageWidth());
                    }
                    if (mSubtitleView != null) {
                        mSubtitleView.setMaxWidth(mLeftMaxWidth);
                        measureTextView(mSubtitleView, mLeftMaxWidth);
                    }
                }  else if ((leftTextWidth + marginIconTitle + getIconWidth()) < getMeasuredWidth() * 0.5f) { //6.0标题行小于总宽度的一半时，标题保持内容的宽度
                    if (mTitleView != null) {
                        mTitleView.setMaxWidth(leftTextWidth - getBageWidth());
                        measureTextView(mTitleView, leftTextWidth - getBageWidth());
                    }
                    if (mSubtitleView != null) {
                        mSubtitleView.setMaxWidth(leftTextWidth);
                        measureTextView(mSubtitleView, leftTextWidth);
                    }
                    int mRightMaxWidth = listContentWidth - leftTextWidth;
                    if (mSummaryView != null) {
                        mSummaryView.setMaxWidth(mRightMaxWidth);
                        measureTextView(mSummaryView, mRightMaxWidth);
                    }
                } else { //两边各占0.5
                    // Both sides are long, so each gets half of (row width - MIDDLE_MARGIN) minus
                    // its own fixed parts. For example, (1080 - 40) * 0.5 = 520, minus a 60 px
                    // widget and 30 px margin, leaves 430 px for the summary.
                    int mRightMaxWidth = Math.round((getMeasuredWidth() - MIDDLE_MARGIN) * 0.5f) - getWidgetWidth() - summaryMarginEnd;
                    if (mSummaryView != null) {
                        mSummaryView.setMaxWidth(mRightMaxWidth);
                        measureTextView(mSummaryView, mRightMaxWidth);
                    }
                    int mLeftMaxWidth = Math.round((getMeasuredWidth() - MIDDLE_MARGIN) * 0.5f) - getIconWidth() - marginIconTitle;
                    if (mTitleView != null) {
                        mTitleView.setMaxWidth(mLeftMaxWidth - getBageWidth());
                        measureTextView(mTitleView, mLeftMaxWidth - getBageWidth());
                    }
                    if (mSubtitleView != null) {
                        mSubtitleView.setMaxWidth(mLeftMaxWidth);
                        measureTextView(mSubtitleView, mLeftMaxWidth);
                    }
                }
            }
            // The return keeps isOS60 rows out of the legacy split below. That split has two
            // cases: one side alone fills the whole width, or a dynamic split when neither does.
            return;
        }

        //标题不够分配，且标题或摘要至少一个占满一行
        if ((leftTextWidth + summaryWidth) > listContentWidth
                && (leftTextWidth >= listContentWidth || summaryWidth >= listContentWidth)) {

                // When both sides are wider than everything available, they split it evenly: 601
                // px gives each round(300.5) = 301.
                if (leftTextWidth >= listContentWidth && summaryWidth >= listContentWidth) {
                    //标题和摘要都分配相同的最大宽度
                    int avg = Math.round(listContentWidth * 0.5f);

                    mTitleView.setMaxWidth(avg);
                    measureTextView(mTitleView, avg);
                    if (mSubtitleView != null) {
                        mSubtitleView.setMaxWidth(avg);
                        measureTextView(mSubtitleView, avg);
                    }
                    if (mSummaryView != null) {
                        mSummaryView.setMaxWidth(avg);
                        measureTextView(mSummaryView, avg);
                    }
                    // LIST_DEBUG logging only; it reads heights but changes nothing.
                    if (LIST_DEBUG) {
                        int summaryHeight = mSummaryView != null ? mSummaryView.getMeasuredHeight() : 0;
                        VLogUtils.d("vlistitem_6.0.1.12", "divide equally:" + avg + " summaryHeight:" + (summaryHeight) + " text:" + mTitleView.getText());
                    }

                } else if (leftTextWidth >= listContentWidth) {
                    //计算标题所占行数
                    int line = leftTextWidth / (listContentWidth - summaryWidth);
                    int mod = leftTextWidth % (listContentWidth - summaryWidth);
                    int maxWidth = listContentWidth - summaryWidth;
                    // The title needs line rows at the width left beside the summary. For example,
                    // title 1000, available 600, summary 250 gives 1000 / 350 = 2 with remainder
                    // 300, so more than two lines. The summary is then cut to 210 (35%) and the
                    // title gets 390.
                    if (line > 2 || (line == 2 && mod != 0)) {
                        //占用了两行以上时，摘要最大占用横向的0.35
                        if (summaryWidth > maxLength) {
                            if (mSummaryView != null) {
                                mSummaryView.setMaxWidth(maxLength);
                                measureTextView(mSummaryView, maxLength);
                            }
                            maxWidth = listContentWidth - maxLength;
                        } else {
                            if (mSummaryView != null) {
                                mSummaryView.setMaxWidth(summaryWidth);
                                measureTextView(mSummaryView, summaryWidth);
                            }
                        }
                    } else if (mSummaryView != null) {
                        mSummaryView.setMaxWidth(summaryWidth);
                        measureTextView(mSummaryView, summaryWidth);
                    }

                    // The subtitle shares the title's width so the two stay aligned. Unlike the
                    // isOS60 path, the badge is not subtracted here because calcAvailableWidth
                    // already removed it.
                    mTitleView.setMaxWidth(maxWidth);
                    measureTextView(mTitleView, maxWidth);
                    if (mSubtitleView != null) {
                        mSubtitleView.setMaxWidth(maxWidth);
                        measureTextView(mSubtitleView, maxWidth);
                    }
                    if (LIST_DEBUG) {
                        int summaryHeight = mSummaryView != null ? mSummaryView.getMeasuredHeight() : 0;
                        VLogUtils.d("vlistitem_6.0.1.12", "leftTextWidth >= availableWidth line:" + line + " mod:" + mod + " summaryWidth:"
                                + summaryWidth + " maxLength:" + maxLength + " maxWidth:" + maxWidth + " summaryHeight:" + (summaryHeight) + " text:" + mTitleView.getText());
                    }
                } else {
                    //计算摘要所占行数
                    int line = summaryWidth / (listContentWidth - leftTextWidth);
                    int mod = summaryWidth % (listContentWidth - leftTextWidth);
                    int maxWidth = listContentWidth - leftTextWidth;
                    // Same rule with the sides swapped. When the summary would take more than two
                    // lines, the title and subtitle are capped at 35% if they are wider, and the
                    // summary gets the rest.
                    if (line > 2 || (line == 2 && mod != 0)) {
                        //占用了两行以上时，标题最大占用横向的0.35
                        if (leftTextWidth > maxLength) {
                            mTitleView.setMaxWidth(maxLength);
                            measureTextView(mTitleView, maxLength);
                            if (mSubtitleView != null) {
                                mSubtitleView.setMaxWidth(maxLength);
                                measureTextView(mSubtitleView, maxLength);
                            }
                            maxWidth = listContentWidth - maxLength;
                        } else {
                            mTitleView.setMaxWidth(leftTextWidth);
                            measureTextView(mTitleView, leftTextWidth);
                            if (mSubtitleView != null) {
                                mSubtitleView.setMaxWidth(leftTextWidth);
                                measureTextView(mSubtitleView, leftTextWidth);
                            }
                        }
                    } else {
                        mTitleView.setMaxWidth(leftTextWidth);
                        measureTextView(mTitleView, leftTextWidth);
                        if (mSubtitleView != null) {
                            mSubtitleView.setMaxWidth(leftTextWidth);
                            measureTextView(mSubtitleView, leftTextWidth);
                        }
                    }
                    if (mSummaryView != null) {
                        mSummaryView.setMaxWidth(maxWidth);
                        measureTextView(mSummaryView, maxWidth);
                    }
                    if (LIST_DEBUG) {
                        int summaryHeight = mSummaryView != null ? mSummaryView.getMeasuredHeight() : 0;
                        VLogUtils.d("vlistitem_6.0.1.12", "summaryWidth >= availableWidth line:" + line + " mod:" + mod + " summaryWidth:"
                                + summaryWidth + " maxLength:" + maxLength + " maxWidth:" + maxWidth + " summaryHeight:" + (summaryHeight) + " text:" + mTitleView.getText());
                    }
                }
        } else {
                    //进行动态预算分配
                    boolean isTitleLayoutLonger = leftTextWidth >= summaryWidth;
                    // The dynamic split also covers the case where everything fits. For example,
                    // with 600 available, title 300 and summary 200, the summary keeps 200 and the
                    // title may use 400.
                    int halfWidth = Math.round(listContentWidth * 0.5f);
                    int maxWidth;
                    if (isTitleLayoutLonger) {//摘要小于总宽度的一半时，摘要保持内容的宽度
                        // The longer title side gives way: a summary of at least half is capped at
                        // the half, otherwise it keeps its natural width, and the title takes what
                        // is left.
                        if (summaryWidth >= halfWidth) {
                            if (mSummaryView != null) {
                                mSummaryView.setMaxWidth(halfWidth);
                                measureTextView(mSummaryView, halfWidth);
                            }
                            maxWidth = listContentWidth - halfWidth;
                        } else {
                            maxWidth = listContentWidth - summaryWidth;
                            if (mSummaryView != null) {
                                mSummaryView.setMaxWidth(summaryWidth);
                                measureTextView(mSummaryView, summaryWidth);
                            }
                        }
                        mTitleView.setMaxWidth(maxWidth);
                        measureTextView(mTitleView, maxWidth);
                        if (mSubtitleView != null) {
                            mSubtitleView.setMaxWidth(maxWidth);
                            measureTextView(mSubtitleView, maxWidth);
                        }
                        if (LIST_DEBUG) {
                            int summaryHeight = mSummaryView != null ? mSummaryView.getMeasuredHeight() : 0;
                            VLogUtils.d("vlistitem_6.0.1.12", "isTitleLayoutLonger summaryWidth:" + summaryWidth + " maxLength:" + halfWidth + " maxWidth:"
                                    + maxWidth + " summaryHeight:" + (summaryHeight) + " text:" + mTitleView.getText());
                        }
                    } else {
                        // The longer summary side gives way: a title wider than half is capped at
                        // the half, and the summary gets the remainder.
                        if (leftTextWidth > halfWidth) {
                            mTitleView.setMaxWidth(halfWidth);
                            measureTextView(mTitleView, halfWidth);
                            if (mSubtitleView != null) {
                                mSubtitleView.setMaxWidth(halfWidth);
                                measureTextView(mSubtitleView, halfWidth);
                            }
                            maxWidth = listContentWidth - halfWidth;
                        } else {
                            mTitleView.setMaxWidth(leftTextWidth);
                            measureTextView(mTitleView, leftTextWidth);
                            if (mSubtitleView != null) {
                                mSubtitleView.setMaxWidth(leftTextWidth);
                                measureTextView(mSubtitleView, leftTextWidth);
                            }
                            maxWidth = listContentWidth - leftTextWidth;
                        }
                        if (mSummaryView != null) {
                            mSummaryView.setMaxWidth(maxWidth);
                            measureTextView(mSummaryView, maxWidth);
                        }
                        if (LIST_DEBUG) {
                            int summaryHeight = mSummaryView != null ? mSummaryView.getMeasuredHeight() : 0;
                            VLogUtils.d("vlistitem_6.0.1.12", "TitleLayoutLess leftTextWidth:" + leftTextWidth + " maxLength:" + halfWidth + " maxWidth:"
                                    + maxWidth + " summaryHeight:" + (summaryHeight) + " text:" + mTitleView.getText());
                        }
                    }
        }
    }

    /**
     * 计算可用宽度
     */
    private int calcAvailableWidth() {
        if (!isDomesticStyle(mContext)) {
            return mVListContentCompatEx.calcAvailableWidth();
        }
        // MIDDLE_MARGIN is the gap between the title side and the summary side.
        int middleMargin = MIDDLE_MARGIN;
        int summaryMarginEnd = 0;
        int iconWidth = 0;
        // The icon counts with its measured width plus the item start margin, and only when
        // VISIBLE, so it must already have been measured by measureAllChildView.
        if (mIconView != null && mIconView.getVisibility() == VISIBLE) {
            iconWidth = mIconView.getMeasuredWidth() + mItemMarginStart;
        }
        int badgeWidth = 0;
        if (mBadgeView != null && mBadgeView.getVisibility() == VISIBLE) {
            badgeWidth = mBadgeView.getMeasuredWidth() + mTitleBadgeMargin;
        }
        // The gap before the title is the icon-to-title margin when an icon is not GONE, otherwise
        // the item start margin.
        int marginIconTitle = (mIconView != null && mIconView.getVisibility() != GONE) ? mMarginIconTitle12 : mItemMarginStart;
        int widgetWidth = getWidgetWidth();
        // The summary's end margin depends on the widget type: type 1 uses the item end margin,
        // others SUMMARY_WIDGET_MARGIN_10.
        if (mSummaryView != null && mSummaryView.getVisibility() == VISIBLE) {
            summaryMarginEnd = (mWidgetType == 1 ? mItemMarginEnd : SUMMARY_WIDGET_MARGIN_10);
        } else {
            // With no summary on a type 1 row, the middle gap becomes the item end margin, because
            // the title side then reaches the row's end area.
            if (mWidgetType == 1) {
                middleMargin = mItemMarginEnd;
            }
        }
        int listContentWidth;
        // isOS60 rows leave the badge out here because allocationSpace subtracts it from the title
        // instead.
        if(isOS60){
            listContentWidth = iconWidth+marginIconTitle+widgetWidth+summaryMarginEnd+middleMargin;
        } else{
            listContentWidth = iconWidth+marginIconTitle+widgetWidth+summaryMarginEnd+middleMargin+badgeWidth;
        }
        // The result is not clamped. For example, a 1080 px row with icon 96, title margin 36,
        // widget 48, summary margin 30 and middle 40 has 830 px left before padding.
        int availableWidth =
                getMeasuredWidth() - listContentWidth - getPaddingStart() - getPaddingEnd();
        if (LIST_DEBUG) {
            VLogUtils.d("vlistitem_6.0.1.12", "iconWidth:" + iconWidth + " titleMarginStart:" + marginIconTitle
                    + " widgetWidth:" + widgetWidth + " badgeWidth: " + badgeWidth + " summaryMarginEnd:" + summaryMarginEnd
                    + " listContentWidth:" + getMeasuredWidth()
                    + " availableWidth:" + availableWidth + " text:" + mTitleView.getText());
        }
        return availableWidth;
    }

    private void layoutArrowView() {
        if (!isDomesticStyle(mContext)) {
            mVListContentCompatEx.layoutArrowView();
            return;
        }
        if (isLayoutRtl()) {
            //布局右箭头
            int left = getPaddingEnd() + mItemMarginEnd;
            // In RTL the arrow sits at the left edge, inset by end padding and the item end
            // margin. mArrowPaddingTop moves it down slightly.
            layoutChild(mArrowView, left, left + mArrowView.getMeasuredWidth(), getMeasuredHeight(), mArrowPaddingTop);
        } else {
            //布局右箭头
            int right = getWidth() - getPaddingEnd() - mItemMarginEnd;
            layoutChild(mArrowView, right - mArrowView.getMeasuredWidth(), right, getMeasuredHeight(), mArrowPaddingTop);
        }
    }

    private void layoutBadgeView() {
        if (!isDomesticStyle(mContext)) {
            mVListContentCompatEx.layoutBadgeView();
            return;
        }
        if (isLayoutRtl()) {
            ViewGroup.LayoutParams layoutParams = mBadgeView.getLayoutParams();
            if (mTitleView != null && mTitleView.getVisibility() != GONE) {
                // The badge needs the title already laid out, since it is placed from the title's
                // bounds. In RTL it ends mTitleBadgeMargin before the title's left edge and is as
                // wide as its layout params.
                int left = mTitleView.getLeft() - mTitleBadgeMargin;
                // The badge is centred vertically on the title using its layout param height: a 60
                // px title with a 12 px badge gives top = title top + 24.
                int top = (mTitleView.getMeasuredHeight() - layoutParams.height) / 2 + mTitleView.getTop();
                int bottom = top + layoutParams.height;
                int right = left - layoutParams.width;
                mBadgeView.layout(right, top, left, bottom);
            }
        } else {
            ViewGroup.LayoutParams layoutParams = mBadgeView.getLayoutParams();
            if (mTitleView != null && mTitleView.getVisibility() != GONE) {

                // In LTR the badge starts mTitleBadgeMargin after the title's right edge.
                int left = mTitleView.getRight() + mTitleBadgeMargin;
                int top = (mTitleView.getMeasuredHeight() - layoutParams.height) / 2 + mTitleView.getTop();
                int right = left + layoutParams.width;
                int bottom = top + layoutParams.height;
                mBadgeView.layout(left, top, right, bottom);
            }

        }
    }

    /**
     * Places a child horizontally between left and right and centres it vertically between the
     * extra item paddings, then returns its measured width. On the compat path paddingTop is not
     * passed on.
     */
    private int layoutChild(View view, int left, int right, int widgetHeight, int paddingTop) {
        if (!isDomesticStyle(mContext)) {
            return mVListContentCompatEx.layoutChild(view, left, right, widgetHeight);
        }
        int h = view.getMeasuredHeight();
        int w = view.getMeasuredWidth();
        // For example, with row height 200, child 60, extra paddings 10 and 10, and paddingTop 0:
        // (200 - 60 - 20) / 2 + 10 = 70. Each unit of paddingTop moves the child down by half a
        // unit.
        int top = (widgetHeight - h - mItemIncreasePaddingTop - mItemIncreasePaddingBottom - paddingTop) / 2 + mItemIncreasePaddingTop + paddingTop;
        int arrowTop = top;
        int arrowbottom = top + h;
        // A custom widget whose layout height is MATCH_PARENT (-1) ignores centring and spans from
        // the top padding to height minus the bottom padding.
        if (view == mCustomWidget && view.getLayoutParams().height == -1) {
            arrowTop = getPaddingTop();
            arrowbottom = widgetHeight - getPaddingTop() - getPaddingBottom() + arrowTop;
        }
        view.layout(left, arrowTop, right, arrowbottom);
        return w;
    }

    /**
     * Custom widget at the end edge, inset by end padding and the item end margin, centred with no
     * top offset.
     */
    private void layoutCustomWidget() {
        if (!isDomesticStyle(mContext)) {
            mVListContentCompatEx.layoutCustomWidget();
            return;
        }
        if (isLayoutRtl()) {
            int left = getPaddingEnd() + mItemMarginEnd;
            layoutChild(mCustomWidget, left, left + mCustomWidget.getMeasuredWidth(), getMeasuredHeight(), 0);
        } else {
            int right = getWidth() - getPaddingEnd() - mItemMarginEnd;
            layoutChild(mCustomWidget, right - mCustomWidget.getMeasuredWidth(), right, getMeasuredHeight(), 0);
        }
    }

    /**
     * The icon goes at the start edge: right side in RTL, left side in LTR, inset by start padding
     * and the item start margin.
     */
    private void layoutIconView() {
        if (!isDomesticStyle(mContext)) {
            mVListContentCompatEx.layoutIconView();
            return;
        }
        if (isLayoutRtl()) {
            int right = getWidth() - getPaddingStart() - mItemMarginStart;
            layoutChild(mIconView, right - mIconView.getMeasuredWidth(), right, getMeasuredHeight(), 0);
        } else {
            int left = getPaddingStart() + mItemMarginStart;
            layoutChild(mIconView, left, left + mIconView.getMeasuredWidth(), getMeasuredHeight(), 0);
        }
    }

    /**
     * Runs after layoutTitleView and after the trailing widgets and summary, because it moves the
     * title and then clamps the subtitle against their bounds.
     */
    private void layoutSubtitleView() {
        if (!isDomesticStyle(mContext)) {
            mVListContentCompatEx.layoutSubtitleView();
            return;
        }
        if (isLayoutRtl()) {
            int rightMax = getPaddingEnd() + mItemMarginEnd;
            int left, top;
            if (mTitleView != null && mTitleView.getVisibility() != GONE) {
                // With a title, the title is moved up so the title-plus-subtitle block is centred.
                // For example, row 200, title 50, subtitle 40 and no extra padding put the title
                // at 55 and the subtitle at 105.
                Pair<Integer, Integer> position = Pair.create(mTitleView.getRight(), (getMeasuredHeight() - mTitleView.getMeasuredHeight() - mSubtitleView.getMeasuredHeight() - mItemIncreasePaddingTop - mItemIncreasePaddingBottom) / 2 + mItemIncreasePaddingTop);
                mTitleView.layout(mTitleView.getLeft(), position.second, position.first, position.second + mTitleView.getMeasuredHeight());
                left = position.first;
                top = mTitleView.getBottom();
            } else {
                int maxRight = (mIconView != null && mIconView.getVisibility() != GONE) ? mIconView.getLeft() - mMarginIconTitle12 : getWidth() - getPaddingStart() - mItemMarginStart;
                left = maxRight;
                //保证垂直居中
                top = (getMeasuredHeight() - mSubtitleView.getMeasuredHeight() - mItemIncreasePaddingTop - mItemIncreasePaddingBottom) / 2 + mItemIncreasePaddingTop;
            }
            // In RTL the subtitle grows leftward from the title's right edge. Each check below
            // moves its left edge right so it stays MIDDLE_MARGIN clear of a visible trailing
            // view.
            int mWidthOffset = left - mSubtitleView.getMeasuredWidth();
            //避免重叠
            if (mArrowView != null && mArrowView.getVisibility() != GONE) {
                int newOffset = mArrowView.getRight() + MIDDLE_MARGIN;
                if (mWidthOffset < newOffset) {
                    mWidthOffset = newOffset;
                }
            }
            //避免重叠
            if (!isOS60) {
                if (mCustomWidget != null && mCustomWidget.getVisibility() != GONE) {
                    int newOffset = mCustomWidget.getRight() + MIDDLE_MARGIN;
                    if (mWidthOffset < newOffset) {
                        mWidthOffset = newOffset;
                    }
                }
            }
            //避免重叠
            if (mSummaryView != null && mSummaryView.getVisibility() != GONE) {
                int newOffset = mSummaryView.getRight() + MIDDLE_MARGIN;
                if (mWidthOffset < newOffset) {
                    mWidthOffset = newOffset;
                }
            }
            //避免重叠
            if (mSwitchView != null && mSwitchView.getVisibility() != GONE) {
                int newOffset = mSwitchView.getRight() + MIDDLE_MARGIN;
                if (mWidthOffset < newOffset) {
                    mWidthOffset = newOffset;
                }
            }
            //避免超过父容器范围
            if (mWidthOffset < rightMax) {
                mWidthOffset = rightMax;
            }
            mSubtitleView.layout(mWidthOffset, top, left, top + mSubtitleView.getMeasuredHeight());
        } else {
            //判断title是否显示，决定副标题的top值
            int leftMax = getPaddingEnd() + mItemMarginEnd;
            int left, top;
            // LTR mirror: the subtitle starts at the title's left edge, or after the icon or start
            // padding when there is no title.
            if (mTitleView != null && mTitleView.getVisibility() != GONE) {
                Pair<Integer, Integer> position = Pair.create(mTitleView.getLeft(), (getMeasuredHeight() - mTitleView.getMeasuredHeight() - mSubtitleView.getMeasuredHeight() - mItemIncreasePaddingTop - mItemIncreasePaddingBottom) / 2 + mItemIncreasePaddingTop);
                mTitleView.layout(position.first, position.second, mTitleView.getRight(), position.second + mTitleView.getMeasuredHeight());
                left = position.first;
                top = mTitleView.getBottom();
            } else {
                int minLeft = getPaddingStart();
                int minMargin;
                if (mIconView != null && mIconView.getVisibility() != GONE) {
                    minLeft = mIconView.getRight();
                    minMargin = mMarginIconTitle12;
                } else {
                    minMargin = mItemMarginStart;
                }
                left = minLeft + minMargin;
                //保证垂直居中
                top = (getMeasuredHeight() - mSubtitleView.getMeasuredHeight() - mItemIncreasePaddingTop - mItemIncreasePaddingBottom) / 2 + mItemIncreasePaddingTop;
            }
            // The right edge starts at the subtitle's natural width and is pulled in to
            // MIDDLE_MARGIN before any visible arrow, summary or switch, and before the custom
            // widget on non-isOS60 rows.
            int mWidthOffset = left + mSubtitleView.getMeasuredWidth();
            //避免重叠
            if (mArrowView != null && mArrowView.getVisibility() != GONE) {
                int newOffset = mArrowView.getLeft() - MIDDLE_MARGIN;
                if (mWidthOffset > newOffset) {
                    mWidthOffset = newOffset;
                }
            }
            //避免重叠
            if (!isOS60) {
                if (mCustomWidget != null && mCustomWidget.getVisibility() != GONE) {
                    int newOffset = mCustomWidget.getLeft() - MIDDLE_MARGIN;
                    if (mWidthOffset > newOffset) {
                        mWidthOffset = newOffset;
                    }
                }
            }
            //避免重叠
            if (mSummaryView != null && mSummaryView.getVisibility() != GONE) {
                int newOffset = mSummaryView.getLeft() - MIDDLE_MARGIN;
                if (mWidthOffset > newOffset) {
                    mWidthOffset = newOffset;
                }
            }
            //避免重叠
            if (mSwitchView != null && mSwitchView.getVisibility() != GONE) {
                int newOffset = mSwitchView.getLeft() - MIDDLE_MARGIN;
                if (mWidthOffset > newOffset) {
                    mWidthOffset = newOffset;
                }
            }
            //避免超过父容器范围
            if (mWidthOffset > (getWidth() - leftMax)) {
                mWidthOffset = getWidth() - leftMax;
            }
            mSubtitleView.layout(left, top, mWidthOffset, top + mSubtitleView.getMeasuredHeight());
        }
    }

    private void layoutSummaryView() {
        if (!isDomesticStyle(mContext)) {
            mVListContentCompatEx.layoutSummaryView();
            return;
        }
        // The summary lines up against the first visible of arrow, custom widget or switch, in
        // that order of priority, so those must be laid out first.
        if (isLayoutRtl()) {
            int widgetWidth = getPaddingEnd();
            int iconRightOffset = SUMMARY_WIDGET_MARGIN_10;
            if (mArrowView != null && mArrowView.getVisibility() != GONE) {
                widgetWidth = mArrowView.getRight();
            } else if (mCustomWidget != null && mCustomWidget.getVisibility() != GONE) {
                widgetWidth = mCustomWidget.getRight();
            } else if (mSwitchView != null && mSwitchView.getVisibility() != GONE) {
                widgetWidth = mSwitchView.getRight();
            } else {
                iconRightOffset = mItemMarginEnd;
            }
            // In RTL the summary starts SUMMARY_WIDGET_MARGIN_10 past the widget's right edge.
            // With no widget it starts from the end padding plus the item end margin.
            int left = widgetWidth + iconRightOffset;
            layoutChild(mSummaryView, left, left + mSummaryView.getMeasuredWidth(), getMeasuredHeight(), 0);
        } else {
            int widgetWidth = getWidth() - getPaddingEnd();
            int iconRightOffset = SUMMARY_WIDGET_MARGIN_10;
            // In LTR it ends SUMMARY_WIDGET_MARGIN_10 before the widget's left edge, or at the end
            // padding minus the item end margin when no widget is visible.
            if (mArrowView != null && mArrowView.getVisibility() != GONE) {
                widgetWidth = mArrowView.getLeft();
            } else if (mCustomWidget != null && mCustomWidget.getVisibility() != GONE) {
                widgetWidth = mCustomWidget.getLeft();
            } else if (mSwitchView != null && mSwitchView.getVisibility() != GONE) {
                widgetWidth = mSwitchView.getLeft();
            } else {
                iconRightOffset = mItemMarginEnd;
            }
            int right = widgetWidth - iconRightOffset;
            layoutChild(mSummaryView, right - mSummaryView.getMeasuredWidth(), right, getMeasuredHeight(), 0);
        }
    }

    /**
     * The switch uses its own end margin, mSwitchMarginEnd, instead of the item end margin.
     */
    private void layoutSwitchView() {
        if (!isDomesticStyle(mContext)) {
            mVListContentCompatEx.layoutSwitchView();
            return;
        }
        if (isLayoutRtl()) {
            int left = getPaddingEnd() + mSwitchMarginEnd;
            layoutChild(mSwitchView, left, left + mSwitchView.getMeasuredWidth(), getMeasuredHeight(), 0);
        } else {
            int right = getWidth() - getPaddingEnd() - mSwitchMarginEnd;
            layoutChild(mSwitchView, right - mSwitchView.getMeasuredWidth(), right, getMeasuredHeight(), 0);
        }
    }

    /**
     * Places the title after the icon, or after start padding plus the item start margin, centred
     * alone. layoutSubtitleView may move it afterwards.
     */
    private void layoutTitleView() {
        if (!isDomesticStyle(mContext)) {
            mVListContentCompatEx.layoutTitleView();
            return;
        }
        // In RTL the title's right edge is the icon's left edge minus the icon-title margin, or
        // the start padding plus the item start margin.
        if (isLayoutRtl()) {
            int widgetWidth = getWidth() - getPaddingStart();
            int iconRightOffset = 0;
            if (mIconView != null && mIconView.getVisibility() != GONE) {
                widgetWidth = mIconView.getLeft();
                iconRightOffset = mMarginIconTitle12;
            } else {
                iconRightOffset = mItemMarginStart;
            }

            int right = widgetWidth - iconRightOffset;
            layoutChild(mTitleView, right - mTitleView.getMeasuredWidth(), right, getMeasuredHeight(), 0);
        } else {
            int widgetWidth = getPaddingStart();
            int iconRightOffset = 0;
            if (mIconView != null && mIconView.getVisibility() != GONE) {
                widgetWidth = mIconView.getRight();
                iconRightOffset = mMarginIconTitle12;
            } else {
                iconRightOffset = mItemMarginStart;
            }

            int left = widgetWidth + iconRightOffset;
            layoutChild(mTitleView, left, left + mTitleView.getMeasuredWidth(), getMeasuredHeight(), 0);
        }
    }

    /**
     * 测量所有可见的子view
     */
    private void measureAllChildView(int widthMeasureSpec, int heightMeasureSpec) {
        // Only VISIBLE children are measured, so INVISIBLE ones keep whatever size they had
        // before.
        if (!isDomesticStyle(mContext)) {
            mVListContentCompatEx.measureAllChildView(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // The trailing widgets and icon are measured before the text views, whose widths
        // allocationSpace sets again later.
        if (mSummaryView != null && mSummaryView.getVisibility() == VISIBLE) {
            childMeasure(mSummaryView, widthMeasureSpec, heightMeasureSpec);
        }
        if (mArrowView != null && mArrowView.getVisibility() == VISIBLE) {
            childMeasure(mArrowView, widthMeasureSpec, heightMeasureSpec);
        }
        if (mSwitchView != null && mSwitchView.getVisibility() == VISIBLE) {
            childMeasure(mSwitchView, widthMeasureSpec, heightMeasureSpec);
        }
        if (mCustomWidget != null && mCustomWidget.getVisibility() == VISIBLE) {
            childMeasure(mCustomWidget, widthMeasureSpec, heightMeasureSpec);
        }
        if (mIconView != null && mIconView.getVisibility() == VISIBLE) {
            childMeasure(mIconView, widthMeasureSpec, heightMeasureSpec);
        }
        if (mBadgeView != null && mBadgeView.getVisibility() == VISIBLE) {
            childMeasure(mBadgeView, widthMeasureSpec, heightMeasureSpec);
        }
        if (mTitleView != null && mTitleView.getVisibility() == VISIBLE) {
            childMeasure(mTitleView, widthMeasureSpec, heightMeasureSpec);
        }
        if (mSubtitleView != null && mSubtitleView.getVisibility() == VISIBLE) {
            childMeasure(mSubtitleView, widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * 根据目前的开关配置方案，更新当前的圆角大小
     */
    private void updateFillet() {
        // Picks a corner radius from the system fillet setting and pushes it to the card corners.
        // It does nothing unless mFollowSystemRadius is set.
        if (!isDomesticStyle(mContext)) {
            mVListContentCompatEx.updateFillet();
            return;
        }
        if (mFollowSystemRadius) {
            int newRadius = 0;
            // Overseas builds and merged ROM versions below 15 take this branch; newer domestic
            // ROMs always use getFilletByStyle.
            if (VReflectionUtils.isOverSeas() || VRomVersionUtils.getMergedRomVersion(mContext) < 15.0f) {
                if (VRomVersionUtils.isGreaterThanVos6_0(mContext)) {//设置跟随主题圆角
                    newRadius = VThemeIconUtils.getFilletByStyle(mContext, 100, mFollowSystemRadius);
                } else {
                    // Fillet levels map to radii in dp: 0 gives 4, 2 gives 17, 3 gives 24, and any
                    // other level, including 1, gives 12.
                    switch (VThemeIconUtils.getSystemFilletLevel()) {
                        case 0://关闭
                            newRadius = VPixelUtils.dp2Px(4);
                            break;
                        case 2://中
                            newRadius = VPixelUtils.dp2Px(12 + 5);
                            break;
                        case 3://大
                            newRadius = VPixelUtils.dp2Px(12 + 12);
                            break;
                        default:
                            newRadius = VPixelUtils.dp2Px(12);
                            break;
                    }
                }

            } else {
                newRadius = VThemeIconUtils.getFilletByStyle(mContext, 100, mFollowSystemRadius);
            }
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d("vlistitem_6.0.1.12", "newRadius:" + newRadius + " mCurrentRadius:" + mCurrentRadius + " mCardStyle:" + mCardStyle);
            }
            // Corners update only when the radius changed, the row is a card, and its default
            // radius was never overridden.
            if (newRadius != mCurrentRadius) {
                mCurrentRadius = newRadius;
                // Card style 1 sets all four corner flags, style 2 only the first two, and style 3
                // only the last two.
                if (mCardStyle != 0 && mDefaultCardRadius == mDefaultCardRadiusConstant) {
                    updateCornerRadius(mCurrentRadius, mCardStyle == 2 || mCardStyle == 1, mCardStyle == 2 || mCardStyle == 1, mCardStyle == 3 || mCardStyle == 1, mCardStyle == 3 || mCardStyle == 1);
                }
            }
        }
    }

    @Override
    public void addBadgeView() {
        if (!isDomesticStyle(mContext)) {
            mVListContentCompatEx.addBadgeView();
            return;
        }
        // The badge is created once, GONE and disabled along with the row, with a square
        // mBadgeSize box.
        if (mBadgeView == null) {
            mBadgeView = new ImageView(mContext);
            mBadgeView.setId(R.id.badge);
            mBadgeView.setVisibility(GONE);
            if (!isEnabled()) {
                setSubViewEnable(mBadgeView, false);
            }
            // The drawable is cast to GradientDrawable so it can be recoloured. If the cast or
            // recolouring throws, the error is logged and the plain resource is used uncoloured.
            try {
                Drawable drawable = VResUtils.getDrawable(mContext, R.drawable.torviria_vlistitem_badge_background_rom13_0);
                GradientDrawable gradient = (GradientDrawable) drawable;
                gradient.setColor(VResUtils.getColor(mContext, R.color.torviria_vlistitem_badge_color_rom13_0));
                mBadgeView.setImageDrawable(gradient);
            } catch (Exception e) {
                VLogUtils.e("vlistitem_6.0.1.12", "addBadgeView error:", e);
                mBadgeView.setImageDrawable(VResUtils.getDrawable(mContext, R.drawable.torviria_vlistitem_badge_background_rom13_0));
            }
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(mBadgeSize, mBadgeSize);
            addView(mBadgeView, params);
        }
    }

    /**
     * 添加图标view到本控件中
     */
    @Override
    public void addIconView() {
        // The icon view is created once with the framework icon id and stays GONE until setIcon or
        // setCustomIconView shows it.
        if (!isDomesticStyle(mContext)) {
            mVListContentCompatEx.addIconView();
            return;
        }
        if (mIconView == null) {
            mIconView = new ImageView(mContext);
            mIconView.setId(android.R.id.icon);
            mIconView.setVisibility(GONE);
            if (!isEnabled()) {
                setSubViewEnable(mIconView, false);
            }
            ViewGroup.LayoutParams params = generateDefaultLayoutParams();
            addView(mIconView, params);
        }
    }

    /**
     * 添加副标题view到本控件中
     */
    @Override
    public void addSubtitleView() {
        // The subtitle is created once, GONE, on first non-empty setSubtitle. Its colour id is
        // kept in mDefaultSubTitleResId.
        if (!isDomesticStyle(mContext)) {
            mVListContentCompatEx.addSubtitleView();
            return;
        }
        if (mSubtitleView == null) {
            mSubtitleView = new ClickableSpanTextView(mContext);
            mSubtitleView.setId(R.id.subtitle);
            mSubtitleView.setVisibility(GONE);
            if (!isEnabled()) {
                setSubViewEnable(mSubtitleView, false);
            }
            // Subtitle text is 14 sp on overseas builds and 11 sp elsewhere, with weight 400 or
            // setTextWeight55 as for the summary.
            if (VReflectionUtils.isOverSeas()) {
                mSubtitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            } else {
                mSubtitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            }
            int colorResId = mDefaultSubTitleResId = VGlobalThemeUtils.getGlobalIdentifier(mContext, R.color.torviria_vlistitem_subtitle_color_rom13_0, mIsGlobalTheme, "vigour_preference_summary_ex_text_color", "color", "vivo");
            mSubtitleView.setTextColor(VResUtils.getColor(mContext, colorResId));
            VTextUtils.adjustLineSpace(mContext, mSubtitleView, 4.5f);
            if (VReflectionUtils.isOverSeas()) {
                VTextWeightUtils.setTextWeightCustom(mSubtitleView, 400);
            } else {
                VTextWeightUtils.setTextWeight55(mSubtitleView);
            }
            mSubtitleView.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
            mSubtitleView.setTextDirection(View.TEXT_DIRECTION_LOCALE);
            ViewGroup.LayoutParams params = generateDefaultLayoutParams();
            addView(mSubtitleView, params);
        }
    }

    /**
     * 添加摘要view到本控件中
     */
    @Override
    public void addSummaryView() {
        // The summary is created once, GONE, end-aligned, and its colour id is kept in
        // mDefaultSummaryResId.
        if (!isDomesticStyle(mContext)) {
            mVListContentCompatEx.addSummaryView();
            return;
        }
        if (mSummaryView == null) {
            mSummaryView = new ClickableSpanTextView(mContext);
            // Unlike the title, only mNativeId decides the framework summary id here; isNativeID
            // is not consulted.
            mSummaryView.setId(mNativeId ? android.R.id.summary : R.id.summary);
            mSummaryView.setVisibility(GONE);
            if (!isEnabled()) {
                setSubViewEnable(mSummaryView, false);
            }
            // Summary text is 14 sp overseas, 12 sp on pads and 13 sp elsewhere. The colour comes
            // from the pad, vos7 or rom13 resource.
            if (VReflectionUtils.isOverSeas()) {
                mSummaryView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            } else {
                mSummaryView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sIsPad ? 12 : 13);
            }
            int colorResId = sIsPad ? R.color.torviria_vlistitem_summary_color_pad_rom13_0 :
                    VRomVersionUtils.isGreaterThanVos6_0(mContext) ? R.color.torviria_vlistitem_summary_color_vos7_0 :
                            R.color.torviria_vlistitem_summary_color_rom13_0;
            int mResId = mDefaultSummaryResId = VGlobalThemeUtils.getGlobalIdentifier(mContext, colorResId, mIsGlobalTheme, "preference_summary_text_color", "color", "vivo");
            mSummaryView.setTextColor(VResUtils.getColor(mContext, mResId));
            VTextUtils.adjustLineSpace(mContext, mSummaryView, 4.5f);
            if (VReflectionUtils.isOverSeas()) {
                VTextWeightUtils.setTextWeightCustom(mSummaryView, 400);
            } else {
                VTextWeightUtils.setTextWeight55(mSummaryView);
            }
            // END gravity keeps the summary text against the trailing widget in both LTR and RTL.
            mSummaryView.setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
            mSummaryView.setTextDirection(View.TEXT_DIRECTION_LOCALE);
            ViewGroup.LayoutParams params = generateDefaultLayoutParams();
            addView(mSummaryView, params);
        }
    }

    /**
     * 禁止调整item的高度，则设置了固定的item的高度，对应的还有一个函数{@link VListContent#disableMinHeight(boolean)}设置最小高度的
     *
     * @param disable 是否禁止调整
     */
    @Override
    public void disableHeightAdjust(boolean disable) {
        // The fixed height is the height from the latest measure pass, and 0 before the first one.
        // onMeasure then forces that height while the flag is set.
        if (!isDomesticStyle(mContext)) {
            mVListContentCompatEx.disableHeightAdjust(disable);
            return;
        }
        // Disabling height adjust also makes adjustHeight pick the taller minimum height on phones
        // without an icon.
        mDisableHeightAdjust = disable;
        mFixedItemHeight = disable ? getMeasuredHeight() : 0;
    }

    /**
     * 设置是否禁用最小高度
     */
    @Override
    public void disableMinHeight(boolean disable) {
        // Takes effect on the next measure, when adjustHeight skips setMinimumHeight. Nothing here
        // requests a new layout.
        if (!isDomesticStyle(mContext)) {
            mVListContentCompatEx.disableMinHeight(disable);
            return;
        }
        mDisableMinHeight = disable;
    }

    /**
     * 设置是否禁用上下padding
     *
     * @param disable 是否禁用
     */
    @Override
    public void disablePaddingTopAndBottom(boolean disable) {
        // Takes effect on the next adjustHeight. The current padding stays as it is, and the
        // height sums still include the computed padding.
        if (!isDomesticStyle(mContext)) {
            mVListContentCompatEx.disablePaddingTopAndBottom(disable);
            return;
        }
        mDisablePaddingTopAndBottom = disable;
    }

    /**
     * Installs a new ConstantHoverListener on every call, replacing any earlier hover listener.
     * Unlike most methods, it does not check isDomesticStyle.
     */
    public void forbidHover(boolean forbid) {
        setOnHoverListener(new ConstantHoverListener(forbid));
    }

    /**
     * The getters return the compat object's views when isDomesticStyle is false; otherwise they
     * return the base-class or local fields. The fields are null until the matching view is
     * created.
     */
    @Override
    public ImageView getArrowView() {
        if (!isDomesticStyle(mContext)) {
            return mVListContentCompatEx.getArrowView();
        }
        return super.getArrowView();
    }

    @Override
    public View getCustomWidget() {
        if (!isDomesticStyle(mContext)) {
            return mVListContentCompatEx.getCustomWidget();
        }
        return super.getCustomWidget();
    }

    @Override
    public TextView getSubtitleView() {
        if (!isDomesticStyle(mContext)) {
            return mVListContentCompatEx.getSubtitleView();
        }
        return super.getSubtitleView();
    }

    @Override
    public TextView getSummaryView() {
        if (!isDomesticStyle(mContext)) {
            return mVListContentCompatEx.getSummaryView();
        }
        return super.getSummaryView();
    }

    @Override
    public View getSwitchView() {
        if (!isDomesticStyle(mContext)) {
            return mVListContentCompatEx.getSwitchView();
        }
        return mSwitchView;
    }

    @Override
    public TextView getTitleView() {
        if (!isDomesticStyle(mContext)) {
            return mVListContentCompatEx.getTitleView();
        }
        return mTitleView;
    }

    /**
     * Half of the row width minus MIDDLE_MARGIN, minus the item end margin. For example, (1080 -
     * 40) * 0.5 - 30 = 490 px. It is only meaningful after a measure pass.
     */
    public float getWidgetMaxWidth() {
        //最大的宽度
        return (getMeasuredWidth() - MIDDLE_MARGIN) * 0.5f - mItemMarginEnd;
    }

    /**
     * item的初始化动作
     */
    @Override
    public void initView() {
        // Sets the current, default and constant card radius to the same dimension, so
        // updateFillet's override check starts out true. It then creates the title and the arrow.
        if (!isDomesticStyle(mContext)) {
            mVListContentCompatEx.initView();
            return;
        }
        mCurrentRadius = mDefaultCardRadiusConstant = VResUtils.getDimensionPixelSize(mContext, R.dimen.torviria_vlistitem_card_style_corner);
        mDefaultCardRadius = mCurrentRadius;
        //添加title
        addTitleView();
        //添加右箭头
        addArrowView();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The super call comes before the style check, so the base class sees every configuration
        // change on both paths.
        super.onConfigurationChanged(newConfig);
        if (!isDomesticStyle(mContext)) {
            mVListContentCompatEx.onConfigurationChanged(newConfig);
            return;
        }
        // The UI-mode flag is cleared even when mDisableUIModeChange stops the recolouring, so a
        // later unrelated change does not replay it.
        if (mUIModeChanged) {
            mUIModeChanged = false;
            if (!mDisableUIModeChange) {
            if (mVListItemSelectorDrawable != null) {
                int mCardClickColor = VResUtils.getColor(mContext, mSelectorClickColorResId);
                int mCardBgStateColor = VResUtils.getColor(mContext, mSelectorCardColorResId);
                // Colours from stored ids win when either is non-zero. Otherwise card rows fall
                // back to the card colours from VComponentProxy. Global themes skip both.
                if (!mIsGlobalTheme && (mCardClickColor != 0 || mCardBgStateColor != 0)) {
                    mVListItemSelectorDrawable.setColor(ColorStateList.valueOf(mCardClickColor));
                    mVListItemSelectorDrawable.setBackgroundDrawableColor(ColorStateList.valueOf(mCardBgStateColor));
                } else if(!mIsGlobalTheme && enableShowCardStyle(mContext) && mCardStyle != 0){
                        mVListItemSelectorDrawable.setColor(ColorStateList.valueOf(VResUtils.getColor(mContext,VComponentProxy.getCardClickColorResId())));
                        mVListItemSelectorDrawable.setBackgroundDrawableColor(ColorStateList.valueOf(VResUtils.getColor(mContext, VComponentProxy.getCardBgColorResId())));
                }

                // The indicator colour is updated and the drawable set again as background in all
                // cases, so the new theme is drawn.
                mVListItemSelectorDrawable.updateIndicatorColor(mContext);
                setBackground(mVListItemSelectorDrawable);
            }

            // The divider paint is recoloured from mDividerLineColorResId only while the divider
            // is shown.
            if(mShowDividerLine){
                mPaint.setColor(VResUtils.getColor(mContext, mDividerLineColorResId));
            }
            }
        }
        //语言切换之后，重新调整多行间距
        String language = newConfig.locale.getLanguage();
        // Line spacing is adjusted again for existing text views only when the language really
        // changed; empty languages are ignored.
        if(VStringUtils.isNotEmpty(language) && !language.equals(lastLanguage)) {
            lastLanguage = language;
            if (mTitleView != null) {
                VTextUtils.adjustLineSpace(mContext, mTitleView, 4.5f);
            }

            if (mSubtitleView != null) {
                VTextUtils.adjustLineSpace(mContext, mSubtitleView, 4.5f);
            }
            if (mSummaryView != null) {
                VTextUtils.adjustLineSpace(mContext, mSummaryView, 4.5f);
            }
        }
    }

    /**
     * Child order matters. The icon and trailing widgets go first, the summary reads the widget
     * edges, the title reads the icon, the subtitle moves the title, and the badge reads the
     * title's final bounds.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (!isDomesticStyle(mContext)) {
            mVListContentCompatEx.onLayout(changed, left, top, right, bottom);
            return;
        }
        // Each child is laid out only when not GONE; INVISIBLE children still take their place.
        if (mIconView != null && mIconView.getVisibility() != GONE) {
            layoutIconView();
        }
        if (mArrowView != null && mArrowView.getVisibility() != GONE) {
            layoutArrowView();
        }
        if (mCustomWidget != null && mCustomWidget.getVisibility() != GONE) {
            layoutCustomWidget();
        }
        if (mSwitchView != null && mSwitchView.getVisibility() != GONE) {
            layoutSwitchView();
        }
        if (mSummaryView != null && mSummaryView.getVisibility() != GONE) {
            layoutSummaryView();
        }
        if (mTitleView != null && mTitleView.getVisibility() != GONE) {
            layoutTitleView();
        }
        if (mSubtitleView != null && mSubtitleView.getVisibility() != GONE) {
            layoutSubtitleView();
        }
        if (mBadgeView != null && mBadgeView.getVisibility() != GONE) {
            layoutBadgeView();
        }
        // Divider line geometry is set last, after every child has its bounds.
        initLineParams();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure runs first on both paths. On the compat path a returned height of 0
        // falls back to the suggested minimum height.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!isDomesticStyle(mContext)) {
            int height = mVListContentCompatEx.onMeasure(widthMeasureSpec, heightMeasureSpec);
            setMeasuredDimension(View.getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec)
                    , height != 0 ? height : View.getDefaultSize(getSuggestedMinimumHeight(), LinearLayout.LayoutParams.WRAP_CONTENT));
            return;
        }
        // Stays 0 unless a fixed height is forced below.
        int measureSpec = 0;
        // Children must be measured first: calcAvailableWidth reads icon, badge and widget widths,
        // and allocationSpace then re-measures the text views.
        measureAllChildView(widthMeasureSpec, heightMeasureSpec);
        //处理标题和摘要的排列变化
        int badgeWidth = 0;
        int titleWidth = 0;
        int titleAndBadgeWidth = 0;
        int subtitleWidth = 0;
        int summaryWidth = 0;
        // The badge counts with its margin toward the title line's width.
        if (mBadgeView != null && mBadgeView.getVisibility() == VISIBLE) {
            badgeWidth = mBadgeView.getMeasuredWidth() + mTitleBadgeMargin;
        }
        if (mTitleView != null && mTitleView.getVisibility() == VISIBLE) {
            titleWidth = (int) measureTextWidth(mTitleView);
            titleAndBadgeWidth = titleWidth + badgeWidth;
        }
        if (mSubtitleView != null && mSubtitleView.getVisibility() == VISIBLE) {
            subtitleWidth = (int) measureTextWidth(mSubtitleView);
        }
        if (mSummaryView != null && mSummaryView.getVisibility() == VISIBLE) {
            summaryWidth = (int) measureTextWidth(mSummaryView);
            // One extra dp is added to the summary width and the left text width, giving the text
            // a little room before it counts as wrapping.
            summaryWidth += VPixelUtils.dp2Px(1);
        }
        //双行-标题
        int leftTextWidth = Math.max(titleAndBadgeWidth, subtitleWidth);
        // The left side is as wide as the wider of title-plus-badge and subtitle, since the two
        // share one column.
        leftTextWidth += VPixelUtils.dp2Px(1);
        if (LIST_DEBUG) {
            VLogUtils.d("vlistitem_6.0.1.12", "badgeWidth:" + badgeWidth + " titleAndBadgeWidth:" + titleAndBadgeWidth +
                    " subtitleWidth:" + subtitleWidth + " summaryWidth:" + summaryWidth + " leftTextWidth:" + leftTextWidth + " text:" + mTitleView.getText());
        }
        /**
         * 注意顺序不能变
         */
        final int listContentWidth = calcAvailableWidth();
        // allocationSpace must set max widths and re-measure before adjustHeight reads those max
        // widths and measured heights to pick padding and minimum height.
        allocationSpace(listContentWidth, leftTextWidth, summaryWidth);
        adjustHeight(listContentWidth, leftTextWidth, summaryWidth, titleWidth);
        // With height adjust disabled, a height that differs from the recorded fixed height is
        // replaced by an EXACTLY spec built from it.
        if(mDisableHeightAdjust){
            int currentHeight = getMeasuredHeight();
            if(currentHeight != mFixedItemHeight){
                measureSpec = View.MeasureSpec.makeMeasureSpec(mFixedItemHeight, View.MeasureSpec.EXACTLY);
            }
            if (LIST_DEBUG) {
                VLogUtils.i("vlistitem_6.0.1.12", "getminHeight:" + getMinimumHeight() + " mDisableHeightAdjust:" + mDisableHeightAdjust + " fixItemHeight:" + mFixedItemHeight+
                        " currentHeight:"+currentHeight+" title:" + mTitleView.getText());
            }
        }
        // Width follows the parent's spec.
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // getDefaultSize with WRAP_CONTENT (-2) as the spec matches none of the three spec modes,
        // so the height is the suggested minimum height that adjustHeight just set.
        int height = measureSpec != 0 ? measureSpec : getDefaultSize(getSuggestedMinimumHeight(), LinearLayout.LayoutParams.WRAP_CONTENT);
        setMeasuredDimension(width, height);
        // The divider is measured after the row's own size is final.
        if (mDivider != null) {
            childMeasure(mDivider, widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * When the row becomes visible, fillet and colours are refreshed, because system settings may
     * have changed while it was hidden.
     */
    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (!isDomesticStyle(mContext)) {
            mVListContentCompatEx.onVisibilityChanged(changedView, visibility);
            return;
        }
        if (visibility == VISIBLE) {
            updateFillet();
            updateColor();
            // A selected row re-activates its selector drawable, but only when a background exists
            // and the row is selectable.
            if (isSelected() && getBackground() != null) {
                if (mVListItemSelectorDrawable != null && mIsSelectable) {
                    mVListItemSelectorDrawable.setSelectorActive(isSelected());
                }
            }
        }
    }

    /**
     * 设置是否显示角标
     *
     * @param show 是否显示
     */
    @Override
    public void setBadgeVisible(boolean show) {
        // Showing the badge creates it if needed. Hiding it never creates one and leaves a missing
        // badge missing.
        if (!isDomesticStyle(mContext)) {
            mVListContentCompatEx.setBadgeVisible(show);
            return;
        }
        if (show) {
            addBadgeView();
        }
        if (mBadgeView != null) {
            mBadgeView.setVisibility(show ? VISIBLE : GONE);
        }
    }

    /**
     * 设置自定义Icon view
     */
    @Override
    public void setCustomIconView(ImageView imageView) {
        // addIconView runs first so there is always an old icon to remove before the new one is
        // added.
        if (!isDomesticStyle(mContext)) {
            mVListContentCompatEx.setCustomIconView(imageView);
            return;
        }
        addIconView();
        if (mIconView != null) {
            removeView(mIconView);
            mIconView = imageView;
            // An image view with no id (-1) gets the framework icon id; an existing id is kept.
            // The new icon is forced visible and gets default layout params, not the old icon's
            // size.
            mIconView.setId(imageView.getId() == -1 ? android.R.id.icon : imageView.getId());
            mIconView.setVisibility(VISIBLE);
            ViewGroup.LayoutParams params = generateDefaultLayoutParams();
            addView(mIconView, params);
        }
    }

    /**
     * 设置点击item是否跟随系统圆角和点击背景色
     *
     * @param mFollowFillet 是否需要跟随
     */
    @Override
    public void setFollowFillet(boolean mFollowFillet) {
        // Recomputes the fillet only when the flag actually changes.
        if (!isDomesticStyle(mContext)) {
            mVListContentCompatEx.setFollowFillet(mFollowFillet);
            return;
        }
        if (this.mFollowSystemRadius != mFollowFillet) {
            this.mFollowSystemRadius = mFollowFillet;
            updateFillet();
        }
    }

    /**
     * 设置icon
     */
    @Override
    public void setIcon(Drawable drawable) {
        // A null drawable hides the icon view, but the view is still created.
        if (!isDomesticStyle(mContext)) {
            mVListContentCompatEx.setIcon(drawable);
            return;
        }
        addIconView();
        mIconView.setVisibility(drawable == null ? GONE : VISIBLE);
        mIconView.setImageDrawable(drawable);
    }

    /**
     * 设置item的图标大小
     *
     * @param dpSize 指定大小
     */
    @Override
    public void setIconSize(int dpSize) {
        // The existing layout params are resized in place to a square of dpSize converted to
        // pixels.
        if (!isDomesticStyle(mContext)) {
            mVListContentCompatEx.setIconSize(dpSize);
            return;
        }
        addIconView();
        if (mIconView != null) {
            ViewGroup.LayoutParams params = mIconView.getLayoutParams();
            int mIconSize = VResUtils.dp2Px(dpSize);
            params.width = mIconSize;
            params.height = mIconSize;
            mIconView.setLayoutParams(params);
            mIconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
    }

    /**
     * Does not check isDomesticStyle. It renames title and summary views that already exist, and
     * later-created views read mNativeId.
     */
    public void setNativeId(boolean isNativeId) {
        mNativeId = isNativeId;
        if (mTitleView != null) {
            mTitleView.setId(mNativeId ? android.R.id.title : R.id.title);
        }
        if (mSummaryView != null) {
            mSummaryView.setId(mNativeId ? android.R.id.summary : R.id.summary);
        }
    }

    /**
     * 设置是否可点击响应波纹
     *
     * @param selectable true 可点击响应波纹
     */
    public void setSelectable(boolean selectable) {
        // On a real change the selector is rebuilt through the card path so the drawable picks up
        // the new selectable state.
        if (!isDomesticStyle(mContext)) {
            mVListContentCompatEx.setSelectable(selectable);
            return;
        }
        if (this.mIsSelectable != selectable) {
            this.mIsSelectable = selectable;
            //修改水波的可点击状态需要更新水波
            showCardListItemSelector();
        }
    }

    /**
     * 设置副标题主题色
     *
     * @param trueColorId id值
     */
    @Override
    public void setSubTitleColorResId(int trueColorId) {
        if (!isDomesticStyle(mContext)) {
            mVListContentCompatEx.setSubTitleColorResId(trueColorId);
            return;
        }
        super.setSubTitleColorResId(trueColorId);
    }

    /**
     * 设置副标题
     */
    @Override
    public void setSubtitle(CharSequence subtitle) {
        // An empty or null subtitle never creates the view; an existing one is hidden and its text
        // cleared.
        if (!isDomesticStyle(mContext)) {
            mVListContentCompatEx.setSubtitle(subtitle);
            return;
        }
        if (!TextUtils.isEmpty(subtitle)) {
            addSubtitleView();
        }
        if (mSubtitleView != null) {
            // updateTitlePosition runs after the visibility change because it depends on both
            // title and subtitle being visible.
            mSubtitleView.setVisibility(TextUtils.isEmpty(subtitle) ? GONE : VISIBLE);
            mSubtitleView.setText(subtitle);
            updateTitlePosition();
        }
    }

    /**
     * 设置摘要
     */
    @Override
    public void setSummary(CharSequence summary) {
        if (!isDomesticStyle(mContext)) {
            mVListContentCompatEx.setSummary(summary);
            return;
        }
        super.setSummary(summary);
    }

    /**
     * 设置摘要的主题色
     *
     * @param trueColorId id值
     */
    @Override
    public void setSummaryColorResId(int trueColorId) {
        if (!isDomesticStyle(mContext)) {
            mVListContentCompatEx.setSummaryColorResId(trueColorId);
            return;
        }
        super.setSummaryColorResId(trueColorId);
    }

    /**
     * 设置指定大小的symbol图标
     *
     * @param bitmapDrawable 如果存在资源的动态切换，建议此处设置为stated的drawable
     * @param dpSize 指定大小
     */
    public void setSymbolIconAndSize(Drawable bitmapDrawable, int dpSize) {
        // bitmapDrawable must not be null, since its class name is read. Drawables whose class
        // name contains FontSymbolDrawable are sized with setSymbolIconSize, others with
        // setIconSize.
        setIcon(bitmapDrawable);
        if (bitmapDrawable.getClass().getName().contains("FontSymbolDrawable")) {
            setSymbolIconSize(dpSize);
        } else {
            setIconSize(dpSize);
        }
    }

    /**
     * 设置标题
     */
    @Override
    public void setTitle(CharSequence title) {
        if (!isDomesticStyle(mContext)) {
            mVListContentCompatEx.setTitle(title);
            return;
        }
        super.setTitle(title);
    }

    /**
     * 设置标题和对应的颜色
     *
     * @param colorStateList 颜色模板
     */
    @Override
    @Deprecated
    public void setTitleAndColor(CharSequence title, ColorStateList colorStateList) {
        if (!isDomesticStyle(mContext)) {
            mVListContentCompatEx.setTitleAndColor(title, colorStateList);
            return;
        }
        super.setTitleAndColor(title, colorStateList);
    }

    /**
     * 设置标题主题色
     *
     * @param trueColorId id值
     */
    @Override
    public void setTitleColorResId(int trueColorId) {
        if (!isDomesticStyle(mContext)) {
            mVListContentCompatEx.setTitleColorResId(trueColorId);
            return;
        }
        super.setTitleColorResId(trueColorId);
    }

    /**
     * A non-null title is forced to a single line before the ellipsize mode is applied.
     */
    @Override
    public void setTitleViewEllipsize(TextUtils.TruncateAt mEllipsize) {
        if (!isDomesticStyle(mContext)) {
            mVListContentCompatEx.setTitleViewEllipsize(mEllipsize);
            return;
        }
        if (mTitleView != null) {
            mTitleView.setMaxLines(1);
            mTitleView.setEllipsize(mEllipsize);
        }
    }

    /**
     * 根据副标题是否显示，调整标题的字体内边距
     */
    @Override
    public void updateTitlePosition() {
        // Changes only the title's font padding and bottom padding. Its debug log reads mTitleView
        // before the null checks below.
        if (!isDomesticStyle(mContext)) {
            mVListContentCompatEx.updateTitlePosition();
            return;
        }
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d("vlistitem_6.0.1.12", "updateTitlePosition " + mTitleView.getText() + ",mSubtitleView=" + mSubtitleView);
        }
        // With both title and subtitle visible, font padding is turned off and
        // mTitleSubtitleFontPadding becomes the title's bottom padding, tightening the stacked
        // pair.
        if (mTitleView != null && mSubtitleView != null) {
            boolean allShow = mTitleView.getVisibility() == VISIBLE && mSubtitleView.getVisibility() == VISIBLE;
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d("vlistitem_6.0.1.12", "updateTitlePosition " + mTitleView.getText() + " allShow");
            }
            mTitleView.setIncludeFontPadding(allShow ? false : true);
            mTitleView.setPadding(0, 0, 0, allShow ? mTitleSubtitleFontPadding : 0);
        } else if (mTitleView != null) {
            mTitleView.setIncludeFontPadding(true);
            mTitleView.setPadding(0, 0, 0, 0);
        }
    }
}
