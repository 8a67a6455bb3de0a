/*
 * A list section heading row that shows a title, an optional summary, an end arrow, a loading
 * indicator and one custom widget, which may be a built-in blue, up or down arrow, a text button
 * or a caller's view. Nearly every method first checks isDomesticStyle and, when it is false,
 * forwards the call to the VListHeadingCompatEx created in the constructor, so the remaining code
 * runs only in the domestic style. Child views are created on demand by the add methods and the
 * widget factory. onMeasure splits the width left after margins, widget and loading view between
 * title and summary. onLayout then places children from the end edge inward, each step reading the
 * bounds set by the one before. Colors come from resources, the global-theme lookup or ImageLoader
 * requests, and are refreshed on visibility and UI mode changes.
 */
package com.torviria.widget.listitem;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.accessibility.HighTextContrastManager;

import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VSvgColorUtils;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.vbaseres.token.ColorType;
import com.torviria.vbaseres.token.SymbolType;

import symbol.ImageLoader;
import symbol.ImageRequest;

import java.util.HashMap;

/**
 * <p>classtype: VListHeading 列表标题<p>
 */
public class VListHeading extends VListBase {

    /**
     * Widget type ids handled by getWidgetView (16 to 19), kept apart from the plain ids 1, 2 and
     * 4 this class also tests; passing one to setWidgetType builds the matching built-in widget
     * and installs it as a type-4 custom widget.
     */
    public static final int ARROW_BLUE = 16;
    /**
     * 向上箭头
     */
    public static final int ARROW_UP = 17;
    /**
     * 向下箭头
     */
    public static final int ARROW_DOWN = 18;
    /**
     * 文字
     */
    public static final int TEXT = 19;
    /**
     * When true the row is colored as a content heading whatever its widget type: setWidgetType
     * and setIsContentHeading switch the title to the content-title color, and updateColor uses
     * the base coloring instead of the system-color callback.
     */
    private boolean isContentHeading = false;
    /**
     * Cached once on the domestic constructor path; only the ARROW_DOWN widget reads it, to choose
     * the high-contrast tint and the vector fill path, while other places query the version again.
     */
    private boolean isVOS70 = false;
    /**
     * The latest built-in arrow widgets; each is replaced whenever getWidgetView builds that type
     * again, and onConfigurationChanged refreshes only those that exist and are visible.
     */
    private ImageView mArrowBlueImage,mArrowUpImage,mArrowDownImage;
    /**
     * Scratch map reused for every down-arrow build: it is cleared and refilled with the single
     * "ARROW_DOWN_NORMAL" color before being handed to VSvgColorUtils, so earlier entries never
     * reach a later fill.
     */
    private HashMap<String, Integer> arrowFillMap = new HashMap<>();
    /**
     * Last id passed to getWidgetView, including ids it does not build; layoutCustomWidget reads
     * it to pick the edge inset and top offset of the custom widget.
     */
    private int customWidgetType;
    /**
     * Base row height from resources, with a pad variant when sIsPad; onMeasure adds the increase
     * paddings to it, and the built-in arrows use it as their fixed height so they span the row.
     */
    private int mMinHeight;
    /**
     * Fixed width given to each built-in arrow widget.
     */
    private int mArrowSize;
    /**
     * Side of the square layout params given to the loading view.
     */
    private int mLoadingSize;
    /**
     * Extra top offsets handed to layoutChild for the blue arrow, the end arrow, the loading view
     * and the texts; they are read in initView, not in the constructor.
     */
    private int mArrowBlueWidgetPaddingTop;
    private int mArrowPaddingTop;
    private int mLoadingPaddingTop;
    private int mTitlePaddingTop;
    /**
     * Starting max width of the summary; every domestic measure pass replaces the summary's max
     * width once the view exists.
     */
    private int mSummaryMaxWidth;
    /**
     * Added, with the increase paddings, to the title, summary and custom widget heights when
     * onMeasure derives the minimum row height.
     */
    private int mMinHeightPaddingTop;
    private int mMinHeightPaddingBottom;
    /**
     * Color for the blue arrow: the theme main color by default, replaced through
     * setArrowBlueWidgetColor, which falls back to the theme main color on null.
     */
    ColorStateList mDefaultArrowBlueWidgetColor;
    /**
     * Drawable ids remembered when each arrow is built, so onConfigurationChanged can reload them
     * after a UI mode change.
     */
    private int mDefaultArrowBlueResId;
    private int mDefaultArrowUpResId;
    private int mDefaultArrowDownResId;
    /**
     * Button built for the TEXT widget through VComponentProxy; once installed it is also the
     * custom widget.
     */
    private View mTextWidget;

    /**
     * Every constructor ends in the four-argument one; this one passes null attributes.
     */
    public VListHeading(Context context) {
        this(context, null);
    }

    public VListHeading(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * defStyle is fixed to 0 along this chain.
     */
    public VListHeading(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * When isDomesticStyle is false the delegate is stored in both mVListBaseCompatEX and
     * mVListHeadingCompatEx and the constructor returns before any dimension or attribute is read,
     * so the fields below keep their defaults; every other method tests the same condition and
     * forwards to that delegate.
     */
    public VListHeading(Context context, AttributeSet attrs, int defStyleAttr, int defStyle) {
        super(context, attrs, defStyleAttr, defStyle);
        if (!isDomesticStyle(context)) {
            mVListBaseCompatEX = mVListHeadingCompatEx = new VListHeadingCompatEx(context, attrs, defStyleAttr, defStyle, this);
            return;
        }

        isVOS70 = VRomVersionUtils.isGreaterThanVos6_0(mContext);
        // Dimensions are resolved once here and are not reread on a configuration change.
        mMinHeight = VResUtils.getDimensionPixelSize(mContext, sIsPad ? R.dimen.torviria_vlistitem_heading_min_height_pad_rom13_5 : R.dimen.torviria_vlistitem_heading_min_height_rom13_5);
        mArrowSize = VResUtils.getDimensionPixelSize(mContext, R.dimen.torviria_vlistitem_heading_arrow_size_rom13_5);
        mLoadingSize = VResUtils.getDimensionPixelSize(mContext, R.dimen.torviria_vlistitem_heading_loading_size_rom13_5);
        mSummaryMaxWidth = VResUtils.getDimensionPixelSize(mContext, R.dimen.torviria_vlistitem_heading_summary_max_width_rom13_5);
        mMinHeightPaddingTop = VResUtils.getDimensionPixelSize(mContext, R.dimen.torviria_vlistitem_heading_min_height_padding_top_rom13_5);
        mMinHeightPaddingBottom = VResUtils.getDimensionPixelSize(mContext, R.dimen.torviria_vlistitem_heading_min_height_padding_bottom_rom13_5);
        // Seeds the minimum height before any child is measured; onMeasure later overwrites it.
        setMinimumHeight(mMinHeight);
        // Attributes are read with defStyleRes 0; the array is recycled at the end, so each read
        // must stay above a.recycle().
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.VListHeading, defStyleAttr, 0);

        if (a.hasValue(R.styleable.VListHeading_title)) {
            setTitle(a.getString(R.styleable.VListHeading_title));
        }

        // Only a true value creates the loading view; false on a row without one leaves it
        // uncreated.
        if (a.hasValue(R.styleable.VListHeading_showLoading)) {
            setLoadingVisible(a.getBoolean(R.styleable.VListHeading_showLoading, false));
        }

        if (a.hasValue(R.styleable.VListHeading_summary)) {
            setSummary(a.getString(R.styleable.VListHeading_summary));
        }

        // Ids 16 to 19 are built by getWidgetView and installed as type 4 with that view; type 4
        // itself needs a widgetLayout resource and is skipped without one; any other id goes to
        // setWidgetType(int). Example: headWidgetType 18 yields a down-arrow ImageView installed
        // as custom widget type 4. The default 1 is never used since hasValue was checked first.
        if (a.hasValue(R.styleable.VListHeading_headWidgetType)) {
            int widgetType = a.getInt(R.styleable.VListHeading_headWidgetType, 1);
            View customWidget = getWidgetView(widgetType, a);
            if (customWidget != null) {
                // Calls the two-argument override directly, so the content-title coloring in
                // setWidgetType(int) does not run on this path.
                setWidgetType(4, customWidget);
            } else if (widgetType == 4) {
                if (a.hasValue(R.styleable.VListHeading_widgetLayout)) {
                    setWidgetType(widgetType, a.getResourceId(R.styleable.VListHeading_widgetLayout, 0));
                }
            } else {
                setWidgetType(widgetType);
            }
        }

        // Read after the widget is installed, so nothing above sees this attribute; later calls to
        // setWidgetType(int), setIsContentHeading and updateColor do.
        if (a.hasValue(R.styleable.VListHeading_isContentHeading)) {
            isContentHeading = a.getBoolean(R.styleable.VListHeading_isContentHeading, false);
        }
        mDefaultArrowBlueWidgetColor = ColorStateList.valueOf(VThemeIconUtils.getThemeMainColor(mContext));

        // Marks the whole row as an accessibility heading, so accessibility services can treat it
        // as a section title.
        setAccessibilityHeading(true);
        a.recycle();
    }

    /**
     * Built-in ids are turned into a view and installed as custom widget type 4; other ids go to
     * the base class unchanged. Afterwards, for type 2, ARROW_BLUE or a content heading, the title
     * takes the content-title color unless a global theme is active, and a disabled row also dims
     * its custom widget through setViewAlpha.
     */
    @Override
    public void setWidgetType(int widgetType) {
        if (!isDomesticStyle(mContext)) {
            mVListHeadingCompatEx.setWidgetType(widgetType);
            return;
        }

        // getWidgetView records widgetType in customWidgetType even when it returns null.
        View widgetView = getWidgetView(widgetType, null);
        if (widgetView != null) {
            super.setWidgetType(4, widgetView);
        } else {
            super.setWidgetType(widgetType);
        }
        if (widgetType == 2
                || widgetType == ARROW_BLUE
                || isContentHeading) {
            if (mTitleView != null && !mIsGlobalTheme) {
                mTitleView.setTextColor(VResUtils.getColor(mContext, R.color.torviria_vlistitem_heading_content_title_color_rom13_0));
                if (!isEnabled()) {
                    setViewAlpha(mCustomWidget, false);
                }
            }
        }
    }

    /**
     * Only forwards to the base class in the domestic style; no title coloring happens on this
     * path.
     */
    @Override
    public void setWidgetType(int widgetType, View customWidget) {
        if (!isDomesticStyle(mContext)) {
            mVListHeadingCompatEx.setWidgetType(widgetType, customWidget);
            return;
        }
        super.setWidgetType(widgetType, customWidget);
    }

    /**
     * Creates the end arrow once; later calls do nothing while mArrowView exists. It starts GONE,
     * and on a disabled row it is disabled at once so it matches the other children.
     */
    private void addArrowView() {
        if (!isDomesticStyle(mContext)) {
            mVListHeadingCompatEx.addArrowView();
            return;
        }
        if (mArrowView == null) {
            mArrowView = new ImageView(mContext);
            mArrowView.setId(R.id.arrow);
            mArrowView.setVisibility(GONE);
            if (!isEnabled()) {
                setSubViewEnable(mArrowView, false);
            }
            // Icon by platform: the greater-than-Vos6_0 check wins, then sIsRom14, then the rom13
            // icon.
            int resId;
            if (VRomVersionUtils.isGreaterThanVos6_0(mContext)) {
                resId = R.drawable.torviria_vlistitem_heading_icon_arrow_right_normal_vos7_0;
            } else if (sIsRom14) {
                resId = R.drawable.torviria_vlistitem_heading_icon_arrow_right_normal_rom14_0;
            } else {
                resId = R.drawable.torviria_vlistitem_icon_arrow_normal_rom13_0;
            }
            // Under a global theme, or on a merged ROM version below 13 that is not above Vos6_0,
            // the icon id comes from the VGlobalThemeUtils lookup and is set as a plain resource
            // with no tint or loader; the id is kept in mDefaultArrowResId.
            if (mIsGlobalTheme
                    || (VRomVersionUtils.getMergedRomVersion(mContext) < 13.0f && !VRomVersionUtils.isGreaterThanVos6_0(mContext))) {
                mDefaultArrowResId = resId = VGlobalThemeUtils.getGlobalIdentifier(mContext, resId, true, "vigour_ic_btn_arrow_light", "drawable", "vivo");
                mArrowView.setImageResource(resId);
            } else {
                // Otherwise the resource drawable, tinted with the arrow color only when
                // isDomesticStyle16 is true, becomes the fallback of a cached, tintable
                // ImageLoader request, and the loader's result is what the arrow shows.
                mDefaultArrowResId = resId;
                Drawable resDrawable = VResUtils.getDrawable(mContext, resId);
                mDefaultArrowColorTintResId = R.color.torviria_vlistitem_arrow_color_rom13_0;
                if (VRomVersionUtils.isDomesticStyle16(mContext)) {
                    resDrawable = VViewUtils.tintDrawableColor(resDrawable, ColorStateList.valueOf(VResUtils.getColor(mContext, mDefaultArrowColorTintResId)), PorterDuff.Mode.SRC_IN);
                }
                ImageRequest request = new ImageRequest();
                request.symbolCode = 1049896;
                request.symbolType = SymbolType.VLISTHEADING_ARROW;
                request.colorType = ColorType.ICON_G6;
                request.useCache = true;
                request.tintable = true;
                request.fallbackDrawable = resDrawable;
                Drawable d = (Drawable) ImageLoader.getInstance().load(mContext, request, false, false);
                mArrowView.setImageDrawable(d);
            }
            ViewGroup.LayoutParams layoutParams = generateDefaultLayoutParams();
            addView(mArrowView, layoutParams);
        }

    }

    /**
     * Created only through setLoadingVisible(true); the view comes from VComponentProxy, starts
     * GONE and gets square params of mLoadingSize.
     */
    private void addLoadingView() {
        if (!isDomesticStyle(mContext)) {
            mVListHeadingCompatEx.addLoadingView();
            return;
        }
        if (mLoadingView == null) {
            mLoadingView = VComponentProxy.createVProgressBar(mContext);
            mLoadingView.setId(R.id.loading);
            mLoadingView.setVisibility(GONE);
            if (!isEnabled()) {
                setSubViewEnable(mLoadingView, false);
            }
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(mLoadingSize, mLoadingSize);
            addView(mLoadingView, layoutParams);
        }

    }

    /**
     * Creates the title once. Its id is android.R.id.title when isNativeID holds and the library's
     * own title id otherwise, so lookups by id must use the matching one.
     */
    private void addTitleView() {
        if (!isDomesticStyle(mContext)) {
            mVListHeadingCompatEx.addTitleView();
            return;
        }
        if (mTitleView == null) {
            mTitleView = new ClickableSpanTextView(mContext);
            if (isNativeID(mContext)) {
                mTitleView.setId(android.R.id.title);
            } else {
                mTitleView.setId(R.id.title);
            }
            mTitleView.setVisibility(GONE);

            // Text size is 14sp when isOverSeas, else 12sp on a pad and 13sp elsewhere; the weight
            // below is 500 for isOverSeas and setTextWeight65 otherwise.
            if (VReflectionUtils.isOverSeas()) {
                mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            } else {
                mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sIsPad ? 12 : 13);
            }
            if (!isEnabled()) {
                setSubViewEnable(mTitleView, false);
            }

            // The color resource depends on isOS6_0; VGlobalThemeUtils may swap it for the
            // global-theme color when mIsGlobalTheme is set, and the id actually used is kept in
            // mDefaultTitleResId.
            int globalResId;
            int resId = isOS6_0(mContext) ? R.color.torviria_vlistitem_heading_title_color_rom15_0 : R.color.torviria_vlistitem_heading_title_color_rom13_0;
            globalResId = mDefaultTitleResId = VGlobalThemeUtils.getGlobalIdentifier(mContext, resId, mIsGlobalTheme,
                    "vigour_text_color_primary_light", "color", "vivo");
            mTitleView.setTextColor(VResUtils.getColor(mContext, globalResId));
            if(VReflectionUtils.isOverSeas()){
                VTextWeightUtils.setTextWeightCustom(mTitleView, 500);
            } else {
                VTextWeightUtils.setTextWeight65(mTitleView);
            }
            mTitleView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            mTitleView.setTextDirection(View.TEXT_DIRECTION_LOCALE);
            ViewGroup.LayoutParams layoutParams = generateDefaultLayoutParams();
            // Width 0 in the params; the title's shown width is driven by the max width onMeasure
            // sets and the bounds layoutTitleView passes.
            layoutParams.width = 0;
            addView(mTitleView, layoutParams);

            // Under isOS6_0 the title wraps to at most two lines and ends with an ellipsis.
            if (isOS6_0(mContext)) {
                mTitleView.setMaxLines(2);
                mTitleView.setEllipsize(TextUtils.TruncateAt.END);
            }
        }
    }

    /**
     * ColorStateList picks the first state set that matches, so a view both enabled and pressed
     * gets the accent passed through VResUtils.setAlphaComponent with 77, and the empty set
     * catches every other state with the accent unchanged.
     */
    final ColorStateList getSystemColorStateList(int systemAccentColor) {
        if (!isDomesticStyle(mContext)) {
            return mVListHeadingCompatEx.getSystemColorStateList(systemAccentColor);
        }

        final int[][] states = new int[][]{new int[]{android.R.attr.state_enabled, android.R.attr.state_pressed}, new int[]{}};
        final int[] colors = new int[]{VResUtils.setAlphaComponent(systemAccentColor, 77), systemAccentColor};
        return new ColorStateList(states, colors);
    }

    /**
     * Each call for ids 16 to 19 builds a fresh view, stores it in the matching field and returns
     * it; any other id returns null, which callers read as no built-in widget. The TypedArray is
     * consulted only for TEXT and may be null.
     */
    private View getWidgetView(int widgetType, TypedArray a) {
        if (!isDomesticStyle(mContext)) {
            return mVListHeadingCompatEx.getWidgetView(widgetType, a);
        }
        View customWidget;
        ViewGroup.LayoutParams layoutParams = generateDefaultLayoutParams();
        // Set before the switch, so an id the switch does not build still replaces the value
        // layoutCustomWidget reads.
        customWidgetType = widgetType;
        switch (widgetType) {
            // Blue arrow: a clickable image with a touch click animation, centered in a box
            // mArrowSize wide and mMinHeight tall, and kept out of focus and accessibility.
            case ARROW_BLUE:
                mArrowBlueImage = new ImageView(mContext);
                mDefaultArrowBlueResId = R.drawable.torviria_vlistitem_icon_arrow_right_blue_normal_rom13_5;
                Drawable drawable = VResUtils.getDrawable(mContext, mDefaultArrowBlueResId);

                // Under a global theme the plain resource is shown; otherwise an ImageLoader
                // request with that resource as fallback and a palette tint supplies the drawable.
                if (mIsGlobalTheme) {
                    mArrowBlueImage.setImageDrawable(drawable);
                } else {
                    ImageRequest request = new ImageRequest();
                    request.symbolCode = 1048887;
                    request.symbolType = SymbolType.VLISTHEADING_ICON;
                    request.colorType = ColorType.ICON_G2;
                    request.tintable = true;
                    request.fallbackDrawable = drawable;
                    request.tint = "palette/systemBlue#100%_default#100%_systemBlue#10%";
                    Drawable tintedDrawable = (Drawable) ImageLoader.getInstance().load(mContext, request, false, false);
                    mArrowBlueImage.setImageDrawable(tintedDrawable);
                }

                mArrowBlueImage.setClickable(true);
                VViewUtils.setClickAnimByTouchListener(mArrowBlueImage);
                mArrowBlueImage.setScaleType(ImageView.ScaleType.CENTER);
                layoutParams.height = mMinHeight;
                layoutParams.width = mArrowSize;
                mArrowBlueImage.setLayoutParams(layoutParams);
                customWidget = mArrowBlueImage;

                customWidget.setFocusableInTouchMode(false);
                customWidget.setFocusable(false);
                customWidget.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                return customWidget;
            // Up arrow: tinted with the arrow color unless isDomesticStyle16, then shown directly
            // under a global theme or passed as fallback to an ImageLoader request.
            // mDefaultArrowColorTintResId is shared with addArrowView and onConfigurationChanged,
            // so whichever builds last decides the tint used there.
            case ARROW_UP:
                mArrowUpImage = new ImageView(mContext);
                mDefaultArrowUpResId = R.drawable.torviria_vlistitem_icon_arrow_up_normal_rom13_5;
                mDefaultArrowColorTintResId = R.color.torviria_vlistitem_arrow_color_rom13_0;
                drawable = VResUtils.getDrawable(mContext, mDefaultArrowUpResId);
                if (!VRomVersionUtils.isDomesticStyle16(mContext)) {
                    drawable = VViewUtils.tintDrawableColor(drawable, ColorStateList.valueOf(VResUtils.getColor(mContext, mDefaultArrowColorTintResId)), PorterDuff.Mode.SRC_IN);
                }
                if (mIsGlobalTheme) {
                    mArrowUpImage.setImageDrawable(drawable);
                } else {
                    ImageRequest request = new ImageRequest();
                    request.symbolCode = 1049897;
                    request.symbolType = SymbolType.VLISTHEADING_ARROW;
                    request.colorType = ColorType.ICON_G6;
                    request.fallbackDrawable = drawable;
                    Drawable tintedDrawable = (Drawable) ImageLoader.getInstance().load(mContext, request, false, false);
                    mArrowUpImage.setImageDrawable(tintedDrawable);
                }
                mArrowUpImage.setClickable(true);
                mArrowUpImage.setScaleType(ImageView.ScaleType.CENTER);
                layoutParams.height = mMinHeight;
                layoutParams.width = mArrowSize;
                mArrowUpImage.setLayoutParams(layoutParams);
                customWidget = mArrowUpImage;

                customWidget.setFocusableInTouchMode(false);
                customWidget.setFocusable(false);
                customWidget.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                return customWidget;
            // Down arrow: the resource follows the version check, and the tint switches to the
            // accessibility color only when isVOS70 and high text contrast are both on.
            case ARROW_DOWN:
                mArrowDownImage = new ImageView(mContext);
                mArrowDownImage.setClickable(true);
                mArrowDownImage.setScaleType(ImageView.ScaleType.CENTER);

                mDefaultArrowDownResId = VRomVersionUtils.isGreaterThanVos6_0(mContext) ?
                        R.drawable.torviria_vlistitem_icon_arrow_down_normal_vos7_0
                        : R.drawable.torviria_vlistitem_icon_arrow_down_normal_rom13_5;
                boolean isHTCOn = HighTextContrastManager.getInstance().isHighTextContrastOpen(mContext);
                mDefaultArrowColorTintResId = isVOS70 && isHTCOn
                        ? R.color.torviria_vlistitem_arrow_color_accessbility_vos7_0
                        : R.color.torviria_vlistitem_arrow_color_rom13_0;
                drawable = VResUtils.getDrawable(mContext, mDefaultArrowDownResId);
                // Three color paths: isDomesticStyle16 with isVOS70 fills the vector through
                // VSvgColorUtils using the one-entry arrowFillMap; isDomesticStyle16 without
                // isVOS70 keeps the resource colors; otherwise the drawable is tinted SRC_IN.
                if (VRomVersionUtils.isDomesticStyle16(mContext)) {
                    if (isVOS70) {
                        if (arrowFillMap != null) {
                            arrowFillMap.clear();
                            arrowFillMap.put("ARROW_DOWN_NORMAL", mContext.getResources().getColor(mDefaultArrowColorTintResId));
                        }
                        drawable = VSvgColorUtils.getVectorDrawableAfterFillColor(drawable, arrowFillMap);
                    }
                } else {
                    drawable = VViewUtils.tintDrawableColor(drawable, ColorStateList.valueOf(VResUtils.getColor(mContext, mDefaultArrowColorTintResId)), PorterDuff.Mode.SRC_IN);
                }
                if (mIsGlobalTheme) {
                    mArrowDownImage.setImageDrawable(drawable);
                } else {
                    ImageRequest request = new ImageRequest();
                    request.symbolCode = 1049898;
                    request.symbolType = SymbolType.VLISTHEADING_ARROW;
                    request.colorType = ColorType.ICON_G6;
                    request.fallbackDrawable = drawable;
                    Drawable tintedDrawable = (Drawable) ImageLoader.getInstance().load(mContext, request, false, false);
                    mArrowDownImage.setImageDrawable(tintedDrawable);
                }
                layoutParams.height = mMinHeight;
                layoutParams.width = mArrowSize;
                mArrowDownImage.setLayoutParams(layoutParams);
                customWidget = mArrowDownImage;

                customWidget.setFocusableInTouchMode(false);
                customWidget.setFocusable(false);
                customWidget.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                return customWidget;
            // Text widget: a clickable button from VComponentProxy. Its label comes from
            // textWidgetStr only when a TypedArray is passed, as on the constructor path;
            // setWidgetType(int) passes null, leaving it unlabeled until setTextWidgetStr.
            case TEXT:
                mTextWidget = VComponentProxy.createVButton(mContext);
                mTextWidget.setClickable(true);

                if (a != null && a.hasValue(R.styleable.VListHeading_textWidgetStr)) {
                    VComponentProxy.setVButtonText(mTextWidget, a.getString(R.styleable.VListHeading_textWidgetStr));
                }

                mTextWidget.setLayoutParams(layoutParams);
                customWidget = mTextWidget;
                return customWidget;
            default:
                return null;
        }
    }

    /**
     * 是否划分为是副标题
     */
    private boolean isContentHeading(int widgetType) {
        // Same test setWidgetType uses for the content-title color; updateColor uses it to choose
        // between the base coloring and the system-color callback.
        return widgetType == 2 ||
                widgetType == ARROW_BLUE ||
                isContentHeading;
    }

    /**
     * Pins the arrow to the end edge, inset by the end padding plus mItemMarginEnd; under RTL the
     * end is the left side, so the same inset is measured from x 0. Vertical placement comes from
     * layoutChild with mArrowPaddingTop.
     */
    private void layoutArrowView() {
        if (!isDomesticStyle(mContext)) {
            mVListHeadingCompatEx.layoutArrowView();
            return;
        }
        if (isLayoutRtl()) {
            int start = getPaddingEnd() + mItemMarginEnd;
            int end = start + mArrowView.getMeasuredWidth();
            layoutChild(mArrowView, start, end, getMeasuredHeight(), mArrowPaddingTop);
        } else {
            int end = getWidth() - getPaddingEnd() - mItemMarginEnd;
            int start = end - mArrowView.getMeasuredWidth();
            layoutChild(mArrowView, start, end, getMeasuredHeight(), mArrowPaddingTop);
        }
    }

    /**
     * Centers the child in the row height left after the increase paddings and childPaddingTop,
     * then shifts it down by mItemIncreasePaddingTop plus childPaddingTop. Example: row 100, child
     * 20, increase top 4 and bottom 6, childPaddingTop 2 gives (100-20-4-6-2)/2 = 34, so top 40
     * and bottom 60. Returns the child's measured width; horizontal bounds are used exactly as
     * passed.
     */
    private int layoutChild(View child, int start, int end, int measuredHeight, int childPaddingTop) {
        if (!isDomesticStyle(mContext)) {
            return mVListHeadingCompatEx.layoutChild(child, start, end, measuredHeight);
        }

        int childMeasuredHeight = child.getMeasuredHeight();
        int childMeasuredWidth = child.getMeasuredWidth();
        int layoutTop = (measuredHeight - childMeasuredHeight - mItemIncreasePaddingTop - mItemIncreasePaddingBottom - childPaddingTop) / 2 + mItemIncreasePaddingTop + childPaddingTop;
        int layoutBottom = layoutTop + childMeasuredHeight;
        child.layout(start, layoutTop, end, layoutBottom);
        return childMeasuredWidth;
    }

    /**
     * Starts from the same end inset as the arrow, then pulls built-in arrows toward the edge by
     * shrinking the margin by 14dp for ARROW_BLUE and 18dp for ARROW_UP and ARROW_DOWN, floored at
     * 0. Example: if 18dp is 54px, a 60px margin leaves a 6px inset and a 40px margin leaves 0.
     * Only ARROW_BLUE and TEXT get an extra top offset.
     */
    private void layoutCustomWidget() {
        if (!isDomesticStyle(mContext)) {
            mVListHeadingCompatEx.layoutCustomWidget();
            return;
        }
        int paddingTop = 0;
        if (isLayoutRtl()) {
            int start = getPaddingEnd() + mItemMarginEnd;
            int end = start + mCustomWidget.getMeasuredWidth();
            if (customWidgetType == ARROW_BLUE) {
                start = getPaddingEnd() + Math.max(0, mItemMarginEnd - VPixelUtils.dp2Px(14));
                end = start + mCustomWidget.getMeasuredWidth();
                paddingTop = mArrowBlueWidgetPaddingTop;
            } else if (customWidgetType == ARROW_DOWN) {
                start = getPaddingEnd() + Math.max(0, mItemMarginEnd - VPixelUtils.dp2Px(18));
                end = start + mCustomWidget.getMeasuredWidth();
            } else if (customWidgetType == ARROW_UP) {
                start = getPaddingEnd() + Math.max(0, mItemMarginEnd - VPixelUtils.dp2Px(18));
                end = start + mCustomWidget.getMeasuredWidth();
            } else if (customWidgetType == TEXT) {
                paddingTop = mTitlePaddingTop;
            }
            layoutChild(mCustomWidget, start, end, getMeasuredHeight(), paddingTop);

        } else {
            int end = getWidth() - getPaddingEnd() - mItemMarginEnd;
            int start = end - mCustomWidget.getMeasuredWidth();
            if (customWidgetType == ARROW_BLUE) {
                end = getWidth() - getPaddingEnd() - Math.max(0, mItemMarginEnd - VPixelUtils.dp2Px(14));
                start = end - mCustomWidget.getMeasuredWidth();
                paddingTop = mArrowBlueWidgetPaddingTop;
            } else if (customWidgetType == ARROW_DOWN) {
                end = getWidth() - getPaddingEnd() - Math.max(0, mItemMarginEnd - VPixelUtils.dp2Px(18));
                start = end - mCustomWidget.getMeasuredWidth();
            } else if (customWidgetType == ARROW_UP) {
                end = getWidth() - getPaddingEnd() - Math.max(0, mItemMarginEnd - VPixelUtils.dp2Px(18));
                start = end - mCustomWidget.getMeasuredWidth();
            } else if (customWidgetType == TEXT) {
                paddingTop = mTitlePaddingTop;
            }
            layoutChild(mCustomWidget, start, end, getMeasuredHeight(), paddingTop);
        }
    }

    /**
     * When sIsRom14 is false the loader sits after the title's end with a SUMMARY_WIDGET_MARGIN_10
     * gap, so the title must be laid out first; otherwise it is pinned to the end edge like the
     * arrow.
     */
    private void layoutLoadingView() {
        if (!isDomesticStyle(mContext)) {
            mVListHeadingCompatEx.layoutLoadingView();
            return;
        }
        if (isLayoutRtl()) {
            int start;
            int end;
            if (!sIsRom14) {
                end = mTitleView.getLeft() - SUMMARY_WIDGET_MARGIN_10;
                start = end - mLoadingView.getMeasuredWidth();
            } else {
                start = getPaddingEnd() + mItemMarginEnd;
                end = start + mLoadingView.getMeasuredWidth();
            }
            layoutChild(mLoadingView, start, end, getMeasuredHeight(), mLoadingPaddingTop);

        } else {
            int start;
            int end;
            if (!sIsRom14) {
                start = mTitleView.getRight() + SUMMARY_WIDGET_MARGIN_10;
                end = start + mLoadingView.getMeasuredWidth();
            } else {
                end = getWidth() - getPaddingEnd() - mItemMarginEnd;
                start = end - mLoadingView.getMeasuredWidth();
            }
            layoutChild(mLoadingView, start, end, getMeasuredHeight(), mLoadingPaddingTop);
        }
    }

    /**
     * The summary's end is taken from a visible arrow first, then a visible custom widget, with
     * SUMMARY_WIDGET_MARGIN_10 between; with neither it is inset from the end padding by
     * mItemMarginEnd, so the arrow and widget must be placed before this runs.
     */
    private void layoutSummaryView() {
        if (!isDomesticStyle(mContext)) {
            mVListHeadingCompatEx.layoutSummaryView();
            return;
        }
        if (isLayoutRtl()) {
            int right = getPaddingEnd();
            int margin = mItemMarginEnd;
            if (mArrowView != null && mArrowView.getVisibility() != GONE) {
                right = mArrowView.getRight();
                margin = SUMMARY_WIDGET_MARGIN_10;
            } else if (mCustomWidget != null && mCustomWidget.getVisibility() != GONE) {
                right = mCustomWidget.getRight();
                margin = SUMMARY_WIDGET_MARGIN_10;
            }
            int start = right + margin;
            int end = start + mSummaryView.getMeasuredWidth();
            layoutChild(mSummaryView, start, end, getMeasuredHeight(), mTitlePaddingTop);

        } else {
            int right = getWidth() - getPaddingEnd();
            int margin = mItemMarginEnd;
            if (mArrowView != null && mArrowView.getVisibility() != GONE) {
                right = mArrowView.getLeft();
                margin = SUMMARY_WIDGET_MARGIN_10;
            } else if (mCustomWidget != null && mCustomWidget.getVisibility() != GONE) {
                right = mCustomWidget.getLeft();
                margin = SUMMARY_WIDGET_MARGIN_10;
            }
            int end = right - margin;
            int start;
            start = end - mSummaryView.getMeasuredWidth();
            layoutChild(mSummaryView, start, end, getMeasuredHeight(), mTitlePaddingTop);
        }
    }

    /**
     * The title begins at the start padding plus mItemMarginStart; its far edge is clipped to stay
     * MIDDLE_MARGIN from a visible summary or, with no summary, mMarginIconTitle12 from a visible
     * custom widget. Only the left-to-right branch also clips it to the end padding and margin.
     */
    private void layoutTitleView() {
        if (!isDomesticStyle(mContext)) {
            mVListHeadingCompatEx.layoutTitleView();
            return;
        }
        if (isLayoutRtl()) {
            int end = getWidth() - getPaddingStart() - mItemMarginStart;
            int start = end - mTitleView.getMeasuredWidth();
            if (mSummaryView != null && mSummaryView.getVisibility() != GONE) {
                if (start < mSummaryView.getRight() + MIDDLE_MARGIN) {
                    start = mSummaryView.getRight() + MIDDLE_MARGIN;
                }
            } else if (mCustomWidget != null && mCustomWidget.getVisibility() != GONE) {
                if (start < mCustomWidget.getRight() + mMarginIconTitle12) {
                    start = mCustomWidget.getRight() + mMarginIconTitle12;
                }
            }
            layoutChild(mTitleView, start, end, getMeasuredHeight(), mTitlePaddingTop);

        } else {
            int start = getPaddingStart() + mItemMarginStart;
            int end = start + mTitleView.getMeasuredWidth();
            end = Math.min(end, getWidth() - getPaddingEnd() - mItemMarginEnd);
            if (mSummaryView != null && mSummaryView.getVisibility() != GONE) {
                if (end > mSummaryView.getLeft() - MIDDLE_MARGIN) {
                    end = mSummaryView.getLeft() - MIDDLE_MARGIN;
                }
            } else if (mCustomWidget != null && mCustomWidget.getVisibility() != GONE) {
                if (end > mCustomWidget.getLeft() - mMarginIconTitle12) {
                    end = mCustomWidget.getLeft() - mMarginIconTitle12;
                }
            }
            layoutChild(mTitleView, start, end, getMeasuredHeight(), mTitlePaddingTop);
        }
    }

    /**
     * Retints the blue arrow's current drawable with SRC_IN; nothing happens before a blue arrow
     * has been built.
     */
    final void updateArrowBlueWidgetColor(ColorStateList color) {
        if (!isDomesticStyle(mContext)) {
            mVListHeadingCompatEx.updateArrowBlueWidgetColor(color);
            return;
        }
        if (mArrowBlueImage != null) {
            Drawable d = VViewUtils.tintDrawableColor(mArrowBlueImage.getDrawable(), color, PorterDuff.Mode.SRC_IN);
            mArrowBlueImage.setImageDrawable(d);
        }
    }

    /**
     * Creates the summary once, starting GONE. Size and color follow the greater-than-Vos6_0
     * check, the color id passing through the global-theme lookup and kept in
     * mDefaultSummaryResId; it is end-aligned, capped at mSummaryMaxWidth until onMeasure resets
     * the cap, and under isOS6_0 wraps to two lines with an ellipsis.
     */
    @Override
    public void addSummaryView() {
        if (!isDomesticStyle(mContext)) {
            mVListHeadingCompatEx.addSummaryView();
            return;
        }
        if (mSummaryView == null) {
            mSummaryView = new ClickableSpanTextView(mContext);
            mSummaryView.setId(R.id.summary);
            mSummaryView.setVisibility(GONE);
            if (!isEnabled()) {
                setSubViewEnable(mSummaryView, false);
            }
            mSummaryView.setTextSize(TypedValue.COMPLEX_UNIT_SP, VRomVersionUtils.isGreaterThanVos6_0(mContext) ? 13 : 12);

            int globalResId;
            int resId = VRomVersionUtils.isGreaterThanVos6_0(mContext) ? R.color.torviria_vlistitem_summary_color_vos7_0 : R.color.torviria_vlistitem_summary_color_rom13_0;
            globalResId = mDefaultSummaryResId = VGlobalThemeUtils.getGlobalIdentifier(mContext, resId, mIsGlobalTheme,
                    "preference_summary_text_color", "color", "vivo");

            mSummaryView.setTextColor(VResUtils.getColor(mContext, globalResId));

            VTextWeightUtils.setTextWeight55(mSummaryView);
            mSummaryView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            mSummaryView.setTextDirection(View.TEXT_DIRECTION_LOCALE);
            mSummaryView.setMaxWidth(mSummaryMaxWidth);
            ViewGroup.LayoutParams layoutParams = generateDefaultLayoutParams();
            addView(mSummaryView, layoutParams);

            if (isOS6_0(mContext)) {
                mSummaryView.setMaxLines(2);
                mSummaryView.setEllipsize(TextUtils.TruncateAt.END);
            }
        }

    }

    /**
     * These accessors return the compat delegate's view outside the domestic style and the base
     * class's view inside it.
     */
    @Override
    public ImageView getArrowView() {
        if (!isDomesticStyle(mContext)) {
            return mVListHeadingCompatEx.getArrowView();
        }
        return super.getArrowView();
    }

    @Override
    public View getCustomWidget() {
        if (!isDomesticStyle(mContext)) {
            return mVListHeadingCompatEx.getCustomWidget();
        }
        return super.getCustomWidget();
    }

    @Override
    public TextView getSubtitleView() {
        if (!isDomesticStyle(mContext)) {
            return mVListHeadingCompatEx.getSubtitleView();
        }
        return super.getSubtitleView();
    }

    @Override
    public TextView getSummaryView() {
        if (!isDomesticStyle(mContext)) {
            return mVListHeadingCompatEx.getSummaryView();
        }

        return super.getSummaryView();
    }

    @Override
    public TextView getTitleView() {
        if (!isDomesticStyle(mContext)) {
            return mVListHeadingCompatEx.getTitleView();
        }
        return super.getTitleView();
    }

    /**
     * Reads the per-child top offsets the layout methods use, then creates the title and arrow;
     * the summary, loading view and custom widget are created only on demand.
     */
    @Override
    public void initView() {
        if (!isDomesticStyle(mContext)) {
            mVListHeadingCompatEx.initView();
            return;
        }
        mTitlePaddingTop = VResUtils.getDimensionPixelSize(mContext, R.dimen.torviria_vlistitem_heading_title_padding_top);
        mArrowPaddingTop = VResUtils.getDimensionPixelSize(mContext, R.dimen.torviria_vlistitem_heading_arrow_padding_top);
        mLoadingPaddingTop = VResUtils.getDimensionPixelSize(mContext, R.dimen.torviria_vlistitem_heading_load_padding_top);
        mArrowBlueWidgetPaddingTop = VResUtils.getDimensionPixelSize(mContext, R.dimen.torviria_vlistitem_heading_arrow_blue_padding_top);
        addTitleView();
        addArrowView();
    }

    /**
     * The base class runs first. Work here happens only when mUIModeChanged is set, and the flag
     * is cleared before anything else so each change is handled once; with mDisableUIModeChange
     * the flag is still cleared but the arrows are left as they are.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (!isDomesticStyle(mContext)) {
            mVListHeadingCompatEx.onConfigurationChanged(newConfig);
            return;
        }
        if (mUIModeChanged) {
            mUIModeChanged = false;
            if (!mDisableUIModeChange) {
                // Only visible built-in arrows are refreshed: the blue arrow is reset to its plain
                // resource, and the up and down arrows reload their resource and, outside a global
                // theme, are tinted SRC_IN with mDefaultArrowColorTintResId.
                if (mArrowBlueImage != null && mArrowBlueImage.getVisibility() == VISIBLE) {
                    mArrowBlueImage.setImageResource(mDefaultArrowBlueResId);
                }
                if (mArrowUpImage != null && mArrowUpImage.getVisibility() == VISIBLE) {
                    Drawable drawable = VResUtils.getDrawable(mContext, mDefaultArrowUpResId);
                    if (mIsGlobalTheme) {
                        mArrowUpImage.setImageDrawable(drawable);
                    } else {
                        drawable = VViewUtils.tintDrawableColor(drawable, ColorStateList.valueOf(VResUtils.getColor(mContext, mDefaultArrowColorTintResId)), PorterDuff.Mode.SRC_IN);
                        mArrowUpImage.setImageDrawable(drawable);
                    }
                }
                if (mArrowDownImage != null && mArrowDownImage.getVisibility() == VISIBLE) {
                    Drawable drawable = VResUtils.getDrawable(mContext, mDefaultArrowDownResId);
                    if (mIsGlobalTheme) {
                        mArrowDownImage.setImageDrawable(drawable);
                    } else {
                        drawable = VViewUtils.tintDrawableColor(drawable, ColorStateList.valueOf(VResUtils.getColor(mContext, mDefaultArrowColorTintResId)), PorterDuff.Mode.SRC_IN);
                        mArrowDownImage.setImageDrawable(drawable);
                    }
                }
            }
        }
    }

    /**
     * Order matters: the arrow and custom widget are placed first, the summary reads their edges,
     * the title reads the summary's or widget's edges, and the loading view may read the title's
     * edges. GONE children are skipped, so the later steps fall back to padding-based bounds.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (!isDomesticStyle(mContext)) {
            mVListHeadingCompatEx.onLayout(changed, l, t, r, b);
            return;
        }
        if (mArrowView != null && mArrowView.getVisibility() != GONE) {
            layoutArrowView();
        }
        if (mCustomWidget != null && mCustomWidget.getVisibility() != GONE) {
            layoutCustomWidget();
        }
        if (mSummaryView != null && mSummaryView.getVisibility() != GONE) {
            layoutSummaryView();
        }
        if (mTitleView != null && mTitleView.getVisibility() != GONE) {
            layoutTitleView();
        }
        if (mLoadingView != null && mLoadingView.getVisibility() != GONE) {
            layoutLoadingView();
        }
    }

    /**
     * The base measure runs first so getMeasuredWidth is available below; outside the domestic
     * style the delegate measures and the height is forced to the suggested minimum.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!isDomesticStyle(mContext)) {
            mVListHeadingCompatEx.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // WRAP_CONTENT used as a measure spec carries a mode matching none of UNSPECIFIED,
            // AT_MOST or EXACTLY, so getDefaultSize returns the suggested minimum height and the
            // parent's height spec has no effect.
            setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), getDefaultSize(getSuggestedMinimumHeight(), ViewGroup.LayoutParams.WRAP_CONTENT));
            return;
        }
        if (mSummaryView != null && mSummaryView.getVisibility() == View.VISIBLE) {
            childMeasure(mSummaryView, widthMeasureSpec, heightMeasureSpec);
        }

        if (mArrowView != null && mArrowView.getVisibility() == View.VISIBLE) {
            childMeasure(mArrowView, widthMeasureSpec, heightMeasureSpec);
        }
        // The custom widget may take at most half the row width left after MIDDLE_MARGIN and both
        // item margins. Example: width 1000, MIDDLE_MARGIN 40 and margins 60 each gives an AT_MOST
        // spec of 420.
        if (mCustomWidget != null && mCustomWidget.getVisibility() != GONE) {
            int customWidgetWidthMeasureSpec = MeasureSpec.makeMeasureSpec((int) ((getMeasuredWidth() - MIDDLE_MARGIN - mItemMarginStart - mItemMarginEnd) * 0.5f), MeasureSpec.AT_MOST);
            childMeasure(mCustomWidget, customWidgetWidthMeasureSpec, heightMeasureSpec);
        }
        if (mLoadingView != null && mLoadingView.getVisibility() != GONE) {
            childMeasure(mLoadingView, widthMeasureSpec, heightMeasureSpec);
        }
        if (mTitleView != null && mTitleView.getVisibility() != GONE) {
            childMeasure(mTitleView, widthMeasureSpec, heightMeasureSpec);
        }
        // Single-line text widths of title and summary from measureTextWidth; a hidden view counts
        // as 0.
        int leftTextWidth = 0;
        int summaryWidth = 0;
        if (mTitleView != null && mTitleView.getVisibility() != GONE) {
            leftTextWidth = (int) measureTextWidth(mTitleView);
        }
        if (mSummaryView != null && mSummaryView.getVisibility() != GONE) {
            summaryWidth = (int) measureTextWidth(mSummaryView);
        }
        if (LIST_DEBUG) {
            VLogUtils.d("vlistitem_6.0.1.12", " leftTextWidth:" + leftTextWidth + " summaryWidth:" + summaryWidth + " text:" + mTitleView.getText());
        }
        // The loading width includes SUMMARY_WIDGET_MARGIN_10 only when sIsRom14 is false,
        // matching the gap layoutLoadingView leaves after the title.
        int loadingWidth = 0;
        if (mLoadingView != null && mLoadingView.getVisibility() == VISIBLE) {
            loadingWidth = !sIsRom14 ? mLoadingView.getMeasuredWidth() + SUMMARY_WIDGET_MARGIN_10 : mLoadingView.getMeasuredWidth();
        }

        // Width the two texts cannot use: both margins, the loading width, the widget width,
        // SUMMARY_WIDGET_MARGIN_10 when a summary shows with a widget type other than 1, and one
        // MIDDLE_MARGIN if the loading view, custom widget or summary shows.
        int usedWidth = mItemMarginStart + mItemMarginEnd + loadingWidth + getWidgetWidth();
        if (mSummaryView != null && mSummaryView.getVisibility() == VISIBLE) {
            usedWidth += mWidgetType == 1 ? 0 : SUMMARY_WIDGET_MARGIN_10;
        }
        if (mLoadingView != null && mLoadingView.getVisibility() != GONE) {
            usedWidth += MIDDLE_MARGIN;
        } else if (mCustomWidget != null && mCustomWidget.getVisibility() != GONE) {
            usedWidth += MIDDLE_MARGIN;
        } else if (mSummaryView != null && mSummaryView.getVisibility() != GONE) {
            usedWidth += MIDDLE_MARGIN;
        }
        final int availableWidth = getMeasuredWidth() - usedWidth;
        if (LIST_DEBUG) {
            VLogUtils.d("vlistitem_6.0.1.12", "usedWidth:" + usedWidth + " listContentWidth:" + getMeasuredWidth() + " availableWidth:" + availableWidth + " text:" + mTitleView.getText());
        }
        // 35% of the free width, the cap put on the other text when one would wrap past two lines.
        int maxLength = Math.round(0.35f * availableWidth);
        // First case: the texts do not fit side by side and at least one alone fills the free
        // width.
        if (leftTextWidth + summaryWidth > availableWidth
                && (leftTextWidth >= availableWidth || summaryWidth >= availableWidth)) {
            final int maxWidth;
            // Both fill it: each gets half. Example: available 600, title 700, summary 650 gives
            // 300 each.
            if (leftTextWidth >= availableWidth && summaryWidth >= availableWidth) {
                maxWidth = Math.round(availableWidth * 0.5f);

                mTitleView.setMaxWidth(maxWidth);
                measureTextView(mTitleView, maxWidth);
                if (mSummaryView != null) {
                    mSummaryView.setMaxWidth(maxWidth);
                    measureTextView(mSummaryView, maxWidth);
                }
                if (LIST_DEBUG) {
                    VLogUtils.d("vlistitem_6.0.1.12", "divide equally:" + maxWidth
                            + " summaryHeight:" + (mSummaryView != null ? mSummaryView.getMeasuredHeight() : 0)
                            + " "
                            + "text:" + mTitleView.getText());
                }
            } else if (leftTextWidth >= availableWidth) {
                final int maxLength2 = availableWidth - summaryWidth;
                final int line = leftTextWidth / maxLength2;
                final int mod = leftTextWidth % maxLength2;
                if (line > 2 || (line == 2 && mod != 0)) {
                    if (summaryWidth > maxLength) {
                        if (mSummaryView != null) {
                            mSummaryView.setMaxWidth(maxLength);
                            measureTextView(mSummaryView, maxLength);
                        }
                        maxWidth = availableWidth - maxLength;
                    } else {
                        maxWidth = maxLength2;
                        if (mSummaryView != null) {
                            mSummaryView.setMaxWidth(summaryWidth);
                            measureTextView(mSummaryView, summaryWidth);
                        }
                    }
                } else {
                    // Two lines or fewer: the summary keeps its full width and the title takes the
                    // remainder.
                    maxWidth = maxLength2;
                    if (mSummaryView != null) {
                        mSummaryView.setMaxWidth(summaryWidth);
                        measureTextView(mSummaryView, summaryWidth);
                    }
                }
                mTitleView.setMaxWidth(maxWidth);
                measureTextView(mTitleView, maxWidth);
                if (LIST_DEBUG) {
                    VLogUtils.d("vlistitem_6.0.1.12", "leftTextWidth >= availableWidth line:" + line + " mod:" + mod + " summaryWidth:" + summaryWidth + " maxLength:" + maxLength + " maxWidth:" + maxWidth + " summaryHeight:" + (mSummaryView != null ? mSummaryView.getMeasuredHeight() : 0) + " text:" + mTitleView.getText());
                }
            } else {
                // Only the summary fills it: the same rule with roles swapped, so the title keeps
                // its width unless the summary would wrap past two lines and the title is wider
                // than 35%, in which case the title is cut to 35%.
                final int maxLength2 = availableWidth - leftTextWidth;
                final int line = summaryWidth / maxLength2;
                final int mod = summaryWidth % maxLength2;
                final int textWidth;
                if (line > 2 || (line == 2 && mod != 0)) {
                    if (leftTextWidth > maxLength) {
                        textWidth = maxLength;
                        mTitleView.setMaxWidth(maxLength);
                        measureTextView(mTitleView, maxLength);
                        maxWidth = availableWidth - textWidth;
                    } else {
                        textWidth = leftTextWidth;
                        mTitleView.setMaxWidth(textWidth);
                        measureTextView(mTitleView, textWidth);
                        maxWidth = maxLength2;
                    }
                } else {
                    textWidth = leftTextWidth;
                    mTitleView.setMaxWidth(textWidth);
                    measureTextView(mTitleView, textWidth);
                    maxWidth = maxLength2;
                }
                if (mSummaryView != null) {
                    mSummaryView.setMaxWidth(maxWidth);
                    measureTextView(mSummaryView, maxWidth);
                }
                if (LIST_DEBUG) {
                    VLogUtils.d("vlistitem_6.0.1.12", "summaryWidth >= availableWidth line:" + line + " mod:" + mod + " summaryWidth:" + summaryWidth + " maxLength:" + maxLength + " maxWidth:" + maxWidth + " summaryHeight:"
                            + (mSummaryView != null ? mSummaryView.getMeasuredHeight() : 0)
                            + " text:" + mTitleView.getText());
                }
            }
        } else {
            // Second case: both fit, or neither alone fills the free width. The shorter text, the
            // summary on a tie, is capped at half and the longer gets the rest. Example: available
            // 600, title 400, summary 350 gives 300 each; title 200, summary 100 gives summary 100
            // and title 500.
            boolean isTitleLayoutLonger = leftTextWidth >= summaryWidth;
            // 用屏幕一半的宽度作为上限，看另一个是否大于屏幕宽度，没有则取其宽度，有则取屏幕一半宽度
            final int maxWidth;
            final int maxLength2 = Math.round(0.5f * availableWidth);
            if (isTitleLayoutLonger) {
                if (summaryWidth > maxLength2) {
                    if (mSummaryView != null) {
                        mSummaryView.setMaxWidth(maxLength2);
                        measureTextView(mSummaryView, maxLength2);
                    }
                    maxWidth = availableWidth - maxLength2;
                } else {
                    if (mSummaryView != null) {
                        mSummaryView.setMaxWidth(summaryWidth);
                        measureTextView(mSummaryView, summaryWidth);
                    }
                    maxWidth = availableWidth - summaryWidth;
                }
                mTitleView.setMaxWidth(maxWidth);
                measureTextView(mTitleView, maxWidth);
                if (LIST_DEBUG) {
                    VLogUtils.d("vlistitem_6.0.1.12", "isTitleLayoutLonger summaryWidth:" + summaryWidth + " maxLength:" + maxLength2 + " maxWidth:" + maxWidth + " summaryHeight:" + (mSummaryView != null ? mSummaryView.getMeasuredHeight() : 0)
                            + " " + "text:" + mTitleView.getText());
                }
            } else {
                if (leftTextWidth > maxLength2) {
                    mTitleView.setMaxWidth(maxLength2);
                    measureTextView(mTitleView, maxLength2);
                    maxWidth = availableWidth - maxLength2;
                } else {
                    mTitleView.setMaxWidth(leftTextWidth);
                    measureTextView(mTitleView, leftTextWidth);
                    maxWidth = availableWidth - leftTextWidth;
                }

                if (mSummaryView != null) {
                    mSummaryView.setMaxWidth(maxWidth);
                    measureTextView(mSummaryView, maxWidth);
                }
                if (LIST_DEBUG) {
                    VLogUtils.d("vlistitem_6.0.1.12", "TitleLayoutLess leftTextWidth:" + leftTextWidth + " maxLength:" + maxLength2 + " maxWidth:" + maxWidth + " summaryHeight:" + (mSummaryView != null ? mSummaryView.getMeasuredHeight() : 0) + " text:" + mTitleView.getText()
                            + " titleWidth:" + mTitleView.getMeasuredWidth());
                }
            }
        }

        // Increase paddings first raise the base minimum; a visible title then replaces it with
        // its height plus row paddings, increase paddings and min-height paddings, and a visible
        // summary or custom widget, summed the same way without the row paddings, can only raise
        // it. Example: title 40, row paddings 0, increase 4 and 6, min-height paddings 10 each
        // gives 70.
        if (mItemIncreasePaddingTop != 0 || mItemIncreasePaddingBottom != 0) {
            setMinimumHeight(mMinHeight + mItemIncreasePaddingTop + mItemIncreasePaddingBottom);
            if (LIST_DEBUG) {
                VLogUtils.i("vlistitem_6.0.1.12", "increasePaddingTop: " + VPixelUtils.px2dp(mItemIncreasePaddingTop)
                        + "mItemIncreasePaddingBottom: " + VPixelUtils.px2dp(mItemIncreasePaddingBottom)
                        + " " +
                        "getMinimumHeight:"
                        + VPixelUtils.px2dp(getMinimumHeight()));
            }
        }
        if (mTitleView.getVisibility() != View.GONE) {
            int titleHeight = mTitleView.getMeasuredHeight() + getPaddingTop() + getPaddingBottom()
                    + mItemIncreasePaddingTop + mItemIncreasePaddingBottom + mMinHeightPaddingTop + mMinHeightPaddingBottom;
            VLogUtils.d("vlistitem_6.0.1.12", "titleHeight=" + titleHeight + ",mTitleView.getMeasuredHeight()=" + mTitleView.getMeasuredHeight());
            setMinimumHeight(titleHeight);
        }
        if (mSummaryView != null && mSummaryView.getVisibility() != GONE) {
            setMinimumHeight(Math.max(mSummaryView.getMeasuredHeight() + mItemIncreasePaddingTop + mItemIncreasePaddingBottom + mMinHeightPaddingTop + mMinHeightPaddingBottom, getMinimumHeight()));
        }
        if (mCustomWidget != null && mCustomWidget.getVisibility() != GONE) {
            setMinimumHeight(Math.max(mCustomWidget.getMeasuredHeight() + mItemIncreasePaddingTop + mItemIncreasePaddingBottom + mMinHeightPaddingTop + mMinHeightPaddingBottom, getMinimumHeight()));
        }

        // Width follows the parent's spec; the height becomes the suggested minimum, since
        // WRAP_CONTENT matches no measure mode.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), getDefaultSize(getSuggestedMinimumHeight(), ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Colors are reapplied each time the view becomes VISIBLE, so changes made while hidden are
     * picked up.
     */
    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (!isDomesticStyle(mContext)) {
            mVListHeadingCompatEx.onVisibilityChanged(changedView, visibility);
            return;
        }
        if (visibility == View.VISIBLE) {
            updateColor();
        }
    }

    /**
     * Acts only once a blue arrow exists; null restores the theme main color, then updateColor
     * reapplies the colors.
     */
    @Override
    public void setArrowBlueWidgetColor(ColorStateList color) {
        if (!isDomesticStyle(mContext)) {
            mVListHeadingCompatEx.setArrowBlueWidgetColor(color);
            return;
        }
        if (mArrowBlueImage != null) {
            mDefaultArrowBlueWidgetColor = color == null ? ColorStateList.valueOf(VThemeIconUtils.getThemeMainColor(mContext)) : color;
            updateColor();
        }
    }

    /**
     * Only card style 500 is handled: margins drop to 0 when enableShowCardStyle allows it and
     * return to mDefaultItemMargin otherwise; other values leave the margins as they are.
     */
    @Override
    public void setCardStyle(int cardStyle) {
        if (!isDomesticStyle(mContext)) {
            mVListHeadingCompatEx.setCardStyle(cardStyle);
            return;
        }
        if (cardStyle == 500) {
            if (enableShowCardStyle(mContext)) {
                setMarginStartAndEnd(0);
            } else {
                setMarginStartAndEnd(mDefaultItemMargin);
            }
        }
    }

    /**
     * The base state is set first. Type 2 and the three arrow ids dim or restore the custom widget
     * through setViewAlpha; the TEXT button and other widgets are not touched here.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (!isDomesticStyle(mContext)) {
            mVListHeadingCompatEx.setEnabled(enabled);
            return;
        }
        int widgetType = getWidgetType();
        if (mCustomWidget != null &&
                (widgetType == 2
                        || widgetType == ARROW_BLUE
                        || widgetType == ARROW_UP
                        || widgetType == ARROW_DOWN
                )
        ) {
            setViewAlpha(mCustomWidget, enabled);
        }
    }

    /**
     * Has no isDomesticStyle check. Setting true recolors the title at once unless there is no
     * title or a global theme is active; setting false only changes the flag, which
     * setWidgetType(int) and updateColor read later.
     */
    public void setIsContentHeading(boolean isContentHeading) {
        this.isContentHeading = isContentHeading;
        if (isContentHeading && mTitleView != null && !mIsGlobalTheme) {
            mTitleView.setTextColor(VResUtils.getColor(mContext, R.color.torviria_vlistitem_heading_content_title_color_rom13_0));
            if (!isEnabled()) {
                setViewAlpha(mCustomWidget, false);
            }
        }
    }

    /**
     * true creates the loading view on first use; false hides it when it exists and never creates
     * it.
     */
    @Override
    public void setLoadingVisible(boolean visible) {
        if (!isDomesticStyle(mContext)) {
            mVListHeadingCompatEx.setLoadingVisible(visible);
            return;
        }
        if (visible) {
            addLoadingView();
        }
        if (mLoadingView != null) {
            mLoadingView.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    /**
     * This and the text and color setters below only choose between the compat delegate and the
     * base implementation.
     */
    @Override
    public void setSubTitleColorResId(int savedResId) {
        if (!isDomesticStyle(mContext)) {
            mVListHeadingCompatEx.setSubTitleColorResId(savedResId);
            return;
        }
        super.setSubTitleColorResId(savedResId);
    }

    @Override
    public void setSummary(CharSequence summary) {
        if (!isDomesticStyle(mContext)) {
            mVListHeadingCompatEx.setSummary(summary);
            return;
        }
        super.setSummary(summary);
    }

    @Override
    public void setSummaryColorResId(int savedResId) {
        if (!isDomesticStyle(mContext)) {
            mVListHeadingCompatEx.setSummaryColorResId(savedResId);
            return;
        }
        super.setSummaryColorResId(savedResId);
    }

    /**
     * Applied through VComponentProxy to whatever view is the custom widget; nothing happens
     * without one.
     */
    @Override
    public void setTextWidgetColor(ColorStateList csl) {
        if (!isDomesticStyle(mContext)) {
            mVListHeadingCompatEx.setTextWidgetColor(csl);
            return;
        }
        if (mCustomWidget != null) {
            VComponentProxy.setVButtonTextColor(mCustomWidget, csl);
        }
    }

    /**
     * The label goes through VComponentProxy to the current custom widget; nothing happens without
     * one.
     */
    @Override
    public void setTextWidgetStr(String str) {
        if (!isDomesticStyle(mContext)) {
            mVListHeadingCompatEx.setTextWidgetStr(str);
            return;
        }
        if (mCustomWidget != null) {
            VComponentProxy.setVButtonText(mCustomWidget, str);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        if (!isDomesticStyle(mContext)) {
            mVListHeadingCompatEx.setTitle(title);
            return;
        }
        super.setTitle(title);
    }

    /**
     * Still forwarded like the other setters despite being deprecated.
     */
    @Override
    @Deprecated
    public void setTitleAndColor(CharSequence title, ColorStateList csl) {
        if (!isDomesticStyle(mContext)) {
            mVListHeadingCompatEx.setTitleAndColor(title, csl);
            return;
        }
        super.setTitleAndColor(title, csl);
    }

    @Override
    public void setTitleColorResId(int savedResId) {
        if (!isDomesticStyle(mContext)) {
            mVListHeadingCompatEx.setTitleColorResId(savedResId);
            return;
        }
        super.setTitleColorResId(savedResId);
    }

    /**
     * Content headings use the base coloring; other rows ask VThemeIconUtils.setSystemColorOS4 for
     * the system color, honoring mFollowSystemColor, and receive it through a
     * ListHeadingColorCallback bound to this view.
     */
    @Override
    public void updateColor() {
        if (!isDomesticStyle(mContext)) {
            mVListHeadingCompatEx.updateColor();
            return;
        }
        if (isContentHeading(getWidgetType())) {
            super.updateColor();
        } else {
            VThemeIconUtils.setSystemColorOS4(mContext, mFollowSystemColor, new ListHeadingColorCallback(this));
        }
    }

    /**
     * Only the compat delegate repositions the title here; in the domestic style this does
     * nothing, and placement happens in layoutTitleView.
     */
    @Override
    public void updateTitlePosition() {
        if (!isDomesticStyle(mContext)) {
            mVListHeadingCompatEx.updateTitlePosition();
        }
    }
}
