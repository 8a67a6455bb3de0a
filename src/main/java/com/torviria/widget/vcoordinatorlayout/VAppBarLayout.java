/*
 * Provides a vertical app bar for a coordinator layout whose children scroll away according to
 * per-child scroll flags, together with the nested Behavior that moves it. The view measures its
 * children, turns their heights, margins and minimum heights into scroll ranges, and caches those
 * ranges until the next measure or layout. Expand and collapse requests are stored as a
 * pendingAction bitmask, and requestLayout is called so that Behavior.onLayoutChild applies them
 * and then resets the mask to 0. During nested scrolling the Behavior moves the header through
 * HeaderBehavior, overriding applyHeaderOffset to clamp, interpolate, compress children and notify
 * offset listeners, and on stop it snaps with a spring or timed animation. The
 * keepStateAppbarExpandedCollapsed flag blocks that movement, and refreshLandCollapsing sets it
 * from the device and window state read through ResponsiveDisplayUtils.
 */
package com.torviria.widget.vcoordinatorlayout;

import android.animation.AnimatorInflater;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.ViewParent;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.NestedScrollingChild;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.LogStringUtils;

import com.quadedor.news.dplinks.ResponsiveDisplayUtils;
import com.torviria.core.blur.VBlurLinearLayout;
import com.torviria.core.utils.TorviRiaDebugUtils;
import com.torviria.core.utils.VCollectionUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VStringUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.toolbar.VToolbar;
import com.torviria.widget.vcoordinatorlayout.behavior.VAppBarLayoutBehavior;
import com.torviria.widget.vcoordinatorlayout.behavior.VScrollingViewBehavior;
import com.torviria.widget.vcoordinatorlayout.info.VAppbarLayoutSavedState;
import com.torviria.widget.vcoordinatorlayout.resources.ElevationUtils;
import com.torviria.widget.vcoordinatorlayout.resources.HeaderBehavior;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat;
import app.animation.cache.AnimatorRegistry;
import ui.collapse.CollapseTextUtils;
import account.CompatHelper;
import androidx.core.graphics.drawable.DrawableCompat;
import eventbus.MultiListener;
import app.core2.MultiRoleHandler;
import listener.OnOffsetChangedListener;
import androidx.core.math.MathUtils;
import app.fragment.ResponsiveState;
import animator.AnimatorKey;
import animator.AnimatorTarget;
import spring.SpringForce;

/**
 * The header view: a VBlurLinearLayout that is always vertical and that CoordinatorLayout attaches
 * to through AttachedBehavior. Its state is public and is read directly by the nested Behavior, so
 * the fields below are shared between the view and its Behavior.
 */
public class VAppBarLayout extends VBlurLinearLayout implements CoordinatorLayout.AttachedBehavior {
    private static final String TAG = "VAppBarLayout";
    public static final int DEFAULT_STYLE_RES = R.style.Torviria_VCoordinatorLayout_VAppBarLayout;
    public VCollapsingToolbarLayout collapsingToolbarLayout;
    public MultiListener scrollHelper;
    public VAppBarLayoutBehavior behavior;
    public VCoordinatorLayout coordinatorLayout;
    /**
     * Set in onLayout when at least one child has a scrollInterpolator; applyHeaderOffset only
     * runs its per-child interpolation loop when this is true.
     */
    public boolean hasChildInterpolator;
    /**
     * Listeners read with VCollectionUtils and skipped when null; they receive start (from
     * Behavior.onStartNestedScroll), changed or not-changed (dispatchOffsetChanged) and end
     * (dispatchOffsetChangedEnd) callbacks.
     */
    public ArrayList offsetListeners;
    /**
     * Resolved lazily by shouldLiftForScrollTarget; cleared on detach and whenever the target id
     * changes, so the next call looks the view up again.
     */
    public WeakReference liftTargetRef;
    /**
     * When true, onLayout and updateLiftedState leave lifted and hasScrollableTarget untouched, so
     * the drawable state is left to the caller.
     */
    public boolean liftableOverride;
    /**
     * Feeds the liftable and collapsible drawable states; recomputed in onLayout from liftOnScroll
     * or from the children's scroll flags.
     */
    public boolean lifted;
    /**
     * Combined with lifted to produce the lifted and collapsed drawable states; changed only
     * through updateLiftedState.
     */
    public boolean hasScrollableTarget;
    /**
     * Four-slot array reused by onCreateDrawableState to avoid allocating on every drawable-state
     * refresh.
     */
    public int[] customDrawableStates;
    public Drawable statusBarForeground;
    /**
     * Refreshed by onStopNestedScroll to whether the target list is at its top;
     * refreshLandCollapsing reads it to decide whether the header may re-expand when a forced
     * collapse is released.
     */
    public boolean canSwitchExpandedByStopNestScroll = true;
    /**
     * -1 means never set, 0 and 1 are written by setMustKeepAppBarStateByDeviceState; only 1 makes
     * isMustKeepAppBarStateByDeviceState true.
     */
    public int keepStateMode = -1;
    /**
     * Integer.MIN_VALUE marks that no offset has been dispatched yet, so the first
     * dispatchOffsetChanged call is always treated as a change.
     */
    public int currentOffset = Integer.MIN_VALUE;
    /**
     * Each range cache uses -1 as "not computed"; onMeasure and onLayout reset all three because
     * the ranges depend on measured child heights.
     */
    public int totalScrollRangeCache = -1;
    public int downNestedPreScrollRangeCache = -1;
    public int downScrollRangeCache = -1;
    /**
     * Bitmask built by requestExpandedState: 1 expanded, 2 collapsed, 4 animate, 8 force, 0x10
     * request type 1, 0x20 request type 0, 0x40 any other type. Behavior.onLayoutChild consumes it
     * and sets it back to 0.
     */
    public int pendingAction = 0;
    /**
     * Only its top is read in the shown code, as the status bar inset used in measure, layout,
     * drawing and every scroll range.
     */
    public final Rect statusBarInsetRect = new Rect();
    /**
     * Optional id used by ensureCollapsingToolbarLayout before it falls back to scanning direct
     * children; -1 means no id.
     */
    public int collapsingToolbarLayoutId = -1;
    /**
     * When false, refreshLandCollapsing returns at once and the device state never forces the
     * header collapsed.
     */
    public boolean useLandCollapsingWhenOrientationLand = true;
    /**
     * While true, nested pre-scroll, scroll, fling and stop handling in the Behavior leave the
     * header where it is, and canDragHeader reports true.
     */
    public boolean keepStateAppbarExpandedCollapsed = false;
    public boolean snapExpandedCollapsedEnable = true;
    /**
     * Set when refreshLandCollapsing forces a collapse, so the next state change that no longer
     * needs it can restore the header and clear the keep flag.
     */
    public boolean pendingLandCollapsing = false;
    /**
     * Integer.MAX_VALUE sentinels make the first refreshLandCollapsing call see a change against
     * any real device type, orientation and window value.
     */
    public int lastDeviceState = Integer.MAX_VALUE;
    public int lastDeviceType = Integer.MAX_VALUE;
    public int lastWindowStatus = Integer.MAX_VALUE;
    /**
     * Only the value 1 changes refreshLandCollapsing: it adds the toolbar's split UI check to the
     * keep decision for devices of type 8.
     */
    public int uiKeepCollapsed = 0;
    public ResponsiveState responsiveState;
    /**
     * Initial value comes from ROM checks in the constructor; when true the Behavior tracks
     * upDragByTwiceExpanded, dragExpanded and fling flags and may skip pulling the header down.
     */
    public boolean scrollTwiceExpandedTitle;
    public boolean liftOnScroll;
    public int liftOnScrollTargetViewId;
    /**
     * Children with these ids are skipped by setContentLayoutTranslationAlpha; searchViewId also
     * gives the view measured in getCollaspedDistanceForVSearchView.
     */
    public final int searchViewId;
    public final int dividerId;

    public VAppBarLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads the responsive state and ROM flags first, then the state-list animator attributes,
     * then the VAppBarLayout styleable; each TypedArray is recycled before the next step.
     */
    public VAppBarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        VLogUtils.i(TAG, "VAppBarLayout: vtoolbar_6.0.2.2-" + "Mon PM 2025-11-10 15:55:03.224 CST +0800");
        Context context2 = getContext();
        VRomVersionUtils.getMergedRomVersion(context2);
        this.responsiveState = ResponsiveDisplayUtils.calculateContextState(getContext());
        Context context3 = getContext();
        // Twice-expanded title handling is enabled only when all three VRomVersionUtils checks
        // pass for this context.
        this.scrollTwiceExpandedTitle = VRomVersionUtils.isOverSeas() && !VRomVersionUtils.isDomesticStyle16(context3) && VRomVersionUtils.isGreaterThanVos5_0(context3);
        setOrientation(VERTICAL);
        // A background-based outline would follow the drawable, so the default provider is
        // replaced with view bounds; a provider set explicitly to something else is kept.
        if (getOutlineProvider() == ViewOutlineProvider.BACKGROUND) {
            setOutlineProvider(ViewOutlineProvider.BOUNDS);
        }
        Context context4 = getContext();
        // Only index 0 of ElevationUtils.STATE_LIST_ANIMATOR_ATTRS is read, and the animator is
        // installed only when the attribute is present.
        TypedArray a = context4.obtainStyledAttributes(attrs, ElevationUtils.STATE_LIST_ANIMATOR_ATTRS, defStyleAttr, DEFAULT_STYLE_RES);
        try {
            if (a.hasValue(0)) {
                setStateListAnimator(AnimatorInflater.loadStateListAnimator(context4, a.getResourceId(0, 0)));
            }
        } finally {
            a.recycle();
        }
        TypedArray a2 = context2.obtainStyledAttributes(attrs, R.styleable.VAppBarLayout, defStyleAttr, DEFAULT_STYLE_RES);
        Drawable background = a2.getDrawable(R.styleable.VAppBarLayout_android_background);
        ViewCompat.setBackground(this, background);
        boolean isColorBackground = getBackground() instanceof ColorDrawable;
        // Runs while keepStateMode is still -1, so an expanded value here never takes the early
        // keep-state return; it queues a non-animated, non-forced request of type -1 (bit 0x40).
        if (a2.hasValue(R.styleable.VAppBarLayout_vexpanded)) {
            requestExpandedState(-1, a2.getBoolean(R.styleable.VAppBarLayout_vexpanded, false), false, false);
        }
        if (a2.hasValue(R.styleable.VAppBarLayout_velevation)) {
            // The elevation attribute is converted to whole pixels before ElevationUtils applies
            // it.
            ElevationUtils.setDefaultElevation(this, a2.getDimensionPixelSize(R.styleable.VAppBarLayout_velevation, 0));
        }
        if (a2.hasValue(R.styleable.VAppBarLayout_android_keyboardNavigationCluster)) {
            setKeyboardNavigationCluster(a2.getBoolean(R.styleable.VAppBarLayout_android_keyboardNavigationCluster, false));
        }
        if (a2.hasValue(R.styleable.VAppBarLayout_android_touchscreenBlocksFocus)) {
            setTouchscreenBlocksFocus(a2.getBoolean(R.styleable.VAppBarLayout_android_touchscreenBlocksFocus, false));
        }
        this.liftOnScroll = a2.getBoolean(R.styleable.VAppBarLayout_vliftOnScroll, false);
        this.liftOnScrollTargetViewId = a2.getResourceId(R.styleable.VAppBarLayout_vliftOnScrollTargetViewId, -1);
        this.collapsingToolbarLayoutId = a2.getResourceId(R.styleable.VAppBarLayout_vcollapsingToolbarLayoutId, -1);
        this.useLandCollapsingWhenOrientationLand = a2.getBoolean(R.styleable.VAppBarLayout_isUseLandCollapsingWhenOrientationLand, true);
        this.searchViewId = a2.getResourceId(R.styleable.VAppBarLayout_vVSearchViewId, -1);
        this.dividerId = a2.getResourceId(R.styleable.VAppBarLayout_vVDividerId, -1);
        // Routed through setStatusBarForeground so the drawable is mutated, gets its callback and
        // sets willNotDraw as at runtime.
        setStatusBarForeground(a2.getDrawable(R.styleable.VAppBarLayout_vstatusBarForeground));
        a2.recycle();
        ViewCompat.setOnApplyWindowInsetsListener(this, new MultiRoleHandler(this, 17));
        TorviRiaDebugUtils.setTorviRiaDebugUtils(this, "6.0.2.2");
    }

    /**
     * Moves keepStateMode away from the -1 "unset" value; refreshLandCollapsing and
     * requestExpandedState read the result through isMustKeepAppBarStateByDeviceState.
     */
    public void setMustKeepAppBarStateByDeviceState(boolean mustKeep) {
        if (mustKeep) {
            keepStateMode = 1;
        } else {
            keepStateMode = 0;
        }
    }

    /**
     * Equivalent to keepStateMode > 0, so both the unset value -1 and 0 return false.
     */
    public final boolean isMustKeepAppBarStateByDeviceState() {
        return keepStateMode >= 0 && keepStateMode != 0;
    }

    public final boolean isMustKeepAppBarStateByVToolbar() {
        // In edit mode the app bar keeps its state unless the collapsing layout opts out
        if (getVToolbar() == null) {
            // A non-null toolbar means getCollapsingToolbarLayout found a layout, so the
            // ignoreEditMode lookup below has something to read.
            return false;
        }
        if (getCollapsingToolbarLayout().ignoreEditMode) {
            return false;
        }
        return this.getVToolbar().isEditMode();
    }

    /**
     * Kept alias that forwards to setCanSwitchExpandedByStopNestScroll.
     */
    @Deprecated
    public void setOpenDed(boolean keep) {
        setCanSwitchExpandedByStopNestScroll(keep);
    }

    /**
     * Kept alias that forwards to setKeepStateAppbarExpandedCollapsedDelayed, so a true value
     * takes effect only after the posted runnable runs.
     */
    @Deprecated
    public void setForceNoScroll(boolean keep) {
        setKeepStateAppbarExpandedCollapsedDelayed(keep);
    }

    /**
     * Plain setter; the value matters to refreshLandCollapsing only when it equals 1 and the
     * device type is 8.
     */
    public void setUIKeepCollapsed(int uiKeepCollapsed) {
        this.uiKeepCollapsed = uiKeepCollapsed;
    }

    public int getUIKeepCollapsed() {
        return uiKeepCollapsed;
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The state must be recalculated before refreshLandCollapsing, which compares it against
        // the last recorded device type, orientation and window status.
        this.responsiveState = ResponsiveDisplayUtils.calculateContextState(getContext());
        refreshLandCollapsing();
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs the same check on attach, so a header added while the device state already requires
        // collapsing starts collapsed.
        refreshLandCollapsing();
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Dropping the weak reference makes shouldLiftForScrollTarget resolve its target again
        // after a later attach.
        WeakReference ref = this.liftTargetRef;
        if (ref != null) {
            ref.clear();
        }
        this.liftTargetRef = null;
    }

    /**
     * Re-evaluates whether the device state forces the header collapsed. It acts only when device
     * type, orientation or window status differs from the last values seen and the device type is
     * not 2, then stores the new values, sets keepStateMode, and either forces a collapse or
     * releases an earlier forced collapse.
     */
    public final void refreshLandCollapsing() {
        VLogUtils.i(TAG, "refreshLandCollapsing: forceRefresh = false");
        if (!this.useLandCollapsingWhenOrientationLand || getResponsiveState() == null) {
            return;
        }
        // The orientation is derived from the responsive state's reserved1 field; the value 2 is
        // what the branches below treat as the landscape case.
        int orientation = ResponsiveDisplayUtils.toOrientation(getResponsiveState().reserved1);
        boolean deviceTypeIsTheSame = lastDeviceType == getResponsiveState().device;
        boolean orientationIsTheSame = lastDeviceState == orientation;
        boolean windowStatusSame = lastWindowStatus == getResponsiveState().window;

        if (!deviceTypeIsTheSame || !orientationIsTheSame || !windowStatusSame) {
            // Device type 2 is a transitional state and is ignored
            if (getResponsiveState().device != 2) {
                lastDeviceType = getResponsiveState().device;
                lastDeviceState = orientation;
                lastWindowStatus = getResponsiveState().window;
                VLogUtils.d(TAG, "getResponsiveState.mDeviceType == " + getResponsiveState().device + "，getWindowStatus == " + getResponsiveState().window);
                // Window status 256 clears the device-state keep regardless of device type.
                if (getResponsiveState().window == 256) {
                    setMustKeepAppBarStateByDeviceState(false);
                } else if (getResponsiveState().device != 8 && getResponsiveState().device != 4) {
                    setMustKeepAppBarStateByDeviceState(lastDeviceState == 2 || ResponsiveDisplayUtils.isResponsiveMode(getResponsiveState().window));
                } else {
                    boolean landAction = false;
                    // landAction can be true only for device type 4, so for device type 8 the
                    // decision comes from the window status and split UI checks.
                    if (getResponsiveState().device == 4 && (lastDeviceState == 2 || ResponsiveDisplayUtils.isResponsiveMode(getResponsiveState().window))) {
                        landAction = true;
                    }
                    boolean ret;
                    // With uiKeepCollapsed 1 the result reduces to landAction or splitUI. For
                    // example, device 8 with window status 16 and a toolbar reporting split UI
                    // gives splitUI true and keeps the state, while the same case with
                    // uiKeepCollapsed 0 gives false.
                    if (uiKeepCollapsed == 1) {
                        boolean splitUI = false;
                        if (getResponsiveState().device == 8) {
                            boolean sflag = (lastWindowStatus == 8 || lastWindowStatus == 4 || lastWindowStatus == 2);
                            VToolbar vToolbar = getVToolbar();
                            if (sflag || (vToolbar != null && vToolbar.isSpliteUI())) {
                                splitUI = true;
                            }
                        }
                        if (!landAction && (splitUI || (getResponsiveState().device == 8
                                && (lastWindowStatus == 8 || lastWindowStatus == 4
                                || lastWindowStatus == 2)))) {
                            ret = true;
                        } else {
                            ret = landAction;
                        }
                    } else {
                        // Without uiKeepCollapsed 1, device 8 keeps the state only for window
                        // status 8, 4 or 2, and other cases fall back to landAction.
                        if (getResponsiveState().device == 8
                                && (lastWindowStatus == 8 || lastWindowStatus == 4
                                || lastWindowStatus == 2)) {
                            ret = true;
                        } else if (landAction) {
                            ret = true;
                        } else {
                            ret = false;
                        }
                    }

                    setMustKeepAppBarStateByDeviceState(ret);
                }
                // The keep flag is cleared at once so the collapse can be applied; the type 1
                // request later makes onLayoutChild call onOffsetAnimationFinished(1), which posts
                // the keep flag back to true once the header is collapsed.
                if (isMustKeepAppBarStateByDeviceState() || isMustKeepAppBarStateByVToolbar()) {
                    setKeepStateAppbarExpandedCollapsed(false);
                    requestExpandedState(1, false, false, true);
                    pendingLandCollapsing = true;
                } else if (pendingLandCollapsing) {
                    // Releases a forced collapse: the keep flag is cleared and a forced type 0
                    // request is queued, whose completion clears the keep flag again through
                    // onOffsetAnimationFinished(0).
                    setKeepStateAppbarExpandedCollapsed(false);
                    // True only while canSwitchExpandedByStopNestScroll is false and the target
                    // view can no longer scroll toward its start.
                    boolean isTopNow = !canSwitchExpandedByStopNestScroll
                            && getVCoordinatorLayout() != null
                            && getVCoordinatorLayout().getTargetScrollView() != null
                            && !getVCoordinatorLayout().getTargetScrollView().canScrollVertically(-1);
                    // Expands only when the last stop left canSwitchExpandedByStopNestScroll true
                    // or the target list is at its top; otherwise a collapse is requested, so the
                    // header does not jump open over a scrolled list.
                    requestExpandedState(0, canSwitchExpandedByStopNestScroll || isTopNow, false, true);
                    pendingLandCollapsing = false;
                }
            }
        }
    }

    /**
     * Encodes a request for Behavior.onLayoutChild. An expand request while the device state must
     * keep the header only posts the keep flag and returns without touching pendingAction. For
     * example type 0, expanded, not animated, forced gives 1 | 8 | 0x20 = 0x29.
     */
    public final void requestExpandedState(int type, boolean expanded, boolean animate, boolean force) {
        if (expanded && isMustKeepAppBarStateByDeviceState()) {
            setKeepStateAppbarExpandedCollapsed(true);
            return;
        }
        pendingAction = expanded ? 1 : 2;
        pendingAction = pendingAction | (animate ? 4 : 0);
        pendingAction = pendingAction | (force ? 8 : 0);
        if (type == 0) {
            pendingAction = pendingAction | 0x20;
        } else if (type == 1) {
            pendingAction = pendingAction | 0x10;
        } else {
            pendingAction = pendingAction | 0x40;
        }
        // The offset is applied during the coordinator's layout pass, so a layout must be
        // requested for the pending action to take effect.
        requestLayout();
    }

    public final void setExpandedState(boolean expanded, boolean animate) {
        // Always forced and of type -1, so a pending saved state is skipped and
        // onOffsetAnimationFinished(-1) leaves the keep flag as it is.
        requestExpandedState(-1, expanded, animate, true);
    }

    public void setExpanded(boolean expanded) {
        // Animates only when the view has already been laid out; earlier calls jump straight to
        // the final offset.
        setExpandedState(expanded, ViewCompat.isLaidOut(this));
    }

    @Override
    public final LinearLayout.LayoutParams generateDefaultLayoutParams() {
        // Width -1 and height -2 are MATCH_PARENT and WRAP_CONTENT. Params created in code default
        // scrollFlags to 1, while XML-inflated params read the attribute with a default of 0.
        VAppBarLayout.LayoutParams params = new VAppBarLayout.LayoutParams(-1, -2);
        params.scrollFlags = 1;
        params.followAppbarLayoutBg = true;
        return params;
    }

    @Override
    public final LinearLayout.LayoutParams generateLayoutParams(ViewGroup.LayoutParams layoutParams) {
        return toAppBarLayoutParams(layoutParams);
    }

    @Override
    public final LinearLayout.LayoutParams generateLayoutParams(AttributeSet attributeSet) {
        return new VAppBarLayout.LayoutParams(this.getContext(), attributeSet);
    }

    /**
     * Picks the most specific copy constructor so LinearLayout weight and gravity, or at least
     * margins, survive the conversion; every branch then sets scrollFlags 1 and
     * followAppbarLayoutBg true.
     */
    public static VAppBarLayout.LayoutParams toAppBarLayoutParams(ViewGroup.LayoutParams layoutParams) {
        VAppBarLayout.LayoutParams params2 = null;
        if (layoutParams instanceof LinearLayout.LayoutParams) {
            params2 = new VAppBarLayout.LayoutParams((LinearLayout.LayoutParams) layoutParams);
            params2.scrollFlags = 1;
            params2.followAppbarLayoutBg = true;
        } else if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            params2 = new VAppBarLayout.LayoutParams((ViewGroup.MarginLayoutParams) layoutParams);
            params2.scrollFlags = 1;
            params2.followAppbarLayoutBg = true;
        } else {
            params2 = new VAppBarLayout.LayoutParams(layoutParams);
            params2.scrollFlags = 1;
            params2.followAppbarLayoutBg = true;
        }

        return params2;
    }

    /**
     * Logs only real changes and names the caller three frames up the stack; the assignment itself
     * is unconditional.
     */
    private void setKeepStateAppbarExpandedCollapsedInternal(boolean keep) {
        if (this.keepStateAppbarExpandedCollapsed != keep) {
            VLogUtils.i(TAG, "setKeepStateAppbarExpandedCollapsed : " + this.keepStateAppbarExpandedCollapsed + " , to : " + keep + " , " + new Exception().getStackTrace()[3]);
        }
        this.keepStateAppbarExpandedCollapsed = keep;
    }

    public void setKeepStateAppbarExpandedCollapsed(boolean keep) {
        setKeepStateAppbarExpandedCollapsedDelayed(keep);
    }

    public final void setKeepStateAppbarExpandedCollapsedDelayed(boolean keep) {
        // Enabling the keep state is posted, disabling it applies at once
        if (keep) {
            // Because the enable is posted, a disable made after an enable within the same frame
            // is overwritten when the posted runnable later sets the flag to true.
            postDelayed(() -> applyKeepStateAppbarExpandedCollapsed(this, keep), 0L);
        } else {
            setKeepStateAppbarExpandedCollapsedInternal(keep);
        }
    }

    /**
     * Builds the same LayoutParams as generateLayoutParams(AttributeSet).
     */
    public final VBlurLinearLayout.LayoutParams generateLayoutParams2(AttributeSet attributeSet) {
        return new VAppBarLayout.LayoutParams(this.getContext(), attributeSet);
    }

    @Override
    public final boolean checkLayoutParams(ViewGroup.LayoutParams layoutParams) {
        // Only this class's LayoutParams pass, so ViewGroup converts any other params through
        // generateLayoutParams before adding a child; the layout and range code casts children's
        // params to this type.
        return layoutParams instanceof VAppBarLayout.LayoutParams;
    }

    @Override
    public final void draw(Canvas canvas) {
        super.draw(canvas);
        // The foreground is drawn over the children only when there is a status bar inset to
        // cover.
        if (this.statusBarForeground != null && this.getStatusBarInsetTop() > 0) {
            int restore = canvas.save();
            // Shifts the drawing by the negated offset, for example an offset of -100 draws the
            // foreground 100 pixels lower within this view.
            canvas.translate(0.0F, (float) (-this.currentOffset));
            this.statusBarForeground.draw(canvas);
            canvas.restoreToCount(restore);
        }
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // When this view fits system windows but its first visible child does not, every child is
        // shifted down by the inset so no content sits under the status bar; a GONE first child
        // skips the shift.
        if (this.getFitsSystemWindows() && this.getChildCount() > 0) {
            View firstChild = this.getChildAt(0);
            if (firstChild.getVisibility() != View.GONE && !firstChild.getFitsSystemWindows()) {
                int topInset = this.getStatusBarInsetTop();

                for (int i = this.getChildCount() - 1; i >= 0; --i) {
                    View child = this.getChildAt(i);
                    child.offsetTopAndBottom(topInset);
                }
            }
        }

        // Child positions and heights may have changed, so the cached ranges are dropped and
        // recomputed on next use.
        this.totalScrollRangeCache = -1;
        this.downNestedPreScrollRangeCache = -1;
        this.downScrollRangeCache = -1;
        this.hasChildInterpolator = false;

        // Stops at the first child with an interpolator; one is enough to enable interpolation in
        // applyHeaderOffset.
        for (int i = 0, count = this.getChildCount(); i < count; ++i) {
            View child = this.getChildAt(i);
            VAppBarLayout.LayoutParams childLp = (VAppBarLayout.LayoutParams) child.getLayoutParams();
            Interpolator interpolator = childLp.scrollInterpolator;
            if (interpolator != null) {
                this.hasChildInterpolator = true;
                break;
            }
        }

        Drawable foreground = this.statusBarForeground;
        if (foreground != null) {
            // The foreground covers only the inset strip, from the top edge down to the inset
            // height.
            foreground.setBounds(0, 0, getWidth(), getStatusBarInsetTop());
        }

        if (!this.liftableOverride) {
            boolean lifted = false;
            if (this.liftOnScroll) {
                lifted = true;
            } else {
                for (int i = 0, count = this.getChildCount(); i < count; ++i) {
                    VAppBarLayout.LayoutParams lp = (VAppBarLayout.LayoutParams) this.getChildAt(i).getLayoutParams();
                    // A child lifts the bar when it has bit 1 together with bit 2 or bit 8 (mask
                    // 10).
                    if ((lp.scrollFlags & 1) == 1 && (lp.scrollFlags & 10) != 0) {
                        lifted = true;
                        break;
                    }
                }
            }

            // refreshDrawableState is called only on a change, so unchanged layouts do not rebuild
            // drawable states.
            if (this.lifted != lifted) {
                this.lifted = lifted;
                refreshDrawableState();
            }
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // EXACTLY heights are left as measured. Otherwise, when the first visible child does not
        // fit system windows, the inset is added to the height to make room for the shift applied
        // in onLayout.
        if (heightMode != MeasureSpec.EXACTLY && this.getFitsSystemWindows() && this.getChildCount() > 0) {
            View firstChild = this.getChildAt(0);
            if (firstChild.getVisibility() != View.GONE && !firstChild.getFitsSystemWindows()) {
                int desiredHeight = this.getMeasuredHeight();
                if (heightMode != MeasureSpec.AT_MOST) {
                    if (heightMode == MeasureSpec.UNSPECIFIED) {
                        desiredHeight += this.getStatusBarInsetTop();
                    }
                } else {
                    // Under AT_MOST the added inset is clamped to the spec size, for example 200
                    // measured plus 24 inset with a limit of 210 gives 210.
                    desiredHeight += this.getStatusBarInsetTop();
                    desiredHeight = MathUtils.clamp(desiredHeight, 0, MeasureSpec.getSize(heightMeasureSpec));
                }

                this.setMeasuredDimension(this.getMeasuredWidth(), desiredHeight);
            }
        }

        // Cleared again here because the child heights the ranges use come from this measure pass.
        this.totalScrollRangeCache = -1;
        this.downNestedPreScrollRangeCache = -1;
        this.downScrollRangeCache = -1;
    }

    @Override
    public void setOrientation(int orientation) {
        if (orientation != LinearLayout.VERTICAL) {
            // Any orientation other than VERTICAL throws IllegalArgumentException; the constructor
            // sets VERTICAL, which passes.
            throw new IllegalArgumentException("AppBarLayout is always vertical and does not support horizontal orientation");
        } else {
            super.setOrientation(orientation);
        }
    }

    @Override
    public void setElevation(float elevation) {
        super.setElevation(elevation);
    }

    @Deprecated
    public float getTargetElevation() {
        return 0.0F;
    }

    @Deprecated
    public void setTargetElevation(float elevation) {
        // Delegates to ElevationUtils.setDefaultElevation with the given value.
        ElevationUtils.setDefaultElevation(this, elevation);
    }

    public void setStatusBarForegroundColor(int color) {
        this.setStatusBarForeground(new ColorDrawable(color));
    }

    public void setStatusBarForegroundResource(int resId) {
        this.setStatusBarForeground(VResUtils.getDrawable(getContext(), resId));
    }

    /**
     * Swapping drawables detaches the old one's callback first. The new drawable is mutated, so
     * state changes made here do not reach other users of the same constant state, and it is
     * synced to this view's drawable state, layout direction and visibility before becoming its
     * callback target.
     */
    public void setStatusBarForeground(Drawable drawable) {
        if (this.statusBarForeground != drawable) {
            if (this.statusBarForeground != null) {
                this.statusBarForeground.setCallback((Drawable.Callback) null);
            }

            this.statusBarForeground = drawable == null ? null : drawable.mutate();
            if (this.statusBarForeground != null) {
                if (this.statusBarForeground.isStateful()) {
                    this.statusBarForeground.setState(this.getDrawableState());
                }
                DrawableCompat.setLayoutDirection(this.statusBarForeground, ViewCompat.getLayoutDirection(this));
                this.statusBarForeground.setVisible(this.getVisibility() == View.VISIBLE, false);
                this.statusBarForeground.setCallback(this);
            }

            // Drawing stays disabled unless there is both a foreground and a positive inset;
            // dispatchOffsetChanged reads the same flag to decide whether to invalidate.
            boolean willNotDraw = this.statusBarForeground == null || this.getStatusBarInsetTop() <= 0;
            this.setWillNotDraw(willNotDraw);
            ViewCompat.postInvalidateOnAnimation(this);
        }

    }

    public Drawable getStatusBarForeground() {
        return this.statusBarForeground;
    }

    @Override
    public final void drawableStateChanged() {
        super.drawableStateChanged();
        int[] state = this.getDrawableState();
        Drawable d = this.statusBarForeground;
        // Only stateful drawables are updated, and the view is invalidated only when setState
        // reports a visual change.
        if (d != null && d.isStateful()) {
            boolean changed = d.setState(state);
            if (changed) {
                this.invalidateDrawable(d);
            }
        }

    }

    @Override
    public final boolean verifyDrawable(Drawable who) {
        // Recognising the foreground lets invalidateDrawable calls from its callback redraw this
        // view.
        return super.verifyDrawable(who) || who == this.statusBarForeground;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        boolean visible = visibility == VISIBLE;
        // Keeps the foreground's visible flag in step with the view, which matters for drawables
        // that animate only while visible.
        if (this.statusBarForeground != null) {
            this.statusBarForeground.setVisible(visible, false);
        }

    }

    public final int getStatusBarInsetTop() {
        // Reads only the top of statusBarInsetRect.
        return this.statusBarInsetRect.top;
    }

    /**
     * Per-child params: scrollFlags drives every range, lift and snap calculation; scrollEffect
     * enables the compress effect; scrollInterpolator reshapes the offset within its child;
     * followAppbarLayoutBg is stored for use outside this file.
     */
    public static class LayoutParams extends VBlurLinearLayout.LayoutParams {
        public int scrollFlags;
        public boolean followAppbarLayoutBg;
        public CompatHelper scrollEffect;
        public Interpolator scrollInterpolator;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            // These defaults are overwritten by the attribute reads below, so an inflated child
            // without the scrollFlags attribute ends with 0.
            this.scrollFlags = 1;
            this.followAppbarLayoutBg = true;

            TypedArray ta = c.obtainStyledAttributes(attrs, R.styleable.VAppBarLayout_Layout);
            this.scrollFlags = ta.getInt(R.styleable.VAppBarLayout_Layout_vlayout_scrollFlags, 0);
            int scrollEffectValue = ta.getInt(R.styleable.VAppBarLayout_Layout_vlayout_scrollEffect, 0);
            // Only scrollEffect value 1 creates a helper. Any other value disables the compress
            // effect in applyHeaderOffset.
            this.scrollEffect = scrollEffectValue == 1 ? new CompatHelper(13) : null;
            if (ta.hasValue(R.styleable.VAppBarLayout_Layout_vlayout_scrollInterpolator)) {
                int resId = ta.getResourceId(R.styleable.VAppBarLayout_Layout_vlayout_scrollInterpolator, 0);
                // The interpolator is loaded only when the attribute is present, leaving it null
                // otherwise, and onLayout uses that null to decide hasChildInterpolator.
                this.scrollInterpolator = AnimationUtils.loadInterpolator(c, resId);
            }

            this.followAppbarLayoutBg = ta.getBoolean(R.styleable.VAppBarLayout_Layout_vlayout_followAppbarLayoutBg, true);
            ta.getBoolean(R.styleable.VAppBarLayout_Layout_vlayout_followAppbarLayoutBlur, true);
            ta.recycle();
        }

        /**
         * The constructors that copy or size params leave scrollFlags at 0 and
         * followAppbarLayoutBg false; toAppBarLayoutParams and generateDefaultLayoutParams set
         * them afterwards.
         */
        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(LinearLayout.LayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
        }

    }

    public int getUpNestedPreScrollRange() {
        // Upward pre-scroll may use the whole total scroll range.
        return this.getTotalScrollRange();
    }

    /**
     * Walks children from the bottom up and adds those for which VStringUtils.hasFlag(flags, 5)
     * holds. Bit 8 contributes only the minimum height plus margins, no bit 2 contributes the full
     * height plus margins, and bit 2 contributes height minus minimum height plus margins. The
     * first non-matching child after some range has been counted ends the walk. For example, a
     * bottom child 120 tall with bit 8 and minimum height 56 gives 56.
     */
    public int getDownNestedPreScrollRange() {
        if (this.downNestedPreScrollRangeCache != -1) {
            return this.downNestedPreScrollRangeCache;
        } else {
            int range = 0;

            for (int i = this.getChildCount() - 1; i >= 0; --i) {
                View child = this.getChildAt(i);
                VAppBarLayout.LayoutParams lp = (VAppBarLayout.LayoutParams) child.getLayoutParams();
                int childHeight = child.getMeasuredHeight();
                int flags = lp.scrollFlags;
                if (VStringUtils.hasFlag(flags, 5)) {
                    int topBottomMargins = lp.topMargin + lp.bottomMargin;
                    int childRange;
                    if ((flags & 8) != 0) {
                        childRange = ViewCompat.getMinimumHeight(child) + topBottomMargins;
                    } else if ((flags & 2) == 0) {
                        childRange = topBottomMargins + childHeight;
                    } else {
                        childRange = childHeight - ViewCompat.getMinimumHeight(child) + topBottomMargins;
                    }

                    // A first child that fits system windows cannot contribute more than its
                    // height minus the inset, for example 200 - 24 = 176.
                    if (i == 0 && child.getFitsSystemWindows()) {
                        childRange = Math.min(childRange, childHeight - this.getStatusBarInsetTop());
                    }
                    range += childRange;
                } else if (range > 0) {
                    break;
                }
            }

            // Negative sums, possible with large minimum heights, are stored as 0, which also
            // keeps the cache away from the -1 sentinel.
            this.downNestedPreScrollRangeCache = Math.max(0, range);
            if (VLogUtils.sIsDebugOn) {
                StringBuffer sb = new StringBuffer();
                sb.append("currentOffset  = " + currentOffset + ";");
                if (CollapseTextUtils.debugCollapse) {
                    Throwable t = new Exception();
                    StackTraceElement[] elements = t.getStackTrace();
                    sb.append("1  = " + elements[1] + ";");
                    sb.append("2  = " + elements[2] + ";");
                    sb.append("3  = " + elements[3] + ";");
                    sb.append("3  = " + elements[4] + ";");
                }
                VLogUtils.d(TAG, "invokeonDownPreScrollRange: sb = " + sb);
            }
            // The loop count comes from VCollectionUtils.size of null.
            int size = VCollectionUtils.size((Collection) null);
            for (int i = 0; i < size; i++) {
                LogStringUtils.r(VCollectionUtils.getItem((List) null, i));
            }
            return this.downNestedPreScrollRangeCache;
        }
    }

    /**
     * Sums children from the top, including margins, and stops at the first child without bit 1. A
     * child with bit 2 ends the sum after subtracting its ViewCompat.getMinimumHeight value.
     */
    public int getDownScrollRange() {
        if (this.downScrollRangeCache != -1) {
            return this.downScrollRangeCache;
        } else {
            // For example, children of heights 100 (bit 1) and 200 (bits 1 and 2, minimum height
            // 56) give 100 + 200 - 56 = 244, and a child without bit 1 ends the sum before its
            // height is added.
            int range = 0;

            int i = 0;
            for (int count = this.getChildCount(); i < count; ++i) {
                View child = this.getChildAt(i);
                VAppBarLayout.LayoutParams lp = (VAppBarLayout.LayoutParams) child.getLayoutParams();
                int childHeight = child.getMeasuredHeight();
                childHeight += lp.topMargin + lp.bottomMargin;
                int flags = lp.scrollFlags;
                if ((flags & 1) == 0) {
                    break;
                }

                range += childHeight;
                if ((flags & 2) != 0) {
                    range -= ViewCompat.getMinimumHeight(child);
                    break;
                }
            }

            this.downScrollRangeCache = Math.max(0, range);
            if (VLogUtils.sIsDebugOn) {
                StringBuffer sb = new StringBuffer();
                sb.append("currentOffset  = " + currentOffset + ";");
                if (CollapseTextUtils.debugCollapse) {
                    Throwable t = new Exception();
                    StackTraceElement[] elements = t.getStackTrace();
                    sb.append("1  = " + elements[1] + ";");
                    sb.append("2  = " + elements[2] + ";");
                    sb.append("3  = " + elements[3] + ";");
                    sb.append("3  = " + elements[4] + ";");
                }
                VLogUtils.d(TAG, "invokeonDownNestedScrollRange: sb = " + sb);
            }
            int size = VCollectionUtils.size((Collection) null);
            for (int i2 = 0; i2 < size; i2++) {
                LogStringUtils.r(VCollectionUtils.getItem((List) null, i2));
            }
            return this.downScrollRangeCache;
        }
    }

    /**
     * Same walk as getDownScrollRange, but it also subtracts the inset for a first child that fits
     * system windows. For example, one child of height 200 with bit 2 and a ViewCompat.getMinimumHeight value of 56
     * gives 144.
     */
    public final int getTotalScrollRange() {
        if (this.totalScrollRangeCache != -1) {
            return this.totalScrollRangeCache;
        } else {
            int range = 0;
            int i = 0;

            for (int count = this.getChildCount(); i < count; ++i) {
                View child = this.getChildAt(i);
                VAppBarLayout.LayoutParams lp = (VAppBarLayout.LayoutParams) child.getLayoutParams();
                int childHeight = child.getMeasuredHeight();
                int flags = lp.scrollFlags;
                if ((flags & 1) == 0) {
                    break;
                }

                // Margins count toward the range, and the first child's inset is removed right
                // after. For example, a first child 200 tall that fits system windows, with inset
                // 24 and only bit 1, followed by a child without bit 1, gives 176.
                range += childHeight + lp.topMargin + lp.bottomMargin;
                if (i == 0 && child.getFitsSystemWindows()) {
                    range -= this.getStatusBarInsetTop();
                }

                if ((flags & 2) != 0) {
                    range -= ViewCompat.getMinimumHeight(child);
                    break;
                }
            }

            // Stored clamped at 0; getUpNestedPreScrollRange, getHeaderRange and the Behavior's
            // clamps all read this cached value.
            this.totalScrollRangeCache = Math.max(0, range);
            if (VLogUtils.sIsDebugOn) {
                StringBuffer sb = new StringBuffer();
                sb.append("currentOffset  = " + currentOffset + ";");
                if (CollapseTextUtils.debugCollapse) {
                    Throwable t = new Exception();
                    StackTraceElement[] elements = t.getStackTrace();
                    sb.append("1  = " + elements[1] + ";");
                    sb.append("2  = " + elements[2] + ";");
                    sb.append("3  = " + elements[3] + ";");
                    sb.append("3  = " + elements[4] + ";");
                }
                VLogUtils.d(TAG, "invokeonTotalScrollRange: sb = " + sb);
            }
            int size = VCollectionUtils.size((Collection) null);
            for (int i2 = 0; i2 < size; i2++) {
                LogStringUtils.r(VCollectionUtils.getItem((List) null, i2));
            }
            return this.totalScrollRangeCache;
        }
    }

    /**
     * Uses the ViewCompat.getMinimumHeight value of this view, then that of the last child. If both are 0, it falls
     * back to a third of the height. For example, 56 with inset 24 gives 56*2 + 24 = 136.
     */
    public final int getMinimumHeightForVisibleOverlappingContent() {
        // The inset is added once, after the minimum height is doubled; the height / 3 fallback
        // ignores the inset.
        int topInset = this.getStatusBarInsetTop();
        int minHeight = ViewCompat.getMinimumHeight(this);
        if (minHeight == 0) {
            int childCount = this.getChildCount();
            minHeight = childCount >= 1 ? ViewCompat.getMinimumHeight(this.getChildAt(childCount - 1)) : 0;
            if (minHeight == 0) {
                return this.getHeight() / 3;
            }
        }

        return minHeight * 2 + topInset;
    }

    public int getPendingAction() {
        return pendingAction;
    }

    public ResponsiveState getResponsiveState() {
        return responsiveState;
    }

    /**
     * Stores the new offset and notifies listeners. Repeating the stored offset calls
     * onOffsetNotChanged instead, except on the very first call, when currentOffset still holds
     * Integer.MIN_VALUE. A real change invalidates the view only when it draws, because the status
     * bar foreground is drawn at a position that depends on currentOffset.
     */
    public final void dispatchOffsetChanged(int offset) {
        if (VLogUtils.sIsDebugOn) {
            StringBuffer sb = new StringBuffer();
            sb.append("currentOffset  = " + this.currentOffset + ";");
            sb.append("offset  = " + offset + ";");
            if (CollapseTextUtils.debugCollapse) {
                Throwable t = new Exception();
                StackTraceElement[] elements = t.getStackTrace();
                sb.append("1  = " + elements[1] + ";");
                sb.append("2  = " + elements[2] + ";");
                sb.append("3  = " + elements[3] + ";");
                sb.append("3  = " + elements[4] + ";");
                sb.append("3  = " + elements[5] + ";");
            }
            VLogUtils.d(TAG, "invokeOnOffsetChanged: sb = " + sb);
        }
        int lastOffset = this.currentOffset;
        if (lastOffset != Integer.MIN_VALUE && lastOffset == offset) {
            this.currentOffset = offset;
            int size = VCollectionUtils.size(offsetListeners);
            for (int i = 0; i < size; i++) {
                OnOffsetChangedListener listener = (OnOffsetChangedListener) VCollectionUtils.getItem(offsetListeners, i);
                if (listener != null) {
                    listener.onOffsetNotChanged();
                }
            }
            return;
        }
        this.currentOffset = offset;
        if (!willNotDraw()) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
        int size = VCollectionUtils.size(offsetListeners);
        for (int i = 0; i < size; i++) {
            OnOffsetChangedListener listener = (OnOffsetChangedListener) VCollectionUtils.getItem(offsetListeners, i);
            if (listener != null) {
                listener.onOffsetChanged(offset, this);
            }
        }
    }

    /**
     * Sends onOffsetChangedEnd to every non-null listener; the Behavior calls it after a snap or
     * pending action finishes and at the end of onStopNestedScroll.
     */
    public final void dispatchOffsetChangedEnd() {
        if (VLogUtils.sIsDebugOn) {
            StringBuffer sb = new StringBuffer();
            sb.append("currentOffset  = " + currentOffset + ";");
            if (CollapseTextUtils.debugCollapse) {
                Throwable t = new Exception();
                StackTraceElement[] elements = t.getStackTrace();
                sb.append("1  = " + elements[1] + ";");
                sb.append("2  = " + elements[2] + ";");
                sb.append("3  = " + elements[3] + ";");
                sb.append("3  = " + elements[4] + ";");
            }
            VLogUtils.w(TAG, "invokeOnOffsetChangedEnd:sb = " + sb);
        }
        int size = VCollectionUtils.size(offsetListeners);
        for (int i = 0; i < size; i++) {
            OnOffsetChangedListener listener = (OnOffsetChangedListener) VCollectionUtils.getItem(offsetListeners, i);
            if (listener != null) {
                listener.onOffsetChangedEnd();
            }
        }
    }

    /**
     * Returns whether the state changed, which updateDrawableState uses to decide whether
     * dependents need an immediate drawable jump. With liftableOverride on, nothing changes and
     * false is returned.
     */
    public final boolean updateLiftedState(boolean lifted) {
        if (!this.liftableOverride && this.hasScrollableTarget != lifted) {
            this.hasScrollableTarget = lifted;
            refreshDrawableState();
            if (this.liftOnScroll) {
                this.getBackground();
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final int[] onCreateDrawableState(int extraSpace) {
        // The array is allocated once; super is asked for four extra slots so the merge below has
        // room.
        if (this.customDrawableStates == null) {
            this.customDrawableStates = new int[4];
        }

        int[] states = this.customDrawableStates;
        int[] parentState = super.onCreateDrawableState(extraSpace + states.length);
        // Negative attribute ids mark a state as absent. For example, lifted true with no
        // scrollable target gives liftable and collapsible present, lifted and collapsed absent.
        states[0] = this.lifted ? R.attr.vstate_liftable : -R.attr.vstate_liftable;
        states[1] = this.lifted && this.hasScrollableTarget ? R.attr.vstate_lifted : -R.attr.vstate_lifted;
        states[2] = this.lifted ? R.attr.vstate_collapsible : -R.attr.vstate_collapsible;
        states[3] = this.lifted && this.hasScrollableTarget ? R.attr.vstate_collapsed : -R.attr.vstate_collapsed;
        return VBlurLinearLayout.mergeDrawableStates(parentState, states);
    }

    @Override
    public CoordinatorLayout.Behavior<VAppBarLayout> getBehavior() {
        // Each call creates a new Behavior, so state such as savedState or springAnimator lives in
        // whichever instance CoordinatorLayout installed.
        return new Behavior<>();
    }

    /**
     * Returns the installed behavior only when it is a VAppBarLayoutBehavior and caches it; a null
     * result is not cached, so the lookup runs again next time.
     */
    public VAppBarLayoutBehavior getVAppbarBehavior() {
        VAppBarLayoutBehavior behavior = this.behavior;
        if (behavior != null) {
            return behavior;
        }
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (!(layoutParams instanceof CoordinatorLayout.LayoutParams)) {
            return null;
        }
        CoordinatorLayout.Behavior attached = ((CoordinatorLayout.LayoutParams) layoutParams).getBehavior();
        if (!(attached instanceof VAppBarLayoutBehavior)) {
            return null;
        }
        return this.behavior = (VAppBarLayoutBehavior) attached;
    }

    /**
     * Checks the parent, grandparent and great-grandparent only. The first CoordinatorLayout found
     * ends the search, and the result is cached only when it is a VCoordinatorLayout, so a plain
     * CoordinatorLayout yields the previous cached value, possibly null.
     */
    public VCoordinatorLayout getVCoordinatorLayout() {
        VCoordinatorLayout layout = this.coordinatorLayout;
        if (layout != null) {
            return layout;
        }
        ViewParent parent = getParent();
        int depth = 0;
        while (parent != null) {
            if (parent instanceof CoordinatorLayout) {
                if (parent instanceof VCoordinatorLayout) {
                    this.coordinatorLayout = (VCoordinatorLayout) parent;
                }
                return this.coordinatorLayout;
            }
            parent = parent.getParent();
            if (++depth > 2) {
                return this.coordinatorLayout;
            }
        }
        return this.coordinatorLayout;
    }

    public int getLiftOnScrollTargetViewId() {
        return this.liftOnScrollTargetViewId;
    }

    /**
     * Clearing the reference makes the next shouldLiftForScrollTarget call look up the new id.
     */
    public void setLiftOnScrollTargetViewId(int liftOnScrollTargetViewId) {
        this.liftOnScrollTargetViewId = liftOnScrollTargetViewId;
        WeakReference ref = this.liftTargetRef;
        if (ref != null) {
            ref.clear();
        }

        this.liftTargetRef = null;
    }

    public void setLiftOnScroll(boolean liftOnScroll) {
        this.liftOnScroll = liftOnScroll;
    }

    /**
     * While enabled, lift changes from layout and scrolling are ignored, see updateLiftedState.
     */
    public void setLiftableOverrideEnabled(boolean enabled) {
        this.liftableOverride = enabled;
    }

    /**
     * Resolves the lift target once by id, searching the scrolling view first and then this view's
     * parent, and keeps it weakly. With no id, no match or a collected reference it falls back to
     * the scrolling view. The bar lifts when that view can still scroll toward its start or has
     * scrollY > 0; with no view at all it does not lift.
     */
    public final boolean shouldLiftForScrollTarget(View scrollingView) {
        View liftTarget = null;
        if (this.liftTargetRef == null && this.liftOnScrollTargetViewId != -1) {
            liftTarget = scrollingView == null ? null : scrollingView.findViewById(this.liftOnScrollTargetViewId);
            if (liftTarget == null && this.getParent() instanceof ViewGroup) {
                liftTarget = ((ViewGroup) this.getParent()).findViewById(this.liftOnScrollTargetViewId);
            }

            if (liftTarget != null) {
                this.liftTargetRef = new WeakReference<>(liftTarget);
            }
        }

        if (this.liftTargetRef != null) {
            liftTarget = (View) this.liftTargetRef.get();
        }

        if (liftTarget == null) {
            liftTarget = scrollingView;
        }

        return liftTarget != null && (liftTarget.canScrollVertically(-1) || liftTarget.getScrollY() > 0);
    }

    /**
     * Entry point for the runnable posted by setKeepStateAppbarExpandedCollapsedDelayed, so the
     * posted enable goes through the logging setter.
     */
    public static void applyKeepStateAppbarExpandedCollapsed(VAppBarLayout appBarLayout, boolean keep) {
        appBarLayout.setKeepStateAppbarExpandedCollapsedInternal(keep);
    }

    /**
     * Maps the behavior's last started nested scroll type to 0 or 1, and reports 1 when no
     * VAppBarLayoutBehavior is installed; in AndroidX, type 0 is a touch scroll.
     */
    public int getLastStartedNestedScrolltype() {
        final VAppBarLayoutBehavior behavior = getVAppbarBehavior();
        return behavior == null ? 1 : (behavior.lastStartedType == 0 ? 0 : 1);
    }

    public int getLastTouchScrolltype() {
        // Resolves the behavior but ignores it; the result is 1 in every case.
        getVAppbarBehavior();
        return 1;
    }

    /**
     * Returns 0 in every case.
     */
    @Deprecated
    public int getVToolbarSearchIconStartDistance() {
        return 0;
    }

    /**
     * Reads the icon size from the collapsing layout's toolbar, returning 0 when the toolbar is
     * null.
     */
    public int getVToolBarSearchIconSize() {
        ensureCollapsingToolbarLayout();
        return collapsingToolbarLayout.getVToolbar() != null ? collapsingToolbarLayout.getVToolbar().getVToolBarSearchIconSize() : 0;
    }

    public int[] getVToolBarSearchIconWidthHeight() {
        ensureCollapsingToolbarLayout();
        // Falls back to a fresh {0, 0} array when no toolbar is present.
        return collapsingToolbarLayout.getVToolbar() != null ? collapsingToolbarLayout.getVToolbar().getVToolBarSearchIconWidthHeight() : new int[]{0, 0};
    }

    public View getVToolbarMenuLayout() {
        ensureCollapsingToolbarLayout();
        if (collapsingToolbarLayout.getVToolbar() != null)
            return collapsingToolbarLayout.getVToolbar().getMenuLayout();
        else {
            return null;
        }
    }

    public VCollapsingToolbarLayout getCollapsingToolbarLayout() {
        ensureCollapsingToolbarLayout();
        return collapsingToolbarLayout;
    }

    /**
     * Looks for the collapsing layout by id first, with findViewById searching this view and its
     * descendants, then takes the first direct child of that type. A view found by id that has
     * another type stops the child scan, and nothing is cached. The result is cached only when
     * found, so later calls retry.
     */
    public final void ensureCollapsingToolbarLayout() {
        if (collapsingToolbarLayout == null) {
            View maybeCollapsingToolbarLayout = collapsingToolbarLayoutId != -1 ? findViewById(collapsingToolbarLayoutId) : null;
            if (maybeCollapsingToolbarLayout == null) {
                for (int i = 0, count = getChildCount(); i < count; i++) {
                    View child = getChildAt(i);
                    if (child instanceof VCollapsingToolbarLayout) {
                        maybeCollapsingToolbarLayout = child;
                        break;
                    }
                }
            }
            if (maybeCollapsingToolbarLayout instanceof VCollapsingToolbarLayout) {
                collapsingToolbarLayout = (VCollapsingToolbarLayout) maybeCollapsingToolbarLayout;
            }
        }
    }

    /**
     * Returns 0 when no collapsing layout is found; the setter below does nothing in that case.
     */
    public int getScrollFlagsByVCollaspingToolbarLayout() {
        ensureCollapsingToolbarLayout();
        VCollapsingToolbarLayout layout = collapsingToolbarLayout;
        if (layout == null) {
            return 0;
        }
        return layout.getScrollFlags();
    }

    public void setScrollFlagsToVCollaspingToolbarLayout(int flags) {
        ensureCollapsingToolbarLayout();
        VCollapsingToolbarLayout layout = collapsingToolbarLayout;
        if (layout == null) {
            return;
        }
        layout.setScrollFlags(flags);
    }

    public void setTextCollapseMode(int mode) {
        ensureCollapsingToolbarLayout();
        VCollapsingToolbarLayout layout = collapsingToolbarLayout;
        if (layout != null) {
            layout.setTextCollapseMode(mode);
        }
        // Invalidates even when no collapsing layout exists.
        postInvalidate();
    }

    public VToolbar getVToolbar() {
        VCollapsingToolbarLayout collapsingToolbarLayout = getCollapsingToolbarLayout();
        return collapsingToolbarLayout != null ? collapsingToolbarLayout.getVToolbar() : null;
    }

    public View getCollapsingPinChildView() {
        VCollapsingToolbarLayout collapsing = getCollapsingToolbarLayout();
        if (collapsing == null) {
            return null;
        } else {
            return collapsing.getPinChildView();
        }
    }

    /**
     * Applies transition alpha to each child of the collapsing layout except the search view and
     * divider (when their ids are valid resources) and children whose collapseMode is 1.
     */
    public void setContentLayoutTranslationAlpha(float alpha) {
        ensureCollapsingToolbarLayout();
        for (int i = 0; i < VViewUtils.getChildCount(collapsingToolbarLayout); i++) {
            View child = VViewUtils.getChildAt(collapsingToolbarLayout, i);
            if ((!VResUtils.isAvailableResId(searchViewId) || child.getId() != searchViewId)
                    && (!VResUtils.isAvailableResId(dividerId) || child.getId() != dividerId)) {
                if (child != null) {
                    ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
                    if (layoutParams instanceof VCollapsingToolbarLayoutBase.LayoutParams
                            && ((VCollapsingToolbarLayoutBase.LayoutParams) layoutParams).collapseMode == 1) {
                        continue;
                    }
                }
                VViewUtils.setTransitionAlpha(child, alpha);
            }
        }
    }

    public void setCanSwitchExpandedByStopNestScroll(boolean canSwitch) {
        if (canSwitchExpandedByStopNestScroll == canSwitch) {
            return;
        }
        // Read by refreshLandCollapsing when it releases a forced collapse.
        canSwitchExpandedByStopNestScroll = canSwitch;
    }

    public void setScrollTwiceExpandedTitle(boolean scrollTwiceExpandedTitle) {
        this.scrollTwiceExpandedTitle = scrollTwiceExpandedTitle;
    }

    /**
     * When false, onStopNestedScroll skips snapping, so the header stays at whatever offset the
     * gesture left.
     */
    public void setSnapExpandedCollapsedEnable(boolean enable) {
        if (snapExpandedCollapsedEnable == enable) {
            return;
        }
        snapExpandedCollapsedEnable = enable;
    }

    public void setUseLandCollapsingWhenOrientationLand(boolean useLandCollapsingWhenOrientationLand) {
        this.useLandCollapsingWhenOrientationLand = useLandCollapsingWhenOrientationLand;
    }

    public int getCurrentOffset() {
        return this.currentOffset;
    }

    public int getCollaspedDistanceForVSearchView() {
        // Measured height minus the inset and the second value from VViewUtils.getViewWidthHeight
        // of the search view, plus the current offset; for example 300 - 24 - 48 + (-100) = 128.
        return this.getMeasuredHeight() - this.statusBarInsetRect.top - VViewUtils.getViewWidthHeight(VViewUtils.findViewById(this, this.searchViewId))[1]
                + this.currentOffset;
    }

    /**
     * Nested scrolling behavior for the header. It turns pre-scroll and scroll deltas into header
     * offsets, snaps and animates when scrolling stops, restores saved offsets during layout, and
     * keeps the coordinator's accessibility scroll actions in step with the offset.
     */
    public static class Behavior<T extends VAppBarLayout> extends HeaderBehavior<T> {
        /**
         * Difference between the clamped offset and the interpolated offset actually applied;
         * getCurrentOffset2 adds it back so later steps compare against the uninterpolated
         * position.
         */
        public int offsetDelta;
        /**
         * Set by onRestoreInstanceState and consumed, then cleared, by the next onLayoutChild.
         */
        public VAppbarLayoutSavedState savedState;
        /**
         * Key identifying this behavior's animator in AnimatorRegistry; its value is reset to 0
         * before each animation.
         */
        public AnimatorKey springValue;
        public AnimatorTarget springAnimator;
        /**
         * Weak reference to the last nested scroll target, set on stop and cleared on start;
         * canDragView uses it to allow header drags only while that view is at its top.
         */
        public WeakReference lastNestedScrollViewRef;
        /**
         * Updated on every onStartNestedScroll; onStopNestedScroll snaps after a gesture that
         * started with type 0, or when the stop itself has type 1.
         */
        public int lastStartedType = 1;
        /**
         * Set in onNestedScroll, only while scrollTwiceExpandedTitle is on, when the unconsumed
         * delta is negative.
         */
        public boolean upDragByTwiceExpanded = false;
        /**
         * While scrollTwiceExpandedTitle is on, onNestedScroll pulls the header down only when
         * this is true; updateDragState clears it once the header is fully collapsed and moving
         * up.
         */
        public boolean dragExpanded = false;
        /**
         * Set by either fling callback while twice-expanded handling is on; onStopNestedScroll
         * clears it and returns before snapping.
         */
        public boolean isActiveFlingByTwiceExpanded = false;
        /**
         * Limits the twice-expanded check in updateDragState to one run per reset;
         * onNestedPreScroll and onStartNestedScroll reset it.
         */
        public boolean hasTwiceExpandedHandled = false;
        // Direction of the first touch drag: 1 down, -1 up, MIN_VALUE if not recorded
        public int scrollDirection = Integer.MIN_VALUE;

        public Behavior() {
        }

        public Behavior(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        /**
         * Returns the first direct child that is a NestedScrollingChild, ListView or ScrollView,
         * or null when there is none.
         */
        public static View findScrollingChild(CoordinatorLayout coordinatorLayout) {
            for (int i = 0, count = coordinatorLayout.getChildCount(); i < count; i++) {
                View child = coordinatorLayout.getChildAt(i);
                if (child instanceof NestedScrollingChild
                        || child instanceof ListView
                        || child instanceof ScrollView) {
                    return child;
                }
            }
            return null;
        }

        /**
         * Looks up the id resource named view_cache_test_tag and returns its tag as a string,
         * which becomes the text "null" when no tag is set.
         */
        public static String getViewDebugTag(View view) {
            if (view == null) {
                return null;
            }
            int idDebug = VResUtils.getIdentifier(view.getContext(), "view_cache_test_tag", "id");
            return "" + VViewUtils.getTag(view, idDebug);
        }

        /**
         * Finds the child whose vertical span contains |offset|, decides from its flags whether
         * the bar counts as lifted, and stores that through updateLiftedState. liftOnScroll
         * replaces that result with the scroll target check. forceJump skips state transitions,
         * and otherwise a change jumps drawables when the first VScrollingViewBehavior dependent
         * has overlayTop other than 0.
         */
        public static void updateDrawableState(CoordinatorLayout parent, VAppBarLayout layout, int offset, int direction, boolean forceJump) {
            int absOffset = Math.abs(offset);
            View child = null;
            for (int i = 0, count = layout.getChildCount(); i < count; i++) {
                View candidate = layout.getChildAt(i);
                if (absOffset >= candidate.getTop() && absOffset <= candidate.getBottom()) {
                    child = candidate;
                    break;
                }
            }
            boolean lifted = false;
            if (child != null) {
                int flags = ((VAppBarLayout.LayoutParams) child.getLayoutParams()).scrollFlags;
                // Children without bit 1 never lift the bar, and neither does an offset that falls
                // outside every child.
                if ((flags & 1) != 0) {
                    int minHeight = ViewCompat.getMinimumHeight(child);
                    // For example, child bottom 200, ViewCompat.getMinimumHeight value 56 and inset 24 give lifted once
                    // -offset >= 120.
                    if (direction > 0 && (flags & 12) != 0) {
                        lifted = -offset >= child.getBottom() - minHeight - layout.getStatusBarInsetTop();
                    } else if ((flags & 2) != 0) {
                        lifted = -offset >= child.getBottom() - minHeight - layout.getStatusBarInsetTop();
                    }
                }
            }
            // When liftOnScroll is set, the flag-based result above is ignored in favour of
            // whether the scrolling child can scroll toward its start.
            boolean changed = layout.updateLiftedState(layout.liftOnScroll ? layout.shouldLiftForScrollTarget(findScrollingChild(parent)) : lifted);
            if (forceJump) {
                layout.jumpDrawablesToCurrentState();
                return;
            }
            if (changed) {
                List dependents = parent.getDependents(layout);
                // Only the first dependent using VScrollingViewBehavior is examined; the method
                // returns after it whether or not it jumped.
                for (int i = 0, size = dependents.size(); i < size; i++) {
                    CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) ((View) dependents.get(i)).getLayoutParams()).getBehavior();
                    if (behavior instanceof VScrollingViewBehavior) {
                        if (((VScrollingViewBehavior) behavior).overlayTop != 0) {
                            layout.jumpDrawablesToCurrentState();
                        }
                        return;
                    }
                }
            }
        }

        @Override
        public final boolean canDragHeader(T abl) {
            // Header drags are reported as allowed only while the keep flag is set.
            return abl.keepStateAppbarExpandedCollapsed;
        }

        @Override
        public final void onFlingFinished(T abl, CoordinatorLayout parent) {
            if (CollapseTextUtils.debugCollapse) {
                StringBuffer sb = new StringBuffer();
                sb.append("child  = " + VStringUtils.getObjectSimpleName(abl) + ";");
                sb.append("dragExpanded  = " + dragExpanded + ";");
                sb.append("isActiveFlingByTwiceExpanded  = " + isActiveFlingByTwiceExpanded + ";");
                sb.append(";【" + "isExpanded = " + this.getHeaderOffset() + "," + abl.getTotalScrollRange() + ";currentOffset = " + abl.getCurrentOffset() + ";】");
                VLogUtils.d(TAG, "Behavior-onFlingFinished: sb-6- = " + sb);
            }
            // With the keep flag set a fling leaves the header where it stopped; otherwise it
            // snaps and refreshes the lift state.
            if (!abl.keepStateAppbarExpandedCollapsed) {
                snapToChildIfNeeded(parent, abl);
                if (abl.liftOnScroll) {
                    abl.updateLiftedState(abl.shouldLiftForScrollTarget(findScrollingChild(parent)));
                }
            }
        }

        @Override
        public boolean onStartNestedScroll(CoordinatorLayout parent, T child, View directTargetChild, View target, int nestedScrollAxes, int type) {
            boolean started = false;
            // Only vertical nested scrolling (axis bit 2) can start, and only if the bar lifts on
            // scroll or has a scroll range and is at least as tall as the space the target leaves
            // in the parent. For example, parent 1000 and target 800 require a header of 200 or
            // more.
            if (VStringUtils.hasFlag(nestedScrollAxes, 2)) {
                boolean hasScrollRange = child.getTotalScrollRange() != 0;
                boolean fitsContent = child.getHeight() >= parent.getHeight() - directTargetChild.getHeight();
                if (child.liftOnScroll || (hasScrollRange && fitsContent)) {
                    // No nested scrolling while the toolbar switch-mode animation runs
                    started = child.getVToolbar() == null || !child.getVToolbar().isSwitchModeAnimationRunning();
                }
            }

            boolean debugCollapse = CollapseTextUtils.debugCollapse;
            if (debugCollapse) {
                StringBuffer sb = new StringBuffer();

                sb.append("nestedScrollAxes " + nestedScrollAxes + ";");
                sb.append("type " + type + ";");
                sb.append("child  = " + VStringUtils.getObjectSimpleName(child) + ";");
                sb.append("directTargetChild  = " + VStringUtils.getObjectSimpleName(directTargetChild) + ";");
                sb.append("target  = " + VStringUtils.getObjectSimpleName(target) + "-" + getViewDebugTag(target) + ";");
                sb.append("started  = " + started + ";");
                sb.append("dragExpandedByTwiceExpanded  = " + dragExpanded + ";");

                sb.append(";【" + "isExpanded = " + this.getHeaderOffset() + "," + child.getTotalScrollRange()
                        + ";currentOffset = " + child.getCurrentOffset() + ";】");

                VLogUtils.v(TAG, "Behavior-onStartNestedScroll: sb-0- = " + sb);
            }
            // A running snap animation is cancelled only when this scroll is accepted, so the
            // gesture takes over from it.
            if (started && this.springValue != null) {
                cancelOffsetAnimation();
            }
            // Clearing the last target lets canDragView allow drags until this scroll stops and
            // records a new one.
            lastNestedScrollViewRef = null;
            this.lastStartedType = type;
            if (child.scrollTwiceExpandedTitle) {
                hasTwiceExpandedHandled = false;
            }
            if (VLogUtils.sIsDebugOn) {
                StringBuffer sb = new StringBuffer();
                sb.append("currentOffset  = " + child.currentOffset + ";");
                if (debugCollapse) {
                    Throwable t = new Exception();
                    StackTraceElement[] elements = t.getStackTrace();
                    sb.append("1  = " + elements[1] + ";");
                    sb.append("2  = " + elements[2] + ";");
                    sb.append("3  = " + elements[3] + ";");
                    sb.append("3  = " + elements[4] + ";");
                }
                VLogUtils.v(TAG, "invokeOnOffsetChangedStart:sb = " + sb);
            }
            // onOffsetChangedStart goes to listeners even when the scroll is not accepted.
            int size = VCollectionUtils.size(child.offsetListeners);
            for (int i = 0; i < size; i++) {
                OnOffsetChangedListener listener = (OnOffsetChangedListener) VCollectionUtils.getItem(child.offsetListeners, i);
                if (listener != null) {
                    listener.onOffsetChangedStart();
                }
            }
            return started;
        }

        @Override
        public final void onNestedScrollAccepted(CoordinatorLayout coordinatorLayout, T child, View directTargetChild, View target, int axes, int type) {
            // Resets the header's per-gesture consumed distance kept in HeaderBehavior.
            headerConsumedY = 0;
            if (CollapseTextUtils.debugCollapse) {
                StringBuffer sb = new StringBuffer();
                sb.append("type " + type + ";");
                sb.append("child  = " + VStringUtils.getObjectSimpleName(child) + ";");
                sb.append("directTargetChild  = " + VStringUtils.getObjectSimpleName(directTargetChild) + ";");
                sb.append("target  = " + VStringUtils.getObjectSimpleName(target) + "-" + getViewDebugTag(target) + ";");
                sb.append("dragExpandedByTwiceExpanded  = " + dragExpanded + ";");
                sb.append(";【" + "isExpanded = " + this.getHeaderOffset() + "," + child.getTotalScrollRange()
                        + ";currentOffset = " + child.getCurrentOffset() + ";】");
                VLogUtils.v(TAG, "Behavior-onNestedScrollAccepted: sb-1- = " + sb);
            }
        }

        @Override
        public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, T child, View target, int dx, int dy, int[] consumed, int type) {
            // With the keep flag set nothing is consumed and the target scrolls alone.
            if (child.keepStateAppbarExpandedCollapsed) {
                return;
            }

            VCoordinatorLayout vCoordinatorLayout = (VCoordinatorLayout) coordinatorLayout;
            View scrollChildView = vCoordinatorLayout.getTargetScrollView();
            StringBuffer sb = new StringBuffer();
            boolean debugCollapse = CollapseTextUtils.debugCollapse;
            if (debugCollapse) {
                sb.append("type " + type + ";");
                sb.append("child  = " + VStringUtils.getObjectSimpleName(child) + ";");
                sb.append("target  = " + VStringUtils.getObjectSimpleName(target) + "-" + getViewDebugTag(target) + ";");
                sb.append("dragExpanded  = " + dragExpanded + ";");
                sb.append(";【" + "isExpanded-pre = " + this.getHeaderOffset() + "," + child.getTotalScrollRange() + ";】");
                sb.append(";【" + "consumed-pre：dy-consumedY = （" + dy + "," + consumed[1] + "）;】");
            }

            int minOffset = 0;
            // Reset first so updateDragState runs its twice-expanded check on every pre-scroll.
            hasTwiceExpandedHandled = false;
            updateDragState(child, dy, type);
            int maxOffset;
            if (dy != 0) {
                int overScrollOffset;
                // Pulling down while the target can still scroll up exposes only the down
                // pre-scroll range. For example, total 300 and range 56 give offsets -300 to -244.
                // Once the target is at its top, the header may go to 0 plus the coordinator's
                // overscroll allowance.
                if (dy < 0) {
                    minOffset = -child.getTotalScrollRange();
                    if (scrollChildView == null || scrollChildView.canScrollVertically(-1)) {
                        maxOffset = minOffset + child.getDownNestedPreScrollRange();
                        overScrollOffset = 0;
                    } else {
                        overScrollOffset = vCoordinatorLayout.getAppbarLayoutOvserScrollOffsetDown();
                        maxOffset = 0;
                    }
                } else {
                    // Scrolling up may collapse the whole range; overscroll is passed only while
                    // the header is already pulled past 0.
                    minOffset = -child.getUpNestedPreScrollRange();
                    if (getHeaderOffset() <= 0) {
                        overScrollOffset = 0;
                        maxOffset = 0;
                    } else {
                        overScrollOffset = vCoordinatorLayout.getAppbarLayoutOvserScrollOffsetDown();
                        maxOffset = 0;
                    }
                }

                // When the limits coincide, for example a zero range, consumed stays untouched.
                if (minOffset != maxOffset) {
                    consumed[1] = scrollHeaderBy(coordinatorLayout, child, dy, minOffset, maxOffset, overScrollOffset);
                }
            } else {
                maxOffset = 0;
            }
            if (child.liftOnScroll) {
                // Lift state follows the real nested target here rather than findScrollingChild.
                child.updateLiftedState(child.shouldLiftForScrollTarget(target));
            }
            if (debugCollapse) {
                sb.append(";【" + "consumed-aft：dy-consumedY-testy = (" + dy + "," + consumed[1] + ")】;");
                sb.append(";【" + "isExpanded-aft = " + "(" + this.getHeaderOffset() + "," + child.getTotalScrollRange() + ")】;");
                sb.append("minOffset-maxOffset  = (" + minOffset + " , " + maxOffset + ");");
                if (consumed[1] != 0) {
                    VLogUtils.w(TAG, "Behavior-consumed-onNestedPreScroll: sb-2- = " + sb);
                } else {
                    VLogUtils.d(TAG, "Behavior-unconsumed-onNestedPreScroll: sb-2- = " + sb);
                }
            }
        }

        @Override
        public void onNestedScroll(CoordinatorLayout coordinatorLayout, T child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, int[] consumed) {
            // Recorded before the keep check so onStopNestedScroll sees the direction even when
            // the header is locked.
            if (child.scrollTwiceExpandedTitle) {
                if (dyUnconsumed < 0) {
                    upDragByTwiceExpanded = true;
                } else {
                    upDragByTwiceExpanded = false;
                }
            }

            if (child.keepStateAppbarExpandedCollapsed) {
                return;
            }
            // Uses the unconsumed delta, so the first recorded direction reflects what the target
            // could not scroll.
            updateDragState(child, dyUnconsumed, type);
            VCoordinatorLayout vCoordinatorLayout = (VCoordinatorLayout) coordinatorLayout;
            View scrollChildView = vCoordinatorLayout.getTargetScrollView();
            StringBuffer sb = new StringBuffer();
            boolean debugCollapse = CollapseTextUtils.debugCollapse;
            if (debugCollapse) {
                sb.append("type = " + type + ";");
                sb.append("child  = " + VStringUtils.getObjectSimpleName(child) + ";");
                sb.append("target  = " + VStringUtils.getObjectSimpleName(target) + "-" + getViewDebugTag(target) + ";");
                sb.append("dragExpanded  = " + dragExpanded + ";");
                sb.append("dyConsumed  = " + dyConsumed + ";");
                sb.append("dyUnconsumed  = " + dyUnconsumed + ";");
                sb.append("upDragByTwiceExpanded  = " + upDragByTwiceExpanded + ";");

                sb.append(";【" + "isExpanded-pre = " + this.getHeaderOffset() + "," + child.getTotalScrollRange() + ";");
                sb.append("consumed  = " + consumed[1] + ";】");
            }
            // Leftover scroll moves the header only within the down scroll range, between its
            // negated value and 0.
            int minOffset = -child.getDownScrollRange();
            if (dyUnconsumed < 0) {
                // Leftover downward scroll expands the header unless twice-expanded handling is on
                // without a drag in progress; overscroll is allowed only when the target is at its
                // top.
                if (!child.scrollTwiceExpandedTitle || dragExpanded) {
                    consumed[1] = scrollHeaderBy(coordinatorLayout, child, dyUnconsumed, minOffset, 0,
                            scrollChildView != null && !scrollChildView.canScrollVertically(-1)
                                    ? vCoordinatorLayout.getAppbarLayoutOvserScrollOffsetDown() : 0);
                }
            } else if (vCoordinatorLayout.overScrollConsumeEnable) {
                consumed[1] = scrollHeaderBy(coordinatorLayout, child, dyUnconsumed, minOffset, 0,
                        vCoordinatorLayout.getAppbarLayoutOvserScrollOffsetDown());
            }
            // Accessibility actions are refreshed here only when nothing was left over.
            if (dyUnconsumed == 0) updateAccessibilityActions(coordinatorLayout, child);

            if (debugCollapse) {
                sb.append(";【" + "isExpanded-aft = " + this.getHeaderOffset() + "," + child.getTotalScrollRange() + ";");
                sb.append("consumed  = " + consumed[1] + ";】");
                sb.append("minOffset-maxOffset  = (" + minOffset + " , " + 0 + ";");

                if (consumed[1] != 0) {
                    VLogUtils.d(TAG, "Behavior-consumed-onNestedScroll: sb-3- = " + sb);
                } else {
                    VLogUtils.d(TAG, "Behavior-unconsumed-onNestedScroll: sb-3- = " + sb);
                }
            }
        }

        @Override
        public boolean onNestedFling(CoordinatorLayout coordinatorLayout, T child, View target, float velocityX, float velocityY, boolean consumed) {
            // Returns false so the fling is never claimed and the target flings normally.
            onNestedFlingInternal(coordinatorLayout, child, target, velocityX, velocityY, consumed);
            return false;
        }

        /**
         * Apart from logging, its only effect is marking the fling for the twice-expanded stop
         * handling.
         */
        public void onNestedFlingInternal(CoordinatorLayout coordinatorLayout, VAppBarLayout child, View target, float velocityX, float velocityY, boolean consumed) {
            if (child.keepStateAppbarExpandedCollapsed) {
                return;
            }
            if (CollapseTextUtils.debugCollapse) {
                StringBuffer sb = new StringBuffer();
                sb.append("child  = " + VStringUtils.getObjectSimpleName(child) + ";");
                sb.append("target  = " + VStringUtils.getObjectSimpleName(target) + "-" + getViewDebugTag(target) + ";");
                sb.append("consumed  = " + consumed + ";");
                sb.append("dragExpanded  = " + dragExpanded + ";");
                sb.append("velocityY  = " + velocityY + ";");
                sb.append(";【" + "isExpanded = " + this.getHeaderOffset() + "," + child.getTotalScrollRange() + ";】");

                VLogUtils.d(TAG, "Behavior-onNestedFling: sb-5- = " + sb);
            }

            if (child.scrollTwiceExpandedTitle) {
                isActiveFlingByTwiceExpanded = true;
            }
        }

        @Override
        public boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, T child, View target, float velocityX, float velocityY) {
            // Returns false, so the target always receives the fling.
            onNestedPreFlingInternal(coordinatorLayout, child, target, velocityX, velocityY);
            return false;
        }

        public void onNestedPreFlingInternal(CoordinatorLayout coordinatorLayout, VAppBarLayout child, View target, float velocityX, float velocityY) {
            if (child.keepStateAppbarExpandedCollapsed) {
                return;
            }
            if (CollapseTextUtils.debugCollapse) {
                StringBuffer sb = new StringBuffer();
                sb.append("child  = " + VStringUtils.getObjectSimpleName(child) + ";");
                sb.append("target  = " + VStringUtils.getObjectSimpleName(target) + "-" + getViewDebugTag(target) + ";");
                sb.append("dragExpanded  = " + dragExpanded + ";");
                sb.append("velocityY  = " + velocityY + ";");

                sb.append(";【" + "isExpanded = " + this.getHeaderOffset() + "," + child.getTotalScrollRange() + ";】");

                VLogUtils.d(TAG, "Behavior-onNestedPreFling: sb-4- = " + sb);
            }
            if (child.scrollTwiceExpandedTitle) {
                isActiveFlingByTwiceExpanded = true;
            }
        }

        /**
         * Also clears dragExpanded when twice-expanded handling is on, the header is exactly at
         * its full collapse and the delta is not negative; hasTwiceExpandedHandled limits that
         * check to once until reset.
         */
        public final void updateDragState(VAppBarLayout child, int unconsumedY, int type) {
            // Record the direction of the first touch drag
            if (scrollDirection == Integer.MIN_VALUE && type == 0) {
                // A zero delta counts as direction 1, the same as a positive one.
                if (unconsumedY >= 0) {
                    scrollDirection = 1;
                } else {
                    scrollDirection = -1;
                }
            }
            if (hasTwiceExpandedHandled) return;
            if (child.scrollTwiceExpandedTitle) {
                hasTwiceExpandedHandled = true;
                if (dragExpanded && Math.abs(getHeaderOffset()) == child.getTotalScrollRange() && unconsumedY >= 0) {
                    dragExpanded = false;
                }
            }
        }

        @Override
        public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, T child, View target, int type) {
            VCoordinatorLayout vCoordinatorLayout = (VCoordinatorLayout) coordinatorLayout;

            if (CollapseTextUtils.debugCollapse) {
                StringBuffer sb = new StringBuffer();
                sb.append("child  = " + VStringUtils.getObjectSimpleName(child) + ";");
                sb.append("target  = " + VStringUtils.getObjectSimpleName(target) + "-" + getViewDebugTag(target) + ";");
                sb.append("type " + type + ";");
                sb.append("dragExpanded  = " + dragExpanded + ";");
                sb.append("isActiveFlingByTwiceExpanded  = " + isActiveFlingByTwiceExpanded + ";");

                sb.append(";【" + "isExpanded = " + this.getHeaderOffset() + "," + child.getTotalScrollRange() + ";currentOffset = " + child.getCurrentOffset() + ";】");

                VLogUtils.d(TAG, "Behavior-onStopNestedScroll: sb-7- = " + sb);
            }
            // Posts BehaviorFlagRunnable after 60 ms. If a fling was active, the stop ends here,
            // without snapping, without storing the target and without dispatching the end
            // callback.
            if (child.scrollTwiceExpandedTitle && upDragByTwiceExpanded) {
                child.postDelayed(new BehaviorFlagRunnable(this), 60L);
                if (isActiveFlingByTwiceExpanded) {
                    isActiveFlingByTwiceExpanded = false;
                    return;
                }
            }
            View scrollChildView = vCoordinatorLayout.getTargetScrollView();
            if (scrollChildView != null) {
                // Expanding is allowed only when the list is scrolled to its top
                child.setCanSwitchExpandedByStopNestScroll(!scrollChildView.canScrollVertically(-1));
            }
            // Checked after canSwitchExpandedByStopNestScroll is refreshed, so a locked header
            // still records whether the list reached its top.
            if (child.keepStateAppbarExpandedCollapsed) {
                return;
            }

            // Snapping needs snapping enabled, a touch-started gesture or a type 1 stop, and
            // either no app bar in the coordinator or no load footer showing.
            if ((vCoordinatorLayout.getAppBarLayout() == null
                    || !vCoordinatorLayout.showLoadFooter)
                    && (this.lastStartedType == 0 || type == 1)
                    && child.snapExpandedCollapsedEnable) {
                snapToChildIfNeeded(coordinatorLayout, child);
                if (child.liftOnScroll) {
                    child.updateLiftedState(child.shouldLiftForScrollTarget(target));
                }
            }
            // Stored so canDragView can check this target's position before allowing a header
            // drag.
            lastNestedScrollViewRef = new WeakReference<>(target);
            child.dispatchOffsetChangedEnd();
        }

        @Override
        public final int applyHeaderOffset(CoordinatorLayout coordinatorLayout, T child, int offset, int minOffset, int maxOffset) {
            int consumed = 0;
            int curOffset = this.getCurrentOffset2();
            if (minOffset != 0 && curOffset >= minOffset && curOffset <= maxOffset) {
                int newOffset = MathUtils.clamp(offset, minOffset, maxOffset);
                if (curOffset != newOffset) {
                    int interpolatedOffset = newOffset;
                    // The interpolator of the child under |newOffset| reshapes movement across
                    // that child's range. For example, a child at top 0, height 200 with only bit
                    // 1, at newOffset -100, with an interpolator returning 0.25 at 0.5, gives
                    // round(0.25 * 200) = 50 and an applied offset of -50, leaving offsetDelta
                    // -50.
                    if (child.hasChildInterpolator) {
                        int absOffset = Math.abs(newOffset);

                        for (int i = 0, count = child.getChildCount(); i < count; ++i) {
                            View sublayout = child.getChildAt(i);
                            VAppBarLayout.LayoutParams lp = (VAppBarLayout.LayoutParams) sublayout.getLayoutParams();
                            if (absOffset >= sublayout.getTop() && absOffset <= sublayout.getBottom()) {
                                Interpolator interpolator = lp.scrollInterpolator;
                                if (interpolator != null) {
                                    int flags = lp.scrollFlags;
                                    int sublayoutRange = 0;
                                    if ((flags & 1) != 0) {
                                        sublayoutRange += sublayout.getHeight() + lp.topMargin + lp.bottomMargin;
                                        if ((flags & 2) != 0) {
                                            sublayoutRange -= ViewCompat.getMinimumHeight(sublayout);
                                        }
                                    }

                                    // A child that fits system windows has the inset removed from
                                    // its range.
                                    if (sublayout.getFitsSystemWindows()) {
                                        sublayoutRange -= child.getStatusBarInsetTop();
                                    }

                                    if (sublayoutRange > 0) {
                                        int childScrollOffset = absOffset - sublayout.getTop();
                                        int interpolatedDiff = Math.round(
                                                interpolator.getInterpolation(
                                                        (float) childScrollOffset / (float) sublayoutRange) * (float) sublayoutRange);
                                        interpolatedOffset = Integer.signum(newOffset) * (sublayout.getTop() + interpolatedDiff);
                                    }
                                }
                                // Only the first child containing |newOffset| is used, whether or
                                // not it has an interpolator.
                                break;
                            }
                        }
                    }
                    boolean offsetChanged = setHeaderOffset(interpolatedOffset);
                    // Consumed uses the clamped value, so the scroll delta is accounted for even
                    // when interpolation applies less movement.
                    consumed = curOffset - newOffset;
                    offsetDelta = newOffset - interpolatedOffset;

                    if (offsetChanged) {
                        // Apply the compress scroll effect to children that request it
                        for (int i = 0; i < child.getChildCount(); ++i) {
                            View sublayout = child.getChildAt(i);
                            VAppBarLayout.LayoutParams childLp = (VAppBarLayout.LayoutParams) sublayout.getLayoutParams();
                            CompatHelper scrollEffect = childLp.scrollEffect;
                            // Compress effect for children with bit 1 and a scroll effect: once
                            // the header offset passes the child's top, d is how far past it is,
                            // and the child is pushed down by -d less a shrinking share of 30% of
                            // its height, then clipped to a ghost rect. For example, height 100,
                            // top 0, offset -50 gives p = 0.5 and translation 50 - 30 * 0.75 =
                            // 27.5.
                            if (scrollEffect != null && (childLp.scrollFlags & 1) != 0) {
                                float offset2 = this.getHeaderOffset();
                                Rect relativeRect = (Rect) scrollEffect.relativeRect;
                                sublayout.getDrawingRect(relativeRect);
                                child.offsetDescendantRectToMyCoords(sublayout, relativeRect);
                                relativeRect.offset(0, -child.getStatusBarInsetTop());
                                float d = ((Rect) scrollEffect.relativeRect).top - Math.abs(offset2);
                                if (d <= 0.0F) {
                                    float p = 1.0F - MathUtils.clamp(Math.abs(d / ((Rect) scrollEffect.relativeRect).height()), 0.0F, 1.0F);
                                    float translationY = -d - ((Rect) scrollEffect.relativeRect).height() * 0.3F * (1.0F - p * p);
                                    sublayout.setTranslationY(translationY);
                                    sublayout.getDrawingRect((Rect) scrollEffect.ghostRect);
                                    ((Rect) scrollEffect.ghostRect).offset(0, (int) -translationY);
                                    ViewCompat.setClipBounds(sublayout, (Rect) scrollEffect.ghostRect);
                                } else {
                                    // Children not yet reached by the offset have clipping and
                                    // translation reset, which undoes an earlier compress.
                                    ViewCompat.setClipBounds(sublayout, null);
                                    sublayout.setTranslationY(0.0F);
                                }
                            }
                        }
                    }

                    // When the interpolated offset does not move the header, coordinatorLayout.dispatchDependentViewsChanged
                    // is still called with the child.
                    if (!offsetChanged && child.hasChildInterpolator) {
                        coordinatorLayout.dispatchDependentViewsChanged(child);
                    }

                    // Listeners receive the applied (interpolated) header offset, not the clamped
                    // one.
                    child.dispatchOffsetChanged(this.getHeaderOffset());
                    // Direction -1 means the header moved up (more negative), which affects the
                    // lift threshold in updateDrawableState.
                    int direction = newOffset < curOffset ? -1 : 1;
                    updateDrawableState(coordinatorLayout, child, newOffset, direction, false);
                }
            } else {
                this.offsetDelta = 0;
            }
            updateAccessibilityActions(coordinatorLayout, child);
            return consumed;
        }

        /**
         * Snaps to an edge of the child under the current offset. When no child is found the
         * animation-finished path runs with type -1, which leaves the keep flag unchanged but
         * still dispatches the end callback. Children that do not satisfy
         * VStringUtils.hasFlag(flags, 17) are left where they are.
         */
        public final void snapToChildIfNeeded(CoordinatorLayout coordinatorLayout, VAppBarLayout child) {
            VCoordinatorLayout vCoordinatorLayout = (VCoordinatorLayout) coordinatorLayout;
            int curOffset = getCurrentOffset2();
            int index = getChildIndexOnOffset(vCoordinatorLayout, child, curOffset);
            if (index < 0) {
                onOffsetAnimationFinished(-1, child);
                return;
            }
            View view = child.getChildAt(index);
            LayoutParams lp = (LayoutParams) view.getLayoutParams();
            int flags = lp.scrollFlags;
            if (!VStringUtils.hasFlag(flags, 17)) {
                return;
            }

            // Snap edges are the child's top and bottom, shifted by the inset and negated into
            // offset space; the last child's bottom edge also gains the padding top.
            int snapTop = -(view.getTop() - child.getStatusBarInsetTop());
            int snapBottom = -(view.getBottom() - child.getStatusBarInsetTop());
            if (index == child.getChildCount() - 1) {
                snapBottom += child.getPaddingTop();
            }
            if (VStringUtils.hasFlag(flags, 2)) {
                snapBottom += ViewCompat.getMinimumHeight(view);
            } else if (VStringUtils.hasFlag(flags, 5)) {
                int seam = ViewCompat.getMinimumHeight(view) + snapBottom;
                if (curOffset < seam) {
                    snapTop = seam;
                } else {
                    snapBottom = seam;
                }
            }

            // Flag 32 pulls both edges inward by the child's margins, matching the margin handling
            // in getChildIndexOnOffset.
            if (VStringUtils.hasFlag(flags, 32)) {
                snapTop += lp.topMargin;
                snapBottom -= lp.bottomMargin;
            }

            int newOffset;
            // Chooses between the edges with a one-third anchor. With total range 300, after a
            // gesture whose first recorded direction was 1, offsets below -100 snap to the bottom
            // edge; otherwise offsets must be at or below -200. For example, -120 snaps to the
            // bottom after direction 1 but to the top after direction -1. Positive, overscrolled
            // offsets always snap to the top edge.
            if (curOffset <= 0) {
                int totalRange = child.getTotalScrollRange() * -1;
                int anchor = (int) (totalRange * 0.33333334F);
                int direction = this.scrollDirection;
                if (direction != Integer.MIN_VALUE && direction >= 0 ? curOffset < anchor : curOffset <= totalRange - anchor) {
                    newOffset = snapBottom;
                } else {
                    newOffset = snapTop;
                }
            } else {
                newOffset = snapTop;
            }
            // The recorded direction is cleared so the next gesture records its own.
            this.scrollDirection = Integer.MIN_VALUE;
            View scrollChildView = vCoordinatorLayout.getTargetScrollView();
            if (scrollChildView != null) {
                if (CollapseTextUtils.debugCollapse) {
                    StringBuffer sb_temp = new StringBuffer();
                    sb_temp.append("child  = " + VStringUtils.getObjectSimpleName(scrollChildView) + "-" + getViewDebugTag(scrollChildView) + ";");
                    sb_temp.append("offset  = " + curOffset + ";");
                    sb_temp.append("snapBottom  = " + snapBottom + ";");
                    sb_temp.append("snapTop  = " + snapTop + ";");
                    sb_temp.append("newOffset  = " + newOffset + ";");
                    sb_temp.append("isMustKeepAppbarStateByVToolbar  = " + child.isMustKeepAppBarStateByVToolbar() + ";");
                    sb_temp.append("isMustKeepAppBarStateByDeviceState  = " + child.isMustKeepAppBarStateByDeviceState() + ";");
                    sb_temp.append("fingerDown-1 手指向下滑动 = " + scrollChildView.canScrollVertically(-1) + ";");
                    sb_temp.append("fingerUp+1 手指向上滑动 = " + scrollChildView.canScrollVertically(1) + ";");
                    VLogUtils.d(TAG, "Behavior-snapToChildIfNeededByNestScroll: sb = " + sb_temp);
                }
                // When the state must be kept, snap to the collapsed position
                if (!child.isMustKeepAppBarStateByVToolbar() && !child.isMustKeepAppBarStateByDeviceState()) {
                    // The branch below reduces to: a list that cannot scroll either way uses
                    // snapTop when visKeepAppbarlayoutExpandedByItemCountLess is set and the
                    // chosen offset otherwise; a list that can scroll only toward its start keeps
                    // the bottom edge; every other case uses the chosen offset.
                    boolean top = scrollChildView.canScrollVertically(-1);
                    boolean down = scrollChildView.canScrollVertically(1);
                    if (!top && !down) {
                        if (vCoordinatorLayout.visKeepAppbarlayoutExpandedByItemCountLess) {
                            snapBottom = snapTop;
                        } else {
                            snapBottom = newOffset;
                        }
                    } else if ((!top && down) || !top || down) {
                        snapBottom = newOffset;
                    }
                }
            } else {
                // Without a target scroll view the chosen offset is used directly.
                snapBottom = newOffset;
            }
            // The final target is clamped to the collapsible range [-total, 0], which also drops
            // any overscroll.
            int targetOffset = MathUtils.clamp(snapBottom, -child.getTotalScrollRange(), 0);
            // A snap already running while the list is at its top is not restarted.
            boolean scrollTopBack = scrollChildView != null && !scrollChildView.canScrollVertically(-1);
            if (scrollTopBack && isOffsetAnimationRunning()) {
                VLogUtils.d(TAG, "Behavior-snapToChildIfNeededByNestScroll: scrollTopBack isRunning return");
                return;
            }
            this.animateOffsetTo(coordinatorLayout, child, targetOffset, -1);
        }

        /**
         * Uses a 0.4 duration while the header is within [-total, 0] and a spring otherwise. While
         * overscrolled it cancels the running animation and, only for a type 1 request to a
         * negative offset, posts AnimateScrollRunnable after 20 ms; in every other overscrolled
         * case no animation starts.
         */
        public final void animateOffsetTo(CoordinatorLayout coordinatorLayout, VAppBarLayout child, int offset, int type) {
            int curOffset = this.getHeaderOffset();
            float duration = -1.0F;
            if (curOffset <= 0 && this.getHeaderOffset() >= -child.getTotalScrollRange()) {
                duration = 0.4F;
            }
            if (CollapseTextUtils.debugCollapse) {
                StringBuffer sb = new StringBuffer();
                sb.append("-animateOffsetTo-" + new Exception().getStackTrace()[1].getMethodName() + ";");
                sb.append(";child  = " + VStringUtils.getObjectSimpleName(child) + ";");
                sb.append("upDragByTwiceExpanded  = " + upDragByTwiceExpanded + ";");
                sb.append("dragExpanded  = " + dragExpanded + ";");
                sb.append("isActiveFlingByTwiceExpanded  = " + isActiveFlingByTwiceExpanded + ";");
                sb.append("duration  = " + duration + ";");
                sb.append("velocity  = " + 0.0 + ";");
                sb.append(";【" + "isExpanded = " + this.getHeaderOffset() + "," + child.getTotalScrollRange() + ";currentOffset = " + child.getCurrentOffset() + ";】");

                sb.append("->animateOffsetTo: offset = " + offset + ";");
                VLogUtils.d(TAG, "Behavior-animateOffsetTo：sb" + sb, null);
            }

            if (this.getHeaderOffset() > 0) {
                this.cancelOffsetAnimation();
                if (offset < 0 && type == 1) {
                    coordinatorLayout.postDelayed(new AnimateScrollRunnable(this, coordinatorLayout, child, offset, duration, type), 20L);
                }
                return;
            }
            this.animateOffsetInternal(coordinatorLayout, child, offset, duration, type);
        }

        /**
         * Cancels any running animation, then either finishes at once when already at the target
         * or starts an animator keyed by springValue. A positive duration selects duration mode;
         * otherwise fixed spring parameters are used. OffsetAnimationListener receives the start
         * and target offsets, and SnapEndListener receives the request type for the finishing
         * step.
         */
        public final void animateOffsetInternal(CoordinatorLayout coordinatorLayout, VAppBarLayout child, int offset, float duration, int type) {
            this.cancelOffsetAnimation();
            int currentOffset = this.getCurrentOffset2();
            if (currentOffset == offset) {
                // Reaching the target without animating still runs the finishing step, so
                // keep-flag handling and the end callback happen either way.
                this.onOffsetAnimationFinished(type, child);
                return;
            }

            if (this.springValue == null) {
                AnimatorKey key = new AnimatorKey(0);
                key.value = 0.0F;
                this.springValue = key;
            } else {
                springValue.value = 0.0F;
            }
            AnimatorTarget animator = AnimatorRegistry.getAnimator(springValue);
            this.springAnimator = animator;
            if (duration > 0.0F) {
                animator.setParams(1.0F, duration, 0.0F, 1);
                animator.useDuration();
            } else {
                animator.setParams(1.0F, 176.0F, 26.0F, 2);
            }
            AnimatorTarget started = this.springAnimator;
            SpringForce springForce = started.springForce;
            if (springForce != null) {
                // A very small value threshold lets the spring run until it is almost exactly at
                // its end value.
                springForce.setValueThreshold(1.0E-5F);
            }
            started.addUpdateListener(new OffsetAnimationListener(this, currentOffset, offset, coordinatorLayout, child));
            started.addEndListener(new SnapEndListener(this, type, child));
            started.start();
        }

        public final boolean isOffsetAnimationRunning() {
            AnimatorTarget animator = springAnimator;
            return animator != null && animator.isRunning();
        }

        public final void cancelOffsetAnimation() {
            boolean debugCollapse = CollapseTextUtils.debugCollapse;
            if (debugCollapse) {
                AnimatorKey key = this.springValue;
                (key == null ? "null" : Float.valueOf(key.value)).toString();
                isOffsetAnimationRunning();
            }
            // Cancels and removes any animator cached for this key in AnimatorRegistry, then
            // cancels this behavior's own animator if it is still running.
            AnimatorKey key = this.springValue;
            if (key != null) {
                LogStringUtils.r(AnimatorRegistry.pendingTargets.get(key));
                ConcurrentHashMap cache = AnimatorRegistry.animatorCache;
                AnimatorTarget cached = (AnimatorTarget) cache.get(key);
                if (cached != null) {
                    cached.cancel();
                    cache.remove(key);
                }
            }
            if (isOffsetAnimationRunning()) {
                springAnimator.cancel();
            }
            if (debugCollapse) {
                AnimatorKey current = this.springValue;
                (current != null ? Float.valueOf(current.value) : "null").toString();
                isOffsetAnimationRunning();
            }
        }

        /**
         * Type 1 posts the keep flag on, type 0 clears it at once, and any other type leaves it.
         * The scroll direction is reset, and listeners receive onOffsetChangedEnd in every case.
         */
        public final void onOffsetAnimationFinished(int type, VAppBarLayout child) {
            this.scrollDirection = Integer.MIN_VALUE;
            if (type == 1) {
                child.setKeepStateAppbarExpandedCollapsedDelayed(true);
            } else if (type == 0) {
                child.setKeepStateAppbarExpandedCollapsedDelayed(false);
            }
            child.dispatchOffsetChangedEnd();
        }

        /**
         * Rebuilds the coordinator's forward and backward scroll actions from scratch. Actions are
         * added only when a direct scrolling child uses VScrollingViewBehavior and the header has
         * a range. Forward collapses while not fully collapsed and the list can scroll further.
         * Backward applies while not fully expanded: it scrolls by the negated down pre-scroll
         * range when the list can scroll toward its start, or expands when it is at its top.
         */
        public final void updateAccessibilityActions(CoordinatorLayout coordinatorLayout, VAppBarLayout child) {
            AccessibilityActionCompat aUp = AccessibilityActionCompat.ACTION_SCROLL_FORWARD;
            ViewCompat.removeAccessibilityAction(coordinatorLayout, aUp.getId());

            AccessibilityActionCompat aDown = AccessibilityActionCompat.ACTION_SCROLL_BACKWARD;
            ViewCompat.removeAccessibilityAction(coordinatorLayout, aDown.getId());

            View scrollingView = findScrollingChild(coordinatorLayout);
            if (scrollingView != null && child.getTotalScrollRange() != 0) {
                CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) scrollingView.getLayoutParams();
                if (!(lp.getBehavior() instanceof VScrollingViewBehavior)) {
                    return;
                }

                if (this.getCurrentOffset2() != -child.getTotalScrollRange() && scrollingView.canScrollVertically(1)) {
                    ViewCompat.replaceAccessibilityAction(coordinatorLayout, aUp, (CharSequence) null, new ExpandCommand(child, false));
                }

                if (this.getCurrentOffset2() != 0) {
                    if (scrollingView.canScrollVertically(-1)) {
                        int dtp = -child.getDownNestedPreScrollRange();
                        // A zero range would make the scroll command do nothing, so the backward
                        // action is left out.
                        if (dtp != 0) {
                            ViewCompat.replaceAccessibilityAction(coordinatorLayout, aDown, (CharSequence) null,
                                    new ScrollActionCommand(this, coordinatorLayout, child, scrollingView, dtp));
                        }
                    } else {
                        ViewCompat.replaceAccessibilityAction(coordinatorLayout, aDown, (CharSequence) null, new ExpandCommand(child, true));
                    }
                }
            }

        }

        /**
         * Applies, in order: a saved state unless the pending action has the force bit 8,
         * otherwise the pending action. It then clears both, clamps the offset to [-total,
         * overscroll allowance], jumps drawable states, dispatches the offset and refreshes
         * accessibility. The return value true tells CoordinatorLayout that this behavior laid out
         * the child.
         */
        @Override
        public final boolean onLayoutChild(CoordinatorLayout parent, T abl, int layoutDirection) {
            super.onLayoutChild(parent, abl, layoutDirection);
            int pendingAction = abl.getPendingAction();
            if (this.savedState != null && !VStringUtils.hasFlag(pendingAction, 8)) {
                VAppbarLayoutSavedState state = this.savedState;
                if (state.fullyScrolled) {
                    // A fully scrolled saved state collapses to the negated total range, with
                    // limits wide enough that no clamp applies.
                    applyHeaderOffset(parent, abl, -abl.getTotalScrollRange(), Integer.MIN_VALUE, Integer.MAX_VALUE);
                } else {
                    // Restores relative to the first visible child's bottom. For example, bottom
                    // 200, height 200 and 0.5 shown give -200 + 100 = -100; a child saved at its
                    // minimum height gives inset 24 + minimum 56 - 200 = -120.
                    View child = abl.getChildAt(state.firstVisibleChildIndex);
                    int offset = -child.getBottom();
                    if (this.savedState.firstVisibleChildAtMinimumHeight) {
                        offset = abl.getStatusBarInsetTop() + ViewCompat.getMinimumHeight(child) + offset;
                    } else {
                        offset = Math.round(child.getHeight() * this.savedState.firstVisibleChildPercentageShown) + offset;
                    }

                    applyHeaderOffset(parent, abl, offset, Integer.MIN_VALUE, Integer.MAX_VALUE);
                }

                // The saved keep flag is re-applied through the finishing step, as type 1 or type
                // 0.
                onOffsetAnimationFinished(this.savedState.keepState ? 1 : 0, abl);
            } else if (pendingAction != 0) {
                boolean animate = VStringUtils.hasFlag(pendingAction, 4);
                int sign;
                // Request types map back to finishing types: bit 0x10 becomes 1 (keep on), bit
                // 0x20 becomes 0 (keep off), anything else becomes -1 (keep unchanged).
                if (VStringUtils.hasFlag(pendingAction, 16)) {
                    sign = 1;
                } else if (VStringUtils.hasFlag(pendingAction, 32)) {
                    sign = 0;
                } else {
                    sign = -1;
                }

                int offset;
                // The collapsed bit is checked before the expanded bit; a collapse moves to the
                // negated up pre-scroll range, which equals the total range.
                if (VStringUtils.hasFlag(pendingAction, 2)) {
                    offset = -abl.getUpNestedPreScrollRange();
                    if (animate) {
                        this.animateOffsetTo(parent, abl, offset, sign);
                    } else {
                        applyHeaderOffset(parent, abl, offset, Integer.MIN_VALUE, Integer.MAX_VALUE);
                        onOffsetAnimationFinished(sign, abl);
                    }
                } else if (VStringUtils.hasFlag(pendingAction, 1)) {
                    offset = 0;
                    if (animate) {
                        this.animateOffsetTo(parent, abl, offset, sign);
                    } else {
                        applyHeaderOffset(parent, abl, offset, Integer.MIN_VALUE, Integer.MAX_VALUE);
                        onOffsetAnimationFinished(sign, abl);
                    }
                }
            }

            abl.pendingAction = 0;
            this.savedState = null;
            // Clamped after the pending work so a changed child height cannot leave the header
            // beyond its new range.
            this.setHeaderOffset(MathUtils.clamp(this.getHeaderOffset(), -abl.getTotalScrollRange(), ((VCoordinatorLayout) parent).getAppbarLayoutOvserScrollOffsetDown()));
            updateDrawableState(parent, abl, this.getHeaderOffset(), 0, true);
            abl.dispatchOffsetChanged(this.getHeaderOffset());
            updateAccessibilityActions(parent, abl);
            return true;
        }

        @Override
        public final boolean onMeasureChild(CoordinatorLayout parent, T child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
            int height = ((CoordinatorLayout.LayoutParams) child.getLayoutParams()).height;
            boolean handled = false;
            // A WRAP_CONTENT header is measured with an unspecified height so its children are not
            // limited by the parent; other heights return false and CoordinatorLayout measures
            // them itself.
            if (height == -2) {
                parent.onMeasureChild(child, parentWidthMeasureSpec, widthUsed, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), heightUsed);
                handled = true;
            }
            return handled;
        }

        @Override
        public final void onRestoreInstanceState(CoordinatorLayout parent, T abl, Parcelable state) {
            // Any other state type discards a previously restored state.
            if (state instanceof VAppbarLayoutSavedState) {
                this.savedState = (VAppbarLayoutSavedState) state;
            } else {
                this.savedState = null;
            }
        }

        @Override
        public final Parcelable onSaveInstanceState(CoordinatorLayout parent, T abl) {
            // Saves the first child whose span crosses the current top edge (top + offset <= 0 and
            // bottom + offset >= 0). For example, offset -100 with a first child spanning 0 to 200
            // gives index 0, visible bottom 100 and 0.5 shown; with no such child the empty state
            // is returned.
            Parcelable superState = View.BaseSavedState.EMPTY_STATE;
            int offset = getHeaderOffset();
            for (int i = 0, count = abl.getChildCount(); i < count; i++) {
                View child = abl.getChildAt(i);
                int visBottom = child.getBottom() + offset;
                if (child.getTop() + offset > 0 || visBottom < 0) {
                    continue;
                }
                VAppbarLayoutSavedState state = new VAppbarLayoutSavedState(superState);
                state.keepState = false;
                state.fullyScrolled = -getHeaderOffset() >= abl.getTotalScrollRange();
                state.firstVisibleChildIndex = i;
                int minHeight = ViewCompat.getMinimumHeight(child);
                // The minimum-height match is exact, so onLayoutChild restores to the same pixel
                // rather than recomputing from the percentage.
                state.firstVisibleChildAtMinimumHeight = visBottom == abl.getStatusBarInsetTop() + minHeight;
                state.firstVisibleChildPercentageShown = (float) visBottom / child.getHeight();
                state.keepState = abl.keepStateAppbarExpandedCollapsed;
                return state;
            }
            return superState;
        }

        @Override
        public final boolean canDragView(T abl) {
            // With no recorded target, dragging is allowed; a recorded target blocks it once
            // collected, hidden or scrolled away from its top.
            WeakReference ref = this.lastNestedScrollViewRef;
            boolean canDrag = true;
            if (ref != null) {
                View scrollingView = (View) ref.get();
                if (scrollingView == null || !scrollingView.isShown() || scrollingView.canScrollVertically(-1)) {
                    canDrag = false;
                }
            }
            return canDrag;
        }

        @Override
        public final int getCurrentOffset2() {
            // Adds back offsetDelta, giving the clamped offset before interpolation that
            // applyHeaderOffset and the snapping code compare against.
            return this.getHeaderOffset() + this.offsetDelta;
        }

        @Override
        public final int getMinScrollOffset(T abl) {
            // Reuses the cached down scroll range as the most negative offset for direct header
            // drags.
            return -abl.getDownScrollRange();
        }

        @Override
        public final int getHeaderRange(T abl) {
            // The header's movable range is the cached total scroll range.
            return abl.getTotalScrollRange();
        }

        /**
         * Returns the index of the first child whose inset-adjusted span contains -offset
         * according to VStringUtils.isNumInAB, with the lower bound widened by the coordinator's
         * overscroll allowance so an overscrolled header still matches its first child; -1 when
         * none matches.
         */
        private int getChildIndexOnOffset(VCoordinatorLayout vCoordinatorLayout, VAppBarLayout abl, int offset) {

            for (int i = 0, count = abl.getChildCount(); i < count; i++) {
                View child = abl.getChildAt(i);
                int top = child.getTop() - abl.getStatusBarInsetTop();
                int bottom = child.getBottom() - abl.getStatusBarInsetTop();
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                if (VStringUtils.hasFlag(lp.scrollFlags, 32)) {
                    // Account for margins only when the flag is set.
                    top -= lp.topMargin;
                    bottom += lp.bottomMargin;
                }
                if (CollapseTextUtils.debugCollapse) {
                    StringBuffer sb = new StringBuffer();
                    sb.append("child  = " + VStringUtils.getObjectSimpleName(child) + ";");
                    sb.append("offset  = " + offset + ";");
                    sb.append("top  = " + top + ";");
                    sb.append("bottom  = " + bottom + ";");
                    VLogUtils.d(TAG, "Behavior-getChildIndexOnOffset: sb = " + sb);
                }
                if (VStringUtils.isNumInAB(-offset, top - vCoordinatorLayout.getAppbarLayoutOvserScrollOffsetDown(), bottom)) {
                    return i;
                }
            }

            return -1;
        }
    }
}
