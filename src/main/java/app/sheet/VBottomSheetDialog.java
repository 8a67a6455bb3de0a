/*
 * Shows a bottom sheet as a dialog whose window fills the screen. Content and title are first
 * stored in viewInfo through setContentView and setTitle. buildContent then lazily creates the
 * container, behavior and header, and places the header and content in the rounded sheet layout.
 * onCreate sets up the window, the scrim and the pad hover targets, and onStart either shows the
 * sheet at once when animations are off or waits for layout. cancel and dismiss act only while the
 * dialog is attached, and night-mode changes arriving through ComponentCallbacks (registered in
 * onStart, removed in onStop) reapply theme colours, blur and scrim alpha.
 */
package app.sheet;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.SizeF;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.accessibility.AccessibilityManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.TouchConsumingListener;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.AccessibilityRoleDelegateCompat;

import app.animation.SpringAnimation;
import app.fragment.ResponsiveCallback;
import app.fragment.ResponsiveState;
import app.fragment.ResponsiveStateManager;
import app.symbol.SymbolIconManager;
import app.symbol.SymbolIconSpec;
import app.task.ViewDispatchListener;

import com.torviria.core.utils.RefreshRateRequester;
import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VStringUtils;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.resmap.ResMapManager;
import com.torviria.vbaseres.token.ColorType;
import com.torviria.vbaseres.token.SymbolType;
import com.torviria.widget.components.divider.VDivider;
import com.torviria.widget.sheet.R;
import com.torviria.widget.sheet.VBottomSheetBehavior;
import com.torviria.widget.sheet.VCustomRoundRectLayout;
import com.torviria.widget.sheet.VHotspotButton;
import com.torviria.widget.sheet.VSheetHandleBar;
import com.vivo.widget.hover.base.HoverEventHelper;
import com.vivo.widget.hover.base.Scene;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts both as the ResponsiveCallback bound to responsiveHelper and as the ComponentCallbacks
 * registered in onStart.
 */
public final class VBottomSheetDialog extends Dialog implements ResponsiveCallback, ComponentCallbacks {
    public static final int INITIAL_MODE = 0;
    /**
     * Created in the constructor with a reference back to this dialog and code 1, so it already
     * exists when ensureContainer adds it to the behavior.
     */
    public final SheetCallbackAdapter bottomSheetCallback;
    /**
     * Mirrors the last value given to setCancelable, or forced on by setCanceledOnTouchOutside. It
     * is pushed into the behavior through G when the container is built or the value changes, and
     * onBackPressed reads it.
     */
    public boolean cancelable = true;
    public boolean cancelableOnTouchOutside = true;
    public boolean cancelableOutsideSet;
    public boolean cardStyle = false;
    public VCustomRoundRectLayout roundRectLayout;
    public final boolean autoNightMode = true;
    public boolean edgeToEdge;
    public final boolean dimmingEnabled = true;
    public final boolean lightNavigationBar = true;
    public final boolean registerCallbacks = true;
    public int lastState = 0;
    public boolean tintApplied = false;
    public int tintColor = 0;
    /**
     * Holds the content view, its layout params and the title until buildContent moves them into
     * the sheet; setContentView and setTitle write only here.
     */
    public final ViewInfo viewInfo;
    public VBottomSheetBehavior behavior;
    public FrameLayout container;
    public boolean pendingFlag = false;
    public CoordinatorLayout coordinator;
    public View touchOutside;
    public final int initialState = -1;
    public int lastUiMode;
    public View header;
    public VSheetHandleBar handleBar;
    public VDivider divider;
    public TextView titleView;
    public VHotspotButton closeButton;
    public VHotspotButton mainButton;
    public VHotspotButton secondaryButton;
    public final Context themeContext;
    /**
     * Black window background whose alpha acts as the scrim: 0 at create and dismiss, 76 or 153
     * after theme changes (0.3 or 0.6 times 256, truncated).
     */
    public final ColorDrawable scrimDrawable = new ColorDrawable(0xff000000);
    public ResponsiveState responsive;
    /**
     * Last alpha given to scrimDrawable, updated alongside each setAlpha call.
     */
    public int scrimAlpha = 0;
    public final float dimRatio = 0.3f;
    public boolean backPending = false;
    public int backPendingState = 0;
    public int backTargetState = 0;
    public final int windowWidth = android.view.WindowManager.LayoutParams.MATCH_PARENT;
    public final int windowHeight = android.view.WindowManager.LayoutParams.MATCH_PARENT;
    public final int softInputMode = android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN;
    public final int gravity = -1;
    public boolean blurEnabled = true;
    public SpringAnimation adapterState;
    public boolean exitAnimating = false;
    public ValueAnimator showAnimator;
    public ValueAnimator hideAnimator;
    /**
     * True only between onAttachedToWindow and onDetachedFromWindow; cancel and dismiss return
     * early while it is false.
     */
    public boolean attached = false;
    public final ResponsiveStateManager responsiveHelper;
    /**
     * Holds the hover effect object created by reflection; it stays null off pads or when creation
     * fails, which turns off event forwarding.
     */
    public final ValueHolder hoverHolder = new ValueHolder();
    public boolean hoverEnabled;
    public final Context activityContext;
    public ViewGroup titleContainer;
    /**
     * Built with the constructing thread's looper, so the dialog must be created on a thread that
     * has one; cancel posts its delayed runnable here.
     */
    public final Handler handler = new Handler();

    /**
     * themeContext is chosen before any resource is read. With the global theme applied it is the
     * activity itself and the sheet's isolate resource map is loaded; otherwise the mapped context
     * from ResMapManager serves every later colour, drawable and string lookup.
     */
    public VBottomSheetDialog(FragmentActivity ctx) {
        super(ctx, 2131755312);
        bottomSheetCallback = new SheetCallbackAdapter(this, 1);
        VLogUtils.d("vsheet_6.0.2.2", "new instance");
        activityContext = ctx;
        if (VGlobalThemeUtils.isApplyGlobalTheme(ctx)) {
            themeContext = ctx;
            ResMapManager.byRomVer(ctx).loadIsolateResourceXml(R.xml.resmap_isolate_sheet);
        } else {
            themeContext = ResMapManager.byRomVer(ctx);
        }
        viewInfo = new ViewInfo();
        // Feature 1 is Window.FEATURE_NO_TITLE, which has to be requested before content is set,
        // so it runs in the constructor.
        requestWindowFeature(1);
        edgeToEdge = false;
        responsiveHelper = new ResponsiveStateManager();
        responsiveHelper.bindCallback(this);
        // Baseline uiMode; applyConfiguration and onConfigurationChanged compare against it so
        // theme work runs only when the mode really changes.
        lastUiMode = ctx.getResources().getConfiguration().uiMode;
    }

    @Override
    public final void setContentView(int layoutId) {
        // A zero id is ignored and keeps any earlier view. The coordinator is only the parent for
        // layout params, with attachToRoot false; if ensureContainer has not run yet it is null
        // and the view is inflated without parent params.
        if (layoutId != 0) {
            View view = getLayoutInflater().inflate(layoutId, coordinator, false);
            viewInfo.view = view;
        }
    }

    @Override
    public final void setContentView(View view) {
        // Only records the view; nothing is shown until buildContent adds it, and any params
        // stored earlier by the two-argument overload are kept.
        viewInfo.view = view;
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        // buildContent passes these params to addView; null params fall back to the one-argument
        // addView.
        ViewInfo info = viewInfo;
        info.view = view;
        info.layoutParams = params;
    }

    /**
     * viewInfo.view must be set first, because it is added to the sheet without a null check.
     */
    public final void buildContent() {
        ViewInfo vi = this.viewInfo;
        View contentView = vi.view;
        ViewGroup.LayoutParams cvParams = vi.layoutParams;
        ensureContainer();
        CoordinatorLayout cl = (CoordinatorLayout) container.findViewById(R.id.coordinator);
        // The header is inflated once and reused on later calls, while the lookups below run again
        // each time.
        if (header == null) {
            header = this.getLayoutInflater().inflate(R.layout.torviria_sheet_title_center_rom14_0, null, false);
        }
        titleContainer = header.findViewById(R.id.sheet_dialog_title_container);
        ViewGroup headerBtnGroup = header.findViewById(R.id.sheet_btn);
        handleBar = header.findViewById(R.id.drag_hot);
        handleBar.setOnClickListener(new ClickListener(this, 4));
        handleBar.setBehavior(getBehavior());
        divider = header.findViewById(R.id.divider);
        divider.setFollowColor(false);
        VRomVersionUtils.getMergedRomVersion(themeContext);
        mainButton = header.findViewById(R.id.sheet_dialog_main_button);
        secondaryButton = header.findViewById(R.id.sheet_dialog_secondary_button);
        closeButton = header.findViewById(R.id.sheet_dialog_close_button);
        titleView = header.findViewById(R.id.sheet_dialog_title);
        // Overseas builds use weight 500 through the custom helper and others the fixed weight-75
        // helper; titles are 18 sp on pads and 16 sp elsewhere.
        if (VReflectionUtils.isOverSeas()) {
            VTextWeightUtils.setTextWeightCustom(titleView, 500);
        } else {
            VTextWeightUtils.setTextWeight75(titleView);
        }
        if (VDeviceUtils.isPad()) {
            titleView.setTextSize(18.0f);
        } else {
            titleView.setTextSize(16.0f);
        }
        VReflectionUtils.setNightMode(titleView, 0);
        VHotspotButton button = closeButton;
        try {
            Method setNightMode = Class.forName("android.view.View").getDeclaredMethod("setNightMode", int.class);
            setNightMode.setAccessible(true);
            setNightMode.invoke(button, 0);
        } catch (Exception e) {
            // hidden API; ignored when unavailable
        }
        closeButton.setOnClickListener(new ClickListener(this, 5));
        // Identifier lookups return 0 when missing, so the accessibility label is set only when
        // the platform string exists.
        int globalString = VGlobalThemeUtils.getGlobalIdentifier(themeContext, "dismiss_action", "string", "android");
        if (globalString > 0) {
            closeButton.setContentDescription(getContext().getString(globalString));
        }
        // The title doubles as the handle bar's content description; both this and the text are
        // skipped when no title was set.
        if (handleBar != null && vi.title != null) {
            handleBar.setContentDescription(vi.title);
        }
        if (vi.title != null && titleView != null) {
            titleView.setText(vi.title);
        }
        if (mainButton != null) {
            mainButton.setOnClickListener(new ClickListener(this, 0));
        }
        if (secondaryButton != null) {
            secondaryButton.setOnClickListener(new ClickListener(this, 1));
        }
        // Theme colours and icons are applied after every header view is found, because
        // applyThemeResources skips views that are still null.
        Resources res = themeContext.getResources();
        applyThemeResources(res);
        roundRectLayout.setBackgroundCardStyle(cardStyle);
        roundRectLayout.a();
        // Clearing first lets buildContent run again without adding the header and content twice;
        // the header goes in first so it sits above the content.
        roundRectLayout.removeAllViews();
        if (header != null) {
            roundRectLayout.addView(header);
        }
        if (cvParams == null) {
            roundRectLayout.addView(contentView);
        } else {
            roundRectLayout.addView(contentView, cvParams);
        }
        // touch_outside is looked up in the coordinator on each call and gets click code 2.
        touchOutside = cl.findViewById(R.id.touch_outside);
        touchOutside.setOnClickListener(new ClickListener(this, 2));
        ViewCompat.setAccessibilityDelegate(roundRectLayout, new AccessibilityRoleDelegateCompat(this, 9));
        roundRectLayout.setOnTouchListener(new TouchConsumingListener(this, 4));
        // Only the container reaches the base Dialog; this class's own setContentView overrides
        // would just record it.
        super.setContentView(container);
    }

    /**
     * Builds the container, coordinator, sheet layout and behavior once and does nothing on later
     * calls. Settings made after the first call, such as responsive state, must therefore be
     * pushed to the behavior directly.
     */
    public final void ensureContainer() {
        if (container == null) {
            container = (FrameLayout) View.inflate(getContext(), R.layout.torviria_sheet_dialog_container_rom14_0, null);
            coordinator = (CoordinatorLayout) container.findViewById(R.id.coordinator);
            roundRectLayout = container.findViewById(R.id.design_bottom_sheet);
            roundRectLayout.setOutlineSpotShadowColor(themeContext.getResources().getColor(R.color.torviria_sheet_shadow_color_rom14_0));
            behavior = VBottomSheetBehavior.C(roundRectLayout);
            // register the sheet callback only once
            ArrayList callbacks = behavior.H;
            if (!callbacks.contains(bottomSheetCallback)) {
                callbacks.add(bottomSheetCallback);
            }
            // The behavior receives the current cancelable flag, initialState (-1), and any
            // responsive state bound before the container existed, so onBindResponsive may run
            // before or after this.
            behavior.G(cancelable);
            behavior.i = initialState;
            behavior.H(-1);
            if (responsive != null) {
                behavior.M = responsive;
            }
            behavior.a = 0;
        }
    }

    /**
     * Never returns null: it creates the container on first use, so callers such as onCreate and
     * cancel may trigger inflation.
     */
    public final VBottomSheetBehavior getBehavior() {
        if (behavior == null) {
            this.ensureContainer();
        }
        return behavior;
    }

    @Override
    public final void cancel() {
        if (VLogUtils.sIsDebugOn) {
            com.vivo.adsdk.ads.splash.LogLineUtils.v(new StringBuilder("cancel"), attached, "VBottomSheetDialog");
        }
        // Before attach or after detach, cancel does nothing at all, including the refresh-rate
        // request.
        if (!attached) {
            return;
        }
        // When getCurrentRomVersion is at least 15.0 on API 35 or later, a refresh-rate request is
        // made for the exit. If it returns a handle other than -1, a runnable holding that handle
        // runs 650 ms later.
        if (VRomVersionUtils.getCurrentRomVersion() >= 15.0f && Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            long result = RefreshRateRequester.acquire("Animation", "VSheetDialogExit for SystemAnimation", -1, 0, 500, 0, 0, 0, 0, 600, android.os.Process.myPid(), 0, 0, 0);
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d("VBottomSheetDialog", "RefreshRateRequester result =" + result);
            }
            if (result != -1) {
                com.google.android.material.datepicker.RefreshRateReleaseRunnable timeoutRunnable = new com.google.android.material.datepicker.RefreshRateReleaseRunnable(4, this, result);
                handler.postDelayed(timeoutRunnable, 650L);
            }
        }
        VBottomSheetBehavior behavior = getBehavior();
        // Cancel works in two phases. While x is not 5, only I(5) is called and the dialog stays
        // open. Once x is 5 and no exit animation runs, the sheet is hidden, A(4) is called and
        // the base cancel closes the dialog. Example: a first call with x at 3 only calls I(5).
        if (behavior.x != 5) {
            behavior.I(5);
        } else if (!exitAnimating) {
            roundRectLayout.setVisibility(View.INVISIBLE);
            getBehavior().A(4);
            super.cancel();
        }
        // Clears any pending back target on every attached path, so a later back press falls back
        // to default handling.
        backPending = false;
    }

    /**
     * Same theme refresh as onConfigurationChanged, except that responsiveHelper is told only when
     * uiMode changed and blur clipping is not updated.
     */
    public final void applyConfiguration(Configuration cfg) {
        int uiMode = cfg.uiMode;
        if (autoNightMode && lastUiMode != uiMode) {
            responsiveHelper.onConfigurationChanged(cfg);
            this.lastUiMode = uiMode;
            Context context = this.themeContext;
            Resources res = context.getResources();
            if (this.roundRectLayout != null) {
                this.roundRectLayout.a();
                if (this.blurEnabled) {
                    this.roundRectLayout.setBlurWindow(true);
                    this.roundRectLayout.setBlurType(0);
                    this.roundRectLayout.setBlurEnable(this.blurEnabled);
                }
            }
            applyThemeResources(res);
            if (this.scrimDrawable != null) {
                // Night mode gives 0.6 × 256 = 153.6, stored as 153; day gives 76.8, stored as 76.
                scrimAlpha = (int) (((VThemeIconUtils.isNightMode(context)) ? 0.6f : 0.3f) * 256.0f);
                this.scrimDrawable.setAlpha(scrimAlpha);
            }
        }
        // Runs on every call, changed or not; behavior exists whenever roundRectLayout does,
        // because ensureContainer creates both together.
        if (roundRectLayout != null) {
            roundRectLayout.c(behavior.E());
        }
    }

    @Override
    public final void dismiss() {
        // Unlike cancel, dismiss closes in one step: it hides the sheet, calls A(4), zeroes the
        // scrim and then runs the base dismiss. It is ignored before attach.
        if (!attached) {
            return;
        }
        roundRectLayout.setVisibility(View.INVISIBLE);
        getBehavior().A(4);
        scrimAlpha = 0;
        this.scrimDrawable.setAlpha(0);
        super.dismiss();
    }

    @Override
    public final boolean dispatchGenericMotionEvent(MotionEvent ev) {
        // Source bit 2 is InputDevice.SOURCE_CLASS_POINTER, and actions 9, 7 and 10 are hover
        // enter, move and exit. Events are forwarded only on pads with a hover object and while e0
        // is false, and they still go to super in every case.
        if (hoverEnabled && !getBehavior().e0 && (ev.getSource() & 2) != 0) {
            int action = ev.getAction();
            if ((action == 9 || action == 7 || action == 10) && hoverHolder.value != null && VDeviceUtils.isPad()) {
                VReflectionUtils.invokeMethod(hoverHolder.value, "dispatchHoverEvent", new Class[]{MotionEvent.class}, new Object[]{ev});
            }
        }
        return super.dispatchGenericMotionEvent(ev);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        if (hoverEnabled && !getBehavior().e0 && (ev.getSource() & 2) != 0) {
            int action = ev.getAction();
            // Actions 0, 2, 1 and 3 are down, move, up and cancel; they are forwarded by method
            // name through reflection to the hover object before normal dispatch.
            if ((action == 0 || action == 2 || action == 1 || action == 3) && hoverHolder.value != null && VDeviceUtils.isPad()) {
                VReflectionUtils.invokeMethod(hoverHolder.value, "dispatchTouchEvent", new Class[]{MotionEvent.class}, new Object[]{ev});
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Each view is skipped when null, so this can run before buildContent has found the header
     * views.
     */
    public final void applyThemeResources(Resources res) {
        if (titleView != null) {
            titleView.setTextColor(res.getColor(R.color.torviria_sheet_text_title_color_rom14_0));
        }

        if (handleBar != null) {
            handleBar.setBackground(res.getDrawable(R.drawable.torviria_sheet_handle_bar_rom14_0));
        }

        if (closeButton != null) {
            // An earlier tint wins over every other icon choice: the colourless vector is tinted
            // with tintColor, and the flags are written back with the same values.
            if (tintApplied) {
                int color = tintColor;
                Drawable drawable = (Drawable) ((VectorDrawable) this.themeContext.getResources().getDrawable(R.drawable.torviria_sheet_exit_no_color_rom14_0));
                if (drawable != null) {
                    drawable.setTint(color);
                    closeButton.setBackground(drawable);
                    tintApplied = true;
                    tintColor = color;
                }
            } else {
                int iconRes;
                // A merged version of 14.0 or lower picks the rom14 icon and anything above picks
                // the rom15 icon; that id is also the fallback on the symbol path.
                if (VRomVersionUtils.getMergedRomVersion(themeContext) <= 14.0f) {
                    iconRes = R.drawable.torviria_sheet_exit_rom14_0;
                } else {
                    iconRes = R.drawable.torviria_sheet_exit_rom15_0;
                }
                if (VGlobalThemeUtils.isApplyGlobalTheme(themeContext)) {
                    closeButton.setBackground(res.getDrawable(iconRes));
                } else if (VRomVersionUtils.isDomesticStyle16(themeContext)) {
                    VHotspotButton button = closeButton;
                    SymbolType symbolType = SymbolType.VTOOLBAR_ICON_SLIDE;
                    ColorType colorType = ColorType.ICON_G2;
                    try {
                        // The symbol icon is used only when the manager is supported, has this
                        // symbol and reports a version above 1; otherwise the plain drawable is
                        // set.
                        if (SymbolIconManager.isSupported() && SymbolIconManager.hasSymbol(1060978) && SymbolIconManager.getVersion() > 1) {
                            SizeF size = SymbolIconManager.getSymbolSize(1060978, symbolType.getSize(), symbolType.getWght());
                            if (size != null) {
                                // icon area is the symbol's larger side plus padding
                                ViewGroup.LayoutParams layoutParams = button.getButtonIcon().getLayoutParams();
                                // For a 24 × 20 symbol the icon area becomes 30 dp square.
                                float sizeDp = Math.max(size.getWidth(), size.getHeight()) + 6.0F;
                                layoutParams.width = VResUtils.dp2Px(sizeDp);
                                layoutParams.height = VResUtils.dp2Px(sizeDp);
                                button.getButtonIcon().setLayoutParams(layoutParams);
                            }
                            SymbolIconManager manager = SymbolIconManager.getInstance();
                            SymbolIconSpec spec = new SymbolIconSpec();
                            spec.symbolId = 1060978;
                            spec.symbolType = symbolType;
                            spec.colorType = colorType;
                            spec.enabled = true;
                            spec.style = VRomVersionUtils.isOverSeas() ? 3 : 4;
                            spec.fallbackResId = iconRes;
                            manager.apply(button, spec);
                        } else {
                            button.setBackground(res.getDrawable(iconRes));
                        }
                    } catch (NoClassDefFoundError e) {
                        // symbol support is missing at runtime
                        button.setBackground(res.getDrawable(iconRes));
                    }
                } else {
                    closeButton.setBackground(res.getDrawable(iconRes));
                }
            }
        }
    }

    @Override
    public final Activity getResponsiveSubject() {
        // Returns whatever VViewUtils resolves from themeContext; activityContext is not
        // consulted.
        Context themeCtx = this.themeContext;

        Activity act = VViewUtils.getActivityFromContext(themeCtx);

        return act;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Setting attached here is what enables cancel and dismiss.
        attached = true;
        Window window = getWindow();
        // Runs only from API 30 (R); with edgeToEdge off, both layouts fit system windows and no
        // flags change.
        if (window != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            boolean edgeToEdge = this.edgeToEdge;
            View container = this.container;
            if (container != null) {
                container.setFitsSystemWindows(!edgeToEdge);
            }
            CoordinatorLayout coordinator = this.coordinator;
            if (coordinator != null) {
                coordinator.setFitsSystemWindows(!edgeToEdge);
            }
            if (edgeToEdge) {
                int systemUiVisibility = getWindow().getDecorView().getSystemUiVisibility();
                // 768: layout stable + layout hide navigation; 16 adds light navigation bar
                int flags = lightNavigationBar ? 784 : 768;
                window.getDecorView().setSystemUiVisibility(flags | systemUiVisibility);
                // A transparent navigation bar with contrast enforcement off lets the sheet draw
                // under it.
                window.setNavigationBarColor(Color.TRANSPARENT);
                window.setNavigationBarContrastEnforced(false);
            }
        }
    }

    @Override
    public final void onBackPressed() {
        if (VLogUtils.sIsDebugOn) {
            com.vivo.adsdk.ads.splash.LogLineUtils.s(new StringBuilder("onBackPressed").append(this.backPending), this.backPendingState, "VBottomSheetDialog");
        }

        // Back is handled in three cases, checked in order. A non-cancelable sheet whose close
        // button is gone first gets I(4), and closes on the base path only once x is already 4.
        // Otherwise a pending back target is applied once and then cleared. Otherwise the base
        // Dialog handles back, and it cancels only when cancelable.
        View closeView = this.closeButton;
        if (closeView != null && closeView.getVisibility() == View.GONE && !this.cancelable) {
            if (getBehavior().x != 4) {
                getBehavior().I(4);
            } else {
                super.onBackPressed();
            }
        } else if (this.backPending && this.backPendingState != 4) {
            getBehavior().I(this.backTargetState);
            this.backPending = false;
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onBindResponsive(ResponsiveState state) {
        // Stored so that ensureContainer can hand it to a behavior created later; an existing
        // behavior receives it at once.
        responsive = state;
        VBottomSheetBehavior behavior = this.behavior;
        if (behavior != null) {
            behavior.M = state;
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration cfg) {
        // Unlike applyConfiguration, every configuration reaches responsiveHelper, not only uiMode
        // changes.
        responsiveHelper.onConfigurationChanged(cfg);
        int uiMode = cfg.uiMode;
        if (autoNightMode && this.lastUiMode != uiMode) {
            lastUiMode = uiMode;
            Context themeCtx = this.themeContext;
            Resources res = themeCtx.getResources();
            if (this.roundRectLayout != null) {
                this.roundRectLayout.a();
                if (this.blurEnabled) {
                    this.roundRectLayout.setBlurWindow(true);
                    this.roundRectLayout.setBlurType(0);
                    // Blur clipping follows the behavior's E(), the same value passed to c below.
                    this.roundRectLayout.setBlurAutoClipToOutline(this.behavior.E());
                    this.roundRectLayout.setBlurEnable(this.blurEnabled);
                }
            }

            this.applyThemeResources(res);
            if (this.scrimDrawable != null) {
                scrimAlpha = (int) ((VThemeIconUtils.isNightMode(themeCtx) ? 0.6F : 0.3F) * 256.0F);
                this.scrimDrawable.setAlpha(scrimAlpha);
            }
        }

        VCustomRoundRectLayout rl = this.roundRectLayout;
        if (rl != null) {
            rl.c(this.behavior.E());
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Window window = this.getWindow();
        if (window != null) {
            window.setStatusBarColor(Color.TRANSPARENT);
            // Integer.MIN_VALUE is the 0x80000000 bit, FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, which
            // the transparent status bar colour needs in order to take effect.
            window.addFlags(Integer.MIN_VALUE);
            Context themeCtx = this.themeContext;
            AccessibilityManager am = (AccessibilityManager) themeCtx.getSystemService("accessibility");
            boolean talkbackActive = false;
            // The window title is set only when touch exploration is on, so screen readers
            // announce the sheet; the platform default popup title is used when its id resolves.
            if (am != null && am.isEnabled()) {
                talkbackActive = am.isTouchExplorationEnabled();
            }

            if (talkbackActive) {
                String title = null;
                if (!VStringUtils.isEmpty(title)) {
                    window.setTitle(title);
                } else {
                    int id = getContext().getResources().getIdentifier("popup_window_default_title", "string", "android");
                    if (id != 0) {
                        window.setTitle(this.getContext().getString(id));
                    }
                }
            }

            // Copies edgeToEdge and dimming into the behavior fields g0 and h0; getBehavior builds
            // the container here if it was not built yet.
            this.getBehavior().g0 = this.edgeToEdge;
            this.getBehavior().h0 = this.dimmingEnabled;
            window.setLayout(this.windowWidth, windowHeight);
            window.setSoftInputMode(this.softInputMode);

            int gravity = this.gravity;
            if (gravity != -1) {
                window.setGravity(gravity);
            }

            // Platform dimming and window animations are turned off, and dimming instead comes
            // from the scrim background, whose alpha starts at 0. Gravity and width are then
            // forced to horizontal centre and MATCH_PARENT, overriding the values set above.
            window.setDimAmount(0.0F);
            window.setWindowAnimations(0);
            window.setGravity(Gravity.CENTER_HORIZONTAL);
            window.setLayout(-1, windowHeight);
            Drawable bg = this.scrimDrawable;
            bg.setAlpha(0);
            window.setBackgroundDrawable(bg);
            // Hover support is built only on pads, and the effect object only once, because it is
            // reused while hh.value is non-null.
            this.hoverEnabled = VDeviceUtils.isPad();
            if (this.hoverEnabled) {
                ViewGroup decor = (ViewGroup) window.getDecorView();
                ValueHolder hh = this.hoverHolder;
                if (hh.value == null && VDeviceUtils.isPad()) {
                    // Each reflective step may yield null; without an effect object nothing
                    // further is set up, and without a helper the effect gets no event helper.
                    hh.value = VReflectionUtils.newInstance("com.vivo.widget.hover.HoverEffect", new Class[]{ViewGroup.class}, new Object[]{decor});
                    if (hh.value != null) {
                        Object helper = VReflectionUtils.newInstance("com.vivo.widget.hover.core.MultiShadowHelper", new Class[]{Context.class}, new Object[]{themeCtx});
                        if (helper != null) {
                            Class<?> helperClz = null;

                            try {
                                helperClz = HoverEventHelper.class;
                            } catch (Exception ignored) {
                            }

                            if (helperClz != null) {
                                VReflectionUtils.invokeMethod(hh.value, "setHoverEventHelper", new Class[]{helperClz}, new Object[]{helper});
                            }
                        }
                    }
                }

                // Targets and the two size lists are parallel: the handle bar gets 60 and 20, and
                // each button gets 36 and 36.
                ArrayList targets = new ArrayList();
                ArrayList firstSizes = new ArrayList();
                ArrayList secondSizes = new ArrayList();
                targets.add(this.handleBar);
                targets.add(this.closeButton);
                targets.add(this.mainButton);
                targets.add(this.secondaryButton);
                firstSizes.add(60);
                firstSizes.add(36);
                firstSizes.add(36);
                firstSizes.add(36);
                secondSizes.add(20);
                secondSizes.add(36);
                secondSizes.add(36);
                secondSizes.add(36);
                ViewGroup tc = this.titleContainer;
                Object seg = VReflectionUtils.newInstance("com.vivo.widget.hover.scene.SegmentScene", new Class[0], new Object[0]);

                Class<?> sc = null;
                try {
                    sc = Scene.class;
                } catch (Exception ignored) {
                }

                if (sc != null) {
                    VReflectionUtils.invokeMethod(hh.value, "addHoverTargets", new Class[]{List.class, View.class, sc, List.class, List.class, Integer.TYPE}, new Object[]{targets, tc, seg, firstSizes, secondSizes, 8});
                }
            }

        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing attached turns any later cancel or dismiss call into a no-op.
        this.attached = false;
    }

    @Override
    public final void onLowMemory() {
    }

    @Override
    public final void onResponsiveLayout(Configuration cfg, ResponsiveState state, boolean isPortrait) {
        responsive = state;
        VLogUtils.d("VBottomSheetDialog", "onResponsiveLayout");
        VBottomSheetBehavior behavior = this.behavior;
        if (behavior != null) {
            behavior.M = state;
        }

        // Makes the title visible again when the header was built; nothing else in the layout
        // changes here.
        if (this.header != null && this.titleView != null) {
            this.titleView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public final void onStart() {
        super.onStart();
        Context context = this.themeContext;
        // Registration pairs with onStop, which checks the same conditions, so callbacks are
        // removed exactly when they were added.
        if (this.registerCallbacks && context != null && context.getApplicationContext() != null) {
            context.registerComponentCallbacks(this);
        }
        // If an earlier cancel left x at 5, both x and y are reset to 4 so a new show does not
        // start from that value.
        if (this.behavior != null && this.behavior.x == 5) {
            this.behavior.x = 4;
            this.behavior.y = 4;
        }
        if (this.roundRectLayout != null) {
            if (this.blurEnabled) {
                this.roundRectLayout.setBlurWindow(true);
                this.roundRectLayout.setBlurType(0);
                this.roundRectLayout.setBlurAutoClipToOutline(this.behavior.E());
                this.roundRectLayout.setBlurEnable(this.blurEnabled);
            }
            // The setting may be missing, in which case parseFloat(null) throws and noAnim stays
            // false. Only a scale of exactly 0 skips the animated path.
            String scale = Settings.Global.getString(context.getContentResolver(), "animator_duration_scale");
            boolean noAnim;
            try {
                noAnim = Float.parseFloat(scale) == 0.0F;
            } catch (Exception e) {
                noAnim = false;
            }

            if (noAnim) {
                this.getBehavior().w();
                this.roundRectLayout.setVisibility(View.VISIBLE);
                this.getBehavior().A(0);
                // With autoNightMode fixed at true, the alpha is 153 in night mode and 76
                // otherwise.
                this.scrimAlpha = (int) ((this.autoNightMode ? (VThemeIconUtils.isNightMode(context) ? 0.6F : 0.3F) : this.dimRatio) * 256.0F);
                this.scrimDrawable.setAlpha(this.scrimAlpha);
            } else {
                // Otherwise the work waits for the sheet's next global layout, which requestLayout
                // forces.
                this.roundRectLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewDispatchListener(this, 10));
                this.roundRectLayout.requestLayout();
            }
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        if (this.registerCallbacks) {
            Context context = this.themeContext;
            if (context != null && context.getApplicationContext() != null) {
                context.unregisterComponentCallbacks(this);
            }
        }

    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        boolean isActivity = this.activityContext instanceof Activity;
        return super.onTouchEvent(event);
    }

    @Override
    public final void setCancelable(boolean enabled) {
        super.setCancelable(enabled);
        // The base dialog always receives the flag; the field and the behavior change only when
        // the value differs.
        if (this.cancelable != enabled) {
            cancelable = enabled;
            if (behavior != null) {
                behavior.G(enabled);
            }
        }

    }

    @Override
    public final void setCanceledOnTouchOutside(boolean enabled) {
        super.setCanceledOnTouchOutside(enabled);
        // Enabling outside-touch cancel also turns on cancelable, matching what Dialog does. The
        // behavior is updated too when it already exists.
        if (enabled && !cancelable) {
            cancelable = true;
            if (behavior != null) {
                behavior.G(true);
            }
        }

        // cancelableOutsideSet records that the caller chose a value, whether true or false.
        cancelableOnTouchOutside = enabled;
        cancelableOutsideSet = true;
    }

    @Override
    public final void setTitle(int titleRes) {
        // The title is resolved through themeContext and applied only in buildContent; the base
        // window title is not changed.
        String title = this.themeContext.getString(titleRes);
        viewInfo.title = title;
    }

    @Override
    public final void show() {
        // The base Dialog runs onCreate on the first show and onStart on each show, so window
        // setup and the show path start here.
        super.show();
        VLogUtils.i("VBottomSheetDialog", "bottomsheetdialog show");
    }
}
