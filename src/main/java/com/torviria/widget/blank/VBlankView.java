/*
 * Provides a scrollable empty-state view built on NestedScrollView that shows an icon, a title, an
 * assist line, up to two center buttons and one bottom button. The constructor reads XML
 * attributes, inflates the themed layout into itself, builds the fade animators and starts hidden.
 * The first onAttachedToWindow runs initDimensions, then updateButtons, then
 * updateBackgroundColor, so the sizes and margins exist before the buttons and text use them.
 * showWithAnimation and hideWithAnimation drive the two alpha animators and the icon helper.
 * onLayout, updatePictureMode and the responsive callbacks rewrite the RelativeLayout margins of
 * the center block to keep it centered on the page, the screen or a floating window.
 */
package com.torviria.widget.blank;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.torviria.core.utils.TorviRiaDebugUtils;
import com.torviria.core.utils.VCollectionUtils;
import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VFontSizeLimitUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VNavigationBarUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VSvgColorUtils;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.resmap.ResMapManager;
import com.torviria.resmap.bridge.ContextBridge;
import com.torviria.widget.button.VButton;
import com.vivo.adsdk.ads.splash.LogLineUtils;

import operate.OperateViewHolder;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import anim.AnimatorCallback;

import app.fragment.ResponsiveCallback;
import app.fragment.ResponsiveState;
import app.fragment.ResponsiveStateManager;

import ui.blank.BlankAlphaUpdater;
import ui.blank.BlankAnimatorListener;
import ui.blank.BlankColorApplier;
import ui.blank.BlankViewListener;
import ui.blank.BlankWidthAligner;
import ui.blank.DynamicColorDrawable;

public class VBlankView extends NestedScrollView implements ResponsiveCallback {
    private static final String TAG = "VBaseBlankView";
    /**
     * Static, so every instance shares it; each constructor overwrites it with the VDeviceUtils
     * device check, and no other code in this class reads it.
     */
    public static boolean isVivoPhone = true;
    /**
     * Static and shared by all instances: showWithAnimation sets it once an icon helper is built,
     * and any instance's onDetachedFromWindow clears it, which makes the next show of any instance
     * rebuild its icon helper.
     */
    public static boolean initIconDrawable = false;

    // 常量
    private static final int ANIMATION_DURATION = 250;
    /**
     * onLayout needs the free height below the content to be at least this many times bottomSpace
     * before it uses plain vertical centering instead of pinning the block above the bottom space.
     */
    private static final int SPACE_MULTIPLIER = 2;

    // 成员变量
    public final Activity activity;
    /**
     * Every resource, dimension, color and system-service lookup in this class goes through this
     * bridge rather than the raw context; when a global theme is applied it also loads the isolate
     * resource map for this widget.
     */
    public final ContextBridge contextBridge;

    /**
     * Because the layout is inflated with attachToRoot true, LayoutInflater returns the root, so
     * this field refers to this view itself and the lookups in initializeViews search its subtree.
     */
    public View inflatedView;

    /**
     * Bound once by initializeViews from the inflated layout; blankCenter is the block whose
     * RelativeLayout margins and CENTER_VERTICAL rule onLayout, updatePictureMode and
     * updateButtons keep rewriting.
     */
    public View blankRootView;
    public RelativeLayout blankCenter;
    public RelativeLayout blankIconTextLayout;
    public ImageView blankIcon;
    public TextView blankTextView;
    public TextView blankAssistTextView;
    public LinearLayout blankOperate;
    public RelativeLayout blankBottomOperate;

    /**
     * Each holder is recreated by updateButtons and stays null when its text is empty, so callers
     * and setContentAlphaZero have to null-check them.
     */
    public OperateViewHolder firstCenterButton;
    public OperateViewHolder secondCenterButton;
    public OperateViewHolder bottomButton;

    /**
     * Created once in initView with listeners that receive this view; showWithAnimation restarts
     * the first, and hideWithAnimation plays the second only when needDismissAnim is set.
     */
    public ValueAnimator showAnimator;
    public ValueAnimator dismissAnimator;

    /**
     * Used as the icon only when iconResId is 0 and iconLottieJson is empty; otherwise the helper
     * loads the resource or Lottie json instead.
     */
    public Drawable iconDrawable;
    /**
     * iconMinSize is a pad or phone dimension from initDimensions, and updateButtons applies it as
     * the icon's minimum width and height only in the domestic style.
     */
    public int iconResId, iconMinSize;
    public int operationButtonMarginTop;
    public int secondButtonMarginTop;
    public int bottomButtonMarginTop;
    public int bottomButtonMarginBottom;
    /**
     * These sizes come from initDimensions; updateButtons uses them unless customTextSize or
     * customAssistTextSize has been set.
     */
    public float blankTextSize;
    public float blankAssistTextSize;
    public float blankTextMarginTop;
    /**
     * The orientation comes from the centerButtonOrientation attribute and defaults to vertical;
     * it decides whether center buttons stack with a top gap or sit side by side with a start-side
     * gap.
     */
    public int centerButtonMinWidth, centerButtonMaxWidth, centerButtonMinHeight, centerButtonColor, centerButtonOrientation = LinearLayout.VERTICAL;
    public int bottomButtonColor;
    /**
     * When either flag is set, onTouchEvent always passes touches to NestedScrollView; needSpring
     * alone also gates the reflective setSpringEffect call made on first attach.
     */
    public boolean needSpring = false;
    public boolean needSpringByNSL = false;
    public boolean needDismissAnim = false;

    public String iconLottieJson;

    /**
     * Cleared at the end of every updatePictureMode call, so the floating-window top margin is
     * never computed on the first call.
     */
    public boolean firstLayout = true;
    public CharSequence blankText, blankAssistText, firstCenterButtonText, secondCenterButtonText, bottomButtonText;

    public View.OnClickListener rootViewClickListener;
    public View.OnClickListener firstCenterButtonClickListener;
    public View.OnClickListener secondCenterButtonClickListener;
    public View.OnClickListener bottomButtonClickListener;

    /**
     * showWithAnimation returns early when this is true unless forceShow is set; this class never
     * changes it, so it stays false unless something outside sets it.
     */
    public boolean isIconShown = false;
    public boolean isOverSeas = false;
    public boolean isInPanel;
    public List<String[]> lottieKeyPaths;
    public HashMap<String[], Integer> lottieKeyPathMap;
    public List<String> svgPaths;
    public HashMap<String, Integer> svgPathMap;

    public boolean forceShow = false;

    public boolean isVos6OrLater = false;
    /**
     * topSpace is an extra offset added to every computed top margin of the center block;
     * bottomSpace is reset to 0 by updateButtons and becomes nonzero only when a domestic bottom
     * button is shown.
     */
    public int topSpace = 0;
    public int bottomSpace = 0;

    /**
     * Holds the icon drawable together with its tint data; it is rebuilt by updateIconAndTextColor
     * and by showWithAnimation, and detach or hide only stop or unregister its animation.
     */
    public DynamicColorDrawable iconHelper;

    public boolean followSystemColor = true;
    public boolean backgroundFollowSystemColor = true;
    public boolean useDefaultButtonColor = true;
    public boolean forcePictureModeScreenCenter = false; // 强制屏幕居中

    /**
     * A value of -1 means unset, so updateButtons falls back to the size from initDimensions or
     * the domestic resource color.
     */
    public int customTextColor = -1;
    public int customAssistTextColor = -1;
    public int customTextSize = -1;
    public int customAssistTextSize = -1;

    /**
     * When true, onLayout places the center block by explicit top margins instead of the
     * CENTER_VERTICAL rule; updatePictureMode re-applies that only when the picture-mode state
     * flips.
     */
    public boolean isPageCenterVertical = false; // 是否整个内容块一起居中
    /**
     * Recomputed from the responsive window state in updatePictureMode; while true, onLayout skips
     * the page-centering branch.
     */
    public boolean isPictureMode = false;

    public ResponsiveState responsiveState;
    public boolean cornerEnabled = true;// 按钮是否需要圆角

    public boolean isUseAnimationCallback = false;//vblank是否需要动画回调

    /**
     * Receives configuration changes from onConfigurationChanged; updateButtons binds this view to
     * it as its callback at the end of every rebuild.
     */
    public final ResponsiveStateManager configurationHelper = new ResponsiveStateManager();
    /**
     * Guards the one-time setup in onAttachedToWindow, so detaching and reattaching does not
     * rebuild buttons or reset text weights.
     */
    public boolean hasAttachedInit = false;

    /**
     * A value of -1 disables the cap; any other value makes updateButtons pass both text views
     * through VFontSizeLimitUtils after their size is set.
     */
    public int maxFontLevel = -1;

    /**
     * The builder is rebuilt by updateButtons, setBlankText and setBlankAssistText; the map keeps
     * the latest title and assist text under the keys blank_text and blank_assist_text so each
     * setter can rejoin the other part.
     */
    public final StringBuilder contentDescriptionBuilder = new StringBuilder();
    public final HashMap<String, CharSequence> contentDescriptionMap = new HashMap<>();

    public VBlankView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The listener fields declared further down are instance initializers, which Java runs right
     * after super(), so they are ready when initView hands them to the animators.
     */
    public VBlankView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // 初始化ContextBridge
        if (VGlobalThemeUtils.isApplyGlobalTheme(context)) {
            // With a global theme the bridge also loads the isolate resource xml for this widget;
            // otherwise the plain bridge for the ROM version is used.
            contextBridge = ResMapManager.byRomVer(context).loadIsolateResourceXml(R.xml.resmap_isolate_vblank);
        } else {
            contextBridge = ResMapManager.byRomVer(context);
        }
        TorviRiaDebugUtils.setTorviRiaDebugUtils(this, "6.0.2.2");

        // 获取Activity引用
        Activity tempActivity = null;
        // The loop unwraps ContextWrappers from the bridge until it finds an Activity; if it finds
        // none the final field stays null, and getResponsiveSubject then returns null.
        Context context2 = contextBridge;
        while (context2 instanceof ContextWrapper) {
            if (context2 instanceof Activity) {
                tempActivity = (Activity) context2;
                break;
            }
            context2 = ((ContextWrapper) context2).getBaseContext();
        }
        activity = tempActivity;
        isVivoPhone = VDeviceUtils.isVivoPhone();

        // 初始化视图
        initView(context, attrs, defStyleAttr);
        VLogUtils.d(TAG, "vblank_6.0.2.2");
        // This is set after initView, so it is available by the time the first attach calls
        // initDimensions, getOperationButtonMargin and getBlankTextMarginTop, which all read it.
        isVos6OrLater = VRomVersionUtils.isGreaterThanVos6_0(contextBridge);
        VViewUtils.setTag(this, com.torviria.core.R.id.torviria_vcore_isblankview_rom16_0, true);
    }

    /**
     * The setup runs only on the first attach. It turns off night-mode and force-dark handling for
     * this view, sets text weights by region and device, then loads the dimensions before
     * updateButtons uses them and finally applies the background color.
     */
    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!hasAttachedInit) {
            setSpringEffect(true);
            VReflectionUtils.setNightMode(this, 0);
            setForceDarkAllowed(false);
            if (!isOverSeas) {
                if (VDeviceUtils.isPad()) {
                    // Domestic pads use the ROM 14 weight call with 60, phones use the fixed
                    // weight-60 helper, and both text views get the same weight.
                    VTextWeightUtils.setTextWeightRom14(blankTextView, 60);
                    VTextWeightUtils.setTextWeightRom14(blankAssistTextView, 60);
                } else {
                    VTextWeightUtils.setTextWeight60(blankTextView);
                    VTextWeightUtils.setTextWeight60(blankAssistTextView);
                }
            } else {
                // Overseas builds set a custom 500 weight only on the title and only when the
                // merged ROM version is at least 6.0; the assist text keeps its default weight.
                float mergedRomVersion = VRomVersionUtils.getMergedRomVersion(contextBridge);
                if (mergedRomVersion >= 6.0f) {//vos6及以上设置粗体
                    VTextWeightUtils.setTextWeightCustom(blankTextView, 500);
                }
            }
            initDimensions();
            updateButtons();
            updateBackgroundColor();

            hasAttachedInit = true;
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        // Clearing the static flag affects every instance, so the next showWithAnimation of any of
        // them builds a fresh icon helper; unregistering drops any animation callback added in
        // showWithAnimation.
        super.onDetachedFromWindow();
        initIconDrawable = false;
        if (iconHelper != null) {
            iconHelper.unregisterCallback();
        }
    }

    @Override
    public final void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility != View.VISIBLE) {
            if (iconHelper != null) {
                iconHelper.stopAnimation();
            }
            if (showAnimator != null && showAnimator.isRunning()) {
                showAnimator.cancel();
            }
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        if (needSpring || needSpringByNSL) {
            return super.onTouchEvent(ev);
        }

        View child = getChildAt(0);
        if (child == null) {
            return false;
        }
        int childHeight = child.getHeight();
        int parentHeight = getHeight();
        // 父容器完全可以显示子容器的内容时，不进行嵌套操作。
        return parentHeight < childHeight + getPaddingTop() + getPaddingBottom() && super.onTouchEvent(ev);
    }

    // 配置变化时更新背景颜色
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The responsive helper gets the new configuration first; then the background color and
        // the icon's system colors are applied again for the new configuration.
        configurationHelper.onConfigurationChanged(newConfig);
        updateBackgroundColor();
        if (iconHelper != null) {
            // 重新加载Color配置
            VThemeIconUtils.setSystemColorOS4(iconHelper.context, followSystemColor, iconHelper);
        }
    }

    @Override
    public final void onBindResponsive(ResponsiveState newMode) {
        responsiveState = newMode;
        updatePictureMode(responsiveState);
        if (!isOverSeas) {
            if (!TextUtils.isEmpty(bottomButtonText)) {
                getBottomButtonMargin();
                VViewUtils.setMarginBottom(blankBottomOperate, bottomButtonMarginBottom);
            }
        }

    }

    @Override
    public Context getResponsiveContext() {
        return null;
    }

    @Override
    public Activity getResponsiveSubject() {
        return activity;
    }

    /**
     * Recomputes the margins that depend on orientation or device and writes them straight to the
     * title, the center button row, the second button (vertical layout only) and the bottom button
     * container; overseas builds skip all of it.
     */
    @Override
    public final void onResponsiveLayout(Configuration newConfig, ResponsiveState newMode,
                                         boolean categoryMode) {
        responsiveState = newMode;
        updatePictureMode(responsiveState);
        if (!isOverSeas) {
            getOperationButtonMargin();
            getBlankTextMarginTop();
            VViewUtils.setMarginTop(blankTextView, (int) blankTextMarginTop);
            VViewUtils.setMarginTop(blankOperate, operationButtonMarginTop);
            if (centerButtonOrientation == LinearLayout.VERTICAL && !TextUtils.isEmpty(secondCenterButtonText)) {
                if (secondCenterButton != null) {
                    VViewUtils.setMarginTop((View) secondCenterButton.view, secondButtonMarginTop);
                }
            }

            if (!TextUtils.isEmpty(bottomButtonText)) {
                getBottomButtonMargin();
                VViewUtils.setMarginBottom(blankBottomOperate, bottomButtonMarginBottom);
            }
        }
    }

    /**
     * A null state leaves everything unchanged, and firstLayout is not cleared in that case.
     */
    public final void updatePictureMode(ResponsiveState responsiveState) {
        if (null == responsiveState) {
            return;
        }
        final int win = responsiveState.window;
        final boolean current = isPictureMode;
        // Picture mode is window value 256 or 2, or window value 4 when reserved3 is more than
        // half the real screen height. Example: reserved3 1300 on a 2400 px screen gives 0.54, so
        // picture mode is on.
        isPictureMode = (win == 256)
                || (win == 2)
                || (win == 4 && (float) responsiveState.reserved3 / getFullScreenHeight() > 0.5f);
        // Margins are touched only when the mode flips and only in page-center mode; in every
        // other case onLayout and updateButtons handle placement.
        if (current != isPictureMode) {
            if (isPageCenterVertical) {
                VLogUtils.i(" updatePictureMode :" + responsiveState.toString() + "_vblank_6.0.2.2");
                ViewGroup.LayoutParams layoutParams = blankCenter.getLayoutParams();
                int realTop = 0;
                if (layoutParams instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) layoutParams;
                    // Both margins start at bottomSpace; that top value is what the
                    // floating-window branch compares with the computed margin before replacing
                    // it.
                    relativeLayoutParams.topMargin = bottomSpace;
                    relativeLayoutParams.bottomMargin = bottomSpace;
                    if (isPictureMode) {
                        if (forcePictureModeScreenCenter) {
                            if (this.responsiveState != null && this.responsiveState.window == 256) {
                                // On the first call the floating-window margin is not computed and
                                // the params keep the bottomSpace margins without a new centering
                                // rule.
                                if (!firstLayout) {
                                    //小窗屏幕居中
                                    realTop = this.responsiveState.window == 256 ? getFreeformCenterTopMargin() : 0;
                                    // A negative result, including the -1 returned when no
                                    // floating-window bundle is found, falls back to the
                                    // CENTER_VERTICAL rule.
                                    if (realTop < 0) {
                                        if (relativeLayoutParams.topMargin != realTop) {
                                            //异常场景下，不再中心居中
                                            relativeLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                                        }
                                    } else if (relativeLayoutParams.topMargin != realTop) {
                                        relativeLayoutParams.bottomMargin = bottomSpace;
                                        relativeLayoutParams.topMargin = realTop;
                                        relativeLayoutParams.removeRule(RelativeLayout.CENTER_VERTICAL);
                                        blankCenter.setLayoutParams(relativeLayoutParams);
                                    }
                                }
                            } else {
                                relativeLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                            }
                        } else {
                            relativeLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                        }
                    } else {
                        // Leaving picture mode sets the top margin to 0 and drops the centering
                        // rule, so onLayout can place the block by margin again.
                        relativeLayoutParams.topMargin = realTop;
                        relativeLayoutParams.removeRule(RelativeLayout.CENTER_VERTICAL);
                    }
                    blankCenter.setLayoutParams(relativeLayoutParams);
                }
            }
        }
        // Runs on every non-null call, including calls where the mode did not change.
        firstLayout = false;
    }


    /**
     * 获取悬浮窗模型中位置
     */
    public final int getFreeformCenterTopMargin() {
        // Returns -1 when no floating-window data is found; otherwise it returns a top margin, in
        // unscaled view pixels, that puts the block's center at the center of the scaled window.
        Bundle freeModeBundle = getFreeModeBundle();
        if (freeModeBundle == null) {
            return -1;
        }
        // The entry is cast to float, so the bundle must hold a Float under this key.
        float freeformScale = (float) freeModeBundle.get("vivo_freeform_scale"); //获取悬浮窗缩放比例
        int deviceHeight = contextBridge.getResources().getDisplayMetrics().heightPixels; //获取屏幕的原尺寸高度
        // Example: screen height 2400 and scale 0.5 give a window 1200 tall with its center at
        // 600; a window y of 100 scales to 50, a block 400 tall scales to 200 with half 100, so
        // the result is (600 - 50 - 100) / 0.5 = 900.
        int freeformHeight = (int) (deviceHeight * freeformScale); //计算缩放后悬浮窗的高度
        int[] layoutLocation = new int[2];
        getLocationInWindow(layoutLocation);
        // 内容块高度
        int contentHeight = (int) (blankCenter.getHeight() * freeformScale);
        //悬浮窗中心
        int windowCenter = freeformHeight / 2;
        //top
        return (int) ((windowCenter - (layoutLocation[1] * freeformScale) - contentHeight / 2) / freeformScale);
    }

    /**
     * Uses reflection to reach the window manager service and read its floating task list; the
     * first bundle is returned, an empty or null list gives null, and any reflection failure is
     * logged and also gives null.
     */
    public Bundle getFreeModeBundle() {
        Bundle mAudioLinkBundle = null;
        try {
            Class<?> wmGlobalClz = Class.forName("android.view.WindowManagerGlobal");
            Method getWindowMgr = wmGlobalClz.getDeclaredMethod("getWindowManagerService");
            getWindowMgr.setAccessible(true);
            // The method is invoked with the class as receiver, which reflection ignores for a
            // static method.
            Object windowMgr = getWindowMgr.invoke(wmGlobalClz);
            Method method = windowMgr.getClass().getDeclaredMethod("getVivoFreeformTasks");
            method.setAccessible(true);
            List<Bundle> mTaskBundleList = (List<Bundle>) method.invoke(windowMgr);
            if (!VCollectionUtils.isEmpty(mTaskBundleList)) {
                mAudioLinkBundle = mTaskBundleList.get(0);
            }
        } catch (Exception e) {
            VLogUtils.d(TAG, "getFreeModeBundle error");
        }
        return mAudioLinkBundle;
    }

    /**
     * Uses the real display size, which includes the system bars, so the value is the whole
     * physical screen height rather than the app window height.
     */
    public int getFullScreenHeight() {
        WindowManager windowManager = (WindowManager) contextBridge.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Rect appFrame = new Rect();
        Point winSize = new Point();
        display.getRealSize(winSize);
        appFrame.set(0, 0, winSize.x, winSize.y);
        return appFrame.height();
    }

    @Override
    public final void onLayout(boolean android_l_changed, int left, int top, int right, int bottom) {
        // After the normal layout this picks one of three placement strategies for the center
        // block. Each branch calls setLayoutParams only when the top margin actually changes,
        // since that call requests another layout and writing it on every pass would keep
        // triggering layouts.
        super.onLayout(android_l_changed, left, top, right, bottom);
        VLogUtils.d(TAG, "onLayout-mPageCenterVertical:" + isPageCenterVertical + " centerBottom is " + bottomSpace);
        // Page-center mode outside picture mode: the block is centered on the screen when the view
        // spans the screen's middle, otherwise within the view, and pinned to topSpace when it
        // doesn't fit.
        if (isPageCenterVertical && !isPictureMode) {
            int blankCenterHeight = blankCenter.getHeight();
            int layoutHeight = bottom - top;
            // operableHeight is the height left once both reserved spaces are removed; the
            // screen-centering math only runs when the block fits inside it.
            int operableHeight = layoutHeight - bottomSpace - topSpace;
            if (operableHeight > blankCenterHeight) {
                int windowCenter = getFullScreenHeight() / 2;
                int[] layoutLocation = new int[]{0, 0};
                getLocationOnScreen(layoutLocation);
                // A negative screen y means the view starts above the screen, so the block keeps
                // its current params for this pass.
                if (layoutLocation[1] < 0) {
                    VLogUtils.d(TAG, "onLayout layoutLocation[1] is " + layoutLocation[1]);
                    return;
                }
                // 布局跨越屏幕中心时，内容块按屏幕中心居中
                if (layoutLocation[1] < windowCenter && (layoutLocation[1] + layoutHeight) > windowCenter) {
                    int[] contentLocation = new int[]{0, 0};
                    blankCenter.getLocationOnScreen(contentLocation);
                    int halfContentHeight = blankCenterHeight / 2;
                    int pageCenterY = windowCenter - halfContentHeight;
                    // centerMarginTop is the block's top relative to this view that puts its
                    // center on the screen center. Example: screen 2400 gives center 1200; view at
                    // y 200 and 1800 tall, block 400 tall, so 1200 - 200 - 200 = 800, and the
                    // block spans screen y 1000 to 1400.
                    int centerMarginTop = windowCenter - layoutLocation[1] - halfContentHeight;
                    if (VLogUtils.sIsDebugOn) {
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append("windowCenter : ").append(windowCenter)
                                .append(" layoutHeight : ").append(layoutHeight)
                                .append(" contentHeight : ").append(blankCenterHeight)
                                .append(" layoutScreenY : ").append(layoutLocation[1])
                                .append(" | contentScreenY : ").append(contentLocation[1])
                                .append(" pageCenterY : ").append(pageCenterY)
                                .append(" centerMarginTop : ").append(centerMarginTop);
                        VLogUtils.d(TAG, stringBuilder.toString() + "_vblank_6.0.2.2");
                    }
                    // The screen-centered margin is used only when it is positive and leaves the
                    // block inside operableHeight; otherwise the block is centered within the view
                    // instead.
                    if (centerMarginTop > 0 && centerMarginTop < (operableHeight - blankCenterHeight)) {
                        ViewGroup.LayoutParams layoutParams = blankCenter.getLayoutParams();
                        if (layoutParams instanceof RelativeLayout.LayoutParams) {
                            RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) layoutParams;
                            // topSpace is added after the range check, so the check is made in the
                            // space below topSpace.
                            centerMarginTop += topSpace;
                            if (relativeLayoutParams.topMargin != centerMarginTop) {
                                relativeLayoutParams.bottomMargin = bottomSpace;
                                relativeLayoutParams.topMargin = centerMarginTop;
                                relativeLayoutParams.removeRule(RelativeLayout.CENTER_VERTICAL);
                                blankCenter.setLayoutParams(relativeLayoutParams);
                            }
                        }
                    } else {
                        ViewGroup.LayoutParams layoutParams = blankCenter.getLayoutParams();
                        if (layoutParams instanceof RelativeLayout.LayoutParams) {
                            RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) layoutParams;
                            // Centering within the view falls back to sitting just above
                            // bottomSpace when half the free height is not larger than
                            // bottomSpace. Example: view 1000, block 600, bottomSpace 250 gives
                            // 200, which is ≤ 250, so the margin becomes 1000 - 600 - 250 = 150,
                            // then topSpace is added.
                            int space = (layoutHeight - blankCenterHeight) / 2;
                            if (space <= bottomSpace) {
                                space = layoutHeight - blankCenterHeight - bottomSpace;
                            }
                            space += topSpace;
                            if (relativeLayoutParams.topMargin != space) {
                                relativeLayoutParams.bottomMargin = bottomSpace;
                                relativeLayoutParams.topMargin = space;
                                relativeLayoutParams.removeRule(RelativeLayout.CENTER_VERTICAL);
                                blankCenter.setLayoutParams(relativeLayoutParams);
                            }
                        }
                    }
                } else {
                    ViewGroup.LayoutParams layoutParams = blankCenter.getLayoutParams();
                    if (layoutParams instanceof RelativeLayout.LayoutParams) {
                        RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) layoutParams;
                        // The same in-view centering as above, used when the view does not span
                        // the screen center.
                        int space = (layoutHeight - blankCenterHeight) / 2;
                        if (space <= bottomSpace) {
                            space = layoutHeight - blankCenterHeight - bottomSpace;
                        }
                        space += topSpace;
                        if (relativeLayoutParams.topMargin != space) {
                            relativeLayoutParams.bottomMargin = bottomSpace;
                            relativeLayoutParams.topMargin = space;
                            relativeLayoutParams.removeRule(RelativeLayout.CENTER_VERTICAL);
                            blankCenter.setLayoutParams(relativeLayoutParams);
                        }
                    }
                }
            } else {
                // 可用高度不足时，内容块紧贴顶部留白
                ViewGroup.LayoutParams layoutParams = blankCenter.getLayoutParams();
                if (layoutParams instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) layoutParams;
                    // The block starts right below topSpace and may overflow into bottomSpace;
                    // scrolling handles the rest.
                    int space = topSpace;
                    if (relativeLayoutParams.topMargin != space) {
                        relativeLayoutParams.bottomMargin = bottomSpace;
                        relativeLayoutParams.topMargin = space;
                        relativeLayoutParams.removeRule(RelativeLayout.CENTER_VERTICAL);
                        blankCenter.setLayoutParams(relativeLayoutParams);
                    }
                }
            }
        } else if (bottomSpace > 0) {
            //有底部留白时 VBLankView需要靠底部居中布局
            int layoutHeight = bottom - top;
            ViewGroup.LayoutParams layoutParams = blankCenter.getLayoutParams();
            if (layoutParams instanceof RelativeLayout.LayoutParams) {
                //判断高度是否足够两倍的底部留白高度
                int height = blankCenter.getHeight();
                // With a bottom button reserved, plain centering is used only if the free height
                // is at least twice bottomSpace. Example: view 1600, topSpace 0, block 800,
                // bottomSpace 300 gives 800 ≥ 600, so the block is centered with a 300 bottom
                // margin.
                if ((layoutHeight - topSpace - height) >= bottomSpace * SPACE_MULTIPLIER) {
                    RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) layoutParams;
                    // A top margin of -1 marks that the centered state is already applied, so
                    // later passes skip setLayoutParams.
                    if (relativeLayoutParams.topMargin != -1) {
                        relativeLayoutParams.bottomMargin = bottomSpace;
                        relativeLayoutParams.topMargin = -1;
                        relativeLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                        blankCenter.setLayoutParams(relativeLayoutParams);
                    }
                } else {
                    RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) layoutParams;
                    // Without enough room the block sits directly above bottomSpace. Example: view
                    // 1600, block 1100, bottomSpace 300 gives 1600 - 0 - 1100 - 300 = 200; a
                    // negative result is clamped to 0 before topSpace is added.
                    int space = layoutHeight - topSpace - height - bottomSpace;
                    if (space < 0) {
                        space = 0;
                    }
                    space += topSpace;
                    if (relativeLayoutParams.topMargin != space) {
                        relativeLayoutParams.bottomMargin = bottomSpace;
                        relativeLayoutParams.topMargin = space;
                        relativeLayoutParams.removeRule(RelativeLayout.CENTER_VERTICAL);
                        blankCenter.setLayoutParams(relativeLayoutParams);
                    }
                }
            }
        } else if (isPictureMode && forcePictureModeScreenCenter) {
            // Only window value 256 is handled here; in picture mode with any other window value
            // onLayout leaves the params unchanged.
            if (responsiveState != null &&
                    ((responsiveState.window == 256))) {
                //小窗屏幕居中
                int freeformTop = getFreeformCenterTopMargin();
                // topSpace is added only to compare and apply the margin; the -1 fallback case is
                // tested on the raw freeform value.
                int marginTop = freeformTop + topSpace;
                ViewGroup.LayoutParams layoutParams = blankCenter.getLayoutParams();
                if (layoutParams instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) layoutParams;
                    if (freeformTop < 0) {
                        // No floating-window bundle: fall back to the CENTER_VERTICAL rule.
                        if (relativeLayoutParams.getRule(RelativeLayout.CENTER_VERTICAL) == 0) {
                            relativeLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                            blankCenter.setLayoutParams(relativeLayoutParams);
                        }
                    } else if (relativeLayoutParams.topMargin != marginTop) {
                        relativeLayoutParams.bottomMargin = bottomSpace;
                        relativeLayoutParams.topMargin = marginTop;
                        relativeLayoutParams.removeRule(RelativeLayout.CENTER_VERTICAL);
                        blankCenter.setLayoutParams(relativeLayoutParams);
                    }
                }
            }
        }
    }

    /**
     * 设置根视图背景颜色（兼容方法）
     */
    public final void updateBackgroundColor() {
        // Does something only for overseas builds, where BlankColorApplier receives this view and
        // VThemeIconUtils applies the system color scheme according to
        // backgroundFollowSystemColor; in the domestic style it leaves the background as inflated.
        Context context = getContext();
        if (context != null) {
            if (isOverSeas) {
                //使用VThemeIconUtils背景也使用彩色系统
                VThemeIconUtils.setSystemColorOS4(context, backgroundFollowSystemColor, new BlankColorApplier(this));
            }
        }
    }

    /**
     * 初始化视图
     */
    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        // Attributes are read only when an AttributeSet is given; with none, every field keeps its
        // declared default, including vertical center buttons and following the system color.
        if (attrs != null) {
            TypedArray ta = ResMapManager.obtainTypedArray(contextBridge, attrs, R.styleable.VBlankView, defStyleAttr, 0);
            iconResId = ta.getResourceId(R.styleable.VBlankView_iconImageResource, 0);
            iconLottieJson = ta.getString(R.styleable.VBlankView_iconLottieJson);
            blankText = ta.getString(R.styleable.VBlankView_blankText);
            blankAssistText = ta.getString(R.styleable.VBlankView_blankAssistText);
            firstCenterButtonText = ta.getString(R.styleable.VBlankView_firstCenterButtonText);
            secondCenterButtonText = ta.getString(R.styleable.VBlankView_secondCenterButtonText);
            // Center and bottom button colors default to 0 here, and that value is passed on to
            // each button holder's setButtonColor.
            centerButtonOrientation = ta.getInteger(R.styleable.VBlankView_centerButtonOrientation, LinearLayout.VERTICAL);
            isPageCenterVertical = ta.getBoolean(R.styleable.VBlankView_pageCenterVertical, false);
            centerButtonColor = ta.getColor(R.styleable.VBlankView_centerButtonColor, 0);
            bottomButtonColor = ta.getColor(R.styleable.VBlankView_bottomButtonColor, 0);
            forcePictureModeScreenCenter = ta.getBoolean(R.styleable.VBlankView_forcePictureModeScreenCenter, false);
            isInPanel = ta.getBoolean(R.styleable.VBlankView_isInPanel, false);
            followSystemColor = ta.getBoolean(R.styleable.VBlankView_followSystemColor, true);
            //netliquid setting
            needSpringByNSL = ta.getBoolean(R.styleable.VBlankView_vblankNeedSpringByNSL, false);
            ta.recycle();
        }
        // Fill-viewport makes the single child at least as tall as this scroll view, which the
        // margin-based centering in onLayout depends on.
        setFillViewport(true);
        // This must be set before createThemeContext, because the region flag chooses which theme
        // style wraps the inflater.
        isOverSeas = VReflectionUtils.isOverSeas();
        // 获取主题后由此处应用，并非直接从传入的上下文inflate
        ContextThemeWrapper ctx = createThemeContext(context);
        // Inflating through the themed wrapper lets the layout resolve the chosen style's
        // attributes.
        inflatedView = LayoutInflater.from(ctx).inflate(R.layout.vigour_default_blank_layout, this, true);
        initializeViews();

        // Fade-in runs 0 to 1 and fade-out 1 to 0, both over 250 ms; their update and end
        // listeners are the field instances constructed with this view and index 0 or 1.
        showAnimator = ValueAnimator.ofFloat(0f, 1f);
        showAnimator.setDuration(ANIMATION_DURATION);
        LogLineUtils.n(0.33f, 0f, 0.67f, 1f, showAnimator);
        showAnimator.addUpdateListener(showAnimUpdateListener);
        showAnimator.addListener(showAnimListener);

        dismissAnimator = ValueAnimator.ofFloat(1f, 0f);
        dismissAnimator.setDuration(ANIMATION_DURATION);
        LogLineUtils.n(0.33f, 0f, 0.67f, 1f, dismissAnimator);
        dismissAnimator.addUpdateListener(dismissAnimUpdateListener);
        dismissAnimator.addListener(dismissAnimListener);
        // The view starts hidden, and showWithAnimation is the path that reveals it.
        setVisibility(GONE);
    }


    /**
     * @param newActivity 主动设置的 context
     */
    public void setActivity(Activity newActivity) {
    }

    /**
     * 创建带有对应主题的上下文，用于加载对应的布局和视图
     *
     * @param context 原始上下文
     * @return 主题包装后的新上下文
     */
    public final ContextThemeWrapper createThemeContext(Context context) {
        // 根据地区和版本确定主题样式
        int theme = isOverSeas ? (VRomVersionUtils.isGreaterThanVos6_0(context) ? R.style.VBlank_Common_Vos7_0 :
                (VRomVersionUtils.isGreaterThanVos5_0(context) ? R.style.VBlank_Common_Vos6_0 :
                        R.style.VBlank_Common_Vos5_0)) : R.style.VBlank_Domestic;
        // 创建包装后的新Context
        context = new ContextThemeWrapper(context, theme);
        // Overseas builds choose between three styles by ROM version checks on the given context,
        // and domestic builds use a single style; the wrapper is created fresh on each call.
        return (ContextThemeWrapper) context;
    }

    /**
     * 初始化所有视图绑定
     */
    private void initializeViews() {
        // The ids must exist in the inflated layout; a missing view would leave its field null and
        // fail later in updateButtons or the layout code.
        blankRootView = inflatedView.findViewById(R.id.blank_root_view);
        blankCenter = inflatedView.findViewById(R.id.blank_center);
        blankIconTextLayout = inflatedView.findViewById(R.id.blank_icon_text_layout);
        blankIcon = inflatedView.findViewById(R.id.blank_icon);
        blankTextView = inflatedView.findViewById(R.id.blank_text);
        blankAssistTextView = inflatedView.findViewById(R.id.blank_assist_text);
        blankOperate = inflatedView.findViewById(R.id.blank_operate);
        blankBottomOperate = inflatedView.findViewById(R.id.blank_bottom_operate);
    }

    /**
     * Rebuilds the icon helper the same way showWithAnimation does, but without checking the
     * static flag: picks the drawable source, applies SVG path names and fill colors, Lottie tints
     * and key paths and the system color, shows the drawable, starts its animation, then sets the
     * title color by region and version.
     */
    public final void updateIconAndTextColor() {
        String lottieJson = !TextUtils.isEmpty(null) ? null : iconLottieJson;
        if (iconResId == 0 && TextUtils.isEmpty(lottieJson)) {
            iconHelper = new DynamicColorDrawable(null, iconDrawable);
        } else {
            iconHelper = DynamicColorDrawable.create(contextBridge, iconResId, lottieJson);
        }
        // Vector fill colors are applied to the drawable right away, animated vectors by path
        // name, and other drawable types only keep the map on the helper.
        if (svgPaths != null) {
            iconHelper.pathNames = svgPaths;
        }
        if (svgPathMap != null) {
            iconHelper.fillColorMap = svgPathMap;
            Drawable drawable = iconHelper.drawable;
            if (drawable instanceof AnimatedVectorDrawable) {
                VSvgColorUtils.getAnimVectorDrawableAfterFillColorByPathName(drawable, svgPathMap);
            } else if (drawable instanceof VectorDrawable) {
                VSvgColorUtils.getVectorDrawableAfterFillColor(drawable, svgPathMap);
            }
        }
        if (lottieKeyPathMap != null) {
            iconHelper.setTintMap(lottieKeyPathMap);
        }
        if (lottieKeyPaths != null) {
            iconHelper.keyPaths = lottieKeyPaths;
        }
        // System colors are applied after the tint maps are set, so the helper already holds them
        // when it is recolored.
        VThemeIconUtils.setSystemColorOS4(iconHelper.context, followSystemColor, iconHelper);
        Drawable drawable = iconHelper.drawable;
        blankIcon.setImageDrawable(drawable);
        iconHelper.startAnimation();
        // Domestic builds use the ROM 13.5 title color; overseas builds use the high-contrast
        // color on newer versions and the older one otherwise.
        int textColorRes = R.color.torviria_vblank_text_color_rom13_5;
        VLogUtils.d("darkModeChange : " + textColorRes + ", color : " + contextBridge.getResources().getColor(textColorRes) + "_vblank_6.0.2.2");
        if (!isOverSeas) {
            blankTextView.setTextColor(contextBridge.getResources().getColor(textColorRes));
        } else {
            blankTextView.setTextColor(contextBridge.getResources().getColor(isVos6OrLater ? R.color.torviria_vblank_text_color_accessibilityhightext_vos7_0 : R.color.torviria_vblank_text_color_vos6_0));
        }
    }

    /**
     * 初始化尺寸相关配置
     */
    public final void initDimensions() {
        // Loads pad or phone dimensions for the icon, center button limits and bottom button
        // margins; text sizes and the title's top margin come from the theme first and are then
        // overridden for pads, panels or landscape.
        iconMinSize = contextBridge.getResources().getDimensionPixelSize(VDeviceUtils.isPad() ? R.dimen.torviria_pad_blank_icon_min_rom13_5 : R.dimen.torviria_blank_icon_min_rom13_5);
        getOperationButtonMargin();
        centerButtonMinWidth = contextBridge.getResources().getDimensionPixelSize(VDeviceUtils.isPad() ? R.dimen.torviria_pad_blank_center_button_min_width_rom13_5 : R.dimen.torviria_blank_center_button_min_width_rom13_5);
        centerButtonMaxWidth = contextBridge.getResources().getDimensionPixelSize(VDeviceUtils.isPad() ? R.dimen.torviria_pad_blank_center_button_max_width_rom13_5 : (isVos6OrLater ? R.dimen.torviria_blank_center_button_max_width_vos_7_0 : R.dimen.torviria_blank_center_button_max_width_rom13_5));
        centerButtonMinHeight = contextBridge.getResources().getDimensionPixelSize(VDeviceUtils.isPad() ? R.dimen.torviria_pad_blank_center_button_min_height_rom13_5 : R.dimen.torviria_blank_center_button_min_height_rom13_5);

        bottomButtonMarginTop = contextBridge.getResources().getDimensionPixelSize(VDeviceUtils.isPad() ? R.dimen.torviria_pad_blank_bottom_button_margint_rom13_5 : R.dimen.torviria_blank_bottom_button_margint_rom13_5);
        getBottomButtonMargin();

        Context ctx = createThemeContext(contextBridge);
        // Passing no AttributeSet means only the theme supplies these values, so XML attributes on
        // the view itself do not reach the text size or margin read here.
        TypedArray ta = ctx.obtainStyledAttributes(null, R.styleable.VBlankView);
        blankTextSize = ta.getDimension(R.styleable.VBlankView_vblankTextSize, contextBridge.getResources().getDimension(R.dimen.torviria_blank_text_size_rom13_5));
        // Domestic pads and panel use both replace the themed title size with the pad size; the
        // assist size is replaced only on domestic pads.
        if (!isOverSeas && (VDeviceUtils.isPad() || isInPanel)) {
            blankTextSize = contextBridge.getResources().getDimensionPixelSize(R.dimen.torviria_pad_blank_text_size_rom13_5);
        }
        blankAssistTextSize = ta.getDimension(R.styleable.VBlankView_vblankAssistTextSize, contextBridge.getResources().getDimension(R.dimen.torviria_blank_assist_text_size_rom13_5));
        if (!isOverSeas && VDeviceUtils.isPad()) {
            blankAssistTextSize = contextBridge.getResources().getDimensionPixelSize(R.dimen.torviria_pad_blank_assist_text_size_rom13_5);
        }
        boolean isLand = contextBridge.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        blankTextMarginTop = ta.getDimension(R.styleable.VBlankView_vblankTextMarginTop, contextBridge.getResources().getDimension(R.dimen.torviria_blank_text_margin_top_rom13_5));
        // Pads always use the pad margin, and phones in landscape use the horizontal margin;
        // otherwise the themed value stays.
        if (VDeviceUtils.isPad()) {
            blankTextMarginTop = contextBridge.getResources().getDimensionPixelSize(R.dimen.torviria_pad_blank_text_margin_top_rom13_5);
        } else if (isLand) {
            blankTextMarginTop = contextBridge.getResources().getDimensionPixelSize(R.dimen.torviria_blank_text_horizontal_margin_top_rom13_5);
        }
        ta.recycle();
    }

    /**
     * 显示动画结束监听器
     */
    public final BlankAnimatorListener showAnimListener = new BlankAnimatorListener(this, 0);
    /**
     * 隐藏动画结束监听器
     */
    public final BlankAnimatorListener dismissAnimListener = new BlankAnimatorListener(this, 1);
    /**
     * 显示动画更新监听器
     */
    public final BlankAlphaUpdater showAnimUpdateListener = new BlankAlphaUpdater(this, 0);
    /**
     * 隐藏动画更新监听器
     */
    public final BlankAlphaUpdater dismissAnimUpdateListener = new BlankAlphaUpdater(this, 1);

    /**
     * 更新按钮区域
     */
    public final void updateButtons() {
        // Clears and rebuilds all buttons, text and block params from the current fields, so any
        // change to texts, colors or orientation takes effect only when this runs again.
        blankOperate.removeAllViews();
        blankBottomOperate.removeAllViews();
        blankOperate.setVisibility(GONE);
        blankBottomOperate.setVisibility(GONE);

        firstCenterButton = null;
        secondCenterButton = null;
        bottomButton = null;
        // bottomSpace is recomputed from scratch; it stays 0 unless the bottom button branch below
        // runs.
        bottomSpace = 0;

        if (!isOverSeas) {
            VViewUtils.setMinimumHeight(blankIcon, iconMinSize);
            VViewUtils.setMinimumWidth(blankIcon, iconMinSize);
        }

        // The description is rebuilt from the title followed by the assist text on a new line, and
        // it is written only if at least one of them is non-empty.
        contentDescriptionBuilder.setLength(0);
        // 设置标题文本
        if (!TextUtils.isEmpty(blankText)) {
            // Size is set in pixels: the custom size wins over the themed one, and the font-level
            // cap is applied after it.
            if (customTextSize != -1) {
                blankTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, customTextSize);
            } else {
                blankTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, blankTextSize);
            }
            if (maxFontLevel != -1) {
                VFontSizeLimitUtils.resetFontsizeIfneeded(contextBridge, blankTextView, maxFontLevel);
            }
            blankTextView.setText(blankText);
            contentDescriptionMap.put("blank_text", blankText);
            contentDescriptionBuilder.append(blankText);
            blankTextView.setVisibility(VISIBLE);
            // A custom color wins; otherwise only the domestic style sets a resource color, and
            // overseas builds keep the color set elsewhere.
            if (customTextColor != -1) {
                blankTextView.setTextColor(customTextColor);
            } else if (!isOverSeas) { // 国内特有方式
                blankTextView.setTextColor(contextBridge.getResources().getColor(R.color.torviria_vblank_text_color_rom13_5));
            }
            if (!isOverSeas) {
                VViewUtils.setMarginTop(blankTextView, (int) blankTextMarginTop);
            }
        } else {
            blankTextView.setVisibility(GONE);
        }

        // 设置副标题文本
        if (!TextUtils.isEmpty(blankAssistText)) {
            blankAssistTextView.setText(blankAssistText);
            contentDescriptionMap.put("blank_assist_text", blankAssistText);
            contentDescriptionBuilder.append("\n").append(blankAssistText);
            if (customAssistTextSize != -1) {
                blankAssistTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, customAssistTextSize);
            } else {
                blankAssistTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, blankAssistTextSize);
            }
            if (maxFontLevel != -1) {
                VFontSizeLimitUtils.resetFontsizeIfneeded(contextBridge, blankAssistTextView, maxFontLevel);
            }
            if (customAssistTextColor != -1) {
                blankAssistTextView.setTextColor(customAssistTextColor);
            } else if (!isOverSeas) {
                blankAssistTextView.setTextColor(contextBridge.getResources().getColor(R.color.torviria_vblank_assist_text_color_rom13_5));
            }
            blankAssistTextView.setVisibility(VISIBLE);
        } else {
            blankAssistTextView.setVisibility(GONE);
        }
        if (contentDescriptionBuilder.length() > 0) {
            blankIconTextLayout.setContentDescription(contentDescriptionBuilder.toString());
        }

        // 判断是否拥有中部按钮
        if (TextUtils.isEmpty(firstCenterButtonText) && TextUtils.isEmpty(secondCenterButtonText)) {
            // 检查是否有底部按钮文本
            if (!TextUtils.isEmpty(bottomButtonText) && !isOverSeas) {
                // The bottom button appears only when there are no center buttons and the build is
                // domestic; bottomSpace reserves its minimum height plus its bottom margin so
                // onLayout keeps the block above it.
                int bottomBtnHeight = contextBridge.getResources().getDimensionPixelSize(R.dimen.torviria_blank_bottom_button_min_height_rom13_5);
                bottomSpace = bottomBtnHeight + contextBridge.getResources().getDimensionPixelSize(R.dimen.torviria_blank_bottom_button_marginb_rom13_5);
                blankBottomOperate.setVisibility(VISIBLE);
                VViewUtils.setMarginBottom(blankBottomOperate, bottomButtonMarginBottom);
                VViewUtils.setMarginTop(blankBottomOperate, bottomButtonMarginTop);
                // The holder is created with type code 4 and receives the bottom color and corner
                // flag; its button is cast to VButton, and each size and text call is skipped when
                // that button is null.
                bottomButton = OperateViewHolder.create(4, contextBridge);
                contextBridge.getResources().getDimensionPixelSize(R.dimen.torviria_blank_bottom_button_corner_rom13_5);
                bottomButton.setButtonColor(bottomButtonColor, cornerEnabled);
                int bottomMinHeight = contextBridge.getResources().getDimensionPixelSize(R.dimen.torviria_blank_bottom_button_min_height_rom13_5);
                VButton bottomVButton = (VButton) bottomButton.button;
                if (bottomVButton != null) {
                    bottomVButton.setMinHeight(bottomMinHeight);
                }
                int bottomMinWidth = contextBridge.getResources().getDimensionPixelSize(R.dimen.torviria_blank_bottom_button_min_width_rom13_5);
                bottomVButton = (VButton) bottomButton.button;
                if (bottomVButton != null) {
                    bottomVButton.setMinWidth(bottomMinWidth);
                }
                bottomButton.setMaxWidth(contextBridge.getResources().getDimensionPixelSize(R.dimen.torviria_blank_bottom_button_min_width_rom13_5));
                bottomVButton = (VButton) bottomButton.button;
                if (bottomVButton != null) {
                    bottomVButton.setText(bottomButtonText);
                }
                ((View) bottomButton.view).setOnClickListener(bottomButtonClickListener);
                // The container's child is fixed to the bottom button width and aligned to the
                // container's bottom.
                RelativeLayout.LayoutParams bottomBtnParams = new RelativeLayout.LayoutParams(contextBridge.getResources().getDimensionPixelSize(R.dimen.torviria_blank_bottom_button_min_width_rom13_5), LayoutParams.WRAP_CONTENT);
                bottomBtnParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                blankBottomOperate.addView((View) bottomButton.view, bottomBtnParams);
            }
        } else {
            // With at least one center button text the row is shown and given the region's top
            // margin and the configured orientation.
            blankOperate.setVisibility(VISIBLE);
            if (!isOverSeas) {
                VViewUtils.setMarginTop(blankOperate, operationButtonMarginTop);
            }
            blankOperate.setOrientation(centerButtonOrientation);
            // 处理第一个中部按钮
            if (!TextUtils.isEmpty(firstCenterButtonText)) {
                // Overseas builds use type code 0, domestic pads 5 and phones 3; the same choice
                // is made for the second button.
                firstCenterButton = OperateViewHolder.create(isOverSeas ? 0 : (VDeviceUtils.isPad() ? 5 : 3), contextBridge);
                firstCenterButton.useDefaultColor = useDefaultButtonColor;
                contextBridge.getResources().getDimensionPixelSize(R.dimen.torviria_blank_button_corner_rom13_5);
                firstCenterButton.setButtonColor(centerButtonColor, cornerEnabled);
                if (!isOverSeas) {
                    VButton firstVButton = (VButton) firstCenterButton.button;
                    if (firstVButton != null) {
                        firstVButton.setMinHeight(centerButtonMinHeight);
                    }
                    firstVButton = (VButton) firstCenterButton.button;
                    if (firstVButton != null) {
                        firstVButton.setMinWidth(centerButtonMinWidth);
                    }
                }
                VButton firstVButton = (VButton) firstCenterButton.button;
                if (firstVButton != null) {
                    firstVButton.setText(firstCenterButtonText);
                }
                ((View) firstCenterButton.view).setOnClickListener(firstCenterButtonClickListener);
                // Vertical layout gives the button full width capped by centerButtonMaxWidth;
                // horizontal layout wraps its width, fills the row height and uses the horizontal
                // max width for its region.
                LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                if (centerButtonOrientation == LinearLayout.VERTICAL) {
                    firstCenterButton.setMaxWidth(centerButtonMaxWidth);
                } else {
                    layoutParams.width = LayoutParams.WRAP_CONTENT;
                    layoutParams.height = LayoutParams.MATCH_PARENT;
                    firstCenterButton.setMaxWidth(contextBridge.getResources().getDimensionPixelSize(isOverSeas ? R.dimen.torviria_blank_center_button_horizontal_max_width_vos6_0 : R.dimen.torviria_blank_center_button_horizontal_max_width_rom13_5));
                    blankOperate.setMinimumHeight(centerButtonMinHeight);
                }
                ((View) firstCenterButton.view).setLayoutParams(layoutParams);
                blankOperate.addView((View) firstCenterButton.view);
            }

            // 处理第二个中部按钮
            if (!TextUtils.isEmpty(secondCenterButtonText)) {
                secondCenterButton = OperateViewHolder.create(isOverSeas ? 0 : (VDeviceUtils.isPad() ? 5 : 3), contextBridge);
                secondCenterButton.useDefaultColor = useDefaultButtonColor;
                contextBridge.getResources().getDimensionPixelSize(R.dimen.torviria_blank_button_corner_rom13_5);
                secondCenterButton.setButtonColor(centerButtonColor, cornerEnabled);
                if (!isOverSeas) {
                    VButton secondVButton = (VButton) secondCenterButton.button;
                    if (secondVButton != null) {
                        secondVButton.setMinHeight(centerButtonMinHeight);
                    }
                    secondVButton = (VButton) secondCenterButton.button;
                    if (secondVButton != null) {
                        secondVButton.setMinWidth(centerButtonMinWidth);
                    }
                }
                VButton secondVButton = (VButton) secondCenterButton.button;
                if (secondVButton != null) {
                    secondVButton.setText(secondCenterButtonText);
                }
                ((View) secondCenterButton.view).setOnClickListener(secondCenterButtonClickListener);
                MarginLayoutParams marginLayoutParams = new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                // Two params with the same values are built; the targetSdkVersion check below
                // picks which one the button gets.
                LinearLayout.LayoutParams lowVersionMarginLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);// 适配低版本目标
                int marginLeft = contextBridge.getResources().getDimensionPixelSize(isOverSeas ? R.dimen.torviria_blank_button_margin_left_vos6_0 : R.dimen.torviria_blank_button_margin_left_rom13_5);
                int buttonWidth = contextBridge.getResources().getDimensionPixelSize(isOverSeas ? R.dimen.torviria_blank_margin_vos6_0 : R.dimen.torviria_blank_margin_rom13_5);
                // Vertically the second button gets secondButtonMarginTop, and only the domestic
                // style caps its width.
                if (centerButtonOrientation == LinearLayout.VERTICAL) {
                    lowVersionMarginLayoutParams.topMargin = marginLayoutParams.topMargin = secondButtonMarginTop;
                    if (VRomVersionUtils.isDomesticStyle(contextBridge)) {
                        secondCenterButton.setMaxWidth(centerButtonMaxWidth);
                    }
                } else {
                    lowVersionMarginLayoutParams.width = LayoutParams.WRAP_CONTENT;
                    lowVersionMarginLayoutParams.height = LayoutParams.MATCH_PARENT;
                    marginLayoutParams.width = LayoutParams.WRAP_CONTENT;
                    marginLayoutParams.height = LayoutParams.MATCH_PARENT;
                    blankOperate.setMinimumHeight(centerButtonMinHeight);
                    // Horizontally the gap goes on the left for left-to-right text and on the
                    // right when the default locale or this view is right-to-left.
                    if (!(TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL
                            || getLayoutDirection() == View.LAYOUT_DIRECTION_RTL)) {
                        lowVersionMarginLayoutParams.leftMargin = marginLeft;
                        marginLayoutParams.leftMargin = marginLeft;
                    } else {
                        lowVersionMarginLayoutParams.rightMargin = marginLeft;
                        marginLayoutParams.rightMargin = marginLeft;
                    }
                    if (!isOverSeas) {
                        secondCenterButton.setMaxWidth(contextBridge.getResources().getDimensionPixelSize(R.dimen.torviria_blank_center_button_horizontal_max_width_rom13_5)
                        );
                    }
                    // When a first button exists, BlankWidthAligner is added as a global layout
                    // listener on the second button with the width dimension and gap, so the pair
                    // can be aligned once their sizes are measured.
                    if (firstCenterButton != null) {
                        ((View) secondCenterButton.view).getViewTreeObserver().addOnGlobalLayoutListener(new BlankWidthAligner(this, buttonWidth, marginLeft
                        ));
                    }
                }
                // Apps targeting API level above 23 get MarginLayoutParams; older targets get
                // LinearLayout params with the same values.
                if (getContext().getApplicationInfo().targetSdkVersion > 23) {
                    ((View) secondCenterButton.view).setLayoutParams(marginLayoutParams);
                } else {
                    ((View) secondCenterButton.view).setLayoutParams(lowVersionMarginLayoutParams);
                }
                blankOperate.addView((View) secondCenterButton.view);
            }
        }

        // Outside page-center mode the block is vertically centered with bottomSpace margins; in
        // page-center mode the top margin is zeroed and the rule removed, leaving onLayout to set
        // the margin.
        ViewGroup.LayoutParams layoutParams = blankCenter.getLayoutParams();
        if (layoutParams instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) layoutParams;
            relativeLayoutParams.bottomMargin = bottomSpace;
            relativeLayoutParams.topMargin = bottomSpace;
            if (isPageCenterVertical && !isPictureMode) {
                //整体居中的vblank不需要尺寸约束
                relativeLayoutParams.topMargin = 0;
                relativeLayoutParams.removeRule(RelativeLayout.CENTER_VERTICAL);
            } else {
                relativeLayoutParams.topMargin = bottomSpace;
                relativeLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            }
            blankCenter.setLayoutParams(relativeLayoutParams);
        }
        // The callback is bound at the end of each rebuild, after all views it may update exist.
        configurationHelper.bindCallback(this);
    }

    /**
     * The listener is stored as well, and applied right away if the root view has already been
     * bound.
     */
    public void setRootViewOnClickListener(View.OnClickListener l) {
        rootViewClickListener = l;
        if (blankRootView != null) {
            blankRootView.setOnClickListener(l);
        }
    }

    /**
     * 通过反射设置弹性效果
     */
    public void setSpringEffect(Boolean enable) {
        // Does nothing unless needSpring is already true, so setNeedSpring must come before the
        // first attach for the spring call made there to apply.
        if (!needSpring) {
            return;
        }
        VReflectionUtils.invokeMethod(this, "setSpringEffect", new Class[]{boolean.class}, new Object[]{enable});
    }


    /**
     * 执行带动画的隐藏操作
     */
    public final void hideWithAnimation() {
        // The icon animation and any running fade-in stop first, so the fade-out does not compete
        // with them.
        if (iconHelper != null) {
            iconHelper.stopAnimation();
        }
        if (showAnimator != null && showAnimator.isRunning()) {
            showAnimator.cancel();
        }
        // A running dismiss animation is cancelled and restarted from the beginning; without
        // needDismissAnim the view is hidden at once, but only if it is visible.
        if (needDismissAnim) {
            if (dismissAnimator != null) {
                if (dismissAnimator.isRunning()) {
                    dismissAnimator.cancel();
                }
                dismissAnimator.start();
            }
        } else if (getVisibility() == VISIBLE) {
            setVisibility(GONE);
        }
    }

    /**
     * 执行带动画的显示操作
     */
    public final void showWithAnimation() {
        // A repeated show is skipped while isIconShown is true unless forceShow is set.
        if (isIconShown && !forceShow) {
            return;
        }
        if (VLogUtils.sIsDebugOn) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("initIconDrawable-mInitIconDrawable:").append(initIconDrawable)
                    .append(",mBlankIconResource:").append(iconResId)
                    .append(",mIconLottieJson:").append(iconLottieJson);
            VLogUtils.d(TAG, stringBuilder.toString());
        }
        // The helper is rebuilt when the static flag is clear or this instance has none yet;
        // otherwise the existing icon and its colors are reused.
        if (!initIconDrawable || iconHelper == null) {
            if (iconResId == 0 && TextUtils.isEmpty(iconLottieJson)) {
                iconHelper = new DynamicColorDrawable(null, iconDrawable);
            } else {
                iconHelper = DynamicColorDrawable.create(contextBridge, iconResId, iconLottieJson);
            }
            if (svgPaths != null) {
                iconHelper.pathNames = svgPaths;
            }
            if (svgPathMap != null) {
                iconHelper.fillColorMap = svgPathMap;
                Drawable drawable = iconHelper.drawable;
                if (drawable instanceof AnimatedVectorDrawable) {
                    VSvgColorUtils.getAnimVectorDrawableAfterFillColorByPathName(drawable, svgPathMap);
                } else if (drawable instanceof VectorDrawable) {
                    VSvgColorUtils.getVectorDrawableAfterFillColor(drawable, svgPathMap);
                }
            }
            if (lottieKeyPathMap != null) {
                iconHelper.setTintMap(lottieKeyPathMap);
            }
            if (lottieKeyPaths != null) {
                iconHelper.keyPaths = lottieKeyPaths;
            }
            if (iconHelper != null) {
                VThemeIconUtils.setSystemColorOS4(iconHelper.context, followSystemColor, iconHelper);
            }
            Drawable drawable = iconHelper.drawable;
            blankIcon.setImageDrawable(drawable);
            initIconDrawable = true;
        }

        // Content alpha drops to 0 and a visible view is hidden before the fade-in, so repeated
        // calls start from the same state instead of flashing.
        setContentAlphaZero();
        if (getVisibility() == VISIBLE) {//防止多次调用时闪烁
            setVisibility(GONE);
        }
        scrollTo(0, 0);
        if (iconHelper != null) {
            // With isUseAnimationCallback, an AnimatorCallback is registered only for an
            // AnimatedVectorDrawable and kept on the helper; without it, any callback from a
            // previous show is unregistered.
            if (isUseAnimationCallback) {
                AnimatorCallback animCallback = new AnimatorCallback(this, 2);
                DynamicColorDrawable helper = iconHelper;
                Drawable drawable2 = helper.drawable;
                if (drawable2 instanceof AnimatedVectorDrawable) {
                    helper.animationCallback = animCallback;
                    ((AnimatedVectorDrawable) drawable2).registerAnimationCallback(animCallback);
                }
            } else {
                iconHelper.unregisterCallback();
            }
            iconHelper.startAnimation();
        }
        // The fade-in starts last, after the icon animation is already running.
        showAnimator.start();
    }

    /**
     * 设置所有内容视图透明度为0
     */
    public final void setContentAlphaZero() {
        // Only the text views and existing button views are faded; the icon keeps its alpha.
        blankTextView.setAlpha(0f);
        blankAssistTextView.setAlpha(0f);
        if (firstCenterButton != null) {
            ((View) firstCenterButton.view).setAlpha(0f);
        }
        if (secondCenterButton != null) {
            ((View) secondCenterButton.view).setAlpha(0f);
        }
        if (bottomButton != null) {
            ((View) bottomButton.view).setAlpha(0f);
        }
    }

    /**
     * 重置所有内容视图透明度为1
     */
    public static void resetContentAlpha(VBlankView view) {
        // Static and taking the view as an argument, so helper classes that hold this view can
        // restore full alpha; the icon is left unchanged here too.
        view.blankTextView.setAlpha(1f);
        view.blankAssistTextView.setAlpha(1f);
        if (view.firstCenterButton != null) {
            ((View) view.firstCenterButton.view).setAlpha(1f);
        }
        if (view.secondCenterButton != null) {
            ((View) view.secondCenterButton.view).setAlpha(1f);
        }
        if (view.bottomButton != null) {
            ((View) view.bottomButton.view).setAlpha(1f);
        }
    }

    /**
     * 设置CenterVertical
     */
    public void setPageCenterVertical(boolean isPageCenterVertical) {
        // Only stores the flag; it takes effect at the next updateButtons or layout pass.
        this.isPageCenterVertical = isPageCenterVertical;
    }

    /**
     * 设置主按钮点击事件
     */
    public void setBottomButtonClickListener(View.OnClickListener l) {
        // The listener is stored for the next rebuild and also applied now if the button view
        // already exists.
        bottomButtonClickListener = l;
        if (bottomButton != null && bottomButton.view != null) {
            ((View) bottomButton.view).setOnClickListener(l);
        }
    }

    /**
     * Lets showWithAnimation run even when isIconShown is true.
     */
    public void setForceShow(boolean forceShow) {
        this.forceShow = forceShow;
    }

    /**
     * These four setters only store the maps and lists; they reach the icon when
     * updateIconAndTextColor runs or showWithAnimation rebuilds the helper.
     */
    public void setLottieKeyPathMap(HashMap<String[], Integer> lottieKeyPathMap) {
        this.lottieKeyPathMap = lottieKeyPathMap;
    }

    public void setLottieKeyPaths(List<String[]> lottieKeyPaths) {
        this.lottieKeyPaths = lottieKeyPaths;
    }

    public void setSvgPaths(List<String> svgPaths) {
        this.svgPaths = svgPaths;
    }

    public void setSvgPathMap(HashMap<String, Integer> svgPathMap) {
        this.svgPathMap = svgPathMap;
    }

    /**
     * 设置是否需要弹性效果
     */
    public void setNeedSpring(boolean needSpring) {
        // Stored only; it is read by onTouchEvent and by setSpringEffect.
        this.needSpring = needSpring;
    }

    public void setNeedSpringByNSL(boolean needSpringByNSL) {
        this.needSpringByNSL = needSpringByNSL;
    }

    /**
     * 设置是否需要关闭时播放消失动画
     */
    public void setNeedDismissAnim(boolean needDismissAnim) {
        this.needDismissAnim = needDismissAnim;
    }

    /**
     * 设置是否启用嵌套滚动弹性效果
     *
     * @param isEnabled 是否启用
     */
    public void setNestedScrollEnable(boolean isEnabled) {
        // This toggles the same needSpring flag as setNeedSpring.
        setNeedSpring(isEnabled);
    }

    /**
     * 设置是否跟随系统黑白色
     *
     * @param followSystemColor 是否跟随系统黑白颜色
     */
    public void setBackgroundFollowSystemColor(boolean followSystemColor) {
        // The background is refreshed at once, but that only has an effect in overseas builds.
        this.backgroundFollowSystemColor = followSystemColor;
        updateBackgroundColor();
    }

    /**
     * 设置顶部空间
     *
     * @param space 需要调整的顶部空间大小
     */
    public void setTopSpace(int space) {
        // Outside page-center mode the space becomes this view's own top margin; it is also
        // stored, and every computed top margin in onLayout adds it.
        if (!isPageCenterVertical) {
            VViewUtils.setMarginTop(this, space);
        }
        this.topSpace = space;
    }

    /**
     * Domestic pads hosted directly in an Activity pick among four bottom margins by orientation
     * and navigation bar; every other case uses the single phone margin.
     */
    public void getBottomButtonMargin() {
        if (VDeviceUtils.isPad() && getContext() instanceof Activity) {
            boolean isLand = getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
            boolean hasNavigation = VNavigationBarUtils.isNavigationBarShow((Activity) getContext());
            bottomButtonMarginBottom = contextBridge.getResources().getDimensionPixelSize(
                    isLand ? (hasNavigation ? R.dimen.torviria_pad_blank_bottom_button_marginb_has_navigation_landscape_rom13_5 : R.dimen.torviria_pad_blank_bottom_button_marginb_no_navigation_landscape_rom13_5) : (hasNavigation ? R.dimen.torviria_pad_blank_bottom_button_marginb_has_navigation_portrait_rom13_5 : R.dimen.torviria_pad_blank_bottom_button_marginb_no_navigation_portrait_rom13_5));
        } else {
            bottomButtonMarginBottom = contextBridge.getResources().getDimensionPixelSize(R.dimen.torviria_blank_bottom_button_marginb_rom13_5);
        }
    }

    /**
     * The operation margin is pad, landscape or portrait in that priority; the second button's top
     * gap depends on region and, overseas, on the ROM version flag.
     */
    public void getOperationButtonMargin() {
        boolean isLand = contextBridge.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        operationButtonMarginTop = contextBridge.getResources().getDimensionPixelSize(
                VDeviceUtils.isPad() ? R.dimen.torviria_pad_blank_button_margin_top_rom13_5 : (isLand ? R.dimen.torviria_blank_button_horizontal_margin_top_rom13_5 : R.dimen.torviria_blank_button_margin_top_rom13_5));
        int secondButtonMarginTopRes;
        if (!isOverSeas) {
            secondButtonMarginTopRes = R.dimen.torviria_blank_second_button_margin_top_os_6_0;
        } else { // 海外地区特有
            if (isVos6OrLater) {
                secondButtonMarginTopRes = R.dimen.torviria_blank_second_button_margin_top_vos7_0;
            } else {
                secondButtonMarginTopRes = R.dimen.torviria_blank_second_button_margin_top_vos6_0;
            }
        }
        secondButtonMarginTop = contextBridge.getResources().getDimensionPixelSize(secondButtonMarginTopRes);
    }

    /**
     * The pad, landscape or portrait margin is chosen first, then replaced with the newer-version
     * margin when isVos6OrLater is set, even on pads.
     */
    public void getBlankTextMarginTop() {
        boolean isLand = contextBridge.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        blankTextMarginTop = contextBridge.getResources().getDimensionPixelSize(
                VDeviceUtils.isPad() ? R.dimen.torviria_pad_blank_text_margin_top_rom13_5 : (isLand ? R.dimen.torviria_blank_text_horizontal_margin_top_rom13_5 : R.dimen.torviria_blank_text_margin_top_rom13_5));

        if (isVos6OrLater) {
            blankTextMarginTop = contextBridge.getResources().getDimensionPixelSize(R.dimen.torviria_blank_text_margin_top_vos7_0);
        }
    }

    /**
     * 设置标题文本
     */
    public void setBlankText(CharSequence blankText) {
        // Unlike updateButtons, this skips size, color and margin handling; it only sets the text,
        // toggles visibility and rebuilds the description.
        this.blankText = blankText;
        blankTextView.setText(blankText);
        blankTextView.setVisibility(TextUtils.isEmpty(blankText) ? GONE : VISIBLE);
        contentDescriptionBuilder.setLength(0);
        // Here title and assist text are joined with a space. Example: "A" and "B" give "A B". The
        // text view is shown only when the text is non-empty.
        contentDescriptionBuilder.append(blankText).append(contentDescriptionMap.get("blank_assist_text") != null ? " " + contentDescriptionMap.get("blank_assist_text") : "");
        contentDescriptionMap.put("blank_text", blankText);
        if (blankIconTextLayout != null && contentDescriptionBuilder.length() > 0) {
            blankIconTextLayout.setContentDescription(contentDescriptionBuilder.toString());
        }
    }

    /**
     * 设置副标题文本
     */
    public void setBlankAssistText(CharSequence blankAssistText) {
        // Empty text only hides the view; the stored map entry and the description keep the
        // previous assist text.
        this.blankAssistText = blankAssistText;
        if (!TextUtils.isEmpty(blankAssistText)) {
            blankAssistTextView.setText(this.blankAssistText);
            blankAssistTextView.setVisibility(VISIBLE);
            contentDescriptionBuilder.setLength(0);
            // The description is the stored title, a new line, then the assist text; nothing
            // before the new line is added when no title has been stored.
            contentDescriptionBuilder.append(contentDescriptionMap.get("blank_text") != null ? " " + contentDescriptionMap.get("blank_text") : "").append("\n").append(blankAssistText);
            contentDescriptionMap.put("blank_assist_text", blankAssistText);
            if (blankIconTextLayout != null && contentDescriptionBuilder.length() > 0) {
                blankIconTextLayout.setContentDescription(contentDescriptionBuilder.toString());
            }
        } else {
            blankAssistTextView.setVisibility(View.GONE);
        }
    }

    public void setBlankViewListener(BlankViewListener blankListener) {
    }

    public View getIconView() {
        return blankIcon;
    }

    public TextView getBlankTextView() {
        return blankTextView;
    }

    public TextView getBlankAssistTextView() {
        return blankAssistTextView;
    }

    /**
     * These return null when the button was not created by the last updateButtons or its holder
     * has no view.
     */
    public View getFirstCenterButtonView() {
        return firstCenterButton != null && firstCenterButton.view != null ? (View) firstCenterButton.view : null;
    }

    public View getSecondCenterButtonView() {
        return secondCenterButton != null && secondCenterButton.view != null ? (View) secondCenterButton.view : null;
    }

    public View getBottomButtonView() {
        return bottomButton != null && bottomButton.view != null ? (View) bottomButton.view : null;
    }

    public View getCenterButtonLayout() {
        return blankOperate;
    }

    public View getBlankCenterLayout() {
        return blankCenter;
    }

    /**
     * Copied onto each center button holder in the next updateButtons.
     */
    public void setUseDefaultButtonColor(boolean useDefaultButtonColor) {
        this.useDefaultButtonColor = useDefaultButtonColor;
    }

    /**
     * 最大字体级别
     * -1 为不限制
     *
     * @param maxFontLevel 字体级别
     */
    public void setMaxFontLevel(int maxFontLevel) {
        // Applied to both text views in the next updateButtons; -1 removes the cap.
        this.maxFontLevel = maxFontLevel;
    }
}
