package com.torviria.widget.vlinearmenu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Insets;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Choreographer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.widget.LayoutChangeDispatcher;
import androidx.appcompat.widget.PopupItemClickListener;
import androidx.appcompat.widget.AccessibilityRoleDelegate;
import androidx.constraintlayout.motion.widget.MenuItemComparator;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.LooperMessageHandler;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ListScrollDispatcher;

import com.quadedor.news.dplinks.ResponsiveDisplayUtils;
import com.torviria.core.utils.G2CornerUtil;
import com.torviria.core.utils.TorviRiaDebugUtils;
import com.torviria.core.utils.VBlurUtils;
import com.torviria.core.utils.VCollectionUtils;
import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VDisplayUtils;
import com.torviria.core.utils.VFontSizeLimitUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VNavigationBarUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VRoundedCornerDrawable;
import com.torviria.core.utils.VStringUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.core.utils.VViewShadowUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.popup.VListPopupWindow;
import com.vivo.springkit.nestedScroll.NestedScrollLayout;

import tasks.DefaultThreadFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.WeakHashMap;

import app.fragment.GridSystem;
import app.fragment.ResponsiveState;

import grid.GridManager;
import grid2.GridRule;
import grid2.GridRuleProvider;

import talralin.InterpolatorHolder;
import talralin.TalraLinAdapter;
import talralin.MenuItemData;
import talralin.MenuListener;
import talralin.ShadowHelper;
import talralin.ShowAnimationListener;

import app.zalrinix.BlurState;
import app.zalrinix.Vec4;
import app.like.sync.MultiTypeHolder;
import popupmenu.ItemData;
import popupmenu.ShowListener;
import app.albevan.ActionRunnable;
import app.talralin.TalraLinUtils;

/**
 * The FrameCallback and OnGlobalLayoutListener interfaces carry the shadow refresh chain.
 * ISystemColorRom14 lets this view be passed as the target of VThemeIconUtils.setSystemColorOS4,
 * and its methods here are setMyDynamicColor, setMyDynamicColorNightMode and setViewDefaultColor.
 * GridRuleProvider answers getGridRule through GridManager.
 */
public class VTalraLinView extends LinearLayout
        implements VThemeIconUtils.ISystemColorRom14, Choreographer.FrameCallback, ViewTreeObserver.OnGlobalLayoutListener, GridRuleProvider {
    /**
     * Starting value of itemTextMaxDisplayWidth, chosen by isOverSeas once when the class is
     * initialised; later region checks do not change it.
     */
    public static final int DEFAULT_ITEM_TEXT_MAX_WIDTH = VRomVersionUtils.isOverSeas() ? 81 : 74;

    /**
     * Receives onItemClick from performItemClick with the item's index in menuItems; while it is
     * null, clicks still change the checked states.
     */
    public MenuListener listener;
    /**
     * Holds the isTabletFoldLayout result taken when the popup was created or at the last
     * configuration change that altered it; onConfigurationChanged dismisses a showing popup when
     * the two differ.
     */
    public boolean wasMoreMenuShown;
    public VListPopupWindow popupWindow;
    public WindowManager windowManager;
    /**
     * Extra bottom space that onMeasure adds when fitSystemBarHeight is false; its setter does not
     * request layout, so a new value takes effect at the next measure.
     */
    public int customBottomPadding;
    public LinearLayoutManager layoutManager;
    public TalraLinAdapter adapter;
    public int itemMinWidth;
    public Drawable customBackground;
    public int itemTextMaxDisplayWidth;
    public boolean autoMaxItems;
    public Context context;
    /**
     * Every item the caller supplied. rebuildMenuItems sorts this list in place, so indexes into
     * it, as performItemClick reports them, follow the sorted order.
     */
    public final ArrayList<MenuItemData> menuItems;
    /**
     * The row handed to the adapter: the leading items of menuItems plus, when they overflow, one
     * synthetic more entry of type 1 that exists only in this list.
     */
    public final ArrayList<MenuItemData> visibleMenuItems;
    /**
     * Items moved to popupWindow; cleared and refilled by every rebuildMenuItems call, and empty
     * when everything fits in the row.
     */
    public final ArrayList<MenuItemData> popupMenuItems;
    /**
     * Picks which layout resource the items use: 1 compares iconOnlyItemLayout, 2
     * titleRightItemLayout and 3 titleBottomItemLayout, as isDefaultItemLayout shows.
     */
    public int itemLayoutUIMode;
    public int iconOnlyItemLayout;
    public int titleBottomItemLayout;
    public int titleRightItemLayout;
    /**
     * These two flags are cleared by setMenuIconTint and setMenuTitleTint. While they hold,
     * night-mode switches, dynamic colours and setViewDefaultColor recompute the tints; once
     * cleared, the caller's tints are kept.
     */
    public boolean useDefaultIconTint;
    public boolean useDefaultTitleTint;
    public int itemSpace;
    public boolean hasPopupMenu;
    /**
     * 0 clears every check on a click, 1 keeps a single checked item, 2 toggles the clicked item
     * alone, as selectMenuItem applies them.
     */
    public int menuChoiceMode;
    public boolean showPopItemIcon;
    public Drawable popupBackground;
    public int paddingStart;
    public int paddingEnd;
    /**
     * Radius used by the background, blur and dim layers when talraLinType is 0;
     * immersiveCornerRadius applies to every other type and rounds only the top corners.
     */
    public int cornerRadius;
    public int immersiveCornerRadius;
    public boolean filletEnable;
    /**
     * A colour resource id rather than a colour; setDimLayerEndColor resolves it on each call, so
     * a night-mode switch picks up the resource's new value.
     */
    public int dimLayerEndColor;
    public boolean applyGlobalTheme;
    public boolean cardStyle;
    /**
     * When either custom colour is non-zero, setBackgroundColors uses both of them as a pair in
     * place of the colours it was given.
     */
    public int customSolidColor;
    public int customStrokeColor;
    public boolean nightModeFollowConfigurationChange;
    public final boolean followSystemColor;
    public boolean useLandStyleWhenOrientationLand;
    public final ShadowHelper shadowHelper;
    public boolean fitSystemBarHeight;
    /**
     * Last insets seen by onApplyWindowInsets; onMeasure reads its bottom when fitSystemBarHeight
     * is set.
     */
    public final Rect systemBarInsetsRect;
    public int materialUIMode;
    public boolean customBackgroundBlur;
    public BlurState blurParams;
    public boolean blurSuccess;
    public boolean viewBlurEnabled;
    /**
     * Visibility last reported to onVisibilityChanged (seeded from getVisibility in the
     * constructor); resetElevationShadow requires it to be VISIBLE.
     */
    public int dispatchVisibility;
    /**
     * Container rectangle used for the last shadow setup; resetElevationShadow returns early while
     * the current rectangle equals it.
     */
    public final Rect lastElevationRect;
    /**
     * Cached real display size, filled on first use by getScreenWidhtHeight.
     */
    public final Rect screenRect;
    public boolean supportAutoAdjustItemWidth;
    /**
     * Which dim layer is meant to show. computeItemWidth writes these flags without touching the
     * views, while setDimLayerVisibility sets the views and the flags together.
     */
    public boolean leftDimLayerVisible;
    public boolean rightDimLayerVisible;
    /**
     * Last width from getAdaptiveGridWidth, stored by onMeasure under the domestic style 16 look
     * and read by the adapter through the static accessors.
     */
    public int adaptiveGridWidth;
    public final float romVersion;
    public int talraLinType;
    public ResponsiveState responsiveState;
    /**
     * Row slots including the more entry. While autoMaxItems holds it follows responsiveState;
     * setMaxItems turns that off and fixes the count.
     */
    public int maxItemCount;
    /**
     * False on ROMs where isAarOverSeasMergeRom holds; onMeasure raises the bottom space to
     * defaultSystemBarHeight only while it is true.
     */
    public boolean adapterSystemNavigationBar;
    /**
     * Lower bound for the bottom space of an immersive land-style bar in gesture navigation,
     * applied in onMeasure.
     */
    public final int defaultSystemBarHeight;
    /**
     * Background resource from the android:background attribute or setBackgroundResource;
     * isDefaultBackground compares it with the stock drawable.
     */
    public int backgroundResId;
    public int iconTintRes;
    public int titleTintRes;
    public ColorStateList iconTint;
    public ColorStateList titleTint;
    public final Drawable moreIconDrawable;
    public final int popMaxWidth;
    public final int popMinWidth;
    public final int popVerticalOffset;
    public final int popHorizontalOffset;
    public int maxFontLevel;
    public final VTalraLinMaxWidthLayout recyclerViewContainer;
    public final RecyclerView recyclerView;
    public final View leftDimLayer;
    public final View rightDimLayer;
    public int uiMode;
    public final InterpolatorHolder viewAnimationManager;

    {
        // Runs after the LinearLayout constructor and before the constructor body, so these are
        // the defaults the attribute reading below starts from; getContext() is already usable for
        // viewBlurEnabled because super has run.
        itemTextMaxDisplayWidth = DEFAULT_ITEM_TEXT_MAX_WIDTH;
        autoMaxItems = true;
        context = null;
        menuItems = new ArrayList<>();
        visibleMenuItems = new ArrayList<>();
        popupMenuItems = new ArrayList<>();
        itemLayoutUIMode = 3;
        iconOnlyItemLayout = 0;
        titleBottomItemLayout = 0;
        titleRightItemLayout = 0;
        useDefaultIconTint = true;
        useDefaultTitleTint = true;
        itemSpace = 0;
        hasPopupMenu = false;
        menuChoiceMode = 0;
        showPopItemIcon = true;
        popupBackground = null;
        paddingStart = 0;
        paddingEnd = 0;
        cornerRadius = 0;
        immersiveCornerRadius = 0;
        filletEnable = true;
        // Resource id for the opaque end of the dim-layer gradients, resolved in
        // setDimLayerEndColor.
        dimLayerEndColor = R.color.torviria_vlinearmenu_item_dim_layer_end_color_rom13_5;
        applyGlobalTheme = false;
        cardStyle = false;
        customSolidColor = 0;
        customStrokeColor = 0;
        nightModeFollowConfigurationChange = true;
        followSystemColor = VThemeIconUtils.getFollowSystemColor();
        useLandStyleWhenOrientationLand = false;
        // The helper gets empty target, view and cache lists and a main-looper handler here; its
        // recyclerView and parentView are filled in at the end of the constructor, and they must
        // be set before findShadowTarget runs.
        ShadowHelper helper = new ShadowHelper();
        helper.targetList = new ArrayList<>();
        helper.viewList = new ArrayList<>();
        helper.cacheList = new ArrayList<>();
        helper.enabled = true;
        helper.insetsListener = new LooperMessageHandler(helper, Looper.getMainLooper(), 9);
        helper.menuView = this;
        shadowHelper = helper;
        fitSystemBarHeight = false;
        systemBarInsetsRect = new Rect();
        materialUIMode = 0;
        customBackgroundBlur = false;
        blurParams = new BlurState();
        blurSuccess = false;
        viewBlurEnabled = VBlurUtils.getGlobalBlurEnabled(getContext());
        dispatchVisibility = 0;
        lastElevationRect = new Rect();
        screenRect = new Rect();
        supportAutoAdjustItemWidth = false;
        leftDimLayerVisible = false;
        rightDimLayerVisible = false;
        adaptiveGridWidth = 0;
    }


    /**
     * Reads the style attributes, remaps the stock tint resources per ROM, inflates the container
     * and dim layers, builds the stock rounded background, and wires up the shadow helper, grid
     * attributes and click handling. The order matters: the dim layers must be found before
     * setDimLayerEndColor draws into them, and the container must exist before setBackgroundFinal
     * and the shadow helper use it.
     */
    public VTalraLinView(Context context, AttributeSet attrs) {
        // VTalraLin_Widget is the default style, for the view and for the attributes read below.
        super(context, attrs, 0, R.style.VTalraLin_Widget);
        VLogUtils.i("VTalraLinView", "VTalraLinView: vlinearmenu_6.0.2.1-周三 下午 2025-11-05 21:26:43.616 CST +0800");
        this.context = context;
        // Read once; later ROM checks in this class use this value through getRomVersion or the
        // field.
        this.romVersion = VRomVersionUtils.getMergedRomVersion(context);
        getRomVersion();
        // The default type comes from isOverSeas, and the vTalraLinType attribute can override
        // it.
        this.talraLinType = VRomVersionUtils.isOverSeas() ? 1 : 0;
        this.applyGlobalTheme = VGlobalThemeUtils.isApplyGlobalTheme(context);
        this.responsiveState = ResponsiveDisplayUtils.calculateContextState(context);
        this.maxItemCount = TalraLinUtils.getMaxItemCount(context, this.responsiveState);
        // Off on merged overseas ROMs, where onMeasure never raises the bottom space to
        // defaultSystemBarHeight.
        this.adapterSystemNavigationBar = !VDeviceUtils.isAarOverSeasMergeRom(VRomVersionUtils.getMergedRomVersion(context));
        this.defaultSystemBarHeight = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vlinearmenu_default_adaptersystembar_height_rom13_5);
        // Each attribute falls back to the default value or dimension passed with it; the array is
        // recycled only after the last attribute has been read.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.VTalraLinView, 0, R.style.VTalraLin_Widget);
        this.useLandStyleWhenOrientationLand = a.getBoolean(R.styleable.VTalraLinView_isUseLandStyleWhenOrientationLand, false);
        this.fitSystemBarHeight = a.getBoolean(R.styleable.VTalraLinView_isTalraLinViewFitSystemBarHeight, false);
        this.cardStyle = a.getBoolean(R.styleable.VTalraLinView_vIsCardStyle, false);
        this.talraLinType = a.getInt(R.styleable.VTalraLinView_vTalraLinType, this.talraLinType);
        this.iconOnlyItemLayout = a.getResourceId(R.styleable.VTalraLinView_icon_only_itemLayout, R.layout.torviria_vlinearmenu_icon_only_item_rom13_5);
        this.titleBottomItemLayout = a.getResourceId(R.styleable.VTalraLinView_title_buttom_itemLayout, R.layout.torviria_vlinearmenu_title_bottom_item_float_rom13_5);
        this.titleRightItemLayout = a.getResourceId(R.styleable.VTalraLinView_title_right_itemLayout, R.layout.torviria_vlinearmenu_title_right_item_rom13_5);
        this.backgroundResId = a.getResourceId(R.styleable.VTalraLinView_android_background, R.drawable.torviria_vlinearmenu_background_rom13_5);
        this.iconTintRes = a.getResourceId(R.styleable.VTalraLinView_menuItemIconTint, 0);
        // When the style supplies the stock rom13_5 icon colour, it is swapped for the rom15_0
        // colour unless isOS4_0 holds; any other resource is kept as given.
        if (iconTintRes == R.color.torviria_vlinearmenu_icon_normal_rom13_5) {
            iconTintRes = (VRomVersionUtils.isOS4_0(this.romVersion) ? R.color.torviria_vlinearmenu_icon_normal_rom13_5 : R.color.torviria_vlinearmenu_icon_normal_rom15_0);
        }


        this.titleTintRes = a.getResourceId(R.styleable.VTalraLinView_menuItemTitleTint, 0);
        // The same swap for the stock title colour.
        if (titleTintRes == R.color.torviria_vlinearmenu_text_normal_rom13_5) {
            titleTintRes = (VRomVersionUtils.isOS4_0(this.romVersion) ? R.color.torviria_vlinearmenu_text_normal_rom13_5 : R.color.torviria_vlinearmenu_text_normal_rom15_0);
        }

        // A tint is null when its id fails VResUtils.isAvailableResId; callers store that null as
        // is.
        this.iconTint = resolveColorStateList(iconTintRes, context);
        this.titleTint = resolveColorStateList(titleTintRes, context);
        // getDimension gives a float that is truncated to whole pixels here, while the fallbacks
        // already come from getDimensionPixelSize.
        this.itemSpace = (int) a.getDimension(R.styleable.VTalraLinView_vitemSpace, VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vlinearmenu_item_space_rom13_5));
        this.paddingStart = (int) a.getDimension(R.styleable.VTalraLinView_paddingStart, VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vlinearmenu_item_first_padding_start_rom13_5));
        this.paddingEnd = (int) a.getDimension(R.styleable.VTalraLinView_paddingEnd, VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vlinearmenu_item_end_padding_end_rom13_5));
        this.moreIconDrawable = a.getDrawable(R.styleable.VTalraLinView_iconmore);
        this.popMaxWidth = (int) a.getDimension(R.styleable.VTalraLinView_pop_maxPopWidth, VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vlinearmenu_pop_item_maxWidth_rom13_5));
        this.popMinWidth = (int) a.getDimension(R.styleable.VTalraLinView_pop_minPopWidth, VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vlinearmenu_pop_item_minWidth_rom13_5));
        this.popVerticalOffset = (int) a.getDimension(R.styleable.VTalraLinView_pop_verticalOffset, VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vlinearmenu_pop_verticalOffset_rom13_5));
        this.popHorizontalOffset = (int) a.getDimension(R.styleable.VTalraLinView_pop_horizontalOffset, VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vlinearmenu_pop_horizontalOffset_rom13_5));

        this.popupBackground = a.getDrawable(R.styleable.VTalraLinView_pop_Background);
        this.filletEnable = a.getBoolean(R.styleable.VTalraLinView_filletEnable, true);
        // With filletEnable the radius comes from TalraLinUtils and the cornerRadius attribute
        // is ignored. onConfigurationChanged keeps it current.
        if (this.filletEnable) {
            this.cornerRadius = TalraLinUtils.getCornerRadius(context);
        } else {
            this.cornerRadius = (int) a.getDimension(R.styleable.VTalraLinView_cornerRadius, VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vlinearmenu_corner_radius_leve1_rom13_5));
        }

        // Merged overseas ROMs use the vos6_0 or vos5_0 size depending on isGreaterThanVos5_0;
        // every other ROM uses the rom13_5 size.
        this.immersiveCornerRadius = VResUtils.getDimensionPixelSize(context, VDeviceUtils.isAarOverSeasMergeRom(VRomVersionUtils.getMergedRomVersion(context)) ? VRomVersionUtils.isGreaterThanVos5_0(context) ? R.dimen.torviria_vlinearmenu_corner_radius_imersive_vos6_0 : R.dimen.torviria_vlinearmenu_corner_radius_imersive_vos5_0 : R.dimen.torviria_vlinearmenu_corner_radius_imersive_rom13_5);


        // canSelect only supplies the default, with true giving choice mode 1 and false giving 0;
        // an explicit menuChoiceMode attribute overrides both.
        int defaultSelectedState = a.getBoolean(R.styleable.VTalraLinView_canSelect, false) ? 1 : 0;
        this.menuChoiceMode = a.getInt(R.styleable.VTalraLinView_menuChoiceMode, defaultSelectedState);
        // The fallback level depends on isAarOverSeas; the maxFontLevel attribute replaces it when
        // present.
        final int defaultFontMaxLevel = VDeviceUtils.isAarOverSeas() ? -1 : 4;
        this.maxFontLevel = a.getInteger(R.styleable.VTalraLinView_maxFontLevel, defaultFontMaxLevel);
        a.recycle();
        // Under a global theme both tints are rebuilt from the themed colour: two of the three
        // list entries take it through colorPlusAlpha with 0.3, and titleTint shares the same
        // ColorStateList instance as iconTint.
        if (applyGlobalTheme) {
            this.iconTintRes = VGlobalThemeUtils.getGlobalIdentifier(context, this.iconTintRes, true,  "text_menu_color");
            this.titleTintRes = VGlobalThemeUtils.getGlobalIdentifier(context, this.titleTintRes, true,  "text_menu_color");
            int color = VResUtils.getColor(context, this.iconTintRes);
            int alphaColor = VViewUtils.colorPlusAlpha(color, 0.3F);
            this.iconTint = VViewUtils.generateStateListColors(alphaColor, alphaColor, color);
            this.titleTint = iconTint;
        }

        // The children are laid out side by side and centred, and baseline alignment between them
        // is turned off.
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setBaselineAligned(false);
        LayoutInflater.from(context).inflate(R.layout.torviria_vlinearmenu_container_recyclerview_rom13_5, this, true);
        this.recyclerViewContainer = findViewById(R.id.vlinearmenuview_recyclerview_container);
        this.recyclerView = findViewById(R.id.vlinearmenuview_recyclerview);
        // The list itself is excluded from accessibility, and a role delegate is then attached to
        // it.
        VViewUtils.setImportantForAccessibility(this.recyclerView, View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        this.recyclerView.setAccessibilityDelegate(new AccessibilityRoleDelegate(this,6));
        // Creates the layout manager and adapter while the row is still empty; rebuildMenuItems
        // fills the adapter later.
        updateRecyclerView();
        leftDimLayer = findViewById(R.id.vlinearmenuview_dim_layer_left);
        rightDimLayer = findViewById(R.id.vlinearmenuview_dim_layer);
        NestedScrollLayout nestedScrollLayout = findViewById(R.id.vlinearmenuview_nested_scroll_layout);

        // Needs both dim layers found on the lines above, because setDimLayerGradient sets their
        // backgrounds without a null check.
        setDimLayerEndColor(dimLayerEndColor);
        recyclerView.addOnScrollListener(new ListScrollDispatcher(this,1));
        // Only the night bits are kept, so onConfigurationChanged reacts to night-mode switches
        // and ignores other uiMode changes.
        this.uiMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;

        this.addOnLayoutChangeListener(new LayoutChangeDispatcher(this,7));
        final int oldResId = this.backgroundResId;
        // background stays null when the resource id is unavailable, which leaves the container
        // without a background.
        Drawable background = null;
        if (VResUtils.isAvailableResId(oldResId)) {
            Context l_context = this.getContext();
            // The stock background is rebuilt as a VRoundedCornerDrawable with radius 0 from the
            // themed fill and stroke colours; updateCornerRadius gives it its radii later, for
            // example from onFinishInflate.
            if (this.isDefaultBackground()) {
                int bgColorId = TalraLinUtils.getBackgroundColor(this);
                final int bgColor = VResUtils.getColor(l_context, bgColorId);

                ResponsiveState responsiveState = this.getResponsiveState();
                float romVersion = this.getRomVersion();


                // The first matching case wins: a merged overseas ROM, then device 2 with the
                // tabletpad sizes, then a non-overseas ROM above 15.0, then isGreaterThanVos6_0,
                // and finally the rom13_5 or rom15_0 size chosen by isRomLessThanOS5_0.
                int strokeWidthRes;
                if (VDeviceUtils.isAarOverSeasMergeRom(romVersion)) {
                    strokeWidthRes = R.dimen.torviria_vlinearmenu_background_stroke_width_vos5_0;
                } else if (responsiveState != null && responsiveState.device == 2) {
                    strokeWidthRes = VRomVersionUtils.isRomLessThanOS5_0(romVersion) ? R.dimen.torviria_vlinearmenu_tabletpad_background_stroke_width_rom13_5 : R.dimen.torviria_vlinearmenu_tabletpad_background_stroke_width_rom15_0;
                } else if (!VReflectionUtils.isOverSeas() && VRomVersionUtils.getMergedRomVersion(context) > 15.0f) {
                    strokeWidthRes = R.dimen.torviria_vlinearmenu_background_stroke_width_rom16_0;
                } else if (VRomVersionUtils.isGreaterThanVos6_0(getContext())) {
                    strokeWidthRes = R.dimen.torviria_vlinearmenu_background_stroke_width_vos7_0;
                } else if (VRomVersionUtils.isRomLessThanOS5_0(romVersion)) {
                    strokeWidthRes = R.dimen.torviria_vlinearmenu_background_stroke_width_rom13_5;
                } else {
                    strokeWidthRes = R.dimen.torviria_vlinearmenu_background_stroke_width_rom15_0;
                }

                int strokeColor = TalraLinUtils.getStrokeColor(this);
                final int width = VResUtils.getDimensionPixelSize(l_context, strokeWidthRes);
                final int color = VResUtils.getColor(l_context, strokeColor);
                final VRoundedCornerDrawable vRoundedCornerDrawable = new VRoundedCornerDrawable(0,
                        bgColor, color, width);
                background = vRoundedCornerDrawable;
            } else {
                background = VResUtils.getDrawable(l_context, oldResId);
            }
        }
        // The drawable goes to the container; the LinearLayout itself keeps no background.
        setBackgroundFinal(background);
        // Seeds dispatchVisibility so resetElevationShadow can run before any onVisibilityChanged
        // call arrives.
        dispatchVisibility = getVisibility();
        // The helper's list and its parent are set here, after inflation, because findShadowTarget
        // searches from them.
        ShadowHelper helper = shadowHelper;
        helper.recyclerView = recyclerView;
        ViewGroup rootView = (ViewGroup) getRootView();

        helper.parentView = (ViewGroup) helper.recyclerView.getParent();
        helper.findShadowTarget();
        viewAnimationManager = new InterpolatorHolder();
        VReflectionUtils.setNightMode(this, 0);
        VThemeIconUtils.setSystemColorOS4(context, followSystemColor, this);
        String version = "6.0.2.1";
        TorviRiaDebugUtils.setTorviRiaDebugUtils(this,version);
        TorviRiaDebugUtils.setTorviRiaDebugUtils(this, true, "GridView");
        VViewUtils.setOnClickListener(this, new androidx.appcompat.app.ViewClickDispatcher(this, 19));
        // GridManager reads the grid attributes for this view, and getGridRule later asks it for
        // the resulting rule.
        GridManager.getInstance().parseAttributes(this.getView(), attrs, 0, 0);
    }

    /**
     * Tints the icon of each popup item with SRC_IN, iterating over a copy of popupWindow.items; a
     * null window makes the call a no-op.
     */
    public static void tintPopupIcons(VListPopupWindow popupWindow, ColorStateList tint) {
        if (popupWindow == null) {
            return;
        }

        List<ItemData> listMenuItems = new ArrayList<>();
        VCollectionUtils.addAll(listMenuItems, popupWindow.items);
        for (int i = 0; i < VCollectionUtils.size(listMenuItems); i++) {
            ItemData itemMenuData = VCollectionUtils.getItem(listMenuItems, i);
            Drawable icon = itemMenuData.icon;
            VViewUtils.tintDrawableColor(icon, tint, PorterDuff.Mode.SRC_IN);
            VViewUtils.tintDrawableColor(null, tint, PorterDuff.Mode.SRC_IN);
        }

    }

    public static void updateDimLayers(VTalraLinView menuView, boolean left, boolean right) {
        menuView.setDimLayerVisibility(left, right);
    }

    // Accessors of the menu adapter (talralin.TalraLinAdapter) and of the blur helpers.
    public static int getOrientationOf(VTalraLinView menuView) {
        return menuView.talraLinType;
    }

    public static int getMenuTypeOf(VTalraLinView menuView) {
        return menuView.talraLinType;
    }

    public static int getContainerWidthOf(VTalraLinView menuView) {
        return menuView.adaptiveGridWidth;
    }

    public static ResponsiveState getResponsiveStateOf(VTalraLinView menuView) {
        return menuView.responsiveState;
    }

    public static int getMaxFontLevelOf(VTalraLinView menuView) {
        return menuView.maxFontLevel;
    }

    public static int getMinTextWidthDpOf(VTalraLinView menuView) {
        return menuView.itemTextMaxDisplayWidth;
    }

    public static int getItemWidthModeOf(VTalraLinView menuView) {
        return menuView.paddingStart;
    }

    public static int getItemWidthLimitOf(VTalraLinView menuView) {
        return menuView.paddingEnd;
    }

    public static boolean canScrollLeftOf(VTalraLinView menuView) {
        return menuView.leftDimLayerVisible;
    }

    public static boolean canScrollRightOf(VTalraLinView menuView) {
        return menuView.rightDimLayerVisible;
    }

    public static void setCanScrollLeft(VTalraLinView menuView, boolean canScroll) {
        menuView.leftDimLayerVisible = canScroll;
    }

    public static void setCanScrollRight(VTalraLinView menuView, boolean canScroll) {
        menuView.rightDimLayerVisible = canScroll;
    }

    public static ColorStateList getIconTintOf(VTalraLinView menuView) {
        return menuView.iconTint;
    }

    public static ColorStateList getTextColorOf(VTalraLinView menuView) {
        return menuView.titleTint;
    }

    public static void applyItemStyle(VTalraLinView menuView, MenuItemData item, View itemView, boolean isSelected) {
        syncMenuItemSelection(menuView, item, itemView, isSelected);
    }

    /**
     * A click on a menu item: the selection follows the choice mode, then the listener is told the
     * item's position.
     */
    public static void performItemClick(VTalraLinView menuView, MenuItemData item) {
        // The selection changes first, so the listener sees the new checked states.
        // rebuildMenuItems adds the synthetic more entry only to visibleMenuItems, so for it
        // indexOf gives -1 and no callback fires.
        selectMenuItem(menuView, item);
        int position = menuView.menuItems.indexOf(item);
        if (menuView.listener != null && position >= 0) {
            menuView.listener.onItemClick(position);
        }
    }

    /**
     * Icon and title side by side (the immersive land style).
     */
    public final boolean isImmersive() {
        return isImmersiveLandStyle();
    }

    /**
     * The items use the kit's title-below-icon layout (float or immersive).
     */
    public final boolean isTitleBottomLayout() {
        return itemLayoutUIMode == 3 && isDefaultItemLayout();
    }

    public final void updatePopupMenu(ArrayList<MenuItemData> items) {
        updatePopupItems(items);
    }

    /**
     * Stroke (divider) and fill alpha of the bar's background.
     */
    public final boolean P(float strokeAlpha, float solidAlpha) {
        return setStrokeAndSolidAlpha(strokeAlpha, solidAlpha);
    }

    /**
     * Stroke alpha only; returns false when the background is not a VRoundedCornerDrawable.
     */
    public final boolean O(float strokeAlpha) {
        return setStrokeAlpha(strokeAlpha);
    }

    /**
     * Whether blur drives the bar's background.
     */
    public final boolean C() {
        return viewBlurEnabled;
    }

    /**
     * Lays the items out again (posted after a configuration change).
     */
    public final void J() {
        updateRecyclerView();
    }

    public static int talraLinTypeOf(VTalraLinView menuView) {
        return menuView.talraLinType;
    }

    public static int adaptiveGridWidthOf(VTalraLinView menuView) {
        return menuView.adaptiveGridWidth;
    }

    public static ResponsiveState responsiveStateOf(VTalraLinView menuView) {
        return menuView.responsiveState;
    }

    public static int maxFontLevelOf(VTalraLinView menuView) {
        return menuView.maxFontLevel;
    }

    /**
     * Width for a type-0 bar under the domestic style 16 look, computed from a freshly calculated
     * ResponsiveState rather than the responsiveState field. A value of -1 means no grid width was
     * found and leads to the computeMenuWidth(0) fallback at the end.
     */
    private int getAdaptiveGridWidth() {

        Context context = this.context;
        ResponsiveState state = ResponsiveDisplayUtils.calculateContextState(context);

        int gridWidth = -1;
        int normalMargin = -1;
        int splitScreenMargin = -1;

        GridSystem gridLayout = state.gridSystem;
        if (gridLayout != null) {
            VLogUtils.d("VTalraLinView", "getAdaptiveGridWidth, gridLayout.getLayout()=" + gridLayout.layoutType + ", mResponsiveState.mDeviceType =" + state.device);
            int gridLayoutType = gridLayout.layoutType;

            // Each grid layout type sets a width resource and the margins kept free in normal and
            // split windows; layout 4 takes the large width on device 2 and the medium width
            // otherwise. Any other type leaves all three values at -1.
            switch (gridLayoutType) {
                case 2: {
                    gridWidth = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_small_vlinearmenu_width_rom16_0);
                    normalMargin = VPixelUtils.dp2Px(context, 40f);
                    splitScreenMargin = VPixelUtils.dp2Px(context, 48f);
                    break;
                }
                case 4: {

                    if (state.device == 2) {
                        gridWidth = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_large_vlinearmenu_width_rom16_0);
                        normalMargin = VPixelUtils.dp2Px(context, 48f);
                    } else {
                        gridWidth = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_medium_vlinearmenu_width_rom16_0);
                        normalMargin = VPixelUtils.dp2Px(context, 40f);
                    }
                    splitScreenMargin = VPixelUtils.dp2Px(context, 48f);
                    break;
                }
                case 8: {
                    gridWidth = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_large_vlinearmenu_width_rom16_0);
                    normalMargin = VPixelUtils.dp2Px(context, 48f);
                    splitScreenMargin = VPixelUtils.dp2Px(context, 60f);
                    break;
                }
            }
        }

        int screenWidth = VDeviceUtils.getScreenWidth(context);
        int barExcessWidth =  VReflectionUtils.isOverSeas() ? VPixelUtils.dp2Px(11.0f) :VPixelUtils.dp2Px(context, 10f);

        VLogUtils.d("VTalraLinView", "screenWidth =" + screenWidth + ", normalMargin =" + normalMargin + ", barExcessWidth =" + barExcessWidth + ", gridWidth =" + gridWidth
                + ", splitScreenMargin =" + splitScreenMargin);
        VLogUtils.d("VTalraLinView", "mResponsiveState.mWindowStatus =" + state.window);
        // In these window states the width is clipped to the parent. With gridWidth 1000,
        // normalMargin 120 and a parent 900 wide, the request of 1120 exceeds 900, so gridWidth
        // becomes 780. A parent not yet laid out reports 0 and is skipped.
        if (state.window == 16
                || state.window == 1
                || state.window == 240
                || state.window == 15) {
            final ViewParent parent = this.getParent();
            if (parent instanceof ViewGroup) {
                int parentWidth = ((ViewGroup) parent).getWidth();
                final ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) this.getLayoutParams();
                if (lp != null) {
                    int requestWidth = gridWidth + normalMargin;
                    if (parentWidth > 0 && requestWidth > parentWidth) {
                        gridWidth = parentWidth - normalMargin;
                        VLogUtils.d("VTalraLinView", "getAdaptiveGridWidth kuanduxiaoyufubujvkuandu, gridWidth = parentWidth - normalMargin, gridWidth =" + gridWidth);
                    }
                    VLogUtils.d("VTalraLinView", "getAdaptiveGridWidth requestWidth = " + requestWidth + ", parentWidth = " + parentWidth);
                }
            }
        }

        // On device 8, a split window (any bit of 0xf0 set, state 16 excluded) replaces the width
        // outright: a 1200 px screen with a splitScreenMargin of 144 px gives 1056.
        if (state.device == 8) {
            boolean isUnFullScreen = (state.window & 0xf0) != 0 && state.window != 16;
            if (isUnFullScreen) {
                gridWidth = screenWidth - splitScreenMargin;
                VLogUtils.d("VTalraLinView", "getAdaptiveGridWidth splitScreen, foldable unfold, gridWidth =" + gridWidth);
            }

        } else if (state.device == 1
                || state.device == 4
                || state.device == 2) {
            boolean isUnFullScreen = (state.window & 0xf0) != 0 && state.window != 16;
            if (isUnFullScreen) {
                int needWidth = screenWidth - splitScreenMargin;
                gridWidth = gridWidth > needWidth ? needWidth : gridWidth;
                VLogUtils.d("VTalraLinView", "getAdaptiveGridWidth " + "splitScreen, phone or tablet, gridWidth =" + gridWidth + ", needWidth =" + needWidth);
            }
        }


        // With no grid width, the bar falls back to the type-0 width from computeMenuWidth.
        if (gridWidth == -1) {
            gridWidth = computeMenuWidth(0);
        }
        VLogUtils.d("VTalraLinView", "getAdaptiveGridWidth final gridWidth = " + gridWidth);

        return gridWidth;
    }

    /**
     * Real display size, measured through the WindowManager the first time and then served from
     * screenRect for as long as that rectangle is non-empty.
     */
    private Rect getScreenWidhtHeight() {
        if (!screenRect.isEmpty()) {
            return screenRect;
        }

        DisplayMetrics displayMetrics = new DisplayMetrics();
        if (windowManager == null) {
            windowManager = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
        }
        windowManager.getDefaultDisplay().getRealMetrics(displayMetrics);
        screenRect.set(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels);
        return screenRect;
    }

    public static boolean rightDimLayerVisibleOf(VTalraLinView menuView) {
        return menuView.rightDimLayerVisible;
    }

    public static void setRightDimLayerVisible(VTalraLinView menuView, boolean visible) {
        menuView.rightDimLayerVisible = visible;
    }

    public static boolean leftDimLayerVisibleOf(VTalraLinView menuView) {
        return menuView.leftDimLayerVisible;
    }

    public static void setLeftDimLayerVisible(VTalraLinView menuView, boolean visible) {
        menuView.leftDimLayerVisible = visible;
    }

    public static int itemMinWidthOf(VTalraLinView menuView) {
        return menuView.itemMinWidth;
    }

    public static int itemTextMaxDisplayWidthOf(VTalraLinView menuView) {
        return menuView.itemTextMaxDisplayWidth;
    }

    public static int paddingStartOf(VTalraLinView menuView) {
        return menuView.paddingStart;
    }

    public static int paddingEndOf(VTalraLinView menuView) {
        return menuView.paddingEnd;
    }

    // Spreads the free width over the items and marks which edge needs a dim layer when they overflow.
    public static int computeItemWidth(VTalraLinView menuView, final int parentWidth, int minWidth, int itemCount, int itemSpacing, int paddingStart, int paddingEnd, final int menuType) {
        // With no items, both dim layers are hidden and minWidth comes back unchanged.
        if (itemCount <= 0) {
            menuView.setDimLayerVisibility(false, false);
            return minWidth;
        }

        // Worked example: parentWidth 1000, minWidth 200, 4 items, spacing 10 and paddings of 20
        // and 20 give remain = 1000 - 800 - 30 - 40 = 130; type 1 adds the paddings back, giving
        // 170.
        int remain = parentWidth - minWidth * itemCount - itemSpacing * (itemCount - 1) - paddingStart - paddingEnd;

        if (menuType == 1) {
            remain = remain + paddingStart + paddingEnd;
        }

        // A negative remain means the row overflows, so only the trailing edge is flagged for a
        // dim layer: the right one in left-to-right text, the left one in right-to-left. These
        // writes change only the flags, not the views' visibility.
        if (VDisplayUtils.isRtl(menuView.context)) {
            menuView.leftDimLayerVisible = remain < 0;
            menuView.rightDimLayerVisible = false;
        } else {
            menuView.leftDimLayerVisible = false;
            menuView.rightDimLayerVisible = remain < 0;
        }
        // The surplus is shared by integer division: 130 / 4 adds 32 for a width of 232, and the 2
        // pixels left over are dropped. A shortfall leaves minWidth as it is.
        if (remain > 0) {
            minWidth += remain / itemCount;
        }
        return minWidth;
    }

    /**
     * Applies a click to the checked states according to menuChoiceMode. Modes 0 and 1 rewrite
     * every item that is not a more entry: with A, B and C and a click on B, mode 1 leaves only B
     * checked and mode 0 leaves none checked. Mode 2 flips B alone. A null item or the more entry
     * only logs a warning.
     */
    public static void selectMenuItem(VTalraLinView menuView, MenuItemData selectedItem) {
        if (selectedItem != null && selectedItem.type != 1) {
            int choiceMode = menuView.menuChoiceMode;
            boolean isSingleSelectionMode = choiceMode == 1;
            if (choiceMode != 2) {
                for (int i = 0; i < VCollectionUtils.size(menuView.menuItems); i++) {
                    MenuItemData item = VCollectionUtils.getItem(menuView.menuItems, i);
                    if (item != null && item.type != 1) {
                        boolean checked = isSingleSelectionMode && selectedItem == item;
                        // Both the public flag and setChecked are updated, because
                        // syncMenuItemSelection reads the flag.
                        item.checked = checked;
                        item.setChecked(checked);
                    }
                }
                return;
            }
            selectedItem.checked ^= true;
            selectedItem.setChecked(selectedItem.checked);
        } else {
            VLogUtils.w("VTalraLinView", "selectedBottomMenuNotMore: this button is null or moreMenu");
        }
    }

    public static ColorStateList iconTintOf(VTalraLinView menuView) {
        return menuView.iconTint;
    }

    public static ColorStateList titleTintOf(VTalraLinView menuView) {
        return menuView.titleTint;
    }

    /**
     * Keeps the LinearLayout's own background empty and puts the drawable on the container, which
     * is what the getBackground override returns; the container is null only while the constructor
     * has not yet inflated it.
     */
    private void setBackgroundFinal(Drawable background) {
        super.setBackground(null);
        if (recyclerViewContainer != null) {
            recyclerViewContainer.setBackground(background);
        }
    }

    /**
     * Brings one item's checked state in line with its view. The more entry (type 1) is checked
     * while the popup shows and otherwise follows isSelected; that branch needs popupWindow, which
     * rebuildMenuItems creates whenever it adds a more entry. In modes 0 and 2 the item's own
     * checked flag is pushed again when the view's selected state disagrees with it.
     */
    public static void syncMenuItemSelection(VTalraLinView menuView, MenuItemData itemMenuData, View showMenuTitleIcon, boolean isSelected) {
        boolean isMirrorMode = menuView.menuChoiceMode == 0;
        boolean isMultipleSelectionMode = menuView.menuChoiceMode == 2;
        if (itemMenuData.type == 1) {
            if (!menuView.popupWindow.isShowing()) {
                if (!isSelected) {
                    itemMenuData.setChecked(false);
                } else {
                    itemMenuData.setChecked(true);
                }
            } else {
                itemMenuData.setChecked(true);
            }

        } else if (isMirrorMode) {
            boolean isCurrentlySelected = (showMenuTitleIcon.isSelected() != itemMenuData.checked);
            if (isCurrentlySelected) {
                itemMenuData.setChecked(itemMenuData.checked);
            }

        } else if (isMultipleSelectionMode) {
            boolean isCurrentlySelected = (showMenuTitleIcon.isSelected() != itemMenuData.checked);
            if (isCurrentlySelected) {
                itemMenuData.setChecked(itemMenuData.checked);
            }

        } else {
            // Single mode: the last checked non-more item in menuItems wins, so if A and C are
            // both checked only C counts as selected, and the isSelected passed in is replaced.
            MenuItemData currentSelectedItem = null;
            for (int i = 0; i < VCollectionUtils.size(menuView.menuItems); i++) {
                MenuItemData item = VCollectionUtils.getItem(menuView.menuItems, i);
                if ((item != null) && (item.type != 1)) {
                    if (item.checked) {
                        currentSelectedItem = item;
                    }
                }
            }

            isSelected = (itemMenuData == currentSelectedItem);
            boolean isCurrentlySelected = (showMenuTitleIcon.isSelected() != isSelected);
            if (isCurrentlySelected) {
                itemMenuData.setChecked(isSelected);
            }
        }
    }

    /**
     * Brings the more entry in line with its popup (checked while it shows), after a show or dismiss.
     */
    public static void syncMoreItem(VTalraLinView menuView) {
        // Works on the copy from getListMenuNew, so a sort or other change to menuItems during the
        // loop does not affect it.
        List<MenuItemData> items = menuView.getListMenuNew();
        for (int i = 0; i < VCollectionUtils.size(items); i++) {
            MenuItemData item = VCollectionUtils.getItem(items, i);
            if (item != null && item.type == 1) {
                syncMenuItemSelection(menuView, item, item.anchorView, item.selected);
            }
        }
    }

    public static void applyBackgroundFinal(VTalraLinView menuView, Drawable background) {
        menuView.setBackgroundFinal(background);
    }

    /**
     * Five entries in which the second and fourth pass the colour through colorPlusAlpha with 0.3
     * and the other three keep it unchanged.
     */
    public static ColorStateList createStateListColors(int color) {
        return VViewUtils.generateStateListColors(color, VViewUtils.colorPlusAlpha(color, 0.3f), color,
                VViewUtils.colorPlusAlpha(color, 0.3f), color);
    }

    /**
     * Null for an unavailable resource id; otherwise the resolved colour expanded by
     * createStateListColors.
     */
    public static ColorStateList resolveColorStateList(int resId, Context context) {
        if (!VResUtils.isAvailableResId(resId)) {
            return null;
        }

        return createStateListColors(VResUtils.getColor(context, resId));
    }

    /**
     * Only the stock rounded background is reshaped, and a custom or non-rounded one returns
     * early. Type 0 rounds all four corners by cornerRadius, while other types round the top two
     * by immersiveCornerRadius and leave the bottom square. The drawable is then installed again,
     * the container's G2 corner takes the top-left radius, and the blur is rebuilt so its radii
     * match.
     */
    public final void updateCornerRadius() {
        if (!isDefaultBackground()) {
            return;
        }
        Drawable background = VViewUtils.getRoundDrawable(getBackground());
        VRoundedCornerDrawable vRoundedCornerDrawable = background instanceof VRoundedCornerDrawable ? (VRoundedCornerDrawable) background : null;
        if (vRoundedCornerDrawable == null) {
            return;
        }
        float topLeftRadius = 0;
        float topRightRadius = 0;
        float bottomRightRadius = 0;
        float bottomLeftRadius = 0;
        if (talraLinType == 0) {
            topLeftRadius = cornerRadius;
            topRightRadius = cornerRadius;
            bottomRightRadius = cornerRadius;
            bottomLeftRadius = cornerRadius;
        } else {
            topLeftRadius = immersiveCornerRadius;
            topRightRadius = immersiveCornerRadius;
        }

        VViewUtils.setCornerRadii(vRoundedCornerDrawable, topLeftRadius, topRightRadius, bottomRightRadius, bottomLeftRadius);
        // The stroke-hiding flag is 0 for type 0 and 11 otherwise; setBackgroundColors sets the
        // same pair.
        vRoundedCornerDrawable.setHideStrokeFlag(talraLinType == 0 ? 0 : 11);

        setBackgroundFinal(vRoundedCornerDrawable);
        G2CornerUtil.setViewG2Corner(recyclerViewContainer, (int) topLeftRadius, topLeftRadius > 0, topRightRadius > 0, bottomRightRadius > 0, bottomLeftRadius > 0);
        updateBlurEffect(getBackground());
    }

    /**
     * Sets the list's minimum height from a dimension chosen by ROM, device and type, then caps
     * the container width with computeMenuWidth(type). A type of 1 picks the immersive heights,
     * except on merged overseas ROMs, which use their immersive heights for every type.
     */
    public final void updateHeight(int type) {
        ResponsiveState rs = this.responsiveState;
        int targetHeight = 0;
        boolean isLandStyle = isImmersiveLandStyle();
        Context context = this.context;
        float rom = VRomVersionUtils.getMergedRomVersion(context);
        int resId = 0;
        if (VDeviceUtils.isAarOverSeasMergeRom(rom)) {
            resId = VRomVersionUtils.isGreaterThanVos5_0(context) ? R.dimen.torviria_vlinearmenu_height_immesive_vos6_0 : R.dimen.torviria_vlinearmenu_height_immesive_vos5_0;
            targetHeight = VResUtils.getDimensionPixelSize(context, resId);
        } else if (rs != null && rs.device == 2) {
            resId = type == 1 ? R.dimen.torviria_vlinearmenu_tabletpad_height_immesive_rom13_5 : R.dimen.torviria_vlinearmenu_tabletpad_height_rom13_5;
            targetHeight = VResUtils.getDimensionPixelSize(context, resId);
        } else {
            resId = type == 1 ? (isLandStyle ? R.dimen.torviria_vlinearmenu_height_immesive_landstyle_rom13_5 : R.dimen.torviria_vlinearmenu_height_immesive_rom13_5) : R.dimen.torviria_vlinearmenu_height_rom13_5;
            targetHeight = VResUtils.getDimensionPixelSize(context, resId);
        }

        VViewUtils.setMinimumHeight(recyclerView, targetHeight);

        int menuWidth = computeMenuWidth(type);

        computeMenuWidth(menuWidth);

        recyclerViewContainer.setMaximumWidth(menuWidth);
        recyclerViewContainer.requestLayout();
    }

    public final boolean isBlurSuccess() {
        return this.blurSuccess;
    }

    /**
     * True for device 8 or 2 in window state 1 or 16. It dereferences responsiveState, which the
     * constructor and onConfigurationChanged set.
     */
    public final boolean isTabletFoldLayout() {
        ResponsiveState rs = this.responsiveState;
        return ((rs.device == 8 || rs.device == 2) && (rs.window == 1 || rs.window == 16));
    }

    /**
     * True only for the stock drawable resource with no custom background. It gates the corner,
     * colour and blur code, so calling setBackgroundResource with any other id, or setting a
     * custom background, turns those updates off.
     */
    public final boolean isDefaultBackground() {
        return backgroundResId == R.drawable.torviria_vlinearmenu_background_rom13_5 && customBackground == null;
    }

    /**
     * Mode 3 accepts either the float or the immersive title-bottom layout; any unknown mode gives
     * false.
     */
    public final boolean isDefaultItemLayout() {
        boolean result = false;
        if (itemLayoutUIMode == 1) {
            if (iconOnlyItemLayout == R.layout.torviria_vlinearmenu_icon_only_item_rom13_5) {
                result = true;
            }
        } else if (itemLayoutUIMode == 2) {
            if (titleRightItemLayout == R.layout.torviria_vlinearmenu_title_right_item_rom13_5) {
                result = true;
            }
        } else if (itemLayoutUIMode == 3) {
            if ((titleBottomItemLayout == R.layout.torviria_vlinearmenu_title_bottom_item_float_rom13_5) || (titleBottomItemLayout == R.layout.torviria_vlinearmenu_title_bottom_item_immersive_rom13_5)) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Builds its text only while debug logging is on; it reads the drawable's stroke and fill
     * details only for a VRoundedCornerDrawable.
     */
    public final void logBlurState(Drawable drawable, String tag) {
        if (!VLogUtils.sIsDebugOn) {
            return;
        }
        StringBuffer sb = new StringBuffer();
        sb.append("isBlurSuccess  = " + isBlurSuccess() + ";");
        sb.append("isViewBlurEnabled  = " + viewBlurEnabled + ";");
        sb.append("isApplyGlobalTheme  = " + applyGlobalTheme + ";");
        sb.append("isSuportCustomBackgroundBlur  = " + customBackgroundBlur + ";");
        sb.append("background  = " + VStringUtils.getObjectSimpleName(drawable) + ";");
        sb.append("blurAlpha  = " + this.getBlurParams().alpha + ";");
        if (drawable instanceof VRoundedCornerDrawable) {
            VRoundedCornerDrawable vd = (VRoundedCornerDrawable) drawable;
            sb.append("strokeAlpha  = " + vd.getStrokeAlphaPlus() + ";");
            sb.append("strokeHideFlag  = " + vd.getHideStrokeFlag() + ";");
            sb.append("strokeWidth  = " + vd.getStrokeWidth() + ";");
            sb.append("strokeColor  = " + Integer.toHexString(vd.getStrokeColor().getDefaultColor()) + ";");
            sb.append("solidColor  = " + Integer.toHexString(vd.getSolidColor().getDefaultColor()) + ";");
        }
        VLogUtils.d("VTalraLinView", tag + ": sb = " + sb);
    }

    /**
     * Passes the container, radii, flags and blur settings to VBlurUtils.setBlurEffect together
     * with a callback that holds background. Type 0 gives corner type 1 and one radius for every
     * corner; other types give corner type 0 and immersiveCornerRadius in two slots of the Vec4.
     * Blur is requested for the stock background or when customBackgroundBlur is set, and the
     * negated value goes in the argument after applyGlobalTheme.
     */
    public final void updateBlurEffect(Drawable background) {
        int cornerType = talraLinType == 0 ? 1 : 0;
        Vec4 radii;
        if (talraLinType == 0) {
            radii = new Vec4((float) cornerRadius);
        } else {
            float radius = immersiveCornerRadius;
            radii = new Vec4(0, radius, radius, 0.0F, 0.0F);
        }
        getBlurParams().vector = radii;
        getBlurParams().flags = 0;
        boolean needBlur = isDefaultBackground() || customBackgroundBlur;
        VTalraLinMaxWidthLayout decor = recyclerViewContainer;
        BlurState state = getBlurParams();
        boolean enable = viewBlurEnabled;
        int usage = getMaterialUIMode();
        Object callback = new MultiTypeHolder(this, background, 14);
        VBlurUtils.setBlurEffect(decor, cornerType, state, false, enable, applyGlobalTheme, !needBlur, usage, 1, callback);
    }

    /**
     * Creates the horizontal layout manager and adapter once and attaches them again on every
     * call. Type 0 pads the list by paddingStart and paddingEnd, and other types get no padding. A
     * showing popup is re-anchored to the first more entry that has an anchorView, and shown again
     * only when that view differs from its current anchor.
     */
    public final void updateRecyclerView() {
        if (layoutManager == null) {
            layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);

        }
        if (adapter == null) {
            this.adapter = new TalraLinAdapter(this, recyclerView);
        }

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        if (this.talraLinType == 0) {
            recyclerView.setPadding(paddingStart, 0, paddingEnd, 0);
        } else {
            recyclerView.setPadding(0, 0, 0, 0);
        }

        if (popupWindow != null && popupWindow.isShowing()) {
            List<MenuItemData> btns = getListMenuNew();
            View target = null;
            for (int i = 0; i < VCollectionUtils.size(btns); i++) {
                MenuItemData mbd = VCollectionUtils.getItem(btns, i);
                if (mbd == null) {
                    continue;
                }
                if (mbd.type == 1 && mbd.anchorView != null) {
                    target = mbd.anchorView;
                    break;
                }
            }

            if (target != null && target != popupWindow.getAnchorView()) {
                popupWindow.setAnchorView(target);
                popupWindow.show();
            }
        }
    }

    /**
     * Recolours the stock background's fill and stroke from the TalraLinUtils colour resources; a
     * custom background or a null background is left alone.
     */
    public final void updateShadowColor() {
        if (!isDefaultBackground()) {
            return;
        }

        Drawable background = getBackground();
        if (background == null) {
            return;
        }

        int strokeColor = TalraLinUtils.getStrokeColor(this);
        int bgColor = TalraLinUtils.getBackgroundColor(this);

        int bgColorResult = VResUtils.getColor(context, bgColor);
        int strokeColorResult = VResUtils.getColor(context, strokeColor);
        setBackgroundColors(bgColorResult, strokeColorResult);
    }

    /**
     * Runs only while attached, with the container present and dispatchVisibility VISIBLE. An
     * empty or unreported visible rectangle is replaced by a half-screen one, for example 540 by
     * 1200 on a 1080 by 2400 display. Work stops when the rectangle equals lastElevationRect, so
     * frames after an unchanged layout cost a single comparison.
     */
    public final void resetElevationShadow() {
        if (recyclerViewContainer != null && isAttachedToWindow() && getDispatchVisibility() == View.VISIBLE) {
            VTalraLinMaxWidthLayout viewForElevation = recyclerViewContainer;
            Rect curGlobalVisibleRect = new Rect();
            boolean isGlobalVisibleRect = viewForElevation.getGlobalVisibleRect(curGlobalVisibleRect);
            if (VLogUtils.sIsDebugOn) {
                boolean equals = lastElevationRect.equals(curGlobalVisibleRect);
                StringBuffer sb = new StringBuffer();
                sb.append("【curGlobalVisibleRect  = " + curGlobalVisibleRect + ";");
                sb.append("isGlobalVisibleRect  = " + isGlobalVisibleRect + ";");
                sb.append("equals  = " + equals + ";】");
                VLogUtils.d("VTalraLinView", (hashCode() + "-resetElevationShadow: sb = " + sb));
            }
            if (!isGlobalVisibleRect || curGlobalVisibleRect.width() == 0 || curGlobalVisibleRect.height() == 0) {
                Rect screenRect = getScreenWidhtHeight();
                curGlobalVisibleRect.set(0, 0, screenRect.width() / 2, screenRect.height() / 2);
            }
            if (curGlobalVisibleRect.width() <= 0) {
                return;
            }
            if (curGlobalVisibleRect.height() <= 0) {
                return;
            }
            if (lastElevationRect.equals(curGlobalVisibleRect)) {
                return;
            }

            lastElevationRect.set(curGlobalVisibleRect);
            Context context = this.context;
            // For type 0, the light source is placed at the container's top-left, with geometry
            // and alpha chosen per ROM. If both calls succeed, an elevation value is chosen per
            // ROM; otherwise a dimension elevation and a spot shadow colour are used instead.
            if (talraLinType == 0) {
                int fixX = curGlobalVisibleRect.left;
                int fixY = curGlobalVisibleRect.top;
                float[] lightSourceGeometry;
                float rom = getRomVersion();
                if (VDeviceUtils.isAarOverSeasMergeRom(rom)) {
                    lightSourceGeometry = new float[]{10000.0F, 2650.0F};
                } else {
                    lightSourceGeometry = new float[]{1000000.0F, 265000.0F};
                }
                boolean isSetLightSourceGeometrySuccess = VViewShadowUtils.setViewLightSourceGeometry(recyclerViewContainer,
                        fixX, fixY,
                        lightSourceGeometry[0], lightSourceGeometry[1]);
                float[] lightSourceAlpha;

                float romVersion = this.romVersion;
                if (VRomVersionUtils.isRomLessThanOS5_0(romVersion)) {
                    lightSourceAlpha = new float[]{0.0F, 0.1F};
                } else if (VDeviceUtils.isAarOverSeasMergeRom(romVersion)) {
                    lightSourceAlpha = new float[]{0.0F, 0.13F};
                } else {
                    lightSourceAlpha = new float[]{0.0F, 0.28F};
                }

                boolean isSetLightSourceAlphaSuccess = VViewShadowUtils.setViewLightSourceAlpha(recyclerViewContainer, lightSourceAlpha[0], lightSourceAlpha[1]);
                if (isSetLightSourceGeometrySuccess && isSetLightSourceAlphaSuccess) {
                    VViewShadowUtils.resetShadowDefaultColor(recyclerViewContainer);
                    int elevation = 0;
                    if (VDeviceUtils.isAarOverSeasMergeRom(romVersion)) {
                        elevation = talraLinType == 1 ? 0 : 288;
                    } else if (VRomVersionUtils.isRomLessThanOS5_0(romVersion)) {
                        elevation = 288;
                    } else {
                        elevation = talraLinType == 1 ? 0 : 328;
                    }

                    VViewShadowUtils.setViewElevation(recyclerViewContainer, elevation);
                    recyclerViewContainer.invalidate();
                } else {
                    VViewShadowUtils.setViewElevation(recyclerViewContainer, VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vlinearmenu_elevation_rom13_5));
                    int color;
                    if (VRomVersionUtils.isRomLessThanOS5_0(romVersion)) {
                        color = R.color.torviria_vlinearmenu_icon_spot_shadow_rom13_5;
                    } else if (VDeviceUtils.isAarOverSeasMergeRom(romVersion)) {
                        color = R.color.torviria_vlinearmenu_icon_spot_shadow_rom13_5;

                    } else {
                        color = R.color.torviria_vlinearmenu_icon_spot_shadow_rom15_0;
                    }
                    recyclerViewContainer.setOutlineSpotShadowColor(VResUtils.getColor(context, color));
                }

            } else {
                // Other types only set the immersive elevation dimension.
                VViewShadowUtils.setViewElevation(recyclerViewContainer, VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vlinearmenu_immersive_elevation_rom16_0));
            }
        } else {
            if (VLogUtils.sIsDebugOn) {
                // Logs the name of the calling method, taken from the stack trace, together with
                // the state that made the update stop.
                VLogUtils.d("VTalraLinView", (hashCode() + "-resetElevationShadow: mRecyclerViewContainer = " + recyclerViewContainer + ";isAttachedToWindow = " + isAttachedToWindow() + ";getDispatchVisibility = " + getDispatchVisibility() + ";") + new Exception().getStackTrace()[1].getMethodName());
            }

        }
    }

    /**
     * Builds fresh gradients for both dim layers using the radius of the current type. Corner
     * radii come in pairs, clockwise from top-left, so left-to-right text rounds the right-hand
     * corners and right-to-left text the left-hand ones. The left layer runs from endColor to
     * startColor and the right layer the other way, so in left-to-right text endColor sits at the
     * outer edge of each.
     */
    public final void setDimLayerGradient(int startColor, int endColor) {
        final GradientDrawable newLeftBg = new GradientDrawable();
        final GradientDrawable newRightBg = new GradientDrawable();
        float radius = (talraLinType == 0 ? cornerRadius : immersiveCornerRadius);
        float[] offsets;
        GradientDrawable.Orientation orientation;
        if (VDisplayUtils.isRtl(context)) {
            offsets = new float[]{radius, radius, 0, 0, 0, 0, radius, radius};
            orientation = GradientDrawable.Orientation.RIGHT_LEFT;
        } else {
            offsets = new float[]{0, 0, radius, radius, radius, radius, 0, 0};
            orientation = GradientDrawable.Orientation.LEFT_RIGHT;
        }

        newLeftBg.setCornerRadii(offsets);
        newLeftBg.setOrientation(orientation);
        newLeftBg.setColors(new int[]{endColor, startColor});
        newLeftBg.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        newRightBg.setCornerRadii(offsets);
        newRightBg.setOrientation(orientation);
        newRightBg.setColors(new int[]{startColor, endColor});
        newRightBg.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        leftDimLayer.setBackground(newLeftBg);
        rightDimLayer.setBackground(newRightBg);
    }

    /**
     * Hidden layers become GONE, and both flags follow so the static accessors report what is
     * actually shown.
     */
    public final void setDimLayerVisibility(boolean left, boolean right) {
        VViewUtils.setVisibility(leftDimLayer, left ? View.VISIBLE : View.GONE);
        VViewUtils.setVisibility(rightDimLayer, right ? View.VISIBLE : View.GONE);
        leftDimLayerVisible = left;
        rightDimLayerVisible = right;
    }

    /**
     * Returns false only when the background is not a VRoundedCornerDrawable. A negative alpha
     * leaves the stroke as it is but still returns true, which setViewBlurEnabled relies on when
     * it passes -1.
     */
    public final boolean setStrokeAlpha(float strokeAlpha) {
        Drawable drawable = VViewUtils.getRoundDrawable(getBackground());
        final VRoundedCornerDrawable vRoundedCornerDrawable = drawable instanceof VRoundedCornerDrawable ? (VRoundedCornerDrawable) drawable : null;
        if (vRoundedCornerDrawable == null) {
            return false;
        }
        float finalAlpha = strokeAlpha;
        if (finalAlpha >= 0f) {
            vRoundedCornerDrawable.setStrokeAlphaPlus(finalAlpha);
        }
        return true;
    }

    /**
     * The same rule for the fill, applied before the stroke; setViewBlurEnabled(false) passes -1
     * and 1.0, which resets only the fill.
     */
    public final boolean setStrokeAndSolidAlpha(float strokeAlpha, float solidAlpha) {
        Drawable drawable = VViewUtils.getRoundDrawable(getBackground());
        final VRoundedCornerDrawable vRoundedCornerDrawable = drawable instanceof VRoundedCornerDrawable ? (VRoundedCornerDrawable) drawable : null;
        if (vRoundedCornerDrawable == null) {
            return false;
        }
        float finalSolidAlpha = solidAlpha;
        if (finalSolidAlpha >= 0f) {
            vRoundedCornerDrawable.setSolidAlphaPlus(finalSolidAlpha);
        }
        return setStrokeAlpha(strokeAlpha);
    }

    /**
     * Custom colours win as a pair: with customSolidColor 0xFF202020 and customStrokeColor 0, the
     * fill becomes 0xFF202020 and the stroke colour 0, whatever was passed in. The stroke width is
     * kept from the drawable, and the blur is rebuilt afterwards.
     */
    public final void setBackgroundColors(int backgroundColor, int strokeColor) {
        if (!isDefaultBackground()) {
            return;
        }
        Drawable background = VViewUtils.getRoundDrawable(getBackground());
        VRoundedCornerDrawable vRoundedCornerDrawable = background instanceof VRoundedCornerDrawable ? (VRoundedCornerDrawable) background : null;
        if (vRoundedCornerDrawable == null) {
            return;
        }

        int finalBgColor = backgroundColor;
        int finalStrokeColor = strokeColor;
        if (customSolidColor != 0 || customStrokeColor != 0) {
            finalBgColor = customSolidColor;
            finalStrokeColor = customStrokeColor;
        }
        VViewUtils.setRoundDrawableColor(vRoundedCornerDrawable, finalBgColor, vRoundedCornerDrawable.getStrokeWidth(), finalStrokeColor);
        vRoundedCornerDrawable.setHideStrokeFlag(talraLinType == 0 ? 0 : 11);
        setBackgroundFinal(vRoundedCornerDrawable);
        updateBlurEffect(getBackground());
    }

    /**
     * Turns each non-null MenuItemData into a new ItemData with its id, title and checked flag,
     * then replaces the popup's items; without a popup the call does nothing. With showPopItemIcon
     * false every icon is null; otherwise the item's own icon is used when
     * VResUtils.getDrawable(getContext(), 0) gives null.
     */
    public final void updatePopupItems(List popupMenuItems) {
        if (popupWindow == null) {
            return;
        }
        List<ItemData> listMenuItems = new ArrayList<>();
        for (int i = 0; i < VCollectionUtils.size(popupMenuItems); i++) {
            MenuItemData menuItemBtn = (MenuItemData) VCollectionUtils.getItem(popupMenuItems, i);
            if (menuItemBtn == null) {
                continue;
            }

            ItemData itemMenuData = new ItemData();
            listMenuItems.add(itemMenuData);
            itemMenuData.itemId = menuItemBtn.itemId;
            itemMenuData.label = menuItemBtn.title;
            itemMenuData.checked = menuItemBtn.checked;

            Drawable icon = null;
            if (showPopItemIcon) {
                icon = VResUtils.getDrawable(getContext(), 0);
                if (icon == null) {
                    icon = menuItemBtn.icon;
                }
            }

            itemMenuData.icon = icon;
        }

        popupWindow.setItems(listMenuItems);
    }

    @Override
    public final WindowInsets dispatchApplyWindowInsets(WindowInsets insets) {
        return super.dispatchApplyWindowInsets(insets);
    }

    /**
     * Last step of the chain that onGlobalLayout starts.
     */
    @Override
    public final void doFrame(long frameTimeNanos) {
        resetElevationShadow();
    }

    /**
     * Reports the container's background, since setBackgroundFinal keeps this view's own
     * background empty; it returns null until the constructor has inflated the container.
     */
    @Override
    public Drawable getBackground() {
        if (recyclerViewContainer == null) {
            return null;
        }
        return recyclerViewContainer.getBackground();
    }

    /**
     * Recreates the blur state if it was cleared, so callers never receive null.
     */
    public BlurState getBlurParams() {
        if (blurParams == null) {
            blurParams = new BlurState();
        }
        return blurParams;
    }

    public int getContentLayoutContainerVisibility() {
        return recyclerViewContainer.getVisibility();
    }

    public int getContentLayoutVisibility() {
        return recyclerView.getVisibility();
    }

    public int getDispatchVisibility() {
        return dispatchVisibility;
    }

    @Override
    public GridRule getGridRule() {
        return GridManager.getInstance().getSpec(getView());
    }

    public int getItemTextMaxDisplayWidth() {
        return itemTextMaxDisplayWidth;
    }

    public int getTalraLinType() {
        return talraLinType;
    }

    /**
     * Returns the live list, whose order rebuildMenuItems changes in place.
     */
    @Deprecated
    public List<MenuItemData> getListMenu() {
        return menuItems;
    }

    /**
     * A new list on each call, so callers can iterate it while menuItems is sorted or changed.
     */
    public List<MenuItemData> getListMenuNew() {
        ArrayList<MenuItemData> listMenuBtn = new ArrayList<>();
        ArrayList<MenuItemData> items = menuItems;
        if (items != null) {
            listMenuBtn.addAll(items);
        }
        return listMenuBtn;
    }

    public int getMaterialUIMode() {
        return materialUIMode;
    }

    public int getMaxFontLevel() {
        return maxFontLevel;
    }

    public int getMaxItemCount() {
        return maxItemCount;
    }

    public int getMenuSelectedChoiceMode() {
        return menuChoiceMode;
    }

    public VListPopupWindow getPopupWindow() {
        return popupWindow;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public ViewGroup getRecyclerViewContainer() {
        return recyclerViewContainer;
    }

    /**
     * A delay of 0 runs the shadow refresh on the next frame.
     */
    public long getRefreshShadowDelay() {
        return 0L;
    }

    public ResponsiveState getResponsiveState() {
        return responsiveState;
    }

    public float getRomVersion() {
        return this.romVersion;
    }

    public View getView() {
        return this;
    }

    public InterpolatorHolder getViewAnimationMananger() {
        return viewAnimationManager;
    }

    /**
     * Keeps the navigation-bar insets (API 30 and up) or the system-window insets (older versions)
     * in systemBarInsetsRect. It requests layout only when they change, because onMeasure reads
     * them and an unconditional request would trigger layout again on every inset dispatch.
     */
    @Override
    public final WindowInsets onApplyWindowInsets(WindowInsets insets) {
        WindowInsets windowInsets = super.onApplyWindowInsets(insets);
        StringBuffer sbStatusBar = new StringBuffer();
        sbStatusBar.append("fitSystemBarHeight  = " + fitSystemBarHeight + ";");
        sbStatusBar.append("avoidanceBar  = " + adapterSystemNavigationBar + ";");
        sbStatusBar.append("talraLinType  = " + talraLinType + ";");
        sbStatusBar.append("SDK_INT  = " + Build.VERSION.SDK_INT + ";");
        sbStatusBar.append("curRect  = " + systemBarInsetsRect + ";");

        Rect newRect = new Rect();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Insets systemBars = windowInsets.getInsets(WindowInsets.Type.navigationBars());
            newRect.set(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
        } else {
            Insets systembarInset = windowInsets.getSystemWindowInsets();
            newRect.set(systembarInset.left, systembarInset.top, systembarInset.right, systembarInset.bottom);
        }

        sbStatusBar.append("toRect  = " + newRect + ";");
        VLogUtils.i("VTalraLinView", "onApplyWindowInsets: sb = " + sbStatusBar);
        if (systemBarInsetsRect.equals(newRect)) {
            return windowInsets;
        }

        systemBarInsetsRect.set(newRect);
        requestLayout();
        return windowInsets;
    }

    /**
     * Passes false to setClipChildrenClipToPadding for the parent, this view and the container,
     * then sizes the bar. It either requests layout or re-dispatches the root's current insets so
     * onApplyWindowInsets runs with fitSystemBarHeight in effect. The global layout listener added
     * here is removed in onDetachedFromWindow.
     */
    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        VViewUtils.setClipChildrenClipToPadding(getParent(), false);
        VViewUtils.setClipChildrenClipToPadding(this, false);
        VViewUtils.setClipChildrenClipToPadding(recyclerViewContainer, false);
        updateHeight(talraLinType);
        if (!fitSystemBarHeight) {
            requestLayout();
        } else {
            View rootView = getRootView();
            if (rootView != null) {
                WindowInsetsCompat rootInsets = ViewCompat.getRootWindowInsets(rootView);
                if (rootInsets != null) {
                    ViewCompat.dispatchApplyWindowInsets(rootView, rootInsets);
                }
            }
        }

        getViewTreeObserver().addOnGlobalLayoutListener(this);
        shadowHelper.scheduleShadowUpdate();
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Context context = this.context;
        // Recomputed first, because the item count, height, width and tablet-fold checks below all
        // read it.
        responsiveState = ResponsiveDisplayUtils.calculateContextState(context);
        int newUiModel = newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK;
        // Colours are reapplied only when the night bits change and the view is set to follow
        // them; tints set through setMenuIconTint or setMenuTitleTint are kept.
        if (nightModeFollowConfigurationChange && uiMode != newUiModel) {
            uiMode = newUiModel;
            setDimLayerEndColor(dimLayerEndColor);
            updateShadowColor();
            if (useDefaultIconTint) {
                iconTint = resolveColorStateList(iconTintRes, context);
                tintPopupIcons(popupWindow, iconTint);
            }
            if (useDefaultTitleTint) {
                titleTint = resolveColorStateList(titleTintRes, context);
            }
        }

        VThemeIconUtils.setSystemColorOS4(context, followSystemColor, this);
        if (useLandStyleWhenOrientationLand) {
            updateHeight(talraLinType);
        }
        // With automatic counting, a different slot count rebuilds the row: with 7 items, going
        // from 5 to 6 slots shows 5 items plus the more entry and leaves 2 in the popup.
        if (autoMaxItems) {
            int x_maxItemCount = TalraLinUtils.getMaxItemCount(context, responsiveState);
            if (x_maxItemCount != maxItemCount) {
                this.maxItemCount = x_maxItemCount;
                rebuildMenuItems();
            }
        }

        // Only type 0 with filletEnable follows the TalraLinUtils radius, and updateCornerRadius
        // runs only when it differs.
        if (filletEnable && talraLinType == 0) {
            int x_cornerRadius = TalraLinUtils.getCornerRadius(context);
            if (cornerRadius != x_cornerRadius) {
                cornerRadius = x_cornerRadius;
                updateCornerRadius();
            }
        }

        post(new ActionRunnable(this, 25));
        // A change in the tablet-fold state dismisses a showing popup, and the new state is
        // recorded for the next comparison.
        boolean x_isTabletFoldLayout = isTabletFoldLayout();
        if (wasMoreMenuShown != x_isTabletFoldLayout) {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismissInternal();
            }
            wasMoreMenuShown = x_isTabletFoldLayout;
        }
    }

    /**
     * Reverses onAttachedToWindow: it removes the layout listener and clears the shadow helper's
     * targets before the view leaves the window.
     */
    @Override
    public final void onDetachedFromWindow() {
        getViewTreeObserver().removeOnGlobalLayoutListener(this);
        shadowHelper.clearTargets();
        super.onDetachedFromWindow();
    }

    /**
     * After XML inflation, the stock background gets its radii for the current type.
     */
    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        updateCornerRadius();
    }

    /**
     * Each layout pass posts this view as a frame callback, which moves the shadow work to
     * doFrame.
     */
    @Override
    public final void onGlobalLayout() {
        Choreographer.getInstance().postFrameCallbackDelayed(this, getRefreshShadowDelay());
    }

    /**
     * Adds a bottom space to the measured height and places it as padding on the container for
     * type 1 or on this view otherwise. Under the domestic style 16 look it may also replace the
     * width with the adaptive grid width before LinearLayout measures.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int minHeight = getSuggestedMinimumHeight();
        int gestureModeResult = VNavigationBarUtils.getGestureMode(context);
        int targetHeight = 0;
        // The bottom space is customBottomPadding, or the inset bottom when fitSystemBarHeight is
        // set. An immersive land-style bar in gesture mode with adapterSystemNavigationBar on
        // takes at least defaultSystemBarHeight, so an inset of 0 with a default of 48 gives 48.
        if (!fitSystemBarHeight) {
            targetHeight = customBottomPadding;
        } else {
            targetHeight = systemBarInsetsRect.bottom;
            boolean avoidanceBar = gestureModeResult > 0 && adapterSystemNavigationBar;
            if (talraLinType == 1 && avoidanceBar && isImmersiveLandStyle()) {
                targetHeight = Math.max(systemBarInsetsRect.bottom, defaultSystemBarHeight);
            }
        }

        // For example, a suggested minimum of 150 plus 48 gives 198, and a height spec of 100 is
        // raised to 198 with its mode kept.
        minHeight = minHeight + targetHeight;

        // Immersive menus pad the container itself so the background reaches the screen bottom.
        if (talraLinType == 1) {
            VViewUtils.setPaddingRelative(this, getPaddingStart(), getPaddingTop(), getPaddingEnd(), 0);
            VViewUtils.setPaddingRelative(recyclerViewContainer, getPaddingStart(), getPaddingTop(), getPaddingEnd(), targetHeight);
        } else {
            VViewUtils.setPaddingRelative(this, getPaddingStart(), getPaddingTop(), getPaddingEnd(), targetHeight);
            VViewUtils.setPaddingRelative(recyclerViewContainer, getPaddingStart(), getPaddingTop(), getPaddingEnd(), 0);
        }

        int suggestedHeight = Math.max(MeasureSpec.getSize(heightMeasureSpec), minHeight);
        int heightSpec = MeasureSpec.makeMeasureSpec(suggestedHeight, MeasureSpec.getMode(heightMeasureSpec));
        int widthSpec = widthMeasureSpec;

        // Under the domestic style 16 look, a type-0 bar takes the adaptive grid width with the
        // parent's spec mode; the value is also stored for the adapter.
        boolean compatible16DLookFeel = VRomVersionUtils.isDomesticStyle16(getContext());
        if (compatible16DLookFeel && this.talraLinType == 0) {
            adaptiveGridWidth = getAdaptiveGridWidth();
            widthSpec = MeasureSpec.makeMeasureSpec(adaptiveGridWidth, MeasureSpec.getMode(widthMeasureSpec));
        }

        super.onMeasure(widthSpec, heightSpec);
        // Each measure pass schedules a shadow update through the helper.
        shadowHelper.scheduleShadowUpdate();
    }

    /**
     * Records the visibility this view was told about, which resetElevationShadow checks instead
     * of getVisibility.
     */
    @Override
    public final void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        dispatchVisibility = visibility;
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.i("VTalraLinView", hashCode() + "-onVisibilityChanged: changedView = " + changedView + "; dispatchVisibility = " + dispatchVisibility + ";curView = " + getVisibility());
        }

        resetElevationShadow();
    }

    /**
     * Layout is requested because onMeasure reads the flag.
     */
    public void setAdapterSystemBavigationBar(boolean avoidance) {
        adapterSystemNavigationBar = avoidance;
        requestLayout();
    }

    /**
     * Does not install the drawable directly; it goes to updateBlurEffect, whose VBlurUtils
     * callback holds it.
     */
    @Override
    public void setBackground(Drawable background) {
        updateBlurEffect(background);
    }

    /**
     * The id is recorded first so isDefaultBackground sees it; View.setBackgroundResource then
     * calls setBackground, which routes through updateBlurEffect.
     */
    @Override
    public void setBackgroundResource(int res) {
        backgroundResId = res;
        super.setBackgroundResource(res);
    }

    /**
     * Does nothing for an unchanged value; otherwise setSystemColorOS4 runs again, and
     * setMyDynamicColor is where cardStyle picks the background tone.
     */
    public void setCardStyle(final boolean isCardStyle) {
        if (this.cardStyle == isCardStyle) {
            return;
        }
        this.cardStyle = isCardStyle;
        Context context = this.context;
        if (context == null) {
            return;
        }
        VThemeIconUtils.setSystemColorOS4(context, followSystemColor, this);
    }

    public void setContentLayoutContainerVisibility(int visibility) {
        VViewUtils.setVisibility(recyclerViewContainer, visibility);
    }

    public void setContentLayoutVisibility(int visibility) {
        VViewUtils.setVisibility(recyclerView, visibility);
    }

    @Deprecated
    public void setCornerRadius(final int cornerRadius) {
        setFloatCornerRadius(cornerRadius);
    }

    /**
     * Stored without requesting layout.
     */
    public void setCustomBottomPadding(final int customBottomPadding) {
        this.customBottomPadding = customBottomPadding;
    }

    /**
     * A non-null drawable makes isDefaultBackground false, so corner and colour updates stop
     * touching the background; it is blurred only while customBackgroundBlur is set.
     */
    public void setCustomTalraLinViewBackground(final Drawable customDrawable) {
        customBackground = customDrawable;
        updateBlurEffect(customDrawable);
    }

    /**
     * Takes a colour resource id. The start colour is fully transparent white, so each layer fades
     * from clear to the resolved colour.
     */
    public void setDimLayerEndColor(int res) {
        this.dimLayerEndColor = res;
        int endColor = VResUtils.getColor(context, res);
        setDimLayerGradient(0x00FFFFFF, endColor);
    }

    /**
     * The same switch as in onAttachedToWindow: turning it off requests layout, and turning it on
     * re-dispatches the root insets so systemBarInsetsRect is refreshed.
     */
    public void setFitSystemBarHeight(boolean fitSystemBarHeight) {
        this.fitSystemBarHeight = fitSystemBarHeight;
        if (!fitSystemBarHeight) {
            requestLayout();
        } else {
            View rootView = getRootView();
            if (rootView != null) {
                WindowInsetsCompat rootInsets = ViewCompat.getRootWindowInsets(rootView);
                if (rootInsets != null) {
                    ViewCompat.dispatchApplyWindowInsets(rootView, rootInsets);
                }
            }
        }
    }

    public void setFloatCornerRadius(final int cornerRadius) {
        // With filletEnable, a configuration change can replace this value with the
        // TalraLinUtils radius.
        if (this.cornerRadius == cornerRadius) {
            return;
        }

        this.cornerRadius = cornerRadius;
        updateCornerRadius();
    }

    /**
     * Replaces the shadow target: the old targets are cleared before the new one is stored, and an
     * update is scheduled.
     */
    public void setHoverEffect(Object target) {
        ShadowHelper helper = shadowHelper;
        helper.clearTargets();
        helper.shadowTarget = target;
        helper.scheduleShadowUpdate();
    }

    /**
     * Acts only on a change. Disabling clears the targets; enabling searches for a target again
     * and schedules an update.
     */
    public void setHoverEffectEnable(boolean enable) {
        ShadowHelper helper = shadowHelper;
        if (helper.enabled != enable) {
            helper.enabled = enable;
            if (!enable) {
                helper.clearTargets();
            } else {
                helper.findShadowTarget();
                helper.scheduleShadowUpdate();
            }
        }
    }

    /**
     * Reapplies the corners only on a change; the value is used whenever talraLinType is not 0.
     */
    public void setImersiveCornerRadius(int immersiveCornerRadius) {
        if (this.immersiveCornerRadius == immersiveCornerRadius) {
            return;
        }

        this.immersiveCornerRadius = immersiveCornerRadius;
        updateCornerRadius();
    }

    public void setItemLayoutUIMode(int type) {
        if (itemLayoutUIMode == type) {
            return;
        }
        // Only stored. The adapter sees it on the next setItems from rebuildMenuItems or
        // setTalraLinType.
        itemLayoutUIMode = type;
    }

    /**
     * Stored with a layout request; the adapter receives itemSpace through its next setItems call.
     */
    public void setItemSpace(int space) {
        itemSpace = space;
        requestLayout();
    }

    /**
     * Ignored unless the domestic style 16 look is active. In that case the value is stored and
     * every item is rebound so it takes effect.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void setItemTextMaxDisplayWidth(int maxDisplayWidth) {
        if (this.itemTextMaxDisplayWidth == maxDisplayWidth) {
            return;
        }

        boolean compatible16DLookFeel = VRomVersionUtils.isDomesticStyle16(getContext());
        if (!compatible16DLookFeel) {
            return;
        }

        this.itemTextMaxDisplayWidth = maxDisplayWidth;
        if (this.adapter == null) {
            return;
        }
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Where isGreaterThanVos6_0 holds, a request for type 0 becomes type 1. Height, corners,
     * colours and the adapter's items are then redone for the new type. The existing dim gradients
     * are reshaped in place with the new radius, so their colours survive; the casts rely on
     * setDimLayerGradient having installed GradientDrawables.
     */
    public void setTalraLinType(final int type) {

        View dim_view_right = rightDimLayer;
        View dim_view_left = leftDimLayer;
        if (VRomVersionUtils.isGreaterThanVos6_0(getContext()) && type == 0) {
            talraLinType = 1;
        } else {
            talraLinType = type;
        }
        updateHeight(talraLinType);
        updateCornerRadius();
        updateShadowColor();

        updateRecyclerView();
        TalraLinAdapter.setItems(adapter, visibleMenuItems, itemLayoutUIMode, itemSpace, talraLinType);
        invalidate();

        GradientDrawable leftGradient = (GradientDrawable) dim_view_left.getBackground();
        GradientDrawable rightGradient = (GradientDrawable) dim_view_right.getBackground();
        if (rightGradient != null && leftGradient != null) {

            float radius = this.talraLinType == 0 ? cornerRadius : immersiveCornerRadius;
            float[] offsets;
            GradientDrawable.Orientation orientation;

            if (VDisplayUtils.isRtl(context)) {
                offsets = new float[]{radius, radius, 0, 0, 0, 0, radius, radius};
                orientation = GradientDrawable.Orientation.RIGHT_LEFT;
            } else {
                offsets = new float[]{0, 0, radius, radius, radius, radius, 0, 0};
                orientation = GradientDrawable.Orientation.LEFT_RIGHT;
            }

            leftGradient.setCornerRadii(offsets);
            leftGradient.setOrientation(orientation);
            leftGradient.setGradientType(GradientDrawable.LINEAR_GRADIENT);

            rightGradient.setCornerRadii(offsets);
            rightGradient.setOrientation(orientation);
            rightGradient.setGradientType(GradientDrawable.LINEAR_GRADIENT);

            dim_view_left.setBackground(leftGradient);
            dim_view_right.setBackground(rightGradient);
        }


    }

    /**
     * Changes the usage value passed to setBlurEffect and rebuilds the blur; an unchanged value
     * does nothing.
     */
    public void setMaterialUIMode(int materialUIMode) {
        if (this.materialUIMode == materialUIMode) {
            return;
        }
        this.materialUIMode = materialUIMode;
        updateBlurEffect(getBackground());
    }

    /**
     * Stores the level and re-limits the font size of item title views that already exist.
     */
    public void setMaxFontLevel(int maxFontLevel) {
        this.maxFontLevel = maxFontLevel;

        ArrayList<MenuItemData> items = menuItems;
        if (!VCollectionUtils.isEmpty(items)) {
            if (context != null) {
                for (int i = 0; i < VCollectionUtils.size(items); i++) {
                    MenuItemData menuItem = VCollectionUtils.getItem(visibleMenuItems, i);
                    if (menuItem == null) {
                        continue;
                    }
                    VFontSizeLimitUtils.resetFontsizeIfneeded(context, menuItem.titleView, maxFontLevel);
                }

            }
        }
    }

    /**
     * Turns off automatic counting even when the value is unchanged, so later configuration
     * changes keep this count; a new value rebuilds the row.
     */
    public void setMaxItems(int maxItemCount) {
        autoMaxItems = false;

        if (this.maxItemCount == maxItemCount) {
            return;
        }
        this.maxItemCount = maxItemCount;
        rebuildMenuItems();
    }

    /**
     * Puts the icon tint under caller control: with useDefaultIconTint false, night-mode,
     * dynamic-colour and default-colour updates stop replacing it. Icons already shown in the row
     * are retinted now; popup icons are not touched here.
     */
    public void setMenuIconTint(ColorStateList tint) {
        iconTint = tint;
        useDefaultIconTint = false;

        ArrayList<MenuItemData> items = menuItems;
        if (VCollectionUtils.isEmpty(items)) {
            return;
        }

        if (context == null) {
            return;
        }

        for (int i = 0; i < VCollectionUtils.size(items); i++) {
            MenuItemData menuItem = VCollectionUtils.getItem(visibleMenuItems, i);
            if (menuItem == null) {
                continue;
            }
            VViewUtils.setImageTintList(menuItem.iconView, iconTint);
        }
    }

    /**
     * A positive value also makes computeMenuWidth skip its rounding adjustment; every item is
     * rebound when it changes.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void setMenuItemMinWidth(int itemMinWidth) {
        if (this.itemMinWidth == itemMinWidth) {
            return;
        }

        this.itemMinWidth = itemMinWidth;

        if (adapter == null) {
            return;
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Copies the mode to the popup and rebinds the row so the selection display follows the new
     * rules.
     */
    public void setMenuSelectedChoiceMode(int condition) {
        menuChoiceMode = condition;
        if (popupWindow != null) {
            popupWindow.choiceMode = condition;
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Puts the title tint under caller control in the same way as setMenuIconTint, and recolours
     * titles already shown.
     */
    public void setMenuTitleTint(ColorStateList tint) {
        titleTint = tint;
        useDefaultTitleTint = false;

        ArrayList<MenuItemData> items = menuItems;
        if (VCollectionUtils.isEmpty(items)) {
            return;
        }

        if (context == null) {
            return;
        }

        for (int i = 0; i < VCollectionUtils.size(items); i++) {
            MenuItemData menuItem = VCollectionUtils.getItem(visibleMenuItems, i);
            if (menuItem == null) {
                continue;
            }
            VViewUtils.setTextColor(menuItem.titleView, titleTint);

        }
    }

    @Deprecated
    public void setMode(int mode) {
        this.setItemLayoutUIMode(mode);
    }

    /**
     * Day-mode dynamic colours. Neutral tone 10 drives the stroke (through colorPlusAlpha with
     * 0.15) and the default tints, and tone 99 drives the background and the dim-layer end. Tone
     * 95 replaces the background for a card-style bar on the domestic 15 look without a global
     * theme.
     */
    @Override
    public final void setMyDynamicColor() {

        int color_neutral_10 = VThemeIconUtils.getMyDynamicColorByType(context, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_10);
        int color_neutral_99 = VThemeIconUtils.getMyDynamicColorByType(context, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_99);
        int color_neutral_95 = VThemeIconUtils.getMyDynamicColorByType(context, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_95);
        int strokeColorOuter = VViewUtils.colorPlusAlpha(color_neutral_10, 0.15f);
        int targetBgColor = this.cardStyle && !VGlobalThemeUtils.isApplyGlobalTheme(context) && VRomVersionUtils.isDomesticStyle15(getContext()) ? color_neutral_95 : color_neutral_99;
        setBackgroundColors(targetBgColor, strokeColorOuter);

        setDimLayerGradient(Color.TRANSPARENT, color_neutral_99);

        if (useDefaultIconTint) {
            iconTint = createStateListColors(color_neutral_10);
            tintPopupIcons(popupWindow, iconTint);
        }

        if (useDefaultTitleTint) {
            titleTint = createStateListColors(color_neutral_10);
        }
    }


    /**
     * Night-mode counterpart: neutral tone 90 drives the stroke (with 0.20) and the tints, while
     * the background and the dim-layer end come from their colour resources.
     */
    @Override
    public final void setMyDynamicColorNightMode() {

        int color_neutral_90 = VThemeIconUtils.getMyDynamicColorByType(context, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_90);
        int strokeColorOuter = VViewUtils.colorPlusAlpha(color_neutral_90, 0.20f);
        int targetBgColor = VResUtils.getColor(getContext(), TalraLinUtils.getBackgroundColor(this));
        setBackgroundColors(targetBgColor, strokeColorOuter);

        setDimLayerGradient(Color.TRANSPARENT, VResUtils.getColor(context, dimLayerEndColor));

        if (useDefaultIconTint) {
            iconTint = createStateListColors(color_neutral_90);
            tintPopupIcons(popupWindow, iconTint);
        }

        if (useDefaultTitleTint) {
            titleTint = createStateListColors(color_neutral_90);
        }

    }

    public void setNightModeFollowConfigurationChange(boolean followConfigurationChange) {
        nightModeFollowConfigurationChange = followConfigurationChange;
    }

    public void setPopupMenuBackground(Drawable drawable) {
        this.popupBackground = drawable;
    }

    /**
     * Deprecated form of the choice mode, where true gives 1 and false gives 0; unlike
     * setMenuSelectedChoiceMode, it updates neither the popup nor the adapter.
     */
    @Deprecated
    public void setSeletedState(boolean isSeleted) {
        menuChoiceMode = isSeleted ? 1 : 0;
    }

    public void setShowAnimationListener(ShowAnimationListener listener) {
        InterpolatorHolder manager = this.viewAnimationManager;
        if (manager == null) {
            return;
        }
    }

    public void setShowPopItemIcon(boolean show) {
        showPopItemIcon = show;
    }

    /**
     * A change rebuilds the blur so a custom background is blurred or not.
     */
    public void setSuportCustomBackgroundBlur(boolean suportCustomBackgroundBlur) {
        if (suportCustomBackgroundBlur == customBackgroundBlur) {
            return;
        }
        customBackgroundBlur = suportCustomBackgroundBlur;
        updateBlurEffect(getBackground());
    }

    /**
     * Ignored unless the domestic style 16 look is active; otherwise the value is stored and every
     * item is rebound.
     */
    public void setSupportAutoAdjustItemWidth(boolean supportAutoAdjustItemWidth) {
        if (this.supportAutoAdjustItemWidth == supportAutoAdjustItemWidth) {
            return;
        }

        boolean compatible16DLookFeel = VRomVersionUtils.isDomesticStyle16(getContext());
        if (!compatible16DLookFeel) {
            return;
        }

        this.supportAutoAdjustItemWidth = supportAutoAdjustItemWidth;
        if (this.adapter == null) {
            return;
        }
        this.adapter.notifyDataSetChanged();
    }

    public void setUpdateShadowByAnimationUpdate(boolean updateShadow) {
    }

    /**
     * A change rebuilds the row, because isImmersiveLandStyle reads this flag and rebuildMenuItems
     * ends with updateHeight.
     */
    public void setUseLandStyleWhenOrientationLand(boolean useLandStyleWhenOrientationLand) {
        if (this.useLandStyleWhenOrientationLand == useLandStyleWhenOrientationLand) {
            return;
        }

        this.useLandStyleWhenOrientationLand = useLandStyleWhenOrientationLand;
        rebuildMenuItems();
    }

    /**
     * Type 0 always uses 1.0. The comparison is made on the 0 to 255 scale: 0.5 rounds to 128, so
     * a later call with 0.501, which also rounds to 128, returns early. The stored value and the
     * material alpha change only while blurSuccess holds, but the stroke alpha follows the given
     * value either way.
     */
    public void setVTalraLinViewBlureAlpha(float alpha) {
        if (getTalraLinType() == 0) {
            alpha = 1.0f;
        }
        BlurState state = this.blurParams;
        if (state.alpha == Math.round(alpha * 255)) {
            return;
        }

        if (blurSuccess) {
            state.alpha = Math.round(alpha * 255);
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d("VBlurUtils", "setBlurAlpha:" + alpha);
            }
            VBlurUtils.setMaterialAlpha(recyclerViewContainer, alpha);
        }

        Drawable background = getBackground();
        logBlurState(background, "setVTalraLinViewBlureAlpha");
        setStrokeAlpha(alpha);
    }

    /**
     * The blur is rebuilt so the new content type takes effect.
     */
    public void setVTalraLinViewBlureContentType(int contentType) {
        blurParams.setContentType(contentType);
        updateBlurEffect(getBackground());
    }

    /**
     * Disabling resets the fill to full opacity and leaves the stroke alone. updateShadowColor
     * then recolours a stock background, which calls updateBlurEffect again with the new flag.
     */
    public void setViewBlurEnabled(final boolean viewBlurEnabled) {
        this.viewBlurEnabled = viewBlurEnabled;

        if (!viewBlurEnabled) {
            setStrokeAndSolidAlpha(-1f, 1.0f);
        }
        updateShadowColor();
    }

    /**
     * Resource-based colours, the counterpart of the two dynamic-colour methods; tints under
     * caller control are left alone.
     */
    @Override
    public final void setViewDefaultColor() {
        updateShadowColor();
        setDimLayerEndColor(dimLayerEndColor);
        Context context = this.context;

        if (useDefaultIconTint) {
            iconTint = resolveColorStateList(iconTintRes, context);
            tintPopupIcons(popupWindow, iconTint);
        }
        if (useDefaultTitleTint) {
            titleTint = resolveColorStateList(titleTintRes, context);
        }
    }

    /**
     * True only for a type-1 bar using the stock title-bottom layout with
     * useLandStyleWhenOrientationLand set, on a device other than 2 or 8, not device 16 on display
     * 1, outside responsive window mode, and with an orientation from reserved1 equal to 2.
     */
    public final boolean isImmersiveLandStyle() {
        boolean useLandStyleWhenOrientationLand = this.useLandStyleWhenOrientationLand;
        ResponsiveState rs = this.responsiveState;
        int intLinearTyle = this.talraLinType;
        int intMode = this.itemLayoutUIMode;
        boolean isDefaultItemLayout = this.isDefaultItemLayout();

        boolean result = (rs != null && isDefaultItemLayout && intMode == 3 && intLinearTyle == 1 && useLandStyleWhenOrientationLand
                && (rs.device != 2) && (rs.device != 8)
                && !(rs.device == 16 && rs.display.getDisplayId() == 1)
                && !ResponsiveDisplayUtils.isResponsiveMode(rs.window) && ResponsiveDisplayUtils.toOrientation(rs.reserved1) == 2);
        return result;
    }

    /**
     * The argument is the type, and 1 picks the immersive widths. Device 2 picks tabletpad widths
     * by visible count: 7 or more, 5 to 6, 1 to 4, and WRAP_CONTENT for none, which is negative
     * and returned at once. The rounding adjustment below runs only when itemMinWidth is not
     * positive, the paddings equal the defaults in either pixel-size or pixel-offset rounding, and
     * the item count is the automatic one.
     */
    public final int computeMenuWidth(int type) {
        ResponsiveState rs = this.responsiveState;
        int childCount = VCollectionUtils.size(visibleMenuItems);
        int menuWidth = type;
        if (rs != null && rs.device == 2) {
            if (menuWidth == 1) {
                menuWidth = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vlinearmenu_tabletpad_width_immesive_rom13_5);
            } else {
                if (childCount >= 7) {
                    menuWidth = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vlinearmenu_tabletpad_maxwidth_7_rom13_5);

                } else if (childCount >= 5) {
                    menuWidth = VResUtils.getDimensionPixelSize(context, R.dimen.originui_vlinearmenu_tabletpad_maxwidth_5_6_rom13_5);

                } else if (childCount >= 1) {
                    menuWidth = VResUtils.getDimensionPixelSize(context, R.dimen.originui_vlinearmenu_tabletpad_maxwidth_1_4_rom13_5);
                } else {
                    menuWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
            }

        } else if (menuWidth == 1) {
            menuWidth = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vlinearmenu_width_immesive_rom13_5);
        } else {
            menuWidth = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vlinearmenu_width_rom13_5);
        }
        if (menuWidth < 0) {
            return menuWidth;
        }

        if (itemMinWidth > 0) {
            return menuWidth;
        }


        int newItemWidthStartPadding = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vlinearmenu_item_first_padding_start_rom13_5);
        int newItemWidthEndPadding = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vlinearmenu_item_end_padding_end_rom13_5);

        int offsetStartPadding = this.context.getResources().getDimensionPixelOffset(R.dimen.torviria_vlinearmenu_item_first_padding_start_rom13_5);
        int offsetEndPadding = this.context.getResources().getDimensionPixelOffset(R.dimen.torviria_vlinearmenu_item_end_padding_end_rom13_5);

        if (!(((paddingStart == newItemWidthStartPadding) && (paddingEnd == newItemWidthEndPadding)) || ((offsetStartPadding == paddingStart) && (offsetEndPadding == paddingEnd)))) {
            return menuWidth;
        }
        int s_domesticMaxItemCount = TalraLinUtils.getMaxItemCount(context, responsiveState);
        if (s_domesticMaxItemCount != this.maxItemCount) {
            return menuWidth;
        }

        int itemWidth = TalraLinUtils.getMenuItemMinWidth(this.context, itemMinWidth, responsiveState);

        // Absorb a rounding shortfall of less than one pixel per item.
        int widthDiff = menuWidth - (itemWidth * this.maxItemCount + newItemWidthStartPadding + newItemWidthEndPadding);
        // For example, menuWidth 1000, itemWidth 197, 5 items and paddings of 8 and 8 need 1001, a
        // diff of -1, so the width grows to 1001; a diff of -5 or beyond is left as it is.
        if (widthDiff < 0 && Math.abs(widthDiff) < this.maxItemCount) {
            menuWidth -= widthDiff;
        }
        return menuWidth;
    }

    /**
     * Sorts menuItems in place with MenuItemComparator, then splits it. With maxItemCount 5 and 7
     * items, indexes 0 to 3 stay in the row; index 4 gets a more entry in its slot and, like
     * indexes 5 and 6, goes to the popup, which leaves 4 items plus the more entry in the row and
     * 3 items in the popup. With 5 items nothing overflows.
     */
    public final void rebuildMenuItems() {
        visibleMenuItems.clear();
        popupMenuItems.clear();

        this.hasPopupMenu = VCollectionUtils.size(menuItems) > this.maxItemCount;
        ArrayList<MenuItemData> sortedMenuItems = menuItems;
        Collections.sort(sortedMenuItems, new MenuItemComparator(this, 3));
        for (int i = 0; i < VCollectionUtils.size(sortedMenuItems); i++) {
            MenuItemData menuItemBtn = VCollectionUtils.getItem(sortedMenuItems, i);
            // A null entry is skipped but still takes its index, so the slot arithmetic counts it.
            if (menuItemBtn == null) {
                continue;
            }
            if (!hasPopupMenu) {
                visibleMenuItems.add(menuItemBtn);
            } else if (i < this.maxItemCount - 1) {
                visibleMenuItems.add(menuItemBtn);
            } else {
                if (i == this.maxItemCount - 1) {
                    MenuItemData pupMenu = new MenuItemData(moreIconDrawable, i, null);
                    pupMenu.type = 1;
                    visibleMenuItems.add(pupMenu);
                }

                popupMenuItems.add(menuItemBtn);
            }
        }

        // The adapter gets the new row before updateHeight runs, because the width computed there
        // depends on how many items are visible.
        updateRecyclerView();
        TalraLinAdapter.setItems(adapter, visibleMenuItems, itemLayoutUIMode, itemSpace, talraLinType);
        updateHeight(this.talraLinType);

        // Without overflow, a showing popup is dismissed and dropped. With overflow, an existing
        // popup only gets the new items, and a new one is created and configured once.
        if (!hasPopupMenu) {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismissInternal();
            }
            popupWindow = null;
        } else {
            if (popupWindow != null) {
                updatePopupItems(popupMenuItems);
            } else {
                popupWindow = new VListPopupWindow(context, null);

                //构造PopupWindow
                updatePopupItems(popupMenuItems);
                // Records the tablet-fold state that sets the popup's animation direction;
                // onConfigurationChanged compares the current state against it.
                wasMoreMenuShown = isTabletFoldLayout();
                popupWindow.animateDirection = (wasMoreMenuShown ? 3 : 1);
                popupWindow.maxItemWidth = popMaxWidth;
                popupWindow.autoMaxItemWidth = false;
                popupWindow.minItemWidth = popMinWidth;
                popupWindow.autoMinItemWidth = false;
                if (popupBackground != null) {
                    popupWindow.setBackgroundDrawable(popupBackground);
                }

                popupWindow.setOnItemClickListener(new PopupItemClickListener(this,3));
                popupWindow.setOnDismissListener(new DefaultThreadFactory(this,1));
                VListPopupWindow window = popupWindow;
                ShowListener showListener = new ShowListener(this, 1);
                // The show listener is added while holding the window's monitor.
                synchronized (window) {
                    window.showListeners.add(showListener);
                }
            }
        }
    }

}
