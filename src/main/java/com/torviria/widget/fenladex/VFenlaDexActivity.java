/*
 * Shows a popup menu activity that puts its content in a VModalContainer placed just below an
 * anchor rectangle passed in the launching intent, and fades and scales it in and out. onCreate
 * inflates the base layout, reads the intent extras and takes an initial ResponsiveState. It then
 * sizes and positions the container from screen, anchor and dimension values before asking for the
 * show animation. Content set before onCreate is held in the pending fields and attached there,
 * and later setContentView calls replace the container's children. finish() is turned into
 * animateToVisible(false), and the real finish goes through super.finish(), either from
 * finishNow() or directly when the popup is not in modal style.
 */
package com.torviria.widget.fenladex;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.PathInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.view.ViewCompat;
import androidx.lifecycle.MutableLiveData;

import com.bumptech.glide.AppEnvironmentUtils;
import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VDisplayUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VStatusBarUtils;
import com.torviria.core.utils.VViewUtils;
import com.vivo.adsdk.ads.splash.CommonUtils;
import com.vivo.widget.hover.app.HoverFragmentActivity;
import com.quadedor.news.dplinks.ResponsiveDisplayUtils;

import app.animation.cache.AnimatorRegistry;
import animator.AnimatorKey;
import animator.AnimatorTarget;
import fenladex.FenlaDexAnimatorListener;
import menu.ModalMenuParamsLiveData;
import app.fragment.ResponsiveCallback;
import app.fragment.ResponsiveState;
import app.fragment.ResponsiveStateManager;
import state.LiveDataHolder;

public class VFenlaDexActivity extends HoverFragmentActivity implements ResponsiveCallback {
    public static final int initialFlag = 0;
    private static final String TAG = "VFenlaDexActivity";
    /**
     * -1, the constructor value, makes getPopupHeight() fall back to WRAP_CONTENT on non-pad
     * devices.
     */
    public final int defaultHeight;
    public int fromHeight;
    public final int gravity;
    public boolean isFirstInit;
    /**
     * -1, the constructor value, makes onCreate take the container's max height from screen
     * height, anchor bottom and the two margins instead.
     */
    public final int maxHeightOverride;
    /**
     * Both offsets are 0 from the constructor, so with these values getMaxPopupHeight() subtracts
     * nothing for them.
     */
    public final int primaryHeightOffset;
    public final int secondaryHeightOffset;
    public int toHeight;
    public View layerView;
    public int offsetX;
    public int offsetY;
    public float pivotX;
    public float pivotY;
    public VModalContainer modal;
    /**
     * Recomputed by getPopupHeight() in each onCreate and copied into toHeight; on non-pad devices
     * it can be the negative WRAP_CONTENT flag rather than pixels.
     */
    public int popupHeight;
    /**
     * Taken once while isFirstInit is true, and used as the container's layout height in modal
     * style.
     */
    public int curPopupHeight;
    public int popupWidth;
    public LinearLayout root;
    public ValueAnimator welcomeEnterAnimator;
    public ValueAnimator mScaleAnimator;
    public ValueAnimator mHeightAnimator;
    public ValueAnimator marginAnimator;
    /**
     * Read from the "vmodal_menu_anchor_view" extra; when it is null, onCreate treats every anchor
     * edge as 0.
     */
    public Rect anchorViewRect;
    public int screenWidth;
    public int screenHeight;
    /**
     * 10 dp on foldables and 0 elsewhere; it is added to the top margin and subtracted from the
     * max height.
     */
    public int foldTopMargin;
    public int softInputBottomMargin;
    /**
     * From the "vmodal_menu_small_screen_type" extra, default 0; the value 1 picks the full-width
     * bottom layout when the popup is not in modal style.
     */
    public int smallScreenType;
    public boolean skipEnterAnimation;
    public final boolean blurEnabled;
    public boolean isShowing = false;
    /** The direction of the last show/hide animation that ended (isShowing takes it at the start). */
    public boolean shown;
    public boolean needShrink;

    /**
     * Replaced on each animateToVisible() call; an older set is cancelled only if it is still
     * running.
     */
    public AnimatorSet animatorSet;
    public ResponsiveState responsiveState;
    public ResponsiveStateManager responsiveHelper;
    /**
     * Holds content passed to setContentView before modal exists; onCreate attaches it to the
     * container view, not to modal.
     */
    public View pendingContentView;
    public ViewGroup.LayoutParams pendingLayoutParams;

    public VFenlaDexActivity() {
        primaryHeightOffset = 0;
        secondaryHeightOffset = 0;
        gravity = Gravity.BOTTOM | Gravity.END;
        isFirstInit = true;
        needShrink = false;
        foldTopMargin = 0;
        maxHeightOverride = -1;
        softInputBottomMargin = 0;
        curPopupHeight = 0;
        defaultHeight = -1;
        skipEnterAnimation = false;
        blurEnabled = true;
        smallScreenType = 0;
    }

    @Override
    public final void overridePendingTransition(int enterAnim, int exitAnim) {
        super.overridePendingTransition(enterAnim, exitAnim);
    }

    /**
     * Starts from the room below the anchor, less the fold and soft-input margins, then takes the
     * smaller of the two offset adjustments. vosCompat adds secondaryHeightOffset back only when
     * the merged ROM version is below 15 and isOverSeas() is false. With screenHeight 2400, anchor
     * bottom 300, fold margin 0, soft-input margin 40 and both offsets 0, both terms are 2060, and
     * 2060 is returned.
     */
    public final int getMaxPopupHeight() {
        int maxHeight = screenHeight
                - (anchorViewRect != null ? anchorViewRect.bottom
                : 0) - foldTopMargin - softInputBottomMargin;
        int vosCompat =
                VRomVersionUtils.getMergedRomVersion(this) < 15.0
                        && !VReflectionUtils.isOverSeas() ?
                        secondaryHeightOffset : 0;
        maxHeight = Math.min(maxHeight -
                primaryHeightOffset +
                vosCompat,
                maxHeight - secondaryHeightOffset);
        return maxHeight;
    }

    /**
     * Only pads use fixed dimension heights, chosen by responsiveState.window: 8 picks the
     * one_three height, 2 or 4 the one_two height, and any other value the default. Other devices
     * get defaultHeight, or WRAP_CONTENT when that is -1.
     */
    public final int getPopupHeight() {
        int popupHeight;
        if (VDeviceUtils.isPad()) {
            if (responsiveState.window == 8) {
                popupHeight = getResources().getDimensionPixelSize(R.dimen.torviria_modal_menu_one_three_height);
            } else if (responsiveState.window == 2
            || responsiveState.window == 4) {
                popupHeight = getResources().getDimensionPixelSize(R.dimen.torviria_modal_menu_one_two_height);
            } else {
                popupHeight =getResources().getDimensionPixelSize(R.dimen.torviria_modal_menu_default_height);
            }
        } else {
            popupHeight = defaultHeight == -1 ? LinearLayout.LayoutParams.WRAP_CONTENT : defaultHeight;
        }
        return popupHeight;
    }

    /**
     * Unless the window is 256 or the device is 4, the style is modal when the VDeviceUtils screen
     * width exceeds 60% of the display's real width. For example, a real width of 2000 gives a
     * threshold of 1200, so a width of 1080 yields false and 1600 yields true. The display is
     * queried again on every call, so repeated calls can disagree if the screen changes between
     * them.
     */
    public final boolean isModalStyle() {
        boolean isModalStyle = false;
        if (responsiveState.window != 256 &&
                responsiveState.device != 4) {
            float width = VDeviceUtils.getScreenWidth(this);
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            Rect rect = new Rect();
            Point size = new Point();
            display.getRealSize(size);
            rect.set(0, 0, size.x, size.y);
            if (width > rect.width() * 0.6F) {
                isModalStyle = true;
            }
        }
        // On a pad with window 256, AppEnvironmentUtils.t() returning 3 forces modal style even
        // though the width test above was skipped.
        if (VDeviceUtils.isPad() && this.responsiveState.window ==
                256) {
            if (AppEnvironmentUtils.t(this) == 3) {
                return true;
            }
        }
        return isModalStyle;
    }

    @Override
    public final Activity getResponsiveSubject() {
        return this;
    }

    /**
     * Keeps responsiveState current after layout changes; the size and position computed in
     * onCreate are not recomputed here.
     */
    @Override
    public final void onResponsiveLayout(Configuration configuration, ResponsiveState newState, boolean isUpdateConfigCompleted) {
        this.responsiveState = newState;
    }

    /**
     * onCreate assigns calculateActivityState() right after bindCallback(), which overwrites any
     * state delivered here during binding.
     */
    @Override
    public final void onBindResponsive(ResponsiveState responsiveState) {
        this.responsiveState = responsiveState;
    }

    @Override
    public void setContentView(@SuppressLint({"UnknownNullness", "MissingNullability"}) View view) {
        if (modal != null) {
            modal.removeAllViews();
            modal.addView(view);
        } else {
            pendingContentView = view;
        }
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        if (modal != null) {
            modal.removeAllViews();
            modal.addView(view, params);
        } else {
            pendingContentView = view;
            pendingLayoutParams = params;
        }
    }

    @Override
    public final void setContentView(int layoutResID) {
        // Inflating with a null parent drops the layout_ attributes of the layout's root, so
        // addView then gives the view modal's default params.
        View view = LayoutInflater.from(this).inflate(layoutResID, null);
        if (modal != null) {
            modal.removeAllViews();
            modal.addView(view);
        } else {
            pendingContentView = view;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTheme(R.style.Theme_VFenlaDexActivity);
        // super.setContentView is needed here: the overrides would route the base layout to modal,
        // which is still null, and only store it as pending.
        super.setContentView(R.layout.activity_modal_menu);
        // The window neither resizes nor pans for the keyboard; softInputBottomMargin is
        // subtracted from the available height instead.
        getWindow().getAttributes().softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING;

        Intent intent = getIntent();
        if (intent != null) {
            anchorViewRect = intent.getParcelableExtra("vmodal_menu_anchor_view");
            smallScreenType = intent.getIntExtra("vmodal_menu_small_screen_type", 0);
            if (anchorViewRect != null) {
                VLogUtils.d(TAG, "initIntentParams-mAnchorViewRect:" + anchorViewRect.toString());
            }
        }
        foldTopMargin = VDeviceUtils.isFold() ? VResUtils.dp2Px(10) : 0;
        int mCurrentOrientation = getResources().getConfiguration().orientation;
        responsiveHelper = new ResponsiveStateManager();
        responsiveHelper.bindCallback(this);
        // Must come before isModalStyle() and getPopupHeight(), since both dereference
        // responsiveState.
        responsiveState = ResponsiveDisplayUtils.calculateActivityState(this);

        if (isModalStyle()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        root = findViewById(R.id.root);
        layerView = findViewById(R.id.layer);
        // The layer starts transparent and gone, and is raised above its siblings so it draws on
        // top once shown.
        layerView.setAlpha(0.0F);
        layerView.setVisibility(View.GONE);
        layerView.bringToFront();

        modal = findViewById(R.id.modal_container);
        // Type 1 later makes the modal-style layout use TOP|START gravity.
        modal.setType(1);
        modal.setBlurEnable(blurEnabled);

        RelativeLayout container = findViewById(R.id.container);

        if (pendingContentView != null) {
            if (pendingLayoutParams != null) {
                container.addView(pendingContentView, pendingLayoutParams);
            } else {
                container.addView(pendingContentView);
            }
        }

        // A touch that reaches the root without being consumed by a child closes the popup through
        // finish(), which starts the hide animation; returning true consumes the gesture.
        root.setOnTouchListener((v, event) -> {
            finish();
            return true;
        });
        root.setBackground(null);
        modal.setBackgroundColor(getResources().getColor(
                R.color.torviria_modal_background_color_rom14));

        // The shared params live data is created lazily on first use
        LiveDataHolder paramsHolder = ModalMenuParamsLiveData.holder;
        if (paramsHolder.liveData == null) {
            paramsHolder.liveData = new MutableLiveData();
        }
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d("ModalMenuParamsLiveData", "getParams: " + paramsHolder.liveData);
        }
        ((MutableLiveData) paramsHolder.liveData).observe(this, params -> {
        });
        View view = root.getRootView();
        // The listener runs instead of the root view's own inset handling and passes the insets on
        // unchanged.
        ViewCompat.setOnApplyWindowInsetsListener(view, (view1, windowInsets) -> {
            return windowInsets;
        });
        getResources().getDimensionPixelSize(R.dimen.torviria_modal_menu_default_height_label);
        // The window behind the popup is not dimmed, and the dim amount is zeroed as well.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setDimAmount(0.0F);

        // Drives the container's alpha; animateToVisible sets its values and duration for each
        // direction.
        welcomeEnterAnimator = ValueAnimator.ofFloat();

        CommonUtils.setPathInterpolator(0.25F, 0.1F, 0.25F, 1.0F, welcomeEnterAnimator);

        mScaleAnimator = ValueAnimator.ofFloat();

        CommonUtils.setPathInterpolator(0.33F, 0.0F, 0.67F, 1.0F, mScaleAnimator);
        mScaleAnimator.setDuration(200);
        mScaleAnimator.addUpdateListener(animation -> {
            float scaleValue = (float) animation.getAnimatedValue();
            // Maps the animated value v onto a 0.6 to 1.0 band as 1 - (1 - v) × 0.4, so v = 0
            // gives 0.6 and v = 0.65 gives 0.86.
            float result = 1 - (1 - scaleValue) * 0.4F;
            modal.setScaleX(result);
            modal.setScaleY(result);
        });
        welcomeEnterAnimator.addUpdateListener(animation -> {
            modal.setAlpha((float) animation.getAnimatedValue());
        });

        float bezierParam1 = 0.19f;
        float bezierParam2 = 0.14f;
        float bezierParam3 = 0.25f;
        float bezierParam4 = 1.0f;
        // The height and margin animators share this one cubic Bézier curve, with control points
        // (0.19, 0.14) and (0.25, 1.0), and both run for 350 ms.
        PathInterpolator pathInterpolator = new PathInterpolator(bezierParam1, bezierParam2, bezierParam3, bezierParam4);

        mHeightAnimator = ValueAnimator.ofInt();
        mHeightAnimator.setDuration(350);
        mHeightAnimator.setInterpolator(pathInterpolator);

        marginAnimator = ValueAnimator.ofFloat(0.0f, 1.0F);
        marginAnimator.setInterpolator(pathInterpolator);
        marginAnimator.setDuration(350);

        softInputBottomMargin = VResUtils.getDimensionPixelSize(this,
                R.dimen.torviria_modal_menu_soft_input_bottom_margin);

        // Overseas builds, as reported by isOverSeas(), use their own width dimension.
        popupWidth = getResources().getDimensionPixelSize(
                VReflectionUtils.isOverSeas() ?
                        R.dimen.torviria_modal_menu_default_width_vos7_0 :
                        R.dimen.torviria_modal_menu_default_width);

        popupHeight = getPopupHeight();
        screenWidth = getResources().getDisplayMetrics().widthPixels;

        int screenHeight;
        // Windows 1 and 16 take the height of the display's real size, which includes system bar
        // areas; other windows use the display metrics height.
        if (responsiveState.window != 1 && responsiveState.window != 16) {
            screenHeight = getResources().getDisplayMetrics().heightPixels;
        } else {
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            Rect rect = new Rect();
            Point size = new Point();
            display.getRealSize(size);
            rect.set(0, 0, size.x, size.y);
            screenHeight = rect.height();
        }
        this.screenHeight = screenHeight;
        VLogUtils.d(TAG, "initDimensions-mIsFirstInit:" + isFirstInit +
                ",fromObserver:false,mCurRealPopupHeight:" + curPopupHeight +
                ",screenHeight:" + this.screenHeight);
        // isFirstInit is true only on this instance's first onCreate, so curPopupHeight keeps its
        // first value.
        if (isFirstInit) {
            curPopupHeight = getPopupHeight();
            isFirstInit = false;
        }

        int anchorRight = 0;
        int anchorBottom = 0;
        int anchorLeft = 0;
        if (anchorViewRect != null) {
            anchorRight = anchorViewRect.right;
            anchorBottom = anchorViewRect.bottom;
            anchorLeft = anchorViewRect.left;
            anchorViewRect.width();
            anchorViewRect.height();
        }

        // Unless an override is set, the cap is the space under the anchor less both margins; for
        // example, screen 2000, anchor bottom 200, fold margin 26 and soft-input margin 30 give
        // 1744.
        modal.setMaxHeight(maxHeightOverride ==
                -1 ? screenHeight -
                anchorBottom -
                foldTopMargin -
                softInputBottomMargin : maxHeightOverride);

        // Align the popup's end edge with the anchor's end edge
        offsetX = screenWidth - popupWidth -
                (VDisplayUtils.isRtl() ? anchorLeft : (screenWidth -
                        anchorRight));
        // The popup's top starts at the anchor's bottom, before the fold margin and status-bar
        // correction below.
        offsetY = anchorBottom;
        VLogUtils.d(TAG, "offsetX=" + offsetX + ",offsetY=" + offsetY);

        // gravity is BOTTOM|END from the constructor, so that case runs: the pivot is the top end
        // corner, next to the anchor, and scaling grows out of that corner. In RTL the end edge is
        // the left one, hence pivotX 0.
        switch (gravity) {
            case Gravity.CENTER:
                pivotX = popupWidth / 2.0f;
                pivotY = popupHeight / 2.0f;
                break;
            case Gravity.TOP:
            case Gravity.TOP | Gravity.END:
                pivotX = VDisplayUtils.isRtl() ? 0 : popupWidth;
                pivotY = popupHeight;
                break;
            case Gravity.TOP | Gravity.CENTER_HORIZONTAL:
                pivotX = popupWidth / 2.0f;
                pivotY = popupHeight;
                break;
            case Gravity.BOTTOM:
            case Gravity.BOTTOM | Gravity.END:
                pivotX = VDisplayUtils.isRtl() ? 0 : popupWidth;
                pivotY = 0;
                break;
            case Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL:
                pivotX = popupWidth / 2.0f;
                pivotY = 0;
                break;
            case Gravity.START |
                    Gravity.CENTER_VERTICAL:
                pivotX = VDisplayUtils.isRtl() ? popupWidth : 0;
                pivotY = popupHeight / 2.0f;
                break;
            case Gravity.END |
                    Gravity.CENTER_VERTICAL:
                pivotX = VDisplayUtils.isRtl() ? 0 : popupWidth;
                pivotY = popupHeight / 2.0f;
                break;
            case Gravity.TOP | Gravity.START:
                pivotX = VDisplayUtils.isRtl() ? popupWidth : 0;
                pivotY = popupHeight;
                break;
            case Gravity.BOTTOM | Gravity.START:
                pivotX = VDisplayUtils.isRtl() ? popupWidth : 0;
                pivotY = 0;
                break;
            default:
                pivotX = VDisplayUtils.isRtl() ? 0 : popupWidth;
                pivotY = 0;
                break;
        }
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(TAG, "calculateWindowStateByResponsiveState:"
                    + curPopupHeight);
        }
        // In modal style the container gets a fixed width and the first stored height, and its
        // margins are zeroed here; the top and start margins are set from the offsets further
        // down.
        if (isModalStyle()) {
            modal.fullscreen = true;
            modal.updateCornerRadius();
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) modal.getLayoutParams();
            if (layoutParams instanceof LinearLayout.LayoutParams) {
                if (modal.type == 1) {
                    ((LinearLayout.LayoutParams) modal.getLayoutParams()).gravity = Gravity.TOP | Gravity.START;
                } else {
                    ((LinearLayout.LayoutParams) modal.getLayoutParams()).gravity = 0;
                }
            }
            layoutParams.width = popupWidth;
            layoutParams.height = curPopupHeight;
            layoutParams.topMargin = 0;
            layoutParams.bottomMargin = 0;
            modal.setLayoutParams(layoutParams);
            modal.requestLayout();
        } else if (smallScreenType == 1) {
            modal.fullscreen = true;
            modal.updateCornerRadius();
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) modal.getLayoutParams();
            if (layoutParams instanceof LinearLayout.LayoutParams) {
                ((LinearLayout.LayoutParams) modal.getLayoutParams()).gravity = Gravity.BOTTOM;
            }
            layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = 1000;
            modal.setLayoutParams(layoutParams);
            modal.requestLayout();
        } else {
            // Every other case hands the layout back to modal.resetFullscreen().
            modal.resetFullscreen();
        }
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(TAG, "resetWindowPosition-isModalStyle:" +
                    isModalStyle() + ",mOffsetX:"
                    + offsetX +
                    ",mOffsetY:" +
                    offsetY +
                    ",mHorizontalOffset:" + 0 + ",mVerticalOffset:" + foldTopMargin);
        }
        if (isModalStyle()) {
            // For example, offsetY 300 plus fold margin 26 gives 326; when the window is not 1 or
            // 16, the ROM version is below 15 and isOverSeas() is false, a status bar height of 80
            // brings it to 246.
            int topMargin = offsetY + foldTopMargin;
            if (responsiveState.window != 1 &&
                    responsiveState.window != 16 &&
                    (VRomVersionUtils.getMergedRomVersion(this) < 15.0 &&
                    !VReflectionUtils.isOverSeas())) {
                topMargin -= VStatusBarUtils.getStatusBarHeight(this);
            }
            VViewUtils.setMarginTop(modal, topMargin);
            VViewUtils.setMarginStart(modal, offsetX);

            // Pivots are applied only in modal style, which is also the only style that animates.
            modal.setPivotX(pivotX);
            modal.setPivotY(pivotY);
        } else {
            // Outside modal style the offsets are not used, and placement is left to the layout
            // params set above.
            VViewUtils.setMarginTop(modal, 0);
            VViewUtils.setMarginStart(modal, 0);
        }

        // This is usually 0, since no layout pass has run yet during onCreate.
        fromHeight = modal.getMeasuredHeight();
        toHeight = popupHeight;
        needShrink = false;

        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(TAG, "popupAdaptation-needAnimator:" +
                    false + ",FromHeight:"
                    + fromHeight +
                    ",ToHeight:" + toHeight +
                    ",needShrink:" + needShrink);
        }
        // skipEnterAnimation is false from the constructor, so the show animation is requested;
        // animateToVisible animates only in modal style.
        if (!skipEnterAnimation) {
            animateToVisible(true);
        } else {
            int windowType = responsiveState.window;
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // In this file, responsiveState changes after onCreate only through onResponsiveLayout()
        // or onBindResponsive().
        responsiveHelper.onConfigurationChanged(newConfig);
        VLogUtils.d(TAG, "onConfigurationChanged");
    }

    public final void animateToVisible(boolean visible) {
        // A second request in the direction already running is dropped, which is what repeated
        // finish() calls rely on.
        if (animatorSet != null &&
                animatorSet.isRunning()) {
            if (visible == isShowing) {
                return;
            }
            // After a cancel, the new set starts from the fixed values below, not from the
            // container's current alpha and scale, so the container can jump.
            animatorSet.cancel();
        }

        float alphaFrom;
        float alphaTo;
        float scaleFrom;
        float scaleTo;

        // Showing runs for 350 ms and hiding for 250 ms. The scale values run in opposite
        // directions, so after the mapping above they give 0.72 to 1.0 and 1.0 to 0.72.
        if (visible) {
            alphaFrom = 0;
            alphaTo = 1;
            scaleFrom = 0.3f;
            scaleTo = 1;
            // The same two animators are reused in both directions, so their values and duration
            // must be reset on each call.
            welcomeEnterAnimator.setFloatValues(alphaFrom, alphaTo);
            welcomeEnterAnimator.setDuration(350);
            mScaleAnimator.setFloatValues(scaleFrom, scaleTo);

        } else {
            alphaFrom = 1;
            alphaTo = 0;
            scaleFrom = 1;
            scaleTo = 0.3f;
            welcomeEnterAnimator.setFloatValues(alphaFrom, alphaTo);
            welcomeEnterAnimator.setDuration(250);
            mScaleAnimator.setFloatValues(scaleFrom, scaleTo);
        }

        animatorSet = new AnimatorSet();
        // One listener per set, given this activity and the direction it animates.
        animatorSet.addListener(new FenlaDexAnimatorListener(0, this, visible));

        if (!visible) {
            animatorSet.playTogether(welcomeEnterAnimator,
                    mScaleAnimator);
        } else {
            animatorSet.playTogether(welcomeEnterAnimator,
                    mScaleAnimator);
        }

        // These values configure the registry animator: a key alpha of 0.7 when showing and 1.0
        // when hiding.
        float startAlpha;
        float endScale;
        float endAlpha;
        if (visible) {
            startAlpha = 0.7f;
            endScale = 1.0f;
            endAlpha = 0.3f;
        } else {
            startAlpha = 1.0f;
            endScale = 0.7f;
            endAlpha = 0.0f;
        }

        AnimatorKey key = new AnimatorKey();
        key.alpha = startAlpha;
        // The animator comes from AnimatorRegistry by key, so its parameters are set and then
        // reset before each start.
        AnimatorTarget animator = AnimatorRegistry.getAnimator(key);
        animator.setParams(endScale, 0.6f, endAlpha, 1);
        animator.useDuration();
        animator.reset();

        animator.setProgressListener(progress -> {
        });

        // Only modal style starts either animation; otherwise showing does nothing visible.
        if (isModalStyle()) {
            animator.start();
            animatorSet.start();
        } else {
            if (!visible) {
                // super.finish() is required here: this class's finish() would call
                // animateToVisible(false) again and recurse, since isFinishing() is still false.
                super.finish();
            }
        }
    }

    /** Finishes at once, without the exit animation (the hide animation has ended). */
    public final void finishNow() {
        // Calling finish() here instead would start yet another hide animation.
        super.finish();
    }

    @Override
    public final void finish() {
        // Once super.finish() has run, later calls do nothing. Before that, each call re-enters
        // animateToVisible(false), which returns early while a running set's direction matches
        // isShowing.
        if (this.isFinishing()) {
            return;
        }
        animateToVisible(false);
    }
}
