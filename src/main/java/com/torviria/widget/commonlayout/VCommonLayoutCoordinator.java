/*
 * Builds a page shell on a coordinator layout, inflating a title bar from attributes, and keeps
 * blur padding and blur updates on the top and bottom bars in step with whichever scroll view is
 * current. At construction a CommonBlurLogic and its BlurAnimator are wired to this layout and the
 * title views are inflated. onFinishInflate creates a ViewPagerBlurManager and binds it. The first
 * onMeasure binds the anchor bars and calls bindScrollTargets, which swaps scroll, layout and
 * app-bar listeners onto the new targets. Entering or leaving search mode repeats these bindings
 * against the search-result views, and updateScrollPadding turns the measured bar bounds into
 * scroll-view padding.
 */
package com.torviria.widget.commonlayout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ScrollView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.torviria.core.blur.VBlurLinearLayout;
import com.torviria.core.utils.VCollectionUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VStringUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.navigation.VBottomNavigationView;
import com.torviria.widget.recyclerview.VRecyclerView;
import com.torviria.widget.search.VSearchView;
import com.torviria.widget.smartrefresh.VSmartRefreshLayout;
import com.torviria.widget.tabs.VTabLayoutWithIcon;
import com.torviria.widget.vcoordinatorlayout.CollapsingLayoutUtils;
import com.torviria.widget.vcoordinatorlayout.VAppBarLayout;
import com.torviria.widget.vcoordinatorlayout.VCoordinatorLayout;
import com.vivo.springkit.nestedScroll.NestedScrollLayout;
import com.vivo.springkit.nestedScroll.nestedrefresh.NestedScrollRefreshLoadMoreLayout;

import java.util.ArrayList;
import java.util.List;

import app.zalrinix.ListViewZalriNix;
import app.zalrinix.NestedZalriNix;
import app.zalrinix.RecyclerViewZalriNix;
import app.zalrinix.ZalriNixHandler;
import app.zalrinix.ScrollViewZalriNix;

import app.blur.BlurAnimator;
import app.blur.BlurPaddingLayoutListener;
import app.blur.CommonBlurLogic;
import app.blur.ResultScrollLayoutListener;
import app.blur.ScrollChangeListener;

import app.refresh2.VSmartRefreshListener;

import app.viewpager.blur.ViewPagerBlurManager;

import ui.collapse.CollapseTextUtils;

import commonlayout.CommonLayoutUtils;

/**
 * A VCoordinatorLayout that owns one CommonBlurLogic for its lifetime and exposes its binding
 * state as public fields. The blur, pager and padding code reads and writes those fields directly,
 * so changing a field's meaning affects callers beyond the accessors.
 */
@SuppressLint({"CustomViewStyleable"})
public class VCommonLayoutCoordinator extends VCoordinatorLayout {
    public View toolbarDivider;
    public VTabLayoutWithIcon vTabLayoutWithIcon;
    public ViewPagerBlurManager viewPagerHelper;
    public int titleType = 0;
    public boolean topTargetViewDividerVisible = true;
    public boolean bottomTargetViewDividerVisible = true;
    // App-bar value captured when search starts and handed back to setForceNoScroll when search
    // ends; stays false until search has started once.
    public boolean savedAppBarForceNoScroll = false;
    public int titleLogoType = 0;
    // Created in the constructor with this layout as its commonLayout and a fresh BlurAnimator as
    // its blurState. The reference never changes, but bindScrollTargets rewrites the views it
    // points at.
    public final CommonBlurLogic scrollHelper;
    public boolean refreshScrollByTop = true;
    public boolean refreshBottomBarBlurAlpha = true;
    public boolean neverRefreshBottomBarBlur = false;
    public boolean refreshTopBarBlurAlpha = true;
    // Read from the vblurRefreshByAppbarLayoutOffsetChanged attribute. When true,
    // bindScrollTargets adds the BlurAnimator to the app bar's offset listeners.
    public boolean blurRefreshByAppBarLayoutOffsetChanged = false;
    // Set on the first onMeasure so the one-time binding there does not run again on later measure
    // passes.
    public boolean layoutInitialized = false;
    // Items for the main pager. They are copied into the manager's pageItems by
    // syncViewPagerAdapterItems while search is not active.
    public final ArrayList<Object> viewPagerAdapterItems = new ArrayList<>();
    // Items for the search-result pager, used in place of viewPagerAdapterItems while the search
    // view reports itself active.
    public final ArrayList<Object> titleAddMoreSearchViewResultViewPagerAdapterItems = new ArrayList<>();
    public final int customToolbarLayoutId;
    public final int customTabLayoutId;
    public final int customTabLayoutIconId;
    public final int vscrollBlurPaddingTop;
    public final int vscrollBlurPaddingBottom;
    public final boolean scrollViewPaddingTopView;
    public final boolean scrollViewPaddingBottomView;
    public final int inflateLayoutId;
    // Either the search stub inflated lazily by getSearchView, or the add-more title view when its
    // type is 1.
    public View searchView;
    public FrameLayout topTargetAddMoreViewContainer;

    public VCommonLayoutCoordinator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    // Attributes must be read and recycled before the title layout is inflated, because the stub
    // layout ids chosen below come from these attributes.
    public VCommonLayoutCoordinator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The animator starts with a zero nest-scroll translation, which
        // getNestScrollTransContentY returns until scrolling changes it.
        CommonBlurLogic blurLogic = new CommonBlurLogic();
        BlurAnimator mergeScroll = new BlurAnimator();
        mergeScroll.nestScrollTransY = 0.0F;
        blurLogic.blurState = mergeScroll;
        blurLogic.commonLayout = this;
        this.scrollHelper = blurLogic;
        TypedArray t = mContext.obtainStyledAttributes(attrs, R.styleable.VCommonLayoutCoordinator, defStyleAttr, 0);
        titleType = t.getInt(R.styleable.VCommonLayoutCoordinator_vtitleType, 0);
        titleLogoType = t.getInt(R.styleable.VCommonLayoutCoordinator_titleLogoType, 0);
        customToolbarLayoutId = t
            .getResourceId(
                R.styleable.VCommonLayoutCoordinator_vcustomVToolbarLayoutId,
                R.layout.child_top_viewstub_inflateview_vtoolbar
            );
        customTabLayoutId = t
            .getResourceId(
                R.styleable.VCommonLayoutCoordinator_vcustomVTabLayoutId,
                R.layout.child_top_viewstub_inflateview_vtablyout
            );
        customTabLayoutIconId = t
            .getResourceId(
                R.styleable.VCommonLayoutCoordinator_vcustomVTabLayoutIconId,
                R.layout.child_top_viewstub_inflateview_vtablyout_icon
            );
        vscrollBlurPaddingTop = t
            .getDimensionPixelOffset(
                R.styleable.VCommonLayoutCoordinator_vscrollBlurPaddingTop,
                RecyclerViewZalriNix.DEFAULT_TOP_DISTANCE
            );
        vscrollBlurPaddingBottom = t
            .getDimensionPixelOffset(
                R.styleable.VCommonLayoutCoordinator_vscrollBlurPaddingBottom,
                RecyclerViewZalriNix.DEFAULT_BOTTOM_DISTANCE
            );
        scrollViewPaddingTopView = t.getBoolean(
            R.styleable.VCommonLayoutCoordinator_vscrollViewPaddingTopView, true);
        scrollViewPaddingBottomView = t.getBoolean(
            R.styleable.VCommonLayoutCoordinator_vscrollViewPaddingBottomView, true);
        blurRefreshByAppBarLayoutOffsetChanged = t
            .getBoolean(
                R.styleable.VCommonLayoutCoordinator_vblurRefreshByAppbarLayoutOffsetChanged,
                false
            );
        t.recycle();
        // Runs after all attributes are stored. A resource id that is not available skips every
        // inflation below, leaving searchView and topTargetAddMoreViewContainer null.
        inflateLayoutId = CommonLayoutUtils.getTitleLayoutResIdByType(this);
        if (VResUtils.isAvailableResId(inflateLayoutId)) {
            // inflate with a non-null root attaches the layout to this view and returns this view,
            // so the top bar is looked up across the whole inflated tree.
            View targetTopBar = VViewUtils.findViewById(LayoutInflater.from(mContext).inflate(inflateLayoutId, this),
                getTargetTopBarViewId());
            View customToolbarInflateView;
            // Title type 5 fills the tab-layout stub with customTabLayoutId. Type 6 fills the same
            // stub with customTabLayoutIconId. Any other type fills the toolbar stub with
            // customToolbarLayoutId.
            if (titleType == 5) {
                customToolbarInflateView = VViewUtils.inflateVS(
                    targetTopBar, R.id.orginui_vcommonlayout_toptargetview_vtablayout_viewsub, customTabLayoutId);
            } else if (titleType == 6) {
                customToolbarInflateView = VViewUtils.inflateVS(
                    targetTopBar,
                    R.id.orginui_vcommonlayout_toptargetview_vtablayout_viewsub,
                    customTabLayoutIconId
                );
            } else {
                customToolbarInflateView = VViewUtils.inflateVS(
                    targetTopBar,
                    R.id.orginui_vcommonlayout_toptargetview_customvtoolbar_viewsub,
                    customToolbarLayoutId
                );
            }

            CollapsingLayoutUtils.invalidateToolbarDrawable(customToolbarInflateView);
            CollapsingLayoutUtils.setDefaultLayoutMode(customToolbarInflateView);
            CollapsingLayoutUtils.applyToolbarTitleCenter(customToolbarInflateView);
            // A titleLogoType of 1 selects the side navigation icon. Any other value passes false.
            CollapsingLayoutUtils.setSideNavigationIcon(customToolbarInflateView, titleLogoType == 1);
            int titleLayoutId = CommonLayoutUtils.getTitleLayoutResId(this);
            titleAddMoreView = VViewUtils
                .inflateVS(
                    targetTopBar,
                    R.id.orginui_vcommonlayout_toptargetview_addmoreview_viewstub,
                    titleLayoutId
                );
            // With add-more type 1 the inflated add-more view serves as the search view.
            // getSearchView then returns it and does not inflate its own stub.
            if (getTitleAddMoreViewType() == 1) {
                searchView = titleAddMoreView;
            }
            topTargetAddMoreViewContainer = (FrameLayout) VViewUtils
                .findViewById(this, R.id.torviria_vcommonlayout_topaddmoreview_container);
            CollapsingLayoutUtils.setToolbarHeadingLevel(this, customToolbarInflateView);
            // Only a VBlurLinearLayout top bar with blur params gets its alpha reset. Other bar
            // types are left as inflated.
            if (targetTopBar instanceof VBlurLinearLayout) {
                VBlurLinearLayout blurLinearLayout = (VBlurLinearLayout) targetTopBar;
                if (blurLinearLayout.getBlurParams() != null) {
                    blurLinearLayout.getBlurParams().resetAlpha();
                }
            }
        }
    }

    // Search counts as active only when a search view exists and reports isSearchActive. With no
    // search view this returns false, so pager and anchor selection fall back to the normal
    // targets.
    @Override
    public final boolean isNestScrollTransEnabled() {
        View searchView = getSearchView();
        if (searchView == null) {
            return false;
        }
        return ((VSearchView) searchView).isSearchActive();
    }

    public final boolean isBottomTargetViewDividerVisible() {
        return bottomTargetViewDividerVisible;
    }

    public final boolean isNeverRefreshBottomBarBlur() {
        return neverRefreshBottomBarBlur;
    }

    public final boolean isRefreshBottomBarBlurAlpha() {
        return refreshBottomBarBlurAlpha;
    }

    // Replaces the manager's pageItems with the item list for the current mode. It returns early
    // while no manager exists, since isInstance is false for null, and when the chosen list is
    // empty, leaving pageItems unchanged.
    public final void syncViewPagerAdapterItems() {
        if (!(ViewPagerBlurManager.class.isInstance(viewPagerHelper))) return;
        List<Object> targetList = new ArrayList<>();
        // The source list follows the search state: result-pager items when search is active,
        // main-pager items otherwise. Each is used only if its pager exists.
        if (isNestScrollTransEnabled()) {
            if (getTitleAddmoreSearchViewResultViewPager() != null) {
                targetList.addAll(getTitleAddMoreSearchViewResultViewPagerAdapterItems());
            }
        } else {
            if (getTargetViewPager() != null) {
                targetList.addAll(getViewPagerAdapterItems());
            }
        }
        if (VCollectionUtils.isEmpty(targetList)) return;
        ViewPagerBlurManager manager = viewPagerHelper;
        // pageItems is changed in place, so any holder of the same list reference sees the new
        // contents.
        final List<Object> realList = manager.pageItems;
        List<Object> tempList = new ArrayList<>();
        int realListSize = VCollectionUtils.size(realList);
        // Example: pageItems [A, B] with target [B, C] puts A into tempList. The list is then
        // rebuilt as [B, C], and removing A from it leaves [B, C].
        for (int i = 0; i < realListSize; i++) {
            if (!targetList.contains(realList.get(i))) {
                tempList.add(realList.get(i));
            }
        }
        realList.clear();
        realList.addAll(targetList);
        for (Object item : tempList) {
            VCollectionUtils.removeItem(realList, item);
        }
    }

    // Shows the search-result anchor whenever progress is not nearly zero and hides it at zero.
    // Alpha is forced back to 1 so an earlier fade cannot leave it invisible.
    public final void updateSearchResultAnchorVisibility(float progress, boolean inSearch) {
        View anchorView = getTargetTopBarSearchViewResultAnchorBottomView();
        VViewUtils.setVisibility(anchorView, CollapseTextUtils.nearlyEqual(progress, 0.0F) ? GONE : VISIBLE);
        VViewUtils.setTransitionAlpha(anchorView, 1.0F);
    }

    // Points the blur state at a new nested-scroll container, scroll view and pair of anchor
    // views, then optionally syncs the app bar to the scroll position. With forceRefreshBind false
    // everything is rebound. With it true, work is skipped when the same views are already bound.
    public final void bindScrollTargets(View scrollTargetView, View targetScrollView, View topBarAnchorBottomView, View bottomBarAnchorTopView, boolean forceRefreshBind, boolean update) {
        CommonBlurLogic helper = scrollHelper;
        // Runs before the bar views are reassigned, so it raises the bars from the previous
        // binding.
        VViewUtils.bringToFront(helper.topBarView);
        VViewUtils.bringToFront(helper.bottomBarView);
        VCommonLayoutCoordinator coordinator = helper.commonLayout;
        // Binding happens only while the target scroll view sits below the bar layout. When
        // forcing, it also requires that the nest scroll or scroll view differ from what the
        // helper holds; bottomBarAnchorBottomView holds the previous nest scroll (see the
        // assignment below).
        if (coordinator.targetScrollViewBelowBarLayout
            && (!forceRefreshBind || helper.scrollTargetView != targetScrollView || helper.bottomBarAnchorBottomView != scrollTargetView)) {
            helper.topBarView = coordinator.getTargetTopBarView();
            helper.topBarAnchorBottomView = coordinator.getTargetTopBarAnchorBottomView();
            View targetBottomBarView = coordinator.getTargetBottomBarView();
            helper.bottomBarView = targetBottomBarView;
            helper.bottomBarAnchorBottomView = scrollTargetView;
            helper.scrollTargetView = targetScrollView;
            helper.topBarAnchorBottomView = topBarAnchorBottomView;
            helper.bottomBarAnchorView = bottomBarAnchorTopView;
            View topBarView = helper.topBarView;
            BlurAnimator blurState = helper.blurState;
            // A second guard compares against the views the BlurAnimator last recorded. An
            // unforced call always passes it.
            if (!forceRefreshBind || topBarView != blurState.topBarView || targetBottomBarView != blurState.bottomBarView
                || scrollTargetView != blurState.nestScrollView || targetScrollView != blurState.scrollView) {
                blurState.coordinator = coordinator;
                boolean calculatorChanged;
                if (targetScrollView == null) {
                    calculatorChanged = false;
                } else {
                    // Reuse the calculator cached on the scroll view, or create one matching its type
                    int calculatorTagKey = R.id.tagkey_scrollview_calculator;
                    // A calculator cached on the view by an earlier bind is reused.
                    // calculatorChanged is then true only if it differs from the one currently in
                    // the blur state.
                    Object tag = VViewUtils.getTag(targetScrollView, calculatorTagKey);
                    if (tag instanceof ZalriNixHandler) {
                        calculatorChanged = !tag.equals(blurState.scrollCalculator);
                        blurState.scrollCalculator = (ZalriNixHandler) tag;
                    } else {
                        // Order matters: RecyclerView, ListView and ScrollView are checked before
                        // NestedScrollView. Any other scroller type throws
                        // IllegalArgumentException. A NestedScrollView tagged Boolean.TRUE with
                        // the isblankview key gets NestedZalriNix(1); otherwise it gets
                        // NestedZalriNix(0).
                        if (targetScrollView instanceof RecyclerView) {
                            blurState.scrollCalculator = new RecyclerViewZalriNix();
                        } else if (targetScrollView instanceof ListView) {
                            blurState.scrollCalculator = new ListViewZalriNix();
                        } else if (targetScrollView instanceof ScrollView) {
                            blurState.scrollCalculator = new ScrollViewZalriNix();
                        } else {
                            boolean isNestedScrollView = targetScrollView instanceof NestedScrollView;
                            if (!isNestedScrollView || !VViewUtils.getTag(targetScrollView,
                                com.torviria.core.R.id.torviria_vcore_isblankview_rom16_0, Boolean.FALSE).booleanValue()) {
                                if (!isNestedScrollView) {
                                    throw new IllegalArgumentException("not support ScrollView = " + targetScrollView);
                                }
                                blurState.scrollCalculator = new NestedZalriNix(0);
                            } else {
                                blurState.scrollCalculator = new NestedZalriNix(1);
                            }
                        }
                        // Caching the new calculator on the view means a later bind of the same
                        // view reuses it and reports no change. A fresh calculator is reset before
                        // first use.
                        VViewUtils.setTag(targetScrollView, calculatorTagKey, blurState.scrollCalculator);
                        ZalriNixHandler calculator = blurState.scrollCalculator;
                        if (calculator != null) {
                            calculator.reset();
                        }
                        calculatorChanged = true;
                    }
                }
                // The scroll-view layout listener is re-added below when the calculator changed,
                // or on any unforced bind.
                boolean refreshScrollLayout = calculatorChanged || !forceRefreshBind;
                // Cleared here and set again from the coordinator after the new listeners are
                // wired.
                blurState.appBarOverscroll = null;
                // When the top anchor changes, the old anchor's layout listener is detached and
                // told to capture the new anchor's bounds before the listener is reattached
                // further down.
                View oldTopAnchorView = blurState.topAnchorView;
                if (oldTopAnchorView != null) {
                    BlurPaddingLayoutListener topAnchorListener = blurState.topAnchorListener;
                    if (topAnchorListener != null && topBarAnchorBottomView != oldTopAnchorView) {
                        oldTopAnchorView.removeOnLayoutChangeListener(topAnchorListener);
                        blurState.topAnchorListener.captureBounds(topBarAnchorBottomView);
                    }
                }
                View oldBottomAnchorView = blurState.bottomAnchorView;
                if (oldBottomAnchorView != null) {
                    BlurPaddingLayoutListener bottomAnchorListener = blurState.bottomAnchorListener;
                    if (bottomAnchorListener != null && bottomBarAnchorTopView != oldBottomAnchorView) {
                        oldBottomAnchorView.removeOnLayoutChangeListener(bottomAnchorListener);
                        blurState.bottomAnchorListener.captureBounds(bottomBarAnchorTopView);
                    }
                }
                // Detaching must read the old nestScrollView and scrollView before they are
                // overwritten below. The branches mirror the attach code later in this method, so
                // each container type loses the same listener it was given.
                View oldNestScroll = blurState.nestScrollView;
                if (oldNestScroll == null) {
                    VLogUtils.w("VCommonBlurMergeScroll", "target_resetScrollListener: mTargetNestScroll is null");
                } else if (oldNestScroll instanceof NestedScrollRefreshLoadMoreLayout) {
                    ((NestedScrollRefreshLoadMoreLayout) oldNestScroll).contentScrollListener = null;
                } else if (oldNestScroll instanceof NestedScrollLayout) {
                    ((NestedScrollLayout) oldNestScroll).setNestedListener(null);
                } else if (oldNestScroll instanceof VSmartRefreshLayout) {
                    // For the refresh layout the shared listener is disabled and pushed back
                    // rather than removed, and the inner scroll view's change listener is cleared
                    // separately.
                    VSmartRefreshListener refreshListener = blurState.getSmartRefreshListener();
                    refreshListener.enabled = false;
                    refreshListener.appBarOverscroll = null;
                    ((VSmartRefreshLayout) blurState.nestScrollView).updateNestedScrollListener(refreshListener);
                    View oldScrollView = blurState.scrollView;
                    if (oldScrollView != null) {
                        oldScrollView.setOnScrollChangeListener(null);
                    }
                } else {
                    View oldScrollView = blurState.scrollView;
                    if (oldScrollView instanceof ListView) {
                        ((ListView) oldScrollView).setOnScrollListener(null);
                    } else if (oldScrollView instanceof RecyclerView) {
                        ((RecyclerView) oldScrollView).removeOnScrollListener(blurState);
                    } else if (oldScrollView instanceof ScrollView) {
                        oldScrollView.setOnScrollChangeListener(null);
                    } else {
                        VLogUtils.w("VCommonBlurMergeScroll", "target_resetScrollListener: ");
                    }
                }
                // Removing and resetting the layout listener (ready false, item count 0) lets it
                // start fresh when it is re-added below.
                View previousScrollView = blurState.scrollView;
                if (previousScrollView != null) {
                    ResultScrollLayoutListener layoutListener = blurState.scrollViewLayoutListener;
                    if (layoutListener != null) {
                        previousScrollView.removeOnLayoutChangeListener(layoutListener);
                        ResultScrollLayoutListener resetListener = blurState.scrollViewLayoutListener;
                        resetListener.ready = false;
                        resetListener.lastItemCount = 0;
                    }
                }
                blurState.topBarView = topBarView;
                blurState.bottomBarView = targetBottomBarView;
                blurState.topAnchorView = topBarAnchorBottomView;
                blurState.bottomAnchorView = bottomBarAnchorTopView;
                blurState.blurLogic = helper;
                blurState.nestScrollView = scrollTargetView;
                blurState.scrollView = targetScrollView;
                // Top bar: if the calculator changed and a listener exists, padding is re-applied.
                // If no listener exists, one is created, attached and applied at once when the bar
                // is already measured. An existing listener with an unchanged calculator is left
                // as it is.
                if (CommonLayoutUtils.isBlurEnabled(blurState.coordinator)) {
                    View barView = blurState.topBarView;
                    if (barView != null) {
                        BlurPaddingLayoutListener listener;
                        if (calculatorChanged && (listener = blurState.topBarListener) != null) {
                            listener.applyBlurPadding(barView);
                        } else if (blurState.topBarListener == null) {
                            blurState.topBarListener = new BlurPaddingLayoutListener(blurState, 1, 0);
                            barView.addOnLayoutChangeListener(blurState.topBarListener);
                            if (blurState.topBarView.getMeasuredHeight() > 0) {
                                blurState.topBarListener.applyBlurPadding(blurState.topBarView);
                            }
                        }
                    }
                }
                // The top anchor takes part in blur padding only when blur is enabled, the anchor
                // exists and its flag has the 4 bit set.
                if (CommonLayoutUtils.isBlurEnabled(blurState.coordinator) && blurState.topAnchorView != null
                    && VStringUtils.hasFlag(blurState.coordinator.getTargetTopBarAnchorBottomViewFlag(), 4)) {
                    BlurPaddingLayoutListener listener;
                    if (calculatorChanged && (listener = blurState.topAnchorListener) != null) {
                        listener.captureBounds(blurState.topAnchorView);
                        blurState.topAnchorListener.applyBlurPadding(blurState.topAnchorView);
                    } else {
                        if (blurState.topAnchorListener == null) {
                            blurState.topAnchorListener = new BlurPaddingLayoutListener(blurState, 1, 0);
                        }
                        blurState.topAnchorView.addOnLayoutChangeListener(blurState.topAnchorListener);
                        if (blurState.topAnchorView.getMeasuredHeight() > 0) {
                            blurState.topAnchorListener.applyBlurPadding(blurState.topAnchorView);
                        }
                    }
                }
                // Bottom bar follows the same three cases as the top bar, using its own listener.
                if (CommonLayoutUtils.isBlurEnabled(blurState.coordinator)) {
                    View barView = blurState.bottomBarView;
                    if (barView != null) {
                        BlurPaddingLayoutListener listener;
                        if (calculatorChanged && (listener = blurState.bottomBarListener) != null) {
                            listener.applyBlurPadding(barView);
                        } else if (blurState.bottomBarListener == null) {
                            blurState.bottomBarListener = new BlurPaddingLayoutListener(blurState, 0, 0);
                            barView.addOnLayoutChangeListener(blurState.bottomBarListener);
                            if (blurState.bottomBarView.getMeasuredHeight() > 0) {
                                blurState.bottomBarListener.applyBlurPadding(blurState.bottomBarView);
                            }
                        }
                    }
                }
                // The bottom anchor needs the 4 bit in the bottom anchor flag, checked the same
                // way as the top anchor.
                if (CommonLayoutUtils.isBlurEnabled(blurState.coordinator) && blurState.bottomAnchorView != null
                    && VStringUtils.hasFlag(blurState.coordinator.getTargetBottomBarAnchorTopViewFlag(), 4)) {
                    BlurPaddingLayoutListener listener;
                    if (calculatorChanged && (listener = blurState.bottomAnchorListener) != null) {
                        listener.captureBounds(blurState.bottomAnchorView);
                        blurState.bottomAnchorListener.applyBlurPadding(blurState.bottomAnchorView);
                    } else {
                        if (blurState.bottomAnchorListener == null) {
                            blurState.bottomAnchorListener = new BlurPaddingLayoutListener(blurState, 0, 0);
                        }
                        blurState.bottomAnchorView.addOnLayoutChangeListener(blurState.bottomAnchorListener);
                        if (blurState.bottomAnchorView.getMeasuredHeight() > 0) {
                            blurState.bottomAnchorListener.applyBlurPadding(blurState.bottomAnchorView);
                        }
                    }
                }
                blurState.appBarOverscroll = coordinator.getAppBarOverscroll();
                VCommonLayoutCoordinator owner = blurState.coordinator;
                // The contains check keeps repeated binds from adding the blur state to the app
                // bar's offset listeners more than once.
                if (owner.blurRefreshByAppBarLayoutOffsetChanged && owner.getAppBarLayout() != null) {
                    VAppBarLayout appBarLayout = blurState.coordinator.getAppBarLayout();
                    if (appBarLayout.offsetListeners == null) {
                        appBarLayout.offsetListeners = new ArrayList<>();
                    }
                    if (!appBarLayout.offsetListeners.contains(blurState)) {
                        appBarLayout.offsetListeners.add(blurState);
                    }
                }
                // Attach order is nested container first, then the inner scroll view by type. A
                // scroll view of any other type only logs a warning and receives no scroll
                // listener.
                View newNestScroll = blurState.nestScrollView;
                if (newNestScroll instanceof NestedScrollRefreshLoadMoreLayout) {
                    ((NestedScrollRefreshLoadMoreLayout) newNestScroll).contentScrollListener = blurState;
                } else if (newNestScroll instanceof NestedScrollLayout) {
                    ((NestedScrollLayout) newNestScroll).setNestedListener(blurState);
                } else if (newNestScroll instanceof VSmartRefreshLayout) {
                    // The refresh listener is re-enabled with the current overscroll value,
                    // matching the fields cleared when it was detached.
                    VSmartRefreshListener refreshListener = blurState.getSmartRefreshListener();
                    refreshListener.appBarOverscroll = blurState.appBarOverscroll;
                    refreshListener.enabled = true;
                    ((VSmartRefreshLayout) blurState.nestScrollView).updateNestedScrollListener(refreshListener);
                    View newScrollView = blurState.scrollView;
                    if (newScrollView != null) {
                        newScrollView.setOnScrollChangeListener(new ScrollChangeListener(blurState, 0));
                    }
                } else {
                    View newScrollView = blurState.scrollView;
                    if (newScrollView instanceof ListView) {
                        ((ListView) newScrollView).setOnScrollListener(blurState);
                    } else if (newScrollView instanceof RecyclerView) {
                        ((RecyclerView) newScrollView).addOnScrollListener(blurState);
                    } else if (newScrollView instanceof ScrollView) {
                        newScrollView.setOnScrollChangeListener(new ScrollChangeListener(blurState, 1));
                    } else {
                        VLogUtils.w("VCommonBlurMergeScroll", "setScrollListener: not support " + blurState.scrollView);
                    }
                }
                // If the scroll view is already laid out (height above zero), the layout listener
                // applies its refresh at once and the first pass marks it ready and updates blur.
                // Otherwise blur is updated directly and the listener handles later layouts.
                if (refreshScrollLayout && blurState.scrollCalculator != null) {
                    View boundScrollView = blurState.scrollView;
                    if (boundScrollView != null) {
                        if (blurState.scrollViewLayoutListener == null) {
                            blurState.scrollViewLayoutListener = new ResultScrollLayoutListener(blurState);
                        }
                        boundScrollView.addOnLayoutChangeListener(blurState.scrollViewLayoutListener);
                        if (blurState.scrollView.getHeight() > 0) {
                            blurState.scrollViewLayoutListener.applyRefreshBlur();
                            ResultScrollLayoutListener layoutListener = blurState.scrollViewLayoutListener;
                            if (!layoutListener.ready) {
                                layoutListener.ready = true;
                                layoutListener.blurState.updateBlur();
                            }
                        } else {
                            blurState.updateBlur();
                        }
                    }
                }
            }
            // A VRecyclerView target gets the helper as its scroll-top expand listener only when
            // it has none, so a listener set by the app is kept.
            View helperScrollView = helper.scrollTargetView;
            if (helperScrollView instanceof VRecyclerView) {
                VRecyclerView recyclerView = (VRecyclerView) helperScrollView;
                if (recyclerView.getScrollTopExpandListener() == null) {
                    recyclerView.setScrollTopExpandListener(helper);
                }
            }
            // These fields change only when the outer guard passed. A skipped bind leaves the
            // previous targets here for the update step below.
            this.targetNestScroll = scrollTargetView;
            this.targetScrollView = targetScrollView;
        }
        // Example: a list at its top with more content below has canScrollUp false and
        // canScrollDown true, so the app bar is expanded. Any list that can still scroll up leaves
        // it collapsed.
        if (update && this.targetScrollView != null) {
            VAppBarLayout appBarLayout = getAppBarLayout();
            if (appBarLayout != null) {
                boolean canScrollUp = this.targetScrollView.canScrollVertically(-1);
                boolean canScrollDown = this.targetScrollView.canScrollVertically(1);
                if (!canScrollUp && !canScrollDown) {
                    appBarLayout.setExpandedState(true, false);
                } else if (!canScrollUp && canScrollDown) {
                    appBarLayout.setExpandedState(true, false);
                } else if (canScrollUp && !canScrollDown) {
                    appBarLayout.setExpandedState(false, false);
                } else {
                    appBarLayout.setExpandedState(false, false);
                }
            }
        }
    }

    // Moves the page-change listener to the result pager or the main pager. When the chosen pager
    // is null or already bound, only the item sync runs.
    public final void bindViewPager(boolean searchResult) {
        if (getTitleAddmoreSearchViewResultViewPager() == null && getTargetViewPager() == null) {
            return;
        }
        ViewGroup targetViewPager = searchResult ? getTitleAddmoreSearchViewResultViewPager() : getTargetViewPager();
        ViewPagerBlurManager manager = viewPagerHelper;
        if (targetViewPager != null) {
            ViewGroup currentViewPager = manager.viewPager;
            if (currentViewPager != targetViewPager) {
                // The manager must be removed from the old pager before it is added to the new
                // one, or both pagers would report page changes to it.
                if (currentViewPager instanceof ViewPager) {
                    ((ViewPager) currentViewPager).removeOnPageChangeListener(manager);
                } else if (currentViewPager instanceof ViewPager2) {
                    ((ViewPager2) currentViewPager).unregisterOnPageChangeCallback(manager);
                }
                // Scroll tracking is reset to the values onFinishInflate gives a new manager, so
                // offsets from the old pager do not carry over.
                manager.mCurrentScrollState = 0;
                manager.mPreviousScrollItem = Integer.MIN_VALUE;
                manager.mPositionOffset = 0.0F;
                manager.viewPager = targetViewPager;
                manager.isSearchResultMode = searchResult;
                if (targetViewPager instanceof ViewPager) {
                    ((ViewPager) targetViewPager).addOnPageChangeListener(manager);
                } else if (targetViewPager instanceof ViewPager2) {
                    ((ViewPager2) targetViewPager).registerOnPageChangeCallback(manager);
                }
                if (manager.viewPager != null) {
                    // A negative item index from the manager skips restoring the page. ViewPager2
                    // is moved without smooth scrolling.
                    int position = manager.getCurrentItem2();
                    if (position >= 0) {
                        ViewGroup boundViewPager = manager.viewPager;
                        if (boundViewPager instanceof ViewPager) {
                            ((ViewPager) boundViewPager).setCurrentItem(position);
                        } else if (boundViewPager instanceof ViewPager2) {
                            ((ViewPager2) boundViewPager).setCurrentItem(position, false);
                        }
                    }
                }
            }
        }
        syncViewPagerAdapterItems();
    }

    // Sets scroll-view padding to the sum of the configured blur distance and the measured bar
    // heights. It does nothing unless both views are given and a bar listener has recorded bounds.
    public final void updateScrollPadding(View scrollTargetView, View targetScrollView) {
        CommonBlurLogic helper = scrollHelper;
        if (targetScrollView != null && scrollTargetView != null) {
            BlurAnimator blurState = helper.blurState;
            BlurPaddingLayoutListener topBarListener = blurState.topBarListener;
            if (topBarListener != null) {
                Rect topRect = topBarListener.newBounds;
                if (topRect != null) {
                    // Example: vscrollBlurPaddingTop 10, a 120 px bar and a 48 px anchor whose
                    // flag has bit 4 give 178 px. A missing or GONE top bar forces 0 regardless.
                    int height = topRect.height();
                    if (blurState.topAnchorView != null) {
                        BlurPaddingLayoutListener topAnchorListener = blurState.topAnchorListener;
                        if (topAnchorListener != null && topAnchorListener.newBounds != null
                            && VStringUtils.hasFlag(getTargetTopBarAnchorBottomViewFlag(), 4)) {
                            height += blurState.topAnchorListener.newBounds.height();
                        }
                    }
                    int padding = getVscrollBlurPaddingTop() + height;
                    View barView = blurState.topBarView;
                    if (barView == null || barView.getVisibility() == GONE) {
                        padding = 0;
                    }
                    View scrollView = blurState.scrollView;
                    CommonLayoutUtils.applyFastScrollerPadding(new Rect(0, 0, 0, padding), null, scrollView);
                    // Padding is rewritten only when the current top padding differs from the
                    // target beyond the 4.0 tolerance. The current scroll offset is passed along:
                    // computeVerticalScrollOffset for RecyclerView, scrollY for NestedScrollView,
                    // 0 otherwise.
                    if (!CollapsingLayoutUtils.isNearlyEqual(VViewUtils.getPaddingTopBottom(targetScrollView)[0], padding, 4.0F,
                        blurState.coordinator.checkTargetViewLayoutChangeClose)) {
                        CommonLayoutUtils.applyPadding(this, targetScrollView, padding, true,
                            targetScrollView instanceof RecyclerView ? ((RecyclerView) targetScrollView).computeVerticalScrollOffset()
                            : targetScrollView instanceof NestedScrollView ? targetScrollView.getScrollY() : 0);
                    }
                }
            }
            // The bottom side repeats the calculation with the bottom bar, bottom anchor and
            // vscrollBlurPaddingBottom, writing bottom padding instead of top.
            BlurPaddingLayoutListener bottomBarListener = blurState.bottomBarListener;
            if (bottomBarListener != null) {
                Rect bottomRect = bottomBarListener.newBounds;
                if (bottomRect != null) {
                    int height = bottomRect.height();
                    if (blurState.bottomAnchorView != null) {
                        BlurPaddingLayoutListener bottomAnchorListener = blurState.bottomAnchorListener;
                        if (bottomAnchorListener != null && bottomAnchorListener.newBounds != null
                            && VStringUtils.hasFlag(getTargetBottomBarAnchorTopViewFlag(), 4)) {
                            height += blurState.bottomAnchorListener.newBounds.height();
                        }
                    }
                    int padding = getVscrollBlurPaddingBottom() + height;
                    View barView = blurState.bottomBarView;
                    if (barView == null || barView.getVisibility() == GONE) {
                        padding = 0;
                    }
                    View scrollView = blurState.scrollView;
                    CommonLayoutUtils.applyFastScrollerPadding(null, new Rect(0, 0, 0, padding), scrollView);
                    if (!CollapsingLayoutUtils.isNearlyEqual(VViewUtils.getPaddingTopBottom(targetScrollView)[1], padding, 4.0F,
                        blurState.coordinator.checkTargetViewLayoutChangeClose)) {
                        CommonLayoutUtils.applyPadding(this, targetScrollView, padding, false,
                            targetScrollView instanceof RecyclerView ? ((RecyclerView) targetScrollView).computeVerticalScrollOffset()
                            : targetScrollView instanceof NestedScrollView ? targetScrollView.getScrollY() : 0);
                    }
                }
            }
        }
    }

    // For a VSmartRefreshLayout container the offset comes from the refresh listener's last
    // offset. Otherwise it is the animator's nest-scroll translation.
    @Override
    public float getNestScrollTransContentY() {
        if (scrollHelper == null) {
            return 0.0F;
        }
        BlurAnimator blurState = scrollHelper.blurState;
        return blurState != null
            ? (blurState.nestScrollView instanceof VSmartRefreshLayout
                ? blurState.getSmartRefreshListener().lastOffset : blurState.nestScrollTransY)
            : 0.0F;
    }

    // Inflates the search stub only when titleShowSearchMenu is set and no search view is held
    // yet, and starts it INVISIBLE. The unchecked cast means a caller asking for the wrong type
    // fails with ClassCastException at the call site.
    public <T extends View> T getSearchView() {
        if (titleShowSearchMenu && searchView == null) {
            searchView = VViewUtils.inflateVS(getTargetTopBarView(),
                R.id.orginui_vcommonlayout_toptargetview_vtoobar_vsearchview_viewsub,
                R.layout.child_top_viewstub_inflateview_vsarchview);
            searchView.setVisibility(INVISIBLE);
        }
        return (T) searchView;
    }

    public List<Object> getTitleAddMoreSearchViewResultViewPagerAdapterItems() {
        return titleAddMoreSearchViewResultViewPagerAdapterItems;
    }

    public int getTitletype() {
        return titleType;
    }

    // Cached after the first successful lookup. A null result is not cached, so later calls search
    // again.
    public View getToolbarDivider() {
        if (toolbarDivider == null) {
            toolbarDivider =
                    findViewById(
                        R.id.orginui_vcommonlayout_toptargetview_vtoobar_divider
                    );
        }
        return toolbarDivider;
    }

    public FrameLayout getTopTargetAddMoreViewContainer() {
        return topTargetAddMoreViewContainer;
    }

    // Looks up the tab layout by id first, then falls back to the top bar itself or its direct
    // children. When several children match, the last one wins because later iterations overwrite
    // the field.
    public VTabLayoutWithIcon getVTabLayoutWithIcon() {
        if (vTabLayoutWithIcon == null) {
            vTabLayoutWithIcon = (VTabLayoutWithIcon) findViewById(R.id.orginui_vcommonlayout_toptargetview_addmoreview_vtablayout);
        }
        if (vTabLayoutWithIcon != null) {
            return vTabLayoutWithIcon;
        }
        View targetTopBarView = getTargetTopBarView();
        if (targetTopBarView == null) {
            return null;
        }
        if (targetTopBarView instanceof VTabLayoutWithIcon) {
            vTabLayoutWithIcon = (VTabLayoutWithIcon) targetTopBarView;
        } else if (!(targetTopBarView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) targetTopBarView;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof VTabLayoutWithIcon) {
                vTabLayoutWithIcon = (VTabLayoutWithIcon) child;
            }
        }
        return vTabLayoutWithIcon;
    }

    public List<Object> getViewPagerAdapterItems() {
        return viewPagerAdapterItems;
    }

    public int getVscrollBlurPaddingBottom() {
        return vscrollBlurPaddingBottom;
    }

    public int getVscrollBlurPaddingTop() {
        return vscrollBlurPaddingTop;
    }

    // Unless search was already active at start, the result anchor is hidden before the view is
    // attached, so it only appears once search begins.
    @Override
    public final void onAttachedToWindow() {
        if (!isVSearchViewInSearchByStart) {
            VViewUtils.setVisibility(getTargetTopBarSearchViewResultAnchorBottomView(), GONE);
        }
        super.onAttachedToWindow();
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();

        // The pager manager is created once, and only when at least one pager exists. It is bound
        // straight away to the pager that matches the current search state.
        if ((getTargetViewPager() != null || getTitleAddmoreSearchViewResultViewPager() != null)
            && viewPagerHelper == null) {
            ViewPagerBlurManager vm = new ViewPagerBlurManager();
            vm.isSearchResultMode = false;
            vm.pageItems = new ArrayList<>();
            vm.mPreviousScrollItem = Integer.MIN_VALUE;
            vm.layoutCoordinator = this;
            vm.context = getContext();
            viewPagerHelper = vm;
            bindViewPager(isNestScrollTransEnabled());
        }
        CommonLayoutUtils.bindTargetBar(true, getTargetTopBarAnchorBottomViewId(), getTargetTopBarAnchorBottomViewFlag(), this);
    }

    // Setup runs after the first super.onMeasure, so the bars have measured heights for the height
    // checks in bindScrollTargets.
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (layoutInitialized) {
            return;
        }
        layoutInitialized = true;
        // The bottom anchor and the search-result anchor are bound here. The main top anchor was
        // already bound in onFinishInflate.
        CommonLayoutUtils.bindTargetBar(false, getTargetBottomBarAnchorTopViewId(), getTargetBottomBarAnchorTopViewFlag(), this);
        CommonLayoutUtils.bindTargetBar(true, getTargetTopBarSearchViewResultAnchorBottomViewId(), getTargetTopBarAnchorBottomViewFlag(), this);
        scrollHelper.bindTargetViews(mContext);
        // An unforced bind, so every listener is attached regardless of what the blur state held,
        // and the app bar is not synced.
        bindScrollTargets(getTargetNestScroll(), getTargetScrollView(), getTargetTopBarAnchorBottomView(), getTargetBottomBarAnchorTopView(), false, false);
        View bottomView = getTargetBottomBarView();
        if (bottomView != null) {
            ViewGroup.LayoutParams layoutParams = bottomView.getLayoutParams();
            if (layoutParams instanceof CoordinatorLayout.LayoutParams) {
                CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) layoutParams;
                // The bottom bar is pinned to bottom and horizontal center. setLayoutParams is
                // called only when the gravity differs, avoiding another layout request on every
                // first measure.
                if (params.gravity != (Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL)) {
                    params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                    bottomView.setLayoutParams(params);
                }
            }
        }
    }

    @Deprecated
    public void setBlurLinearLayoutDividerVisibility(boolean visible) {
        setTopTargetViewDividerVisibility(visible);
    }

    // An unchanged value returns early. Only VBlurLinearLayout and VBottomNavigationView bars are
    // updated; for other bar types only the flag is stored.
    public void setBottomTargetViewDividerVisibility(boolean visible) {
        if (bottomTargetViewDividerVisible == visible) {
            return;
        }
        bottomTargetViewDividerVisible = visible;
        View bottomBar = getTargetBottomBarView();
        if (bottomBar instanceof VBlurLinearLayout) {
            ((VBlurLinearLayout) bottomBar).l(visible);
        } else if (bottomBar instanceof VBottomNavigationView) {
            ((VBottomNavigationView) bottomBar).setDividerLineVisibility(visible);
        }
    }

    public void setNeverRefreshBottomViewBlur(boolean neverRefreshBottomBarBlur) {
        this.neverRefreshBottomBarBlur = neverRefreshBottomBarBlur;
    }

    public void setRefreshBottomViewBlurAlpha(boolean refreshBottomBarBlurAlpha) {
        this.refreshBottomBarBlurAlpha = refreshBottomBarBlurAlpha;
    }

    // Only stores the flag; nothing here reacts to the change.
    public void setRefreshScrollByTop(boolean withScrollTop) {
        if (refreshScrollByTop == withScrollTop) return;
        refreshScrollByTop = withScrollTop;
    }

    public void setRefreshTopViewBlurAlpha(boolean refreshTopBarBlurAlpha) {
        this.refreshTopBarBlurAlpha = refreshTopBarBlurAlpha;
    }

    // Does nothing until the pager manager exists, so items passed before onFinishInflate creates
    // it are not kept. Otherwise the stored list is replaced and pageItems are resynced.
    public <T> void setTitleAddMoreSearchViewResultViewPagerAdapterItems(List<T> addMoreViewPagerAdapterItems) {
        if (!(viewPagerHelper instanceof ViewPagerBlurManager)) {
            return;
        }
        VCollectionUtils
            .clearAndAddAll(titleAddMoreSearchViewResultViewPagerAdapterItems,
                addMoreViewPagerAdapterItems);
        syncViewPagerAdapterItems();
    }

    // Only a VBlurLinearLayout top bar is updated; the early return skips repeat calls with the
    // same value.
    public void setTopTargetViewDividerVisibility(boolean visible) {
        if (topTargetViewDividerVisible == visible) {
            return;
        }
        topTargetViewDividerVisible = visible;
        if (getTargetTopBarView() instanceof VBlurLinearLayout) {
            ((VBlurLinearLayout) getTargetTopBarView()).l(visible);
        }
    }

    // Switches the layout between normal and search-result targets. The outer guard compares
    // against the end-of-search flag, so a repeated call with the same value does nothing.
    @Deprecated
    public void setVSearchViewInSearch(boolean inSearch) {
        int titleAddMoreViewType = getTitleAddMoreViewType();
        boolean showSearchMenu = titleShowSearchMenu;
        if ((titleAddMoreViewType == 1 || showSearchMenu) && isVSearchViewInSearchByEnd != inSearch) {
            final int searchInSearchTagKey = com.torviria.widget.vcoordinatorlayout.R.id.torviria_vcoordinatorlayout_vsearchview_active_rom14_0;
            VViewUtils.setTag(this, searchInSearchTagKey, inSearch);
            setIsVSearchViewInSearchByEnd(inSearch);
            // The pager is rebound before the scroll targets, so pageItems match the new mode
            // before blur listeners move.
            bindViewPager(inSearch);
            View nestScroll;
            if (inSearch) {
                // Search mode resolves and caches the result containers. Normal mode resolves the
                // main targets and re-tags the main scroll view with the item-decoration flag.
                nestScroll = resolveScrollTarget(titleAddmoreSearchViewResultNestScroll, titleAddmoreSearchViewResultNestScrollId, true);
                titleAddmoreSearchViewResultNestScroll = nestScroll;
            } else {
                nestScroll = resolveScrollTarget(targetNestScroll, targetNestScrollId, true);
                targetNestScroll = nestScroll;
            }
            View scrollView;
            if (inSearch) {
                scrollView = resolveScrollTarget(titleAddMoreSearchViewResultScrollView, titleAddMoreSearchViewResultScrollViewId, true);
                titleAddMoreSearchViewResultScrollView = scrollView;
            } else {
                targetScrollView = resolveScrollTarget(targetScrollView, targetScrollViewId, true);
                VViewUtils.setTag(targetScrollView,
                    com.torviria.core.R.id.torviria_vcore_targetscrollview_itemdecoration_drawacontent_rom16_0,
                    isTargetScrollViewItemDecorationDrawable);
                scrollView = targetScrollView;
            }
            View topAnchorView = inSearch ? getTargetTopBarSearchViewResultAnchorBottomView() : getTargetTopBarAnchorBottomView();
            View bottomAnchorView = getTargetBottomBarAnchorTopView();
            // The start flag is checked separately from the end flag. Anchor visibility and the
            // bottom blur alpha change only when the start state actually flips.
            if ((getTitleAddMoreViewType() == 1 || showSearchMenu) && isVSearchViewInSearchByStart != inSearch) {
                VViewUtils.setTag(this, searchInSearchTagKey, inSearch);
                setIsVSearchViewInSearchByStart(inSearch);
                updateSearchResultAnchorVisibility(inSearch ? 1.0f : 0.0f, inSearch);
                if (inSearch) {
                    View searchView = getSearchView();
                    // When the search view has a list mask, bottom bar blur alpha refresh is
                    // turned off; nothing in this method turns it back on when search ends.
                    if (searchView != null && ((VSearchView) searchView).getSearchListMask() != null) {
                        setRefreshBottomViewBlurAlpha(false);
                    }
                }
            }
            // A forced bind, so listeners move only if the targets differ from the current
            // binding.
            bindScrollTargets(nestScroll, scrollView, topAnchorView, bottomAnchorView, true, false);
            updateSearchResultAnchorVisibility(inSearch ? 1.0f : 0.0f, inSearch);

            if (getAppBarLayout() != null) {
                // The app bar value is saved before scrolling is forced off, and leaving search
                // restores it. Leaving without ever entering restores the default false.
                if (inSearch) {
                    savedAppBarForceNoScroll = getAppBarLayout().keepStateAppbarExpandedCollapsed;
                    getAppBarLayout().setForceNoScroll(true);
                } else {
                    getAppBarLayout().setForceNoScroll(savedAppBarForceNoScroll);
                }
            }
        }
    }

    // Like the search-result setter, this is ignored until the pager manager exists, then replaces
    // the main items and resyncs.
    public <T> void setViewPagerAdapterItems(List<T> viewPagerAdapterItems) {
        if (!(viewPagerHelper instanceof ViewPagerBlurManager)) {
            return;
        }
        VCollectionUtils
            .clearAndAddAll(this.viewPagerAdapterItems,
                viewPagerAdapterItems);
        syncViewPagerAdapterItems();
    }

    // Returns the given view when it is non-null. Otherwise it searches this layout's subtree by
    // id, which can still yield null.
    @Override
    public final View resolveTargetView(View view, int id) {
        return view == null ? VViewUtils.findViewById(this, id) : view;
    }
}
