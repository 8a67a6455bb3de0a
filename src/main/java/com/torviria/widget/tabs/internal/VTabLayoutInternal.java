/*
 * A horizontally scrolling tab strip. The view holds an ordered list of Tab objects, and each
 * tab's TabView sits inside one SlidingTabIndicator child, which lays the tabs out and draws the
 * selected indicator, its halo and its border light under them. A selection comes from a tab click
 * or a ViewPager page change and goes through selectTab. That call either animates the indicator
 * (animateToTab, then animateIndicatorTo) or jumps it (setScrollPosition), updates the views'
 * selected and activated flags, and notifies the listeners. While a pager is dragged it feeds
 * fractional offsets into setScrollPosition, and setScrollState records state changes that decide
 * whether text tweens run and that restore colours and ellipsizing at idle. Styling is read once
 * in the constructor and then adjusted by ROM version, region and theme checks, and removed tabs
 * and tab views are pooled for reuse.
 */
package com.torviria.widget.tabs.internal;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.StateSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.PointerIcon;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.PagerAdapterObserver;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.LogStringUtils;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VDisplayUtils;
import com.torviria.core.utils.VFontSizeLimitUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLightEffectUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VStringUtils;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.resmap.ResMapManager;
import com.torviria.resmap.bridge.ContextBridge;
import com.torviria.widget.button.VButton;
import com.torviria.widget.tabs.R;
import com.torviria.widget.tabs.VTabItemButtonStyleImpl;
import com.torviria.widget.tabs.VTabItemStartOverImpl;
import com.vivo.adsdk.ads.splash.CommonUtils;
import com.vivo.weather.utils.MultiPurposeHelper;
import com.vivo.widget.hover.HoverEffect;
import com.vivo.widget.hover.scene.SegmentScene;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.WeakHashMap;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import animation3.ViewStateAnimatorListener;
import androidx.core.graphics.ColorUtils;
import app.ambient.EffectDrawableWrapper;
import android.animation.TimeInterpolator;
import com.google.android.material.animation.AnimationUtils;
import app.tabs.TabPagerAdapterListener;
import app.tabs.PageChangeAdapter;
import pager.StringHelper;
import app.news.report.DelegateHolder;
import pager.RuntimeAnnotation;
import androidx.core.view.PointerIconCompat;
import app.sheet.ScrollListener;
import ui.scroll.SpringEffectHelper;
import tabs.support.IndicatorHelper;
import tabs.support.TabItemView;
import tabs.OnTabSelectListener;
import tabs.OnTabSelectedListener;
import tabs.TabLayoutPostTask;
import com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy;
import tabs.TabLayoutUpdater;
import tabs.TabStateSets;
import tabs.TabTextColorAnimator;
import tabs.ViewPagerTabAdapter;
import app.tasks.TaskRunnable;
import androidx.core.widget.TextViewCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import vivo.util.VLog;

@RuntimeAnnotation
public class VTabLayoutInternal extends HorizontalScrollView {
    /**
     * Style resource the main constructor falls back to when the caller passes a defStyleRes that
     * is not positive.
     */
    public static final int defaultStyle = R.style.Vigour_Widget_VTabLayout;
    /**
     * Static pool, shared by every instance, holding up to 16 recycled Tab objects; newTab
     * acquires from it and removeAllTabs releases cleared tabs back into it.
     */
    public static final androidx.core.util.Pools.SimplePool tabPool = new androidx.core.util.Pools.SimplePool(16);
    /**
     * When true, the next selection animation built by animateIndicatorTo starts after an 80 ms
     * delay, and the flag is cleared there, so each setting delays one animation.
     */
    public static boolean pendingStartDelay = false;
    // Whether HorizontalScrollView's edge glow field could not be read (null: not tried yet), and that field.
    public static Boolean edgeGlowUnavailable;
    public static java.lang.reflect.Field edgeGlowLeftField;
    /**
     * Pager listener registered on the bound ViewPager; setupWithViewPagerInternal creates it
     * lazily and reuses it across rebinds after resetting its two state fields.
     */
    public PageChangeAdapter pageChangeListener;
    public TabPagerAdapterListener adapterChangeListener;
    /**
     * True when the pager was bound automatically because the parent is a ViewPager;
     * onDetachedFromWindow then unbinds it, so a later attach can bind again.
     */
    public boolean setupViewPagerImplicitly;
    /**
     * Nine stroke colours built by updateBorderColors and handed to the move effect as colour
     * stops, paired with lightPositions.
     */
    public int[] borderColors;
    /**
     * Stop positions for the move effect, recomputed on every indicator draw from the trimmed
     * indicator width and height.
     */
    public float[] lightPositions;
    /**
     * Index passed first to every halo effect call; this class reads it but does not assign it.
     */
    public int effectIndex;
    public float tabTextSize;
    /**
     * Extra length added both to the move effect's width and to its vertical translation when it
     * is drawn.
     */
    public float moveEffectOffset;
    //移动光效
    public EffectDrawableWrapper moveEffectDrawable;
    /**
     * Selected-tab text size; the ratio selectedTextSize / normalTextSize is the scale used for
     * indicator rects, width estimates and overflow checks, so a zero normal size yields an
     * infinite or NaN ratio.
     */
    public float selectedTextSize;
    /**
     * When non-zero, onDraw replaces each tab's background with a ColorDrawable of this colour on
     * every draw, and updateBackground falls back to it when no background resource is set.
     */
    public int tabBackgroundColor;
    /**
     * Halo effect behind the indicator, created once by initEffectDrawables and then updated
     * through setShadow and createGradient.
     */
    public EffectDrawableWrapper haloEffectDrawable;
    public float normalTextSize;
    /**
     * Width of the indicator used by the halo; set from the indicator bounds in
     * updateIndicatorCenter and initEffectDrawables, and from the trimmed pill width during draw.
     */
    public float indicatorWidth;
    public float haloMaxHeight;
    public float normalTextSizeSp;
    public float haloCornerRadius;
    /**
     * Halo centre: bounds.left + width / 2 + indicatorOffsetX, with Y at bounds.bottom +
     * indicatorOffsetY; initEffectDrawables first seeds X with the left edge only.
     */
    public float indicatorCenterX;
    public float indicatorCenterY;
    public float effectX;
    public float effectY;
    public int contentInsetEnd;
    /**
     * Halo size handed to setShadow; during a drag setScrollPosition interpolates it from
     * haloMaxHeight toward 0 with a sine-shaped ratio.
     */
    public float fullHaloWidth;
    public int tabSpacing;
    /**
     * Set when TabView.onLayout switched mode 1 to mode 0 because the tabs did not fit, so the
     * same code can switch back to mode 1 once they fit again.
     */
    public boolean tabModeModified;
    public int tabIndicatorGravity;
    public boolean indicatorFullWidth;
    public HoverEffect hoverEffect;
    /**
     * Offset passed to the padding helper when it resolves per-side tab padding for non-overseas
     * layouts.
     */
    public int paddingOffset;
    /**
     * Cached 60 percent of the screen width; updateScreenTabWidth returns early when a new value
     * equals it, and resets it to Integer.MAX_VALUE for type 10.
     */
    public int tabMaxWidthLimit;
    /**
     * Widest text a tab may take: the width limit minus two toolbar start paddings. isTextOverflow
     * and setTextViewEllipsize use it as a cap.
     */
    public int tabContentMaxWidth;
    public int tabIndicatorAnimationMode;
    /**
     * Smaller normal text size used once text is found to overflow; updateTabsEllipsize and
     * setTextViewEllipsize switch normalTextSize to it.
     */
    public float reducedNormalSize;
    public float defaultSelectedSize;
    /**
     * Strategy that turns a tab view into an indicator rectangle; setTabIndicatorAnimationMode
     * installs the base helper for mode 0 and the extension for mode 1.
     */
    public TabIndicatorHelper indicatorStrategy;
    public float defaultNormalSize;
    public OnTabSelectListener selectedListener;
    /**
     * Currently selected tab, or null; getSelectedTabPosition reports -1 while it is null.
     */
    public Tab selectedTab;
    /**
     * Listener that forwards tab selections to the bound pager; it is removed from
     * selectedListeners before any rebind so two pagers are never both driven.
     */
    public ViewPagerTabAdapter currentVpSelectedListener;
    public IndicatorHelper indicatorAnimHelper;
    public ValueAnimator scrollAnimator;//滚动动画
    /**
     * Corner radius of the filled rounded rectangle drawn for layout type 12.
     */
    public float segmentIndicatorRadius;
    public ViewPager viewPager;
    public PagerAdapter pagerAdapter;
    public PagerAdapterObserver pagerAdapterObserver;
    /**
     * Radius handed to the halo's createWave call when the halo is first built.
     */
    public float ambientLightRadius;
    /**
     * Height in dp used by onMeasure when no tab shows both an icon and text above each other.
     */
    public int defaultHeight = 48;
    /**
     * When true and the layout type is 10, a detached TabView drops its tab, text, icon, custom
     * views and background and removes its children.
     */
    public boolean autoRecycling = true;
    /**
     * Ordered tabs; addTab always appends, and each tab's position equals its index here.
     */
    public final ArrayList tabs = new ArrayList<>();
    /**
     * The indicator drawable; its left and right bounds are the indicator's horizontal state (set
     * by drags, animations and resetIndicator), while draw recomputes top and bottom each frame.
     */
    public Drawable selectedIndicator = new GradientDrawable();
    /**
     * Indicator tint; 0 means the drawable's own tint list is cleared rather than tinted.
     */
    public int selectedIndicatorColor = 0;
    /**
     * Custom text weight applied to type 11 tab text on overseas builds; -1 until set from outside
     * this class.
     */
    public int tabTextWeight = -1;
    /**
     * Width cap for each TabView, computed in onMeasure from requestedTabMaxWidth or, when that is
     * not positive, from the width spec minus 56 dp.
     */
    public int tabMaxWidth = Integer.MAX_VALUE;
    /**
     * Requested indicator height in pixels; -1 means the drawable's intrinsic height is used.
     */
    public int selectedIndicatorHeight = -1;
    /**
     * Indicator corner radius chosen in the constructor; -1 until then, 0 when the light style is
     * off.
     */
    public float indicatorRadiusBase;
    public float maxAmbientRadius;
    public float indicatorShadow;
    /**
     * Selection listeners without duplicates; every notification walks the list from last to
     * first.
     */
    public final ArrayList selectedListeners;
    /**
     * Per-instance pool of up to 12 TabViews; removeAllTabs releases views here and newTab reuses
     * them.
     */
    public final androidx.core.util.Pools.SimplePool tabViewPool;
    public int tabBottom;//当前选中Tab距VTabLayoutInternal上边的距离
    /**
     * Vertical margin added to the computed tab bottom and to the centred indicator position; 0 dp
     * by default.
     */
    public int tabBottomMargin;
    /**
     * Theme follow flags read once at construction.
     */
    public boolean followSystemColor;
    public boolean followSystemFillet;
    //滑动状态
    public int scrollState;
    //上一滑动状态
    public int lastScrollState;
    /**
     * Curve for text colour and vertical offset animations on selection.
     */
    public final PathInterpolator selectInterpolator;
    /**
     * Curve for the scroll animator and the indicator slide on ROM 14 and later outside overseas
     * builds.
     */
    public final PathInterpolator unselectInterpolator;
    /**
     * Curve for the halo's rising phase and for both indicator scale animators.
     */
    public final PathInterpolator haloInterpolator;
    /**
     * Curve for the halo's falling phase.
     */
    public final PathInterpolator tweenInterpolator;
    /**
     * Gates animated selection: animateToTab jumps instead of animating while false, and each tab
     * click sets it back to true.
     */
    public boolean smoothScrollEnabled;
    /**
     * Whether type 11 tabs need scrolling, recomputed in TabView.onLayout; setTabMode(1) clears
     * it.
     */
    public boolean canScroll;
    /**
     * Layout type code; the code branches on 10, 11 and 12, and type 12 uses the segment indicator
     * resources, segment drawing and equal segment widths.
     */
    public int tabLayoutType;
    /**
     * Vertical text offsets for selected and unselected tabs, set by initTabTransYParams for type
     * 11 and interpolated by tweenTabTextColor during drags.
     */
    public int selectedTabTransY;
    public int unselectedTabTransY;
    /**
     * Lower bound for the strip's end padding in modes 0 and 2, and the end padding applied
     * directly by setTabLayoutPaddingEnd.
     */
    public int tabLayoutPaddingEnd;
    public boolean applyGlobalTheme;
    /**
     * Night mode flag for canvases; only Boolean.TRUE triggers the reflective canvas call, so null
     * and FALSE both leave the canvas alone.
     */
    public Boolean canvasNightMode;
    /**
     * Resolves the effective padding for each side; its secondary, tertiary and quaternary holders
     * are filled in the constructor according to the tab mode.
     */
    public final MultiPurposeHelper tabPaddingHelper;
    /**
     * Style mode; 100 enables text translation and scaling tweens, and 200 disables the vertical
     * offset animation in animateTabTransY.
     */
    public int tabStyleMode;
    /**
     * Button-style tabs take separate paths for padding, tab bottom corners, selection propagation
     * and measuring.
     */
    public boolean buttonStyle;
    /**
     * Set once selected text overflowed at the selected size; afterwards the selected size stays
     * at the default normal size.
     */
    public boolean textSizeReduced;
    public boolean selectionLocked;
    /**
     * Whether the indicator shadow and halo effects may run; the global theme or a non style-16 or
     * custom indicator turns it off in the constructor.
     */
    public boolean lightEffectEnabled;
    //是否支持新的背景渐变
    public final boolean supportNewAmbientLight;
    /**
     * Two gradient colours for the halo; setSelectedTabIndicatorColor writes the indicator colour
     * into both.
     */
    public final int[] effectColors;
    /**
     * Current halo gradient positions; updateBorderColors points it at the dark or light array
     * depending on night mode.
     */
    public float[] effectPositions;
    public final float[] darkEffectPositions;
    public final float[] lightEffectPositions;
    /**
     * Gradient levels passed with effectPositions to the halo's createGradient.
     */
    public final float[] effectLevels;
    /**
     * Factor applied to the trimmed indicator width before it is handed to the halo in draw.
     */
    public final float fullHaloWidthFactor;
    /**
     * Offsets added to the halo centre computed by updateIndicatorCenter.
     */
    public float indicatorOffsetX;
    public float indicatorOffsetY;
    /**
     * When true, the outer onLayout computes tabBottom from the selected tab only; when false,
     * every TabView computes it in its own onLayout, so the last laid-out tab wins.
     */
    public boolean internalCalculateTabBottom;
    /**
     * Bottom margin the style-16 indicator keeps from the strip's bottom edge; loaded lazily in
     * draw the first time it is 0.
     */
    public int indicatorMarginBottom;
    /**
     * Whether the moving border light is drawn and toggled along with the halo.
     */
    public boolean showEffectBorder;
    /**
     * Task rebuilding hover targets, posted one second after a tab's size changes or it detaches
     * on pads.
     */
    public final TabLayoutUpdater hoverBuildTask;
    /**
     * Handler bound to the main looper.
     */
    public final Handler handler;
    /**
     * Second updater task, built with code 1.
     */
    public final TabLayoutUpdater effectTask;
    /**
     * Scroll-changed listener registered on pads while the view is attached.
     */
    public final ScrollListener scrollChangedListener;
    /**
     * Context used for all resource lookups and child view creation, picked by ROM version before
     * any attribute is read.
     */
    public final ContextBridge contextBridge;
    /**
     * True only when the layout is not domestic style 16 and the reflective overseas check
     * succeeds; many size, colour and animation branches read it.
     */
    public final boolean overSeas;
    /**
     * Shared evaluator used to blend two colours during drag tweens.
     */
    public final ArgbEvaluator argbEvaluator;
    /**
     * The single direct child; every addView override reroutes children into tabs, so this strip
     * is added through super.addView instead.
     */
    public final SlidingTabIndicator slidingTabIndicator;
    /**
     * Indicator colour from attributes, replaced by the theme main colour when it equals the stock
     * resource colour.
     */
    public int tabIndicatorColor;
    public int tabIndicatorDefaultColor;
    /**
     * Read from attributes; when true, style-16 type-10 tabs are centred instead of
     * bottom-aligned.
     */
    public final boolean collapsingTabLayout;
    /**
     * Raw per-side tab padding from attributes; the effective value always comes from the helper
     * through the getTabPadding methods.
     */
    public int tabPaddingStart;
    public int tabPaddingTop;
    public int tabPaddingEnd;
    public int tabPaddingBottom;
    /**
     * Text appearance applied to the default text view of type 11 tabs on non-overseas builds.
     */
    public final int tabTextAppearance;
    /**
     * Endpoint colours for text colour animations and drag tweens, extracted from the text colour
     * list in the constructor.
     */
    public int selectedTextColor;
    public int unselectedTextColor;
    /**
     * Two-state colour list built by createTextColorStateList; restored on tab text at idle
     * because drag tweens overwrite it with plain colours.
     */
    public ColorStateList tabTextColors;
    // 色值缓存字段
    public ColorStateList tabTextColorStates;
    public ColorStateList tabIconTint;
    /**
     * Tint mode for icons; null keeps the drawable's default mode because updateTextAndIcon only
     * sets a non-null mode.
     */
    public final PorterDuff.Mode tabIconTintMode;
    public ColorStateList tabRippleColor;
    /**
     * Indicator slide duration in ms, 350 unless the attribute overrides it; the scroll animator
     * adds 60 ms by default.
     */
    public int tabIndicatorAnimationDuration;
    /**
     * Minimum tab width from attributes; -1 means getTabMinWidth derives it from the mode.
     */
    public final int requestedTabMinWidth;
    /**
     * Maximum tab width; a value that is not positive makes onMeasure derive the cap from the
     * width spec, and updateScreenTabWidth may overwrite it.
     */
    public int requestedTabMaxWidth;
    /**
     * Background resource for each tab; 0 means colour or nothing.
     */
    public final int tabBackgroundResId;
    /**
     * Start inset of the tab content; pads replace the attribute value with a pad dimension.
     */
    public int contentInsetStart;
    public int segmentMinWidth;
    /**
     * Snapshot of the start inset taken at construction, before any setter changes
     * contentInsetStart.
     */
    public final int contentStart;
    /**
     * Tab mode code; modes 0 and 2 scroll and centre the target tab, while mode 1 does not scroll
     * and can give tabs equal weight.
     */
    public int tabMode;
    /**
     * Gravity code; with mode 1, gravity 0 gives each tab width 0 and weight 1 so the tabs share
     * the width.
     */
    public int tabGravity;
    /**
     * Whether icon and text sit side by side; it selects horizontal or vertical orientation for
     * each TabView and affects the default height.
     */
    public boolean inlineLabel;
    public boolean unboundedRipple;//水波纹扩散范围是否是无界的
    /**
     * Minimum width each tab gets in modes 0 and 2 when no explicit minimum was requested.
     */
    public final int scrollableMinWidth;

    /**
     * Inflation constructor; defaults defStyleAttr to 0 and goes through the full constructor
     * chain.
     */
    public VTabLayoutInternal(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Each addView overload routes here so only tab item children are accepted and each one
     * becomes a Tab.
     */
    @Override
    public final void addView(View view) {
        addViewInternal(view);
    }

    /**
     * Deprecated overload kept for the older listener type; it delegates to the
     * OnTabSelectListener version.
     */
    @Deprecated
    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        setOnTabSelectedListener((OnTabSelectListener) listener);
    }

    /**
     * Installs a new indicator drawable and keeps the requested height; the same instance is
     * ignored.
     */
    public void setSelectedTabIndicator(Drawable tabSelectedIndicator) {
        if (selectedIndicator != tabSelectedIndicator) {
            Drawable indicator;
            if (tabSelectedIndicator != null) {
                // mutate gives this view its own drawable state, so tinting in draw does not
                // change the shared resource copy.
                indicator = tabSelectedIndicator.mutate();
            } else {
                // A null drawable is replaced with an empty GradientDrawable, so selectedIndicator
                // is never null after this call.
                indicator = new GradientDrawable();
            }
            selectedIndicator = indicator;
            int height = this.selectedIndicatorHeight;
            // Example: with no requested height (-1) and an intrinsic height of 6, the strip
            // receives 6; a requested 4 always wins.
            int indicatorHeight = height == -1 ? indicator.getIntrinsicHeight() : height;
            slidingTabIndicator.setSelectedIndicatorHeight(indicatorHeight);
        }
    }

    /**
     * Delegates with defStyleRes 0, which the main constructor replaces with the default style.
     */
    public VTabLayoutInternal(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    @Override
    public final void addView(View view, int index) {
        addViewInternal(view);
    }

    @Override
    public final FrameLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return generateDefaultLayoutParams();
    }

    @Deprecated
    public void setOnTabSelectedListener(OnTabSelectListener listener) {
        // Only the single listener slot is replaced; listeners added through
        // addOnTabSelectedListener stay registered.
        OnTabSelectListener oldListener = this.selectedListener;
        if (oldListener != null) {
            selectedListeners.remove(oldListener);
        }
        this.selectedListener = listener;
        if (listener != null) {
            addOnTabSelectedListener(listener);
        }
    }

    /**
     * Reads every style attribute, then adjusts the values for ROM version, region and theme
     * before building the padding helper. The order matters: contextBridge must exist before any
     * resource read, the indicator drawable before its height, and the attribute pass before
     * applyTabLayoutConfig uses the padding values.
     */
    public VTabLayoutInternal(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // -1 marks the radius, ambient radius and shadow as not yet chosen; the style-16 branch
        // below fills them.
        indicatorRadiusBase = -1.0F;
        maxAmbientRadius = -1.0F;
        indicatorShadow = -1.0F;
        selectedListeners = new ArrayList<>();
        tabViewPool = new androidx.core.util.Pools.SimplePool(12);
        // -1 means the text bottom has not been measured yet; draw then keeps the indicator at the
        // strip's bottom.
        tabBottom = -1;
        tabBottomMargin = VPixelUtils.dp2Px(0.0F);
        VPixelUtils.dp2Px(-1.5F);
        followSystemColor = VThemeIconUtils.getFollowSystemColor();
        followSystemFillet = VThemeIconUtils.getFollowSystemFillet();
        scrollState = 0;
        lastScrollState = 0;
        selectInterpolator = new PathInterpolator(0.68F, 0.6F, 0.2F, 1.0F);
        unselectInterpolator = new PathInterpolator(0.28F, 0.4F, 0.2F, 1.0F);
        haloInterpolator = new PathInterpolator(0.25F, 0.1F, 0.25F, 1.0F);
        tweenInterpolator = new PathInterpolator(0.25F, 0.0F, 0.25F, 1.0F);
        VLog.isLoggable("VTabLayoutInternal", 3);
        smoothScrollEnabled = true;
        canScroll = false;
        tabLayoutType = 10;
        selectedTabTransY = 0;
        unselectedTabTransY = 0;
        tabLayoutPaddingEnd = 0;
        applyGlobalTheme = false;
        canvasNightMode = null;
        this.tabPaddingHelper = new MultiPurposeHelper(this);
        this.tabStyleMode = 100;
        buttonStyle = false;
        textSizeReduced = false;
        selectionLocked = false;
        // Global light effect setting; it may still be turned off below by the global theme or
        // when the style-16 path is not taken.
        lightEffectEnabled = VLightEffectUtils.getGlobalLightEffectEnabled(getContext());
        // Cached in a local as well, because it decides below whether the ambient minimum radius
        // replaces the base radius.
        boolean ambientLightSupported = supportNewAmbientLight = VLightEffectUtils.isSupportNewAmbientLight();
        effectColors = new int[2];
        // Starts with the same numbers as lightEffectPositions but is a separate array until
        // updateBorderColors swaps it.
        effectPositions = new float[]{0.4F, 0.3F};
        darkEffectPositions = new float[]{0.5F, 0.4F};
        lightEffectPositions = new float[]{0.4F, 0.3F};
        effectLevels = new float[]{0.0F, 1.0F};
        fullHaloWidthFactor = 1.0F;
        indicatorOffsetX = 0.0F;
        indicatorOffsetY = 0.0F;
        internalCalculateTabBottom = false;
        indicatorMarginBottom = 0;
        showEffectBorder = true;
        // The indicator's drag and scale state, which layout reads (the kit's VTabLayout made it).
        indicatorAnimHelper = new IndicatorHelper();
        // Gives the helper a back reference so it can reach this layout.
        indicatorAnimHelper.tabLayout = this;
        // Two updater tasks bound to this layout with codes 0 and 1; the first is the hover
        // rebuild task posted by TabView, the second is kept as effectTask.
        hoverBuildTask = new TabLayoutUpdater(this, 0);
        handler = new Handler(Looper.getMainLooper());
        effectTask = new TabLayoutUpdater(this, 1);
        scrollChangedListener = new ScrollListener(this, 1);
        Context context2 = getContext();
        applyGlobalTheme = VGlobalThemeUtils.isApplyGlobalTheme(context2);
        // The resource context must be picked before any attribute or resource lookup below, since
        // every lookup goes through it.
        contextBridge = ResMapManager.byRomVer(context2);
        // A global theme disables the light effect outright, whatever the system setting was.
        if (applyGlobalTheme) {
            lightEffectEnabled = false;
        }
        boolean isOverSeas;
        // Domestic style 16 always counts as not overseas, even where the reflective check reports
        // overseas.
        if (!VRomVersionUtils.isDomesticStyle16(contextBridge) && VReflectionUtils.isOverSeas()) {
            isOverSeas = true;
        } else {
            isOverSeas = false;
        }
        overSeas = isOverSeas;
        argbEvaluator = new ArgbEvaluator();
        // Disable the Scroll Bar
        setHorizontalScrollBarEnabled(false);
        // The strip is added through super.addView with index 0, wrap-content width and
        // match-parent height, because this class's addView overrides accept only tab items.
        slidingTabIndicator = new SlidingTabIndicator(contextBridge);
        super.addView(slidingTabIndicator, 0, new FrameLayout.LayoutParams(-2, -1));
        int[] styleable = R.styleable.VDesignTabLayout;
        TypedArray a = ResMapManager.obtainTypedArray(contextBridge, attrs, styleable, defStyleAttr,
                defStyleRes > 0 ? defStyleRes : defaultStyle);
        // The drawable is set before the height is read, so its intrinsic height is available if
        // no height is requested.
        setSelectedTabIndicator(a.getDrawable(R.styleable.VDesignTabLayout_vtabIndicator));
        // A colour equal to the stock resource colour is treated as unset and replaced with the
        // theme's main colour, so an explicitly different colour is kept.
        if ((tabIndicatorColor = a.getColor(R.styleable.VDesignTabLayout_vtabIndicatorColor, 0))
                == VResUtils.getColor(contextBridge, R.color.torviria_vtablayout_item_indicator_color_rom13_0)) {
            tabIndicatorColor = VThemeIconUtils.getThemeMainColor(contextBridge);
        }
        if (tabLayoutType == 12) {
            tabIndicatorColor = VResUtils.getColor(contextBridge,
                    R.color.torviria_vtablayout_item_segment_indicator_color_rom13_0);
        }
        int indicatorColor;
        // A global theme takes its indicator colour from a named global resource instead of the
        // attribute.
        if (applyGlobalTheme) {
            indicatorColor = VResUtils.getColor(contextBridge,
                    VGlobalThemeUtils.getGlobalIdentifier(contextBridge, "title_btn_text_defualt_normal_light",
                            "color", "vivo"));
        } else {
            indicatorColor = tabIndicatorColor;
        }
        tabIndicatorDefaultColor = indicatorColor;
        // Besides storing the colour, this seeds both halo gradient stops; no tabs exist yet, so
        // the tab view update does nothing.
        setSelectedTabIndicatorColor(indicatorColor);
        // A positive requested height is replaced by the ROM 14 dimension outside overseas builds;
        // an absent attribute leaves -1, which passes through unchanged.
        if ((selectedIndicatorHeight = a.getDimensionPixelSize(R.styleable.VDesignTabLayout_vtabIndicatorHeight, -1)) > 0
                && !isOverSeas && VRomVersionUtils.getMergedRomVersion(contextBridge) >= 14.0F) {
            selectedIndicatorHeight = VResUtils.getDimensionPixelSize(contextBridge,
                    R.dimen.torviria_vtablayout_item_indicator_height_rom14_0);
        }
        // With -1 the indicator's stored heights become negative, and draw then falls back to the
        // drawable's intrinsic height.
        slidingTabIndicator.setSelectedIndicatorHeight(selectedIndicatorHeight);
        boolean isCollapsing = collapsingTabLayout = a.getBoolean(R.styleable.VDesignTabLayout_vCollapsingTabLayout, false);
        MultiPurposeHelper paddingHelper = this.tabPaddingHelper;
        // A custom indicator opts out of the style-16 radius, shadow and light effect.
        boolean customIndicator = a.getBoolean(R.styleable.VDesignTabLayout_vCustomIndicator, false);
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d("VTabLayoutInternal", "init isCollapsingTabLayout = " + isCollapsing + ", vCustomIndicator = "
                    + customIndicator);
        }
        // Style 16 with the stock indicator uses resource radius and shadow, and ambient-light
        // devices swap in the minimum ambient radius and record the maximum.
        if (VRomVersionUtils.isDomesticStyle16(contextBridge) && !customIndicator) {
            indicatorRadiusBase = VResUtils.getDimensionPixelSize(contextBridge,
                    R.dimen.torviria_vtablayout_item_indicator_radius_rom16_0);
            indicatorShadow = VResUtils.getDimensionPixelSize(contextBridge,
                    R.dimen.torviria_vtablayout_item_indicator_shadow_rom16_0);
            if (ambientLightSupported) {
                indicatorRadiusBase = VResUtils.getDimensionPixelSize(contextBridge,
                        R.dimen.torviria_vtablayout_min_ambient_light_radius);
            }
            maxAmbientRadius = VResUtils.getDimensionPixelSize(contextBridge,
                    R.dimen.torviria_vtablayout_max_ambient_light_radius);
        } else {
            // Any other path turns off the light effect and flattens the indicator to radius 0 and
            // shadow 0.
            lightEffectEnabled = false;
            indicatorRadiusBase = 0.0F;
            indicatorShadow = 0.0F;
        }
        // These setters ignore values that are not positive, so the zeros above leave the strip's
        // shadow and radius at their defaults of 0.
        slidingTabIndicator.setSelectedIndicatorShadow(indicatorShadow);
        slidingTabIndicator.setSelectedIndicatorRadius(indicatorRadiusBase);
        slidingTabIndicator.setIndicatorShadowEnable(lightEffectEnabled);
        setSelectedTabIndicatorGravity(a.getInt(R.styleable.VDesignTabLayout_vtabIndicatorGravity, 0));
        setTabIndicatorAnimationMode(a.getInt(R.styleable.VDesignTabLayout_vtabIndicatorAnimationMode, 0));
        setTabIndicatorFullWidth(a.getBoolean(R.styleable.VDesignTabLayout_vtabIndicatorFullWidth, true));
        int paddingIndex = R.styleable.VDesignTabLayout_vtabPadding;
        // A general padding value acts as the default for each side that has no specific
        // attribute.
        int padding = a.getDimensionPixelSize(paddingIndex, 0);
        int paddingStartIndex = R.styleable.VDesignTabLayout_vtabPaddingStart;
        tabPaddingStart = a.getDimensionPixelSize(paddingStartIndex, padding);
        tabPaddingTop = a.getDimensionPixelSize(R.styleable.VDesignTabLayout_vtabPaddingTop, padding);
        int paddingEndIndex = R.styleable.VDesignTabLayout_vtabPaddingEnd;
        tabPaddingEnd = a.getDimensionPixelSize(paddingEndIndex, padding);
        tabPaddingBottom = a.getDimensionPixelSize(R.styleable.VDesignTabLayout_vtabPaddingBottom, padding);
        tabTextAppearance = a.getResourceId(R.styleable.VDesignTabLayout_vtabTextAppearance, -1);
        int textColorIndex = R.styleable.VDesignTabLayout_vtabTextColor;
        // The text colour list is rebuilt as a two-state list: the global theme supplies both
        // colours from global resources; otherwise selected and default colours come from the
        // attribute with resource fallbacks, and style 16 forces its own selected colour.
        if (a.hasValue(textColorIndex)) {
            if (applyGlobalTheme) {
                selectedTextColor = VResUtils.getColor(contextBridge,
                        VGlobalThemeUtils.getGlobalIdentifier(contextBridge, "text_menu_color", "color", "vivo"));
                tabTextColors = createTextColorStateList(unselectedTextColor = VResUtils.getColor(contextBridge,
                                VGlobalThemeUtils.getGlobalIdentifier(contextBridge, "vigour_tmbsel_text_color_light",
                                        "color", "vivo")),
                        selectedTextColor);
            } else {
                tabTextColors = a.getColorStateList(textColorIndex);
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d("VTabLayoutInternal",
                            "tabTextColors = " + Integer.toHexString(VResUtils.getColor(contextBridge,
                                    R.color.torviria_vtablayout_item_select_color_rom13_0)) + ", mIsOverSeas = "
                                    + isOverSeas);
                }
                selectedTextColor = tabTextColors.getColorForState(HorizontalScrollView.SELECTED_STATE_SET,
                        VResUtils.getColor(contextBridge, R.color.torviria_vtablayout_item_select_color_rom13_0));
                if (VRomVersionUtils.isDomesticStyle16(contextBridge)) {
                    selectedTextColor = VResUtils.getColor(contextBridge,
                            R.color.torviria_vtablayout_item_select_color_rom16_0);
                }
                tabTextColors = createTextColorStateList(unselectedTextColor = tabTextColors.getColorForState(
                                HorizontalScrollView.EMPTY_STATE_SET,
                                VResUtils.getColor(contextBridge, R.color.torviria_vtablayout_item_normal_color_rom13_0)),
                        selectedTextColor);
            }
            // The raw attribute list is kept separately from the rebuilt two-state list.
            tabTextColorStates = a.getColorStateList(textColorIndex);
        }
        int selectedTextColorIndex = R.styleable.VDesignTabLayout_vtabSelectedTextColor;
        // A separate selected colour replaces only the selected entry; getDefaultColor of a list
        // built by createTextColorStateList returns its unselected colour.
        if (a.hasValue(selectedTextColorIndex)) {
            // The text color of the selected tab
            int selected = a.getColor(selectedTextColorIndex, 0);
            ColorStateList textColors = tabTextColors;
            if (textColors != null) {
                tabTextColors = createTextColorStateList(textColors.getDefaultColor(), selected);
            } else {
                VLogUtils.d("VTabLayoutInternal", "tabTextColors is null, creating an exception");
            }
        }
        tabIconTint = a.getColorStateList(R.styleable.VDesignTabLayout_vtabIconTint);
        int tabIconTintModeLocal = a.getInt(R.styleable.VDesignTabLayout_vtabIconTintMode, -1);
        PorterDuff.Mode iconTintMode;
        // Maps the attribute's integer codes to PorterDuff modes; any other code, including the -1
        // default, leaves the mode null.
        switch (tabIconTintModeLocal) {
            case 3:
                iconTintMode = PorterDuff.Mode.SRC_OVER;
                break;
            case 5:
                iconTintMode = PorterDuff.Mode.SRC_IN;
                break;
            case 9:
                iconTintMode = PorterDuff.Mode.SRC_ATOP;
                break;
            case 14:
                iconTintMode = PorterDuff.Mode.MULTIPLY;
                break;
            case 15:
                iconTintMode = PorterDuff.Mode.SCREEN;
                break;
            case 16:
                iconTintMode = PorterDuff.Mode.ADD;
                break;
            default:
                iconTintMode = null;
                break;
        }
        tabIconTintMode = iconTintMode;
        tabRippleColor = a.getColorStateList(R.styleable.VDesignTabLayout_vtabRippleColor);
        tabIndicatorAnimationDuration = a.getInt(R.styleable.VDesignTabLayout_vtabIndicatorAnimationDuration, 350);
        requestedTabMinWidth = a.getDimensionPixelSize(R.styleable.VDesignTabLayout_vtabMinWidth, -1);
        requestedTabMaxWidth = a.getDimensionPixelSize(R.styleable.VDesignTabLayout_vtabMaxWidth, -1);
        tabBackgroundResId = a.getResourceId(R.styleable.VDesignTabLayout_vtabBackground, 0);
        contentInsetStart = a.getDimensionPixelSize(R.styleable.VDesignTabLayout_vtabContentStart, 0);
        // On pads the start inset and segment minimum width come from pad dimensions, overriding
        // the attribute.
        if (VDeviceUtils.isPad()) {
            contentInsetStart = VResUtils.getDimensionPixelSize(contextBridge,
                    R.dimen.torviria_vtablayout_4_title_content_padding_start_pad_rom14_0);
            segmentMinWidth = VResUtils.getDimensionPixelSize(contextBridge,
                    R.dimen.torviria_vtablayout_segment_item_min_width_pad);
        }
        contentStart = contentInsetStart;
        int modeIndex = R.styleable.VDesignTabLayout_vtabMode;
        // Mode defaults to 1 and gravity to 0, so an unstyled layout fills the width with equally
        // weighted tabs.
        tabMode = a.getInt(modeIndex, 1);
        tabGravity = a.getInt(R.styleable.VDesignTabLayout_vtabGravity, 0);
        inlineLabel = a.getBoolean(R.styleable.VDesignTabLayout_vtabInlineLabel, false);
        unboundedRipple = a.getBoolean(R.styleable.VDesignTabLayout_vtabUnboundedRipple, false);
        // Recycled before applyTabLayoutConfig runs, which reads only fields filled above.
        a.recycle();
        scrollableMinWidth = VResUtils.getDimensionPixelSize(contextBridge,
                R.dimen.torviria_vtablayout_tab_scrollable_min_width);
        // Applies strip padding, gravity and per-tab layout now, before any tab exists.
        applyTabLayoutConfig();
        // The second read uses the caller's defStyleRes without the default style fallback, so it
        // sees the caller's attributes and style only; it feeds the padding helper.
        TypedArray b = ResMapManager.obtainTypedArray(contextBridge, attrs, styleable, defStyleAttr, defStyleRes);
        int tabModeAttr = b.getInt(modeIndex, 1);
        // The holder's target is an int array indexed by side: 0 start, 1 top, 2 end, 3 bottom,
        // matching the side numbers used by the padding getters and setters.
        DelegateHolder paddingDelegate = new DelegateHolder();
        int paddingAttr = b.getDimensionPixelSize(paddingIndex, 0);
        int paddingStartAttr = b.getDimensionPixelSize(paddingStartIndex, paddingAttr);
        ((int[]) paddingDelegate.target)[0] = paddingStartAttr;
        int paddingEndAttr = b.getDimensionPixelSize(paddingEndIndex, paddingAttr);
        ((int[]) paddingDelegate.target)[2] = paddingEndAttr;
        // Mode 0 stores explicit paddings in the secondary slot with landscape and subtitle
        // dimensions in the others; other modes store them in the quaternary slot. The padding
        // setters clear the same slot, picked by the same mode test.
        if (tabModeAttr == 0) {
            paddingHelper.secondary = paddingDelegate;
            DelegateHolder tabPaddingHelperTertiary = new DelegateHolder();
            paddingHelper.tertiary = tabPaddingHelperTertiary;
            tabPaddingHelperTertiary.setCode(contextBridge.getResources()
                    .getDimensionPixelSize(R.dimen.torviria_vtablayout_4_tab_padding_landscape));
            DelegateHolder tabPaddingHelperQuaternary = new DelegateHolder();
            paddingHelper.quaternary = tabPaddingHelperQuaternary;
            tabPaddingHelperQuaternary.setCode(contextBridge.getResources()
                    .getDimensionPixelSize(R.dimen.torviria_vtablayout_4_subtitle_tab_padding));
        } else {
            paddingHelper.quaternary = paddingDelegate;
            DelegateHolder tabPaddingHelperSecondary = new DelegateHolder();
            paddingHelper.secondary = tabPaddingHelperSecondary;
            tabPaddingHelperSecondary.setCode(contextBridge.getResources()
                    .getDimensionPixelSize(R.dimen.torviria_vtablayout_4_subtitle_tab_scrollable_padding_rom14_0));
            DelegateHolder tabPaddingHelperTertiary = new DelegateHolder();
            paddingHelper.tertiary = tabPaddingHelperTertiary;
            tabPaddingHelperTertiary.setCode(contextBridge.getResources()
                    .getDimensionPixelSize(R.dimen.torviria_vtablayout_4_tab_padding_landscape));
        }
        b.recycle();
        // Spring overscroll starts enabled; onLayout later keeps it only while the strip is wider
        // than the view.
        setSpringEffect(true);
    }

    @Override
    public final void addView(View view, ViewGroup.LayoutParams params) {
        addViewInternal(view);
    }

    @Override
    public final void addView(View view, int index, ViewGroup.LayoutParams params) {
        addViewInternal(view);
    }

    public void setSelectedTabIndicator(int selectedTabIndicatorResourceId) {
        // Resource id 0 means no drawable, which setSelectedTabIndicator replaces with an empty
        // GradientDrawable.
        if (selectedTabIndicatorResourceId != 0) {
            setSelectedTabIndicator(VResUtils.getDrawable(getContext(), selectedTabIndicatorResourceId));
        } else {
            setSelectedTabIndicator(null);
        }
    }

    /**
     * The static accessors below give the nested strip and tab view code direct access to this
     * layout's fields and private methods.
     */
    public static float getFullHaloWidthFactor(VTabLayoutInternal internal) {
        return internal.fullHaloWidthFactor;
    }

    public static boolean isShowEffectBorder(VTabLayoutInternal internal) {
        return internal.showEffectBorder;
    }

    public static float[] getLightPositions(VTabLayoutInternal internal) {
        return internal.lightPositions;
    }

    public static void setLightPositions(VTabLayoutInternal internal, float[] positions) {
        internal.lightPositions = positions;
    }

    public static float getMoveEffectOffset(VTabLayoutInternal internal) {
        return internal.moveEffectOffset;
    }

    public static float getEffectX(VTabLayoutInternal internal) {
        return internal.effectX;
    }

    public static void setEffectX(VTabLayoutInternal internal, float x) {
        internal.effectX = x;
    }

    public static float getEffectY(VTabLayoutInternal internal) {
        return internal.effectY;
    }

    public static void setEffectY(VTabLayoutInternal internal, float y) {
        internal.effectY = y;
    }

    public static void applyEllipsizeMarquee(VTabLayoutInternal internal, TextView textView) {
        internal.setEllipsizeMarquee(textView);
    }

    public static void applyEllipsizeEnd(VTabLayoutInternal internal, TextView textView) {
        internal.setEllipsizeEnd(textView);
    }

    public static void updateEffectShowHide(VTabLayoutInternal internal, boolean show) {
        internal.setEffectShowHide(show);
    }

    public static ColorStateList createTextColorStateList(int defaultColor, int selectedColor) {
        // The selected state comes first because EMPTY_STATE_SET matches every state; in the other
        // order the selected colour would never be chosen.
        int[][] states = new int[2][];
        int[] colors = new int[2];
        states[0] = HorizontalScrollView.SELECTED_STATE_SET;
        colors[0] = selectedColor;
        states[1] = HorizontalScrollView.EMPTY_STATE_SET;
        colors[1] = defaultColor;
        return new ColorStateList(states, colors);
    }

    /**
     * Looks for the tab's text in order: a custom TextView, the text of a TabItemView custom view,
     * then the default text view; returns null without a tab or view.
     */
    public static TextView getTabTextView(Tab tab) {
        if (tab == null) {
            return null;
        }
        View customView = tab.customView;
        TextView textView;
        if (customView instanceof TextView) {
            textView = (TextView) customView;
        } else if (customView instanceof TabItemView) {
            textView = ((TabItemView) customView).getTextView();
        } else {
            TabView tabView = tab.view;
            if (tabView == null) {
                return null;
            }
            textView = tabView.textView;
        }
        return textView;
    }

    /**
     * Returns {width at selected size, width at normal size + 3}; the paint is left at the normal
     * size, so the caller's text renders at the size it measured last.
     */
    public static float[] measureTextWidths(TextView textView, float normalSize, float selectedSize) {
        textView.getPaint().setTextSize(selectedSize);
        float selectedWidth = textView.getPaint().measureText(textView.getText().toString());
        textView.getPaint().setTextSize(normalSize);
        return new float[]{selectedWidth, textView.getPaint().measureText(textView.getText().toString()) + 3.0F};
    }

    /**
     * Runs a 350 ms colour animation on the text, going from unselected to selected colour when
     * selecting and back otherwise; empty text is skipped.
     */
    public static void animateTextColor(VTabLayoutInternal internal, TextView textView, boolean selected) {
        internal.getClass();
        if (!TextUtils.isEmpty(textView.getText())) {
            int fromColor = selected ? internal.unselectedTextColor : internal.selectedTextColor;
            int toColor = selected ? internal.selectedTextColor : internal.unselectedTextColor;
            ValueAnimator animator = ValueAnimator.ofInt(fromColor, toColor);
            animator.setDuration(350L);
            animator.setEvaluator(new ArgbEvaluator());
            animator.setInterpolator(internal.selectInterpolator);
            animator.addUpdateListener(new TabTextColorAnimator(internal, fromColor, selected, toColor, animator, textView));
            animator.addListener(new ViewStateAnimatorListener(textView, selected));
            animator.start();
        }
    }

    /**
     * Static bridges to the private padding getters, used by the TabView constructor.
     */
    public static int readTabPaddingStart(VTabLayoutInternal internal) {
        return internal.getTabPaddingStart();
    }

    public static int readTabPaddingTop(VTabLayoutInternal internal) {
        return internal.getTabPaddingTop();
    }

    public static int readTabPaddingEnd(VTabLayoutInternal internal) {
        return internal.getTabPaddingEnd();
    }

    public static int readTabPaddingBottom(VTabLayoutInternal internal) {
        return internal.getTabPaddingBottom();
    }

    public static void applyCanvasNightMode(VTabLayoutInternal internal, Canvas canvas) {
        internal.setCanvasNightMode(canvas);
    }

    public static Tab getSelectedTab(VTabLayoutInternal internal) {
        return internal.selectedTab;
    }

    /**
     * Returns a height in dp: 72 as soon as a tab has both an icon and text while labels are not
     * inline; otherwise defaultHeight, which is also the result when the first such tab is found
     * with inline labels.
     */
    private int getDefaultHeight() {
        ArrayList tabList = this.tabs;
        int size = tabList.size();
        int i = 0;
        while (i < size) {
            Tab tab = (Tab) tabList.get(i);
            if (tab == null || tab.icon == null || TextUtils.isEmpty(tab.text)) {
                i++;
                continue;
            }
            if (!inlineLabel) {
                return 72;
            }
            break;
        }
        return defaultHeight;
    }

    /**
     * Chooses each tab's minimum width: an explicit minimum wins, except that type 12 on a pad
     * uses the segment minimum; without one, modes 0 and 2 use the scrollable minimum and other
     * modes use 0.
     */
    private int getTabMinWidth() {
        int minWidth = requestedTabMinWidth;
        if (minWidth != -1) {
            // If we have been given a min width, use it
            if (tabLayoutType == 12 && VDeviceUtils.isPad()) {
                return segmentMinWidth;
            }
            return minWidth;
        }
        int mode = tabMode;
        return mode != 0 && mode != 2 ? 0 : scrollableMinWidth;
    }

    /**
     * The bottom padding getter and the three below share one rule: overseas builds resolve the
     * side (3 bottom, 2 end, 0 start, 1 top) from the raw value alone, and others also pass the
     * mode and paddingOffset to the helper.
     */
    private int getTabPaddingBottom() {
        boolean isOverSeas = this.overSeas;
        MultiPurposeHelper paddingHelper = this.tabPaddingHelper;
        return isOverSeas ? paddingHelper.resolveTabSize(3, tabPaddingBottom)
                : paddingHelper.resolveSizeByMode(3, tabMode, paddingOffset, tabPaddingBottom);
    }

    private int getTabPaddingEnd() {
        boolean isOverSeas = this.overSeas;
        MultiPurposeHelper paddingHelper = this.tabPaddingHelper;
        return isOverSeas ? paddingHelper.resolveTabSize(2, tabPaddingEnd)
                : paddingHelper.resolveSizeByMode(2, tabMode, paddingOffset, tabPaddingEnd);
    }

    private int getTabPaddingStart() {
        boolean isOverSeas = this.overSeas;
        MultiPurposeHelper paddingHelper = this.tabPaddingHelper;
        return isOverSeas ? paddingHelper.resolveTabSize(0, tabPaddingStart)
                : paddingHelper.resolveSizeByMode(0, tabMode, paddingOffset, tabPaddingStart);
    }

    private int getTabPaddingTop() {
        boolean isOverSeas = this.overSeas;
        MultiPurposeHelper paddingHelper = this.tabPaddingHelper;
        return isOverSeas ? paddingHelper.resolveTabSize(1, tabPaddingTop)
                : paddingHelper.resolveSizeByMode(1, tabMode, paddingOffset, tabPaddingTop);
    }

    /**
     * How far the content can scroll; example: strip 1200 wide, view 1000, padding 16 on each side
     * gives 1200 - 1000 - 16 - 16 = 168, and narrower content gives 0.
     */
    private int getTabScrollRange() {
        return Math.max(0, slidingTabIndicator.getWidth() - getWidth() - getPaddingLeft() - getPaddingRight());
    }

    public static int getScrollState(VTabLayoutInternal internal) {
        return internal.scrollState;
    }

    public static int getLastScrollState(VTabLayoutInternal internal) {
        return internal.lastScrollState;
    }

    /**
     * Animates a view's vertical offset between the unselected and selected values over 350 ms;
     * style mode 200 skips it, leaving the offset as it was.
     */
    public static void animateTabTransY(VTabLayoutInternal internal, View view, boolean selected) {
        if (internal.tabStyleMode != 200) {
            ValueAnimator animator = ValueAnimator.ofFloat(selected ? internal.unselectedTabTransY : internal.selectedTabTransY,
                    selected ? internal.selectedTabTransY : internal.unselectedTabTransY);
            animator.setDuration(350L);
            animator.setInterpolator(internal.selectInterpolator);
            animator.addUpdateListener(animation -> view.setTranslationY((float) animation.getAnimatedValue()));
            animator.start();
        }
    }

    /**
     * Only type 11 gets offsets: mode 1 lifts the selected text by 1 dp and leaves unselected at
     * 0; other modes lift by 1.5 dp and push unselected down 1.6 dp. The overseas branches differ
     * only in whether the sign is applied before or after the dp conversion.
     */
    public static void initTabTransYParams(VTabLayoutInternal internal) {
        if (internal.tabLayoutType == 11) {
            int mode = internal.tabMode;
            boolean isOverSeas = internal.overSeas;
            if (mode == 1) {
                internal.selectedTabTransY = isOverSeas ? VPixelUtils.dp2Px(-1.0F) : -VPixelUtils.dp2Px(1.0F);
                internal.unselectedTabTransY = VPixelUtils.dp2Px(0.0F);
            } else {
                internal.selectedTabTransY = isOverSeas ? VPixelUtils.dp2Px(-1.5F) : -VPixelUtils.dp2Px(1.5F);
                internal.unselectedTabTransY = VPixelUtils.dp2Px(1.6F);
            }
            if (VLogUtils.sIsDebugOn) {
                CommonUtils.logInt(new StringBuilder("initTabTransYParams mSubTitleSelectTabTransY:")
                                .append(internal.selectedTabTransY).append(" mSubTitleUnSelectTabTransY:")
                                .append(internal.unselectedTabTransY).append(" mode:"),
                        internal.tabMode, "VTabLayoutInternal");
            }
        }
    }

    public static int getSelectedTabTransY(VTabLayoutInternal internal) {
        return internal.selectedTabTransY;
    }

    public static int getUnselectedTabTransY(VTabLayoutInternal internal) {
        return internal.unselectedTabTransY;
    }

    public static void prepareBadgeDescription(VTabLayoutInternal internal) {
        internal.getClass();
    }

    public static void skipBadgeDescription(VTabLayoutInternal internal) {
        internal.getClass();
    }

    public static void applyBadgeDescription(VTabLayoutInternal internal) {
        internal.getClass();
    }

    public static int readTabBottom(VTabLayoutInternal internal) {
        return internal.tabBottom;
    }

    /**
     * Scales and recolours the text of a laid-out tab view, preferring a custom TextView over the
     * default text; views with no width only log.
     */
    public static void scaleTabText(VTabLayoutInternal internal, View view, float scale, int color) {
        internal.getClass();
        if (view != null && view.getWidth() > 0) {
            TabView tabView = (TabView) view;
            View customView = tabView.customView;
            TextView targetView;
            if (customView instanceof TextView) {
                targetView = (TextView) customView;
            } else {
                targetView = tabView.textView;
            }
            if (targetView != null) {
                targetView.setScaleX(scale);
                targetView.setScaleY(scale);
                targetView.setTextColor(color);
            }
        } else {
            VLogUtils.i("VTabLayoutInternal", "tweenTextColor error");
        }
    }

    public static void showHideEffect(VTabLayoutInternal internal, boolean show) {
        internal.setEffectShowHide(show);
    }

    private void setCanvasNightMode(Canvas canvas) {
        // Only Boolean.TRUE applies the canvas night mode call; null and FALSE skip it.
        Boolean nightMode = this.canvasNightMode;
        if (nightMode != null && nightMode) {
            VReflectionUtils.setCanvasNightMode(canvas, 0);
        }
    }

    /**
     * Showing first makes sure the effect drawables exist. The halo then switches with
     * createCircle or createPattern, and the move effect with createBloom or createNoise. Each
     * switch needs the light effect and ambient support; the move effect also needs the border
     * flag, and missing drawables are skipped.
     */
    private void setEffectShowHide(boolean show) {
        if (show) {
            initEffectDrawables();
        }
        boolean lightEnabled = this.lightEffectEnabled;
        boolean ambientLightSupported = this.supportNewAmbientLight;
        if (lightEnabled && ambientLightSupported) {
            EffectDrawableWrapper halo = haloEffectDrawable;
            if (halo != null) {
                if (show) {
                    int index = effectIndex;
                    halo.effect.createCircle(index);
                } else {
                    int index = effectIndex;
                    halo.effect.createPattern(index);
                }
            }
        }
        if (showEffectBorder && this.lightEffectEnabled && ambientLightSupported) {
            EffectDrawableWrapper move = moveEffectDrawable;
            if (move != null) {
                if (show) {
                    move.effect.createBloom();
                } else {
                    move.effect.createNoise();
                }
            }
        }
    }

    /**
     * Forces a single line ending with an ellipsis; a null view is ignored.
     */
    private void setEllipsizeEnd(TextView textView) {
        if (textView == null) {
            return;
        }
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
    }

    private void setEllipsizeMarquee(TextView textView) {
        if (textView == null) {
            return;
        }
        TextUtils.TruncateAt marquee = TextUtils.TruncateAt.MARQUEE;
        // Returning when already in marquee mode avoids restarting a scroll that is running.
        if (marquee == textView.getEllipsize()) {
            return;
        }
        textView.setSingleLine(true);
        textView.setEllipsize(marquee);
        textView.setMarqueeRepeatLimit(3);
        // TextView runs a marquee only while selected or focused, so selection is set here
        // together with a 3-pass limit and a 40 px fading edge.
        textView.setSelected(true);
        textView.setHorizontalFadingEdgeEnabled(true);
        textView.setFadingEdgeLength(40);
    }

    private void setSelectedTabView(int position) {
        updateSelectedTabView(position);
    }

    /**
     * Turning the effect off is a single call. Turning it on also checks, by reflection, the
     * private left edge glow of HorizontalScrollView. A failed lookup is remembered in the static
     * flag, so later calls skip it. An existing glow means nothing more is done.
     */
    private void setSpringEffect(boolean enable) {
        Context context = getContext();
        if (!enable) {
            SpringEffectHelper.safeSetSpringEffect(getContext(), false, this);
        } else {
            SpringEffectHelper.safeSetSpringEffect(context, true, this);
            Boolean glowUnavailable = edgeGlowUnavailable;
            if (glowUnavailable == null || !glowUnavailable) {
                try {
                    if (edgeGlowLeftField == null) {
                        (edgeGlowLeftField = HorizontalScrollView.class
                                .getDeclaredField("mEdgeGlowLeft")).setAccessible(true);
                    }
                    if (edgeGlowLeftField.get(this) != null) {
                        return;
                    }
                } catch (Exception e) {
                    edgeGlowUnavailable = Boolean.TRUE;
                    return;
                }
                // 边缘光效不存在时，先重置滚动模式再开启弹性效果
                SpringEffectHelper.safeSetSpringEffect(getContext(), false, this);
                setOverScrollMode(View.OVER_SCROLL_ALWAYS);
                SpringEffectHelper.safeSetSpringEffect(getContext(), true, this);
            }
        }
    }

    public static float getFullHaloWidth(VTabLayoutInternal internal) {
        return internal.fullHaloWidth;
    }

    /**
     * Recomputes the halo centre from the indicator bounds; example: left 100, right 180, bottom
     * 60, offsets 0 give width 80, centre X 140 and centre Y 60.
     */
    public static void updateIndicatorCenter(VTabLayoutInternal internal) {
        if (internal.slidingTabIndicator != null && internal.supportNewAmbientLight) {
            Rect bounds = internal.selectedIndicator.getBounds();
            int right = bounds.right;
            int left = bounds.left;
            internal.indicatorCenterX = (internal.indicatorWidth = right - left) / 2.0F + left + internal.indicatorOffsetX;
            internal.indicatorCenterY = bounds.bottom + internal.indicatorOffsetY;
        }
    }

    public static boolean isSupportNewAmbientLight(VTabLayoutInternal internal) {
        return internal.supportNewAmbientLight;
    }

    public static float getIndicatorWidth(VTabLayoutInternal internal) {
        return internal.indicatorWidth;
    }

    public static void setIndicatorWidth(VTabLayoutInternal internal, float width) {
        internal.indicatorWidth = width;
    }

    public static float getIndicatorCenterX(VTabLayoutInternal internal) {
        return internal.indicatorCenterX;
    }

    public static float getIndicatorCenterY(VTabLayoutInternal internal) {
        return internal.indicatorCenterY;
    }

    /**
     * Adding an already registered listener does nothing, so a listener is notified at most once
     * per event.
     */
    public final void addOnTabSelectedListener(OnTabSelectListener listener) {
        ArrayList listeners = this.selectedListeners;
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Appends the tab at the end and inserts its view at the same index in the strip; a tab made
     * by another layout throws.
     */
    public final void addTab(Tab tab, boolean setSelected) {
        ArrayList tabList = this.tabs;
        int position = tabList.size();
        if (tab.parent != this) {
            throw new IllegalArgumentException("Tab belongs to a different TabLayout.");
        }
        tab.position = position;
        tabList.add(position, tab);
        int count = tabList.size();
        for (int i = position + 1; i < count; i++) {
            ((Tab) tabList.get(i)).position = i;
        }
        // Overseas layouts pad tabs here, while newTab already padded the others.
        if (overSeas) {
            updateTabPadding(tab);
        }
        TabView tabView = tab.view;
        // New views start unselected and unactivated even when recycled from the pool, so stale
        // state never shows.
        tabView.setSelected(false);
        tabView.setActivated(false);
        int tabPosition = tab.position;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -1);
        // Mode 1 with gravity 0 gives each tab width 0 and weight 1 to share the strip equally;
        // other combinations use wrap content.
        if (tabMode == 1 && tabGravity == 0) {
            params.width = 0;
            params.weight = 1.0F;
        } else {
            params.width = -2;
            params.weight = 0.0F;
        }
        slidingTabIndicator.addView(tabView, tabPosition, params);
        // Selecting through the tab's parent also moves the indicator; a tab with no parent
        // throws.
        if (setSelected) {
            VTabLayoutInternal parent = tab.parent;
            if (parent == null) {
                throw new IllegalArgumentException("Tab not attached to a TabLayout");
            }
            parent.selectTab(tab, true);
        }
    }

    /**
     * Converts a declared tab item into a Tab, copying text, icon, custom layout and description,
     * then adds it and selects it only if it is the first tab.
     */
    public final void addViewInternal(View child) {
        if (!(child instanceof VTabItemInternal)) {
            throw new IllegalArgumentException("Only TabItem instances can be added to TabLayout");
        }
        VTabItemInternal tabItem = (VTabItemInternal) child;
        Tab tab = newTab();
        CharSequence text = tabItem.text;
        if (text != null) {
            tab.setTabText(text);
        }
        Drawable icon = tabItem.icon;
        if (icon != null) {
            tab.icon = icon;
            VTabLayoutInternal parent = tab.parent;
            // Gravity 1 or mode 2 needs the tab widths recomputed when an icon changes a tab's
            // size.
            if (parent.tabGravity == 1 || parent.tabMode == 2) {
                parent.updateTabViews(true);
            }
            tab.updateView();
        }
        int customLayout = tabItem.layoutResId;
        if (customLayout != 0) {
            tab.customView = LayoutInflater.from(tab.view.getContext()).inflate(customLayout, tab.view, false);
            tab.updateView();
        }
        if (!TextUtils.isEmpty(tabItem.getContentDescription())) {
            tab.contentDescription = tabItem.getContentDescription();
            tab.updateView();
        }
        addTab(tab, this.tabs.isEmpty());
    }

    /**
     * Blends the text colour from fromColor to toColor by fraction, and moves the text from the
     * unselected to the selected offset. Example: selected -3, unselected 4, fraction 0.5 gives
     * 0.5 * (-7) + 4 = 0.5 px.
     */
    public final void tweenTabTextColor(float fraction, int fromColor, int toColor, View view) {
        if (!(view instanceof TabView)) {
            return;
        }
        TabView tabView = (TabView) view;
        float transYRange = selectedTabTransY - unselectedTabTransY;
        int color = (Integer) argbEvaluator.evaluate(fraction, fromColor, toColor);
        float transY = fraction * transYRange + unselectedTabTransY;
        TextView textView = tabView.textView;
        ContextBridge bridge = this.contextBridge;
        if (textView != null) {
            // Style 16 and style modes other than 100 keep the colour change but skip the vertical
            // move.
            if (!VRomVersionUtils.isDomesticStyle16(bridge) && this.tabStyleMode == 100) {
                tabView.textView.setTranslationY(transY);
            }
            tabView.textView.setTextColor(color);
        } else if (tabView.customView != null && tabView.customTextView != null) {
            if (!VRomVersionUtils.isDomesticStyle16(bridge) && this.tabStyleMode == 100) {
                tabView.customView.setTranslationY(transY);
            }
            tabView.customTextView.setTextColor(color);
        }
    }

    /**
     * During a drag, scales text between normal and selected size and blends its colour; only
     * style mode 100 scales, while the colour is always applied.
     */
    public final void tweenTabTextSize(TextView textView, float fraction, int fromColor, int toColor, float normalSize,
                                       float selectedSize) {
        if (this.tabStyleMode == 100) {
            // Example: normal 16, selected 20, fraction 0.5 gives 1 + 0.25 * 0.5 = 1.125; a zero
            // normal size makes the scale NaN, and the scaling is skipped.
            float scale = (selectedSize - normalSize) / normalSize * fraction + 1.0F;
            if (!Float.isNaN(scale)) {
                float[] widths = measureTextWidths(textView, normalSize, selectedSize);
                // The pivot sits at the text's start edge (left, or right for RTL text or display)
                // and on its baseline, so the text grows away from its start and stays on its
                // line.
                textView.setPivotX(!VStringUtils.isTextRtl(textView) && !VDisplayUtils.isRtl() ? 0.0F : textView.getWidth());
                textView.setPivotY(textView.getBaseline());
                textView.setScaleX(scale);
                textView.setScaleY(scale);
                float normalWidth = widths[1];
                // The minimum width is interpolated between the two measured widths so the tab
                // reserves room for the scaled text.
                textView.setMinWidth((int) StringHelper.lerp(widths[0], normalWidth, fraction, normalWidth));
            }
        }
        textView.setTextColor(((Integer) argbEvaluator.evaluate(fraction, Integer.valueOf(fromColor),
                Integer.valueOf(toColor))).intValue());
    }

    /**
     * Animates selection to a new tab when it can, and otherwise jumps. A real animation needs the
     * view attached and laid out, every tab already measured with a non-zero width, and smooth
     * scrolling enabled; in any other case it falls through to setScrollPosition. Position -1 does
     * nothing.
     */
    public final void animateToTab(int newPosition) {
        if (newPosition == -1) {
            return;
        }
        if (getWindowToken() != null) {
            if (ViewCompat.isLaidOut(this)) {
                SlidingTabIndicator indicator = this.slidingTabIndicator;
                int childCount = indicator.getChildCount();
                int index = 0;
                // Scans each strip child first; one with zero width breaks out to the jump at the
                // end, because it cannot be animated to yet.
                while (true) {
                    if (index >= childCount) {
                        if (!smoothScrollEnabled) {
                            break;
                        }
                        int startScrollX = getScrollX();
                        int tabCount = indicator.getChildCount();
                        int maxScroll;
                        if (tabCount < 1) {
                            maxScroll = 0;
                        } else {
                            // The scroll limit is the strip width minus the view width; for type
                            // 10 it grows by how much the target tab widens once its text reaches
                            // the selected size.
                            maxScroll = indicator.getWidth() - getWidth();
                            if (tabLayoutType == 10) {
                                View child;
                                if (tabCount > newPosition) {
                                    child = indicator.getChildAt(newPosition);
                                } else {
                                    child = null;
                                }
                                int extraWidth;
                                if (child instanceof TabView) {
                                    float ratio = selectedTextSize / normalTextSize;
                                    TabView tabView = (TabView) child;
                                    int contentWidth = tabView.getContentWidth();
                                    if (!(ratio < 0.0F)) {
                                        View customView = tabView.customView;
                                        // Example: content 100 wide, ratio 1.2, custom scale 1
                                        // gives 120, so 20 is added to the limit; a custom view
                                        // already scaled by 1.2 adds nothing.
                                        contentWidth = (int) (contentWidth * ratio
                                                / (customView != null ? customView.getScaleX() : 1.0F));
                                    }
                                    extraWidth = contentWidth - tabView.getContentWidth();
                                } else {
                                    extraWidth = 0;
                                }
                                maxScroll += extraWidth;
                            }
                        }
                        // The centring scroll target is capped at the scroll limit so the
                        // animation never runs past the end.
                        int targetScrollX = Math.min(calculateScrollXForTab(0.0F, newPosition), maxScroll);
                        int duration = tabIndicatorAnimationDuration;
                        float mergedRomVersion = VRomVersionUtils.getMergedRomVersion(getContext());
                        boolean isOverSeas = this.overSeas;
                        if (mergedRomVersion >= 14.0F && !isOverSeas) {
                            // On ROM 14 and later outside overseas builds, longer jumps take
                            // longer: base + 50 ms times |new - selected - 1|, capped at 1000.
                            // Example: base 350 and a jump from 0 to 4 give 350 + 150 = 500 ms.
                            int extraDuration = Math.abs(newPosition - getSelectedTabPosition() - 1) * 50;
                            duration = Math.min(tabIndicatorAnimationDuration + extraDuration, 1000);
                        }
                        if (VLogUtils.sIsDebugOn) {
                            VLogUtils.d("VTabLayoutInternal", "startScrollX:" + startScrollX + "  targetScrollX:" + targetScrollX);
                        }
                        if (startScrollX != targetScrollX) {
                            ensureScrollAnimator();
                            if (VRomVersionUtils.getMergedRomVersion(getContext()) >= 14.0F && !isOverSeas) {
                                scrollAnimator.setDuration(duration);
                            }
                            scrollAnimator.setIntValues(startScrollX, targetScrollX);
                            scrollAnimator.start();
                        }
                        // Any running indicator animation is cancelled before the new one starts,
                        // so two animations never write the bounds at once.
                        indicator.pendingSelection = false;
                        ValueAnimator indicatorAnimator = indicator.indicatorAnimator;
                        if (indicatorAnimator != null) {
                            indicatorAnimator.cancel();
                        }
                        indicator.animateIndicatorTo(newPosition, duration, true);
                        return;
                    }
                    if (indicator.getChildAt(index).getWidth() <= 0) {
                        break;
                    }
                    index++;
                }
            }
        }
        setScrollPosition(newPosition, 0.0F, true, true);
    }

    /**
     * Applies strip padding and gravity for the current mode, then refreshes every tab's width
     * rules and padding. Modes 0 and 2 and button style pad the strip so the first tab's content
     * lines up with the start inset; example: inset 24, tab start padding 16 gives strip padding
     * 8.
     */
    public final void applyTabLayoutConfig() {
        int mode = tabMode;
        int i = 0;
        int paddingStart;
        int paddingEnd;
        if (mode != 0 && mode != 2 && !buttonStyle) {
            paddingStart = 0;
            paddingEnd = 0;
        } else {
            paddingStart = Math.max(0, contentInsetStart - getTabPaddingStart());
            paddingEnd = Math.max(tabLayoutPaddingEnd, contentInsetEnd - getTabPaddingEnd());
        }
        LinearLayout indicator = this.slidingTabIndicator;
        ViewCompat.setPaddingRelative(indicator, paddingStart, 0, paddingEnd, 0);
        int currentMode = tabMode;
        // Modes 1 and 2 always centre the tabs, logging when gravity 2 was requested; mode 0 maps
        // gravity 1 to centre and 0 or 2 to start.
        if (currentMode != 0) {
            if (currentMode == 1 || currentMode == 2) {
                if (tabGravity == 2) {
                    VLogUtils.w("VTabLayoutInternal",
                            "GRAVITY_START is not supported with the current tab mode, GRAVITY_CENTER will be used instead");
                }
                indicator.setGravity(Gravity.CENTER_HORIZONTAL);
            }
        } else {
            int gravity = tabGravity;
            if (gravity != 0) {
                if (gravity == 1) {
                    indicator.setGravity(Gravity.CENTER_HORIZONTAL);
                } else if (gravity == 2) {
                    indicator.setGravity(Gravity.START);
                }
            } else {
                VLogUtils.w("VTabLayoutInternal",
                        "MODE_SCROLLABLE + GRAVITY_FILL is not supported, GRAVITY_START will be used instead");
                indicator.setGravity(Gravity.START);
            }
        }
        updateTabViews(true);
        ArrayList tabList = this.tabs;
        int size = tabList.size();
        for (; i < size; i++) {
            updateTabPadding((Tab) tabList.get(i));
        }
    }

    /**
     * On pads with a hover effect set, rebuilds the hover targets from the strip's children. Sizes
     * are converted to dp with the system density, and children under 1 dp in either direction are
     * left out. Old targets for the strip are cleared first, so a rebuild does not stack
     * duplicates.
     */
    public final void buildHoverEffect() {
        if (VDeviceUtils.isPad() && this.hoverEffect != null) {
            ViewGroup indicator = this.slidingTabIndicator;
            int childCount = indicator.getChildCount();
            ArrayList<View> targets = new ArrayList<>();
            ArrayList<Integer> widths = new ArrayList<>();
            ArrayList<Integer> heights = new ArrayList<>();
            for (int i = 0; i < childCount; i++) {
                View child = indicator.getChildAt(i);
                int widthDp = Math.round(child.getWidth() / Resources.getSystem().getDisplayMetrics().density);
                int heightDp = Math.round(child.getHeight() / Resources.getSystem().getDisplayMetrics().density);
                if (widthDp >= 1 && heightDp >= 1) {
                    targets.add(child);
                    widths.add(Integer.valueOf(widthDp));
                    heights.add(Integer.valueOf(heightDp));
                    child.setPointerIcon(PointerIcon.getSystemIcon(getContext(), 1000));
                }
            }
            if (VLogUtils.sIsDebugOn) {
                StringHelper.logInt(new StringBuilder("buildHoverEffect(), childCount:"), childCount, "VTabLayoutInternal");
            }
            this.hoverEffect.clearTargetsByParent(indicator);
            HoverEffect effect = this.hoverEffect;
            SegmentScene scene = new SegmentScene();
            effect.addHoverTargets(targets, this.slidingTabIndicator, scene, widths, heights, 8);
            this.hoverEffect.updateTargetsPosition(indicator);
            this.hoverEffect.forbidTargetAnim(indicator, true);
        }
    }

    /**
     * Scroll X that centres the tab at position, moved toward the next tab by positionOffset;
     * modes other than 0 and 2, or a missing tab, give 0. Example: tab left 300, width 100, next
     * tab 120, view 400, offset 0.5: base 300 + 50 - 200 = 150, plus (220 * 0.5 * 0.5) = 55,
     * giving 205.
     */
    public final int calculateScrollXForTab(float positionOffset, int position) {
        int mode = tabMode;
        int defaultWidth = 0;
        if (mode != 0 && mode != 2) {
            return 0;
        }
        ViewGroup indicator = this.slidingTabIndicator;
        View selectedChild = indicator.getChildAt(position);
        if (selectedChild == null) {
            return 0;
        }
        int nextPosition = position + 1;
        View nextChild;
        if (nextPosition < indicator.getChildCount()) {
            nextChild = indicator.getChildAt(nextPosition);
        } else {
            nextChild = null;
        }
        int selectedWidth = selectedChild.getWidth();
        int nextWidth = nextChild != null ? nextChild.getWidth() : defaultWidth;
        int left = selectedChild.getLeft();
        int scrollBase = selectedWidth / 2 + left - getWidth() / 2;
        int scrollOffset = (int) ((selectedWidth + nextWidth) * 0.5F * positionOffset);
        // When ViewCompat.getLayoutDirection returns anything but 0, the offset is subtracted instead of added.
        return ViewCompat.getLayoutDirection(this) == 0 ? scrollBase + scrollOffset : scrollBase - scrollOffset;
    }

    /**
     * Builds the nine border stroke colours from three resources, then picks halo positions by
     * night mode: 32 (Configuration.UI_MODE_NIGHT_YES) uses the dark array, 16 (UI_MODE_NIGHT_NO)
     * the light one, and other values keep the current one. An existing halo gets its gradient
     * rebuilt.
     */
    public final void updateBorderColors(int nightMode) {
        int[] colors = new int[9];
        ContextBridge bridge = this.contextBridge;
        int lightSide = VResUtils.getColor(bridge, R.color.torviria_vtablayout_border_inner_stroke_color_light_side);
        int darkSide = VResUtils.getColor(bridge, R.color.torviria_vtablayout_border_inner_stroke_color_dark_side);
        int darkSide2;
        int darkSide2Copy = darkSide2 = VResUtils.getColor(bridge,
                R.color.torviria_vtablayout_border_inner_stroke_color_dark_side2);
        colors[0] = darkSide2;
        colors[1] = lightSide;
        colors[2] = lightSide;
        colors[3] = lightSide;
        colors[4] = darkSide2Copy;
        colors[5] = darkSide;
        colors[6] = darkSide;
        colors[7] = darkSide;
        colors[8] = darkSide;
        borderColors = colors;
        if (nightMode == 32) {
            effectPositions = darkEffectPositions;
        } else if (nightMode == 16) {
            effectPositions = lightEffectPositions;
        }
        EffectDrawableWrapper halo = haloEffectDrawable;
        if (halo != null) {
            int index = effectIndex;
            float[] positions = effectPositions;
            halo.effect.createGradient(index, effectColors, positions, effectLevels);
        }
    }

    /**
     * Creates the scroll animator on first use. Newer domestic ROMs get the unselect curve and the
     * others a linear one. Its default duration is the indicator duration + 60 ms, which
     * animateToTab overrides on newer domestic ROMs.
     */
    public final void ensureScrollAnimator() {
        if (scrollAnimator == null) {
            scrollAnimator = new ValueAnimator();
            if (VRomVersionUtils.getMergedRomVersion(getContext()) >= 14.0F && !overSeas) {
                scrollAnimator.setInterpolator(unselectInterpolator);
            } else {
                scrollAnimator.setInterpolator(AnimationUtils.LINEAR_INTERPOLATOR);
            }
            scrollAnimator.setDuration(tabIndicatorAnimationDuration + 60);
            scrollAnimator.addUpdateListener(new com.google.android.material.appbar.AnimatorUpdateDispatcher(this, 12));
        }
    }

    public final Tab getTabAt(int index) {
        // Out-of-range indexes, including negative ones, return null instead of throwing.
        return index >= 0 && index < getTabCount() ? (Tab) tabs.get(index) : null;
    }

    /**
     * Caps tab width at 60 percent of the screen for every layout type except 10, which is
     * uncapped. Example: a 1080 px screen gives 648, and with a 24 px toolbar padding the text may
     * use 648 - 48 = 600. The cap also replaces the requested maximum width that onMeasure reads.
     */
    public final void updateScreenTabWidth() {
        ContextBridge bridge = this.contextBridge;
        if (bridge != null && tabLayoutType != 10) {
            int screenWidth = (int) (VDeviceUtils.getScreenWidth(bridge) * 0.6F);
            if (tabMaxWidthLimit == screenWidth) {
                return;
            }
            tabMaxWidthLimit = screenWidth;
            tabContentMaxWidth = screenWidth
                    - VResUtils.getDimensionPixelSize(bridge, R.dimen.torviria_vtablayout_toolbar_tab_padding_start_rom16_0)
                    * 2;
            requestedTabMaxWidth = tabMaxWidthLimit;
            return;
        }
        tabContentMaxWidth = Integer.MAX_VALUE;
        tabMaxWidthLimit = Integer.MAX_VALUE;
    }

    /**
     * Builds the halo and move effect drawables once each, and only with ambient light support,
     * outside button style and outside type 12; otherwise it only logs. The halo is seeded from
     * the indicator's current bounds, with its centre at the left edge until updateIndicatorCenter
     * recomputes it.
     */
    public final void initEffectDrawables() {
        if (supportNewAmbientLight && !buttonStyle && tabLayoutType != 12) {
            if (haloEffectDrawable == null) {
                Rect bounds = selectedIndicator.getBounds();
                int right = bounds.right;
                int left = bounds.left;
                indicatorWidth = right - left;
                indicatorCenterX = left;
                indicatorCenterY = bounds.bottom;
                EffectDrawableWrapper halo = EffectDrawableWrapper.create(0, this);
                haloEffectDrawable = halo;
                halo.effect.createMist();
                int index = effectIndex;
                float width = indicatorWidth;
                float maxHeight = haloMaxHeight;
                float centerX = indicatorCenterX;
                float centerY = indicatorCenterY;
                float cornerRadius = haloCornerRadius;
                halo.effect.createSpotlight(index, width, maxHeight, centerX, centerY, centerX, centerY, cornerRadius,
                        cornerRadius);
                int colorIndex = effectIndex;
                float[] positions = effectPositions;
                halo.effect.createGradient(colorIndex, effectColors, positions, effectLevels);
                int radiusIndex = effectIndex;
                float radius = this.ambientLightRadius;
                halo.effect.createWave(radiusIndex, radius);
                halo.effect.createHalo();
                int addIndex = effectIndex;
                halo.effect.createRing(addIndex);
                int hideIndex = effectIndex;
                halo.effect.createPattern(hideIndex);
            }
            if (moveEffectDrawable == null) {
                EffectDrawableWrapper move = EffectDrawableWrapper.create(1, this);
                move.effect.createGlow();
                move.effect.createFlare();
                float offset = moveEffectOffset;
                move.effect.createRipple(offset);
                move.effect.createBlur();
                move.effect.createNoise();
                moveEffectDrawable = move;
            }
            return;
        }
        VLogUtils.e("xyz_test", "initMoveEffectDrawable not support");
    }

    public final boolean isSmoothScrollEnabled() {
        return smoothScrollEnabled;
    }

    /**
     * Decides whether a tab's text needs more room than allowed; type 10, null or blank text and a
     * missing paint report no overflow. Measured width includes the text view's paddings and is
     * scaled by the size ratio when selected. Example: 300 text + 20 padding = 320, times a ratio
     * of 1.25 gives 400, which overflows a 380 limit.
     */
    public final boolean isTextOverflow(TextView textView, boolean selected) {
        int layoutType = this.tabLayoutType;
        boolean overflow = false;
        if (layoutType == 10) {
            return false;
        }
        if (textView.getText() == null) {
            return false;
        }
        String text = textView.getText().toString().trim();
        if (text.isEmpty()) {
            return false;
        }
        Paint paint = textView.getPaint();
        if (paint == null) {
            return false;
        }
        int textWidth = (int) (paint.measureText(text) + textView.getPaddingStart() + textView.getPaddingEnd());
        if (selected) {
            textWidth = (int) (textWidth * (selectedTextSize / normalTextSize));
        }
        // Side effect: the text view's minimum width is raised to the measured width, but never
        // beyond the content limit.
        textView.setMinWidth(Math.min(textWidth, tabContentMaxWidth));
        // Type 12 compares against the width the text view was last measured at; the other types
        // compare against the content limit.
        if (getTabLayoutType() == 12) {
            return textWidth > textView.getMeasuredWidth() ? true : overflow;
        }
        return textWidth > tabContentMaxWidth ? true : overflow;
    }

    /**
     * Builds a tab bound to this layout, reusing pooled tabs and views when available. A fresh tab
     * starts at position -1 with id -1. The view's description prefers the tab's own description
     * over its text, and non-overseas layouts apply padding here.
     */
    public final Tab newTab() {
        Tab tab = (Tab) tabPool.acquire();
        if (tab == null) {
            tab = new Tab();
            tab.position = -1;
            tab.id = -1;
        }
        tab.parent = this;
        androidx.core.util.Pools.SimplePool pool = tabViewPool;
        TabView tabView;
        if (pool != null) {
            tabView = (TabView) pool.acquire();
        } else {
            tabView = null;
        }
        if (tabView == null) {
            tabView = new TabView(contextBridge);
        }
        tabView.setTab(tab);
        tabView.setFocusable(true);
        tabView.setMinimumWidth(getTabMinWidth());
        tabView.setLayoutDirection(getLayoutDirection());
        if (TextUtils.isEmpty(tab.contentDescription)) {
            tabView.setContentDescription(tab.text);
        } else {
            tabView.setContentDescription(tab.contentDescription);
        }
        tab.view = tabView;
        int id = tab.id;
        if (id != -1) {
            tabView.setId(id);
        }
        if (!overSeas) {
            updateTabPadding(tab);
        }
        return tab;
    }

    /**
     * Rebuilds all tabs from the pager adapter, one tab per page, each with null text, then
     * selects the pager's current page if it differs and is in range.
     */
    public final void populateFromPagerAdapter() {
        removeAllTabs();
        PagerAdapter adapter = this.pagerAdapter;
        if (adapter != null) {
            int adapterCount = adapter.getCount();
            for (int i = 0; i < adapterCount; i++) {
                Tab tab = newTab();
                this.pagerAdapter.getClass();
                tab.setTabText(null);
                addTab(tab, false);
            }
            ViewPager pager = this.viewPager;
            if (pager != null && adapterCount > 0) {
                int currentItem = pager.getCurrentItem();
                if (currentItem != getSelectedTabPosition() && currentItem < getTabCount()) {
                    selectTab(getTabAt(currentItem), smoothScrollEnabled);
                }
            }
        }
    }

    public void onTextSizeReduced() {}

    public long getScrollDuration() {
        // Reports 0 until the scroll animator has been created.
        ValueAnimator animator = scrollAnimator;
        return animator != null ? animator.getDuration() : 0L;
    }

    public Rect getSegmentIndicatorBounds() {
        return slidingTabIndicator.getIndicatorBounds();
    }

    public int getSelectedTabPosition() {
        Tab tab = selectedTab;
        return tab != null ? tab.position : -1;
    }

    public int getTabCount() {
        return tabs.size();
    }

    public int getTabGravity() {
        return tabGravity;
    }

    public ColorStateList getTabIconTint() {
        return tabIconTint;
    }

    public int getTabIndicatorAnimationMode() {
        return tabIndicatorAnimationMode;
    }

    public int getTabIndicatorGravity() {
        return tabIndicatorGravity;
    }

    public int getTabLayoutType() {
        return tabLayoutType;
    }

    public int getTabMaxWidth() {
        return tabMaxWidth;
    }

    public int getTabMode() {
        return tabMode;
    }

    public ColorStateList getTabRippleColor() {
        return tabRippleColor;
    }

    public Drawable getTabSelectedIndicator() {
        return selectedIndicator;
    }

    public ColorStateList getTabTextColors() {
        return tabTextColors;
    }

    /**
     * Clears every tab and returns views and tabs to their pools. Views are removed from the end
     * so the remaining indexes stay valid, and setTab(null) makes each view drop its custom
     * content before pooling.
     */
    public void removeAllTabs() {
        ViewGroup indicator = this.slidingTabIndicator;
        for (int i = indicator.getChildCount() - 1; i >= 0; i--) {
            TabView child = (TabView) indicator.getChildAt(i);
            indicator.removeViewAt(i);
            if (child != null) {
                child.setTab(null);
                child.setSelected(false);
                tabViewPool.release(child);
            }
            requestLayout();
        }
        Iterator iterator = tabs.iterator();
        while (iterator.hasNext()) {
            // Each pooled tab is stripped of parent, view, icon, id, text, description, position
            // and custom view, so a reused tab carries nothing from before.
            Tab tab = (Tab) iterator.next();
            iterator.remove();
            tab.parent = null;
            tab.view = null;
            tab.icon = null;
            tab.id = -1;
            tab.text = null;
            tab.contentDescription = null;
            tab.position = -1;
            tab.customView = null;
            tabPool.release(tab);
        }
        selectedTab = null;
    }

    /**
     * Moves selection to tab, or re-animates to the current tab when it is already selected
     * (except type 12). With updateIndicator, it animates when there was a valid previous tab or
     * when clearing, and jumps for a first selection that has nothing to animate from. Listeners
     * hear unselected for the old tab before selected for the new one.
     */
    public final void selectTab(Tab tab, boolean updateIndicator) {
        Tab currentTab = selectedTab;
        ArrayList listeners = this.selectedListeners;
        if (currentTab == tab) {
            if (currentTab != null) {
                for (int i = listeners.size() - 1; i >= 0; i--) {
                    ((OnTabSelectListener) listeners.get(i)).getClass();
                }
                if (tabLayoutType != 12) {
                    animateToTab(tab.position);
                }
            }
        } else {
            int newPosition;
            if (tab != null) {
                newPosition = tab.position;
            } else {
                newPosition = -1;
            }
            if (updateIndicator) {
                if (currentTab != null && currentTab.position != -1 || newPosition == -1) {
                    animateToTab(newPosition);
                } else {
                    setScrollPosition(newPosition, 0.0F, true, true);
                }
            }
            if (newPosition != -1) {
                updateSelectedTabView(newPosition);
            }
            // The field is updated only after the view flags, so views still read the previous tab
            // during updateSelectedTabView.
            selectedTab = tab;
            if (currentTab != null) {
                for (int i = listeners.size() - 1; i >= 0; i--) {
                    ((OnTabSelectListener) listeners.get(i)).onTabUnselected(currentTab);
                }
                updateSegmentEllipsize(currentTab);
            }
            if (tab != null) {
                for (int i = listeners.size() - 1; i >= 0; i--) {
                    ((OnTabSelectListener) listeners.get(i)).onTabSelected(tab);
                }
                updateSegmentEllipsize(tab);
            }
        }
    }

    /**
     * Stores both insets and pads the strip like applyTabLayoutConfig does, but without the
     * button-style case; mode 1 gets no strip padding.
     */
    public final void setContentInsets(int insetStart, int insetEnd) {
        contentInsetStart = insetStart;
        contentInsetEnd = insetEnd;
        int mode = tabMode;
        int paddingStart;
        int paddingEnd;
        if (mode != 0 && mode != 2) {
            paddingStart = 0;
            paddingEnd = 0;
        } else {
            paddingStart = Math.max(0, insetStart - getTabPaddingStart());
            paddingEnd = Math.max(tabLayoutPaddingEnd, insetEnd - getTabPaddingEnd());
        }
        ViewCompat.setPaddingRelative(slidingTabIndicator, paddingStart, 0, paddingEnd, 0);
    }

    /**
     * Swaps the adapter, unregistering the observer from the old one. The observer is registered
     * only when addObserver is set and an adapter is given, and the tabs are always rebuilt, so a
     * null adapter leaves no tabs.
     */
    public final void setPagerAdapter(PagerAdapter adapter, boolean addObserver) {
        PagerAdapter oldAdapter = this.pagerAdapter;
        if (oldAdapter != null) {
            PagerAdapterObserver observer = this.pagerAdapterObserver;
            if (observer != null) {
                oldAdapter.unregisterDataSetObserver(observer);
            }
        }
        this.pagerAdapter = adapter;
        if (addObserver && adapter != null) {
            if (this.pagerAdapterObserver == null) {
                this.pagerAdapterObserver = new PagerAdapterObserver(this, 4);
            }
            PagerAdapterObserver observer = this.pagerAdapterObserver;
            adapter.registerDataSetObserver(observer);
        }
        populateFromPagerAdapter();
    }

    /**
     * Places the indicator and scroll for a position plus fractional offset, as a pager drag
     * reports them. The rounded position decides validity and the tab to select; example: 2 + 0.6
     * rounds to 3, and a result outside the strip's children ignores the call.
     */
    public final void setScrollPosition(int position, float positionOffset, boolean updateSelectedTab,
                                        boolean updateIndicatorPosition) {
        int roundedPosition = Math.round(position + positionOffset);
        if (roundedPosition >= 0) {
            SlidingTabIndicator indicator = this.slidingTabIndicator;
            if (roundedPosition < indicator.getChildCount()) {
                if (updateIndicatorPosition) {
                    ValueAnimator indicatorAnimator = indicator.indicatorAnimator;
                    // A running selection animation is cancelled so the drag alone owns the
                    // bounds.
                    if (indicatorAnimator != null && indicatorAnimator.isRunning()) {
                        indicator.indicatorAnimator.cancel();
                    }
                    indicator.selectedPosition = position;
                    indicator.indicatorOffset = positionOffset;
                    View currentSelectView = indicator.getChildAt(position);
                    View targetSelectedView = indicator.getChildAt(indicator.selectedPosition + 1);
                    float offset = indicator.indicatorOffset;
                    VTabLayoutInternal internal = this;
                    if (currentSelectView != null && currentSelectView.getWidth() > 0) {
                        TabIndicatorHelper helper = internal.indicatorStrategy;
                        Drawable drawable = internal.selectedIndicator;
                        float scale = internal.selectedTextSize / internal.normalTextSize;
                        helper.getClass();
                        RectF leftRectF = TabIndicatorHelper.getIndicatorRect(internal, currentSelectView, scale);
                        RectF rightRectF = TabIndicatorHelper.getIndicatorRect(internal, targetSelectedView, scale);
                        int left = (int) leftRectF.left;
                        int rightLeft = (int) rightRectF.left;
                        TimeInterpolator linear = AnimationUtils.LINEAR_INTERPOLATOR;
                        // The bounds move linearly between the two tabs' indicator rectangles;
                        // example: left edges 100 and 300 at offset 0.25 give 100 + 50 = 150.
                        int indicatorLeft = Math.round((rightLeft - left) * offset) + left;
                        int top = drawable.getBounds().top;
                        int right = (int) leftRectF.right;
                        drawable.setBounds(indicatorLeft, top, Math.round(((int) rightRectF.right - right) * offset) + right,
                                drawable.getBounds().bottom);
                        TabView currentPositionView = (TabView) currentSelectView;
                        TabView nextSelectView = (TabView) targetSelectedView;
                        if (nextSelectView != null && nextSelectView.getWidth() > 0) {
                            View currentCustomView = currentPositionView.customView;
                            if (currentCustomView instanceof TextView) {
                                View nextCustomView = nextSelectView.customView;
                                if (nextCustomView instanceof TextView && !(offset < 0.0F)) {
                                    TextView currentPositionTextView = (TextView) currentCustomView;
                                    TextView nextSelectTextView = (TextView) nextCustomView;
                                    int state = internal.scrollState;
                                    // Text size tweens run only for state changes 0 to 1, 2 to 1
                                    // and 1 to 2 of the drag, and only when both tabs use a custom
                                    // TextView and the offset is not negative.
                                    if (state == 1 && internal.lastScrollState == 0 || state == 1 && internal.lastScrollState == 2
                                            || state == 2 && internal.lastScrollState == 1) {
                                        internal.tweenTabTextSize(nextSelectTextView, offset, internal.unselectedTextColor,
                                                internal.selectedTextColor, internal.normalTextSize, internal.selectedTextSize);
                                        internal.tweenTabTextSize(currentPositionTextView, 1.0F - offset,
                                                internal.unselectedTextColor, internal.selectedTextColor,
                                                internal.normalTextSize, internal.selectedTextSize);
                                    }
                                    int currentState = internal.scrollState;
                                    // In states 0 and 2 the text weight is reset from each tab's
                                    // real selection, undoing weights left by the tween.
                                    if (currentState == 0 || currentState == 2) {
                                        internal.setTextWeightRom16((TextView) currentPositionView.customView,
                                                currentPositionView.tab.isSelected());
                                        internal.setTextWeightRom16((TextView) nextSelectView.customView,
                                                nextSelectView.tab.isSelected());
                                    }
                                } else {
                                    VLogUtils.d("VTabLayoutInternal", "no need tweenTabItemSizeAndColor");
                                }
                            } else {
                                VLogUtils.d("VTabLayoutInternal", "no need tweenTabItemSizeAndColor");
                            }
                        } else {
                            VLogUtils.d("VTabLayoutInternal", "no need tweenTabItemSizeAndColor");
                        }
                        if (!(offset < 0.0F)) {
                            int state = internal.scrollState;
                            // Colour and offset tweens follow the same three state changes; the
                            // next tab moves toward selected by offset, the current one by 1 -
                            // offset.
                            if (state == 1 && internal.lastScrollState == 0 || state == 2 && internal.lastScrollState == 1
                                    || state == 1 && internal.lastScrollState == 2) {
                                internal.tweenTabTextColor(offset, internal.unselectedTextColor, internal.selectedTextColor,
                                        targetSelectedView);
                                internal.tweenTabTextColor(1.0F - offset, internal.unselectedTextColor,
                                        internal.selectedTextColor, currentSelectView);
                            }
                        }
                        if (indicator.isRunnableHaloAnim(0, 1)) {
                            // ratio = sin(offset * pi) is 0 at offsets 0 and 1 and peaks at 1 at
                            // 0.5, so the shadow, height, radius and halo width are driven hardest
                            // mid-drag and settle at either end.
                            float ratio = (float) Math.sin(offset * 3.141592653589793);
                            indicator.shadowRadius = StringHelper.lerp(indicator.maxShadowRadius, 0.0F, ratio, 0.0F);
                            indicator.shadowOffsetY = StringHelper.lerp(indicator.haloAlphaMax, 0.0F, ratio, 0.0F);
                            float minHeight = indicator.minIndicatorHeight;
                            indicator.currentIndicatorHeight = (int) StringHelper.lerp(indicator.maxIndicatorHeight,
                                    minHeight, ratio, minHeight);
                            float minRadius = indicator.minIndicatorRadius;
                            indicator.indicatorRadius = (int) StringHelper.lerp(indicator.maxIndicatorRadius, minRadius,
                                    ratio, minRadius);
                            internal.fullHaloWidth = StringHelper.lerp(internal.haloMaxHeight, 0.0F, ratio, 0.0F);
                            updateIndicatorCenter(internal);
                        }
                    } else {
                        Drawable drawable = internal.selectedIndicator;
                        // Bounds of -1 to -1 give zero width, which draw treats as hidden; the
                        // shape also returns to its minimum values.
                        drawable.setBounds(-1, drawable.getBounds().top, -1, internal.selectedIndicator.getBounds().bottom);
                        indicator.shadowRadius = 0.0F;
                        indicator.currentIndicatorHeight = indicator.minIndicatorHeight;
                        indicator.indicatorRadius = indicator.minIndicatorRadius;
                    }
                    ViewCompat.postInvalidateOnAnimation(indicator);
                }
                ValueAnimator animator = scrollAnimator;
                // A running scroll animation is cancelled so it does not fight the direct scrollTo
                // below.
                if (animator != null && animator.isRunning()) {
                    scrollAnimator.cancel();
                }
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d("VTabLayoutInternal", StringHelper.appendInt("position:", position, " x:")
                            .append(calculateScrollXForTab(positionOffset, position)).toString());
                }
                // A negative position (possible when, say, -1 + 0.6 rounds to 0) scrolls to 0.
                scrollTo(position < 0 ? 0 : calculateScrollXForTab(positionOffset, position), 0);
                if (updateSelectedTab) {
                    setSelectedTabView(roundedPosition);
                }
            }
        }
    }

    /**
     * Applies a scale to one segment tab's text, preferring a custom TextView; other layout types
     * ignore it, and a tab without text does nothing.
     */
    public final void setSegmentTabScale(float scale, int position) {
        if (tabLayoutType != 12) {
            return;
        }
        TabView child = (TabView) slidingTabIndicator.getChildAt(position);
        View customView = child.customView;
        View targetView;
        if (customView instanceof TextView) {
            targetView = (TextView) customView;
        } else {
            targetView = child.textView;
        }
        if (targetView == null) {
            return;
        }
        targetView.setScaleX(scale);
        targetView.setScaleY(scale);
    }

    /**
     * Marks only the view at position as selected and activated and clears every view's dirty
     * flag. A position past the end changes no views, while -1 deselects them all. The strip's
     * selected position is stored either way.
     */
    public final void updateSelectedTabView(int position) {
        SlidingTabIndicator indicator = this.slidingTabIndicator;
        int tabCount = indicator.getChildCount();
        if (position < tabCount) {
            for (int i = 0; i < tabCount; i++) {
                View child = indicator.getChildAt(i);
                if (child instanceof TabView) {
                    ((TabView) child).selectionDirty = false;
                }
                boolean activated = true;
                child.setSelected(i == position);
                if (i != position) {
                    activated = false;
                }
                child.setActivated(activated);
            }
        }
        indicator.selectedPosition = position;
    }

    public void onTextSelectionChanged(TextView textView, boolean selected) {}

    /**
     * A layout placed directly inside a ViewPager binds to it automatically; pads also start
     * listening for scroll changes.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (viewPager == null) {
            ViewParent parent = getParent();
            if (parent instanceof ViewPager) {
                setupWithViewPagerInternal((ViewPager) parent, true);
            }
        }
        if (VDeviceUtils.isPad()) {
            getViewTreeObserver().addOnScrollChangedListener(scrollChangedListener);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Screen width may change with the configuration, so the tab width cap is recomputed.
        updateScreenTabWidth();
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only an automatic binding is undone; a pager bound by the caller stays bound across
        // detach.
        if (setupViewPagerImplicitly) {
            setupWithViewPager(null);
            setupViewPagerImplicitly = false;
        }
        if (VDeviceUtils.isPad()) {
            getViewTreeObserver().removeOnScrollChangedListener(scrollChangedListener);
        }
    }

    /**
     * Paints each tab's background before the children draw, because tab backgrounds are not set
     * as view backgrounds. A non-zero tabBackgroundColor replaces every tab's background with a
     * new ColorDrawable on each frame.
     */
    @Override
    public final void onDraw(Canvas canvas) {
        setCanvasNightMode(canvas);
        int i = 0;
        while (true) {
            ViewGroup indicator = this.slidingTabIndicator;
            if (i >= indicator.getChildCount()) {
                break;
            }
            View child = indicator.getChildAt(i);
            if (child instanceof TabView) {
                TabView tabView = (TabView) child;
                applyCanvasNightMode(this, canvas);
                if (tabBackgroundColor != 0) {
                    tabView.tabBackground = new ColorDrawable(tabBackgroundColor);
                }
                Drawable background = tabView.tabBackground;
                if (background != null) {
                    background.setBounds(tabView.getLeft(), tabView.getTop(), tabView.getRight(), tabView.getBottom());
                    tabView.tabBackground.draw(canvas);
                }
            }
            i++;
        }
        super.onDraw(canvas);
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
    }

    /**
     * After layout, refreshes the selected tab's text bottom when configured, lays the strip out
     * again when updateTabViews marked it dirty, and keeps spring overscroll only while the strip
     * is wider than this view.
     */
    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        boolean calculateTabBottom = internalCalculateTabBottom;
        SlidingTabIndicator indicator = this.slidingTabIndicator;
        if (calculateTabBottom) {
            TabView child = (TabView) indicator.getChildAt(getSelectedTabPosition());
            if (child != null) {
                TabView.calculateTabBottom(child);
            }
        }
        if (indicator.layoutDirty) {
            indicator.requestLayout();
        }
        setSpringEffect(indicator.getWidth() > getWidth());
    }

    /**
     * Derives height from the tab contents and width rules from the spec, then stretches the strip
     * when needed. The ideal height comes from getDefaultHeight in dp.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int idealHeight = Math.round(VResUtils.dp2Px(getDefaultHeight()));
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        // Integer.MIN_VALUE is MeasureSpec.AT_MOST: there the strip's minimum height is raised to
        // the ideal when room allows; an unspecified height becomes exactly the ideal plus
        // vertical padding.
        if (heightMode != Integer.MIN_VALUE) {
            if (heightMode == 0) {
                int paddedHeight = getPaddingTop() + idealHeight;
                heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(getPaddingBottom() + paddedHeight, View.MeasureSpec.EXACTLY);
            }
        } else if (getChildCount() == 1 && View.MeasureSpec.getSize(heightMeasureSpec) >= idealHeight) {
            getChildAt(0).setMinimumHeight(idealHeight);
        }
        int specWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        if (View.MeasureSpec.getMode(widthMeasureSpec) != 0) {
            int maxWidth = requestedTabMaxWidth;
            // Example: with no requested maximum, a 1080 px spec and 56 dp = 168 px give a cap of
            // 912 per tab.
            tabMaxWidth = maxWidth <= 0 ? specWidth - VResUtils.dp2Px(56) : maxWidth;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getChildCount() == 1) {
            View child = getChildAt(0);
            int childWidth = child.getMeasuredWidth();
            int measuredWidth = getMeasuredWidth();
            int mode = tabMode;
            boolean remeasure;
            // Modes 0 and 2 stretch a narrower strip to the view width, mode 1 forces it to match
            // exactly, and other modes keep the measured width.
            if (mode == 0 || mode == 2) {
                remeasure = childWidth < measuredWidth;
            } else if (mode == 1) {
                remeasure = childWidth != measuredWidth;
            } else {
                remeasure = false;
            }
            if (!remeasure) {
                return;
            }
            int paddingTop = getPaddingTop();
            int childHeightMeasureSpec = ViewGroup.getChildMeasureSpec(heightMeasureSpec, getPaddingBottom() + paddingTop,
                    child.getLayoutParams().height);
            child.measure(View.MeasureSpec.makeMeasureSpec(getMeasuredWidth(), View.MeasureSpec.EXACTLY), childHeightMeasureSpec);
        }
    }

    /**
     * On ROM versions above 15 for type 10 outside overseas builds, sets text weight 70 for the
     * selected tab and 60 otherwise; other cases leave the weight unchanged.
     */
    public final void setTextWeightRom16(TextView textView, boolean selected) {
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d("VTabLayout", "setTextWeightRom16 target = " + textView.getText() + ", selected = " + selected);
        }
        if (VRomVersionUtils.getMergedRomVersion(contextBridge) > 15.0F && tabLayoutType == 10
                && !VRomVersionUtils.isOverSeas()) {
            if (selected) {
                VTextWeightUtils.setTextWeightRom14(textView, 70);
            } else {
                VTextWeightUtils.setTextWeightRom14(textView, 60);
            }
        }
    }

    /**
     * Binds or unbinds a ViewPager. Old page and adapter listeners and the forwarding selection
     * listener are removed first, so rebinding never leaves duplicates. Binding resets the page
     * listener's states, forwards tab selections to the pager, loads its adapter and jumps to its
     * current page. Passing null clears the pager and all tabs.
     */
    public final void setupWithViewPagerInternal(ViewPager pager, boolean implicitSetup) {
        ViewPager oldPager = this.viewPager;
        if (oldPager != null) {
            PageChangeAdapter listener = pageChangeListener;
            if (listener != null) {
                oldPager.removeOnPageChangeListener(listener);
            }
            TabPagerAdapterListener adapterListener = adapterChangeListener;
            if (adapterListener != null) {
                this.viewPager.removeOnAdapterChangeListener(adapterListener);
            }
        }
        ViewPagerTabAdapter vpListener = this.currentVpSelectedListener;
        if (vpListener != null) {
            selectedListeners.remove(vpListener);
            this.currentVpSelectedListener = null;
        }
        if (pager != null) {
            this.viewPager = pager;
            if (pageChangeListener == null) {
                pageChangeListener = new PageChangeAdapter(this);
            }
            PageChangeAdapter listener = pageChangeListener;
            // Both branches reset the same two states, so every kind of listener starts with idle
            // history.
            switch (listener.kind) {
                case 0:
                    listener.scrollState = 0;
                    listener.previousScrollState = 0;
                    break;
                default:
                    listener.scrollState = 0;
                    listener.previousScrollState = 0;
                    break;
            }
            pager.addOnPageChangeListener(listener);
            addOnTabSelectedListener(this.currentVpSelectedListener = new ViewPagerTabAdapter(pager));
            PagerAdapter adapter = pager.getAdapter();
            if (adapter != null) {
                setPagerAdapter(adapter, true);
            }
            if (adapterChangeListener == null) {
                adapterChangeListener = new TabPagerAdapterListener(this, 1);
            }
            TabPagerAdapterListener adapterListener = adapterChangeListener;
            switch (adapterListener.kind) {
                case 0:
                    adapterListener.updateTabs = true;
                    break;
                default:
                    adapterListener.updateTabs = true;
                    break;
            }
            // The adapter listener is registered after the current adapter has been loaded, so
            // only later adapter swaps reach it.
            pager.addOnAdapterChangeListener(adapterListener);
            setScrollPosition(pager.getCurrentItem(), 0.0F, true, true);
        } else {
            this.viewPager = null;
            setPagerAdapter(null, false);
        }
        setupViewPagerImplicitly = implicitSetup;
    }

    /**
     * Updates ellipsizing after a selection change. Type 12 hands a selected tab to a task that
     * runs 300 ms later, and for an unselected tab clears the ellipsize and then applies the end
     * style. Other types post the update to run after the current frame.
     */
    public final void updateSegmentEllipsize(Tab tab) {
        if (tabLayoutType == 12) {
            if (tab.parent == null) {
                VLogUtils.d("VTabLayoutInternal", "updateSegmentEllipsize: tab.parent is null");
            } else {
                TextView textView = getTabTextView(tab);
                onTextSelectionChanged(textView, tab.isSelected());
                if (tab.isSelected()) {
                    postDelayed(new TaskRunnable(8, this, textView, tab), 300L);
                } else {
                    textView.setEllipsize(null);
                    if (tab.parent != null) {
                        TextView tabTextView = getTabTextView(tab);
                        boolean selected = tab.isSelected();
                        if (selected) {
                            setEllipsizeMarquee(tabTextView);
                        } else {
                            setEllipsizeEnd(tabTextView);
                        }
                        if (tabLayoutType == 12) {
                            onTextSelectionChanged(tabTextView, selected);
                        }
                    }
                }
            }
        } else {
            post(new androidx.appcompat.widget.PairTaskDispatcher(this, 18, tab));
        }
    }

    /**
     * Applies setTextViewEllipsize to each tab and, if overflow was flagged, switches to the
     * smaller sizes and reports each tab's state through onTextSelectionChanged.
     */
    public final void updateTabsEllipsize() {
        if (tabLayoutType == 10) {
            return;
        }
        int i = 0;
        boolean overflow = false;
        for (int index = 0; index < getTabCount(); index++) {
            Tab tab = getTabAt(index);
            if (tab != null) {
                TextView textView = getTabTextView(tab);
                if (!overflow) {
                    boolean selected = isSelected();
                    if (tabLayoutType == 10 && textView != null) {
                        overflow = isTextOverflow(textView, selected);
                    } else {
                        overflow = false;
                    }
                }
                setTextViewEllipsize(tab);
            }
        }
        if (overflow) {
            float selectedSize = selectedTextSize = defaultNormalSize;
            float normalSize = normalTextSize = reducedNormalSize;
            defaultSelectedSize = selectedSize;
            defaultNormalSize = normalSize;
            for (; i < getTabCount(); i++) {
                Tab tab = getTabAt(i);
                if (tab != null) {
                    TextView textView = getTabTextView(tab);
                    if (textView != null) {
                        onTextSelectionChanged(textView, tab.isSelected());
                    }
                }
            }
        }
    }

    public void setAutoRecycling(boolean autoRecycling) {
        this.autoRecycling = autoRecycling;
    }

    /**
     * Sets only the end padding of the strip and keeps its start padding; overseas builds floor it
     * at 0, others at tabLayoutPaddingEnd, and mode 1 uses 0.
     */
    public void setContentInsetEnd(int insetEnd) {
        contentInsetEnd = insetEnd;
        int mode = tabMode;
        int paddingEnd = mode != 0 && mode != 2 ? 0
                : overSeas ? Math.max(0, insetEnd - getTabPaddingEnd())
                : Math.max(tabLayoutPaddingEnd, insetEnd - getTabPaddingEnd());
        View indicator = this.slidingTabIndicator;
        int paddingStart = indicator.getPaddingStart();
        ViewCompat.setPaddingRelative(indicator, paddingStart, 0, paddingEnd, 0);
    }

    /**
     * Sets only the strip's start padding from the inset minus the tab start padding, keeping the
     * end padding; mode 1 uses 0.
     */
    public void setContentInsetStart(int insetStart) {
        contentInsetStart = insetStart;
        int mode = tabMode;
        int paddingStart = mode != 0 && mode != 2 ? 0 : Math.max(0, insetStart - getTabPaddingStart());
        View indicator = this.slidingTabIndicator;
        int paddingEnd = indicator.getPaddingEnd();
        ViewCompat.setPaddingRelative(indicator, paddingStart, 0, paddingEnd, 0);
    }

    public void setDefaultHeight(int defaultHeight) {
        this.defaultHeight = defaultHeight;
    }

    @Override
    public void setElevation(float elevation) {
        super.setElevation(elevation);
    }

    public void setGlobalTheme(boolean applyGlobalTheme) {
        this.applyGlobalTheme = applyGlobalTheme;
    }

    public void setHoverEffect(HoverEffect hoverEffect) {
        // Only type 10 stores the hover effect and builds targets; other types ignore the call.
        if (10 == tabLayoutType) {
            this.hoverEffect = hoverEffect;
            buildHoverEffect();
        }
    }

    /**
     * Switches tab orientation for inline labels and rebinds default text and icon, then reapplies
     * layout; tabs with custom text or icon views are left as they are.
     */
    public void setInlineLabel(boolean inline) {
        if (this.inlineLabel != inline) {
            this.inlineLabel = inline;
            int i = 0;
            while (true) {
                ViewGroup indicator = this.slidingTabIndicator;
                if (i >= indicator.getChildCount()) {
                    break;
                }
                View child = indicator.getChildAt(i);
                if (child instanceof TabView) {
                    TabView tabView = (TabView) child;
                    tabView.setOrientation(!inlineLabel ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
                    if (tabView.customTextView == null && tabView.customIconView == null) {
                        tabView.updateTextAndIcon(tabView.textView, tabView.iconView);
                    }
                }
                i++;
            }
            applyTabLayoutConfig();
            return;
        }
    }

    public void setInlineLabelResource(int inlineResourceId) {
        setInlineLabel(getResources().getBoolean(inlineResourceId));
    }

    public void setInternalCalculateTabBottom(boolean calculate) {
        internalCalculateTabBottom = calculate;
    }

    public void setLightEffectEnable(boolean enable) {
        // The flag and the strip's shadow switch change together, so draw and the halo check
        // agree.
        this.lightEffectEnabled = enable;
        SlidingTabIndicator indicator = this.slidingTabIndicator;
        if (indicator != null) {
            indicator.setIndicatorShadowEnable(enable);
        }
    }

    public void setScrollAnimatorListener(Animator.AnimatorListener listener) {
        // Creates the animator first so the listener is attached to the instance animateToTab will
        // reuse.
        ensureScrollAnimator();
        scrollAnimator.addListener(listener);
    }

    public void setSegmentIndicatorBounds(Rect rect) {
        if (tabLayoutType != 12) {
            return;
        }
        slidingTabIndicator.setSegmentIndicatorBounds(rect);
    }

    public void setSegmentSelectedScale(float scaleNum) {
        if (tabLayoutType != 12) {
            return;
        }
        // Scales the selected tab's default text view; it needs a selected tab with a default text
        // view.
        selectedTab.view.textView.setScaleX(scaleNum);
        selectedTab.view.textView.setScaleY(scaleNum);
    }

    /**
     * Stores the tint, writes it into both halo gradient stops and rebuilds an existing halo;
     * updateTabViews(false) marks the strip dirty without requesting layout on each tab.
     */
    public void setSelectedTabIndicatorColor(int color) {
        selectedIndicatorColor = color;
        int[] colors = effectColors;
        colors[1] = color;
        colors[0] = color;
        EffectDrawableWrapper halo = haloEffectDrawable;
        if (halo != null) {
            int index = effectIndex;
            float[] positions = effectPositions;
            halo.effect.createGradient(index, colors, positions, effectLevels);
        }
        updateTabViews(false);
    }

    public void setSelectedTabIndicatorGravity(int indicatorGravity) {
        // Redraw is requested only when the gravity actually changes.
        if (this.tabIndicatorGravity != indicatorGravity) {
            this.tabIndicatorGravity = indicatorGravity;
            ViewCompat.postInvalidateOnAnimation(slidingTabIndicator);
        }
    }

    @Deprecated
    public void setSelectedTabIndicatorHeight(int height) {
        // Stores the raw height and applies it directly; -1 is not converted to the intrinsic
        // height here.
        this.selectedIndicatorHeight = height;
        slidingTabIndicator.setSelectedIndicatorHeight(height);
    }

    public void setShowEffectBorder(boolean show) {
        showEffectBorder = show;
    }

    /**
     * Sets type 11 text weight outside button style: a custom weight on overseas builds and weight
     * 65 elsewhere; null text views are skipped.
     */
    public void setSubTabLayoutWeight(TextView textView) {
        if (tabLayoutType == 11 && !buttonStyle && textView != null) {
            if (VLogUtils.sIsDebugOn) {
                CommonUtils.logFloat(new StringBuilder("setSubTabLayoutWeight mTabTextWeight = ").append(tabTextWeight)
                        .append(", getTextSize = ").append(textView.getTextSize()).append(", mNormalSize = ")
                        .append(normalTextSize).append(", mSelectSize = "), selectedTextSize, "VTabLayoutInternal");
            }
            if (VRomVersionUtils.isOverSeas()) {
                VTextWeightUtils.setTextWeightCustom(textView, tabTextWeight);
            } else {
                VTextWeightUtils.setTextWeight65(textView);
            }
        }
    }

    /**
     * Rebuilds each tab's background with the new colour, then makes this view's own background
     * transparent, since onDraw paints tab backgrounds itself.
     */
    public void setTabBackgroundColor(int color) {
        tabBackgroundColor = color;
        int i = 0;
        while (true) {
            ViewGroup indicator = this.slidingTabIndicator;
            if (i >= indicator.getChildCount()) {
                break;
            }
            View child = indicator.getChildAt(i);
            if (child instanceof TabView) {
                TabView tabView = (TabView) child;
                Context context = getContext();
                int defaultIndex = TabView.DEFAULT_INDEX;
                tabView.updateBackground(context);
            }
            i++;
        }
        setBackgroundColor(Color.TRANSPARENT);
    }

    public void setTabConfigurationStrategy(TabConfigurationStrategy strategy) {}

    public void setTabGravity(int gravity) {
        // Relayout happens only when the gravity changes.
        if (tabGravity != gravity) {
            tabGravity = gravity;
            applyTabLayoutConfig();
        }
    }

    public void setTabIconTint(ColorStateList iconTint) {
        if (tabIconTint != iconTint) {
            tabIconTint = iconTint;
            updateAllTabs();
        }
    }

    public void setTabIconTintResource(int iconTintResourceId) {
        setTabIconTint(VResUtils.getColorStateList(getContext(), iconTintResourceId));
    }

    /**
     * Mode 0 uses the base indicator helper and mode 1 the extension; any other value throws
     * IllegalArgumentException.
     */
    public void setTabIndicatorAnimationMode(int tabIndicatorAnimationMode) {
        this.tabIndicatorAnimationMode = tabIndicatorAnimationMode;
        if (tabIndicatorAnimationMode != 0) {
            if (tabIndicatorAnimationMode != 1) {
                throw new IllegalArgumentException(tabIndicatorAnimationMode + " is not a valid TabIndicatorAnimationMode");
            }
            indicatorStrategy = new tabs.TabLayoutExt();
        } else {
            indicatorStrategy = new TabIndicatorHelper();
        }
    }

    /**
     * Stores the flag and snaps the indicator to the current tab, which also hides the effects,
     * then requests a redraw.
     */
    public void setTabIndicatorFullWidth(boolean tabIndicatorFullWidth) {
        this.indicatorFullWidth = tabIndicatorFullWidth;
        int initFlag = SlidingTabIndicator.INIT_FLAG;
        SlidingTabIndicator indicator = this.slidingTabIndicator;
        indicator.resetIndicator();
        ViewCompat.postInvalidateOnAnimation(indicator);
    }

    /**
     * Applies the end padding to the strip directly, whatever the mode; the inset setters later
     * use it as a floor.
     */
    public void setTabLayoutPaddingEnd(int paddingEnd) {
        this.tabLayoutPaddingEnd = paddingEnd;
        View indicator = this.slidingTabIndicator;
        int paddingStart = indicator.getPaddingStart();
        ViewCompat.setPaddingRelative(indicator, paddingStart, 0, paddingEnd, 0);
    }

    public void setTabMaxWidth(int maxWidth) {
        requestedTabMaxWidth = maxWidth;
        requestLayout();
    }

    /**
     * Switching to mode 1 clears the automatic scroll switch flags so TabView.onLayout starts
     * fresh.
     */
    public void setTabMode(int mode) {
        if (mode != tabMode) {
            if (mode == 1) {
                tabModeModified = false;
                canScroll = false;
            }
            tabMode = mode;
            applyTabLayoutConfig();
        }
    }

    /**
     * Changing a side clears that side's entry (index 3 bottom here) in the helper slot used by
     * the current mode, then re-pads every tab; an unchanged value does nothing.
     */
    public void setTabPaddingBottom(int paddingBottom) {
        if (paddingBottom != this.tabPaddingBottom) {
            MultiPurposeHelper paddingHelper = this.tabPaddingHelper;
            DelegateHolder holder = (DelegateHolder) (((VTabLayoutInternal) paddingHelper.primary).getTabMode() == 0
                    ? paddingHelper.secondary : paddingHelper.quaternary);
            int i = 0;
            if (holder != null) {
                ((int[]) holder.target)[3] = 0;
            }
            this.tabPaddingBottom = paddingBottom;
            while (true) {
                ArrayList tabList = this.tabs;
                if (i >= tabList.size()) {
                    return;
                }
                updateTabPadding((Tab) tabList.get(i));
                i++;
            }
        }
    }

    /**
     * Same rule for the end side, index 2.
     */
    public void setTabPaddingEnd(int paddingEnd) {
        if (paddingEnd != this.tabPaddingEnd) {
            MultiPurposeHelper paddingHelper = this.tabPaddingHelper;
            DelegateHolder holder = (DelegateHolder) (((VTabLayoutInternal) paddingHelper.primary).getTabMode() == 0
                    ? paddingHelper.secondary : paddingHelper.quaternary);
            int i = 0;
            if (holder != null) {
                ((int[]) holder.target)[2] = 0;
            }
            this.tabPaddingEnd = paddingEnd;
            while (true) {
                ArrayList tabList = this.tabs;
                if (i >= tabList.size()) {
                    return;
                }
                updateTabPadding((Tab) tabList.get(i));
                i++;
            }
        }
    }

    /**
     * Same rule for the start side, index 0.
     */
    public void setTabPaddingStart(int paddingStart) {
        if (paddingStart != this.tabPaddingStart) {
            MultiPurposeHelper paddingHelper = this.tabPaddingHelper;
            DelegateHolder holder = (DelegateHolder) (((VTabLayoutInternal) paddingHelper.primary).getTabMode() == 0
                    ? paddingHelper.secondary : paddingHelper.quaternary);
            int i = 0;
            if (holder != null) {
                ((int[]) holder.target)[0] = 0;
            }
            this.tabPaddingStart = paddingStart;
            ArrayList tabList = this.tabs;
            int size = tabList.size();
            for (; i < size; i++) {
                updateTabPadding((Tab) tabList.get(i));
            }
        }
    }

    /**
     * Same rule for the top side, index 1.
     */
    public void setTabPaddingTop(int paddingTop) {
        if (paddingTop != this.tabPaddingTop) {
            MultiPurposeHelper paddingHelper = this.tabPaddingHelper;
            DelegateHolder holder = (DelegateHolder) (((VTabLayoutInternal) paddingHelper.primary).getTabMode() == 0
                    ? paddingHelper.secondary : paddingHelper.quaternary);
            int i = 0;
            if (holder != null) {
                ((int[]) holder.target)[1] = 0;
            }
            this.tabPaddingTop = paddingTop;
            while (true) {
                ArrayList tabList = this.tabs;
                if (i >= tabList.size()) {
                    return;
                }
                updateTabPadding((Tab) tabList.get(i));
                i++;
            }
        }
    }

    /**
     * A new ripple colour rebuilds each tab's background; the same instance does nothing.
     */
    public void setTabRippleColor(ColorStateList color) {
        if (tabRippleColor != color) {
            tabRippleColor = color;
            int i = 0;
            while (true) {
                ViewGroup indicator = this.slidingTabIndicator;
                if (i >= indicator.getChildCount()) {
                    return;
                }
                View child = indicator.getChildAt(i);
                if (child instanceof TabView) {
                    TabView tabView = (TabView) child;
                    Context context = getContext();
                    int defaultIndex = TabView.DEFAULT_INDEX;
                    tabView.updateBackground(context);
                }
                i++;
            }
        }
    }

    public void setTabRippleColorResource(int tabRippleColorResourceId) {
        setTabRippleColor(VResUtils.getColorStateList(getContext(), tabRippleColorResourceId));
    }

    public void setTabTextColors(ColorStateList textColor) {
        // A new list is applied to every tab through updateView; the same instance does nothing.
        if (tabTextColors != textColor) {
            tabTextColors = textColor;
            updateAllTabs();
        }
    }

    public void setTabTextSize(float textSize) {
        if (tabTextSize != textSize) {
            tabTextSize = textSize;
            updateAllTabs();
        }
    }

    public void setTabViewAlpha(float alpha) {
        slidingTabIndicator.setAlpha(alpha);
    }

    @Deprecated
    public void setTabsFromPagerAdapter(PagerAdapter adapter) {
        setPagerAdapter(adapter, false);
    }

    /**
     * For layout types other than 10 and 12, caps the text at the content width and, when the text
     * overflows, posts a task for it, with code 0 for a selected tab and 1 for an unselected one.
     */
    public void setTextViewEllipsize(Tab tab) {
        if (tab != null) {
            int layoutType = this.tabLayoutType;
            if (layoutType != 10 && layoutType != 12) {
                TextView textView = getTabTextView(tab);
                if (textView == null) {
                    return;
                }
                textView.setMaxWidth(tabContentMaxWidth);
                if (this.tabLayoutType == 10) {
                    if (tab.isSelected()) {
                        selectedTextSize = this.textSizeReduced ? defaultNormalSize : defaultSelectedSize;
                        normalTextSize = defaultNormalSize;
                        onTextSelectionChanged(textView, true);
                        if (isTextOverflow(textView, true)) {
                            selectedTextSize = defaultNormalSize;
                            this.textSizeReduced = true;
                            textView.setScaleX(1.0F);
                            textView.setScaleY(1.0F);
                            onTextSizeReduced();
                            if (isTextOverflow(textView, true)) {
                                setEllipsizeMarquee(textView);
                            }
                        }
                    } else {
                        boolean reduced = this.textSizeReduced;
                        selectedTextSize = reduced ? defaultNormalSize : defaultSelectedSize;
                        normalTextSize = reduced ? reducedNormalSize : defaultNormalSize;
                        onTextSelectionChanged(textView, false);
                        if (isTextOverflow(textView, false)) {
                            selectedTextSize = defaultNormalSize;
                            normalTextSize = reducedNormalSize;
                            onTextSelectionChanged(textView, false);
                            if (isTextOverflow(textView, false)) {
                                setEllipsizeEnd(textView);
                            }
                        }
                    }
                } else if (tab.isSelected()) {
                    if (isTextOverflow(textView, true)) {
                        post(new TabLayoutPostTask(this, textView, 0));
                    }
                } else if (isTextOverflow(textView, false)) {
                    post(new TabLayoutPostTask(this, textView, 1));
                }
            }
        }
    }

    public void setUnboundedRipple(boolean unbounded) {
        if (unboundedRipple != unbounded) {
            unboundedRipple = unbounded;
            int i = 0;
            while (true) {
                ViewGroup indicator = this.slidingTabIndicator;
                if (i >= indicator.getChildCount()) {
                    return;
                }
                View child = indicator.getChildAt(i);
                if (child instanceof TabView) {
                    TabView tabView = (TabView) child;
                    Context context = getContext();
                    int defaultIndex = TabView.DEFAULT_INDEX;
                    tabView.updateBackground(context);
                }
                i++;
            }
        }
    }

    public void setUnboundedRippleResource(int unboundedRippleResourceId) {
        setUnboundedRipple(getResources().getBoolean(unboundedRippleResourceId));
    }

    public void setupWithViewPager(ViewPager viewPager) {
        setupWithViewPagerInternal(viewPager, false);
    }

    @Override
    public final boolean shouldDelayChildPressedState() {
        return getTabScrollRange() > 0;
    }

    public final void updateAllTabs() {
        ArrayList tabList = this.tabs;
        int size = tabList.size();
        for (int i = 0; i < size; i++) {
            ((Tab) tabList.get(i)).updateView();
        }
    }

    /**
     * Applies the effective padding from the four getters, so overseas and mode-based rules apply
     * alike.
     */
    public final void updateTabPadding(Tab tab) {
        TabView tabView = tab.view;
        int paddingStart = getTabPaddingStart();
        int paddingTop = getTabPaddingTop();
        int paddingEnd = getTabPaddingEnd();
        int paddingBottom = getTabPaddingBottom();
        ViewCompat.setPaddingRelative(tabView, paddingStart, paddingTop, paddingEnd, paddingBottom);
    }

    /**
     * Reapplies each tab's minimum width and weight rule for the current mode and gravity, and
     * marks the strip dirty so the outer onLayout lays it out again.
     */
    public final void updateTabViews(boolean requestLayout) {
        int i = 0;
        SlidingTabIndicator indicator;
        while (true) {
            indicator = this.slidingTabIndicator;
            if (i >= indicator.getChildCount()) {
                break;
            }
            View child = indicator.getChildAt(i);
            child.setMinimumWidth(getTabMinWidth());
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) child.getLayoutParams();
            if (tabMode == 1 && tabGravity == 0) {
                layoutParams.width = 0;
                layoutParams.weight = 1.0F;
            } else {
                layoutParams.width = -2;
                layoutParams.weight = 0.0F;
            }
            if (requestLayout) {
                child.requestLayout();
            }
            i++;
        }
        indicator.setLayoutDirty(true);
    }

    /**
     * A selected tab's text scrolls as a marquee and others end with an ellipsis; tabs without a
     * parent are skipped.
     */
    public final void updateTabEllipsize(Tab tab) {
        if (tab.parent != null) {
            TextView textView = getTabTextView(tab);
            boolean selected = tab.isSelected();
            if (selected) {
                setEllipsizeMarquee(textView);
            } else {
                setEllipsizeEnd(textView);
            }
            if (tabLayoutType == 12) {
                onTextSelectionChanged(textView, selected);
            }
        }
    }

    /**
     * lastScrollState changes only on a real change, so repeated reports of the same state keep
     * the earlier history that setScrollPosition and TabView.setSelected compare against. Entering
     * state 1 shows the light effects.
     */
    public final void setScrollState(int state) {
        int previousState = scrollState;
        if (previousState != state) {
            lastScrollState = previousState;
            scrollState = state;
        }
        if (1 == state) {
            setEffectShowHide(true);
        }
        // At idle, every tab gets its ellipsize back: marquee for the selected tab and end for the
        // others; and its colour state list, in place of the plain colours the drag's tween set.
        if (state == 0) {
            for (int i = 0; i < getTabCount(); i++) {
                Tab tab = getTabAt(i);
                if (tab != null) {
                    TextView textView = getTabTextView(tab);
                    boolean selected = tab.isSelected();
                    if (textView != null && tabTextColors != null) {
                        textView.setTextColor(tabTextColors);
                    }
                    if (selected) {
                        setEllipsizeMarquee(textView);
                    } else {
                        setEllipsizeEnd(textView);
                    }
                    if (tabLayoutType == 12) {
                        onTextSelectionChanged(textView, selected);
                    }
                }
            }
        }
    }

    /**
     * The single horizontal child holding every TabView. Its draw paints the indicator, halo and
     * border light before the tabs themselves. It owns the slide, halo and scale animators and
     * keeps the indicator shape values that drags and animations change.
     */
    public class SlidingTabIndicator extends LinearLayout {
        public static final int INIT_FLAG = 0;
        /**
         * Halo animators: the first pair rises from 0 to the peak, and the reset pair falls back
         * once the first phase ends.
         */
        public ValueAnimator haloHeightAnimator;
        public ValueAnimator haloHeightResetAnimator;
        public ValueAnimator haloAlphaAnimator;
        public ValueAnimator haloAlphaResetAnimator;
        /**
         * Minimum radius from setSelectedIndicatorRadius; the maximum is 1.45 times it.
         */
        public float minIndicatorRadius;
        public float maxIndicatorRadius;
        /**
         * Minimum height from setSelectedIndicatorHeight; the maximum is 1.45 times it, and draw
         * uses the current value.
         */
        public float minIndicatorHeight;
        public float currentIndicatorHeight;//当前的光带高度
        public float maxIndicatorHeight;
        /**
         * Indicator scale animators, 1 to 1.45 and back, split like the halo phases.
         */
        public ValueAnimator scaleUpAnimator;
        public ValueAnimator scaleDownAnimator;
        public boolean indicatorShadowEnabled;
        public boolean pendingSelection;
        /**
         * Slide animator driving a 0 to 1 fraction through the bounds updater; setScrollPosition
         * and animateToTab cancel it before taking over.
         */
        public ValueAnimator indicatorAnimator;
        /**
         * Fraction of the way from selectedPosition to the next tab, set by setScrollPosition.
         */
        public float indicatorOffset;
        /**
         * Bounds cached by updateCurrentIndicator when a slide starts.
         */
        public int lastIndicatorLeft = 0;
        public int lastIndicatorRight = 0;
        /**
         * Set when a selection animation starts; onLayout snaps the indicator back to the current
         * tab only while this is false.
         */
        public boolean animating = false;
        /**
         * Tab the indicator belongs to; -1 before any selection, when getChildAt returns null.
         */
        public int selectedPosition = -1;
        /**
         * Set by updateTabViews and cleared at the start of onLayout; the outer onLayout asks for
         * another layout while it is set.
         */
        public boolean layoutDirty = false;
        /**
         * Peak shadow radius; at 0 the halo animation never runs.
         */
        public float maxShadowRadius = 0.0F;
        public float shadowRadius = 0.0F;//阴影半径
        /**
         * Peak halo alpha used by the alpha animators.
         */
        public final float haloAlphaMax;
        //阴影偏移值 （垂直偏移）
        public float shadowOffsetY;
        public float indicatorRadius;//当前的指示器半径
        /**
         * Multiplies height and radius in draw, so the scale animators grow the pill without
         * changing its stored size.
         */
        public float indicatorScale;
        /**
         * Widest segment seen so far; it only grows, and text-based measuring happens on the first
         * measure pass only.
         */
        public int maxTabWidth;
        public boolean measureTabWidths;
        public final Paint indicatorPaint;
        // The tab layout this indicator belongs to (the indicator animation listeners read it).
        public final VTabLayoutInternal tabLayout = VTabLayoutInternal.this;

        public SlidingTabIndicator(ContextBridge context) {
            super(context);
            haloAlphaMax = 1.0F;
            shadowOffsetY = 0.0F;
            indicatorRadius = 0.0F;
            indicatorScale = 1.0F;
            maxTabWidth = 0;
            measureTabWidths = true;
            // LinearLayout skips drawing by default, and draw must run to paint the indicator.
            setWillNotDraw(false);
            indicatorPaint = new Paint();
            indicatorPaint.setAntiAlias(true);
            indicatorPaint.setStyle(Paint.Style.FILL);
            if (VTabLayoutInternal.this.tabLayoutType == 12) {
                // 软件绘制，避免设置阴影的时候为灰色
                setLayerType(View.LAYER_TYPE_SOFTWARE, indicatorPaint);
            }
        }

        /**
         * The halo animation needs a positive minimum height, a positive shadow radius, two
         * different positions and the shadow switch on.
         */
        public final boolean isRunnableHaloAnim(int currentTabIndex, int selectTabIndex) {
            boolean debugOn = VLogUtils.sIsDebugOn;
            boolean runnable = false;
            if (debugOn) {
                StringHelper.logBoolean(new StringBuilder("isRunnableHaloAnim----minIndicatorHeight:")
                        .append(minIndicatorHeight).append(" maxRadiusShadow:").append(maxShadowRadius)
                        .append(" currentPosition != targetPosition:").append(currentTabIndex != selectTabIndex)
                        .append(" isLightEffectEnable:"), indicatorShadowEnabled, "VTabLayoutInternal");
            }
            return minIndicatorHeight > 0.0F && maxShadowRadius > 0.0F && currentTabIndex != selectTabIndex
                    && indicatorShadowEnabled ? true : runnable;
        }

        /**
         * Snaps the indicator's left and right edges to the current tab's rectangle (scale -1) and
         * hides the light effects; top and bottom are left for draw.
         */
        public final void resetIndicator() {
            View selectedView = getChildAt(selectedPosition);
            VTabLayoutInternal internal = VTabLayoutInternal.this;
            TabIndicatorHelper helper = internal.indicatorStrategy;
            Drawable indicator = internal.selectedIndicator;
            helper.getClass();
            RectF rectF = TabIndicatorHelper.getIndicatorRect(internal, selectedView, -1.0F);
            indicator.setBounds((int) rectF.left, indicator.getBounds().top, (int) rectF.right,
                    indicator.getBounds().bottom);
            VTabLayoutInternal.showHideEffect(internal, false);
        }

        /**
         * Sets text weight for one tab: 600 or 500 on overseas builds, and the 75 or 65 weight
         * helpers elsewhere. For a selection it first interrupts any accessibility speech and then
         * announces the tab text, so the new tab is not queued behind older speech. Tabs not yet
         * laid out only log.
         */
        public final void updateTabTextWeight(int position, boolean targetSelected) {
            View selectedView = getChildAt(position);
            if (selectedView != null && selectedView.getWidth() > 0) {
                TabView tabView = (TabView) selectedView;
                TextView targetView;
                if (TabView.readCustomView(tabView) instanceof TextView) {
                    targetView = (TextView) TabView.readCustomView(tabView);
                } else {
                    targetView = TabView.readTextView(tabView);
                }
                if (targetView == null) {
                    return;
                }
                if (targetSelected) {
                    AccessibilityManager am = (AccessibilityManager) mContext.getSystemService("accessibility");
                    if (am != null && am.isEnabled()) {
                        am.interrupt();
                        VLogUtils.d("VTabLayoutInternal", "The last broadcast has been interrupted");
                    }
                }
                if (VRomVersionUtils.isOverSeas()) {
                    VTextWeightUtils.setTextWeightCustom(targetView, targetSelected ? 600 : 500);
                } else if (targetSelected) {
                    VTextWeightUtils.setTextWeight75(targetView);
                } else {
                    VTextWeightUtils.setTextWeight65(targetView);
                }
                if (targetSelected) {
                    tabView.announceForAccessibility(targetView.getText());
                }
                return;
            }
            VLogUtils.i("VTabLayoutInternal", "tweenTextColor error");
        }

        /**
         * Records the indicator's left and right edges whenever they differ from the last recorded
         * pair.
         */
        public final void updateCurrentIndicator() {
            VTabLayoutInternal internal = VTabLayoutInternal.this;
            Drawable indicator = internal.selectedIndicator;
            if (indicator != null && (lastIndicatorLeft != indicator.getBounds().left
                    || lastIndicatorRight != internal.selectedIndicator.getBounds().right)) {
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d("updateCurrentIndicator last : [" + lastIndicatorLeft + "," + lastIndicatorRight
                            + "] ,current : [" + internal.selectedIndicator.getBounds().left + ","
                            + internal.selectedIndicator.getBounds().right + "]");
                }
                lastIndicatorLeft = internal.selectedIndicator.getBounds().left;
                lastIndicatorRight = internal.selectedIndicator.getBounds().right;
            }
        }

        /**
         * Paints the indicator for the current layout type, then lets LinearLayout draw the tabs
         * on top.
         */
        @Override
        public final void draw(Canvas canvas) {
            VTabLayoutInternal internal = VTabLayoutInternal.this;
            VTabLayoutInternal.applyCanvasNightMode(internal, canvas);
            // Type 12 draws a rounded rectangle inset 2 dp on every side in the indicator colour,
            // then draws it again with a 6 dp shadow offset 1 dp down.
            if (internal.tabLayoutType == 12) {
                Rect bounds = internal.selectedIndicator.getBounds();
                float left = bounds.left;
                float right = bounds.right;
                RectF rectF = new RectF(left + VResUtils.dp2Px(2), VResUtils.dp2Px(2), right - VResUtils.dp2Px(2),
                        getHeight() - VResUtils.dp2Px(2));
                indicatorPaint.reset();
                indicatorPaint.setColor(internal.selectedIndicatorColor);
                float radius = internal.segmentIndicatorRadius;
                canvas.drawRoundRect(rectF, radius, radius, indicatorPaint);
                canvas.save();
                indicatorPaint.setAntiAlias(true);
                indicatorPaint.setColor(internal.selectedIndicatorColor);
                indicatorPaint.setStyle(Paint.Style.FILL);
                indicatorPaint.setShadowLayer(VResUtils.dp2Px(6), 0.0F, VResUtils.dp2Px(1), 402653184);
                float shadowRadius = internal.segmentIndicatorRadius;
                canvas.drawRoundRect(rectF, shadowRadius, shadowRadius, indicatorPaint);
                indicatorPaint.reset();
            } else {
                float indicatorHeight = currentIndicatorHeight * indicatorScale;
                // A negative height, as left by an unset requested height, falls back to the
                // drawable's intrinsic height.
                if (indicatorHeight < 0.0F) {
                    indicatorHeight = internal.selectedIndicator.getIntrinsicHeight();
                }
                // Gravity 0 puts the indicator at the bottom, 1 centres it plus the bottom margin,
                // 2 puts it at the top, 3 spans the full height, and other values give zero
                // height.
                int gravity = internal.tabIndicatorGravity;
                float top;
                float bottom;
                if (gravity != 0) {
                    if (gravity != 1) {
                        if (gravity != 2) {
                            if (gravity != 3) {
                                top = 0.0F;
                                bottom = 0.0F;
                            } else {
                                bottom = getHeight();
                                top = 0.0F;
                            }
                        } else {
                            bottom = indicatorHeight;
                            top = 0.0F;
                        }
                    } else {
                        top = (getHeight() - indicatorHeight) / 2.0F + internal.tabBottomMargin;
                        bottom = (getHeight() + indicatorHeight) / 2.0F + internal.tabBottomMargin;
                    }
                } else {
                    top = getHeight() - indicatorHeight;
                    int tabBottom;
                    // With a measured text bottom in style mode 100, or in mode 200 on newer
                    // systems, the indicator starts at the text bottom (or higher if the bottom
                    // edge is closer); otherwise it sits on the strip's bottom.
                    if (VTabLayoutInternal.readTabBottom(internal) != -1 && internal.tabStyleMode == 100) {
                        top = Math.min(VTabLayoutInternal.readTabBottom(internal), top);
                        tabBottom = VTabLayoutInternal.readTabBottom(internal);
                        bottom = tabBottom + indicatorHeight;
                    } else if (VTabLayoutInternal.readTabBottom(internal) == -1 || internal.tabStyleMode != 200
                            || !VRomVersionUtils.isGreaterThanVos6_0(mContext)) {
                        bottom = getHeight();
                    } else {
                        top = Math.min(VTabLayoutInternal.readTabBottom(internal), top);
                        tabBottom = VTabLayoutInternal.readTabBottom(internal);
                        bottom = tabBottom + indicatorHeight;
                    }
                    if (VRomVersionUtils.isDomesticStyle16(mContext)) {
                        if (internal.indicatorMarginBottom == 0) {
                            internal.indicatorMarginBottom = VResUtils.getDimensionPixelSize(mContext,
                                    R.dimen.torviria_vtablayout_indicator_margin_bottom);
                        }
                        // Style 16 keeps a bottom margin; example: height 100, bottom 98 and
                        // margin 6 move the bottom to 94 and the top to 94 minus the indicator
                        // height.
                        if (getHeight() - bottom < internal.indicatorMarginBottom) {
                            bottom = getHeight() - internal.indicatorMarginBottom;
                            top = bottom - indicatorHeight;
                        }
                    }
                }
                // Zero width, as set by setScrollPosition to hide it, skips all indicator drawing.
                if (internal.selectedIndicator.getBounds().width() > 0) {
                    Rect indicatorBounds = internal.selectedIndicator.getBounds();
                    internal.selectedIndicator.setBounds(indicatorBounds.left, (int) top, indicatorBounds.right, (int) bottom);
                    Drawable indicatorDrawable = internal.selectedIndicator;
                    // A non-zero colour tints a mutated copy; 0 clears any tint list.
                    if (internal.selectedIndicatorColor != 0) {
                        indicatorDrawable = indicatorDrawable.mutate();
                        DrawableCompat.setTint(indicatorDrawable, internal.selectedIndicatorColor);
                    } else {
                        DrawableCompat.setTintList(indicatorDrawable, null);
                    }
                    indicatorPaint.setColor(internal.selectedIndicatorColor);
                    // Without ambient light the paint carries a shadow in the indicator colour;
                    // with it, the halo drawable draws the glow instead.
                    if (!VTabLayoutInternal.isSupportNewAmbientLight(internal)) {
                        indicatorPaint.setShadowLayer(shadowRadius, 0.0F, shadowOffsetY, internal.selectedIndicatorColor);
                    }
                    int width = internal.selectedIndicator.getBounds().right - internal.selectedIndicator.getBounds().left;
                    if (indicatorRadius > 0.0F) {
                        float boundsLeft = indicatorBounds.left;
                        // Trims 10 percent from each side, then caps the width and centres the
                        // result. Example: bounds 100 to 300 become 120 to 280 (160 wide); a 120
                        // cap gives 140 to 260.
                        float sideCut = width * 0.1F;
                        float newLeft = boundsLeft + sideCut;
                        float newRight = indicatorBounds.right - sideCut;
                        int maxWidthMain = VResUtils.getDimensionPixelSize(mContext,
                                R.dimen.torviria_vtablayout_item_indicator_max_width_rom16_0);
                        int maxWidth = internal.tabLayoutType == 11
                                ? VResUtils.getDimensionPixelSize(mContext,
                                R.dimen.torviria_vtablayout_item_subtitle_indicator_max_width_rom16_0)
                                : maxWidthMain;
                        float indicatorWidthLocal = newRight - newLeft;
                        float maxWidthFloat = maxWidth;
                        if (indicatorWidthLocal > maxWidthFloat) {
                            newLeft += (indicatorWidthLocal - maxWidthFloat) / 2.0F;
                            newRight = newLeft + maxWidthFloat;
                            indicatorWidthLocal = maxWidthFloat;
                        }
                        RectF rectF = new RectF(newLeft, top, newRight, bottom);
                        float radius = indicatorRadius * indicatorScale;
                        // The halo is drawn before the pill so it appears beneath it.
                        if (indicatorShadowEnabled && VTabLayoutInternal.isSupportNewAmbientLight(internal)
                                && internal.haloEffectDrawable != null) {
                            VTabLayoutInternal.setIndicatorWidth(internal,
                                    (int) (VTabLayoutInternal.getFullHaloWidthFactor(internal) * indicatorWidthLocal));
                            internal.haloEffectDrawable.setShadow(internal.effectIndex,
                                    VTabLayoutInternal.getIndicatorWidth(internal),
                                    VTabLayoutInternal.getFullHaloWidth(internal),
                                    VTabLayoutInternal.getIndicatorCenterX(internal),
                                    VTabLayoutInternal.getIndicatorCenterY(internal));
                            internal.haloEffectDrawable.draw(canvas);
                        }
                        canvas.drawRoundRect(rectF, radius, radius, indicatorPaint);
                        canvas.save();
                        // Clipping to the same rounded rectangle keeps the drawable inside the
                        // pill's corners.
                        Path path = new Path();
                        path.addRoundRect(rectF, radius, radius, Path.Direction.CW);
                        canvas.clipPath(path);
                        indicatorDrawable.draw(canvas);
                        canvas.restore();
                        // The border light is placed at the pill's left edge, raised by its height
                        // and moved down by the move offset, and the canvas state is restored
                        // afterwards.
                        if (indicatorShadowEnabled && VTabLayoutInternal.isShowEffectBorder(internal)
                                && VTabLayoutInternal.isSupportNewAmbientLight(internal)
                                && internal.moveEffectDrawable != null) {
                            VTabLayoutInternal.setLightPositions(internal,
                                    VLightEffectUtils.calculatePositions(indicatorWidthLocal, indicatorHeight));
                            EffectDrawableWrapper moveEffect = internal.moveEffectDrawable;
                            int[] colors = internal.borderColors;
                            moveEffect.setColorStops(VTabLayoutInternal.getLightPositions(internal), colors);
                            moveEffect.setOffset(radius, radius);
                            moveEffect.setSize((int) (VTabLayoutInternal.getMoveEffectOffset(internal) + indicatorWidthLocal),
                                    (int) indicatorHeight);
                            int count = canvas.save();
                            VTabLayoutInternal.setEffectX(internal, rectF.left);
                            VTabLayoutInternal.setEffectY(internal, rectF.bottom);
                            float effectXLocal = VTabLayoutInternal.getEffectX(internal);
                            float effectTop = VTabLayoutInternal.getEffectY(internal) - indicatorHeight;
                            canvas.translate(effectXLocal, VTabLayoutInternal.getMoveEffectOffset(internal) + effectTop);
                            internal.moveEffectDrawable.draw(canvas);
                            canvas.restoreToCount(count);
                        }
                    } else {
                        indicatorDrawable.draw(canvas);
                    }
                }
            }
            // Tabs draw after the indicator, so tab content stays on top of it.
            super.draw(canvas);
        }

        /**
         * 滑动时选中文字和指示器的位置
         */
        public final void animateIndicatorTo(int position, int duration, boolean enableAnim) {
            // A missing target only resets the indicator to the current tab.
            View currentSelectedView = getChildAt(selectedPosition);
            View targetSelectedView = getChildAt(position);
            boolean isRunAnim = isRunnableHaloAnim(selectedPosition, position);
            if (targetSelectedView == null) {
                resetIndicator();
                return;
            }
            IndicatorBoundsUpdater indicatorBoundUpdater = new IndicatorBoundsUpdater(this, currentSelectedView,
                    targetSelectedView);
            if (enableAnim) {
                // The halo splits the slide duration: 28 percent rising and the rest falling;
                // example: 350 ms gives 98 ms and 252 ms.
                int haloAnimDuration = (int) (duration * 0.28F);
                int haloAnimDuration2 = duration - haloAnimDuration;
                VTabLayoutInternal internal = VTabLayoutInternal.this;
                if (isRunAnim) {
                    // Old halo and scale animators are cancelled before being replaced, so old
                    // listeners stop writing shape values.
                    ValueAnimator heightAnimator = haloHeightAnimator;
                    if (heightAnimator != null) {
                        heightAnimator.cancel();
                    }
                    ValueAnimator heightResetAnimator = haloHeightResetAnimator;
                    if (heightResetAnimator != null) {
                        heightResetAnimator.cancel();
                    }
                    ValueAnimator alphaAnimator = haloAlphaAnimator;
                    if (alphaAnimator != null) {
                        alphaAnimator.cancel();
                    }
                    ValueAnimator alphaResetAnimator = haloAlphaResetAnimator;
                    if (alphaResetAnimator != null) {
                        alphaResetAnimator.cancel();
                    }
                    float toHeight;
                    // With ambient light the halo grows toward the configured halo height;
                    // otherwise toward the peak shadow radius.
                    if (internal.supportNewAmbientLight) {
                        toHeight = internal.haloMaxHeight;
                    } else {
                        toHeight = maxShadowRadius;
                    }
                    ValueAnimator newHeightAnimator = haloHeightAnimator = ValueAnimator.ofFloat(0.0F, toHeight);
                    PathInterpolator haloInterp = internal.haloInterpolator;
                    newHeightAnimator.setInterpolator(haloInterp);
                    ValueAnimator heightAnimatorRef = haloHeightAnimator;
                    long firstDuration = haloAnimDuration;
                    heightAnimatorRef.setDuration(firstDuration);
                    haloHeightAnimator.addUpdateListener(new IndicatorScrollUpdater(this));
                    haloHeightAnimator.addListener(new IndicatorStartListener(this));
                    float alphaMax = haloAlphaMax;
                    (haloAlphaAnimator = ValueAnimator.ofFloat(0.0F, alphaMax)).setInterpolator(haloInterp);
                    haloAlphaAnimator.setDuration(firstDuration);
                    haloAlphaAnimator.addUpdateListener(new IndicatorWidthUpdater(this));
                    ValueAnimator newHeightResetAnimator = haloHeightResetAnimator = ValueAnimator.ofFloat(toHeight, 0.0F);
                    PathInterpolator tweenInterp = internal.tweenInterpolator;
                    newHeightResetAnimator.setInterpolator(tweenInterp);
                    ValueAnimator heightResetAnimatorRef = haloHeightResetAnimator;
                    long secondDuration = haloAnimDuration2;
                    heightResetAnimatorRef.setDuration(secondDuration);
                    haloHeightResetAnimator.addUpdateListener(new IndicatorScrollUpdaterAlt(this));
                    haloHeightResetAnimator.addListener(new IndicatorEndListener(this));
                    (haloAlphaResetAnimator = ValueAnimator.ofFloat(alphaMax, 0.0F)).setInterpolator(tweenInterp);
                    haloAlphaResetAnimator.setDuration(secondDuration);
                    haloAlphaResetAnimator.addUpdateListener(new IndicatorHeightUpdater(this));
                    ValueAnimator upAnimator = scaleUpAnimator;
                    if (upAnimator != null) {
                        upAnimator.cancel();
                    }
                    ValueAnimator downAnimator = scaleDownAnimator;
                    if (downAnimator != null) {
                        downAnimator.cancel();
                    }
                    (scaleUpAnimator = ValueAnimator.ofFloat(1.0F, 1.45F)).setDuration(firstDuration);
                    scaleUpAnimator.setInterpolator(haloInterp);
                    scaleUpAnimator.addUpdateListener(new IndicatorOffsetUpdater(this));
                    (scaleDownAnimator = ValueAnimator.ofFloat(1.45F, 1.0F)).setDuration(secondDuration);
                    scaleDownAnimator.setInterpolator(haloInterp);
                    scaleDownAnimator.addUpdateListener(new IndicatorPositionUpdater(this));
                }
                ValueAnimator animator = new ValueAnimator();
                indicatorAnimator = animator;
                // Newer domestic ROMs use the unselect curve and others a linear slide.
                if (VRomVersionUtils.getMergedRomVersion(getContext()) >= 14.0F && !internal.overSeas) {
                    animator.setInterpolator(internal.unselectInterpolator);
                } else {
                    animator.setInterpolator(AnimationUtils.LINEAR_INTERPOLATOR);
                }
                animator.setDuration(duration);
                animator.setFloatValues(0.0F, 1.0F);
                animator.addUpdateListener(indicatorBoundUpdater);
                animator.addListener(new TabSelectAnimatorListener(this, position));
                // The pending delay applies once and is cleared here.
                if (VTabLayoutInternal.pendingStartDelay) {
                    animator.setStartDelay(80L);
                    VTabLayoutInternal.pendingStartDelay = false;
                }
                animating = true;
                // The current bounds are recorded as the slide's starting edges before it starts.
                updateCurrentIndicator();
                animator.start();
                if (isRunAnim) {
                    // Effects are built and centred before the halo animators start, so the first
                    // frame uses current geometry.
                    if (internal.supportNewAmbientLight) {
                        internal.initEffectDrawables();
                        VTabLayoutInternal.updateIndicatorCenter(internal);
                    }
                    EffectDrawableWrapper halo = internal.haloEffectDrawable;
                    if (halo != null) {
                        halo.setShadow(internal.effectIndex, internal.indicatorWidth, internal.fullHaloWidth,
                                internal.indicatorCenterX, internal.indicatorCenterY);
                    }
                    scaleUpAnimator.start();
                    ValueAnimator downAnimator = scaleDownAnimator;
                    // The second-phase animators wait for the first phase to finish, so the halo
                    // rises and then falls.
                    long startDelay = haloAnimDuration;
                    downAnimator.setStartDelay(startDelay);
                    scaleDownAnimator.start();
                    haloHeightAnimator.start();
                    haloHeightResetAnimator.setStartDelay(startDelay);
                    haloHeightResetAnimator.start();
                    haloAlphaAnimator.start();
                    haloAlphaResetAnimator.setStartDelay(startDelay);
                    haloAlphaResetAnimator.start();
                }
            } else {
                // Without animation, the running slide is pointed at freshly measured views;
                // onLayout uses this when tabs move during a slide, which also relies on
                // indicatorAnimator already existing.
                indicatorAnimator.removeAllUpdateListeners();
                indicatorAnimator.addUpdateListener(indicatorBoundUpdater);
            }
        }

        public Rect getIndicatorBounds() {
            // Returns the drawable's live bounds rectangle, which setSegmentIndicatorBounds writes
            // into directly.
            return VTabLayoutInternal.this.selectedIndicator.getBounds();
        }

        public float getIndicatorPosition() {
            // Example: position 2 with offset 0.3 reports 2.3.
            return selectedPosition + indicatorOffset;
        }

        /**
         * Keeps the indicator on its tab after a layout pass: a running slide is rebound to the
         * moved views, and an idle strip with no animation snaps to its tab. Both are skipped
         * while the helper is flinging or scaling.
         */
        @Override
        public final void onLayout(boolean changed, int l, int t, int r, int b) {
            setLayoutDirty(false);
            super.onLayout(changed, l, t, r, b);
            ValueAnimator animator = indicatorAnimator;
            VTabLayoutInternal internal = VTabLayoutInternal.this;
            if (animator != null && animator.isRunning()) {
                IndicatorHelper animHelper = internal.indicatorAnimHelper;
                if (!animHelper.flinging) {
                    ValueAnimator scaleAnimator = animHelper.scaleAnimator;
                    if (scaleAnimator == null || !scaleAnimator.isRunning()) {
                        animateIndicatorTo(selectedPosition, -1, false);
                    }
                }
            } else if (internal.scrollState == 0 && !animating) {
                IndicatorHelper animHelper = internal.indicatorAnimHelper;
                if (!animHelper.flinging) {
                    ValueAnimator scaleAnimator = animHelper.scaleAnimator;
                    if (scaleAnimator == null || !scaleAnimator.isRunning()) {
                        resetIndicator();
                    }
                }
            }
        }

        /**
         * Type 12 gives every segment one equal width; other types only adjust when the width is
         * exact.
         */
        @Override
        public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            VTabLayoutInternal internal = VTabLayoutInternal.this;
            int layoutType = internal.tabLayoutType;
            int i = 0;
            if (layoutType == 12) {
                int count = getChildCount();
                for (int index = 0; index < count; index++) {
                    View view = getChildAt(index);
                    if (view.getVisibility() == View.VISIBLE) {
                        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                        if (layoutParams == null) {
                            layoutParams = new ViewGroup.LayoutParams(-2, -2);
                        }
                        view.setLayoutParams(layoutParams);
                        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                        // On the first pass only, segment width also counts the text measured at
                        // the normal size with a weight-600 typeface, plus the segment padding on
                        // both sides.
                        if (measureTabWidths && view instanceof TabView) {
                            int maxTabWidthTmp = maxTabWidth;
                            TabView tabTextView = (TabView) view;
                            TextView textView = new TextView(mContext);
                            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, internal.normalTextSize);
                            TextView targetTextView = TabView.readCustomView(tabTextView) instanceof TextView
                                    ? (TextView) TabView.readCustomView(tabTextView) : TabView.readTextView(tabTextView);
                            Typeface currentTypeface = Typeface.create(Typeface.DEFAULT, 600, false);
                            Paint paint = new Paint();
                            paint.setTextSize(internal.normalTextSize);
                            paint.setTypeface(currentTypeface);
                            textView.setText(targetTextView.getText());
                            float textWidth = paint.measureText(textView.getText().toString());
                            int widthWithPaddingLeft = textView.getPaddingLeft() + (int) textWidth;
                            int widthWithPadding = textView.getPaddingRight() + widthWithPaddingLeft;
                            int totalWidth = VResUtils.getDimensionPixelOffset(mContext,
                                    R.dimen.torviria_vtablayout_segment_tab_padding) * 2 + widthWithPadding;
                            if (VLogUtils.sIsDebugOn) {
                                VLogUtils.i("VTabLayoutInternal", "totalWidth:" + totalWidth + ", textWidth:" + textWidth
                                        + ", getPaddingLeft = " + textView.getPaddingLeft());
                            }
                            maxTabWidth = Math.max(maxTabWidthTmp, totalWidth);
                        }
                        maxTabWidth = Math.max(maxTabWidth, view.getMeasuredWidth());
                    }
                }
                measureTabWidths = false;
                int parentWidth = View.MeasureSpec.getSize(widthMeasureSpec);
                int width = maxTabWidth;
                // Example: 4 segments at 300 need 1200, so in a 1000 px parent each gets 250;
                // hidden children still count in the division.
                if (width * count > parentWidth) {
                    width = parentWidth / count;
                }
                for (; i < count; i++) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) getChildAt(i).getLayoutParams();
                    if (layoutParams.width != width || layoutParams.weight != 0.0F) {
                        layoutParams.width = width;
                        layoutParams.weight = 0.0F;
                    }
                }
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                return;
            }
            if (View.MeasureSpec.getMode(widthMeasureSpec) != View.MeasureSpec.EXACTLY) {
                return;
            }
            // Gravity 1 or mode 2 gives all tabs the width of the widest one, counting the growth
            // of scaled text when the size ratio differs from 1.
            if (internal.tabGravity == 1 || internal.tabMode == 2) {
                int count = getChildCount();
                float childWidthSizeRatio = internal.selectedTextSize / internal.normalTextSize;
                int childNeedsScale = Math.abs(childWidthSizeRatio - 1.0F) > 1e-06 ? 1 : 0;
                // First we'll find the widest tab
                int largestTabWidth = 0;
                for (int index = 0; index < count; index++) {
                    View child = getChildAt(index);
                    if (child.getVisibility() == View.VISIBLE) {
                        largestTabWidth = Math.max(largestTabWidth,
                                child instanceof TabView && childNeedsScale != 0
                                        ? ((TabView) child).getScaledWidth(childWidthSizeRatio)
                                        : child.getMeasuredWidth());
                    }
                }
                if (largestTabWidth <= 0) {
                    return;
                }
                int gutter = VResUtils.dp2Px(16);
                // Example: 3 tabs of 200 need 600, but a 640 px strip with 16 dp gutters (48 px
                // each) leaves 544, so gravity falls back to 0 and the tabs share the width by
                // weight.
                if (largestTabWidth * count > getMeasuredWidth() - gutter * 2
                        && (getMeasuredWidth() != 0 || !internal.buttonStyle)) {
                    internal.tabGravity = 0;
                    internal.updateTabViews(false);
                } else {
                    int remeasure = 0;
                    for (; i < count; i++) {
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) getChildAt(i).getLayoutParams();
                        if (layoutParams.width != largestTabWidth || layoutParams.weight != 0.0F) {
                            layoutParams.width = largestTabWidth;
                            layoutParams.weight = 0.0F;
                            remeasure = 1;
                        }
                    }
                    if (remeasure == 0) {
                        return;
                    }
                }
                // Now re-measure after our changes
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }

        /**
         * When the display is right-to-left, each tab receives the new layout direction.
         */
        @Override
        public final void onRtlPropertiesChanged(int layoutDirection) {
            super.onRtlPropertiesChanged(layoutDirection);
            if (VDisplayUtils.isRtl()) {
                int i = 0;
                while (true) {
                    VTabLayoutInternal internal = VTabLayoutInternal.this;
                    if (i >= internal.getTabCount()) {
                        return;
                    }
                    Tab tab = internal.getTabAt(i);
                    if (tab != null) {
                        tab.setTabLayoutDirection(layoutDirection);
                    }
                    i++;
                }
            }
        }

        public void setIndicatorShadowEnable(boolean enabled) {
            indicatorShadowEnabled = enabled;
        }

        public void setLayoutDirty(boolean dirty) {
            this.layoutDirty = dirty;
        }

        /**
         * Copies the rectangle into the indicator's live bounds and requests a redraw.
         */
        public void setSegmentIndicatorBounds(Rect rect) {
            Rect indicatorBounds = VTabLayoutInternal.this.selectedIndicator.getBounds();
            indicatorBounds.left = rect.left;
            indicatorBounds.right = rect.right;
            indicatorBounds.top = rect.top;
            indicatorBounds.bottom = rect.bottom;
            ViewCompat.postInvalidateOnAnimation(this);
        }

        /**
         * Sets the bounds to top 0 and bottom height, keeping the edges, and derives the shape
         * range; example: 6 gives minimum 6 and maximum 8.7.
         */
        public void setSelectedIndicatorHeight(int height) {
            VTabLayoutInternal internal = VTabLayoutInternal.this;
            Rect indicatorBounds = internal.selectedIndicator.getBounds();
            internal.selectedIndicator.setBounds(indicatorBounds.left, 0, indicatorBounds.right, height);
            float boundsHeight = internal.selectedIndicator.getBounds().height();
            minIndicatorHeight = boundsHeight;
            currentIndicatorHeight = boundsHeight;
            maxIndicatorHeight = boundsHeight * 1.45F;
            requestLayout();
        }

        public void setSelectedIndicatorRadius(float radius) {
            // Values that are not positive are ignored, leaving the previous radius.
            if (radius <= 0.0F) {
                return;
            }
            minIndicatorRadius = radius;
            indicatorRadius = radius;
            maxIndicatorRadius = radius * 1.45F;
        }

        public void setSelectedIndicatorShadow(float shadow) {
            // Values that are not positive are ignored, leaving the previous shadow.
            if (shadow <= 0.0F) {
                return;
            }
            maxShadowRadius = shadow;
        }
    }

    /**
     * Shows one tab: a default icon and text, or a custom view. It also handles the tab's
     * selection visuals, clicks, accessibility, the text bottom the indicator aligns to, and
     * recycling on detach.
     */
    public final class TabView extends LinearLayout {
        public static final int DEFAULT_INDEX = 0;
        public Tab tab;
        public TextView textView;
        public ImageView iconView;
        public View customView;
        public TextView customTextView;
        public ImageView customIconView;
        /**
         * Background painted by the outer onDraw rather than set as the view background;
         * drawableStateChanged forwards state to it.
         */
        public Drawable tabBackground;
        public CharSequence badgeContentDescription;
        /**
         * Cleared by updateSelectedTabView; while true, setSelected skips the colour animation.
         */
        public boolean selectionDirty;

        /**
         * The pointer icon is set only when an application context exists.
         */
        public TabView(ContextBridge context) {
            super(context);
            updateBackground(context);
            ViewCompat.setPaddingRelative(this, readTabPaddingStart(VTabLayoutInternal.this), readTabPaddingTop(VTabLayoutInternal.this),
                    readTabPaddingEnd(VTabLayoutInternal.this), readTabPaddingBottom(VTabLayoutInternal.this));
            // Style 16 type-10 tabs outside collapsing layouts align content to the bottom; others
            // centre it.
            if (VRomVersionUtils.isDomesticStyle16(mContext) && !VTabLayoutInternal.this.collapsingTabLayout
                    && VTabLayoutInternal.this.tabLayoutType == 10) {
                setGravity(Gravity.BOTTOM);
            } else {
                setGravity(Gravity.CENTER);
            }
            setOrientation(!VTabLayoutInternal.this.inlineLabel ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
            setClickable(true);
            if (context.getApplicationContext() != null) {
                ViewCompat.setPointerIcon(this, PointerIconCompat.getSystemIcon(context.getApplicationContext(), PointerIconCompat.TYPE_HAND));
            }
        }

        public static TextView readTextView(TabView tabView) {
            return tabView.textView;
        }

        public static void calculateTabBottom(TabView tabView) {
            tabView.getTabBottom();
        }

        public static View readCustomView(TabView tabView) {
            return tabView.customView;
        }

        /**
         * Computes the bottom of the tab's text in strip coordinates for the indicator: parent top
         * + child top + child height + margin. Example: tab top 0, text top 20, height 30, margin
         * 0 give 50. Button-style TabItemView tabs set corner sizes instead.
         */
        private void getTabBottom() {
            View text = textView;
            VTabLayoutInternal internal = VTabLayoutInternal.this;
            if (text != null && customView == null) {
                View parent = (ViewGroup) text.getParent();
                int top = textView.getTop();
                int parentTop = parent.getTop() + top;
                internal.tabBottom = textView.getHeight() + parentTop + internal.tabBottomMargin;
            } else {
                View custom = customView;
                if (custom != null && custom instanceof TextView) {
                    View customViewTv = (TextView) custom;
                    View parent = (ViewGroup) customViewTv.getParent();
                    int top = customViewTv.getTop();
                    int parentTop = parent.getTop() + top;
                    internal.tabBottom = customViewTv.getHeight() + parentTop + internal.tabBottomMargin;
                } else if (custom != null && custom instanceof TabItemView) {
                    if (internal.buttonStyle) {
                        Context context = getContext();
                        Tab currentTab = this.tab;
                        TabItemView itemView = (TabItemView) customView;
                        // Fillet level picks the corner size: 0 small, 2 medium, 3 large, anything
                        // else the default size.
                        int systemFilletLevel = VThemeIconUtils.getSystemFilletLevel();
                        if (systemFilletLevel != 0) {
                            if (systemFilletLevel != 2) {
                                if (systemFilletLevel != 3) {
                                    VTabItemButtonStyleImpl.cornerSize = VResUtils.getDimensionPixelSize(context,
                                            R.dimen.torviria_vtablayout_button_item_start_end_corner_size);
                                } else {
                                    VTabItemButtonStyleImpl.cornerSize = VResUtils.getDimensionPixelSize(context,
                                            R.dimen.torviria_vtablayout_button_item_start_end_corner_size_large);
                                }
                            } else {
                                VTabItemButtonStyleImpl.cornerSize = VResUtils.getDimensionPixelSize(context,
                                        R.dimen.torviria_vtablayout_button_item_start_end_corner_size_medium);
                            }
                        } else {
                            VTabItemButtonStyleImpl.cornerSize = VResUtils.getDimensionPixelSize(context,
                                    R.dimen.torviria_vtablayout_button_item_start_end_corner_size_small);
                        }
                        VButton button = (VTabItemButtonStyleImpl) itemView;
                        // A single tab rounds corners 1 to 4, the first tab 1 and 2, the last tab
                        // 3 and 4, and middle tabs none, so the row reads as one rounded group.
                        if (currentTab.parent.getTabCount() == 1) {
                            button.setCornerSize(1, VTabItemButtonStyleImpl.cornerSize);
                            button.setCornerSize(2, VTabItemButtonStyleImpl.cornerSize);
                            button.setCornerSize(3, VTabItemButtonStyleImpl.cornerSize);
                            button.setCornerSize(4, VTabItemButtonStyleImpl.cornerSize);
                        } else {
                            int position = currentTab.position;
                            if (position == 0) {
                                button.setCornerSize(1, VTabItemButtonStyleImpl.cornerSize);
                                button.setCornerSize(2, VTabItemButtonStyleImpl.cornerSize);
                                button.setCornerSize(3, 0);
                                button.setCornerSize(4, 0);
                            } else if (position == currentTab.parent.getTabCount() - 1) {
                                button.setCornerSize(1, 0);
                                button.setCornerSize(2, 0);
                                button.setCornerSize(3, VTabItemButtonStyleImpl.cornerSize);
                                button.setCornerSize(4, VTabItemButtonStyleImpl.cornerSize);
                            } else {
                                button.setCornerSize(1, 0);
                                button.setCornerSize(2, 0);
                                button.setCornerSize(3, 0);
                                button.setCornerSize(4, 0);
                            }
                        }
                    } else {
                        View itemTextView = ((TabItemView) custom).getTextView();
                        View icon = ((TabItemView) customView).getIconView();
                        View parent = (ViewGroup) customView.getParent();
                        // A visible text view sets the bottom; otherwise a visible icon does, and
                        // with neither the previous value stays.
                        if (itemTextView != null && itemTextView.getVisibility() == View.VISIBLE) {
                            int top = itemTextView.getTop();
                            int parentTop = parent.getTop() + top;
                            int customViewTop = customView.getTop() + parentTop;
                            internal.tabBottom = itemTextView.getHeight() + customViewTop + internal.tabBottomMargin;
                        } else if (icon != null && icon.getVisibility() == View.VISIBLE) {
                            int top = icon.getTop();
                            int parentTop = parent.getTop() + top;
                            int customViewTop = customView.getTop() + parentTop;
                            internal.tabBottom = icon.getHeight() + customViewTop + internal.tabBottomMargin;
                        }
                    }
                }
            }
        }

        /**
         * Width of the tab once its custom view reaches the target scale. Example: custom view 100
         * wide at scale 1 with ratio 1.2 adds 20; a view already at 1.2 or larger adds nothing.
         */
        public final int getScaledWidth(float childWidthSizeRatio) {
            View custom = customView;
            if (custom != null && custom.getVisibility() == View.VISIBLE) {
                float realScale = customView.getScaleX();
                int deltaWidth = childWidthSizeRatio > realScale
                        ? (int) ((childWidthSizeRatio - realScale) / realScale * customView.getMeasuredWidth()) : 0;
                return getMeasuredWidth() + deltaWidth;
            }
            return getMeasuredWidth();
        }

        /**
         * The tab background is not the view background, so state changes are forwarded by hand,
         * and the parent is invalidated because it paints that background.
         */
        @Override
        public final void drawableStateChanged() {
            super.drawableStateChanged();
            int[] drawableState = getDrawableState();
            Drawable background = this.tabBackground;
            if (background != null && background.isStateful() && this.tabBackground.setState(drawableState)) {
                invalidate();
                VTabLayoutInternal.this.invalidate();
            }
        }

        /**
         * 更新tabView显示内容
         */
        public final void updateTabView() {
            // Binds the view to its tab's content, preferring a custom view and otherwise building
            // default icon and text views lazily.
            Tab currentTab = this.tab;
            View currentTabView;
            if (currentTab != null) {
                currentTabView = currentTab.getCustomView();
            } else {
                currentTabView = null;
            }
            boolean debugOn = VLogUtils.sIsDebugOn;
            boolean selected = true;
            if (debugOn) {
                StringHelper.logBoolean(new StringBuilder("update tab not null is ").append(this.tab != null)
                        .append(", custom not null is "), currentTabView != null, "VTabLayoutInternal");
            }
            VTabLayoutInternal internal = VTabLayoutInternal.this;
            if (currentTabView != null) {
                ViewParent customParent = currentTabView.getParent();
                // A custom view attached elsewhere is moved here first, since a view can have only
                // one parent.
                if (customParent != this) {
                    if (customParent != null) {
                        ((ViewGroup) customParent).removeView(currentTabView);
                    }
                    addView(currentTabView);
                }
                customView = currentTabView;
                // Default views are hidden but kept, so they return if the custom view is later
                // removed.
                View text = textView;
                if (text != null) {
                    text.setVisibility(View.GONE);
                }
                ImageView icon = this.iconView;
                if (icon != null) {
                    icon.setVisibility(View.GONE);
                    this.iconView.setImageDrawable(null);
                }
                if (currentTabView instanceof TextView) {
                    TextView customTextViewLocal = (TextView) currentTabView;
                    ColorStateList textColors = internal.tabTextColors;
                    if (textColors != null) {
                        customTextViewLocal.setTextColor(textColors);
                    }
                    // A custom TextView's text becomes the tab's text and description, so
                    // accessibility matches what is shown.
                    Tab.setText(currentTab, customTextViewLocal.getText());
                    Tab.setTabContentDescription(currentTab, Tab.getText(currentTab));
                    if (!currentTab.isSelected()) {
                        customTextViewLocal.setScaleX(1.0F);
                        customTextViewLocal.setScaleY(1.0F);
                    }
                    internal.setSubTabLayoutWeight(customTextViewLocal);
                }
                if (currentTabView instanceof TabItemView) {
                    TabItemView currentTabItemView = (TabItemView) currentTabView;
                    if ((customTextView = currentTabItemView.getTextView()) != null) {
                        Tab.setText(currentTab, currentTabItemView.getTextView().getText());
                        Tab.setTabContentDescription(currentTab, Tab.getText(currentTab));
                        ColorStateList textColors = internal.tabTextColors;
                        if (textColors != null) {
                            customTextView.setTextColor(textColors);
                        }
                        internal.setSubTabLayoutWeight(textView);
                    }
                    customIconView = currentTabItemView.getIconView();
                } else {
                    // Plain custom views are searched for the platform text1 and icon ids.
                    TextView fallbackTextView = (TextView) currentTabView.findViewById(android.R.id.text1);
                    customTextView = fallbackTextView;
                    if (fallbackTextView != null) {
                        TextViewCompat.getMaxLines(fallbackTextView);
                        internal.setSubTabLayoutWeight(textView);
                    }
                    customIconView = (ImageView) currentTabView.findViewById(android.R.id.icon);
                }
            } else {
                View customViewLocal = customView;
                if (customViewLocal != null) {
                    removeView(customViewLocal);
                    customView = null;
                }
                customTextView = null;
                customIconView = null;
            }
            if (customView == null) {
                if (this.iconView == null) {
                    addView(this.iconView = (ImageView) LayoutInflater.from(getContext())
                            .inflate(R.layout.torviria_vtablayout_layout_tab_icon, this, false), 0);
                }
                if (textView == null) {
                    (textView = (TextView) LayoutInflater.from(getContext())
                            .inflate(R.layout.torviria_vtablayout_layout_tab_text, this, false)).setMaxLines(1);
                    textView.setSingleLine(true);
                    textView.setEllipsize(null);
                    // Simplified Chinese outside overseas builds drops font padding for the
                    // default text.
                    if (VResUtils.isLanguageChinaSimple(mContext) && !internal.overSeas) {
                        textView.setIncludeFontPadding(false);
                    }
                    addView(textView);
                    TextViewCompat.getMaxLines(textView);
                }
                // Type 12 and overseas type 11 take the normal size in pixels; domestic type 11
                // takes the text appearance.
                int layoutType = internal.tabLayoutType;
                if (layoutType == 12) {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, internal.normalTextSize);
                } else if (layoutType == 11) {
                    if (!VRomVersionUtils.isOverSeas()) {
                        TextViewCompat.setTextAppearance(textView, internal.tabTextAppearance);
                    } else {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, internal.normalTextSize);
                        if (VLogUtils.sIsDebugOn) {
                            CommonUtils.logFloat(new StringBuilder("mNormalSize = ").append(internal.normalTextSize)
                                    .append(", mNormalSizeSPValue = "), internal.normalTextSizeSp, "VTabLayoutInternal");
                        }
                    }
                }
                if (internal.tabTextColors != null) {
                    if (VRomVersionUtils.isDomesticStyle16(mContext) && internal.tabLayoutType == 11
                            && !VRomVersionUtils.isOverSeas()) {
                        //每种字号大小控制text scale的比例尺范围
                        int level = VRomVersionUtils.isOverSeas() ? 4 : 5;
                        VFontSizeLimitUtils.resetFontsizeIfneeded(mContext, textView, level);
                        internal.setSubTabLayoutWeight(textView);
                    }
                    textView.setTextColor(internal.tabTextColors);
                }
                updateTextAndIcon(textView, this.iconView);
            }
            if (currentTab != null && !TextUtils.isEmpty(Tab.getContentDescription(currentTab))) {
                setContentDescription(Tab.getContentDescription(currentTab));
            }
            // The view is selected only when it has a tab and that tab is selected.
            setSelected(currentTab == null || !currentTab.isSelected() ? false : selected);
        }

        /**
         * Rebuilds the tab background and the ripple. A resource wins over a colour. The ripple
         * colours double the alpha up to 255; example: alpha 64 becomes 128 and 160 caps at 255.
         * The selected state uses the pressed-selected colour and other states use the pressed
         * colour; unbounded ripples have no content and no mask.
         */
        public final void updateBackground(Context context) {
            VTabLayoutInternal internal = VTabLayoutInternal.this;
            int backgroundResId = internal.tabBackgroundResId;
            GradientDrawable noMask = null;
            if (backgroundResId != 0) {
                Drawable background = VResUtils.getDrawable(context, backgroundResId);
                tabBackground = background;
                if (background != null && background.isStateful()) {
                    tabBackground.setState(getDrawableState());
                }
            } else if (internal.tabBackgroundColor != 0) {
                int backgroundColor = internal.tabBackgroundColor;
                tabBackground = new ColorDrawable(backgroundColor);
            } else {
                tabBackground = null;
            }
            GradientDrawable contentDrawable = new GradientDrawable();
            Drawable background = contentDrawable;
            int activatedColor = 0;
            contentDrawable.setColor(Color.TRANSPARENT);
            if (internal.tabRippleColor != null) {
                GradientDrawable maskDrawable = new GradientDrawable();
                maskDrawable.setCornerRadius(1e-05F);
                maskDrawable.setColor(Color.WHITE);
                ColorStateList rippleColor = internal.tabRippleColor;
                int[] colors = new int[2];
                int[] rippleStates = TabStateSets.stateSelected;
                int[] pressedStates = TabStateSets.stateSelectedPressed;
                int pressedColor;
                if (rippleColor != null) {
                    pressedColor = rippleColor.getColorForState(pressedStates, rippleColor.getDefaultColor());
                } else {
                    pressedColor = 0;
                }
                colors[0] = ColorUtils.setAlphaComponent(pressedColor, Math.min(Color.alpha(pressedColor) * 2, 255));
                int[][] states = {rippleStates, StateSet.NOTHING};
                int[] idleStates = TabStateSets.statePressed;
                if (rippleColor != null) {
                    activatedColor = rippleColor.getColorForState(idleStates, rippleColor.getDefaultColor());
                }
                colors[1] = ColorUtils.setAlphaComponent(activatedColor, Math.min(Color.alpha(activatedColor) * 2, 255));
                ColorStateList rippleColorStateList = new ColorStateList(states, colors);
                boolean unbounded = internal.unboundedRipple;
                if (unbounded) {
                    background = null;
                }
                GradientDrawable mask = !unbounded ? maskDrawable : noMask;
                background = new RippleDrawable(rippleColorStateList, background, mask);
            }
            ViewCompat.setBackground(this, background);
            internal.invalidate();
        }

        /**
         * Shows the tab's icon and text in the given views, hiding each when absent. The icon is
         * mutated before tinting so a shared drawable keeps its own tint.
         */
        public final void updateTextAndIcon(TextView textView, ImageView iconView) {
            Tab currentTab = this.tab;
            Drawable icon;
            Drawable iconDrawable;
            if (currentTab != null && (icon = currentTab.icon) != null) {
                iconDrawable = icon.mutate();
            } else {
                iconDrawable = null;
            }
            if (iconDrawable != null) {
                VTabLayoutInternal internal = VTabLayoutInternal.this;
                DrawableCompat.setTintList(iconDrawable, internal.tabIconTint);
                PorterDuff.Mode mode = internal.tabIconTintMode;
                if (mode != null) {
                    DrawableCompat.setTintMode(iconDrawable, mode);
                }
            }
            Tab textTab = this.tab;
            CharSequence text;
            if (textTab != null) {
                text = textTab.text;
            } else {
                text = null;
            }
            if (iconView != null) {
                if (iconDrawable != null) {
                    iconView.setImageDrawable(iconDrawable);
                    iconView.setVisibility(View.VISIBLE);
                    setVisibility(View.VISIBLE);
                } else {
                    iconView.setVisibility(View.GONE);
                    iconView.setImageDrawable(null);
                }
            }
            boolean hasText = !TextUtils.isEmpty(text);
            if (textView != null) {
                if (hasText) {
                    textView.setText(text);
                    this.tab.getClass();
                    textView.setVisibility(View.VISIBLE);
                    setVisibility(View.VISIBLE);
                } else {
                    textView.setVisibility(View.GONE);
                    textView.setText(null);
                }
            }
        }

        /**
         * Union height of the visible text, icon and custom views; 0 when none is visible.
         */
        public int getContentHeight() {
            View[] views = {textView, iconView, customView};
            int top = 0;
            int bottom = 0;
            boolean initialized = false;
            for (View view : views) {
                if (view != null && view.getVisibility() == View.VISIBLE) {
                    top = initialized ? Math.min(top, view.getTop()) : view.getTop();
                    bottom = initialized ? Math.max(bottom, view.getBottom()) : view.getBottom();
                    initialized = true;
                }
            }
            return bottom - top;
        }

        /**
         * Union width of the visible text, icon and custom views; 0 when none is visible.
         */
        public int getContentWidth() {
            View[] views = {textView, iconView, customView};
            int left = 0;
            int right = 0;
            boolean initialized = false;
            for (View view : views) {
                if (view != null && view.getVisibility() == View.VISIBLE) {
                    left = initialized ? Math.min(left, view.getLeft()) : view.getLeft();
                    right = initialized ? Math.max(right, view.getRight()) : view.getRight();
                    initialized = true;
                }
            }
            return right - left;
        }

        public Tab getTab() {
            return tab;
        }

        /**
         * Returns the first visible TextView among the custom view, default text and custom text;
         * otherwise a TabItemView's text even if hidden.
         */
        public TextView getTextView() {
            View customViewLocal = customView;
            View[] viewsToCheck = {customViewLocal, textView, customTextView};
            TextView tabTextView = null;
            for (View currentView : viewsToCheck) {
                if (currentView instanceof TextView && currentView.getVisibility() == View.VISIBLE) {
                    tabTextView = (TextView) currentView;
                    break;
                }
            }
            if (tabTextView == null && customView instanceof TabItemView) {
                return ((TabItemView) customView).getTextView();
            }
            return tabTextView;
        }

        /**
         * On pads, the hover rebuild is pushed one second later. Type 10 with auto recycling drops
         * all content so the view holds nothing after detach; setTab with a tab rebuilds it
         * through updateTabView.
         */
        @Override
        public final void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            VLogUtils.d("VTabLayoutInternal", "onDetachedFromWindow");
            int style = VTabLayoutInternal.defaultStyle;
            VTabLayoutInternal internal = VTabLayoutInternal.this;
            if (VDeviceUtils.isPad() && internal.hoverEffect != null) {
                TabLayoutUpdater task = internal.hoverBuildTask;
                internal.removeCallbacks(task);
                internal.postDelayed(task, 1000L);
            }
            if (10 == internal.tabLayoutType && internal.autoRecycling) {
                if (tab != null) {
                    tab = null;
                }
                TextView text = textView;
                if (text != null) {
                    text.setText(null);
                    textView = null;
                }
                ImageView icon = this.iconView;
                if (icon != null) {
                    icon.setImageDrawable(null);
                    this.iconView = null;
                }
                if (customView != null) {
                    customView = null;
                }
                TextView customText = this.customTextView;
                if (customText != null) {
                    customText.setText(null);
                    this.customTextView = null;
                }
                ImageView customIcon = this.customIconView;
                if (customIcon != null) {
                    customIcon.setImageDrawable(null);
                    this.customIconView = null;
                }
                Drawable background = this.tabBackground;
                if (background != null) {
                    background.setCallback(null);
                    this.tabBackground = null;
                }
                removeAllViews();
            }
        }

        /**
         * A custom accessibility delegate takes over completely. Selected tabs report their
         * description, are not clickable and lose the click action, and type 12 adds action 32
         * with the long-click string. Unselected tabs add action 16 with the select string and
         * report the description joined with any badge text.
         */
        @Override
        public final void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
            super.onInitializeAccessibilityNodeInfo(info);
            if (getAccessibilityDelegate() != null) {
                return;
            }
            CharSequence contentDescription = getContentDescription();
            if (!TextUtils.isEmpty(badgeContentDescription)) {
                contentDescription = contentDescription + ", " + badgeContentDescription;
            }
            AccessibilityNodeInfoCompat infoWrapper = AccessibilityNodeInfoCompat.wrap(info);
            boolean selected = isSelected();
            VTabLayoutInternal internal = VTabLayoutInternal.this;
            if (selected) {
                Tab currentTab = getTab();
                if (currentTab != null) {
                    CharSequence description = Tab.getContentDescription(currentTab);
                    if (description != null) {
                        infoWrapper.setContentDescription(description);
                    }
                }
                infoWrapper.setClickable(false);
                infoWrapper.removeAction(AccessibilityActionCompat.ACTION_CLICK);
                if (internal.tabLayoutType == 12) {
                    info.addAction(new AccessibilityNodeInfo.AccessibilityAction(32,
                            VResUtils.getString(mContext, R.string.torviria_vtablayout_item_long_click)));
                }
            } else {
                VTabLayoutInternal.prepareBadgeDescription(internal);
                if (TextUtils.isEmpty(null)) {
                    VTabLayoutInternal.skipBadgeDescription(internal);
                } else {
                    VTabLayoutInternal.applyBadgeDescription(internal);
                    VTabLayoutInternal.prepareBadgeDescription(internal);
                    VTabLayoutInternal.skipBadgeDescription(internal);
                    ViewCompat.replaceAccessibilityAction(this, null, null, null);
                }
                info.addAction(new AccessibilityNodeInfo.AccessibilityAction(16,
                        VResUtils.getString(mContext, R.string.torviria_vtablayout_item_select)));
                infoWrapper.setContentDescription(contentDescription);
            }
        }

        /**
         * For type 11 outside button style, decides after layout whether tabs must scroll and
         * switches mode. Scrolling is needed when the strip is wider than the available width, or
         * when any tab text is longer than its equal share minus paddings. Example: 1000 px and 4
         * tabs give 250, and paddings of 24 each leave 202, so 230 px of text needs scrolling.
         */
        @Override
        public final void onLayout(boolean changed, int l, int t, int r, int b) {
            super.onLayout(changed, l, t, r, b);
            VTabLayoutInternal internal = VTabLayoutInternal.this;
            if (!internal.internalCalculateTabBottom) {
                getTabBottom();
            }
            if (internal.tabLayoutType == 11 && !internal.buttonStyle && internal.getChildCount() == 1) {
                int tabIndex = 0;
                int childWidth = internal.getChildAt(0).getMeasuredWidth();
                int endPadding = Math.max(internal.getPaddingEnd(), internal.tabLayoutPaddingEnd);
                int tabLayoutWidth = internal.getMeasuredWidth() - internal.getPaddingStart() - endPadding;
                boolean newAdded;
                if (childWidth > tabLayoutWidth) {
                    newAdded = true;
                } else {
                    newAdded = false;
                }
                int count = internal.getTabCount();
                int minTmpWidth = tabLayoutWidth / internal.getTabCount();
                int startMaxLen = internal.tabPaddingStart;
                Object quaternary;
                Object paddingHolder = quaternary = internal.tabPaddingHelper.quaternary;
                DelegateHolder startHolder = (DelegateHolder) quaternary;
                // Positive override paddings from the helper's quaternary slot replace the raw
                // start and end paddings.
                if (startHolder != null) {
                    int paddingStartLocal = ((int[]) startHolder.target)[0];
                    if (paddingStartLocal > 0) {
                        startMaxLen = paddingStartLocal;
                    }
                }
                int endMaxLen = internal.tabPaddingEnd;
                DelegateHolder endHolder = (DelegateHolder) paddingHolder;
                if (endHolder != null) {
                    int paddingEndLocal = ((int[]) endHolder.target)[2];
                    if (paddingEndLocal > 0) {
                        endMaxLen = paddingEndLocal;
                    }
                }
                int i = 0;
                boolean hasEllipsize;
                while (true) {
                    if (i >= count) {
                        hasEllipsize = false;
                        break;
                    }
                    TabView currTabView = internal.getTabAt(i).view;
                    TextView currTextView = currTabView.textView;
                    if (currTextView != null || currTabView.customTextView != null) {
                        if (currTextView == null) {
                            currTextView = currTabView.customTextView;
                        }
                        if ((int) currTextView.getPaint().measureText(currTextView.getText().toString())
                                > minTmpWidth - startMaxLen - endMaxLen) {
                            hasEllipsize = true;
                            break;
                        }
                    }
                    i++;
                }
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d("VTabLayoutInternal",
                            LogStringUtils.l("childWidth:", childWidth, " tabLayoutWidth:", tabLayoutWidth, " hasEllipsize:")
                                    .append(hasEllipsize).append("  count:").append(count).append(" canScroll:")
                                    .append(newAdded).append(" flag:").toString());
                }
                boolean scrollable = !newAdded ? hasEllipsize : newAdded;
                boolean canScrollOld = internal.canScroll;
                if (canScrollOld != scrollable) {
                    internal.canScroll = !canScrollOld;
                    if (VLogUtils.sIsDebugOn) {
                        VLogUtils.d("VTabLayoutInternal", "getTabMode:" + internal.getTabMode() + " HasModifyTabMode:"
                                + internal.tabModeModified + " CanScroll:" + internal.canScroll
                                + " DisableSpringkit:false");
                    }
                    // Mode 1 switches to 0 and remembers it; outside overseas builds each tab's
                    // selection is applied again so visuals follow the new mode. Once the tabs fit
                    // again, the same path restores mode 1.
                    if (internal.canScroll && internal.getTabMode() == 1) {
                        internal.setTabMode(0);
                        internal.tabModeModified = true;
                        if (!internal.overSeas) {
                            while (true) {
                                ArrayList tabList = internal.tabs;
                                if (tabIndex >= tabList.size()) {
                                    return;
                                }
                                Tab currentTab = (Tab) tabList.get(tabIndex);
                                if (currentTab != null) {
                                    TabView tabView = currentTab.view;
                                    tabView.setSelected(tabView.isSelected());
                                }
                                tabIndex++;
                            }
                        }
                        return;
                    }
                    if (!internal.canScroll && internal.tabModeModified) {
                        internal.setTabMode(1);
                        internal.tabModeModified = false;
                        return;
                    }
                }
                return;
            }
        }

        @Override
        public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Width is capped at the tab maximum with AT_MOST whenever the spec is unspecified or
            // larger; otherwise the spec passes through.
            int specWidthSize = View.MeasureSpec.getSize(widthMeasureSpec);
            int specWidthMode = View.MeasureSpec.getMode(widthMeasureSpec);
            VTabLayoutInternal internal = VTabLayoutInternal.this;
            int maxWidth = internal.getTabMaxWidth();
            super.onMeasure(maxWidth > 0 && (specWidthMode == 0 || specWidthSize > maxWidth)
                    ? View.MeasureSpec.makeMeasureSpec(internal.tabMaxWidth, Integer.MIN_VALUE) : widthMeasureSpec,
                    heightMeasureSpec);
        }

        @Override
        public final void onSizeChanged(int w, int h, int oldw, int oldh) {
            // Each size change removes the pending hover rebuild and posts it again one second
            // later, so a burst of changes rebuilds once.
            super.onSizeChanged(w, h, oldw, oldh);
            int style = VTabLayoutInternal.defaultStyle;
            VTabLayoutInternal internal = VTabLayoutInternal.this;
            if (VDeviceUtils.isPad() && internal.hoverEffect != null) {
                TabLayoutUpdater task = internal.hoverBuildTask;
                internal.removeCallbacks(task);
                internal.postDelayed(task, 1000L);
            }
        }

        /**
         * Clicking turns smooth scrolling back on and selects this tab with indicator movement. A
         * disabled tab view returns without selecting, and the click sound plays only when no
         * click listener handled the click.
         */
        @Override
        public final boolean performClick() {
            boolean performClick = super.performClick();
            VTabLayoutInternal.this.smoothScrollEnabled = true;
            Tab currentTab = this.tab;
            if (currentTab != null) {
                View tabView = currentTab.view;
                if (tabView != null && !tabView.isEnabled()) {
                    VLogUtils.d("VTabLayoutInternal", "tab view disabled");
                    return performClick;
                }
                if (!performClick) {
                    playSoundEffect(0);
                }
                Tab clickedTab = this.tab;
                VTabLayoutInternal parent = clickedTab.parent;
                if (parent == null) {
                    throw new IllegalArgumentException("Tab not attached to a TabLayout");
                }
                parent.selectTab(clickedTab, true);
                return true;
            }
            return performClick;
        }

        public void setBadgeContentDescription(CharSequence badgeContentDescription) {
            this.badgeContentDescription = badgeContentDescription;
        }

        /**
         * Applies selection to the tab's visuals. The click animation runs only when the state
         * really changes, a tab is already selected and smooth scrolling is on. Button-style
         * TabItemView tabs just pass the state to the icon and custom view.
         */
        @Override
        public void setSelected(boolean selected) {
            boolean wasSelected = isSelected();
            boolean useClickAnim = false;
            int changed = wasSelected != selected ? 1 : 0;
            VTabLayoutInternal internal = VTabLayoutInternal.this;
            if (changed != 0 && VTabLayoutInternal.getSelectedTab(internal) != null && internal.isSmoothScrollEnabled()) {
                useClickAnim = true;
            }
            View custom = customView;
            if (custom instanceof TabItemView) {
                ((TabItemView) custom).setSelectedState(useClickAnim);
            }
            super.setSelected(selected);
            if (customView instanceof TabItemView && internal.buttonStyle
                    && (!internal.overSeas || VRomVersionUtils.isDomesticStyle16(mContext))) {
                ImageView icon = this.iconView;
                if (icon != null) {
                    icon.setSelected(selected);
                }
                View customLocal = customView;
                if (customLocal != null) {
                    customLocal.setSelected(selected);
                }
                return;
            }
            View text = textView;
            TextView targetTextView;
            if (text != null && text.getVisibility() == View.VISIBLE) {
                targetTextView = textView;
            } else {
                View customText = this.customTextView;
                if (customText != null && customText.getVisibility() == View.VISIBLE) {
                    targetTextView = this.customTextView;
                } else {
                    targetTextView = null;
                }
            }
            if (targetTextView != null) {
                if (useClickAnim && !selectionDirty) {
                    // Colour animation runs when no drag is in the current or last state, or just
                    // after a drag ended at idle; start-over items are excluded.
                    if ((VTabLayoutInternal.getScrollState(internal) != 1 && VTabLayoutInternal.getLastScrollState(internal) != 1
                            || VTabLayoutInternal.getScrollState(internal) == 0
                            && VTabLayoutInternal.getLastScrollState(internal) == 1)
                            && !(customView instanceof VTabItemStartOverImpl)) {
                        VTabLayoutInternal.animateTextColor(internal, targetTextView, selected);
                    }
                } else {
                    // Otherwise the state is set directly, and at idle the two-state colour list
                    // replaces any plain colour a tween left.
                    targetTextView.setSelected(selected);
                    if (VTabLayoutInternal.getScrollState(internal) == 0 && internal.tabTextColors != null) {
                        ColorStateList textColors = targetTextView.getTextColors();
                        ColorStateList tabColors = internal.tabTextColors;
                        if (textColors != tabColors) {
                            targetTextView.setTextColor(tabColors);
                        }
                    }
                }
                if (useClickAnim) {
                    if (VTabLayoutInternal.getScrollState(internal) != 1 && VTabLayoutInternal.getLastScrollState(internal) != 1
                            || VTabLayoutInternal.getScrollState(internal) == 0
                            && VTabLayoutInternal.getLastScrollState(internal) == 1) {
                        if (customView != null) {
                            View customText = this.customTextView;
                            if (customText != null && customText.getVisibility() == View.VISIBLE) {
                                VTabLayoutInternal.animateTabTransY(internal, customView, selected);
                            } else {
                                VTabLayoutInternal.animateTabTransY(internal, targetTextView, selected);
                            }
                        } else {
                            VTabLayoutInternal.animateTabTransY(internal, targetTextView, selected);
                        }
                    }
                } else if (VTabLayoutInternal.getScrollState(internal) == 0 && internal.tabStyleMode == 100) {
                    //确保开始状态正确
                    VTabLayoutInternal.initTabTransYParams(internal);
                    if (VLogUtils.sIsDebugOn) {
                        VLogUtils.d("VTabLayoutInternal",
                                StringHelper.appendBoolean("selected:", selected, " mSelectTabTransY:")
                                        .append(VTabLayoutInternal.getSelectedTabTransY(internal))
                                        .append(" mUnSelectTabTransY:")
                                        .append(VTabLayoutInternal.getUnselectedTabTransY(internal)).append(" mode:")
                                        .append(internal.tabMode).append((Object) targetTextView.getText()).toString());
                    }
                    if (!VRomVersionUtils.isDomesticStyle16(mContext)) {
                        if (customView != null) {
                            View customText = this.customTextView;
                            if (customText != null && customText.getVisibility() == View.VISIBLE) {
                                // A visible custom text moves the whole custom view; otherwise the
                                // text view itself moves.
                                customView.setTranslationY(selected ? VTabLayoutInternal.getSelectedTabTransY(internal)
                                        : VTabLayoutInternal.getUnselectedTabTransY(internal));
                            } else {
                                targetTextView.setTranslationY(selected ? VTabLayoutInternal.getSelectedTabTransY(internal)
                                        : VTabLayoutInternal.getUnselectedTabTransY(internal));
                            }
                        } else {
                            targetTextView.setTranslationY(selected ? VTabLayoutInternal.getSelectedTabTransY(internal)
                                    : VTabLayoutInternal.getUnselectedTabTransY(internal));
                        }
                    }
                }
            }
            ImageView icon = this.iconView;
            if (icon != null) {
                icon.setSelected(selected);
            }
            View customLocal = customView;
            if (customLocal != null) {
                customLocal.setSelected(selected);
            }
        }

        public void setTab(Tab tabLocal) {
            // Rebinding happens only for a different tab, so repeated calls do not rebuild the
            // view.
            if (tabLocal != this.tab) {
                this.tab = tabLocal;
                updateTabView();
            }
        }
    }
}
