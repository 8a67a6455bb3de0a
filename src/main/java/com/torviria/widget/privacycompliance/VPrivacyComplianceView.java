/*
 * Inflates a fixed privacy-consent layout into this frame, wires up a negative and a positive
 * button and optional checkbox rows, and re-lays out paddings, margins, widths and text sizes
 * whenever a responsive state arrives. The constructor reads three styled attributes, looks up
 * every child view once, measures densities and screen size, and registers with baseStateManager.
 * After that, both onBindResponsive and onResponsiveLayout run refreshLayout, which branches on
 * state.windowStatus and state.deviceType and hands some statuses to applyResponsiveMargins. Most
 * content setters write both a top-aligned copy and a centered copy of the app icon, name and
 * slogan so that either group can be shown. Several top margins are scaled by the ratio
 * defaultDensity / density captured at construction.
 */
package com.torviria.widget.privacycompliance;

import android.animation.AnimatorSet;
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
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VDisplayUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VNavigationBarUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.button.VButton;
import com.torviria.widget.scrollbar.VFastScrollView;
import com.vivo.privacycompliance.R;

import java.lang.reflect.Method;
import java.util.ArrayList;

import checkbox.CheckBoxBuilder;

import privacyview.CheckBoxClickListener;
import privacyview.CheckBoxRowClickListener;
import privacyview.NavigationBarLayoutListener;
import privacyview.NegativeButtonClickListener;
import privacyview.PositiveButtonClickListener;
import privacyview.ResponsiveLayoutListener;
import privacyview.ScrollViewPostRunnable;

import responsive.BaseStateManager;
import responsive.ResponsiveState;
import responsive.ResponsiveView;

public class VPrivacyComplianceView extends FrameLayout implements ResponsiveView {
    private static final String TAG = "vprivacycompliance_4.1.0.3";

    /**
     * Read only in the constructor, so it must be set before the view is inflated to change
     * whether the start-animation layout is prepared.
     */
    public static boolean enableStartAnim = true;
    public final Context context;
    public RelativeLayout rootLayout;
    /**
     * Bottom padding applied to appCenter; comes from the start_anim_bottom attribute, defaulting
     * to 40dp, and can be replaced later through setStartAnimBottom.
     */
    public int startAnimBottom = 0;
    public RelativeLayout contentLayout;
    public ScrollView scrollView;
    public final BaseStateManager baseStateManager = new BaseStateManager();
    public AnimatorSet startAnimator;
    public LinearLayout appContent;
    public ImageView appIcon;
    public TextView appName;
    public TextView appSlogan;
    public LinearLayout operationArea;
    public LinearLayout privacyContent;
    public TextView privacyState;
    public LinearLayout checkboxArea;
    public LinearLayout buttonArea;
    public VButton negativeButton;
    public VButton positiveButton;
    public LinearLayout appCenter;
    public ImageView appIconCenter;
    public TextView appNameCenter;
    public TextView appSloganCenter;
    public LinearLayout privacyStateContent;
    public LinearLayout accessibilityAppContent;
    public TextView emptyBarrier;
    public ImageView appImg;
    public ImageView appImgCenter;
    public LinearLayout appCustomContent;
    public LinearLayout appCustomContentCenter;
    /**
     * User font scale saved by applyResponsiveMargins while it reads text sizes at scale 1, then
     * written back afterwards.
     */
    public float fontScale = 1f;
    public View bottomSpace;
    /**
     * Initial display density as a dp-to-px factor; 3 is the fallback that
     * getDefaultDisplayDensity returns when its lookup fails or yields zero.
     */
    public float defaultDensity = 3f;
    /**
     * Current density of this view's resources, fixed at construction; used with defaultDensity to
     * rescale margins.
     */
    public final float density;
    public ResponsiveLayoutListener responsiveLayoutListener;
    /**
     * Rebuilt from scratch by each setCheckbox call, in the same order as its arguments.
     */
    public final ArrayList<CheckBox> checkBoxes;
    /**
     * Set by setNightMode and setAutoNightMode to mode > 0; onConfigurationChanged recolors views
     * only when it is true.
     */
    public boolean nightMode = false;
    /**
     * screenHeight and screenWidthDp are filled in the constructor from the real display metrics
     * and stay 0 if that lookup throws.
     */
    public int screenHeight;
    public int screenWidthDp;

    /**
     * Assigned only in applyResponsiveMargins when adaptTextSize is false; the text-size reads
     * there depend on that assignment.
     */
    public Resources resources;

    /**
     * From the is_adapter_text_size attribute, default true; when false, the app name and slogan
     * sizes ignore the user font scale.
     */
    public final boolean adaptTextSize;

    /**
     * From the is_observer_navigationBar attribute, default true; gates the bottom-space sizing
     * for devices without gesture navigation in refreshLayout.
     */
    public boolean observeNavigationBar;

    /**
     * 是否跟随系统色
     */
    public boolean followSystemColor = true;

    public VPrivacyComplianceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VPrivacyComplianceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
        // The field must hold 3 before getDefaultDisplayDensity runs, because that method starts
        // from the field value as its fallback.
        defaultDensity = 3f;
        checkBoxes = new ArrayList<>();
        this.context = context;
        defaultDensity = getDefaultDisplayDensity();
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.privacy_compliance_view);
        startAnimBottom = ta.getDimensionPixelSize(R.styleable.privacy_compliance_view_start_anim_bottom, VPixelUtils.dp2Px(40));
        observeNavigationBar = ta.getBoolean(R.styleable.privacy_compliance_view_is_observer_navigationBar, true);
        adaptTextSize = ta.getBoolean(R.styleable.privacy_compliance_view_is_adapter_text_size, true);
        ta.recycle();
        VLogUtils.d(TAG, "init");
        // Inflated without a parent; addView then gives it this FrameLayout's default parameters,
        // which fill the frame.
        View inflate = LayoutInflater.from(context).inflate(R.layout.torviria_layout_privacycompliance_rom14, null);
        addView(inflate);
        rootLayout = inflate.findViewById(R.id.privacy_compliance_root);
        contentLayout = inflate.findViewById(R.id.privacy_compliance_content);
        scrollView = inflate.findViewById(R.id.scrollerContent);
        appContent = inflate.findViewById(R.id.appContent);
        appIcon = inflate.findViewById(R.id.appIcon);
        appName = inflate.findViewById(R.id.appName);
        appSlogan = inflate.findViewById(R.id.appSlogan);
        operationArea = inflate.findViewById(R.id.operationArea);
        privacyContent = inflate.findViewById(R.id.privacyContent);
        privacyState = inflate.findViewById(R.id.privacyState);
        checkboxArea = inflate.findViewById(R.id.checkboxArea);
        buttonArea = inflate.findViewById(R.id.buttonArea);
        negativeButton = inflate.findViewById(R.id.negativeButton);
        positiveButton = inflate.findViewById(R.id.positiveButton);
        appCenter = inflate.findViewById(R.id.appCenter);
        appIconCenter = inflate.findViewById(R.id.appIconCenter);
        appNameCenter = inflate.findViewById(R.id.appNameCenter);
        appSloganCenter = inflate.findViewById(R.id.appSloganCenter);
        privacyStateContent = inflate.findViewById(R.id.privacyStateContent);
        accessibilityAppContent = inflate.findViewById(R.id.accessibility_app_content);
        emptyBarrier = inflate.findViewById(R.id.empty_barrier);
        appImg = inflate.findViewById(R.id.appImag);
        appImgCenter = inflate.findViewById(R.id.appImagCenter);
        appCustomContent = inflate.findViewById(R.id.appCustomContent);
        appCustomContentCenter = inflate.findViewById(R.id.appCustomContentCenter);
        bottomSpace = inflate.findViewById(R.id.bottom_space_navigationbar);

        // Prepares the start-animation layout: privacy text, buttons and operation area are fully
        // transparent, and the centered app group is shown in place of the top one with
        // startAnimBottom as its bottom padding.
        if (enableStartAnim) {
            privacyContent.setAlpha(0);
            buttonArea.setAlpha(0);
            operationArea.setAlpha(0);
            appContent.setVisibility(View.INVISIBLE);
            appCenter.setVisibility(View.VISIBLE);
            appCenter.setPadding(0, 0, 0, startAnimBottom);
        }

        // The positive button follows the system color and corner style; the negative one follows
        // the corner style only and keeps its own stroke color, set a few lines below.
        positiveButton.setFollowColor(followSystemColor);
        positiveButton.setFollowFillet(followSystemColor);
        negativeButton.setFollowFillet(followSystemColor);
        negativeButton.setFollowColor(false);//否定按钮颜色不随系统色
        // App names use weight 70 and slogans and privacy text use 60, matching across the top and
        // centered copies.
        VTextWeightUtils.setTextWeightCustom(appName, 70);
        VTextWeightUtils.setTextWeightCustom(appSlogan, 60);
        VTextWeightUtils.setTextWeightCustom(privacyState, 60);
        VTextWeightUtils.setTextWeightCustom(appNameCenter, 70);
        VTextWeightUtils.setTextWeightCustom(appSloganCenter, 60);
        negativeButton.setStrokeColor(getResources().getColor(R.color.origin_privacy_view_negative_button_color_rom13_5));
        negativeButton.setOnClickListener(new NegativeButtonClickListener(this));
        positiveButton.setOnClickListener(new PositiveButtonClickListener(this));
        // When the merged ROM version is below 13, both buttons get a 1dp outline, 15dp text at
        // weight 40, and the button area a 40dp minimum width.
        if (VRomVersionUtils.getMergedRomVersion(context) < 13) {
            buttonArea.setMinimumWidth(VPixelUtils.dp2Px(40));
            positiveButton.setStrokeColor(Color.parseColor("#456FFF"));
            positiveButton.setStrokeWidth(VPixelUtils.dp2Px(1));
            positiveButton.getButtonTextView().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            VTextWeightUtils.setTextWeightCustom(positiveButton.getButtonTextView(), 40);
            negativeButton.setStrokeColor(Color.parseColor("#456FFF"));
            negativeButton.setStrokeWidth(VPixelUtils.dp2Px(1));
            negativeButton.getButtonTextView().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            VTextWeightUtils.setTextWeightCustom(negativeButton.getButtonTextView(), 40);
        }
        // 为scrollView设置滚动弹性
        invokeStaticMethod("com.vivo.springkit.nestedScroll.SpringEffectHelper",
                "setSpringEffect",
                new Class[]{Context.class, View.class, boolean.class},
                context, scrollView, true);
        // This call and the one before it reach optional spring and fling helpers by class name;
        // if a class or method is absent, invokeStaticMethod only logs, and the scroll view keeps
        // its default scrolling.
        invokeStaticMethod("com.vivo.springkit.nestedScroll.FlingEffectHelper",
                "setFlingEffect",
                new Class[]{Context.class, View.class, boolean.class},
                context, scrollView, true);
        // Overscroll effects appear only when the content is tall enough to scroll.
        scrollView.setOverScrollMode(OVER_SCROLL_IF_CONTENT_SCROLLS);
        // Only the fast-scroll variant gets a scroll bar and a runnable posted to its message
        // queue, which runs after the current layout pass.
        if (scrollView instanceof VFastScrollView) {
            ((VFastScrollView) scrollView).setScrollBarEnabled(true);
            ((VFastScrollView) scrollView).post(new ScrollViewPostRunnable(this));
        }
        density = getResources().getDisplayMetrics().density;
        // Real metrics include the system bars; taking the shorter side makes screenWidthDp
        // independent of orientation, e.g. 1080x2400 at density 3 gives 1080 / 3 = 360. A failure
        // here, including a null activity from getResponsiveSubject, is logged and both fields
        // stay 0.
        try {
            Display display = getResponsiveSubject().getWindowManager().getDefaultDisplay();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            display.getRealMetrics(displayMetrics);
            screenHeight = displayMetrics.heightPixels;
            int widthPixels = displayMetrics.widthPixels;
            int min = Math.min(screenHeight, widthPixels); // 获取较小的像素大小（宽度或高度）
            screenWidthDp = (int) (min / density);
        } catch (Exception e) {
            VLogUtils.e(TAG, "get DisplayMetrics error:", e);
        }
        // Registration happens last, after every child view has been looked up.
        baseStateManager.register(this);
        // Both icon views get night mode 0 here, separately from any mode later applied to the
        // whole view through setAutoNightMode.
        VReflectionUtils.setNightMode(appIcon, 0);
        VReflectionUtils.setNightMode(appIconCenter, 0);
    }

    /**
     * Loads the class by name, finds a declared method with exactly the given parameter types,
     * makes it accessible and invokes it with a null receiver, so it only suits static methods.
     * Primitive parameter types such as boolean.class match boxed arguments. Any failure, whether
     * a missing class, a missing method or an exception thrown by the target, is logged and not
     * rethrown.
     */
    public static void invokeStaticMethod(String className, String methodName, Class<?>[] parameterTypes, Object... args) {
        try {
            // 加载要操作的类
            Class<?> clz = Class.forName(className);
            // 获取要操作的方法对象
            Method declaredMethod = clz.getDeclaredMethod(methodName, parameterTypes);
            // 设置强制访问
            declaredMethod.setAccessible(true);
            // 执行静态方法
            declaredMethod.invoke(null, args);
        } catch (Exception e) {
            VLogUtils.e("callSpringEffect error:" + e);
        }
    }

    /**
     * 获取系统默认密度
     *
     * @return 系统默认密度
     */
    private float getDefaultDisplayDensity() {
        // Asks the window manager service, through reflection on the platform's
        // WindowManagerGlobal, for the initial density of the default display and converts dpi to
        // a factor by dividing by 160, e.g. 480 gives 3.0 and 440 gives 2.75.
        float defaultDensity = this.defaultDensity;
        try {
            final Class<?> windowManagerGlobal = Class.forName("android.view.WindowManagerGlobal");
            final Method getWindowManagerServiceMethod =
                    windowManagerGlobal.getMethod("getWindowManagerService");
            getWindowManagerServiceMethod.setAccessible(true);
            final Object windowManagerService =
                    getWindowManagerServiceMethod.invoke(windowManagerGlobal);
            final Method getInitialDisplayDensityMethod =
                    windowManagerService.getClass().getMethod("getInitialDisplayDensity", int.class);
            getInitialDisplayDensityMethod.setAccessible(true);
            final int densityDpi = (int) getInitialDisplayDensityMethod.invoke(windowManagerService, Display.DEFAULT_DISPLAY);
            // A reported density of 0 is treated as unknown, and the current field value is kept.
            if (densityDpi != 0) {
                defaultDensity = densityDpi / 160f;
            }
        } catch (Exception ex) {
            VLogUtils.e(TAG, "getDefaultDisplayDensity," + ex);
        }
        return defaultDensity;
    }

    /**
     * 当view的visibility的状态发生变化时触发
     *
     * @param changedView 状态变化的view
     * @param visibility  变化后的状态
     */
    @Override
    public final void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // end() jumps the start animation to its final values, so a view hidden mid-animation is
        // left in its finished state rather than a partial one.
        if (visibility != View.VISIBLE && startAnimator != null) {
            startAnimator.end();
        }
    }

    /**
     * 获取系统dimen资源的值
     *
     * @param dimenName 系统dimen资源的名字
     * @return 像素大小
     */
    public final int getSystemDimenPixelSize(String dimenName) {
        // Resolves a framework dimen by name in the "android" package; an unknown name gives
        // identifier 0 and a result of 0, as does a null context. refreshLayout uses it for
        // status_bar_height and navigation_bar_height.
        Context context = this.context;
        if (context != null) {
            Resources resource = context.getResources();
            @SuppressLint("DiscouragedApi") int identifier = resource.getIdentifier(dimenName, "dimen", "android");
            int result = 0;
            if (identifier > 0) {
                result = resource.getDimensionPixelSize(identifier);
            }
            return result;
        }
        return 0;
    }

    public final void refreshLayout(ResponsiveState state) {
        float marginScale;
        // windowStatus 256 scales several margins by 5/8, e.g. a 40px dimension becomes 25px.
        // Every other status instead writes state.orientation into the context's Configuration and
        // reapplies it to this view's resources, so later dimension lookups use that orientation,
        // with scale 1.
        if (state.windowStatus == 256) {
            marginScale = 5f / 8f;
        } else {
            Configuration configuration = context.getResources().getConfiguration();
            configuration.orientation = state.orientation;
            getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
            marginScale = 1f;
        }
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(TAG, "responsiveState.mWindowStatus=" + state.windowStatus + " config:" + context.getResources().getConfiguration());
        }
        int margin = context.getResources().getDimensionPixelSize(R.dimen.origin_privacy_view_content_margin_rom13_5);
        int scrollViewMarginTop;
        int layoutParamsWidth;

        // First branch group: statuses 128, 64 and 32 set their own values; 16 and 256 use
        // applyResponsiveMargins. The separate group from 8, 4, 2 and 1 below is checked
        // afterwards on the same state.
        if (state.windowStatus == 128 ||
                state.windowStatus == 64 ||
                state.windowStatus == 32) {
            // Every deviceType except 2 gets a fixed 18dp side padding; deviceType 2 gets its
            // padding in the final block of this method.
            if (state.deviceType != 2) {
                contentLayout.setPadding(VPixelUtils.dp2Px(18), 0, VPixelUtils.dp2Px(18), 0);
            }
            // Side margins are cleared, and only deviceType 2 also gets a dedicated bottom margin.
            RelativeLayout.LayoutParams buttonArea_layoutParams = (RelativeLayout.LayoutParams) buttonArea.getLayoutParams();
            buttonArea_layoutParams.leftMargin = 0;
            buttonArea_layoutParams.rightMargin = 0;
            if (state.deviceType == 2) {
                buttonArea_layoutParams.bottomMargin = context.getResources().getDimensionPixelSize(
                        R.dimen.origin_privacy_view_buttonView_bottommargin_pad_landscape);
            }
            buttonArea.setLayoutParams(buttonArea_layoutParams);
            // For deviceType 1 or 4, the gap above the content moves onto the scroll view's top
            // margin and appContent's own top margin is reset to 0.
            if (state.deviceType == 1 || state.deviceType == 4) {
                RelativeLayout.LayoutParams scrollViewLp = (RelativeLayout.LayoutParams) scrollView.getLayoutParams();
                scrollViewLp.topMargin = context.getResources()
                        .getDimensionPixelSize(R.dimen.origin_privacy_view_appContent_topmargin_rom13_5);
                scrollView.setLayoutParams(scrollViewLp);
                RelativeLayout.LayoutParams appContentLp = (RelativeLayout.LayoutParams) appContent.getLayoutParams();
                appContentLp.topMargin = 0;
                appContent.setLayoutParams(appContentLp);
            }
            // scrollViewMarginTop is only an offset here; the scroll view's margin is not changed.
            // Example: status bar 84, scroll dimen 60, scale 1 gives 144; a padding dimen of 240
            // leaves 96, and with defaultDensity 3 and density 3.5 appContent gets (int)(96 * 3 /
            // 3.5) = 82.
            if (state.deviceType == 2) {
                scrollViewMarginTop = getSystemDimenPixelSize("status_bar_height")
                        + (int) (context.getResources()
                        .getDimensionPixelSize(R.dimen.origin_privacy_view_scroll_content_topMargin_rom13_5) * marginScale);

                int padding = context.getResources().getDimensionPixelSize(R.dimen.origin_privacy_view_content_topMargin_pad_landscape_rom13_5);
                int topMarginValue = padding - scrollViewMarginTop;

                // logo内容与状态栏的距离
                RelativeLayout.LayoutParams appContentLp = (RelativeLayout.LayoutParams) appContent.getLayoutParams();
                appContentLp.topMargin = (int) ((topMarginValue) * defaultDensity / density);
                appContent.setLayoutParams(appContentLp);
            }
            // deviceType 2 fills the parent; the others get a fixed width of two 132dp slots plus
            // a 16dp gap, about 280dp, with no side margins.
            if (emptyBarrier != null) {
                layoutParamsWidth = state.deviceType == 2 ?
                        RelativeLayout.LayoutParams.MATCH_PARENT : VPixelUtils.dp2Px(132) * 2 + VPixelUtils.dp2Px(16);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) emptyBarrier.getLayoutParams();
                if (state.deviceType != 2) {
                    layoutParams.leftMargin = 0;
                    layoutParams.rightMargin = 0;
                }
                layoutParams.width = layoutParamsWidth;
                emptyBarrier.setLayoutParams(layoutParams);
            }
        } else if (state.windowStatus == 16 || state.windowStatus == 256) {
            applyResponsiveMargins(marginScale, state);
        }
        // Statuses 8, 4 and 2 use dimension values at full scale: content side padding, scroll
        // view top margin of a dimen plus the status bar height, and appContent's top margin reset
        // before any deviceType 2 override.
        if (state.windowStatus == 8 ||
                state.windowStatus == 4 ||
                state.windowStatus == 2) {
            contentLayout.setPadding(margin, 0, margin, 0);
            RelativeLayout.LayoutParams slv = (RelativeLayout.LayoutParams) scrollView.getLayoutParams();
            int top = getSystemDimenPixelSize("status_bar_height");
            slv.topMargin = context.getResources().getDimensionPixelSize(
                    R.dimen.origin_privacy_view_appContent_topmargin_rom13_5) + top;
            scrollView.setLayoutParams(slv);
            RelativeLayout.LayoutParams appContentLp = (RelativeLayout.LayoutParams) appContent.getLayoutParams();
            appContentLp.topMargin = 0;
            appContent.setLayoutParams(appContentLp);
            // Same offset arithmetic as the 128/64/32 branch, but taken from the portrait padding
            // dimen.
            if (state.deviceType == 2) {
                scrollViewMarginTop = getSystemDimenPixelSize("status_bar_height") + (int) (context.getResources().getDimensionPixelSize(
                        R.dimen.origin_privacy_view_scroll_content_topMargin_rom13_5) * marginScale);

                int padding = context.getResources().getDimensionPixelSize(R.dimen.origin_privacy_view_content_topMargin_pad_portrait_rom13_5);
                int topMarginValue = padding - scrollViewMarginTop;

                // logo内容与状态栏的距离
                RelativeLayout.LayoutParams appContentLp2 = (RelativeLayout.LayoutParams) appContent.getLayoutParams();
                appContentLp2.topMargin = (int) ((topMarginValue) * defaultDensity / density);
                appContent.setLayoutParams(appContentLp2);
            }
            RelativeLayout.LayoutParams operationLp = (RelativeLayout.LayoutParams) operationArea.getLayoutParams();
            operationLp.topMargin = context.getResources().getDimensionPixelSize(
                    R.dimen.origin_privacy_view_operationArea_topmargin_rom13_5);
            operationArea.setLayoutParams(operationLp);
            RelativeLayout.LayoutParams slv2 = (RelativeLayout.LayoutParams) scrollView.getLayoutParams();
            slv2.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.origin_privacy_view_scrollView_bottommargin_rom13_5);
            scrollView.setLayoutParams(slv2);
            RelativeLayout.LayoutParams buttonArea_lp = (RelativeLayout.LayoutParams) buttonArea.getLayoutParams();
            // deviceType 2 takes its own bottom-margin dimen and no side margins; other types take
            // the shared side-margin dimen on both sides.
            buttonArea_lp.bottomMargin = context.getResources().getDimensionPixelSize(state.deviceType == 2 ?
                    R.dimen.origin_privacy_view_buttonView_bottommargin_pad_portrait : R.dimen.origin_privacy_view_buttonView_bottommargin_rom13_5);
            buttonArea_lp.leftMargin = buttonArea_lp.rightMargin = state.deviceType == 2 ? 0
                    : context.getResources().getDimensionPixelSize(R.dimen.origin_privacy_view_button_start_end_margin_rom13_5);
            buttonArea.setLayoutParams(buttonArea_lp);
            // deviceType 2 is skipped here because the final block of this method sets its
            // emptyBarrier width and margins.
            if (emptyBarrier != null && state.deviceType != 2) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) emptyBarrier.getLayoutParams();
                layoutParams.leftMargin = margin;
                layoutParams.rightMargin = margin;
                layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                emptyBarrier.setLayoutParams(layoutParams);
            }
        } else if (state.windowStatus == 1) {
            applyResponsiveMargins(marginScale, state);
        }
        VLogUtils.d(TAG, "refreshMarginBottom isObserverNavigationBar=" + observeNavigationBar);
        // Runs only with gesture navigation off and observation enabled: bottomSpace takes the
        // navigation bar height when the device is in portrait or the status is 8 or 4, and height
        // 0 otherwise.
        if (!hasNavGesture() && observeNavigationBar) {// 处理非全面屏底部黑条
            Activity activity = VViewUtils.getActivityFromContext(context);
            boolean isMultiWindowMode = VDeviceUtils.isInMultiWindowMode(activity);
            boolean screenOriatationPortrait = VDisplayUtils.isScreenOrientationPortrait(context);
            if (screenOriatationPortrait || state.windowStatus == 8 || state.windowStatus == 4) {
                screenOriatationPortrait = true;
            } else {
                screenOriatationPortrait = false;
            }
            VLogUtils.d(TAG, "refreshMarginBottom screenOriatationPortrait=" + screenOriatationPortrait);
            int barHeight = 0;
            if (screenOriatationPortrait) {
                barHeight = VNavigationBarUtils.getNavigationBarHeight(VViewUtils.getActivityFromContext(activity));
                VLogUtils.d(TAG, "refreshMarginBottom navigationBarHeight=" + barHeight);
            }
            VViewUtils.setHeight(bottomSpace, barHeight);
            // In multi-window mode, a NavigationBarLayoutListener is also attached to
            // bottomSpace's view tree so it is notified on later layout passes.
            if (isMultiWindowMode) {
                bottomSpace.getViewTreeObserver().addOnGlobalLayoutListener(new NavigationBarLayoutListener(this));
            }
        } else {
            // With gesture navigation on, or observation off, bottomSpace takes no height.
            VViewUtils.setHeight(bottomSpace, 0);
        }
        // Runs after both branch groups, so it overrides their button bottom margin. It applies
        // with gesture navigation off when the status is none of 256, 240, 128, 64, 32 or 16, or
        // for deviceType 2. The margin is the dimen minus the navigation bar height, floored at 0,
        // e.g. 120 - 126 gives 0.
        if ((!hasNavGesture() && state.windowStatus != 256 && state.windowStatus != 240
                && state.windowStatus != 128 && state.windowStatus != 64
                && state.windowStatus != 32 && state.windowStatus != 16) || (!hasNavGesture() && (state.deviceType == 2))) {
            RelativeLayout.LayoutParams buttonLayoutParams = (RelativeLayout.LayoutParams) buttonArea.getLayoutParams();
            buttonLayoutParams.bottomMargin = Math.max(
                    getResources().getDimensionPixelOffset(R.dimen.origin_privacy_view_button_bottomMargin_rom13_5)
                            - getSystemDimenPixelSize("navigation_bar_height"), 0);
            buttonArea.setLayoutParams(buttonLayoutParams);
        }
        // Last word for deviceType 2: status 128 fills the width with dedicated side padding and
        // button spacing, while every other status uses a fixed content width centered
        // horizontally with no padding; emptyBarrier follows the same width.
        if (state.deviceType == 2) {
            if (state.windowStatus == 128) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) contentLayout.getLayoutParams();
                layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
                int startEndMargin = context.getResources()
                        .getDimensionPixelSize(R.dimen.origin_privacy_view_content_margin_start_end_pad_landscape_one_third_rom13_5);
                contentLayout.setPadding(startEndMargin, 0, startEndMargin, 0);
                LinearLayout.LayoutParams negativeButton_lp = (LinearLayout.LayoutParams) negativeButton.getLayoutParams();
                negativeButton_lp.setMarginEnd(
                        VResUtils.getDimensionPixelSize(context, R.dimen.origin_privacy_view_button_space_pad_landscape_one_third_rom13_5));
                negativeButton.setLayoutParams(negativeButton_lp);
                if (emptyBarrier != null) {
                    RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) emptyBarrier.getLayoutParams();
                    layoutParams1.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                    layoutParams1.leftMargin = startEndMargin;
                    layoutParams1.rightMargin = startEndMargin;
                    emptyBarrier.setLayoutParams(layoutParams1);
                }
            } else {
                FrameLayout.LayoutParams fll = (FrameLayout.LayoutParams) contentLayout.getLayoutParams();
                fll.width = context.getResources().getDimensionPixelSize(R.dimen.origin_privacy_view_content_width_pad_rom13_5);
                fll.gravity = Gravity.CENTER_HORIZONTAL;
                contentLayout.setLayoutParams(fll);
                contentLayout.setPadding(0, 0, 0, 0);
                LinearLayout.LayoutParams negativeButton_lp = (LinearLayout.LayoutParams) negativeButton.getLayoutParams();
                negativeButton_lp.setMarginEnd(
                        VResUtils.getDimensionPixelSize(context, R.dimen.origin_privacy_view_button_space_pad_rom13_5));
                negativeButton.setLayoutParams(negativeButton_lp);
                if (emptyBarrier != null) {
                    RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) emptyBarrier.getLayoutParams();
                    layoutParams1.leftMargin = 0;
                    layoutParams1.rightMargin = 0;
                    layoutParams1.width = context.getResources().getDimensionPixelSize(R.dimen.origin_privacy_view_content_width_pad_rom13_5);
                    emptyBarrier.setLayoutParams(layoutParams1);
                }
            }
        }
    }

    /**
     * Reads the navigation_gesture_on secure setting; any nonzero value counts as gestures on. If
     * the setting is missing or the read fails, the default true is returned, so refreshLayout
     * skips its bottom-space and button-margin adjustments.
     */
    public final boolean hasNavGesture() {
        boolean isNavGesture = true;
        try {
            isNavGesture = (Settings.Secure.getInt(context.getContentResolver(), "navigation_gesture_on") != 0);
        } catch (Exception e) {
            VLogUtils.e("isNavGesture error=" + e);
        }
        VLogUtils.d(TAG, "isNavGesture hasNavGesture=" + isNavGesture);
        return isNavGesture;
    }

    public LinearLayout getAppContent() {
        return appContent;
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

    public @NonNull BaseStateManager getBaseStateManager() {
        return baseStateManager;
    }

    public LinearLayout getButtonArea() {
        return buttonArea;
    }

    public VButton getNegativeButton() {
        return negativeButton;
    }

    public VButton getPositiveButton() {
        return positiveButton;
    }

    public TextView getPrivacyStateView() {
        return privacyState;
    }

    @Override
    @SuppressLint("WrongConstant")
    public @Nullable Activity getResponsiveSubject() {
        // The constructor uses this activity to reach the window manager for real display metrics.
        return VViewUtils.getActivityFromContext(context);
    }

    public ScrollView getScrollView() {
        return scrollView;
    }

    @Override
    @CallSuper
    public final void onBindResponsive(@NonNull ResponsiveState mResponsiveState) {
        VLogUtils.d(TAG, "onBindResponsive");
        this.refreshLayout(mResponsiveState);
    }

    @Override
    @CallSuper
    public final void onConfigurationChanged(@NonNull Configuration newConfig) {
        // Forwards the new configuration to baseStateManager, then, only when nightMode is set,
        // rereads the color resources so background, text and stroke colors match the new
        // configuration.
        super.onConfigurationChanged(newConfig);
        this.baseStateManager.onConfigurationChanged(newConfig);
        if (nightMode) {
            rootLayout.setBackgroundColor(getResources().getColor(R.color.origin_privacy_view_background_color_rom13_5));
            appName.setTextColor(getResources().getColor(R.color.origin_privacy_view_app_name_color_rom13_5));
            appSlogan.setTextColor(getResources().getColor(R.color.origin_privacy_view_app_slogan_color_rom13_5));
            privacyState.setTextColor(getResources().getColor(R.color.origin_privacy_view_state_color_rom13_5));
            buttonArea.setBackgroundColor(getResources().getColor(R.color.origin_privacy_view_background_color_rom13_5));
            negativeButton.setStrokeColor(getResources().getColor(R.color.origin_privacy_view_negative_button_color_rom13_5));
        }
    }

    @Override
    @CallSuper
    public final void onResponsiveLayout(@NonNull Configuration config, @NonNull ResponsiveState mResponsiveState,
            boolean layoutChanged) {
        VLogUtils.d(TAG, "onResponsiveLayout");
        // Relays out on every call, whatever the value of layoutChanged.
        this.refreshLayout(mResponsiveState);
    }

    @SuppressLint("DiscouragedApi")
    public void setActivity(@SuppressLint("UnknownNullness") Activity activity) {
    }

    /**
     * Switches both app groups to custom mode through setAppCustomContentVisibility, then adds the
     * view to the centered container.
     */
    public void setAppCustomContentCenterView(View view) {
        setAppCustomContentVisibility(true);
        appCustomContentCenter.addView(view);
    }

    public void setAppCustomContentView(int resId) {
        setAppCustomContentVisibility(true);
        // Inflated twice because one View instance can have only one parent, so each container
        // gets its own copy.
        appCustomContent.addView(LayoutInflater.from(context).inflate(resId, null));
        appCustomContentCenter.addView(LayoutInflater.from(context).inflate(resId, null));
    }

    /**
     * true shows the custom containers and hides icon, name and slogan in both groups; false does
     * the reverse. Images set through setAppImg are left untouched.
     */
    public void setAppCustomContentVisibility(boolean visibility) {
        appCustomContent.setVisibility(visibility ? View.VISIBLE : View.GONE);
        appCustomContentCenter.setVisibility(visibility ? View.VISIBLE : View.GONE);
        appIcon.setVisibility(visibility ? View.GONE : View.VISIBLE);
        appIconCenter.setVisibility(visibility ? View.GONE : View.VISIBLE);
        appName.setVisibility(visibility ? View.GONE : View.VISIBLE);
        appNameCenter.setVisibility(visibility ? View.GONE : View.VISIBLE);
        appSlogan.setVisibility(visibility ? View.GONE : View.VISIBLE);
        appSloganCenter.setVisibility(visibility ? View.GONE : View.VISIBLE);
    }

    public void setAppIcon(int resId) {
        appIcon.setImageResource(resId);
        appIconCenter.setImageResource(resId);
    }

    public void setAppIcon(Bitmap bitmap) {
        appIcon.setImageBitmap(bitmap);
        appIconCenter.setImageBitmap(bitmap);
    }

    public void setAppIcon(Drawable drawable) {
        appIcon.setImageDrawable(drawable);
        appIconCenter.setImageDrawable(drawable);
    }

    /**
     * Accepts an Integer resource id, a Drawable or a Bitmap. Any other type, or null, leaves the
     * images unchanged, but the visibility switch below still runs.
     */
    public void setAppImg(Object image) {
        if (image instanceof Integer) {
            appImg.setImageResource((int) image);
            appImgCenter.setImageResource((int) image);
        } else if (image instanceof Drawable) {
            appImg.setImageDrawable((Drawable) image);
            appImgCenter.setImageDrawable((Drawable) image);
        } else if (image instanceof Bitmap) {
            appImg.setImageBitmap((Bitmap) image);
            appImgCenter.setImageBitmap((Bitmap) image);
        }
        appImg.setVisibility(View.VISIBLE);
        appImgCenter.setVisibility(View.VISIBLE);
        appIcon.setVisibility(View.GONE);
        appIconCenter.setVisibility(View.GONE);
        appName.setVisibility(View.GONE);
        appNameCenter.setVisibility(View.GONE);
        appSlogan.setVisibility(View.GONE);
        appSloganCenter.setVisibility(View.GONE);
    }

    public void setAppName(CharSequence content) {
        appName.setText(content);
        // Only the top copy gets a content description; the centered copy gets text only.
        appName.setContentDescription(content);
        appNameCenter.setText(content);
    }

    public void setAppOperate(@NonNull View view) {
        operationArea.setVisibility(View.VISIBLE);
        operationArea.addView(view);
    }

    public void setAppSlogan(CharSequence content) {
        appSlogan.setText(content);
        appSlogan.setVisibility(View.VISIBLE);
        appSlogan.setContentDescription(content);
        appSloganCenter.setText(content);
        appSloganCenter.setVisibility(View.VISIBLE);
    }

    /**
     * Any positive mode sets nightMode, which enables the recoloring in onConfigurationChanged.
     */
    public void setAutoNightMode(int mode) {
        VReflectionUtils.setNightMode(this, mode);
        this.nightMode = mode > 0;
    }

    public void setCheckBoxVisible(int visibility) {
        checkboxArea.setVisibility(visibility);
    }

    /**
     * Each call replaces all previous rows and the checkBoxes list. Each string becomes one row: a
     * full-width LinearLayout holding a CheckBox, with an 8dp top gap on every row after the
     * first. An empty argument list leaves the area visible with no rows.
     */
    public void setCheckbox(@NonNull String... content) {
        setCheckBoxVisible(View.VISIBLE);
        checkboxArea.removeAllViews();
        checkBoxes.clear();
        for (int i = 0; i < content.length; i++) {
            String str = content[i];
            LinearLayout checkboxParams = new LinearLayout(context);
            LinearLayout.LayoutParams checkboxParams_bg = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            checkboxParams_bg.gravity = Gravity.START;
            if (i != 0) {
                checkboxParams_bg.topMargin = VPixelUtils.dp2Px(8);
            }
            CheckBox checkBox = (CheckBox) new CheckBoxBuilder(context).build();
            checkBox.setPaddingRelative(VPixelUtils.dp2Px(6), 0, 0, 0);
            checkBox.setGravity(Gravity.CENTER_VERTICAL);
            checkBox.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimension(R.dimen.origin_privacy_view_appSlogan_text_size_rom13_5));
            VTextWeightUtils.setTextWeight60(checkBox);
            checkBox.setTextColor(getResources().getColor(R.color.origin_privacy_view_checkbox_hint_color_rom13_5));
            checkBox.setText(str);
            checkBoxes.add(checkBox);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            checkboxParams.addView(checkBox, params);
            // Both the row and the box carry a listener holding the same CheckBox and label, so a
            // tap on either reaches this view with that label.
            checkboxParams.setOnClickListener(new CheckBoxRowClickListener(checkBox, this, str));
            checkBox.setOnClickListener(new CheckBoxClickListener(checkBox, this, str));
            if (-1 == i) {
                checkBox.setChecked(true);
            }
            checkboxArea.addView(checkboxParams, checkboxParams_bg);
        }
    }

    /**
     * 设置是否跟随系统色
     */
    public void setFollowSystemColor(boolean enableFollowSystemColor) {
        // Updates the flag and the color-following of both buttons and of the privacy text when it
        // is a ClickableSpanTextView; the corner style set in the constructor is not changed here.
        VLogUtils.d(TAG, "enableFollowSystemColor : " + enableFollowSystemColor);
        followSystemColor = enableFollowSystemColor;
        if (negativeButton != null) {
            negativeButton.setFollowColor(enableFollowSystemColor);
        }
        if (positiveButton != null) {
            positiveButton.setFollowColor(enableFollowSystemColor);
        }
        if (privacyState != null && privacyState instanceof ClickableSpanTextView) {
            ((ClickableSpanTextView) privacyState).followSystemColor = enableFollowSystemColor;
        }
    }

    public void setNegativeButtonText(String content) {
        negativeButton.setText(content);
    }

    public void setNightMode(int mode) {
        // Any Throwable from the framework call, including a method missing at runtime, is only
        // logged; the nightMode flag is updated either way.
        try {
            super.setNightMode(mode);
        } catch (Throwable ex) {
            VLogUtils.e(TAG, "setNightMode error:" + ex);
        }
        this.nightMode = mode > 0;
    }

    public void setObserverNavigationBar(boolean observerNavigationBar) {
        this.observeNavigationBar = observerNavigationBar;
    }

    public void setPositiveButtonColor(int color) {
        positiveButton.setTextColor(color);
        positiveButton.setStrokeColor(color);
    }

    public void setPositiveButtonText(String content) {
        positiveButton.setText(content);
    }

    public void setPrivacyState(CharSequence content) {
        privacyState.setText(content);
        // LinkMovementMethod makes clickable spans in the text respond to taps. content must be
        // non-null because toString is called on it.
        privacyState.setMovementMethod(LinkMovementMethod.getInstance());
        privacyState.setContentDescription(content.toString());
        privacyState.setVisibility(View.VISIBLE);
    }

    public void setPrivacyStateView(View view) {
        if (privacyStateContent != null) {
            privacyStateContent.addView(view);
            privacyStateContent.setVisibility(View.VISIBLE);
        }
    }

    public void setStartAnimBottom(int startAnimBottom) {
        this.startAnimBottom = startAnimBottom;
        // Padding is applied at once, whether or not the start animation was enabled.
        appCenter.setPadding(0, 0, 0, startAnimBottom);
    }

    /**
     * Overrides View.getRootView to return the inflated inner layout instead of the top of the
     * view hierarchy, which changes what any caller of getRootView on this view receives.
     */
    @Override
    public RelativeLayout getRootView() {
        return rootLayout;
    }

    /**
     * Shared layout for statuses 16, 256 and 1. Non-type-2 devices get the content-margin dimen as
     * side padding and as emptyBarrier's side margins. Scroll top, operation, app-name,
     * scroll-bottom and button-bottom margins are multiplied by marginScale, and button heights
     * and spacing are set from dimensions.
     */
    public final void applyResponsiveMargins(float marginScale, ResponsiveState state) {
        if (state.deviceType != 2) {
            contentLayout.setPadding(context.getResources().getDimensionPixelSize(R.dimen.origin_privacy_view_content_margin_rom13_5), 0,
                    context.getResources().getDimensionPixelSize(R.dimen.origin_privacy_view_content_margin_rom13_5), 0);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) emptyBarrier.getLayoutParams();
            layoutParams.leftMargin = context.getResources().getDimensionPixelSize(
                    R.dimen.origin_privacy_view_content_margin_rom13_5);
            layoutParams.rightMargin = context.getResources().getDimensionPixelSize(
                    R.dimen.origin_privacy_view_content_margin_rom13_5);
            layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            emptyBarrier.setLayoutParams(layoutParams);
        }
        RelativeLayout.LayoutParams scrollViewLp = (RelativeLayout.LayoutParams) scrollView.getLayoutParams();
        // Example: status bar 84 plus (int)(60 * 0.625) = 37 gives top 121; with defaultDensity 3
        // and density 3.5 the scroll view's top margin becomes (int)(121 * 3 / 3.5) = 103.
        int top = getSystemDimenPixelSize("status_bar_height") + (int) (context.getResources().getDimensionPixelSize(
            R.dimen.origin_privacy_view_scroll_content_topMargin_rom13_5) * marginScale);
        scrollViewLp.topMargin = (int) (top * defaultDensity / density);
        scrollView.setLayoutParams(scrollViewLp);
        // appContent's top margin is the content dimen minus the same top, rescaled the same way;
        // it becomes negative when the dimen is smaller than top. It is left alone when top is 0.
        if (top != 0) {
            RelativeLayout.LayoutParams appContentLp = (RelativeLayout.LayoutParams) appContent.getLayoutParams();
            appContentLp.topMargin = (int) ((context.getResources().getDimensionPixelSize(
                    R.dimen.origin_privacy_view_content_topMargin_rom13_5) - top) * defaultDensity / density);
            appContent.setLayoutParams(appContentLp);
        }
        RelativeLayout.LayoutParams operationLp = (RelativeLayout.LayoutParams) operationArea.getLayoutParams();
        operationLp.topMargin =
            (int) (context.getResources().getDimensionPixelSize(R.dimen.origin_privacy_view_operation_topMargin_rom13_5) * marginScale);
        operationArea.setLayoutParams(operationLp);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) appName.getLayoutParams();
        layoutParams.topMargin = (int) (context.getResources().getDimensionPixelSize(
            R.dimen.origin_privacy_view_appName_topMargin_rom13_5) * marginScale);
        appName.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams scrollViewLp2 = (RelativeLayout.LayoutParams) scrollView.getLayoutParams();
        scrollViewLp2.bottomMargin = (int) (context.getResources().getDimensionPixelSize(
            R.dimen.origin_privacy_view_button_topMargin_rom13_5) * marginScale);
        scrollView.setLayoutParams(scrollViewLp2);
        RelativeLayout.LayoutParams buttonAreaLayoutParams = (RelativeLayout.LayoutParams) buttonArea.getLayoutParams();
        buttonAreaLayoutParams.bottomMargin = (int) (context.getResources().getDimensionPixelSize(
            R.dimen.origin_privacy_view_button_bottomMargin_rom13_5) * marginScale);
        buttonAreaLayoutParams.leftMargin = buttonAreaLayoutParams.rightMargin =
            context.getResources().getDimensionPixelSize(R.dimen.origin_privacy_view_button_start_end_margin_rom13_5);
        buttonArea.setLayoutParams(buttonAreaLayoutParams);
        // Only deviceType 2 raises the button area's minimum height; both buttons take the pad or
        // regular minimum height by the same test.
        if (state.deviceType == 2) {
            buttonArea.setMinimumHeight(
                context.getResources().getDimensionPixelSize(R.dimen.origin_privacy_view_button_minHeight_pad_rom13_5));
        }
        positiveButton.setMinHeight(context.getResources().getDimensionPixelSize(
            state.deviceType == 2 ? R.dimen.origin_privacy_view_button_minHeight_pad_rom13_5
                : R.dimen.origin_privacy_view_button_minHeight_rom13_5));
        negativeButton.setMinHeight(context.getResources().getDimensionPixelSize(
            state.deviceType == 2 ? R.dimen.origin_privacy_view_button_minHeight_pad_rom13_5
                : R.dimen.origin_privacy_view_button_minHeight_rom13_5));
        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) negativeButton.getLayoutParams();
        layoutParams1.rightMargin = context.getResources().getDimensionPixelSize(R.dimen.origin_privacy_view_button_space_rom13_5);
        negativeButton.setLayoutParams(layoutParams1);
        // 调整文字大小
        if (!adaptTextSize) {
            Configuration configuration = context.getResources().getConfiguration();
            resources = getResources();
            if (configuration.fontScale != 1) {
                fontScale = configuration.fontScale;
                configuration.fontScale = 1;
                resources.updateConfiguration(configuration, resources.getDisplayMetrics());
            }
        }
        appName.setTextSize(TypedValue.COMPLEX_UNIT_PX, adaptTextSize ? getResources().getDimension(R.dimen.origin_privacy_view_appName_text_size_rom13_5) : resources.getDimension(R.dimen.origin_privacy_view_appName_text_size_rom13_5));
        appNameCenter.setTextSize(TypedValue.COMPLEX_UNIT_PX, adaptTextSize ? getResources().getDimension(R.dimen.origin_privacy_view_appName_text_size_rom13_5) : resources.getDimension(R.dimen.origin_privacy_view_appName_text_size_rom13_5));
        appSlogan.setTextSize(TypedValue.COMPLEX_UNIT_PX, adaptTextSize ? getResources().getDimension(R.dimen.origin_privacy_view_appSlogan_text_size_rom13_5) : resources.getDimension(R.dimen.origin_privacy_view_appSlogan_text_size_rom13_5));
        appSloganCenter.setTextSize(TypedValue.COMPLEX_UNIT_PX, adaptTextSize ? getResources().getDimension(R.dimen.origin_privacy_view_appSlogan_text_size_rom13_5) : resources.getDimension(R.dimen.origin_privacy_view_appSlogan_text_size_rom13_5));
        // Restores the saved scale only when the configuration still reads 1, that is, after the
        // switch above.
        if (!adaptTextSize) {
            Configuration configuration = context.getResources().getConfiguration();
            resources = getResources();
            if (configuration.fontScale == 1) {
                configuration.fontScale = fontScale;
                resources.updateConfiguration(configuration, resources.getDisplayMetrics());
            }
        }
        // Read after the restore, so the privacy text size follows the user font scale even when
        // adaptTextSize is off.
        privacyState.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.origin_privacy_view_private_state_text_size_rom13_5));
    }
}
