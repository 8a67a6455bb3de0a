/*
 * Builds a privacy-consent screen inside a FrameLayout: the constructor reads attributes and theme
 * colours, inflates the layout, styles the two buttons and registers with baseStateManager.
 * Setters fill the header (each item mirrored into a centred copy), the statement, checkboxes and
 * button texts. Each ResponsiveState from onBindResponsive or onResponsiveLayout is stored and
 * passed to applyResponsiveLayout, which temporarily rewrites the resource orientation, sets
 * margins by window mode and device type, recomputes the button bottom margin and restores the
 * orientation. The static firstStart flag ties onAttachedToWindow, which shows only the centred
 * copy, to startAnimation, which slides it up and ends in showMainContent.
 */
package com.torviria.widget.privacycompliance;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.provider.Settings;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ListenerCallbackDispatcher;
import androidx.core.view.ViewCompat;

import com.torviria.core.utils.TorviRiaDebugUtils;
import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VDisplayUtils;
import com.torviria.core.utils.VFontSizeLimitUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VNavigationBarUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VStringUtils;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.button.VButton;
import com.torviria.widget.listitem.ClickableSpanTextView;
import com.torviria.widget.dialog.VDialogCustomCheckBox;
import com.torviria.widget.scrollbar.VFastScrollView;
import com.vivo.privacycompliance.R;
import com.vivo.weather.WeatherRequestCallback;

import app.dialog.listener.CheckBoxClickListener2;
import app.dialog.listener.PolicyButtonClickListener;
import app.dialog.listener.PrivacyScrollRunnable;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.WeakHashMap;

import app.fragment.GridStateContainer;
import app.fragment.GridSystem;
import app.fragment.ResponsiveCallback;
import app.fragment.ResponsiveState;
import app.fragment.ResponsiveStateManager;

import ui.scroll.SpringEffectHelper;

public class VBasePrivacyComplianceView extends FrameLayout implements ResponsiveCallback {
    private static final String TAG = "vprivacycompliance_6.0.2.4";
    /**
     * Height in dp, not pixels. getLauncherTaskbarHeight converts it with dp2Px and returns it
     * only when the system setting cannot be read.
     */
    private static final int DEFAULT_FALLBACK_TASKBAR_HEIGHT = 52;
    /**
     * Static, so one value is shared by every instance in the process. While it is true,
     * onAttachedToWindow hides the main content and startAnimation plays. startAnimation then sets
     * it to mAlwaysStartAnimation, so it stays false after the first run unless always-animation
     * is on or onDetachedFromWindow resets it under mForceStartAnimation.
     */
    public static boolean firstStart = true;
    // 反射缓存：isActivityEmbedded 方法
    public static Method sIsActivityEmbeddedMethod;
    /**
     * Static and shared like firstStart. It becomes true when the start animation ends. From then
     * on, each gain of window focus sends a hover-enter accessibility event to the header.
     */
    public static boolean accessibilityOnFocus;
    /**
     * Recomputed from state.window on every applyResponsiveLayout call. It is later read when the
     * pad branch chooses between a fixed button width and grid padding.
     */
    public boolean mIsLeftRightSplit;
    public boolean mIsTopBottomSplit;
    public WeatherRequestCallback mContentHelper;
    /**
     * Kept so that startAnimation can ignore a second call while a run is in progress, and so that
     * onVisibilityChanged can end a run that is still playing.
     */
    public AnimatorSet mStartAnimator;
    /**
     * Used together with mSavedFontScale only when adapterTextSize is false. They hold the
     * resources and the font scale in force before applyResponsiveLayout forces the scale to 1, so
     * the scale can be put back afterwards.
     */
    public Resources mSavedResources;
    // 处理tablet分屏场景
    public boolean mIsPadSplit;
    public String appCustomContentDescription;
    public ResponsiveState responsiveState;
    /**
     * Bottom padding, in pixels, given to appCenter while the centred copy is shown. It comes from
     * the start_anim_bottom attribute, with a default of 40 dp.
     */
    public int startAnimBottom = 0;
    /**
     * The constructor binds this view to it as the callback. onConfigurationChanged forwards every
     * configuration change to it.
     */
    public final ResponsiveStateManager baseStateManager = new ResponsiveStateManager();
    public float mSavedFontScale = 1.0f;
    /**
     * When true, onConfigurationChanged re-reads the background, text and stroke colours from
     * resources so that they follow the new configuration.
     */
    public boolean nightModeEnabled = false;
    public boolean followSystemColor = true;
    /**
     * 默认机型显示密度
     */
    public float mDefaultDisplayDensity = 3f;
    /**
     * When false, applyResponsiveLayout leaves the top margins of scrollView and appContentLayout
     * as they are, while the other margins are still set.
     */
    public boolean autoLayout = true;
    /**
     * Rebuilt by every setCheckbox call. The boxes keep the order of that call's arguments.
     */
    public final ArrayList<VDialogCustomCheckBox> checkBoxList = new ArrayList<>();
    /**
     * If true, onDetachedFromWindow sets firstStart back to true, so the next attach of any
     * instance plays the start animation again.
     */
    public boolean mForceStartAnimation = false;
    public boolean mAlwaysStartAnimation = false;
    /**
     * Read only by updateButtonAreaBottomMargin. Together with mNotImmersion it decides whether
     * the navigation bar or taskbar height is added to or subtracted from the button area's bottom
     * margin.
     */
    public boolean mFollowEdgeToEdge = true;
    /**
     * -1 means that no custom margin is set. Any other value is used as the horizontal page margin
     * in place of the resource margins, and it makes isNotGridIndent return true.
     */
    public int mCustomPageMargin = -1;
    public boolean mNotImmersion = false;
    public final Context context;
    /**
     * Read once in the constructor. The ROM-version checks in applyResponsiveLayout use this
     * cached value, while other methods ask VRomVersionUtils again.
     */
    public final float mRomVersion;
    public boolean observerNavigationBar;  //是否适配导航栏底部高度  默认true
    public final boolean adapterTextSize; //是否适配字体大小  默认true
    /**
     * Resolved from the theme attribute vPrivacyCheckboxTextColor. When the theme does not set it,
     * a resource colour picked by isDomesticStyle is used. setCheckbox applies it to every box it
     * creates.
     */
    public final int checkboxTextColor;

    public final RelativeLayout rootLayout;
    public final RelativeLayout contentLayout;

    public final ScrollView scrollView;
    public final LinearLayout appContentLayout;

    /**
     * Each header view has a *Center twin inside appCenter, the centred copy shown before the
     * start animation. The setters update both twins so that the copy and the final header match.
     */
    public final ImageView appIcon;
    public final TextView appName;
    public final TextView appSlogan;

    public final ViewGroup operationArea;
    public final ViewGroup privacyContent; //隐私弹窗展示文字内容
    public final ClickableSpanTextView privacyStateText;

    public final LinearLayout checkboxArea;
    public final LinearLayout buttonArea;
    public final VButton negativeButton;  //拒绝按钮
    public final VButton positiveButton;  //同意按钮

    public final LinearLayout appCenter;
    public final ImageView appIconCenter;
    public final TextView appNameCenter;
    public final TextView appSloganCenter;

    public final LinearLayout privacyStateContent;

    public final LinearLayout accessibilityAppContent;
    /**
     * Acts as a horizontal guide: its start and end margins and its width set the bounds that
     * buttonArea aligns to through ALIGN_START and ALIGN_END when grid indent is off.
     */
    public final TextView emptyBarrier;
    public final ImageView appImg;
    public final ImageView appImgCenter;
    public final LinearLayout appCustomContent;
    public final LinearLayout appCustomContentCenter;

    public final View bottomSpaceNavigationBar; // 底部空隙 View

    /**
     * Read once in the constructor. The bottom-margin code combines it with a fresh reading,
     * taking the larger of the two, or treats a value of 0 or less as no bar in pad split with
     * gesture navigation.
     */
    public int navigationBarHeight;
    /**
     * The current density. Divided into mDefaultDisplayDensity, it rescales margins in the
     * left-right split layout. For example, a default of 3 and a current density of 2.5 scale 100
     * px up to 120 px.
     */
    public final float displayDensity;
    /**
     * The shorter real screen side in dp. For example, 1080×2400 px at density 3 gives 360. It
     * stays 0 when the display lookup in the constructor throws.
     */
    public int screenMinDp;
    public final int checkFrameColor;

    public VBasePrivacyComplianceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VBasePrivacyComplianceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
        this.context = context;
        boolean isDomesticStyle = VRomVersionUtils.isDomesticStyle(context);
        TorviRiaDebugUtils.setTorviRiaDebugUtils(this, "6.0.2.4");

        // Must run before any layout work, because the left-right split branch divides by
        // displayDensity and multiplies by this value.
        mDefaultDisplayDensity = getDefaultDisplayDensity();

        // 缓存 ROM 版本号
        mRomVersion = VRomVersionUtils.getMergedRomVersion(context);

        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.privacy_compliance_view);
        // A pixel dimension with a default of 40 dp. It is later applied as the bottom padding of
        // appCenter.
        startAnimBottom = attributes.getDimensionPixelSize(R.styleable.privacy_compliance_view_start_anim_bottom, VPixelUtils.dp2Px(40f));
        observerNavigationBar = attributes.getBoolean(R.styleable.privacy_compliance_view_is_observer_navigationBar, true);
        attributes.getBoolean(R.styleable.privacy_compliance_view_is_observer_taskBar, false);
        adapterTextSize = attributes.getBoolean(R.styleable.privacy_compliance_view_is_adapter_text_size, true);
        attributes.getBoolean(R.styleable.privacy_compliance_view_is_layout_no_limits, false);
        attributes.recycle();

        int globalStyleId = com.vivo.privacycompliance.R.style.VPrivacyComplianceViewDomestic;
        if (VReflectionUtils.isOverSeas()) {
            globalStyleId = com.vivo.privacycompliance.R.style.VPrivacyComplianceViewOverseas;
        }
        // 从全局主题中获取checkbox的字体颜色
        ContextThemeWrapper wrapper = new ContextThemeWrapper(context, globalStyleId);
        // The same overseas or domestic style that is used for inflation. It lets the checkbox
        // text colour come from the global theme rather than from the view's own attrs.
        TypedArray typedArrayPrivacy = wrapper.obtainStyledAttributes(attrs, R.styleable.VPrivacyComplianceView);
        int customColor = getResources().getColor(isDomesticStyle ? R.color.origin_privacy_view_checkbox_hint_color_rom16_0 : R.color.origin_privacy_view_checkbox_hint_color_rom13_5);
        checkboxTextColor = typedArrayPrivacy.getColor(R.styleable.VPrivacyComplianceView_vPrivacyCheckboxTextColor, customColor);
        typedArrayPrivacy.recycle();

        VLogUtils.d(TAG, "init");
        int styleId = com.vivo.privacycompliance.R.style.VPrivacyComplianceViewDomestic;
        if (VReflectionUtils.isOverSeas()) {
            styleId = com.vivo.privacycompliance.R.style.VPrivacyComplianceViewOverseas;
        }
        wrapper = new ContextThemeWrapper(context, styleId);
        // Inflated without a parent, so the root's own layout params are ignored. addView then
        // gives it MATCH_PARENT in both directions.
        View root = LayoutInflater.from(wrapper).inflate(getPrivacyComplianceLayout(), null);
        addView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // All of the following ids must exist in the layout returned by
        // getPrivacyComplianceLayout, because the final fields are used without null checks.
        rootLayout = root.findViewById(R.id.privacy_compliance_root);
        contentLayout = root.findViewById(R.id.privacy_compliance_content);
        scrollView = root.findViewById(R.id.scrollerContent);
        appContentLayout = root.findViewById(R.id.appContent);
        appIcon = root.findViewById(R.id.appIcon);
        appName = root.findViewById(R.id.appName);
        appSlogan = root.findViewById(R.id.appSlogan);
        operationArea = root.findViewById(R.id.operationArea);
        privacyContent = root.findViewById(R.id.privacyContent);
        privacyStateText = root.findViewById(R.id.privacyState);

        checkboxArea = root.findViewById(R.id.checkboxArea);
        buttonArea = root.findViewById(R.id.buttonArea);
        negativeButton = root.findViewById(R.id.negativeButton);
        positiveButton = root.findViewById(R.id.positiveButton);

        appCenter = root.findViewById(R.id.appCenter);
        appIconCenter = root.findViewById(R.id.appIconCenter);
        appNameCenter = root.findViewById(R.id.appNameCenter);
        appSloganCenter = root.findViewById(R.id.appSloganCenter);

        privacyStateContent = root.findViewById(R.id.privacyStateContent);
        accessibilityAppContent = root.findViewById(R.id.accessibility_app_content);
        emptyBarrier = root.findViewById(R.id.empty_barrier);
        appImg = root.findViewById(R.id.appImag);
        appImgCenter = root.findViewById(R.id.appImagCenter);
        appCustomContent = root.findViewById(R.id.appCustomContent);
        appCustomContentCenter = root.findViewById(R.id.appCustomContentCenter);
        bottomSpaceNavigationBar = root.findViewById(R.id.bottom_space_navigationbar);
        // The positive button follows the system colour and corner rounding. The negative button
        // follows the system colour only on overseas builds and otherwise keeps its own stroke
        // colour.
        positiveButton.setFollowColor(followSystemColor);
        positiveButton.setFollowFillet(followSystemColor);
        negativeButton.setFollowFillet(followSystemColor);
        negativeButton.setFollowColor(VReflectionUtils.isOverSeas() ? followSystemColor : false);
        if (isDomesticStyle) {
            //修改字重
            VTextWeightUtils.setTextWeightCustom(appName, 70);
            // Custom weight values on the font's weight scale. The name uses the heaviest weight,
            // 70, and the slogan and statement use 60.
            VTextWeightUtils.setTextWeightCustom(appSlogan, 60);
            VTextWeightUtils.setTextWeightCustom(privacyStateText, 60);
            VTextWeightUtils.setTextWeightCustom(appNameCenter, 70);
            VTextWeightUtils.setTextWeightCustom(appSloganCenter, 60);
            int negativeButtonColor = getResources().getColor(R.color.origin_privacy_view_negative_button_color_rom13_5);
            negativeButton.setStrokeColor(negativeButtonColor);
            if (VReflectionUtils.isOverSeas()) {
                //海外系统展现浅色描边填充样式
                int mainColor = VThemeIconUtils.getThemeColor(context, "torviria.button.main_color", VThemeIconUtils.getThemeMainColor(context));
                // On overseas builds the negative button gets a fill of the theme's main button
                // colour at 10% alpha, text in the full colour, and a refresh so that both take
                // effect.
                negativeButton.setFillColor(VViewUtils.colorPlusAlpha(mainColor, 0.1f));
                negativeButton.setTextColor(mainColor);
                negativeButton.refreshColors();
            }
        }

        // A single listener type serves both buttons. The second argument tells them apart: 0 for
        // the negative button and 1 for the positive one.
        negativeButton.setOnClickListener(new PolicyButtonClickListener(this, 0));
        positiveButton.setOnClickListener(new PolicyButtonClickListener(this, 1));

        if (isDomesticStyle) {
            // Below ROM version 13 both buttons are outlined with a 1 dp stroke and 15 dp text of
            // weight 40. From version 13 on, phones cap the button text at 16 sp with weight 70,
            // and domestic builds use a 3 dp stroke.
            if (VRomVersionUtils.getMergedRomVersion(context) < 13.0f) {
                buttonArea.setMinimumWidth(VPixelUtils.dp2Px(40f));
                positiveButton.setStrokeColor(Color.parseColor("#456FFF"));
                positiveButton.setStrokeWidth(VPixelUtils.dp2Px(1f));
                positiveButton.getButtonTextView().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                VTextWeightUtils.setTextWeightCustom(positiveButton.getButtonTextView(), 40);

                negativeButton.setStrokeColor(Color.parseColor("#456FFF"));
                negativeButton.setStrokeWidth(VPixelUtils.dp2Px(1f));
                negativeButton.getButtonTextView().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                VTextWeightUtils.setTextWeightCustom(negativeButton.getButtonTextView(), 40);
            } else {
                if (!VDeviceUtils.isPad()) {
                    negativeButton.setFontSizeLimit(TypedValue.COMPLEX_UNIT_SP, 16);
                    positiveButton.setFontSizeLimit(TypedValue.COMPLEX_UNIT_SP, 16);

                    VTextWeightUtils.setTextWeightCustom(positiveButton.getButtonTextView(), 70);
                    VTextWeightUtils.setTextWeightCustom(negativeButton.getButtonTextView(), 70);
                }

                if (!VReflectionUtils.isOverSeas()) {
                    positiveButton.setStrokeWidth(VPixelUtils.dp2Px(3f));
                    negativeButton.setStrokeWidth(VPixelUtils.dp2Px(3f));
                    // At font level 7, font padding is turned back on for the name and slogan
                    // views, for the header and its centred copy alike.
                    if (VFontSizeLimitUtils.getCurFontLevel(context) == 7) {
                        appName.setIncludeFontPadding(true);
                        appNameCenter.setIncludeFontPadding(true);
                        appSlogan.setIncludeFontPadding(true);
                        appSloganCenter.setIncludeFontPadding(true);
                    }
                }
            }

        }
        // Adds the spring overscroll effect to the scroll view. Overscroll is then allowed only
        // when the content is taller than the view.
        SpringEffectHelper.setSpringEffectInternal(context, true, scrollView);
        scrollView.setOverScrollMode(OVER_SCROLL_IF_CONTENT_SCROLLS);
        if (scrollView instanceof VFastScrollView) {
            ((VFastScrollView) scrollView).setScrollBarEnabled(true);
            ((VFastScrollView) scrollView).post(new PrivacyScrollRunnable(this, 0));
        }

        // Read once here, before the insets listener is attached. Later bottom-margin calculations
        // also query the height again.
        navigationBarHeight = VNavigationBarUtils.getNavigationBarHeightV2(context);
        ListenerCallbackDispatcher applyWindowInsetsListener = new ListenerCallbackDispatcher(this, 10);
        ViewCompat.setOnApplyWindowInsetsListener(this, applyWindowInsetsListener);

        // The density is taken before the try block so that it is set even if the display lookup
        // fails. Any exception in the lookup is logged, and screenMinDp keeps its default of 0.
        displayDensity = getResources().getDisplayMetrics().density;
        try {
            Display displayThemeColor = getResponsiveSubject().getWindowManager().getDefaultDisplay();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            displayThemeColor.getRealMetrics(displayMetrics);
            screenMinDp = (int) (Math.min(displayMetrics.heightPixels, displayMetrics.widthPixels) / displayDensity);
        } catch (Exception e) {
            VLogUtils.e(TAG, "get DisplayMetrics error:", e);
        }

        //响应式接口
        baseStateManager.bindCallback(this);
        // Called after every final view field has been assigned, because a callback from the
        // manager leads into applyResponsiveLayout, which uses them.
        VReflectionUtils.setNightMode(appIcon, 0);
        VReflectionUtils.setNightMode(appIconCenter, 0);

        int uiVisibility;
        Activity activity = VViewUtils.getActivityFromContext(context);
        if (activity == null) {
            uiVisibility = getRootView().getWindowSystemUiVisibility();
        } else {
            uiVisibility = activity.getWindow().getDecorView().getSystemUiVisibility();
        }

        if (VStringUtils.hasFlag(uiVisibility, View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)) {
            VStringUtils.hasFlag(uiVisibility, View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        checkFrameColor = getResources().getColor(R.color.origin_privacy_view_checkbox_frame_color_os_6_0);
        // 初始化时根据 ROM 版本号设置默认的 gridIndent 状态
        if (VRomVersionUtils.isDomesticStyle16(context)) {
            // Placed last because setGridIndent reads contentLayout, buttonArea and appCenter. The
            // grid indent is enabled by default only on domestic style 16.
            setGridIndent(true);
        } else {
            setGridIndent(false);
        }
    }

    /**
     * Overridden to return the inflated root layout rather than the top of the view hierarchy. The
     * constructor relies on this when no Activity is found.
     */
    @Override
    public RelativeLayout getRootView() {
        return rootLayout;
    }

    /**
     * Each overload sets both the top header icon and its centred copy, so the start animation
     * moves an identical icon.
     */
    public void setAppIcon(int iconId) {
        appIcon.setImageResource(iconId);
        appIconCenter.setImageResource(iconId);
    }

    public void setAppIcon(Bitmap iconBitmap) {
        appIcon.setImageBitmap(iconBitmap);
        appIconCenter.setImageBitmap(iconBitmap);
    }

    public void setAppIcon(Drawable iconDrawable) {
        appIcon.setImageDrawable(iconDrawable);
        appIconCenter.setImageDrawable(iconDrawable);
    }

    /**
     * Inflates the resource twice, because one view instance can have only one parent. The View
     * overload below adds to appCustomContent only, and setAppCustomContentCenterView covers the
     * centred container.
     */
    public void setAppCustomContentView(int appCustomContentView) {
        setAppCustomContentVisibility(true);
        appCustomContent.addView(LayoutInflater.from(context).inflate(appCustomContentView, null));
        appCustomContentCenter.addView(LayoutInflater.from(context).inflate(appCustomContentView, null));
    }

    public void setAppCustomContentView(View appCustomContentView) {
        setAppCustomContentVisibility(true);
        appCustomContent.addView(appCustomContentView);
    }

    public void setAppCustomContentCenterView(View customView) {
        setAppCustomContentVisibility(true);
        appCustomContentCenter.addView(customView);
    }

    /**
     * Reflectively asks the window manager service for the initial density of display 0, in dpi,
     * and divides it by 160. For example, 480 dpi gives 3.0 and 440 dpi gives 2.75. On any
     * exception, or a result of 0, it returns the current field value.
     */
    private float getDefaultDisplayDensity() {
        float defaultDisplayDensity = mDefaultDisplayDensity;
        try {
            @SuppressLint("PrivateApi") Class<?> windowServiceClass = Class.forName("android.view.WindowManagerGlobal");
            Method getWindowManagerService = windowServiceClass.getMethod("getWindowManagerService");
            getWindowManagerService.setAccessible(true);

            // 获取 WindowManagerService 对象
            Object windowManagerService = getWindowManagerService.invoke(windowServiceClass);
            Method getInitialDisplay = windowManagerService.getClass().getMethod("getInitialDisplayDensity", int.class);
            getInitialDisplay.setAccessible(true);
            // 通过InitialDisplayDensity获取手机density
            // 0 代表主屏幕
            int density = (int) getInitialDisplay.invoke(windowManagerService, 0);
            if (density != 0) {
                defaultDisplayDensity = density / 160f;
            }
        } catch (Exception exception) {
            VLogUtils.e(TAG, "getDefaultDisplayDensity," + exception);
        }
        return defaultDisplayDensity;
    }

    /**
     * Subclasses may return another layout, but it must contain every id looked up in the
     * constructor.
     */
    public int getPrivacyComplianceLayout() {
        return R.layout.torviria_layout_privacycompliance_rom14;
    }

    /**
     * The final visible state, reached at the end of the animation or directly when no animation
     * is pending. The hover-enter event steers accessibility focus to the custom content if it is
     * visible, otherwise to the app content. The alpha resets undo the zero alphas set in
     * onAttachedToWindow.
     */
    public final void showMainContent() {
        //最终显示
        appContentLayout.setVisibility(VISIBLE);
        appCenter.setVisibility(GONE);
        if (appCustomContent.getVisibility() == VISIBLE) {
            appCustomContent.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER);
            if (!VStringUtils.isEmpty(appCustomContentDescription)) {
                appCustomContent.setContentDescription(appCustomContentDescription);
            }
        } else {
            accessibilityAppContent.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER);
        }
        // Compared with 1 first so that views that are already opaque are not touched.
        if (privacyContent.getAlpha() != 1) {
            privacyContent.setAlpha(1);
        }
        if (buttonArea.getAlpha() != 1) {
            buttonArea.setAlpha(1);
        }
        if (operationArea.getAlpha() != 1) {
            operationArea.setAlpha(1);
        }
    }

    /**
     * 响应式布局：按窗口宽度计算栅格边距
     */
    public final int computeGridMargin(int windowWidth, GridSystem gridSystem) {
        // Chooses the column count and layout type from the window width, then derives a side
        // margin. Above 480 dp and up to 920 dp it returns 30 dp plus one column plus one gutter.
        // Above 920 dp it returns 30 dp plus two columns plus two gutters. At 480 dp or less it
        // returns the grid's effective margin in dp. The gridSystem passed in is mutated.
        Context context = this.context;
        int baseMargin = VPixelUtils.dp2Px(context, 30);
        if (windowWidth <= VResUtils.dp2Px(200)) {
            gridSystem.columnCount = 2;
            gridSystem.layoutType = 1;
        } else if (windowWidth <= VResUtils.dp2Px(480)) {
            gridSystem.columnCount = 4;
            gridSystem.layoutType = 2;
        } else if (windowWidth <= VResUtils.dp2Px(920)) {
            gridSystem.columnCount = 8;
            gridSystem.layoutType = 4;
        } else {
            gridSystem.columnCount = 12;
            gridSystem.layoutType = 8;
        }

        // The column width depends on the columnCount just set above, so this call must come after
        // the width bands.
        int gridColumnWidth = gridSystem.calculateResponsiveGridWidth(windowWidth);//当前动态缩放的列宽
        int gap = VPixelUtils.dp2Px(context, gridSystem.gutter);

        if (gridSystem.layoutType == 4) {
            return baseMargin + gridColumnWidth + gap;
        }
        if (gridSystem.layoutType == 8) {
            return 2 * gap + (2 * gridColumnWidth + baseMargin);
        }
        // Layout types 1 and 2, for windows of 480 dp or less, take the grid's own margin,
        // converted from dp.
        return VPixelUtils.dp2Px(context, gridSystem.getEffectiveMargin());
    }

    /**
     * Reads the platform dimen status_bar_height. It returns 0 when context is null or the dimen
     * is missing, which makes later top margins drop the status-bar offset.
     */
    public final int getStatusBarHeight() {   //获取系统状态栏高度
        int statusBarHeight = 0;
        Context context = this.context;
        if (context == null) {
            return 0;
        } else {
            // 从系统资源获取高度
            Resources res = context.getResources();
            // getIdentifier returns 0 when no such resource exists, hence the > 0 check.
            int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = res.getDimensionPixelSize(resourceId);
            }
        }
        return statusBarHeight;
    }

    /**
     * 任务栏高度：从系统设置读取，失败时使用默认值
     */
    public final int getLauncherTaskbarHeight(Context context) {
        // Reads the system setting pref_task_bar_height and returns it as stored, without any unit
        // conversion. Settings.System.getInt throws when the key is missing, and the catch then
        // returns 52 dp converted to pixels.
        int fallbackHeight = VResUtils.dp2Px(DEFAULT_FALLBACK_TASKBAR_HEIGHT);
        try {
            int launcherTaskbarHeight = Settings.System.getInt(context.getContentResolver(), "pref_task_bar_height");
            VLogUtils.d(TAG, "getLauncherTaskbarHeight: read from system settings = " + launcherTaskbarHeight);
            return launcherTaskbarHeight;
        } catch (Exception e) {
            VLogUtils.d(TAG, "getLauncherTaskbarHeight: failed to read system setting, use fallback = " + fallbackHeight, e);
            return fallbackHeight;
        }
    }

    /**
     * Horizontal content margin in pixels. Window mode 256 uses the plain content margin. Device
     * types 1 and 4 use the landscape margin when reserved2 is 2, the platform's landscape value.
     * Device 8 uses the grid path on overseas builds or from ROM 5.0 on, and other device types
     * get 0.
     */
    public final int getHorizontalMargin(ResponsiveState state) {
        int width;
        int flowMode = state.window;
        Context context = this.context;
        if (flowMode == 256) {
            width = context.getResources().getDimensionPixelSize(R.dimen.origin_privacy_view_content_margin);
        } else {
            int deviceType = state.device;
            if (deviceType == 1 || deviceType == 4) {
                if (state.reserved2 == 2) {
                    width = context.getResources().getDimensionPixelSize(R.dimen.origin_privacy_view_content_margin_landscape);
                } else {
                    width = context.getResources().getDimensionPixelSize(R.dimen.origin_privacy_view_content_margin);
                }
            } else if (deviceType == 8) {
                // The grid path writes a margin of 22 dp (overseas) or 20 dp into the shared
                // gridSystem, into cardMargin or margin depending on cardStyle. The result is that
                // margin in pixels plus one grid item width, so the gridSystem stays changed after
                // the call.
                if (VRomVersionUtils.isOverSeas() || !VRomVersionUtils.isRomLessThanOS5_0(VRomVersionUtils.getMergedRomVersion(context))) {
                    GridSystem gridSystem = state.gridSystem;
                    int margin;
                    if (VRomVersionUtils.isOverSeas()) {
                        margin = 22;
                    } else {
                        margin = 20;
                    }
                    if (gridSystem.cardStyle) {
                        gridSystem.cardMargin = margin;
                    } else {
                        gridSystem.margin = margin;
                    }
                    width = VPixelUtils.dp2Px(context, gridSystem.getEffectiveMargin());
                    width += gridSystem.calculateGridItemWidth(gridSystem.windowWidth);
                } else if (state.reserved2 == 2) {
                    width = context.getResources().getDimensionPixelSize(R.dimen.origin_privacy_view_buttonView_bottommargin_pad_landscape);
                } else {
                    width = context.getResources().getDimensionPixelSize(R.dimen.origin_privacy_view_content_margin_start_end_pad_landscape_one_third_rom13_5);
                }
            } else {
                width = 0;
            }
        }
        return width;
    }

    /**
     * Only domestic-style systems are laid out here; on other systems the method returns before
     * changing anything, including the orientation.
     */
    public final void applyResponsiveLayout(ResponsiveState state) {
        Context context = this.context;
        if (!VRomVersionUtils.isDomesticStyle(context)) {
            return;
        }
        // 旋转前横竖屏布局，给内部做缓存
        int oldOrientation = getResources().getConfiguration().orientation;

        // Reset on every call, so pad split is detected afresh for each state. It can become true
        // only for device type 2.
        mIsPadSplit = false;
        if (state.device == 2) {
            boolean inSplit = false;
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                try {
                    @SuppressLint("PrivateApi") Class<?> splitControllerClass = Class.forName("androidx.window.extensions.embedding.SplitController");
                    // From Tiramisu on, the split controller's isActivityEmbedded is looked up by
                    // reflection and called with the view's context. A null controller or any
                    // exception counts as not split.
                    Method getInstanceMethod = splitControllerClass.getDeclaredMethod("getInstance");
                    Object mSplitControllerInstance = getInstanceMethod.invoke(null);
                    if (mSplitControllerInstance == null) {
                        inSplit = false;
                    } else {
                        if (sIsActivityEmbeddedMethod == null) {
                            // The Method is cached in the static field and looked up only when the
                            // field is null. The same field is also used by the older-SDK branch.
                            sIsActivityEmbeddedMethod = mSplitControllerInstance.
                                    getClass().getDeclaredMethod("isActivityEmbedded", Activity.class);
                            sIsActivityEmbeddedMethod.setAccessible(true);
                        }
                        inSplit = (boolean) sIsActivityEmbeddedMethod.invoke(mSplitControllerInstance, getContext());
                    }
                } catch (Exception e) {
                    VLogUtils.d(TAG, "isSplitCompatException:" + e.getMessage());
                    inSplit = false;
                }
            } else {
                try {
                    if (sIsActivityEmbeddedMethod == null) {
                        @SuppressLint("PrivateApi") Class<?> clazz = Class.forName("android.app.Activity");
                        // Below Tiramisu, the Activity method canBeBreak is used instead and
                        // invoked on the view's context. On an exception, inSplit keeps its
                        // initial false.
                        sIsActivityEmbeddedMethod = clazz.getDeclaredMethod("canBeBreak");
                        sIsActivityEmbeddedMethod.setAccessible(true);
                    }
                    inSplit = (boolean) sIsActivityEmbeddedMethod.invoke(getContext());
                } catch (Exception e) {
                    VLogUtils.d(TAG, "method canBeBreak exception:" + e.getMessage());
                }
            }
            mIsPadSplit = inSplit;
        }

        Configuration configuration = null;
        float scaleFactor = 1f;
        // Window mode 256 scales several margins by 0.625 (for example, 48 px becomes 30 px) and
        // skips the orientation override, so resources resolve for the real orientation.
        if (state.window == 256) {
            scaleFactor = 0.625f;
        } else {
            // The orientation is rewritten so that orientation-specific dimens resolve for
            // state.reserved2. In pad split, reserved2 is first replaced by an orientation derived
            // from whether the configuration text mentions a 90° or 270° rotation.
            configuration = context.getResources().getConfiguration();
            // 横竖屏更新
            if (mIsPadSplit) {
                // 根据屏幕旋转方向确定横竖屏
                if (getResources().getConfiguration().toString().contains("ROTATION_90") || getResources().getConfiguration().toString().contains("ROTATION_270")) {
                    state.reserved2 = Configuration.ORIENTATION_LANDSCAPE;
                } else {
                    state.reserved2 = Configuration.ORIENTATION_PORTRAIT;
                }
            }
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d(TAG, "update orientation-original orientation:" + configuration.orientation + "update orientation:" + state.reserved2);
            }
            configuration.orientation = state.reserved2;             //将布局修改成需要的布局
            getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
        }

        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(TAG, "responsiveState.mWindowStatus=" + state.window + " config:" + context.getResources().getConfiguration() + " mIsPadSplit:" + mIsPadSplit);
        }

        // The default content margin for split windows. It is replaced by mCustomPageMargin when
        // one is set.
        int customMargin13_5 = context.getResources().getDimensionPixelSize(R.dimen.origin_privacy_view_content_margin_rom13_5);
        // Window values 128, 64 and 32 count as left-right split, and 8, 4 and 2 as top-bottom
        // split. Pad split overrides both flags in the branch below.
        mIsLeftRightSplit = state.window == 128
                || state.window == 64
                || state.window == 32;
        mIsTopBottomSplit = state.window == 8
                || state.window == 4
                || state.window == 2;

        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(TAG, "isLeftRightSplit=" + mIsLeftRightSplit + " isTopBottomSplit=" + mIsTopBottomSplit + ",notGridIndent=" + isNotGridIndent());
        }

        // Pad split is treated like a full window even when state.window reports a split.
        // Otherwise left-right split takes the last branch and top-bottom split the middle one.
        if (mIsPadSplit || !mIsLeftRightSplit) { // 非左右分屏
            if (mIsPadSplit || !mIsTopBottomSplit) {
                // Only window values 1, 16 and 256, or pad split, get this layout. Any other
                // non-split value leaves the main block untouched.
                if (state.window == 1
                        || state.window == 16
                        || state.window == 256
                        || mIsPadSplit) {
                    // Pads are skipped here because the pad block at the end of the method sets
                    // their content width and barrier instead.
                    if (state.device != 2) {
                        if (isNotGridIndent()) {
                            int gutter = getHorizontalMargin(state);
                            contentLayout.setPadding(gutter, 0, gutter, 0);
                        }

                        // 计算隐私内容区域边距
                        RelativeLayout.LayoutParams emptyBarrierLps = (RelativeLayout.LayoutParams) emptyBarrier.getLayoutParams();
                        // Without grid indent, a custom page margin replaces the resource margin
                        // on the barrier. With grid indent, the barrier margins are zeroed and the
                        // grid container supplies the indent.
                        int margin = getHorizontalMargin(state);
                        if (isNotGridIndent()) {
                            if (mCustomPageMargin != -1) {
                                margin = mCustomPageMargin;
                            }
                            emptyBarrierLps.setMarginStart(margin);
                            emptyBarrierLps.setMarginEnd(margin);
                        } else {
                            emptyBarrierLps.setMarginStart(0);
                            emptyBarrierLps.setMarginEnd(0);
                        }
                        emptyBarrierLps.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        emptyBarrier.setLayoutParams(emptyBarrierLps);
                    }
                    // Top layout: the scroll view starts below the status bar. On a pad, a scroll
                    // top dimen scaled by scaleFactor is added. For example, with an 80 px status
                    // bar, a 48 px dimen and a factor of 1, the top margin is 128.
                    if (autoLayout) {
                        // 设置顶部间距与滚动距离保持默认值
                        int topSpace = R.dimen.origin_privacy_view_content_topMargin_rom13_5;
                        if (VReflectionUtils.isOverSeas()) {
                            topSpace = R.dimen.origin_privacy_view_content_topMargin_with_operation_area_vos7_0;
                        }
                        int tablet = getStatusBarHeight();

                        // This reads the stored responsiveState rather than the state argument.
                        // Both refer to the same object when the call comes from the two
                        // responsive callbacks.
                        if (responsiveState.device == 2) {
                            tablet += (int) (context.getResources().getDimensionPixelSize(R.dimen.origin_privacy_view_scroll_content_topMargin_rom13_5) * scaleFactor);
                        }
                        RelativeLayout.LayoutParams scrollViewLps = (RelativeLayout.LayoutParams) scrollView.getLayoutParams();
                        scrollViewLps.topMargin = tablet;
                        scrollView.setLayoutParams(scrollViewLps);

                        // The icon is placed at a target distance from the top, minus the scroll
                        // view's own top margin. For example, a 300 px target and a 128 px scroll
                        // top give appContent a 172 px top margin.
                        if (tablet != 0) {
                            RelativeLayout.LayoutParams appContentLayoutLps = (RelativeLayout.LayoutParams) appContentLayout.getLayoutParams();
                            int currentDevice = responsiveState.device;
                            if ((currentDevice == 1 || currentDevice == 4) && state.reserved2 == Configuration.ORIENTATION_LANDSCAPE) {
                                // In phone or foldable landscape, the target comes from a
                                // landscape dimen, clamped at 0 after subtracting the scroll top.
                                // For example, 200 − 260 becomes 0.
                                int verticalCenter = Math.max(0, context.getResources().getDimensionPixelSize(VReflectionUtils.isOverSeas() ? R.dimen.origin_privacy_view_top_margin_phone_landscape_oversea : R.dimen.origin_privacy_view_top_margin_phone_landscape_domestic) - tablet);
                                // For ROM versions above 4 and up to 6, the margin is recomputed
                                // as the version-specific dimen minus the value just found, again
                                // clamped at 0.
                                if (VRomVersionUtils.isGreaterThanVosX_0(context, 4f) && !VRomVersionUtils.isGreaterThanVosX_0(context, 6f)) {
                                    verticalCenter = Math.max(0, context.getResources().getDimensionPixelSize(R.dimen.origin_privacy_view_top_margin_phone_landscape_vos5) - verticalCenter);
                                }
                                appContentLayoutLps.topMargin = verticalCenter;
                            } else {
                                int iconTopMargin;
                                if (currentDevice == 2) {
                                    if (state.reserved2 == Configuration.ORIENTATION_PORTRAIT) {
                                        iconTopMargin = context.getResources().getDimensionPixelSize(R.dimen.origin_privacy_view_content_topMargin_pad_portrait_rom13_5);
                                    } else {
                                        iconTopMargin = context.getResources().getDimensionPixelSize(R.dimen.origin_privacy_view_content_topMargin_pad_landscape_rom13_5);
                                    }
                                } else {
                                    iconTopMargin = context.getResources().getDimensionPixelSize(topSpace);
                                }
                                // No clamp on this path: if the scroll top exceeds the target
                                // dimen, the top margin becomes negative and the icon moves up
                                // into the scroll view's margin.
                                iconTopMargin -= tablet;
                                appContentLayoutLps.topMargin = iconTopMargin;
                            }
                            appContentLayout.setLayoutParams(appContentLayoutLps);
                        }
                    }
                    // These margins are set whether or not autoLayout is on, and each one is
                    // scaled by scaleFactor, so window mode 256 gets 62.5% of the resource value.
                    RelativeLayout.LayoutParams operationAreaLps = (RelativeLayout.LayoutParams) operationArea.getLayoutParams();
                    operationAreaLps.topMargin = (int) (VResUtils.getDimensionPixelSize(context, VReflectionUtils.isOverSeas() ? R.dimen.origin_privacy_view_operation_topMargin_vos7_0 : R.dimen.origin_privacy_view_operation_topMargin_rom13_5) * scaleFactor);
                    operationArea.setLayoutParams(operationAreaLps);

                    LinearLayout.LayoutParams appNameLps = (LinearLayout.LayoutParams) appName.getLayoutParams();
                    appNameLps.topMargin = (int) (VResUtils.getDimensionPixelSize(context, VReflectionUtils.isOverSeas() ? R.dimen.origin_privacy_view_appName_topMargin_vos7_0 : R.dimen.origin_privacy_view_appName_topMargin_rom13_5) * scaleFactor);
                    appName.setLayoutParams(appNameLps);
                    // The centred copy shares the same LayoutParams object as appName, so the two
                    // name views stay vertically aligned.
                    appNameCenter.setLayoutParams(appNameLps);

                    RelativeLayout.LayoutParams scrollViewLps = (RelativeLayout.LayoutParams) scrollView.getLayoutParams();
                    scrollViewLps.bottomMargin = (int) (VResUtils.getDimensionPixelSize(context, VReflectionUtils.isOverSeas() ? R.dimen.origin_privacy_view_button_topMargin_vos7_0 : R.dimen.origin_privacy_view_button_topMargin_rom13_5) * scaleFactor);
                    scrollView.setLayoutParams(scrollViewLps);

                    //重新设置 buttonArea 的 margin 值，以支持自适应偏移
                    RelativeLayout.LayoutParams buttonAreaLps = (RelativeLayout.LayoutParams) buttonArea.getLayoutParams();
                    buttonAreaLps.bottomMargin = (int) (VResUtils.getDimensionPixelSize(context, VReflectionUtils.isOverSeas() ? R.dimen.origin_privacy_view_button_bottomMargin_vos7_0 : R.dimen.origin_privacy_view_button_bottomMargin_rom13_5) * scaleFactor);
                    // Without grid indent, the button area spans the barrier's width. Domestic
                    // builds below ROM 15 add extra start and end margins, and the horizontal
                    // padding is cleared so that the barrier alone sets the bounds.
                    if (isNotGridIndent()) {
                        int startAndEndMargin = context.getResources().getDimensionPixelSize(R.dimen.origin_privacy_view_button_start_end_margin_rom13_5);
                        buttonAreaLps.addRule(RelativeLayout.ALIGN_START, R.id.empty_barrier);
                        buttonAreaLps.addRule(RelativeLayout.ALIGN_END, R.id.empty_barrier);
                        if (!VReflectionUtils.isOverSeas() && mRomVersion < 15f) {
                            buttonAreaLps.setMarginStart(startAndEndMargin);
                            buttonAreaLps.setMarginEnd(startAndEndMargin);
                        }
                        buttonArea.setPadding(0, buttonArea.getPaddingTop(), 0, buttonArea.getPaddingBottom());
                    } else {
                        buttonAreaLps.removeRule(RelativeLayout.ALIGN_START);
                        buttonAreaLps.removeRule(RelativeLayout.ALIGN_END);
                        buttonAreaLps.setMarginStart(0);
                        buttonAreaLps.setMarginEnd(0);
                    }
                    buttonArea.setLayoutParams(buttonAreaLps);

                    // Pads get a taller button area and taller buttons. On other devices the
                    // button minimum height depends on overseas versus domestic.
                    if (state.device == 2) {
                        buttonArea.setMinimumHeight(context.getResources().getDimensionPixelSize(R.dimen.origin_privacy_view_button_minHeight_pad_rom13_5));
                    }

                    int minHeightResId = (state.device == 2) ? R.dimen.origin_privacy_view_button_minHeight_pad_rom13_5 :
                            VReflectionUtils.isOverSeas() ? R.dimen.origin_privacy_view_button_minHeight_vos7_0 : R.dimen.origin_privacy_view_button_minHeight_rom13_5;
                    positiveButton.setMinHeight(VResUtils.getDimensionPixelSize(context, minHeightResId));

                    minHeightResId = (state.device == 2) ? R.dimen.origin_privacy_view_button_minHeight_pad_rom13_5 :
                            VReflectionUtils.isOverSeas() ? R.dimen.origin_privacy_view_button_minHeight_vos7_0 : R.dimen.origin_privacy_view_button_minHeight_rom13_5;
                    negativeButton.setMinHeight(VResUtils.getDimensionPixelSize(context, minHeightResId));
                    // The gap between the two buttons is set as the negative button's right
                    // margin, so it follows the layout order in the button area.
                    LinearLayout.LayoutParams negativeButtonLps = (LinearLayout.LayoutParams) negativeButton.getLayoutParams();
                    negativeButtonLps.rightMargin = VResUtils.getDimensionPixelSize(context, VReflectionUtils.isOverSeas() ? R.dimen.origin_privacy_view_button_space_vos7_0 : R.dimen.origin_privacy_view_button_space_rom13_5);
                    negativeButton.setLayoutParams(negativeButtonLps);

                    // When text-size adaptation is off, fontScale is forced to 1 so that sp-based
                    // dimens come back unscaled. For example, at fontScale 1.3 and density 3, a 16
                    // sp size reads as 48 px rather than about 62. The scale is restored right
                    // after the sizes are set.
                    if (!adapterTextSize) {
                        //不适配字体大小时，临时将 fontScale 置为 1
                        configuration = context.getResources().getConfiguration();
                        mSavedResources = getResources();
                        mSavedFontScale = configuration.fontScale;
                        if (configuration.fontScale != 1.0f) {
                            configuration.fontScale = 1.0f;
                            mSavedResources.updateConfiguration(configuration, mSavedResources.getDisplayMetrics());
                        }
                    }

                    //设置名称、slogan 字号
                    appName.setTextSize(TypedValue.COMPLEX_UNIT_PX, adapterTextSize ? getResources().getDimension(com.bumptech.glide.FloatAccessorUtils.getAppNameTextSizeResId(context)) : mSavedResources.getDimension(com.bumptech.glide.FloatAccessorUtils.getAppNameTextSizeResId(context)));
                    // Each ternary uses mSavedResources only when adapterTextSize is false, and in
                    // that case the block above has just assigned it.
                    appNameCenter.setTextSize(TypedValue.COMPLEX_UNIT_PX, adapterTextSize ? getResources().getDimension(com.bumptech.glide.FloatAccessorUtils.getAppNameTextSizeResId(context)) : mSavedResources.getDimension(com.bumptech.glide.FloatAccessorUtils.getAppNameTextSizeResId(context)));
                    appSlogan.setTextSize(TypedValue.COMPLEX_UNIT_PX, adapterTextSize ? getResources().getDimension(R.dimen.origin_privacy_view_appSlogan_text_size_rom13_5) : mSavedResources.getDimension(R.dimen.origin_privacy_view_appSlogan_text_size_rom13_5));
                    appSloganCenter.setTextSize(TypedValue.COMPLEX_UNIT_PX, adapterTextSize ? getResources().getDimension(R.dimen.origin_privacy_view_appSlogan_text_size_rom13_5) : mSavedResources.getDimension(R.dimen.origin_privacy_view_appSlogan_text_size_rom13_5));
                    if (!adapterTextSize) {
                        configuration = context.getResources().getConfiguration();
                        mSavedResources = getResources();
                        //恢复原来的 fontScale
                        if (configuration.fontScale == 1.0f) {
                            // The saved scale is put back only if the configuration still reads 1,
                            // so nothing is overwritten when the scale was 1 from the start.
                            configuration.fontScale = mSavedFontScale;
                            mSavedResources.updateConfiguration(configuration, mSavedResources.getDisplayMetrics());
                        }
                    }
                }
            } else {    // 上下分屏：重新设置布局参数
                // Top-bottom split: the content padding is the split margin or the custom margin,
                // applied only without grid indent.
                if (isNotGridIndent()) {
                    int contentMargin = customMargin13_5;
                    if (mCustomPageMargin != -1) {
                        contentMargin = mCustomPageMargin;
                    }
                    contentLayout.setPadding(contentMargin, 0, contentMargin, 0);
                }
                if (autoLayout) {
                    RelativeLayout.LayoutParams scrollViewLps = (RelativeLayout.LayoutParams) scrollView.getLayoutParams();
                    //根据停靠位置重新设置topMargin
                    int whichDockedSide = VDisplayUtils.getCurrentDockedSide(context);
                    // The docked-side values 2 and 4 are handled as the top and bottom halves.
                    // Only the top half adds the status bar height, and any other value keeps the
                    // previous top margin.
                    boolean isPortraitSplit = state.device == 2;
                    if (whichDockedSide == 2) {
                        if (isPortraitSplit) {
                            scrollViewLps.topMargin = context.getResources().getDimensionPixelSize(R.dimen.origin_privacy_view_content_topMargin_pad_split_portrait_pad_top_rom13_5) + getStatusBarHeight();
                        } else {
                            scrollViewLps.topMargin = context.getResources().getDimensionPixelSize(R.dimen.origin_privacy_view_content_topMargin_pad_split_portrait_phone_top_rom13_5) + getStatusBarHeight();
                        }
                    } else if (whichDockedSide == 4) {
                        if (isPortraitSplit) {
                            scrollViewLps.topMargin = context.getResources().getDimensionPixelSize(R.dimen.origin_privacy_view_content_topMargin_pad_split_portrait_pad_top_rom13_5);
                        } else {
                            scrollViewLps.topMargin = context.getResources().getDimensionPixelSize(R.dimen.origin_privacy_view_content_topMargin_pad_split_portrait_phone_top_rom13_5);
                        }
                    }
                    scrollView.setLayoutParams(scrollViewLps);
                    RelativeLayout.LayoutParams appContentLayoutLps = (RelativeLayout.LayoutParams) appContentLayout.getLayoutParams();
                    appContentLayoutLps.topMargin = 0;
                    appContentLayout.setLayoutParams(appContentLayoutLps);
                }

                // A separate LayoutParams read after the autoLayout block, so that the bottom
                // margin is set even when autoLayout is off.
                RelativeLayout.LayoutParams scrollViewLps = (RelativeLayout.LayoutParams) scrollView.getLayoutParams();
                scrollViewLps.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.origin_privacy_view_scrollView_bottommargin_rom13_5);
                scrollView.setLayoutParams(scrollViewLps);

                RelativeLayout.LayoutParams operationAreaLps = (RelativeLayout.LayoutParams) operationArea.getLayoutParams();
                operationAreaLps.topMargin = context.getResources().getDimensionPixelSize(R.dimen.origin_privacy_view_operationArea_topmargin_rom13_5);
                operationArea.setLayoutParams(operationAreaLps);

                //重新设置 buttonArea 的 margin 值，以支持自适应偏移
                RelativeLayout.LayoutParams buttonAreaLps = (RelativeLayout.LayoutParams) buttonArea.getLayoutParams();
                // The bottom margin set here is overwritten later by updateButtonAreaBottomMargin,
                // unless the window is 256.
                buttonAreaLps.bottomMargin = context.getResources().getDimensionPixelSize(state.device == 2 ?
                        R.dimen.origin_privacy_view_buttonView_bottommargin_pad_portrait : R.dimen.origin_privacy_view_buttonView_bottommargin_rom13_5);
                // Pads get no start or end margin on the button area in this split.
                int startAndEndMargin = state.device == 2 ? 0 : context.getResources().getDimensionPixelSize(R.dimen.origin_privacy_view_button_start_end_margin_rom13_5);

                if (isNotGridIndent()) {
                    buttonAreaLps.setMarginStart(startAndEndMargin);
                    buttonAreaLps.setMarginEnd(startAndEndMargin);
                    if (mCustomPageMargin == -1) {
                        VPixelUtils.dp2Px(18f);
                    }
                    buttonArea.setPadding(0, buttonArea.getPaddingTop(), 0, buttonArea.getPaddingBottom());
                    buttonAreaLps.addRule(RelativeLayout.ALIGN_START, R.id.empty_barrier);
                    buttonAreaLps.addRule(RelativeLayout.ALIGN_END, R.id.empty_barrier);
                } else {
                    buttonAreaLps.removeRule(RelativeLayout.ALIGN_START);
                    buttonAreaLps.removeRule(RelativeLayout.ALIGN_END);
                    buttonAreaLps.setMarginStart(0);
                    buttonAreaLps.setMarginEnd(0);
                }
                buttonArea.setLayoutParams(buttonAreaLps);

                // Pads are excluded, since the pad block at the end of the method sizes the
                // barrier for them.
                if (emptyBarrier != null && state.device != 2) {
                    RelativeLayout.LayoutParams emptyBarrierLps = (RelativeLayout.LayoutParams) emptyBarrier.getLayoutParams();
                    if (isNotGridIndent()) {
                        int margin = customMargin13_5;
                        if (mCustomPageMargin != -1) {
                            margin = mCustomPageMargin;
                        }
                        emptyBarrierLps.setMarginStart(margin);
                        emptyBarrierLps.setMarginEnd(margin);
                    } else {
                        emptyBarrierLps.setMarginStart(0);
                        emptyBarrierLps.setMarginEnd(0);
                    }
                    emptyBarrierLps.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    emptyBarrier.setLayoutParams(emptyBarrierLps);
                }
            }
        } else { // 左右分屏
            // Left-right split: non-pad content uses the custom margin or 18 dp of padding when
            // grid indent is off.
            if (state.device != 2 && isNotGridIndent()) {
                int margin = mCustomPageMargin;
                if (margin == -1) {
                    margin = VPixelUtils.dp2Px(18f);
                }
                contentLayout.setPadding(margin, 0, margin, 0);
            }

            // Alignment to the barrier is removed first. It is added back only when there is
            // neither grid indent nor a custom margin; a custom margin becomes button padding
            // instead.
            RelativeLayout.LayoutParams buttonAreaLps = (RelativeLayout.LayoutParams) buttonArea.getLayoutParams();
            buttonAreaLps.removeRule(RelativeLayout.ALIGN_START);
            buttonAreaLps.removeRule(RelativeLayout.ALIGN_END);
            if (isNotGridIndent()) {
                buttonAreaLps.setMarginStart(0);
                buttonAreaLps.setMarginEnd(0);
                if (mCustomPageMargin != -1) {
                    buttonArea.setPadding(mCustomPageMargin, buttonArea.getPaddingTop(), mCustomPageMargin, buttonArea.getPaddingBottom());
                } else {
                    buttonArea.setPadding(0, buttonArea.getPaddingTop(), 0, buttonArea.getPaddingBottom());
                    buttonAreaLps.addRule(RelativeLayout.ALIGN_START, R.id.empty_barrier);
                    buttonAreaLps.addRule(RelativeLayout.ALIGN_END, R.id.empty_barrier);
                }
            }
            // Pads take the landscape bottom margin here, though updateButtonAreaBottomMargin
            // recomputes bottomMargin afterwards.
            if (state.device == 2) {
                int buttonAreaConfigurationDimenId = context.getResources().getDimensionPixelSize(R.dimen.origin_privacy_view_buttonView_bottommargin_pad_landscape);
                buttonAreaLps.bottomMargin = buttonAreaConfigurationDimenId;
            }
            buttonArea.setLayoutParams(buttonAreaLps);
            if (autoLayout) {
                int stateMaxLen = 0;
                int stateMinLen = 0;
                // Device 8: scroll top = status bar + scaled dimen, and the icon offset = content
                // dimen − that value. Both are multiplied by mDefaultDisplayDensity /
                // displayDensity. For example, 300 px at 3 / 2.5 becomes 360 px.
                if (state.device == 8) {
                    stateMinLen = context.getResources().getDimensionPixelSize(R.dimen.origin_privacy_view_scroll_content_unfoldable_split_topMargin_rom13_5);
                    stateMinLen = getStatusBarHeight() + (int) (stateMinLen * scaleFactor);
                    RelativeLayout.LayoutParams scrollViewLps = (RelativeLayout.LayoutParams) scrollView.getLayoutParams();
                    scrollViewLps.topMargin = (int) (stateMinLen * mDefaultDisplayDensity / displayDensity);
                    scrollView.setLayoutParams(scrollViewLps);

                    stateMinLen = context.getResources().getDimensionPixelSize(R.dimen.origin_privacy_view_content_unfoldable_split_topMargin_rom13_5) - stateMinLen;
                    RelativeLayout.LayoutParams appContentLayoutLps = (RelativeLayout.LayoutParams) appContentLayout.getLayoutParams();
                    appContentLayoutLps.topMargin = (int) (stateMinLen * mDefaultDisplayDensity / displayDensity);
                    appContentLayout.setLayoutParams(appContentLayoutLps);
                } else if (state.device == 1 || state.device == 4) {
                    RelativeLayout.LayoutParams scrollViewLps = (RelativeLayout.LayoutParams) scrollView.getLayoutParams();
                    scrollViewLps.topMargin = context.getResources().getDimensionPixelSize(R.dimen.origin_privacy_view_appContent_topmargin_phone_rom13_5);
                    scrollView.setLayoutParams(scrollViewLps);

                    RelativeLayout.LayoutParams appContentLayoutLps = (RelativeLayout.LayoutParams) appContentLayout.getLayoutParams();
                    appContentLayoutLps.topMargin = 0;
                    appContentLayout.setLayoutParams(appContentLayoutLps);
                }
                // Pads position the app content the same way, using the pad landscape dimen minus
                // the scroll top, rescaled by the density ratio.
                if (state.device == 2) {
                    stateMinLen = context.getResources().getDimensionPixelSize(R.dimen.origin_privacy_view_scroll_content_topMargin_rom13_5);
                    stateMinLen = getStatusBarHeight() + (int) (stateMinLen * scaleFactor);
                    stateMaxLen = context.getResources().getDimensionPixelSize(R.dimen.origin_privacy_view_content_topMargin_pad_landscape_rom13_5) - stateMinLen;
                    RelativeLayout.LayoutParams appContentLayoutLps = (RelativeLayout.LayoutParams) appContentLayout.getLayoutParams();
                    appContentLayoutLps.topMargin = (int) (stateMaxLen * mDefaultDisplayDensity / displayDensity);
                    appContentLayout.setLayoutParams(appContentLayoutLps);
                }
            }
            // The barrier width is the screen width minus twice 18 dp minus 16 dp, used as an
            // upper bound for phones.
            if (emptyBarrier != null) {
                RelativeLayout.LayoutParams emptyBarrierLps = (RelativeLayout.LayoutParams) emptyBarrier.getLayoutParams();
                int displayWidth = VDeviceUtils.getScreenWidth(context) - (VResUtils.dp2Px(18) * 2) - VResUtils.dp2Px(16);

                // The margin stays 0 unless grid indent is off and a custom page margin is set.
                int margin = 0;
                if (isNotGridIndent() && mCustomPageMargin != -1) {
                    margin = mCustomPageMargin;
                }
                if (state.device == 2) {
                    emptyBarrierLps.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    emptyBarrierLps.setMarginStart(0);
                    emptyBarrierLps.setMarginEnd(0);
                } else if (state.device == 8) {
                    emptyBarrierLps.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    emptyBarrierLps.setMarginStart(margin);
                    emptyBarrierLps.setMarginEnd(margin);
                } else {
                    // Phones cap the barrier at two 132 dp buttons plus a 16 dp gap. For example,
                    // at density 3 this is 840 px, against 1080 − 108 − 48 = 924 px, so the width
                    // is 840.
                    int buttonWidth = VPixelUtils.dp2Px(132f) * 2;
                    emptyBarrierLps.width = Math.min(buttonWidth + VPixelUtils.dp2Px(16f), displayWidth);
                    emptyBarrierLps.setMarginStart(margin);
                    emptyBarrierLps.setMarginEnd(margin);
                }
                emptyBarrier.setLayoutParams(emptyBarrierLps);
            }
        }
        // 更新底部按钮区域的 margin
        updateButtonAreaBottomMargin(state);

        // Pad adjustments follow every branch. Without grid indent and without a custom margin,
        // content and barrier take the fixed pad content width, centred horizontally; otherwise
        // they take MATCH_PARENT.
        if (state.device == 2) {
            int mCurrentMinWidth = context.getResources().getDimensionPixelSize(R.dimen.origin_privacy_view_content_width_pad_rom13_5);
            FrameLayout.LayoutParams contentLayoutLps = (FrameLayout.LayoutParams) contentLayout.getLayoutParams();

            if (!isNotGridIndent() || mCustomPageMargin != -1) {
                contentLayoutLps.width = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                contentLayoutLps.width = mCurrentMinWidth;
            }
            contentLayoutLps.gravity = Gravity.CENTER_HORIZONTAL;
            contentLayout.setLayoutParams(contentLayoutLps);

            if (isNotGridIndent()) {
                int margin = 0;
                if (mCustomPageMargin != -1) {
                    margin = mCustomPageMargin;
                }
                contentLayout.setPadding(margin, 0, margin, 0);
            }
            LinearLayout.LayoutParams negativeButtonParams = (LinearLayout.LayoutParams) negativeButton.getLayoutParams();
            negativeButtonParams.setMarginEnd(VResUtils.getDimensionPixelSize(context, R.dimen.origin_privacy_view_button_space_pad_rom13_5));
            negativeButton.setLayoutParams(negativeButtonParams);

            // A bitwise OR of two booleans. It is true when either split flag was set above.
            boolean z = mIsLeftRightSplit | mIsTopBottomSplit;  // 是否处于左右或上下分屏
            ViewGroup.LayoutParams buttonLps = buttonArea.getLayoutParams();
            boolean gridEnable = !isNotGridIndent();
            boolean notSplit = !(z);
            // Grid indent on a full window: the button width is the shorter screen side minus two
            // grid margins, floored at 0. For example, 1600 − 2×200 = 1200 px.
            if (gridEnable && notSplit) {
                DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
                int minScreenWidth = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
                int buttonWidth = minScreenWidth - computeGridMargin(minScreenWidth, responsiveState.gridSystem) * 2;
                buttonWidth = Math.max(0, buttonWidth);
                if (buttonLps.width != buttonWidth) {
                    buttonLps.width = buttonWidth;
                    buttonArea.setLayoutParams(buttonLps);
                }
            } else {
                if (buttonLps.width != ViewGroup.LayoutParams.MATCH_PARENT) {
                    buttonLps.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    buttonArea.setLayoutParams(buttonLps);
                }
                // In split mode with grid indent, the button area stays MATCH_PARENT and the grid
                // margin becomes its horizontal padding. The padding is changed only when it
                // differs.
                if (gridEnable) {
                    GridSystem gridSystem = responsiveState.gridSystem;
                    int buttonWidth = computeGridMargin(gridSystem.windowWidth, gridSystem);
                    int paddingStart = buttonArea.getPaddingLeft();
                    int paddingEnd = buttonArea.getPaddingRight();
                    if (paddingStart != buttonWidth || paddingEnd != buttonWidth) {
                        buttonArea.setPadding(buttonWidth, buttonArea.getPaddingTop(), buttonWidth, buttonArea.getPaddingBottom());
                    }
                }
            }

            // 横屏分屏 按钮区域在屏幕中心
            if (mIsPadSplit && state.reserved2 == Configuration.ORIENTATION_LANDSCAPE) {
                // Pad split in landscape centres the button area. The margins are cleared first
                // when there is no grid indent, so that centring is not offset.
                RelativeLayout.LayoutParams buttonAreaLps = (RelativeLayout.LayoutParams) buttonArea.getLayoutParams();
                if (isNotGridIndent()) {
                    buttonAreaLps.setMarginStart(0);
                    buttonAreaLps.setMarginEnd(0);
                }
                buttonAreaLps.addRule(RelativeLayout.CENTER_HORIZONTAL);
                buttonArea.setLayoutParams(buttonAreaLps);
            }

            if (emptyBarrier != null) {
                RelativeLayout.LayoutParams emptyBarrierParams = (RelativeLayout.LayoutParams) emptyBarrier.getLayoutParams();
                if (isNotGridIndent()) {
                    int startAndEndMargin = 0;
                    if (mCustomPageMargin != -1) {
                        startAndEndMargin = mCustomPageMargin;
                    }
                    emptyBarrierParams.setMarginStart(startAndEndMargin);
                    emptyBarrierParams.setMarginEnd(startAndEndMargin);
                }
                // The barrier width ignores grid indent: it is the pad content width unless a
                // custom page margin is set.
                if (mCustomPageMargin == -1) {
                    emptyBarrierParams.width = mCurrentMinWidth;
                } else {
                    emptyBarrierParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                }
                emptyBarrier.setLayoutParams(emptyBarrierParams);
            }
        }
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(TAG, "restore orientation:" + oldOrientation);
        }
        // Puts back the orientation saved at the start, so the resources stop resolving for
        // state.reserved2. This runs on every path except the early return for non-domestic style.
        getResources().getConfiguration().orientation = oldOrientation;
        getResources().updateConfiguration(getResources().getConfiguration(), getResources().getDisplayMetrics());
    }

    /**
     * 统一更新 buttonArea 底部 margin 的方法
     */
    public final void updateButtonAreaBottomMargin(ResponsiveState state) {
        // Window mode 256 keeps whatever bottom margin applyResponsiveLayout has already set.
        if (state.window == 256) {
            return; // 该窗口模式下跳过底部 margin 更新
        }

        RelativeLayout.LayoutParams buttonAreaLps = (RelativeLayout.LayoutParams) buttonArea.getLayoutParams();
        int baseMargin;

        // Pad split: the orientation-specific dimen minus the navigation bar height, clamped at 0.
        // With gesture navigation and no recorded bar height, nothing is subtracted. For example,
        // 120 − 48 gives 72.
        if (mIsPadSplit) {
            boolean isPortrait = (state.reserved2 == Configuration.ORIENTATION_PORTRAIT);
            // 读取对应的配置值
            int padSplitMargin = getResources().getDimensionPixelOffset(isPortrait ?
                    R.dimen.origin_privacy_view_button_bottomMargin_pad_split_portrait_rom13_5
                    : R.dimen.origin_privacy_view_button_bottomMargin_pad_split_landscape_rom13_5);

            int realNavBarHeight = (isNavGestureEnabled() && navigationBarHeight <= 0) ? 0 : navigationBarHeight;
            baseMargin = Math.max(padSplitMargin - realNavBarHeight, 0);
            VLogUtils.d(TAG, "[PadSplit] isPortrait=" + isPortrait +
                    ", baseMargin=" + padSplitMargin +
                    ", navBarHeight=" + realNavBarHeight +
                    ", final bottomMargin=" + baseMargin);
        } else {
            boolean isDomesticStyle = VRomVersionUtils.isDomesticStyle(context);
            boolean isOverSeas = VReflectionUtils.isOverSeas();
            boolean isNavigationBarShow = VNavigationBarUtils.isNavigationBarShowV2(context);
            boolean isPortrait = VDisplayUtils.isScreenOrientationPortrait(context);

            // The device type is tested as bit flags here, 1 for phone, 4 for foldable and 2 for
            // pad, and pad wins. Device 8 has none of these bits and falls back to the default
            // dimen below.
            boolean isPhone = (state.device & 1) != 0;
            boolean isFoldable = (state.device & 4) != 0;
            boolean isPad = (state.device & 2) != 0;

            int dimenId = -1;

            if (isPad) {
                if (isPortrait) {
                    dimenId = R.dimen.origin_privacy_view_button_bottomMargin_pad_portrait;
                } else {
                    dimenId = R.dimen.origin_privacy_view_button_bottomMargin_pad_landscape;
                }
            } else if (isPhone || isFoldable) {
                if (!isPortrait) {
                    if (isOverSeas) {
                        dimenId = R.dimen.origin_privacy_view_button_bottomMargin_phone_landscape_oversea;
                    } else {
                        dimenId = R.dimen.origin_privacy_view_button_bottomMargin_phone_landscape_domestic;
                    }
                    // Phone or foldable landscape for ROM versions above 4 and up to 6 overrides
                    // the overseas or domestic landscape dimen.
                    if (VRomVersionUtils.isGreaterThanVosX_0(context, 4f) && !VRomVersionUtils.isGreaterThanVosX_0(context, 6f)) {
                        dimenId = R.dimen.origin_privacy_view_button_bottomMargin_phone_landscape_vos5;
                    }
                } else {
                    // In portrait, domestic style picks by overseas versus domestic build, while
                    // other styles pick by whether the navigation bar is shown.
                    if (isDomesticStyle) {
                        if (isOverSeas) {
                            dimenId = R.dimen.origin_privacy_view_button_bottomMargin_vos7_0;
                        } else {
                            dimenId = R.dimen.origin_privacy_view_button_bottomMargin_rom13_5;
                        }
                    } else {
                        if (isNavigationBarShow) {
                            dimenId = R.dimen.origin_privacy_view_button_bottomMargin_phone_has_nav;
                        } else {
                            dimenId = R.dimen.origin_privacy_view_button_bottomMargin_phone_no_nav;
                        }
                    }
                }
            }

            // -1 marks that no branch chose a dimen.
            int finalDimenId = (dimenId != -1) ? dimenId : R.dimen.origin_privacy_view_button_bottomMargin_vos7_0;
            baseMargin = VResUtils.getDimensionPixelSize(context, finalDimenId);

            VLogUtils.d("getButtonAreaMarginBottom", "deviceType=" + state.device + ", " +
                    "isPhone=" + isPhone + ", isFoldable=" + isFoldable + ", isTablet=" + isPad + ", " +
                    "isPortrait=" + isPortrait + ", " +
                    "isDomestic=" + isDomesticStyle + ", isOverseas=" + isOverSeas + ", " +
                    "isNavBarShow=" + isNavigationBarShow + ", " +
                    "resName=" + context.getResources().getResourceEntryName(finalDimenId) + ", pixelSize=" + baseMargin);

            int dockedSide = getCurrentDockedSide();
            boolean isTopDocked = (dockedSide == 2);
            boolean isBottomDocked = (dockedSide == 4);

            VLogUtils.d(TAG, "[Normal] initial bottomMargin=" + baseMargin +
                    ", dockedSide=" + dockedSide +
                    ", mFollowEdgeToEdge=" + mFollowEdgeToEdge +
                    ", isObserverNavigationBar=" + observerNavigationBar);

            // When docked at the top or bottom, the split dimen replaces the value above. Only the
            // bottom half adds the taskbar height on device 8, plus the navigation or immersive
            // height when edge-to-edge and immersive.
            if (isTopDocked || isBottomDocked) {
                baseMargin = context.getResources().getDimensionPixelSize(
                        R.dimen.origin_privacy_view_button_bottomMargin_is_topBottomSplit);

                if (isBottomDocked) {
                    if (responsiveState == null) {
                        VLogUtils.i("getLauncherTaskBarVisible", "mResponsiveState is null, return false");
                    } else if (responsiveState.device == 8) {
                        baseMargin += getLauncherTaskbarHeight(context);
                    }

                    if (!mNotImmersion && mFollowEdgeToEdge) {
                        // With button navigation, the larger of the fresh reading and the stored
                        // height is used; with gesture navigation, the immersive height is used.
                        int realNavBarHeight = !isNavGestureEnabled() ? Math.max(VNavigationBarUtils.getNavigationBarHeightV2(context), navigationBarHeight)
                                : VNavigationBarUtils.getNavigationBarImmersiveHeightBydp();
                        baseMargin = realNavBarHeight + baseMargin;
                    }
                }
                VLogUtils.d(TAG, "[DOCKED_TOP | isBottomDocked] bottomMargin=" + baseMargin);

            } else { // Not DOCKED_TOP
                // The taskbar path applies when the stored state's device is 8. A null
                // responsiveState is logged and treated as no taskbar.
                boolean isTaskbar = false;
                if (responsiveState == null) {
                    VLogUtils.i("getLauncherTaskBarVisible", "mResponsiveState is null, return false");
                } else if (responsiveState.device == 8) {
                    isTaskbar = true;
                }

                if (isTaskbar) {
                    // On ROM 6.0 a fixed dimen is used. Otherwise the margin starts at the taskbar
                    // height, then adds an overseas or domestic offset unless docked at the top,
                    // and takes the taskbar height off again when not edge-to-edge.
                    if (VRomVersionUtils.isVos6_0(context)) {
                        baseMargin = context.getResources().getDimensionPixelSize(R.dimen.origin_privacy_view_button_bottomMargin_fold_unfold_vos6);
                    } else {
                        baseMargin = getLauncherTaskbarHeight(context);
                        VLogUtils.d(TAG, "launcherTaskbarHeight: " + baseMargin);
                        int dockSide = getCurrentDockedSide();
                        VLogUtils.d(TAG, "getCurrentDockedSide: " + dockSide);
                        if (dockSide != 2) {
                            VLogUtils.d(TAG, "ROM version check: mRomVersion=" + mRomVersion + ", isGreaterThanVos6_0=" + VRomVersionUtils.isGreaterThanVos6_0(context));
                            int offset = context.getResources().getDimensionPixelSize((VReflectionUtils.isOverSeas()) ? R.dimen.origin_privacy_view_button_bottommargin_task_topoffset_vos7_0 : R.dimen.origin_privacy_view_button_bottommargin_task_topoffset_os6_0);
                            baseMargin += offset;
                            VLogUtils.d(TAG, "add taskbar top offset: " + offset + ", new baseMargin: " + baseMargin);
                            if (mNotImmersion || !mFollowEdgeToEdge) {
                                baseMargin -= getLauncherTaskbarHeight(context);
                                VLogUtils.d(TAG, "mNotImmersion is true, subtract taskbarHeight, new baseMargin: " + baseMargin);
                            }
                        }
                        VLogUtils.d(TAG, "---- RETURN [taskbar path]: " + baseMargin);
                    }
                } else {
                    VLogUtils.d(TAG, "not in taskbar mode, initial margin: " + baseMargin);
                    // This reads responsiveState.device, which the branch above did not require to
                    // be non-null. A phone in landscape with button navigation keeps the dimen
                    // unchanged.
                    if (responsiveState.device == 1 && !VDisplayUtils.isScreenOrientationPortrait(context) && !isNavGestureEnabled()) {
                        VLogUtils.d(TAG, "Phone in landscape mode, return unmodified margin: " + baseMargin);
                    } else {
                        if (VLogUtils.sIsDebugOn) {
                            VLogUtils.d(TAG, "mNotImmersion = " + mNotImmersion + ", mFollowEdgeToEdge = " +
                                    mFollowEdgeToEdge);
                        }
                        // When the page does not extend under the navigation area, the bar or
                        // immersive height is subtracted and the result clamped at 0. For example,
                        // 96 − 48 gives 48, and 30 − 48 gives 0.
                        if (mNotImmersion || !mFollowEdgeToEdge) {
                            if (!isNavGestureEnabled()) {
                                // 导航栏模式：减去导航栏高度
                                int navHeight = Math.max(VNavigationBarUtils.getNavigationBarHeightV2
                                        (context), navigationBarHeight);
                                baseMargin -= navHeight;
                                VLogUtils.d(TAG, "nav bar mode, subtract navHeight: " + navHeight +
                                        ", new margin: " + baseMargin);
                            } else {
                                // 手势导航模式：减去底部沉浸区域高度
                                int immersiveHeight = VNavigationBarUtils.getNavigationBarImmersiveHeightBydp();
                                baseMargin -= immersiveHeight;
                                VLogUtils.d(TAG, "gesture nav mode, subtract immersiveHeight: " + immersiveHeight + ", new margin: " + baseMargin);
                            }
                        }
                        baseMargin = Math.max(baseMargin, 0);
                        VLogUtils.d(TAG, "---- RETURN [non-taskbar path]: " + baseMargin);
                    }
                }
                VLogUtils.d(TAG, "[Not DOCKED_TOP] bottomMargin after getButtonMarginBottom=" + baseMargin);
            }
        }
        // The computed margin is written at the end of every path that gets this far.
        buttonAreaLps.bottomMargin = baseMargin;
        buttonArea.setLayoutParams(buttonAreaLps);
        VLogUtils.d(TAG, ">>> setLayoutParams completed. final bottomMargin=" + baseMargin);
    }

    /**
     * Reads the secure setting navigation_gesture_on, where any nonzero value means gesture
     * navigation. If the read fails, for example because the setting is missing, gesture
     * navigation is assumed.
     */
    public final boolean isNavGestureEnabled() {
        boolean result;
        try {
            result = Settings.Secure.getInt(context.getContentResolver(), "navigation_gesture_on") != 0;
        } catch (Exception e) {
            VLogUtils.e("isNavGesture error=" + e);
            result = true;
        }
        VLogUtils.d(TAG, "isNavGesture hasNavGesture=" + result);
        return result;
    }

    /**
     * Stores the state before the layout pass, because applyResponsiveLayout and the methods it
     * calls read responsiveState as well as the argument.
     */
    @Override
    public final void onBindResponsive(ResponsiveState state) {
        this.responsiveState = state;
        applyResponsiveLayout(responsiveState);
    }

    public void setActivity(Activity activity) {
    }

    public LinearLayout getAppContent() {
        return appContentLayout;
    }

    public LinearLayout getAppCustomContent() {
        return appCustomContent;
    }

    public LinearLayout getAppCustomContentCenter() {
        return appCustomContentCenter;
    }

    public ImageView getAppImg() {
        return appImg;
    }

    public ImageView getAppImgCenter() {
        return appImgCenter;
    }

    public TextView getAppName() {
        return appName;
    }

    public TextView getAppNameCenter() {
        return appNameCenter;
    }

    public TextView getAppSlogan() {
        return appSlogan;
    }

    public TextView getAppSloganCenter() {
        return appSloganCenter;
    }

    public ResponsiveStateManager getBaseStateManager() {
        return baseStateManager;
    }

    public LinearLayout getButtonArea() {
        return buttonArea;
    }

    /**
     * Returns the docked side from VDisplayUtils. The layout code treats 2 as docked at the top
     * and 4 as docked at the bottom.
     */
    public int getCurrentDockedSide() {
        return VDisplayUtils.getCurrentDockedSide(context);
    }

    public VButton getNegativeButton() {
        return negativeButton;
    }

    public VButton getPositiveButton() {
        return positiveButton;
    }

    public TextView getPrivacyStateView() {
        return privacyStateText;
    }

    @Override
    public Context getResponsiveContext() {
        return null;
    }

    /**
     * Used by the constructor to reach the window manager's default display.
     */
    @Override
    public Activity getResponsiveSubject() {
        return VViewUtils.getActivityFromContext(context);
    }

    public ScrollView getScrollView() {
        return scrollView;
    }

    /**
     * Returns true (no grid indent) when the system is not domestic style 16, when a custom page
     * margin is set, or when the system does not support indent and the device is 8 or no state is
     * stored yet. For example, domestic style 16, no custom margin and device 1 give false.
     */
    public final boolean isNotGridIndent() {
        boolean isDomesticStyle16 = VRomVersionUtils.isDomesticStyle16(context);
        // False when responsiveState is null, so before the first responsive bind only the system
        // indent support can keep grid indent on.
        boolean isNotUnfolded = responsiveState != null && responsiveState.device != 8;
        boolean isSystemSupportIndent = false;
        if (contentLayout instanceof GridStateContainer) {
            isSystemSupportIndent = ((GridStateContainer) contentLayout).isSystemIndentSupport();
        }
        VLogUtils.d(TAG, "isSystemSupportIndent=" + isSystemSupportIndent);
        boolean noCustomMargin = mCustomPageMargin == -1;

        boolean notGridIndent;
        if (!isDomesticStyle16 || ((!isSystemSupportIndent && !isNotUnfolded) || !noCustomMargin)) {
            notGridIndent = true;
        } else {
            notGridIndent = false;
        }
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(TAG, "notGridIndent=" + notGridIndent
                    + " [isDomesticStyle16=" + isDomesticStyle16
                    + ", systemSupportsIndent=" + isSystemSupportIndent
                    + ", isNotUnfolded=" + isNotUnfolded
                    + ", noCustomMargin=" + noCustomMargin + "]");
        }
        return notGridIndent;
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwarded before the colours are reapplied, so the manager sees every configuration
        // change.
        baseStateManager.onConfigurationChanged(newConfig);
        // Colours are reapplied only after night mode has been enabled, through setNightMode or
        // setAutoNightMode with a positive value.
        if (nightModeEnabled) {
            rootLayout.setBackgroundColor(getResources().getColor(R.color.origin_privacy_view_background_color_rom13_5));
            appName.setTextColor(getResources().getColor(R.color.origin_privacy_view_app_name_color_rom13_5));
            appSlogan.setTextColor(getResources().getColor(R.color.origin_privacy_view_app_slogan_color_rom13_5));
            privacyStateText.setTextColor(getResources().getColor(R.color.origin_privacy_view_state_color_rom13_5));
            buttonArea.setBackgroundColor(getResources().getColor(R.color.origin_privacy_view_background_color_rom13_5));
            negativeButton.setStrokeColor(getResources().getColor(R.color.origin_privacy_view_negative_button_color_rom13_5));
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(TAG, "onAttachToWindow-isFirstStart:" + firstStart);
        }
        // Prepares the start animation: the statement, buttons and operation area go transparent,
        // the main header goes invisible and the centred copy is shown. Overseas builds below ROM
        // 5.0 skip this preparation.
        if (firstStart) {
            if (VReflectionUtils.isOverSeas()) {
                if (!VRomVersionUtils.isGreaterThanVos5_0(context)) {
                    return;
                }
            }
            privacyContent.setAlpha(0);
            buttonArea.setAlpha(0);
            operationArea.setAlpha(0);
            appContentLayout.setVisibility(INVISIBLE);
            appCenter.setVisibility(VISIBLE);

            // The side padding matches the content margin only without grid indent, mirroring
            // setStartAnimBottom.
            if (isNotGridIndent()) {
                int margin = context.getResources().getDimensionPixelSize(R.dimen.origin_privacy_view_content_margin_rom13_5);
                appCenter.setPadding(margin, 0, margin, startAnimBottom);
            } else {
                appCenter.setPadding(0, 0, 0, startAnimBottom);
            }
            // On overseas builds the centred name starts transparent. showMainContent hides
            // appCenter without restoring that alpha.
            if (VReflectionUtils.isOverSeas()) {
                appNameCenter.setAlpha(0);
            }
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(TAG, "onDetachedFromWindow-mForceStartAnimation:" + mForceStartAnimation);
        }
        // Because firstStart is static, this reset also affects other instances that attach later.
        if (mForceStartAnimation) {
            firstStart = true;
        }
    }

    /**
     * Same as onBindResponsive: the state is stored, then the layout is applied.
     */
    @Override
    public final void onResponsiveLayout(Configuration config, ResponsiveState state, boolean isAutomotive) {
        this.responsiveState = state; // 缓存最新 ResponsiveState
        applyResponsiveLayout(responsiveState);
    }

    @Override
    public final void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Ending a running set jumps to its end values and fires onAnimationEnd, so a hidden view
        // ends up in the main-content state rather than half faded.
        if (visibility != VISIBLE && mStartAnimator != null) {
            mStartAnimator.end();
        }
    }

    @Override
    public final void onWindowFocusChanged(boolean focused) {
        super.onWindowFocusChanged(focused);
        // Only after accessibilityOnFocus has been set at the end of the start animation. The
        // event is sent to the custom content if it is visible, otherwise to the app content, as
        // in showMainContent.
        if (focused && accessibilityOnFocus) {
            if (appCustomContent.getVisibility() == VISIBLE) {
                appCustomContent.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER);
                if (!VStringUtils.isEmpty(appCustomContentDescription)) {
                    appCustomContent.setContentDescription(appCustomContentDescription);
                }
            } else {
                accessibilityAppContent.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER);
            }
        }
        // Every focus gain posts the scroll runnable in mode 1, delayed by 100 ms.
        if (focused) {
            postDelayed(new PrivacyScrollRunnable(VBasePrivacyComplianceView.this, 1), 100L);
        }
    }

    /**
     * The host's helper: the agree / disagree buttons (PolicyButtonClickListener) act through it.
     */
    public void setContentHelper(WeatherRequestCallback contentHelper) {
        mContentHelper = contentHelper;
    }

    /**
     * Plays the start animation once per first start (see onAttachedToWindow): the centred app
     * header slides up to the top header's place while the statement, buttons and operation area
     * fade in; it ends in showMainContent. Without a pending first start it only shows the main
     * content.
     */
    public void startAnimation() {
        // A second call while the set is still running is ignored, so the animation is not
        // restarted.
        if (mStartAnimator != null && mStartAnimator.isRunning()) {
            return;
        }
        // With no pending first start, or when the centred copy is not visible (for example when
        // onAttachedToWindow skipped its preparation), the content is shown without animation.
        if (!firstStart || appCenter.getVisibility() != VISIBLE) {
            showMainContent();
            return;
        }
        // The flag is consumed before the animation starts, so a later attach does not prepare it
        // again unless always-animation is on.
        firstStart = mAlwaysStartAnimation;
        int[] from = new int[2];
        int[] to = new int[2];
        // The shift is the vertical distance in window coordinates from the centred icon to the
        // top icon. For example, centred at y 900 and top at y 300 gives −600, moving the copy 600
        // px up.
        appIconCenter.getLocationInWindow(from);
        appIcon.getLocationInWindow(to);
        float shift = to[1] - from[1];
        ObjectAnimator moveUp = ObjectAnimator.ofFloat(appCenter, View.TRANSLATION_Y, 0f, shift);
        ObjectAnimator fadeContent = ObjectAnimator.ofFloat(privacyContent, View.ALPHA, 0f, 1f);
        ObjectAnimator fadeButtons = ObjectAnimator.ofFloat(buttonArea, View.ALPHA, 0f, 1f);
        ObjectAnimator fadeOperation = ObjectAnimator.ofFloat(operationArea, View.ALPHA, 0f, 1f);
        mStartAnimator = new AnimatorSet();
        // The slide and the three fades run together over the same 400 ms.
        mStartAnimator.setDuration(400L);
        mStartAnimator.playTogether(moveUp, fadeContent, fadeButtons, fadeOperation);
        mStartAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The translation is reset because showMainContent hides appCenter, so a later run
                // starts again from the copy's original place.
                appCenter.setTranslationY(0f);
                accessibilityOnFocus = true;
                showMainContent();
            }
        });
        mStartAnimator.start();
    }

    /**
     * When true, startAnimation leaves firstStart true after each run, so each new attach prepares
     * and plays the animation again.
     */
    public void setAlwaysStartAnimation(boolean alwaysStartAnimation) {
        mAlwaysStartAnimation = alwaysStartAnimation;
    }

    /**
     * showMainContent and onWindowFocusChanged apply this text only when it is non-empty and the
     * custom content is visible.
     */
    public void setAppCustomContentDescription(String customContentDescription) {
        appCustomContentDescription = customContentDescription;
    }

    /**
     * Custom content and the icon and name are mutually exclusive, on both the top header and the
     * centred copy. The slogans are toggled only when the build is not overseas or is below ROM
     * 5.0.
     */
    public void setAppCustomContentVisibility(boolean appCustomContent) {
        this.appCustomContent.setVisibility(appCustomContent ? VISIBLE : GONE);
        appCustomContentCenter.setVisibility(appCustomContent ? VISIBLE : GONE);
        appIcon.setVisibility(appCustomContent ? GONE : VISIBLE);
        appIconCenter.setVisibility(appCustomContent ? GONE : VISIBLE);
        appName.setVisibility(appCustomContent ? GONE : VISIBLE);
        appNameCenter.setVisibility(appCustomContent ? GONE : VISIBLE);
        if (!VReflectionUtils.isOverSeas() || !VRomVersionUtils.isGreaterThanVos5_0(context)) {
            appSlogan.setVisibility(appCustomContent ? GONE : VISIBLE);
            appSloganCenter.setVisibility(appCustomContent ? GONE : VISIBLE);
        }
    }

    /**
     * Accepts an Integer resource id, a Drawable or a Bitmap, and sets it on both image views. Any
     * other type leaves the images unchanged, but the images are still shown and the icon, name
     * and slogan still hidden.
     */
    public void setAppImg(Object src) {
        if (src instanceof Integer) {
            appImg.setImageResource((Integer) src);
            appImgCenter.setImageResource((Integer) src);
        } else if (src instanceof Drawable) {
            appImg.setImageDrawable((Drawable) src);
            appImgCenter.setImageDrawable((Drawable) src);
        } else if (src instanceof Bitmap) {
            appImg.setImageBitmap((Bitmap) src);
            appImgCenter.setImageBitmap((Bitmap) src);
        }
        appImg.setVisibility(VISIBLE);
        appImgCenter.setVisibility(VISIBLE);

        appIcon.setVisibility(GONE);
        appIconCenter.setVisibility(GONE);
        appName.setVisibility(GONE);
        appNameCenter.setVisibility(GONE);
        appSlogan.setVisibility(GONE);
        appSloganCenter.setVisibility(GONE);
    }

    /**
     * Only the top name gets a content description, because the centred copy is hidden once the
     * main content is shown.
     */
    public void setAppName(CharSequence name) {
        appName.setText(name);
        appName.setContentDescription(name);
        appNameCenter.setText(name);
    }

    /**
     * 添加自定义内容
     *
     * @param appOperate
     */
    public void setAppOperate(View appOperate) {
        // Each call adds one more child with WRAP_CONTENT in both directions and nothing is
        // removed, so repeated calls stack views in the operation area.
        operationArea.setVisibility(VISIBLE);
        operationArea.addView(appOperate, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Takes a View visibility constant such as VISIBLE or GONE.
     */
    public void setAppOperateVis(int appOperateVis) {
        operationArea.setVisibility(appOperateVis);
    }

    /**
     * Ignored on overseas builds from ROM 5.0 on, matching setAppCustomContentVisibility, which
     * also leaves the slogans alone there.
     */
    public void setAppSlogan(CharSequence slogan) {
        if (!VReflectionUtils.isOverSeas() || !VRomVersionUtils.isGreaterThanVos5_0(context)) {
            appSlogan.setText(slogan);
            appSlogan.setVisibility(VISIBLE);
            appSlogan.setContentDescription(slogan);
            appSloganCenter.setText(slogan);
            appSloganCenter.setVisibility(VISIBLE);
        }

    }

    /**
     * Read on the next applyResponsiveLayout call; the current layout is not recomputed here.
     */
    public void setAutoLayout(boolean autoLayout) {
        this.autoLayout = autoLayout;
    }

    /**
     * Any positive value enables colour reapplication in onConfigurationChanged, and 0 or less
     * disables it.
     */
    public void setAutoNightMode(int nightMode) {
        VReflectionUtils.setNightMode(this, nightMode);
        nightModeEnabled = nightMode > 0;
    }

    public void setCanTouchBlankArea(boolean canTouchBlankArea) {
        if (privacyStateText instanceof ClickableSpanTextView) {
            privacyStateText.setCanTouchBlankArea(canTouchBlankArea);
        }
    }

    public void setCheckBoxVisible(int checkBoxVisible) {
        checkboxArea.setVisibility(checkBoxVisible);
    }

    /**
     * Replaces all previous checkboxes and shows the area. Each string becomes one checkbox in a
     * full-width row, with 8 dp above every row but the first. The row and the box each get a
     * CheckBoxClickListener2, built with different argument orders.
     */
    public void setCheckbox(String... args) {
        setCheckBoxVisible(VISIBLE);
        checkboxArea.removeAllViews();
        checkBoxList.clear();
        Context wrapper = context;
        VRomVersionUtils.isDomesticStyle16(wrapper);
        for (int index = 0; index < args.length; index++) {
            String str = args[index];
            LinearLayout container = new LinearLayout(wrapper);
            int w = ViewGroup.LayoutParams.MATCH_PARENT;
            int h = ViewGroup.LayoutParams.WRAP_CONTENT;
            LinearLayout.LayoutParams containerLp = new LinearLayout.LayoutParams(w, h);
            containerLp.gravity = Gravity.START;
            if (index != 0) {
                containerLp.topMargin = VPixelUtils.dp2Px(8f);
            }
            VDialogCustomCheckBox checkBox = new VDialogCustomCheckBox(wrapper, 0);
            checkBox.setPaddingRelative(VPixelUtils.dp2Px(5f), 0, 0, 0);
            // The box uses the slogan text size, and the colours fixed in the constructor from the
            // theme and the frame-colour resource.
            checkBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.origin_privacy_view_appSlogan_text_size_rom13_5));
            VTextWeightUtils.setTextWeight60(checkBox);
            // 从主题中获取
            checkBox.setTextColor(checkboxTextColor);
            checkBox.setCheckFrameColor(checkFrameColor);
            checkBox.setText(str);

            checkBoxList.add(checkBox);
            LinearLayout.LayoutParams checkboxLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            container.addView(checkBox, checkboxLp);
            CheckBoxClickListener2 onclick = new CheckBoxClickListener2(this, checkBox, str);
            container.setOnClickListener(onclick);
            checkBox.setOnClickListener(new CheckBoxClickListener2(this, str, checkBox));
            if (-1 == index) {
                checkBox.setChecked(true);
            }
            checkboxArea.addView(container, containerLp);
        }
    }

    /**
     * Re-runs the layout at once with the stored state. On domestic-style systems
     * applyResponsiveLayout reads the state's fields, so a responsive state must have been
     * delivered first. Pass -1 to clear the custom margin.
     */
    public void setCustomPageMargin(int margin) {
        VLogUtils.d(TAG, "setParentCustomPageMargin: margin = " + margin);
        mCustomPageMargin = margin;
        applyResponsiveLayout(responsiveState);
    }

    /**
     * 是否跟随系统全面屏效果
     * 当前方法废弃
     *
     * @param isFitImmersion
     */
    @Deprecated
    public void setFitImmersion(boolean isFitImmersion) {
    }

    /**
     * 由外部业务调用，用于设置底部按钮的需要跟随代码显示的和底部Navigation的位置关系
     *
     * @param followEdgeToEdge true，我们的页面会沉浸到Navigation底部 false：我们的页面不会沉浸
     */
    public void setFollowEdgeToEdge(boolean followEdgeToEdge) {
        // Only stored here; it takes effect in the next updateButtonAreaBottomMargin, which runs
        // from applyResponsiveLayout.
        mFollowEdgeToEdge = followEdgeToEdge;

    }

    /**
     * The negative button follows the change only on overseas builds, matching the constructor.
     * The statement's span colour is reset to the system colour.
     */
    public void setFollowSystemColor(boolean follow) {
        VLogUtils.d(TAG, "enableFollowSystemColor : " + follow);
        followSystemColor = follow;
        if (positiveButton != null) {
            positiveButton.setFollowColor(follow);
        }
        if (VReflectionUtils.isOverSeas()) {
            negativeButton.setFollowColor(follow);
        }
        if (privacyStateText != null && privacyStateText instanceof ClickableSpanTextView) {
            privacyStateText.setFollowSystemColor(follow);
            privacyStateText.setSpanColor(privacyStateText.getsystemcolor());
        }
    }

    /**
     * 为 true 时，界面销毁后再次拉起仍会展示启动动画
     *
     * @param forceStartAnimation
     */
    public void setForceStartAnimation(boolean forceStartAnimation) {
        mForceStartAnimation = forceStartAnimation;
    }

    /**
     * 设置是否需要适配gridIndent
     *
     * @param enabled
     */
    public void setGridIndent(boolean enabled) {
        // Enabling turns on the indent of the content and the centred copy, and on non-pad devices
        // also the button area. Disabling turns it off and resets their indent, but does not touch
        // the button area.
        if (contentLayout instanceof GridStateContainer) {
            ((GridStateContainer) contentLayout).setGridIndent(enabled);
            if (!enabled) {
                ((GridStateContainer) contentLayout).resetIndent();
            }
        }

        if (enabled && !VDeviceUtils.isPad()) {
            if (buttonArea instanceof GridStateContainer) {
                ((GridStateContainer) buttonArea).setGridIndent(true);
            }
        }

        if (appCenter instanceof GridStateContainer) {
            ((GridStateContainer) appCenter).setGridIndent(enabled);

            if (!enabled) {
                ((GridStateContainer) appCenter).resetIndent();
            }
        }
    }

    public void setLayoutNoLimits(boolean isLayoutNoLimits) {
    }

    public void setNeedCheckBottom(boolean needCheckBottom) {
    }


    /**
     * Text and stroke take the same colour. The fill is set separately through
     * setNegativeButtonFillColor, which refreshes the colours after setting the fill.
     */
    public void setNegativeButtonColor(int color) {
        negativeButton.setTextColor(color);
        negativeButton.setStrokeColor(color);
    }

    public void setNegativeButtonFillColor(int fillColor) {
        if (negativeButton != null) {
            negativeButton.setFillColor(fillColor);
            negativeButton.refreshColors();
        }
    }

    public void setNegativeButtonText(String text) {
        negativeButton.setText(text);
    }

    public void setNightMode(int nightMode) {
        try {
            // Errors from the platform call are logged, and the flag is still updated.
            VReflectionUtils.setNightMode(rootLayout, nightMode);
        } catch (Throwable e) {
            VLogUtils.e(TAG, "setNightMode error:" + e);
        }
        // Any positive value enables colour reapplication in onConfigurationChanged.
        nightModeEnabled = nightMode > 0;
    }

    public void setNotImmersion(boolean notImmersion) {
        mNotImmersion = notImmersion;
    }

    public void setObserverNavigationBar(boolean isObserverNavigationBar) {
        this.observerNavigationBar = isObserverNavigationBar;
    }

    public void setObserverTaskBar(boolean isObserverTaskBar) {

    }

    /**
     * Text and stroke take the same colour, as for the negative button.
     */
    public void setPositiveButtonColor(int color) {
        positiveButton.setTextColor(color);
        positiveButton.setStrokeColor(color);
    }

    public void setPositiveButtonText(String text) {
        positiveButton.setText(text);
    }

    public void setPrivacyState(CharSequence privacyState) {
        privacyStateText.setText(privacyState);
        // LinkMovementMethod lets clickable spans in the statement respond to taps. The
        // description uses the plain-text form of the statement.
        privacyStateText.setMovementMethod(LinkMovementMethod.getInstance());
        privacyStateText.setContentDescription(privacyState.toString());
        privacyStateText.setVisibility(VISIBLE);
    }

    /**
     * Appends the view and shows the container. Earlier views stay, so repeated calls stack them.
     */
    public void setPrivacyStateView(View stateView) {
        if (privacyStateContent != null) {
            privacyStateContent.addView(stateView);
            privacyStateContent.setVisibility(VISIBLE);
        }
    }

    /**
     * Applies the padding immediately, in the same way onAttachedToWindow does, so a change takes
     * effect even after the view is attached.
     */
    public void setStartAnimBottom(int startAnimBottom) {
        this.startAnimBottom = startAnimBottom;
        if (isNotGridIndent()) {
            int margin = context.getResources().getDimensionPixelSize(R.dimen.origin_privacy_view_content_margin_rom13_5);
            appCenter.setPadding(margin, 0, margin, this.startAnimBottom);
        } else {
            appCenter.setPadding(0, 0, 0, this.startAnimBottom);
        }
    }
}
