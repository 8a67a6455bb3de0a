/*
 * Fades the top and bottom bar material alpha of layoutCoordinator while a ViewPager or ViewPager2
 * in viewPager changes pages. Each page's scroll view stores its blur values in view tags.
 * onPageScrolled reads those values for the pages involved and interpolates between them by scroll
 * offset. onPageScrollStateChanged records the state and pager width, and updateBlurState rebinds
 * the coordinator to the selected page once the pager is no longer dragging or settling. Pages
 * come from pageItems, which can hold Views or either Fragment type. context, viewPager,
 * pageItems, layoutCoordinator and mPageWidth are public and read without null checks, so they
 * must be set before the first callback.
 */
package app.viewpager.blur;

import pager.OnPageChangeListener;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.torviria.core.blur.VBlurLinearLayout;
import com.torviria.core.utils.VBlurUtils;
import com.torviria.core.utils.VCollectionUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VStringUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.commonlayout.R;
import com.torviria.widget.commonlayout.VCommonLayoutCoordinator;
import com.torviria.widget.navigation.VBottomNavigationView;
import com.torviria.widget.vlinearmenu.VTalraLinView;

import app.blur.CommonBlurLogic;
import app.blur.BlurAnimator;

import commonlayout.CommonLayoutUtils;

import ui.collapse.CollapseTextUtils;

import java.util.ArrayList;

/**
 * ViewPager 切换页面时，根据前后页面滚动视图记录的模糊度，渐变顶部栏和底部栏的材质透明度。
 */
public final class ViewPagerBlurManager extends ViewPager2.OnPageChangeCallback implements OnPageChangeListener {

    public Context context;
    /**
     * Either a ViewPager or a ViewPager2; any other type yields a null adapter, current item 0 and
     * page count 0.
     */
    public ViewGroup viewPager;
    /**
     * Last positionOffset from onPageScrolled; it is only written to debug logs.
     */
    public float mPositionOffset;
    /**
     * mCurrentScrollState starts idle and decides which branch updateBlurState takes.
     * onPageSelected shifts mCurrentItem into mPreviousScrollItem. mViewWidth is the pager width
     * measured in onPageScrollStateChanged and is used by computeBlurAlpha.
     */
    public int mCurrentScrollState = ViewPager2.SCROLL_STATE_IDLE, mCurrentItem, mPreviousScrollItem, mViewWidth;
    /**
     * Indexed by page position. Each entry is a View, an androidx Fragment or a platform Fragment,
     * and any other entry gives no page view. When it is empty, every callback returns early.
     */
    public ArrayList<Object> pageItems;
    public VCommonLayoutCoordinator layoutCoordinator;

    /**
     * 是否是搜索结果页面，搜索结果页面的 tag 值有区别
     */
    public boolean isSearchResultMode;

    /**
     * Pixel distance over which computeBlurAlpha moves the alpha from one page's value to the
     * other's; it is used as a divisor.
     */
    public float mPageWidth;



    /**
     * Resolves the page's scroll view using the coordinator's search-result id in search result
     * mode and its normal target id otherwise. With a null pageView this yields whatever
     * VViewUtils.findViewById returns for it.
     */
    public final View findScrollView(View pageView) {
        View scrollView;
        boolean isSearchResultMode = this.isSearchResultMode;
        VCommonLayoutCoordinator layoutCoordinator = this.layoutCoordinator;
        if (isSearchResultMode) {
            scrollView = VViewUtils.findViewById(pageView, layoutCoordinator.getTitleAddmoreSearchViewResultScrollViewId());
        }
        // 其他页面的
        else {
            scrollView = VViewUtils.findViewById(pageView, layoutCoordinator.getTargetScrollViewId());
        }
        return scrollView;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset,int positionOffsetPixels) {
        mPositionOffset = positionOffset;
        if (VCollectionUtils.isEmpty(pageItems)) {
            return;
        }
        float topMaterial = 0f, bottomMaterial = 0f;

        StringBuffer sb = new StringBuffer();
        // The item selected before the scroll started; ViewPager updates it only on selection, so
        // during a drag it still names the starting page.
        int psItem = getCurrentItem2();//开始滑动前 选中的 item

        if (VLogUtils.sIsDebugOn) {
            sb.append("currentItem  = ").append(psItem).append(";");
            sb.append("position  = ").append(position).append(";");
        }
        // Jump of more than one page, such as a programmatic setCurrentItem. Both alphas become
        // the maximum over every page in the range, and mPreviousScrollItem can widen the upper
        // end. For example, position 0 with selected item 3 scans pages 0..3, and if
        // mPreviousScrollItem is 5 it scans 0..5.
        if (Math.abs(position - psItem) > 1 ) { //相差超过一页的滚动

            int minPsStart = Math.min(position,psItem);
            int maxPsEnd = Math.max(position,psItem);
            maxPsEnd = Math.max(mPreviousScrollItem,maxPsEnd);
            for (int i = minPsStart; i <= maxPsEnd; i ++ ) {
                float topAlpha = getTopBlurAlpha(i);
                float bottomAlpha = getBottomBlurAlpha(i);
                topMaterial = Math.max(topMaterial, topAlpha);
                bottomMaterial = Math.max(bottomMaterial, bottomAlpha);
            }
        } else {//相差一页
            // Adjacent move: the page count is used only to avoid stepping past the last page.
            int pageSize = 0;
            if (viewPager instanceof ViewPager) {
                if (((ViewPager) viewPager).getAdapter() != null) {
                    pageSize = ((ViewPager) viewPager).getAdapter().getCount();
                }
            } else if (viewPager instanceof ViewPager2) {
                RecyclerView.Adapter adapter = ((ViewPager2) viewPager).getAdapter();
                if (adapter != null) {
                    pageSize = adapter.getItemCount();
                }
            }
            int nextPagerPos = getCurrentItem2();
            // While the offset is strictly between 0 and 1 and position is at or right of the
            // selected item, the target page is the one to the right. For example, with 5 pages,
            // selected item 2, position 2 and offset 0.4, the target is 3; at position 4 it stays
            // 4. When position is left of the selected item, the target remains the selected item.
            if (positionOffset != 0f && positionOffset != 1f) {//手指不滑动的问题
                if (position >= nextPagerPos) {//只会跟右边滑  往左边滑的不会处理这个问题
                    if (position != pageSize - 1) {//是否是最后一页
                        nextPagerPos = position + 1;//将要滑到的页面
                    } else {
                        nextPagerPos = position;
                    }
                }
            } else {
                nextPagerPos = position;
            }

            // Debug-only string building; it does not affect the computed alphas.
            if (CollapseTextUtils.debugCollapse) {
                sb.append("position  = ").append(position).append(";");
                sb.append("currentItem  = ").append(psItem).append(";");
                sb.append("nextPagerPos  = ").append(nextPagerPos).append(";");
                sb.append("positionOffset  = ").append(positionOffset).append(";");
                sb.append("positionOffsetPixels  = ").append(positionOffsetPixels).append(";");
                int fromTestTagKey = VResUtils.getIdentifier(context, "view_cache_test_tag", "id");
                View fromTargetScrollView = layoutCoordinator.getTargetScrollView();
                sb.append("\nfromViewCacheTestTag  = 【" + fromTargetScrollView + "】;");
                sb.append("fromViewCacheTestTag  = 【" + VViewUtils.getTag(fromTargetScrollView, fromTestTagKey) + "】;");
                sb.append("fromTargetScrollView  = 【" + VStringUtils.getObjectSimpleToString(fromTargetScrollView) + "】;");
                int fromTargetScrollViewTagKey = R.id.tagkey_scrollview_calculator;
                sb.append("fromTargetCalculator  = 【" + VStringUtils.getObjectSimpleToString(VViewUtils.getTag(fromTargetScrollView,
                        fromTargetScrollViewTagKey)) + "】;");
                int mSwitchTabFromTagKey = R.id.orginui_vcommonlayout_toptargetview_blur_byrecyclerview;
                sb.append("fromTargetScrollViewTagBlur  = 【" + VViewUtils.getTag(fromTargetScrollView,
                        mSwitchTabFromTagKey, 0f) + "】;");
                View pageView = getPageView(nextPagerPos);
                View targetScrollView = findScrollView(pageView);
                sb.append("\npageViewLog  = 【" + pageView + "】;");
                sb.append("toTargetScrollViewLog  = 【" + targetScrollView + "】;");
                int toTestViewCacheTagKey = VResUtils.getIdentifier(context, "view_cache_test_tag", "id");
                sb.append("toViewCacheTestTag  = 【" + VViewUtils.getTag(targetScrollView, toTestViewCacheTagKey) + "】;");
                sb.append("toTargetScrollView  = 【" + VStringUtils.getObjectSimpleToString(targetScrollView) + "】;");
                int toTargetCalculatorTagKey = R.id.tagkey_scrollview_calculator;
                Object toTargetCalculator = VViewUtils.getTag(targetScrollView, toTargetCalculatorTagKey);
                sb.append("toTargetCalculator  = 【" + VStringUtils.getObjectSimpleToString(toTargetCalculator) + "】;");
                int mSwitchTabToTagKey = R.id.orginui_vcommonlayout_toptargetview_blur_byrecyclerview;
                sb.append("toTargetScrollViewTagBlur  = 【" + VViewUtils.getTag(targetScrollView, mSwitchTabToTagKey, 0f) + "】;");
            }

            // Only the top alpha is interpolated; computeBlurAlpha returns 1 for the bottom, so
            // the bottom bar is fully opaque material during an adjacent-page scroll.
            topMaterial = computeBlurAlpha(position, positionOffsetPixels, psItem, nextPagerPos, true);
            bottomMaterial = computeBlurAlpha(position, positionOffsetPixels, psItem, nextPagerPos, false);
        }

        if (CollapseTextUtils.debugCollapse) {
            VLogUtils.v("VViewpagerSwitchBlurMananger", "onPageScrolled: sb = " + sb);
        }
        // For each page that has a view, scroll padding is updated now and again after the next
        // layout through a one-shot BlurLayoutListener. A new listener is added per page on every
        // scroll callback, and each removes itself after firing once.
        int pageSize3 = VCollectionUtils.size(pageItems);
        for (int i = 0; i < pageSize3; i++) {
            View pageView2 = getPageView(i);
            if (pageView2 != null) {
                View nestScrollView;
                boolean isSearchResultMode = this.isSearchResultMode;
                VCommonLayoutCoordinator layoutCoordinator = this.layoutCoordinator;
                if (isSearchResultMode) {
                    nestScrollView = VViewUtils.findViewById(pageView2, layoutCoordinator.getTitleAddmoreSearchViewResultNestScrollId());
                } else {
                    nestScrollView = VViewUtils.findViewById(pageView2, layoutCoordinator.getTargetNestScrollId());
                }

                View scrollView = findScrollView(pageView2);
                VCommonLayoutCoordinator coordinator = this.layoutCoordinator;
                coordinator.updateScrollPadding(nestScrollView, scrollView);
                coordinator.getViewTreeObserver().addOnGlobalLayoutListener(new BlurLayoutListener(this,nestScrollView,scrollView));
            }
        }
        // A VBlurLinearLayout top bar goes through CommonLayoutUtils with the coordinator; any
        // other view gets its material alpha set directly.
        View targetTopBarView = layoutCoordinator.getTargetTopBarView();
        //更新TopBar背景颜色
        if (targetTopBarView instanceof VBlurLinearLayout) {
            CommonLayoutUtils.updateBlurAlpha(layoutCoordinator, (VBlurLinearLayout) targetTopBarView, topMaterial);
        } else {
            VBlurUtils.setMaterialAlpha(targetTopBarView, topMaterial);
        }

        //更新bottomBar背景颜色
        applyBottomBarAlpha(bottomMaterial);
    }

    /**
     * Routes the alpha by bottom bar type; the navigation view also fades its divider line with
     * the same value.
     */
    public final void applyBottomBarAlpha(float bottomMaterial) {
        View targetBottomBarView = layoutCoordinator.getTargetBottomBarView();
        if (targetBottomBarView instanceof VBlurLinearLayout) {
            ((VBlurLinearLayout) targetBottomBarView).setBlurAlphaAndMaterialAlpha(bottomMaterial);
        } else if (targetBottomBarView instanceof VBottomNavigationView) {
            VBlurUtils.setMaterialAlpha(targetBottomBarView, bottomMaterial);
            ((VBottomNavigationView) targetBottomBarView).setDividerLineAlpha(bottomMaterial);
        } else if (targetBottomBarView instanceof VTalraLinView) {
            ((VTalraLinView) targetBottomBarView).setVTalraLinViewBlureAlpha(bottomMaterial);
        } else {
            VBlurUtils.setMaterialAlpha(targetBottomBarView, bottomMaterial);
        }
    }

    /**
     * Interpolates between the blur of the page at position (the left page of the scroll) and the
     * blur of the other page, which is the selected item when position is left of it and
     * nextPagerPos otherwise. The result moves linearly from min to max over mPageWidth pixels and
     * is clamped to that range.
     */
    public final float computeBlurAlpha(int position, int positionOffsetPixels, int currentItem, int nextPagerPos, boolean top) {
        if (!top) {//只取Top
            return 1f;
        }
        float currentAlpha;
        float[] alphas = new float[2];//alphas[0]为移动起始页模糊度，alphas[1]为移动终止页模糊度，
        // Here "right" means position is left of the selected item, so positionOffsetPixels
        // measures how far the left page has moved out toward the selected one.
        boolean right = position < currentItem;
        int topTagTargetIntX = -1, bottomTagTargetIntX = -1;
        if (top) {
            alphas[0] = getTopBlurAlpha(position);
            topTagTargetIntX = right ? currentItem : nextPagerPos;//方位
            alphas[1] = getTopBlurAlpha(topTagTargetIntX);
        } else {//下方的target
            alphas[0] = getBottomBlurAlpha(position);
            bottomTagTargetIntX = right ? currentItem : nextPagerPos;
            alphas[1] = getBottomBlurAlpha(bottomTagTargetIntX);
        }

        float mMax = Math.max(alphas[0], alphas[1]);//整个滑动过程的最大模糊度
        float mMin = Math.min(alphas[0], alphas[1]);//整个滑动过程的最小模糊度
        float space = mMax - mMin;//模糊度差值 = 整个滑动过程的最大模糊度 - 整个滑动过程的最小模糊度
        // percent is space per pixel times 100; it is divided by 100 again below, so it equals
        // space / mPageWidth.
        float percent = space  * 100/ mPageWidth;

        if (right) {//往右边滑
            if (alphas[0] < alphas[1]) {
                float mPositionOffset = positionOffsetPixels;
                if (mPositionOffset <= mPageWidth) {
                    // Example: values 0.2 and 0.8 with mPageWidth 1000 and offset 250 give 0.2 +
                    // 0.6 / 1000 * 250 = 0.35, rising toward the destination's value as the offset
                    // grows.
                    currentAlpha = mMin + (space / mPageWidth) * positionOffsetPixels;
                } else {//滑动超过1页的处理
                    currentAlpha = mMax;
                }
            } else {
                // The left page holds the larger value, so the alpha tracks how much of it is
                // still visible. With mViewWidth 1000, mPageWidth 1000 and offset 250: min(1000,
                // 750) = 750, giving 0.2 + 0.6 * 0.75 = 0.65.
                float psPercent = Math.min(mPageWidth, mViewWidth - positionOffsetPixels);
                currentAlpha = mMin + percent / 100 * psPercent;
            }
        } else {//往左滑
            if (alphas[0] > alphas[1]) {
                float mPositionOffset = mViewWidth - positionOffsetPixels;
                if (mPositionOffset <= mPageWidth) {
                    // Mirror case: the left page's larger value fades with its visible width. With
                    // the same numbers (0.8 and 0.2, width 1000, offset 250) this also gives 0.65.
                    currentAlpha = mMin + (space / mPageWidth) * (mViewWidth - positionOffsetPixels);
                } else {//滑动超过1页的处理
                    currentAlpha = mMax;
                }
            } else {
                // The left page holds the smaller value, so the alpha grows with the offset. With
                // 0.2 and 0.8 and offset 250 it gives 0.35, capped at mPageWidth pixels.
                float psPercent = Math.min(mPageWidth, positionOffsetPixels);
                currentAlpha = mMin + percent / 100 * psPercent;
            }

        }
        //限制在 mMin 与 mMax 之间
        currentAlpha = Math.min(currentAlpha, mMax);
        // Clamping covers offsets outside [0, mPageWidth] and the capped branches, so the result
        // never leaves the two pages' values.
        currentAlpha = Math.max(currentAlpha, mMin);

        if (CollapseTextUtils.debugCollapse) {
            StringBuffer sb = new StringBuffer();
            sb.append("position  = ").append(position).append(";");
            sb.append("currentItem  = ").append(currentItem).append(";");
            sb.append("nextPagerPos  = ").append(nextPagerPos).append(";");
            sb.append("mPositionOffset  = ").append(mPositionOffset).append(";");
            sb.append("\npositionBlur  = ").append(getTopBlurAlpha(position)).append(";");
            sb.append("currentItemBlur  = " + getTopBlurAlpha(currentItem) + ";");
            sb.append("nextPagerPosBlur  = " + getTopBlurAlpha(nextPagerPos) + ";");
            sb.append("\nmMaxAlpha  = " + mMax + ";");
            sb.append("mMinAlpha  = " + mMin + ";");
            sb.append("mCurrentAlpha  = " + currentAlpha + ";");
            VLogUtils.v("VViewpagerSwitchBlurMananger", "getTargetScollViewBlurAlpha: sb = " + sb);
        }
        return currentAlpha;
    }

    /**
     * Reads the bottom blur tag of the page's scroll view, passing 0 as the fallback value.
     */
    public final float getBottomBlurAlpha(int itemPosition) {
        View pageView = getPageView(itemPosition);
        View scrollView2 = findScrollView(pageView);
        int mSwitchTabToTagKey = R.id.orginui_vcommonlayout_bottomtargetview_blur_byrecyclerview;
        return VViewUtils.getTag(scrollView2, mSwitchTabToTagKey, 0f);
    }

    /**
     * Reads the top blur tag of the page's scroll view, passing 0 as the fallback value.
     */
    public final float getTopBlurAlpha(int itemPosition) {
        View pageView = getPageView(itemPosition);
        View scrollView = findScrollView(pageView);
        int mSwitchTabToTagKey = R.id.orginui_vcommonlayout_toptargetview_blur_byrecyclerview;
        return VViewUtils.getTag(scrollView, mSwitchTabToTagKey, 0f);
    }

    /**
     * Maps the item at position to a view. Fragment items give null before their view is created
     * or after it is destroyed, and an index without an item gives null as well.
     */
    public final View getPageView(int position) {
        Object item = VCollectionUtils.getItem(pageItems, position);
        getAdapter2();
        View pageView = null;
        boolean instanceOf0 = false, instanceOf1 = false;

        if (item instanceof View) {
            pageView = (View) item;
        } else if (item instanceof Fragment){
            pageView = ((Fragment)item).getView();
        } else if(item instanceof android.app.Fragment){
            pageView = ((android.app.Fragment)item).getView();
        }

        if (CollapseTextUtils.debugCollapse) {
            StringBuffer sb = new StringBuffer();
            sb.append("position  = ").append(position).append(";");
            sb.append("item  = ").append(item).append(";");
            sb.append("ViewPagerAdapter  = " + getAdapter2() + ";");
            sb.append("instanceOf0 = " + instanceOf0 + ";");
            sb.append("instanceOf1 = " + instanceOf1 + ";");
            sb.append("instanceOf2  = ").append(item instanceof Fragment).append(";");
            sb.append("instanceOf3  = ").append(item instanceof android.app.Fragment).append(";");
            sb.append("pageItemView = ").append(pageView).append(";");
            VLogUtils.e("VViewpagerSwitchBlurMananger", "getAdapterItemView: sb = " + sb);
        }
        return pageView;
    }

    /**
     * Returns the PagerAdapter or RecyclerView.Adapter as a plain Object, or null for other pager
     * types.
     */
    public final Object getAdapter2() {
        if(viewPager instanceof ViewPager){
            return ((ViewPager) viewPager).getAdapter();
        }else if(viewPager instanceof ViewPager2){
            return ((ViewPager2)viewPager).getAdapter();
        }
        return null;
    }

    /**
     * Falls back to 0 when viewPager is neither pager type.
     */
    public final int getCurrentItem2() {
        if(viewPager instanceof ViewPager){
            return ((ViewPager) viewPager).getCurrentItem();
        }else if(viewPager instanceof ViewPager2){
            return ((ViewPager2)viewPager).getCurrentItem();
        }
        return 0;
    }

    @Override
    public final void onPageSelected(int position) {
        // History is updated before the empty check, so the previous and current items stay in
        // step even when pageItems is empty; onPageScrolled uses mPreviousScrollItem to widen its
        // jump range.
        mPreviousScrollItem = mCurrentItem;
        this.mCurrentItem = position;
        if (VCollectionUtils.isEmpty(pageItems)) {
            return;
        }
        if (CollapseTextUtils.debugCollapse) {
            StringBuffer sb = new StringBuffer();
            sb.append("position  = ").append(position).append(";");
            sb.append("mPositionOffset  = ").append(mPositionOffset).append(";");
            VLogUtils.w("VViewpagerSwitchBlurMananger", "onPageSelected: sb = " + sb);
        }

        updateBlurState(position);
    }

    /**
     * When the pager is neither dragging nor settling, this turns the coordinator's refresh flags
     * on, refreshes every page's padding, rebinds the coordinator to the scroll targets of the
     * page at position and refreshes the blur animator. During a drag or settle it only turns both
     * refresh flags off.
     */
    public final void updateBlurState(int position) {
        if(this.mCurrentScrollState != ViewPager2.SCROLL_STATE_DRAGGING &&  mCurrentScrollState != ViewPager2.SCROLL_STATE_SETTLING){
            //已释放
            this.layoutCoordinator.setRefreshTopViewBlurAlpha(true);
            this.layoutCoordinator.setRefreshBottomViewBlurAlpha(true);

            //滑动状态为IdLE 释放后 重新绑定view(在滚动状态可能是上一次的view) start
            int pageSize = VCollectionUtils.size(pageItems);
            //滑动切换页面时，刷新BlurAlpha
            for (int i = 0; i < pageSize; i++) {
                View pageView = getPageView(i);
                if (pageView != null) {
                    View scrollView = null;
                    View nestScrollView;
                    boolean isSearchResultMode = this.isSearchResultMode;
                    VCommonLayoutCoordinator layoutCoordinator = this.layoutCoordinator;
                    if (isSearchResultMode) {
                        nestScrollView = VViewUtils.findViewById(pageView, layoutCoordinator.getTitleAddmoreSearchViewResultNestScrollId());
                    } else {
                        nestScrollView = VViewUtils.findViewById(pageView, layoutCoordinator.getTargetNestScrollId());
                    }
                    scrollView = findScrollView(pageView);
                    VCommonLayoutCoordinator coordinator = this.layoutCoordinator;
                    coordinator.updateScrollPadding(nestScrollView, scrollView);
                    coordinator.getViewTreeObserver().addOnGlobalLayoutListener(new BlurLayoutListener(this,nestScrollView,scrollView));
                }
            }


            // A page whose Fragment view is not created yet falls back to the pager's first child.
            View pageView = getPageView(position);
            if (pageView == null) {
                pageView = VViewUtils.getChildAt(this.viewPager, 0);
            }
            View target0;
            if (this.isSearchResultMode) {
                int targetNestScrollId = this.layoutCoordinator.getTitleAddmoreSearchViewResultNestScrollId();
                target0 = VViewUtils.findViewById(pageView, targetNestScrollId);
            } else {
                int targetNestScrollId2 = this.layoutCoordinator.getTargetNestScrollId();
                target0 = VViewUtils.findViewById(pageView, targetNestScrollId2);
            }
            // The bottom anchor getter is the same in both modes. The last flag is true only when
            // the search view is not in search, the expanded check is on, top bar alpha refresh is
            // on and this is not search result mode.
            this.layoutCoordinator.bindScrollTargets(target0, findScrollView(pageView), this.isSearchResultMode ?
                    this.layoutCoordinator.getTargetTopBarSearchViewResultAnchorBottomView() : this.layoutCoordinator.getTargetTopBarAnchorBottomView(), this.isSearchResultMode ?
                    this.layoutCoordinator.getTargetBottomBarAnchorTopView() : this.layoutCoordinator.getTargetBottomBarAnchorTopView(), true, !this.layoutCoordinator.isVSearchViewInSearchByEnd && this.layoutCoordinator.viewPagerScolledCheckExpanded && this.layoutCoordinator.refreshTopBarBlurAlpha && !this.isSearchResultMode);
            // The blur animator is refreshed only when the coordinator has both a scroll helper
            // and a blur state.
            CommonBlurLogic scrollHelper = layoutCoordinator.scrollHelper;
            if (scrollHelper != null) {
                BlurAnimator blurAnimator = scrollHelper.blurState;
                if (blurAnimator != null) {
                    blurAnimator.refresh();
                }
            }
            //滑动释放后  重新绑定view(在滚动状态可能是上一次的view) end

        } else{
            this.layoutCoordinator.setRefreshTopViewBlurAlpha(false);
            this.layoutCoordinator.setRefreshBottomViewBlurAlpha(false);
        }
    }


    @Override
    public final void onPageScrollStateChanged(int state) {
        // The state is stored before updateBlurState runs, so reaching idle triggers the full
        // rebind for the current item. The width is measured before the empty check because
        // computeBlurAlpha depends on it.
        this.mCurrentScrollState = state;
        StringBuffer sb = new StringBuffer();
        int[] viewWidthHeight = VViewUtils.getViewWidthHeight(this.viewPager);
        mViewWidth = viewWidthHeight[0];
        if (VCollectionUtils.isEmpty(pageItems)) {
            return;
        }
        int psItem = getCurrentItem2();//开始滑动前 选中的 item
        updateBlurState(psItem);


        if (CollapseTextUtils.debugCollapse){
            int fromTestTagKey = VResUtils.getIdentifier(context, "view_cache_test_tag", "id");
            sb.append("mTargetViewPager  = " + VStringUtils.getObjectSimpleToString(this.viewPager) + ";");
            sb.append("mViewpagerState  = ").append(mCurrentScrollState).append(";");
            sb.append("mPositionOffset  = ").append(mPositionOffset).append(";");
            sb.append("getCurrentItem  = ").append(psItem).append(";");
            View fromTargetScrollView = this.layoutCoordinator.getTargetScrollView();
            sb.append("\nfromViewCacheTestTag  = 【" + VViewUtils.getTag(fromTargetScrollView, fromTestTagKey) + "】;");
            sb.append("fromTargetScrollView  = 【" + VStringUtils.getObjectSimpleToString(fromTargetScrollView) + "】;");
            int fromTargetScrollViewTagKey = R.id.tagkey_scrollview_calculator;
            sb.append("fromTargetCalculator  = 【" + VStringUtils.getObjectSimpleToString(VViewUtils.getTag(fromTargetScrollView,
                    fromTargetScrollViewTagKey)) + "】;");
            int mSwitchTabFromTagKey = R.id.orginui_vcommonlayout_toptargetview_blur_byrecyclerview;
            sb.append("fromTargetScrollViewTagBlur  = 【" + VViewUtils.getTag(fromTargetScrollView,
                    mSwitchTabFromTagKey, 0f) + "】;");
            VLogUtils.e("VViewpagerSwitchBlurMananger", "onPageScrollStateChanged: sb = " + sb);
        }

        // When the search view is in search or the expanded check is off, snapping is off only while dragging (state 1,
        // SCROLL_STATE_DRAGGING) and on for every other state. Otherwise snapping is always on.
        if (this.layoutCoordinator.isVSearchViewInSearchByEnd || !this.layoutCoordinator.viewPagerScolledCheckExpanded) {
            // The early returns keep the unconditional enable at the end from overriding the
            // disable while dragging.
            if (state == 1) {
                this.layoutCoordinator.setSnapExpandedCollapsedEnable(false);
                return;
            } else {
                this.layoutCoordinator.setSnapExpandedCollapsedEnable(true);
                return;
            }
        }
        this.layoutCoordinator.setSnapExpandedCollapsedEnable(true);
    }
}
