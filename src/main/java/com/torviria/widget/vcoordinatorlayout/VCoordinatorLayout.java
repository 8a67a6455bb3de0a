/*
 * A CoordinatorLayout that reads a set of view ids and switches from its XML attributes once, in
 * the constructor. It then finds the matching target views (top bar, pager, scroll and
 * nested-scroll views, bottom bar, anchors) on demand. Most view getters store what they find in a
 * public field and return that field on later calls. A lookup that finds nothing leaves the field
 * null, so the search is tried again next time. Scroll-type targets go through
 * resolveScrollTarget, which first looks for a pager; the SearchView start flag decides which
 * pager it uses. The single VAppBarLayout is found once among the direct children and gets an
 * overscroll helper created when first asked for.
 */
package com.torviria.widget.vcoordinatorlayout;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.toolbar.VToolbar;
import com.torviria.widget.toolbar.VToolbarUtils;
import com.torviria.widget.vcoordinatorlayout.resources.AppBarOverscroll;

import eventbus.MultiListener;

public class VCoordinatorLayout extends CoordinatorLayout {
    /**
     * Read once in the constructor and never changed.
     */
    public final float romVersion;

    /**
     * The target fields below are filled by their getters: resolveTargetView handles plain targets
     * and resolveScrollTarget handles scroll targets. Each field keeps the first non-null result.
     */
    public View targetTopBarView;//头部指定需要处理的View
    public View targetNestScroll;//需要处理的嵌套滚动类View
    public ViewGroup targetViewPager;//ViewPager
    public View targetVBlankView;//需要处理的VBlank类View
    public View targetScrollView;//需要处理的目标Scroller类View
    public View targetBottomBarView;//底部指定需要处理的View
    public View targetBottomBarAnchorTopView;//底部区域顶部锚点View
    public View targetTopBarAnchorBottomView;//头部区域底部锚点View
    public View targetTopBarSearchViewResultAnchorBottomView;//头部SearchView搜索结果页面的底部锚点View
    public ViewGroup titleAddmoreSearchViewResultViewPager;
    public View titleAddMoreSearchViewResultScrollView;
    public View titleAddmoreSearchViewResultNestScroll;

    /**
     * getTargetScrollView writes this value onto the target scroll view as a tag on every call, so
     * a change here applies at the next call.
     */
    public boolean isTargetScrollViewItemDecorationDrawable;

    /**
     * Starts true and is changed only through its setter.
     */
    public boolean visKeepAppbarlayoutExpandedByItemCountLess = true;
    public View titleAddMoreView;//除头部以外的额外View,默认为null
    public int titleAddMoreViewType = 0;//标题额外View的显示类型
    /**
     * Only stored here. The start flag, by contrast, is read by resolveScrollTarget.
     */
    public boolean isVSearchViewInSearchByEnd;
    /**
     * When true, resolveScrollTarget looks for the search-result pager instead of the main target
     * pager.
     */
    public boolean isVSearchViewInSearchByStart;
    public boolean scrollViewClipChildren = false;
    public boolean checkTargetViewLayoutChangeClose = true;//是否关闭目标View布局变化的检查

    public boolean appbarLayoutBehaviorInterceptTouchEvent = true;//appbarLayout 的 Behavior 是否启用拦截事件

    /**
     * Cache for getAppBarLayout, holding the first VAppBarLayout among the direct children.
     */
    public VAppBarLayout appBarLayout;
    /**
     * Each id field defaults to View.NO_ID when its attribute is not set.
     */
    public final int targetTopBarViewId;
    public final int targetViewPagerId;
    public final int targetNestScrollId;
    public final int targetScrollViewId;
    public final int targetVBlankViewId;
    public final int targetBottomBarViewId;
    public final int titleAddmoreSearchViewResultViewPagerId;//标题额外View的ViewPager
    public final int titleAddMoreSearchViewResultScrollViewId;
    /**
     * Not final. getTitleAddMoreSearchViewResultScrollViewWindowBgColorResId replaces it with a
     * value taken from the toolbar when the stored id is not an available resource.
     */
    public int titleAddMoreSearchViewResultScrollViewWindowBgColorResId;
    public final int titleAddmoreSearchViewResultNestScrollId;
    public final int titleAddMoreViewLayoutResId;

    public final boolean targetScrollViewBelowBarLayout;//目标滚动类View是否位于整个barLayout下方

    /** 指定目标滚动类View是否需要检查 ItemDecoration 中是否有 DrawableString */
    public final boolean targetScrollViewCheckItemDecoration;

    public final boolean titleShowSearchMenu;
    /**
     * After construction this is true only if the attribute allowed it and the domestic style is
     * on. The setter can later change it without touching appbarLayoutOvserScrollOffsetDown.
     */
    public boolean appbarLayoutOvserScrollEnable;
    // Whether the app bar takes up the content's unconsumed nested scroll when its own over-scroll is off (read by VAppBarLayout.Behavior; nothing turns it on).
    public boolean overScrollConsumeEnable;
    /**
     * Fixed at construction: 0 when overscroll was off at that time, otherwise the attribute or
     * default value clamped to at least 0.
     */
    public final int appbarLayoutOvserScrollOffsetDown;

    /**
     * 头部是否支持拖动展开和收起
     */
    public final boolean appbarLayoutExpandedCollapsedDragEnable;

    public final int targetTopBarAnchorBottomViewId;
    public final int targetTopBarSearchViewResultAnchorBottomViewId;
    /**
     * Also returned as the flag for the search-result anchor view, which has no attribute of its
     * own.
     */
    public final int targetTopBarAnchorBottomViewFlag;

    public final int targetBottomBarAnchorTopViewId;
    public final int targetBottomBarAnchorTopViewFlag;

    /**
     * Cached by getVToolbar once a toolbar is found.
     */
    public VToolbar vToolbar;
    public boolean showLoadFooter = false;
    public boolean viewPagerScolledCheckExpanded = false;

    public VCoordinatorLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Uses the theme's coordinatorLayoutStyle attribute, so the constructor below takes the
        // branch with no fallback style.
        this(context, attrs, R.attr.coordinatorLayoutStyle);
    }

    public VCoordinatorLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        romVersion = VRomVersionUtils.getMergedRomVersion(mContext);
        TypedArray typedArray;
        // With no style attribute, the library's own default style supplies the values. Otherwise
        // the theme attribute supplies them and no fallback style resource is used.
        if (defStyleAttr == 0) {
            typedArray = context.obtainStyledAttributes(attrs, R.styleable.VCoordinatorLayout, defStyleAttr, R.style.Torviria_VCoordinatorLayout_CoordinatorLayout);
        } else {
            typedArray = context.obtainStyledAttributes(attrs, R.styleable.VCoordinatorLayout, defStyleAttr, 0);
        }
        scrollViewClipChildren = typedArray.getBoolean(R.styleable.VCoordinatorLayout_vIsScrollViewClipChildren, false);
        appbarLayoutBehaviorInterceptTouchEvent = typedArray.getBoolean(R.styleable.VCoordinatorLayout_vappbarLayoutBehaviorInterceptTouchEvent, true);
        targetScrollViewBelowBarLayout = typedArray.getBoolean(R.styleable.VCoordinatorLayout_visTargetScrollViewBelowBarLayout, false);
        targetScrollViewCheckItemDecoration = typedArray.getBoolean(R.styleable.VCoordinatorLayout_vIsTargetScrollViewCheckItemDecoration, false);
        isTargetScrollViewItemDecorationDrawable = typedArray.getBoolean(R.styleable.VCoordinatorLayout_vIsTargetScrollViewItemDecorationDrawableString, false);
        targetTopBarViewId = typedArray.getResourceId(R.styleable.VCoordinatorLayout_vtargetTopBarViewId, View.NO_ID);
        targetViewPagerId = typedArray.getResourceId(R.styleable.VCoordinatorLayout_vtargetViewPagerId, View.NO_ID);
        targetNestScrollId = typedArray.getResourceId(R.styleable.VCoordinatorLayout_vtargetNestScrollId, View.NO_ID);
        targetScrollViewId = typedArray.getResourceId(R.styleable.VCoordinatorLayout_vtargetScrollViewId, View.NO_ID);
        targetVBlankViewId = typedArray.getResourceId(R.styleable.VCoordinatorLayout_vtargetVBlankViewId, View.NO_ID);
        targetBottomBarViewId = typedArray.getResourceId(R.styleable.VCoordinatorLayout_vtargetBottomBarViewId, View.NO_ID);
        titleAddMoreViewType = typedArray.getInt(R.styleable.VCoordinatorLayout_vtitleAddMoreViewType, 0);
        titleAddmoreSearchViewResultViewPagerId = typedArray.getResourceId(R.styleable.VCoordinatorLayout_vtitleAddMoreSearchViewResultViewPagerId, View.NO_ID);
        titleAddMoreSearchViewResultScrollViewId = typedArray.getResourceId(R.styleable.VCoordinatorLayout_vtitleAddMoreSearchViewResultScrollViewId, View.NO_ID);
        titleAddMoreSearchViewResultScrollViewWindowBgColorResId = typedArray.getResourceId(R.styleable.VCoordinatorLayout_vtitleAddMoreSearchViewResultScrollViewWindowBgColorResId, 0);
        titleAddmoreSearchViewResultNestScrollId = typedArray.getResourceId(R.styleable.VCoordinatorLayout_vtitleAddMoreSearchViewResultNestScrollId, View.NO_ID);
        titleAddMoreViewLayoutResId = typedArray.getResourceId(R.styleable.VCoordinatorLayout_vtitleAddMoreViewLayoutResId, View.NO_ID);
        titleShowSearchMenu = typedArray.getBoolean(R.styleable.VCoordinatorLayout_vtitleShowSearchMenu, false);
        // The default follows whether the domestic style is enabled.
        appbarLayoutOvserScrollEnable = typedArray.getBoolean(R.styleable.VCoordinatorLayout_vappbarLayoutOvserScrollEnable, CollapsingLayoutUtils.isDomesticStyleEnabled(mContext));
        // Net effect: overscroll stays on only when both the attribute and the domestic style are
        // on. With the domestic style off it is forced off even if the attribute says true.
        if (appbarLayoutOvserScrollEnable && CollapsingLayoutUtils.isDomesticStyleEnabled(mContext)) {
            appbarLayoutOvserScrollEnable = true;
        } else {
            appbarLayoutOvserScrollEnable = false;
        }
        int overscrollOffsetDown = typedArray.getDimensionPixelSize(
                R.styleable.VCoordinatorLayout_vappbarLayoutOvserScrollOffsetDown,
                CollapsingLayoutUtils.getOverscrollDownOffset(mContext));
        // For example, with overscroll off the result is 0; with it on, -5 becomes 0 and 24 stays
        // 24.
        appbarLayoutOvserScrollOffsetDown = appbarLayoutOvserScrollEnable ? Math.max(overscrollOffsetDown, 0) : 0;
        appbarLayoutExpandedCollapsedDragEnable = typedArray.getBoolean(R.styleable.VCoordinatorLayout_vappbarLayoutExpandedCollapsedDragEnable, false);
        targetTopBarAnchorBottomViewId = typedArray.getResourceId(R.styleable.VCoordinatorLayout_vtargetTopBarAnchorBottomViewId, View.NO_ID);
        targetTopBarSearchViewResultAnchorBottomViewId = typedArray.getResourceId(R.styleable.VCoordinatorLayout_vtargetTopBarSearchViewResultAnchorBottomViewId, View.NO_ID);
        targetTopBarAnchorBottomViewFlag = typedArray.getInt(R.styleable.VCoordinatorLayout_vtargetTopBarAnchorBottomViewFlag, 65535);
        targetBottomBarAnchorTopViewId = typedArray.getResourceId(R.styleable.VCoordinatorLayout_vtargetBottomBarAnchorTopViewId, View.NO_ID);
        targetBottomBarAnchorTopViewFlag = typedArray.getInt(R.styleable.VCoordinatorLayout_vtargetBottomBarAnchorTopViewFlag, 65535);
        // All attribute reads must come before this recycle; reading the array after it is not
        // allowed.
        typedArray.recycle();
    }

    /**
     * 是否启用嵌套滚动平移，默认不启用
     */
    public boolean isNestScrollTransEnabled() {
        // Always false in this class. The method is not final, so a subclass can return its own
        // value.
        return false;
    }

    /**
     * 获取嵌套滚动时内容区域的平移量，默认为0
     */
    public float getNestScrollTransContentY() {
        // Always 0 here, matching the translation switch above being off.
        return 0.0F;
    }

    /**
     * 获取头部区域底部锚点View的选区Flag={@link #targetTopBarAnchorBottomView}
     */
    public int getTargetTopBarAnchorBottomViewFlag() {
        return targetTopBarAnchorBottomViewFlag;
    }

    /**
     * 获取头部区域底部锚点View
     * {@link com.torviria.widget.vcoordinatorlayout.VCoordinatorLayout#targetTopBarAnchorBottomView}
     */
    public View getTargetTopBarAnchorBottomView() {
        // Keeps retrying the lookup on each call until the view is found, then returns the stored
        // view.
        targetTopBarAnchorBottomView = resolveTargetView(targetTopBarAnchorBottomView, targetTopBarAnchorBottomViewId);
        return targetTopBarAnchorBottomView;
    }

    /**
     * 获取头部区域底部锚点View的ID={@link #targetTopBarAnchorBottomView}
     */
    public int getTargetTopBarAnchorBottomViewId() {
        return targetTopBarAnchorBottomViewId;
    }

    /**
     * 获取头部区域SearchView的搜索结果页面的底部锚点View
     * {@link com.torviria.widget.vcoordinatorlayout.VCoordinatorLayout#targetTopBarSearchViewResultAnchorBottomView}
     */
    public View getTargetTopBarSearchViewResultAnchorBottomView() {
        targetTopBarSearchViewResultAnchorBottomView = resolveTargetView(targetTopBarSearchViewResultAnchorBottomView, targetTopBarSearchViewResultAnchorBottomViewId);
        return targetTopBarSearchViewResultAnchorBottomView;
    }

    /**
     * 头部区域的SearchView的搜索结果页面底部锚点View的选区Flag={@link #targetTopBarSearchViewResultAnchorBottomView}，
     * 与头部区域底部锚点View的选区Flag相同
     */
    public int getTargetTopBarSearchViewResultAnchorBottomViewFlag() {
        // Returns the top bar anchor flag; there is no separate flag for the search-result anchor.
        return targetTopBarAnchorBottomViewFlag;
    }

    /**
     * 获取头部区域SearchView的搜索结果页面底部锚点View的ID={@link #targetTopBarSearchViewResultAnchorBottomView}
     */
    public int getTargetTopBarSearchViewResultAnchorBottomViewId() {
        return targetTopBarSearchViewResultAnchorBottomViewId;
    }

    /**
     * 获取底部区域顶部锚点View的选区Flag={@link #targetBottomBarAnchorTopView}
     */
    public int getTargetBottomBarAnchorTopViewFlag() {
        return targetBottomBarAnchorTopViewFlag;
    }

    /**
     * 获取底部区域顶部锚点View
     * {@link com.torviria.widget.vcoordinatorlayout.VCoordinatorLayout#targetBottomBarAnchorTopView}
     */
    public View getTargetBottomBarAnchorTopView() {
        targetBottomBarAnchorTopView = resolveTargetView(targetBottomBarAnchorTopView, targetBottomBarAnchorTopViewId);
        return targetBottomBarAnchorTopView;
    }

    /**
     * 获取底部区域顶部锚点View的ID={@link #targetBottomBarAnchorTopViewId}
     */
    public int getTargetBottomBarAnchorTopViewId() {
        return targetBottomBarAnchorTopViewId;
    }

    @NonNull
    @Override
    public final WindowInsets dispatchApplyWindowInsets(@NonNull WindowInsets insets) {
        // The insets are still sent to the children through super, but the method returns the
        // insets it was given rather than the result of super.
        super.dispatchApplyWindowInsets(insets);
        return insets;
    }

    /**
     * 获取子View中的VAppBarLayout，内部只维护了一个VAppBarLayout
     */
    public VAppBarLayout getAppBarLayout() {
        // Once set, the cached app bar is returned without checking that it is still a child.
        if (appBarLayout != null) {
            return appBarLayout;
        }
        final int childCount = getChildCount();
        // Only direct children are searched and the first VAppBarLayout wins. If none is found the
        // method returns null and searches again on the next call.
        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);
            if (child instanceof VAppBarLayout) {
                appBarLayout = (VAppBarLayout) child;
                break;
            }
        }
        return appBarLayout;
    }

    /**
     * 获取VAppBarLayout的Overscroll处理对象，不存在时创建
     */
    public AppBarOverscroll getAppBarOverscroll() {
        VAppBarLayout vAppBarLayout = getAppBarLayout();
        if (vAppBarLayout != null) {
            // The helper is made on first use and kept on the app bar itself, so later calls
            // return the same object.
            if (vAppBarLayout.scrollHelper == null) {
                vAppBarLayout.scrollHelper = new MultiListener(this, vAppBarLayout);
            }
            return vAppBarLayout.scrollHelper;
        }
        // Null when this layout has no VAppBarLayout child.
        return null;
    }

    /**
     * 获取Overscroll的下移偏移量
     */
    public int getAppbarLayoutOvserScrollOffsetDown() {
        return appbarLayoutOvserScrollOffsetDown;
    }

    public float getRomVersion() {
        return romVersion;
    }

    /**
     * 获取头部额外布局View
     */
    public <T extends View> T getTitleAddMoreView() {
        // The cast is unchecked, so a wrong type parameter fails with ClassCastException where the
        // caller assigns the result.
        return (T) titleAddMoreView;
    }

    /**
     * 获取头部额外布局的LayoutResId
     */
    public int getTitleAddMoreViewLayoutResId() {
        return titleAddMoreViewLayoutResId;
    }

    /**
     * 获取指定的VBlank类目标View
     */
    public <T> T getTargetVBlankView() {
        final int viewId = targetVBlankViewId;
        // forceUpdate is false, so a view already found is reused without a new lookup.
        targetVBlankView = resolveScrollTarget(targetVBlankView, viewId, false);
        return (T) targetVBlankView;
    }

    /**
     * 获取指定的目标滚动类View
     */
    public View getTargetScrollView() {
        final int viewId = targetScrollViewId;
        targetScrollView = resolveScrollTarget(targetScrollView, viewId, false);
        // The tag is written on each call, not only when the view is first found.
        VViewUtils.setTag(targetScrollView, com.torviria.core.R.id.torviria_vcore_targetscrollview_itemdecoration_drawacontent_rom16_0, isTargetScrollViewItemDecorationDrawable);
        return targetScrollView;
    }

    /**
     * 获取指定的目标滚动类View的ViewId
     *
     * @return TargetScrollViewId
     */
    public int getTargetScrollViewId() {
        return targetScrollViewId;
    }

    /**
     * 获取附加的底部栏目标View{@link VCoordinatorLayout#targetBottomBarView}
     */
    public View getTargetBottomBarView() {
        targetBottomBarView = resolveTargetView(targetBottomBarView, targetBottomBarViewId);
        // A view outside this layout is searched for in the whole Activity, found from the
        // context, using the same id.
        if (targetBottomBarView == null) {//当前容器内找不到时从Activity中查找
            final Activity activity = VViewUtils.getActivityFromContext(mContext);
            targetBottomBarView = VViewUtils.findViewById(activity, targetBottomBarViewId);
        }
        return targetBottomBarView;
    }

    /**
     * 获取底部栏目标View的ViewId
     * {@link com.torviria.widget.vcoordinatorlayout.VCoordinatorLayout#targetBottomBarView}
     *
     * @return TargetBottomBarViewId
     */
    public int getTargetBottomBarViewId() {
        return targetBottomBarViewId;
    }

    /**
     * 获取指定TopBar区域
     */
    public View getTargetTopBarView() {
        targetTopBarView = resolveTargetView(targetTopBarView, targetTopBarViewId);
        return targetTopBarView;
    }

    /**
     * 获取指定的ViewPager
     */
    public ViewGroup getTargetViewPager() {
        // The found view is cast to ViewGroup, so an id that names a non-ViewGroup view throws
        // ClassCastException here.
        targetViewPager = (ViewGroup) resolveTargetView(targetViewPager, targetViewPagerId);
        return targetViewPager;
    }

    /**
     * 获取TopBar区域内的ViewId
     *
     * @return TargetTopBarViewId
     */
    public int getTargetTopBarViewId() {
        return targetTopBarViewId;
    }

    /**
     * 获取指定ViewPager的ViewId
     *
     * @return TargetViewPagerId
     */
    public int getTargetViewPagerId() {
        return targetViewPagerId;
    }

    /**
     * 获取外部指定页面内需要分发处理的嵌套滚动目标View
     */
    public View getTargetNestScroll() {
        final int viewId = targetNestScrollId;
        targetNestScroll = resolveScrollTarget(targetNestScroll, viewId, false);
        return targetNestScroll;
    }

    /**
     * 获取外部指定页面内需要分发处理的嵌套滚动目标ViewId
     *
     * @return TargetNestScrollId
     */
    public int getTargetNestScrollId() {
        return targetNestScrollId;
    }

    /**
     * 获取SearchView搜索结果页面中的滚动类View
     **/
    public <T extends View> T getTitleAddMoreSearchViewResultScrollView() {
        final int viewId = titleAddMoreSearchViewResultScrollViewId;
        titleAddMoreSearchViewResultScrollView = resolveScrollTarget(titleAddMoreSearchViewResultScrollView, viewId, false);
        return (T) titleAddMoreSearchViewResultScrollView;
    }

    public int getTitleAddMoreSearchViewResultScrollViewWindowBgColorResId() {
        // The field starts at 0 when the attribute is unset. The first call then takes the id from
        // the toolbar and stores it for later calls.
        if (VResUtils.isAvailableResId(titleAddMoreSearchViewResultScrollViewWindowBgColorResId)) {
            return titleAddMoreSearchViewResultScrollViewWindowBgColorResId;
        }
        titleAddMoreSearchViewResultScrollViewWindowBgColorResId = VToolbarUtils.romMergeBgDrawableResId(getVToolbar());
        return titleAddMoreSearchViewResultScrollViewWindowBgColorResId;
    }

    public int getTitleAddmoreSearchViewResultScrollViewId() {
        return titleAddMoreSearchViewResultScrollViewId;
    }

    /**
     * Same cache-then-lookup rule as getTargetViewPager, including the ViewGroup cast.
     */
    public ViewGroup getTitleAddmoreSearchViewResultViewPager() {
        titleAddmoreSearchViewResultViewPager = (ViewGroup) resolveTargetView(titleAddmoreSearchViewResultViewPager, titleAddmoreSearchViewResultViewPagerId);
        return titleAddmoreSearchViewResultViewPager;
    }

    public int getTitleAddmoreSearchViewResultViewPagerId() {
        return titleAddmoreSearchViewResultViewPagerId;
    }

    /**
     * 获取SearchView搜索结果页面中的嵌套滚动View
     **/
    public View getTitleAddmoreSearchViewResultNestScroll() {
        final int viewId = titleAddmoreSearchViewResultNestScrollId;
        titleAddmoreSearchViewResultNestScroll = resolveScrollTarget(titleAddmoreSearchViewResultNestScroll, viewId, false);
        return titleAddmoreSearchViewResultNestScroll;
    }

    public int getTitleAddmoreSearchViewResultNestScrollId() {
        return titleAddmoreSearchViewResultNestScrollId;
    }

    /**
     * 获取加载的标题额外View类型
     *
     * @return 标题额外View类型
     */
    public int getTitleAddMoreViewType() {
        return titleAddMoreViewType;
    }

    public void setIsVSearchViewInSearchByEnd(boolean isVSearchViewInSearchByEnd) {
        this.isVSearchViewInSearchByEnd = isVSearchViewInSearchByEnd;
    }

    public void setIsVSearchViewInSearchByStart(boolean isVSearchViewInSearchByStart) {
        this.isVSearchViewInSearchByStart = isVSearchViewInSearchByStart;
    }

    /**
     * 设置滚动View是否裁切子View
     */
    public void setScrollViewClipChildren(boolean clipChildren) {
        this.scrollViewClipChildren = clipChildren;
    }

    /**
     * 设置列表条目较少时是否保持appbarLayout展开
     */
    public void setVisKeepAppbarlayoutExpandedByItemCountLess(boolean visKeepAppbarlayoutExpandedByItemCountLess) {
        this.visKeepAppbarlayoutExpandedByItemCountLess = visKeepAppbarlayoutExpandedByItemCountLess;
    }

    /**
     * Does nothing when there is no app bar child.
     */
    public void setSnapExpandedCollapsedEnable(boolean snapExpandedCollapsedEnable){
        VAppBarLayout vAppBarLayout = getAppBarLayout();
        if(vAppBarLayout == null){return;}
        vAppBarLayout.setSnapExpandedCollapsedEnable(snapExpandedCollapsedEnable);
    }

    /**
     * 设置ViewPager页面切换时是否检查展开状态
     */
    public void setViewPagerScolledCheckExpanded(boolean viewPagerScolledCheckExpanded) {
        this.viewPagerScolledCheckExpanded = viewPagerScolledCheckExpanded;
    }

    /**
     * 设置外部是否显示了footer 的 loading
     */
    public void setshowLoadFooter(boolean showload) {
        this.showLoadFooter = showload;
    }

    /**
     * 查找指定的目标View，优先使用已有的View
     *
     * @param targetView 已有的目标View
     * @param targetViewId 目标View的ViewId
     */
    public View resolveTargetView(View targetView, int targetViewId) {
        // A non-null view passed in is returned as is; only null triggers a search of this
        // layout's subtree by id.
        if (targetView != null) {
            return targetView;
        }
        // The result is not stored here; each getter assigns it to its own field.
        return VViewUtils.findViewById(this, targetViewId);
    }

    /**
     * 查找指定目标滚动View，优先使用已有的View
     *
     * @param scrollTargetView 已有的滚动类View
     * @param targetViewId View的ViewId
     * @param forceUpdate 是否忽略已有的View重新查找
     */
    public final View resolveScrollTarget(View scrollTargetView, int targetViewId, boolean forceUpdate) {
        // With forceUpdate true, the stored view is ignored and a new lookup is always done.
        if (scrollTargetView != null && !forceUpdate) {
            return scrollTargetView;
        }
        View resultView = null;
        ViewGroup viewPagerView;
        // The search-result pager is used while the SearchView start flag is set, otherwise the
        // main target pager.
        if (isVSearchViewInSearchByStart) {
            viewPagerView = getTitleAddmoreSearchViewResultViewPager();
        } else {
            viewPagerView = getTargetViewPager();
        }
        // Without any pager, the target is looked up directly by id in this layout.
        if (viewPagerView == null) {
            return VViewUtils.findViewById(this, targetViewId);
        }
        Object adapter = null;
        // Only ViewPager and ViewPager2 give an adapter; any other ViewGroup leaves it null and
        // falls through to the plain lookup.
        if (viewPagerView instanceof ViewPager) {//ViewPager设置了Adapter时要求Adapter实现回调接口
            ((ViewPager) viewPagerView).getCurrentItem();
            adapter = ((ViewPager) viewPagerView).getAdapter();
        } else if (viewPagerView instanceof androidx.viewpager2.widget.ViewPager2) {
            ((androidx.viewpager2.widget.ViewPager2) viewPagerView).getCurrentItem();
            adapter = ((androidx.viewpager2.widget.ViewPager2) viewPagerView).getAdapter();
        }
        // When the pager has an adapter this throws, and the message includes the pager's id
        // resource name. The lookup by id is only reached when no adapter is set.
        if (adapter != null) {
            throw new RuntimeException("请在ViewPager的Adapter中实现 IVCommonLayoutViewpagerSwitchBlurCallback 接口;"
                    + "viewpager=" + VResUtils.getIdResNameByValue(viewPagerView));
        } else {
            resultView = VViewUtils.findViewById(this, targetViewId);
        }
        return resultView;
    }

    public VToolbar getVToolbar() {
        // The fixed toolbar id is tried first, and a hit is stored so later calls return at once.
        if (vToolbar == null) {
            vToolbar = findViewById(R.id.orginui_vcommonlayout_toptargetview_vtoobar);
        }
        if (vToolbar != null) {
            return vToolbar;
        }
        // With no toolbar under the fixed id, the search moves to the top bar view and returns
        // null when there is none.
        final View targetTopBarView = getTargetTopBarView();
        if (targetTopBarView == null) {
            return null;
        }
        if (targetTopBarView instanceof VToolbar) {
            vToolbar = (VToolbar) targetTopBarView;
        } else if (!(targetTopBarView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) targetTopBarView;
        // Only direct children are checked, and the last VToolbar child found replaces any earlier
        // one.
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof VToolbar) {
                vToolbar = (VToolbar) child;
            }
        }
        return vToolbar;
    }

    public void setCheckTargetViewLayoutChangeClose(boolean checkTargetViewLayoutChangeClose) {
        this.checkTargetViewLayoutChangeClose = checkTargetViewLayoutChangeClose;
    }

    /**
     *  设置appbarLayout的Behavior是否启用拦截事件
     */
    public void setAppbarLayoutBehaviorInterceptTouchEvent(boolean enable){
        appbarLayoutBehaviorInterceptTouchEvent = enable;
    }

    /** 设置appbarLayout 是否开启或者关闭 overscroll滑动 */
    public void setAppbarLayoutOvserScrollEnable(boolean enable){
        // Only the flag changes; the overscroll offset set in the constructor stays as it was.
        this.appbarLayoutOvserScrollEnable = enable;
    }
}
