/*
 * A RecyclerView subclass that fits its span count and spacing to a responsive grid, offers an
 * optional fast scroller, tracks its own scroll offsets, springs back to the top on request and
 * flashes a translucent color behind a chosen item. The grid getters and setters forward to a
 * GridDelegate, which reports column changes back through onGridChanged so decorations and span
 * counts can be rebuilt. onScrolled keeps scrolledDx/scrolledDy, which scrollBackToTop reads to
 * size its scroll. The scrollTopBack flag set there lets onScrolled re-expand a collapsed app bar
 * and is cleared when scrolling goes idle. onTouchEvent records where a gesture began so that
 * performExClickIfNeed can click the touched item when a tap stops a fling.
 */
package com.torviria.widget.recyclerview;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;
import android.widget.OverScroller;

import androidx.fragment.app.LogStringUtils;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.common.reflect.DefaultCallbackSet;
import com.torviria.core.utils.TorviRiaDebugUtils;
import com.torviria.core.utils.VCollectionUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VStringUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.commonlayout.VCommonLayoutCoordinator;
import com.torviria.widget.vclickdrawable.ClickSelectorDrawable;
import com.torviria.widget.vcoordinatorlayout.CollapsingLayoutUtils;
import com.torviria.widget.vcoordinatorlayout.VAppBarLayout;

import widget.recyclerview.decor.BackgroundRestorer;
import widget.recyclerview.decor.DrawableMatcher;
import widget.recyclerview.decor.DynamicColorHandler;
import widget.recyclerview.decor.GridSpacingItemDecoration;
import decor.GridSpanListener;
import widget.recyclerview.decor.HighlightAnimatorAdapter;
import widget.recyclerview.decor.HighlightAnimatorListener;
import widget.recyclerview.decor.PageSmoothScroller;
import widget.recyclerview.decor.ScrollCompletionListener;
import widget.recyclerview.decor.ScrollPercentCallback;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import app.fragment.GridDelegate;
import app.fragment.GridIndentListener;
import app.fragment.GridStateContainer;
import app.fragment.GridStateDelegate;
import app.fragment.ResponsiveState;
import app.fragment.ResponsiveStateManager;

import app.shape.NewsDataManager;
import app.blur.CommonBlurLogic;
import app.animation.spring.SpringFormulaInterpolator;
import anim.vanimation.SpringUtils;
import app.scrollbar.FastScrollerBuilder;
import app.scrollbar.ScrollController;

import app.fragment.GridSystem;
import gridop.GridChangeListener;
import gridop.GridItem;

public class VRecyclerView extends RecyclerView implements GridStateDelegate, GridChangeListener {
    /**
     * Returned unchanged by getDefaultHightColor on the overseas path, after DynamicColorHandler
     * has been handed this view.
     */
    public int systemHighlightColor;
    public final boolean globalThemeApplied;
    public final GridDelegate gridContainer;
    /**
     * Running scroll offsets from the origin, seeded and accumulated by onScrolled and read by
     * scrollBackToTop to work out how far to scroll back.
     */
    public int scrolledDx;
    public int scrolledDy;
    /**
     * True until the first onScrolled after construction or attach, which then seeds the offsets
     * from the computed scroll offsets.
     */
    public boolean firstScroll;
    public ScrollPercentCallback scrollTopExpandListener;
    /**
     * Last grid item received by onGridChanged, exposed through getCurGridOp.
     */
    public GridItem curGridOp;
    /**
     * Reflection results cached by getViewFlingerScroller so that each field is looked up at most
     * once after it has been found.
     */
    public Object viewFlinger;
    public Field overScrollerField;
    public final long longDuration;
    /**
     * Length of the rise phase of the highlight; added to reverseDuration to time the restore when
     * animations are turned off.
     */
    public final long animDuration;
    public final long reverseDuration;
    public ColorDrawable highlightDrawable;
    /**
     * Item background captured before highlighting; it forms the bottom layer of the animated
     * LayerDrawable.
     */
    public Drawable preHighlightBackground;
    /**
     * Column count last applied by onGridChanged. It starts at 0, so the first change to a
     * non-zero count always rebuilds the decorations.
     */
    public int lastSpanSum;
    /**
     * Adapter position under the finger at ACTION_DOWN, or -1 when no child was there;
     * performExClickIfNeed uses it to find the item to click.
     */
    public int motionPosition;
    public float downRawX;
    public float downRawY;
    /**
     * Item view being highlighted, set by highlightItem before the background is swapped.
     */
    public View highlightChildView;
    /**
     * Highlight colors with alpha 0 (start) and 38 (end) over the theme color's RGB; the animators
     * run from start to end and back again.
     */
    public int highlightColorStart;
    public int highlightColorEnd;
    /**
     * Kept so that a new highlightItem call can cancel an animation that is still running.
     */
    public AnimatorSet highlightAnimatorSet;
    /**
     * Iterated by notifyTranslationListeners; no method in this class adds to it.
     */
    public final HashSet scrollListeners;
    /**
     * When false, the matching setTranslation call leaves the view where it is but still notifies
     * listeners.
     */
    public boolean translationXEnabled;
    public boolean translationYEnabled;
    public boolean translationZEnabled;
    public boolean highlightBackgroundEnabled;
    public final boolean smoothScrollEnabled;
    /**
     * True only while a scrollBackToTop run is in flight; onScrolled uses and clears it, and so
     * does onScrollStateChanged when scrolling goes idle.
     */
    public boolean scrollTopBack;
    /**
     * Shared easing: PageSmoothScroller in highlightItem uses it, and scrollBackToTop replaces it
     * with a spring interpolator that stays in place afterwards.
     */
    public Interpolator interpolator;
    /**
     * Read from attributes in the constructor, but the controller itself is built only in
     * onAttachedToWindow or through setVFastScrollerEnable.
     */
    public boolean vFastScrollerEnabled;
    public ScrollController fastScroller;
    /**
     * Enables the extra click on ACTION_UP during scrolling. The constructor requires an API level
     * above TIRAMISU, which performExClickIfNeed needs for getXDispatchLocation.
     */
    public boolean scrollClickable;
    public final Rect vFastScrollerPadding;
    /**
     * Pointer tracked across the gesture; -1 means none yet, and ACTION_DOWN resets it to the
     * first pointer.
     */
    public int activePointerId;

    public VRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Defaults are set before the attributes are read, so without attrs the fast scroller stays
     * off and scroll-click stays disabled.
     */
    public VRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.scrolledDx = 0;
        this.scrolledDy = 0;
        this.firstScroll = true;
        this.longDuration = 600L;
        this.animDuration = 350L;
        this.reverseDuration = 350L;
        this.preHighlightBackground = null;
        this.highlightColorStart = 0;
        this.highlightColorEnd = 0;
        this.highlightDrawable = null;
        this.highlightChildView = null;
        this.scrollListeners = new HashSet();
        this.translationXEnabled = true;
        this.translationYEnabled = true;
        this.translationZEnabled = true;
        this.highlightBackgroundEnabled = true;
        this.smoothScrollEnabled = true;
        this.scrollTopBack = false;
        // Default easing for highlight scrolling until scrollBackToTop installs its spring.
        this.interpolator = new PathInterpolator(0.2f, 0.9f, 0.1f, 1.0f);
        this.vFastScrollerEnabled = false;
        this.scrollClickable = false;
        this.vFastScrollerPadding = new Rect();
        this.activePointerId = -1;
        TorviRiaDebugUtils.setTorviRiaDebugUtils(this, "6.0.1.4");
        this.globalThemeApplied = VGlobalThemeUtils.isApplyGlobalTheme(context);
        // The grid delegate is created with this view and the same attributes; the grid methods
        // below forward to it.
        this.gridContainer = new GridDelegate(this, context, attrs, defStyleAttr, R.style.GridLayout);
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.VRecyclerView, defStyleAttr, 0);
            this.vFastScrollerEnabled = typedArray.getBoolean(R.styleable.VRecyclerView_vVFastScrollerEnable, false);
            this.vFastScrollerPadding.left = typedArray.getDimensionPixelSize(R.styleable.VRecyclerView_vVFastScrollerPaddingStart, 0);
            this.vFastScrollerPadding.top = typedArray.getDimensionPixelSize(R.styleable.VRecyclerView_vVFastScrollerPaddingTop, 0);
            this.vFastScrollerPadding.right = typedArray.getDimensionPixelSize(R.styleable.VRecyclerView_vVFastScrollerPaddingEnd, 0);
            this.vFastScrollerPadding.bottom = typedArray.getDimensionPixelSize(R.styleable.VRecyclerView_vVFastScrollerPaddingBottom, 0);
            // All three must hold: the ROM style check, an API level above TIRAMISU, and the
            // attribute, which defaults to true.
            this.scrollClickable = VRomVersionUtils.isDomesticStyle16(getContext()) && Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU && typedArray.getBoolean(R.styleable.VRecyclerView_vScrollClickable, true);
            typedArray.getBoolean(R.styleable.VRecyclerView_vStatusBarScrollTopBack, true);
            typedArray.recycle();
        }
    }

    /**
     * Like the grid methods that follow, this forwards to the GridDelegate from getGridContainer.
     */
    @Override
    public final boolean isGridAvailable() {
        return getGridContainer().isGridAvailable();
    }

    @Override
    public void setCustomDefaultIndent(int customDefaultIndent) {
        getGridContainer().setCustomDefaultIndent(customDefaultIndent);
    }

    @Override
    public int getCustomDefaultIndent() {
        return getGridContainer().getCustomDefaultIndent();
    }

    @Override
    public void setCardStyle(boolean cardStyle) {
        getGridContainer().setCardStyle(cardStyle);
    }

    @Override
    public void setLeftSplitScreen(boolean leftSplitScreen) {
        getGridContainer().setLeftSplitScreen(leftSplitScreen);
    }

    @Override
    public int getIndentType() {
        return getGridContainer().getIndentType();
    }

    @Override
    public void setIndentType(int indentType) {
        getGridContainer().setIndentType(indentType);
    }

    @Override
    public int getFoldPageMargin() {
        return getGridContainer().getFoldPageMargin();
    }

    @Override
    public void setFoldPageMargin(int foldPageMargin) {
        getGridContainer().setFoldPageMargin(foldPageMargin);
    }

    @Override
    public void setOffset(int offset) {
        getGridContainer().setOffset(offset);
    }

    @Override
    public int getOffset() {
        return getGridContainer().getOffset();
    }

    @Override
    public int getGridIndent() {
        return getGridContainer().getGridIndent();
    }

    @Override
    public void setGridIndent(boolean gridIndent) {
        getGridContainer().setGridIndent(gridIndent);
    }

    @Override
    public void setSplitScreen(boolean enable) {
        getGridContainer().setSplitScreen(enable);
    }

    @Override
    public void setFullColumn(boolean full) {
        getGridContainer().setFullColumn(full);
    }

    @Override
    public final void refreshGrid() {
        getGridContainer().refreshGrid();
    }

    @Override
    public void setGridIndentListener(GridIndentListener gridIndentListener2) {
        getGridContainer().setGridIndentListener(gridIndentListener2);
    }

    @Override
    public final void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
    }

    /**
     * Returns this view, whose onGridChanged applies column changes from the grid system.
     */
    public GridChangeListener getBreakPointChangeListener() {
        return this;
    }

    @Override
    public void setCustomResponsiveState(ResponsiveState responsiveState) {
        getGridContainer().setCustomResponsiveState(responsiveState);
    }

    /**
     * Converts the grid's gutter and margin from dp to px and resets decorations and span count
     * only when the column count differs from the last one applied. Layout managers other than
     * grid or staggered grid only update lastSpanSum.
     */
    @Override
    public final void onGridChanged(GridItem gridItem) {
        VLogUtils.d("VRecyclerView", "onBreakPointChange : " + gridItem.toString());
        this.curGridOp = gridItem;
        GridSystem grid = gridItem.holder;
        int gridSpace = VPixelUtils.dp2Px(grid.gutter);
        int gridMargins = VPixelUtils.dp2Px(grid.getEffectiveMargin());
        int spanSum = grid.columnCount;
        VLogUtils.d("VRecyclerView", "onBreakPointChange gridSpace:" + gridSpace + ", gridMargins:" + gridMargins + ", spanSum:" + spanSum);
        if (this.lastSpanSum != spanSum) {
            if (getLayoutManager() instanceof GridLayoutManager) {
                // Removes every item decoration, including any added outside this class, so that
                // exactly one GridSpacingItemDecoration remains.
                while (getItemDecorationCount() > 0) {
                    removeItemDecorationAt(0);
                }
                // The full gutter goes to the decoration; the span count is clamped to at least 1,
                // so a zero-column grid becomes one span.
                addItemDecoration(new GridSpacingItemDecoration(spanSum, gridSpace));
                ((GridLayoutManager) getLayoutManager()).setSpanCount(Math.max(1, spanSum));
            } else if (getLayoutManager() instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) getLayoutManager();
                // One column per grid column; with no columns the layout manager's current count
                // is kept. Spacing is half the grid space, so 24 px becomes 12.
                int splitSpanCount = spanSum > 0 ? spanSum : staggeredGridLayoutManager.getSpanCount();
                int splitMargins = gridSpace / 2;
                while (getItemDecorationCount() > 0) {
                    removeItemDecorationAt(0);
                }
                addItemDecoration(new GridSpacingItemDecoration(splitSpanCount, splitMargins));
                staggeredGridLayoutManager.setSpanCount(splitSpanCount);
            }
            // Recorded even when no layout manager matched, so a repeated count leaves decorations
            // unchanged.
            lastSpanSum = spanSum;
        }
    }

    /**
     * A null padding is treated as an empty Rect. When no fast scroller exists, the padding is not
     * recorded, and a controller built later uses the previous value.
     */
    public void setVFastSCrollerPadding(Rect padding) {
        if (padding == null) {
            padding = new Rect();
        }
        ScrollController controller = this.fastScroller;
        if ((controller instanceof ScrollController)) {
            this.vFastScrollerPadding.set(padding);
            // Only the top and bottom track padding are pushed to the live controller; left and
            // right are stored but not applied here.
            controller.trackPaddingTop = this.vFastScrollerPadding.top;
            controller.trackPaddingBottom = this.vFastScrollerPadding.bottom;
        }
    }

    /**
     * A no-op when the flag already matches, so an attribute-enabled scroller is built on attach
     * rather than here.
     */
    public void setVFastScrollerEnable(boolean enable) {
        if (enable != this.vFastScrollerEnabled) {
            setVFastScrollerEnableInternal(enable);
        }
    }

    /**
     * Enabling builds a controller through FastScrollerBuilder only if none exists. Disabling
     * turns the existing one off and drops it. The platform vertical scrollbar is always set to
     * the opposite state.
     */
    private void setVFastScrollerEnableInternal(boolean enable) {
        this.vFastScrollerEnabled = enable;
        ScrollController controller = this.fastScroller;
        if (!(controller instanceof ScrollController)) {
            controller = null;
        }
        if (enable) {
            if (controller == null) {
                FastScrollerBuilder builder = new FastScrollerBuilder(this);
                // The builder receives a copy of the current padding in its own Rect, so later
                // edits to vFastScrollerPadding do not reach it.
                if (this.vFastScrollerPadding != null) {
                    if (((Rect) builder.nativeSessionClass) == null) {
                        builder.nativeSessionClass = new Rect();
                    }
                    ((Rect) builder.nativeSessionClass).set(this.vFastScrollerPadding);
                } else {
                    builder.nativeSessionClass = null;
                }
                // Resources must be initialized before createFastScroller builds the controller.
                builder.initResources();
                this.fastScroller = builder.createFastScroller();
            }
        } else {
            if (controller != null) {
                controller.setEnabled(enable);
            }
            this.fastScroller = null;
        }
        // Stops the standard scrollbar from drawing alongside the fast scroller.
        setVerticalScrollBarEnabled(!enable);
    }

    /**
     * Returns null when no controller has been built or it has been removed.
     */
    public ScrollController getVFastScroller() {
        ScrollController controller = this.fastScroller;
        if (!(controller instanceof ScrollController)) {
            return null;
        }
        return controller;
    }

    public Rect getVFastSCrollerPadding() {
        return this.vFastScrollerPadding;
    }

    @Override
    public ResponsiveStateManager getBaseStateManager() {
        return getGridContainer().getBaseStateManager();
    }

    @Override
    public ResponsiveState getResponsiveState() {
        return getGridContainer().getResponsiveState();
    }

    public void setGridSpanListener(GridSpanListener gridSpanListener2) {
    }

    public int getScrolledDx() {
        return this.scrolledDx;
    }

    public int getScrolledDy() {
        return this.scrolledDy;
    }

    /**
     * Keeps its own offsets instead of asking the layout manager each time; scrollBackToTop relies
     * on these values.
     */
    @Override
    public final void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // Runs only on the first scroll while both offsets are zero: the offsets are seeded from
        // computeHorizontalScrollOffset and computeVerticalScrollOffset, so content restored
        // mid-list starts from its true position.
        if (!(this.scrolledDx != 0 || this.scrolledDy != 0 || !this.firstScroll)) {
            this.scrolledDx = computeHorizontalScrollOffset();
            this.scrolledDy = computeVerticalScrollOffset();
            this.firstScroll = false;
            VLogUtils.d("VRecyclerView", "onScrolled isFirstScroll mScrolledDx:" + this.scrolledDx + ", mScrolledDy:" + this.scrolledDy);
        }
        this.scrolledDx += dx;
        this.scrolledDy += dy;
        // Values within one pixel of the origin snap to 0. For example, 3 followed by dy -2 gives
        // 1, which is stored as 0.
        if (this.scrolledDx >= -1 && this.scrolledDx <= 1) {
            this.scrolledDx = 0;
        }
        if (this.scrolledDy >= -1 && this.scrolledDy <= 1) {
            this.scrolledDy = 0;
        }
        if (this.scrollTopExpandListener instanceof CommonBlurLogic) {
            int offset = computeVerticalScrollOffset();
            VLogUtils.d("VRecyclerView", "offset:" + offset + ", scrollTopBack:" + this.scrollTopBack);
            // Re-expands the app bar only while a scrollBackToTop run is in flight and the content
            // is within 24 dp of the top. The flag is cleared first so the expansion fires once
            // per run. Only a CommonBlurLogic listener has a layout to expand; any other
            // ScrollPercentCallback skips this.
            if (offset < VPixelUtils.dp2Px(24.0f) && this.scrollTopBack) {
                this.scrollTopBack = false;
                VCommonLayoutCoordinator commonLayout = ((CommonBlurLogic) this.scrollTopExpandListener).commonLayout;
                VAppBarLayout appBarLayout = commonLayout.getAppBarLayout();
                // Expands only when the app bar is fully collapsed, meaning its offset is within
                // 10 px of minus the total scroll range. Neither the device state nor the toolbar
                // may demand that the bar keep its state, and nested-scroll translation must be
                // off.
                if (appBarLayout != null && CollapsingLayoutUtils.isNearlyEqual(appBarLayout.currentOffset, -appBarLayout.getTotalScrollRange(), 10.0f, true) && !appBarLayout.isMustKeepAppBarStateByDeviceState() && !appBarLayout.isMustKeepAppBarStateByVToolbar() && !commonLayout.isNestScrollTransEnabled()) {
                    appBarLayout.setExpanded(true);
                }
            }
        }
    }

    /**
     * Passes configuration changes to the grid delegate, which can lead to a new onGridChanged
     * call.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        this.gridContainer.onConfigurationChanged(newConfig);
    }

    /**
     * An attribute-enabled fast scroller is built here, once the view is attached.
     */
    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (this.vFastScrollerEnabled) {
            setVFastScrollerEnableInternal(true);
        }
        // Re-arms the offset seeding in onScrolled for the next scroll after reattach.
        this.firstScroll = true;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return super.getLayoutManager();
    }

    public GridItem getCurGridOp() {
        return this.curGridOp;
    }

    @Override
    public GridStateContainer getGridContainer() {
        return this.gridContainer;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent e) {
        return super.onInterceptTouchEvent(e);
    }

    /**
     * Reaches into RecyclerView's private fling runner to get its OverScroller. It returns null if
     * either field cannot be found or read, and performExClickIfNeed then does nothing.
     */
    private Object getViewFlingerScroller() {
        if (this.viewFlinger == null) {
            this.viewFlinger = VReflectionUtils.getDeclaredFieldValue(this, "mViewFlinger");
        }
        if (this.viewFlinger == null) {
            return null;
        }
        if (this.overScrollerField == null) {
            this.overScrollerField = VReflectionUtils.getDeclaredField(this.viewFlinger, "mOverScroller");
        }
        if (this.overScrollerField == null) {
            return null;
        }
        // The field is private in the library class, so access must be forced before it can be
        // read.
        this.overScrollerField.setAccessible(true);
        try {
            return this.overScrollerField.get(this.viewFlinger);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Records gesture state and then always defers to RecyclerView, so scrolling itself is
     * unchanged.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent e) {
        int action = e.getAction();
        if (action != MotionEvent.ACTION_DOWN) {
            if (action != MotionEvent.ACTION_UP) {
                if (action == MotionEvent.ACTION_MOVE) {
                    // If the tracked pointer has gone, tracking falls back to the first pointer in
                    // the event.
                    if (e.findPointerIndex(this.activePointerId) == -1) {
                        this.activePointerId = e.getPointerId(0);
                    }
                } else if (action == MotionEvent.ACTION_POINTER_DOWN) {
                    this.activePointerId = e.getPointerId(e.getActionIndex());
                }
            } else if (this.scrollClickable && getScrollState() != 0) {
                // Only when the list is not idle, that is when the lift ends a drag or fling. Any
                // exception from the click attempt is logged, and the event still reaches super.
                try {
                    performExClickIfNeed(e, e.getRawX(), e.getRawY(), this.motionPosition);
                } catch (Exception e2) {
                    VLogUtils.d("VRecyclerView", "performExClickIfNeed failed.");
                }
            }
        } else {
            // Coordinates are cut to whole pixels before the hit test.
            View childAt = findChildViewUnder((float) ((int) e.getX()), (float) ((int) e.getY()));
            if (childAt != null) {
                this.motionPosition = getChildAdapterPosition(childAt);
            } else {
                this.motionPosition = -1;
            }
            this.downRawX = e.getRawX();
            this.downRawY = e.getRawY();
            this.activePointerId = e.getPointerId(0);
        }
        return super.onTouchEvent(e);
    }

    // Clicks the touched child when a fling is stopped by a tap that barely moved.
    private void performExClickIfNeed(MotionEvent e, float rawX, float rawY, int motionPosition2) {
        View childView;
        VLogUtils.d("VRecyclerView", "performExClickIfNeed, motionPosition=" + motionPosition2);
        // The item at the ACTION_DOWN position; if it has been recycled away, nothing is clicked.
        View childView2 = getLayoutManager().findViewByPosition(motionPosition2);
        int touchSlop = ViewConfiguration.getTouchSlop();
        float deltaRawX = Math.abs(rawX - this.downRawX);
        float deltaRawY = Math.abs(rawY - this.downRawY);
        // Falls back to the first pointer when the index cannot be resolved.
        int pointerIndex = e.findPointerIndex(e.getActionIndex());
        if (pointerIndex == -1) {
            pointerIndex = 0;
        }
        float touchX = e.getXDispatchLocation(pointerIndex);
        float touchY = e.getYDispatchLocation(pointerIndex);
        // Cast is valid because the reflected field is RecyclerView's OverScroller.
        OverScroller overScroller = (OverScroller) getViewFlingerScroller();
        if (childView2 != null && overScroller != null) {
            float currVelocity = overScroller.getCurrVelocity();
            VLogUtils.d("VRecyclerView", "mCurrentVelocity:" + currVelocity);
            // Counts as a tap only when the finger moved no more than the touch slop on both axes
            // since ACTION_DOWN and the fling has slowed to 160 or less.
            if (deltaRawX <= ((float) touchSlop) && deltaRawY <= ((float) touchSlop) && currVelocity <= 160.0f) {
                float x = e.getX();
                // The touch must lie strictly inside the horizontal padding, and the item must not
                // itself be explicitly focusable.
                boolean inList = x > ((float) getPaddingLeft()) && x < ((float) (getWidth() - getPaddingRight()));
                if (inList && !childView2.hasExplicitFocusable()) {
                    View child = findChildViewUnder((float) ((int) e.getX()), (float) ((int) e.getY()));
                    float[] points = {touchX, touchY};
                    if (child != null) {
                        transformPointToViewLocal(points, child);
                        View clickableChild = null;
                        View current = child;
                        // Walks down the hierarchy. At each level it takes the first visible,
                        // enabled child containing the point and converts the point into that
                        // child's coordinates, remembering the deepest view that has click
                        // listeners.
                        while (current instanceof ViewGroup) {
                            ViewGroup group = (ViewGroup) current;
                            int n = group.getChildCount();
                            int i2 = 0;
                            while (true) {
                                if (i2 >= n) {
                                    childView = null;
                                    break;
                                }
                                childView = group.getChildAt(i2);
                                if (childView != null && childView.getVisibility() == View.VISIBLE && childView.isEnabled() && isTransformedTouchPointInView(points[0], points[1], childView, null)) {
                                    transformPointToViewLocal(points, childView);
                                    break;
                                }
                                i2++;
                            }
                            // Stops when no child at this level contains the point.
                            if (childView == null) {
                                break;
                            }
                            current = childView;
                            if (current.hasOnClickListeners()) {
                                clickableChild = current;
                            }
                        }
                        // Prefers the deepest view with listeners; otherwise the top-level item
                        // under the touch is clicked.
                        if (clickableChild != null && clickableChild.hasOnClickListeners()) {
                            child = clickableChild;
                        }
                    }
                    VLogUtils.d("VRecyclerView", "performExClickIfNeed click inList:" + inList + ", childView:" + child);
                    if (child != null) {
                        // Pressed state wraps the click so any pressed-state visuals are triggered
                        // around performClick.
                        child.setPressed(true);
                        child.performClick();
                        child.setPressed(false);
                    }
                }
            }
        }
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public final void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // State 0 is idle, so a finished or interrupted scroll-to-top cannot trigger a later app
        // bar expansion.
        if (state == 0) {
            this.scrollTopBack = false;
        }
    }

    @Override
    public final void scrollToPosition(int position) {
        super.scrollToPosition(position);
    }

    @Override
    public final void scrollBy(int x, int y) {
        super.scrollBy(x, y);
    }

    /**
     * Direct setter for the flag that onScrolled checks before expanding the app bar.
     */
    public void setScrollTopBack(boolean scrollTopBack2) {
        this.scrollTopBack = scrollTopBack2;
    }

    /**
     * Only a CommonBlurLogic listener triggers the app bar expansion in onScrolled.
     */
    public void setScrollTopExpandListener(ScrollPercentCallback listener) {
        this.scrollTopExpandListener = listener;
    }

    public ScrollPercentCallback getScrollTopExpandListener() {
        return this.scrollTopExpandListener;
    }

    /**
     * Scrolls back by the tracked offsets plus start and top padding, using a spring-timed smooth
     * scroll. For example, with scrolledDy 1200 and top padding 0 it scrolls by -1200.
     */
    public final void scrollBackToTop() {
        int startOffset = this.scrolledDx + getPaddingStart();
        int topOffset = getScrolledDy() + getPaddingTop();
        // Does nothing when the vertical distance is 0, even if a horizontal offset remains.
        if (topOffset != 0) {
            this.scrollTopBack = true;
            // Spring used for the scroll-to-top animation
            SpringFormulaInterpolator springInterpolator = new SpringFormulaInterpolator();
            float minimumVisibleChange = 1.0f;
            // The interpolator's stiffness is the damping ratio and its dampingRatio the natural
            // frequency (see SpringFormulaInterpolator.estimateDuration).
            springInterpolator.dampingRatio = (float) Math.sqrt(1500.0);
            springInterpolator.stiffness = 0.5f;
            springInterpolator.positionThreshold = minimumVisibleChange * 0.75f;
            springInterpolator.velocityThreshold = springInterpolator.positionThreshold * 62.5f;
            springInterpolator.startValue = 0.0f;
            springInterpolator.endValue = 1.0f;
            springInterpolator.minValue = 0.0f;
            springInterpolator.initialized = false;
            springInterpolator.currentValue = Float.MAX_VALUE;
            springInterpolator.currentVelocity = Float.MAX_VALUE;
            springInterpolator.estimatedDuration = 0.0f;
            springInterpolator.valueCache = new HashMap<>();
            springInterpolator.stiffness = 1.0f;
            springInterpolator.dampingRatio = SpringUtils.convertDurationToSpring(1.0f, 1.0f);
            springInterpolator.startValue = 0.0f;
            springInterpolator.endValue = 1.0f;
            springInterpolator.estimatedDuration = 0.0f;
            this.interpolator = springInterpolator;
            // estimatedDuration was just set to 0, so this check always passes here and the
            // duration is computed from the spring.
            if (SpringFormulaInterpolator.isNearZero(springInterpolator.estimatedDuration)) {
                springInterpolator.estimatedDuration = springInterpolator.estimateDuration();
            }
            // The estimate is in seconds; for example 0.45 becomes a 450 ms scroll.
            int duration = (int) (springInterpolator.estimatedDuration * 1000.0f);
            // The estimate ran with positionThreshold 0.75 and velocityThreshold 46.875 (0.75 ×
            // 62.5); these smaller values are set only after the duration is fixed.
            SpringFormulaInterpolator scrollInterpolator = (SpringFormulaInterpolator) this.interpolator;
            scrollInterpolator.positionThreshold = 7.4999996e-05f;
            scrollInterpolator.velocityThreshold = 0.0046874997f;
            // The same interpolator instance is stored in the interpolator field, so later
            // highlight scrolls also use this spring.
            smoothScrollBy(-startOffset, -topOffset, this.interpolator, duration);
        }
    }

    /**
     * Used to set the direction flag of the highlight smooth scroller. Layout managers that are
     * neither linear nor staggered count as not reversed.
     */
    public boolean getReverseLayout() {
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).getReverseLayout();
        }
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            return ((StaggeredGridLayoutManager) layoutManager).getReverseLayout();
        }
        return false;
    }

    public void setIsSpringEffect(boolean isSpringEffect2) {
    }

    /**
     * When Y translation is disabled the view does not move, but the fast scroller and listeners
     * are still notified with the requested value. Before the first attach an enabled fast
     * scroller is not built yet, so only the listeners are.
     */
    @Override
    public void setTranslationY(float translationY) {
        if (this.translationYEnabled) {
            super.setTranslationY(translationY);
        }
        if (this.vFastScrollerEnabled && getVFastScroller() != null) {
            getVFastScroller().onOverScroll(translationY);
        }
        notifyTranslationListeners(2);
    }

    public void setTranslationXEnable(boolean translationXEnable) {
        this.translationXEnabled = translationXEnable;
    }

    public void setTranslationYEnable(boolean translationYEnable) {
        this.translationYEnabled = translationYEnable;
    }

    public void setTranslationZEnable(boolean translationZEnable) {
        this.translationZEnabled = translationZEnable;
    }

    /**
     * Same gating as setTranslationY but without the fast scroller; listeners are told type 1.
     */
    @Override
    public void setTranslationX(float translationX) {
        if (this.translationXEnabled) {
            super.setTranslationX(translationX);
        }
        notifyTranslationListeners(1);
    }

    /**
     * Same gating for Z; listeners are told type 3.
     */
    @Override
    public void setTranslationZ(float translationZ) {
        if (this.translationZEnabled) {
            super.setTranslationZ(translationZ);
        }
        notifyTranslationListeners(3);
    }

    /**
     * Types 1, 2 and 3 stand for X, Y and Z; any other type, or an empty set, does nothing.
     */
    public final void notifyTranslationListeners(int type) {
        if ((type == 1 || type == 2 || type == 3) && this.scrollListeners != null && !this.scrollListeners.isEmpty()) {
            Iterator it = this.scrollListeners.iterator();
            while (it.hasNext()) {
                LogStringUtils.r(it.next());
                if (type == 1) {
                    throw new NullPointerException();
                } else if (type == 2) {
                    throw new NullPointerException();
                } else if (type == 3) {
                    throw new NullPointerException();
                }
            }
        }
    }

    /**
     * Returns -1 for layout managers that are neither linear nor staggered; GridLayoutManager is
     * covered by the linear case.
     */
    public final int getFirstVisiblePosition() {
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        }
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            // Staggered grids report one position per span; the first entry is used, with -1 as
            // the fallback passed to getItem.
            int[] findFirstVisibleItemPositions = ((StaggeredGridLayoutManager) layoutManager).findFirstVisibleItemPositions(null);
            return VCollectionUtils.getItem(findFirstVisibleItemPositions, 0, -1);
        }
        return -1;
    }

    /**
     * Validates the position, then either smooth-scrolls to an item that is not fully visible,
     * with a listener registered for when scrolling finishes, or highlights a fully visible one at
     * once.
     */
    public final void highlightItem(int itemPosition, int themeColor) {
        View childView;
        // Nothing happens, not even cancelling an earlier animation, when highlighting is
        // disabled.
        if (!this.highlightBackgroundEnabled) {
            VLogUtils.i("VRecyclerView", "hidlightBackgroundInternal: itemPosition : " + itemPosition + " , highlightBackground : " + this.highlightBackgroundEnabled);
            return;
        }
        // Cancels any running highlight before a new one starts.
        if (this.highlightAnimatorSet != null) {
            this.highlightAnimatorSet.cancel();
        }
        int childIndex2 = -1;
        // Any early rejection leaves childIndex2 at -1, so the method logs and returns below.
        if (getAdapter() == null || getAdapter().getItemCount() <= 0) {
            VLogUtils.w("VRecyclerView", "hidlightBackgroundInternal: your adapter itemCount is zero; or your adapter is null");
        } else if (itemPosition < 0 || getAdapter().getItemCount() <= itemPosition) {
            VLogUtils.w("VRecyclerView", "hidlightBackgroundInternal: itemPosition is not avaliable; itemPosition = " + itemPosition);
        } else {
            int firstVisiableItemPosition = -1;
            RecyclerView.LayoutManager lm = getLayoutManager();
            // Uses completely visible positions, so a partly clipped item counts as off screen and
            // is scrolled to first.
            if (lm instanceof LinearLayoutManager) {
                firstVisiableItemPosition = ((LinearLayoutManager) lm).findFirstCompletelyVisibleItemPosition();
            } else if (lm instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) lm;
                int[] findFirstCompletelyVisibleItemPositions = staggeredGridLayoutManager.findFirstCompletelyVisibleItemPositions(null);
                firstVisiableItemPosition = VCollectionUtils.getItem(findFirstCompletelyVisibleItemPositions, 0, -1);
            }
            int lastVisiableItemPosition = -1;
            RecyclerView.LayoutManager lm2 = getLayoutManager();
            if (lm2 instanceof LinearLayoutManager) {
                lastVisiableItemPosition = ((LinearLayoutManager) lm2).findLastCompletelyVisibleItemPosition();
            } else if (lm2 instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager staggeredGridLayoutManager2 = (StaggeredGridLayoutManager) lm2;
                int[] findLastCompletelyVisibleItemPositions = staggeredGridLayoutManager2.findLastCompletelyVisibleItemPositions(null);
                lastVisiableItemPosition = VCollectionUtils.getItem(findLastCompletelyVisibleItemPositions, 0, -1);
            }
            if (firstVisiableItemPosition < 0 || lastVisiableItemPosition < 0) {
                VLogUtils.w("VRecyclerView", "hidlightBackgroundInternal: your layoutMananger【" + VStringUtils.getObjectSimpleName(getLayoutManager()) + "】 is not support;please Rewrite Method 【VRecyclerView#getFirstVisiblePosition】");
            } else if (itemPosition < firstVisiableItemPosition || itemPosition > lastVisiableItemPosition) {
                // In this path childIndex2 stays -1, so after starting the scroll the method
                // returns without highlighting. The ScrollCompletionListener receives the position
                // and color.
                if (this.smoothScrollEnabled) {
                    PageSmoothScroller smoothScroller = new PageSmoothScroller(getContext());
                    smoothScroller.interpolator = this.interpolator;
                    smoothScroller.offsetAdjustment = 0;
                    smoothScroller.rtl = getReverseLayout();
                    smoothScroller.setTargetPosition(itemPosition);
                    getLayoutManager().startSmoothScroll(smoothScroller);
                    addOnScrollListener(new ScrollCompletionListener(this, itemPosition, themeColor));
                }
            } else {
                int firstVisiableItemPosition2 = getFirstVisiblePosition();
                VLogUtils.d("VRecyclerView", "getChildIndexOfLightItemPos: itemPosition : " + itemPosition + " , firstVisiableItemPosition : " + firstVisiableItemPosition2);
                // The child index is relative to the first visible item, even a partly visible
                // one. For example, item 7 with first visible 5 gives child index 2.
                childIndex2 = itemPosition - firstVisiableItemPosition2;
            }
        }
        if (childIndex2 < 0) {
            VLogUtils.w("VRecyclerView", "hidlightBackgroundInternal: cur posItemView is not  visiable， and scroll To  this position;");
            return;
        }
        // For linear and grid managers the view is looked up by adapter position; other managers
        // use the computed child index.
        if (getLayoutManager() instanceof LinearLayoutManager) {
            VLogUtils.d("VRecyclerView", "hidlightBackgroundInternal: firstVisibleItemPosition : " + ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition());
            childView = getLayoutManager().findViewByPosition(itemPosition);
        } else {
            childView = getChildAt(childIndex2);
        }
        this.highlightChildView = childView;
        VLogUtils.i("VRecyclerView", "hidlightBackgroundInternal: childIndex : " + childIndex2 + " , mChildView : " + this.highlightChildView);
        if (this.highlightChildView == null) {
            VLogUtils.d("VRecyclerView", "hidlightBackgroundInternal can't get child, pls check childIndex.");
            return;
        }
        // A theme color of 0 means the default color from getDefaultHightColor is used.
        int color = themeColor != 0 ? themeColor : getDefaultHightColor();
        // Keeps the RGB of the color and replaces its alpha. For 0xFF3366CC, start is 0x003366CC
        // and end is 0x263366CC, because 38.25 truncates to 38 (0x26), about 15% opacity.
        this.highlightColorStart = (Math.min(255, Math.max(0, (int) 0.0f)) << 24) + (color & 16777215);
        this.highlightColorEnd = (Math.min(255, Math.max(0, (int) 38.25f)) << 24) + (color & 16777215);
        // Captured before any change so that the restore step has the original background.
        this.preHighlightBackground = this.highlightChildView.getBackground();
        Drawable drawable = this.preHighlightBackground;
        if (drawable != null) {
            // A ClickSelectorDrawable background is checked with the shared tracker; any other
            // background, or a failure while getting the tracker, uses the lazily created default
            // matcher.
            DrawableMatcher matcher = null;
            try {
                if (drawable instanceof ClickSelectorDrawable) {
                    if (NewsDataManager.sTracker == null) {
                        NewsDataManager.sTracker = new DefaultCallbackSet();
                    }
                    matcher = NewsDataManager.sTracker;
                }
            } catch (Throwable t) {
                // fall back to the default matcher below
            }
            if (matcher == null) {
                if (NewsDataManager.sInstance == null) {
                    NewsDataManager.sInstance = new NewsDataManager(9);
                }
                matcher = NewsDataManager.sInstance;
            }
            // If the matcher accepts the current background, the item is left unhighlighted.
            if (matcher.matches(this.preHighlightBackground)) {
                return;
            }
        }
        // A system animator scale of "0" means animations are off.
        boolean animatorDurationScaleDisable = TextUtils.equals("0", Settings.Global.getString(getContext().getContentResolver(), "animator_duration_scale"));
        VLogUtils.i("VRecyclerView", "hidlightBackgroundInternal: animatorDurationScaleDisable = " + animatorDurationScaleDisable + ";mHighlightColorStart = " + this.highlightColorStart + ";mHighlightColorEnd = " + this.highlightColorEnd + ";mPreHightlightBackground = " + this.preHighlightBackground);
        // With animations off, the end color is shown at once and a BackgroundRestorer runs after
        // 350 + 350 = 700 ms.
        if (animatorDurationScaleDisable) {
            this.highlightDrawable = new ColorDrawable(this.highlightColorEnd);
            VViewUtils.setBackground(this.highlightChildView, this.highlightDrawable);
            this.highlightChildView.postDelayed(new BackgroundRestorer(this), this.animDuration + this.reverseDuration);
            return;
        }
        // The color layer sits on top of the original background; the update listeners receive
        // this drawable to change the overlay color.
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{this.preHighlightBackground, new ColorDrawable(this.highlightColorStart)});
        // Layer ids 0 and 1 identify the background and the overlay.
        layerDrawable.setId(0, 0);
        layerDrawable.setId(1, 1);
        PathInterpolator pathInterpolator = new PathInterpolator(0.25f, 0.1f, 0.25f, 0.1f);
        // Rise phase: alpha goes from 0 to 38 over 350 ms; the listener and adapter get phase 0.
        ValueAnimator toHighlightColorAnimator = ValueAnimator.ofArgb(this.highlightColorStart, this.highlightColorEnd);
        toHighlightColorAnimator.setInterpolator(pathInterpolator);
        toHighlightColorAnimator.setDuration(this.animDuration);
        toHighlightColorAnimator.addUpdateListener(new HighlightAnimatorListener(this, layerDrawable, 0));
        toHighlightColorAnimator.addListener(new HighlightAnimatorAdapter(this, 0));
        PathInterpolator pathInterpolator2 = new PathInterpolator(0.33f, 0.0f, 0.67f, 1.0f);
        // Fall phase: back to alpha 0 over 350 ms with phase 1.
        ValueAnimator toPreColorAnimator = ValueAnimator.ofArgb(this.highlightColorEnd, this.highlightColorStart);
        toPreColorAnimator.setInterpolator(pathInterpolator2);
        toPreColorAnimator.setDuration(this.reverseDuration);
        toPreColorAnimator.addUpdateListener(new HighlightAnimatorListener(this, layerDrawable, 1));
        toPreColorAnimator.addListener(new HighlightAnimatorAdapter(this, 1));
        this.highlightAnimatorSet = new AnimatorSet();
        // Played one after the other, so the whole highlight lasts 700 ms unless cancelled by the
        // next call.
        this.highlightAnimatorSet.playSequentially(toHighlightColorAnimator, toPreColorAnimator);
        this.highlightAnimatorSet.start();
    }

    /**
     * On overseas builds the color comes from the system theme via DynamicColorHandler. The method
     * returns systemHighlightColor as it stands after that call. Elsewhere a global-theme resource
     * is preferred, falling back to a bundled color chosen by ROM version (15.0 and up vs.
     * earlier).
     */
    public int getDefaultHightColor() {
        int dtHighLightResId = 0;
        if (VReflectionUtils.isOverSeas()) {
            VThemeIconUtils.setSystemColorOS4(getContext(), true, new DynamicColorHandler(this));
            return this.systemHighlightColor;
        }
        if (this.globalThemeApplied) {
            dtHighLightResId = VResUtils.getIdentifier(getContext(), "color_list_item_background_highlight", "color", "vivo");
        }
        if (!VResUtils.isAvailableResId(dtHighLightResId)) {
            if (VRomVersionUtils.getMergedRomVersion(getContext()) >= 15.0f) {
                dtHighLightResId = R.color.torviria_vrecyclerview_item_high_light_background_rom15_0;
            } else {
                dtHighLightResId = R.color.torviria_vrecyclerview_item_high_light_background_rom13_5;
            }
        }
        return VResUtils.getColor(getContext(), dtHighLightResId);
    }
}
