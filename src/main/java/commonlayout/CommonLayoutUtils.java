/*
 * Static helpers that let the common layout coordinator pick its title layout, keep scroll content
 * clear of the top and bottom bars, and drive bar blur and divider alpha. The title-layout choice
 * depends on the coordinator's title type and the ROM style checks, and isTopBarFixed builds on
 * the same mapping. bindTargetBar anchors a target view to a bar, gives both the same blur
 * material group and, when the bar is a VBlurLinearLayout, adds a TargetBarBlurBinder to the bar's
 * blurTargetViews and syncs it once. applyPadding and applyFastScrollerPadding turn bar sizes into
 * scroll insets, and applyBlurAlpha dispatches alpha by view type for both this class and the
 * binder.
 */
package commonlayout;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.LayoutManager;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.torviria.core.blur.VBlurLinearLayout;
import com.torviria.core.blur.VBlurRelativeLayout;
import com.torviria.core.utils.VBlurUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VStringUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.commonlayout.R;
import com.torviria.widget.commonlayout.VCommonLayoutCoordinator;
import com.torviria.widget.navigation.VBottomNavigationView;
import com.torviria.widget.recyclerview.VRecyclerView;
import com.torviria.widget.tabs.VTabLayout;
import com.torviria.widget.vlinearmenu.VTalraLinView;

import java.util.ArrayList;

import app.blur.SpacingItemDecoration;
import app.zalrinix.BlurCallback;

import ui.collapse.CollapseTextUtils;

/**
 * 类功能：VCommonLayout 工具类
 */
public abstract class CommonLayoutUtils {

    /**
     * Type 1 gives the built-in stub layout, type 2 gives the coordinator's own layout resource
     * id, and every other type gives -1, meaning there is no extra title content to inflate.
     */
    public static int getTitleLayoutResId(VCommonLayoutCoordinator local) {
        Context context = local.getContext();
        int mTitleAddMoreViewType = local.getTitleAddMoreViewType();
        float romVersion = local.getRomVersion();
        int result;
        if (mTitleAddMoreViewType == 1) {
            result = R.layout.child_top_viewstub_inflateview_vsarchview;
        } else if (mTitleAddMoreViewType == 2) {
            // 自定义布局
            result = local.getTitleAddMoreViewLayoutResId();
        } else {
            result = -1;
        }
        return result;
    }

    /**
     * Types 0 and 1 map directly to the toolbar and appbar layouts, and types 5 and 6 both map to
     * the appbar-with-tabs layout. Types 2 and 4 use the appbar layout under domestic style 16 or
     * overseas builds, and the toolbar layout otherwise. Type 4 differs only when romVersion is
     * within 11.0 to 11.5 inclusive: for example type 4 with 11.2 on a build that is neither style
     * returns 0.
     */
    public static int getTitleLayoutResIdByType(VCommonLayoutCoordinator local) {
        Context context = local.getContext();
        int titletype = local.getTitletype();
        float romVersion = local.getRomVersion();
        // Starting at 0 means unmatched types such as 3, and the type-4 version band, return 0,
        // which isTopBarFixed treats as not fixed.
        int result = 0;
        if (titletype == 0) {
            result = R.layout.child_top_vtoolbar;
        } else if (titletype == 1) {
            result = R.layout.child_top_appbarlayout;
        } else if (titletype == 2) {
            if (VRomVersionUtils.isDomesticStyle16(context)) {
                result = R.layout.child_top_appbarlayout;
            } else if (VRomVersionUtils.isOverSeas()) {
                result = R.layout.child_top_appbarlayout;
            } else {
                result = R.layout.child_top_vtoolbar;
            }
        } else if (titletype == 4) {
            if (VRomVersionUtils.isDomesticStyle16(context)) {
                result = R.layout.child_top_appbarlayout;
            } else if (VRomVersionUtils.isOverSeas()) {
                result = R.layout.child_top_appbarlayout;
            } else if (!(romVersion <= 11.5f && romVersion >= 11.0f)) {
                // 11.0~11.5 之间不指定布局
                result = R.layout.child_top_vtoolbar;
            }
        } else if (titletype == 5) {
            result = R.layout.child_top_appbarlayout_tablayout;
        } else if (titletype == 6) {
            result = R.layout.child_top_appbarlayout_tablayout;
        }
        return result;
    }

    /**
     * 是否反向布局
     */
    public static boolean isReverseLayout(View scrollView) {
        // Only a RecyclerView whose manager is a LinearLayoutManager (GridLayoutManager included,
        // as a subclass) or a StaggeredGridLayoutManager can report reversed; any other view,
        // manager type or a null manager gives false.
        boolean isReverse = false;
        if (scrollView instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) scrollView;
            LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                isReverse = ((LinearLayoutManager) layoutManager).getReverseLayout();
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                isReverse = ((StaggeredGridLayoutManager) layoutManager).getReverseLayout();
            }
        }
        return isReverse;
    }

    /** Whether the device supports the kit's real-time blur for the layout's top and bottom bars. */
    public static boolean isBlurEnabled(VCommonLayoutCoordinator local) {
        return VBlurUtils.isTorviRiaSupportBlur(local.getContext());
    }

    /**
     * 顶部栏是否固定
     * @return 默认false
     */
    public static boolean isTopBarFixed(VCommonLayoutCoordinator local) {
        // A title type of -1 counts as fixed without resolving any layout.
        int titletype = local.getTitletype();
        if (titletype == -1) {
            return true;
        }
        boolean b = false;
        // Fixed only for the plain toolbar or appbar layouts: types 5 and 6 resolve to the tab
        // layout and return false, as does a 0 result.
        int layoutid = getTitleLayoutResIdByType(local);
        if (layoutid == R.layout.child_top_vtoolbar) {
            b = true;
        } else if (layoutid == R.layout.child_top_appbarlayout) {
            b = true;
        }
        return b;
    }

    /**
     * 绑定targetView
     */
    public static void bindTargetBar(boolean isTop, int targetViewResId, int padding, VCommonLayoutCoordinator local) {
        // An unusable resource id ends the call before anything is looked up or changed.
        if (!VResUtils.isAvailableResId(targetViewResId)) {
            return;
        }
        View targetView = local.resolveTargetView(null, targetViewResId);
        // A target that is missing or not laid out by a CoordinatorLayout is ignored, since
        // anchoring needs CoordinatorLayout.LayoutParams.
        if (targetView != null && targetView.getLayoutParams() instanceof CoordinatorLayout.LayoutParams) {
            CoordinatorLayout.LayoutParams targetBarLayoutParams = (CoordinatorLayout.LayoutParams) targetView.getLayoutParams();
            View refbarView;
            if (isTop) {
                refbarView = local.getTargetTopBarView();
            } else {
                refbarView = local.getTargetBottomBarView();
            }
            if (isTop) {
                boolean recontains = false;
                // Returns early when the anchor already is the bar, so repeated binding leaves the
                // params and the binder list untouched.
                if (targetBarLayoutParams.getAnchorId() == refbarView.getId()) {
                    recontains = true;
                }
                if (recontains) {
                    return;
                }
                // Anchoring to the bar with anchorGravity BOTTOM places the target against the
                // lower edge of the top bar, centred horizontally.
                targetBarLayoutParams.setAnchorId(refbarView.getId());
                targetBarLayoutParams.anchorGravity = Gravity.BOTTOM;
                targetBarLayoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                targetView.setLayoutParams(targetBarLayoutParams);
            } else {
                // 底部栏为 CoordinatorLayout 子 View 时锚定到底部栏,否则使用 margin
                boolean isCoordinatorChild = false;
                // Whether the bottom bar is itself a coordinator child decides between anchoring
                // and a margin, because a view can only be anchored to a sibling in the same
                // CoordinatorLayout.
                if (refbarView != null && refbarView.getLayoutParams() instanceof CoordinatorLayout.LayoutParams) {
                    isCoordinatorChild = true;
                }
                if (isCoordinatorChild) {
                    boolean recontains = false;
                    if (targetBarLayoutParams.getAnchorId() == refbarView.getId()) {
                        recontains = true;
                    }
                    if (recontains) {
                        return;
                    }
                    // anchorGravity TOP places the target against the upper edge of the bottom
                    // bar.
                    targetBarLayoutParams.setAnchorId(refbarView.getId());
                    targetBarLayoutParams.anchorGravity = Gravity.TOP;
                    targetBarLayoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                    targetView.setLayoutParams(targetBarLayoutParams);
                } else {
                    boolean recontains = false;
                    // Without an anchor, the bottom-centre gravity is the sign of an earlier
                    // binding, so a second call leaves the margin untouched.
                    if (targetBarLayoutParams.gravity == (Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL)) {
                        recontains = true;
                    }
                    if (recontains) {
                        return;
                    }
                    targetBarLayoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                    // The margin is the second element returned by getViewWidthHeight for the bar;
                    // for a bar 56 px high the target sits 56 px above the bottom.
                    targetBarLayoutParams.bottomMargin = VViewUtils.getViewWidthHeight(refbarView)[1];
                    targetView.setLayoutParams(targetBarLayoutParams);
                }
            }
            local.bringChildToFront(targetView);
            // The padding argument is read as flags: 16 hides the target divider and is also
            // passed to the binder as its showDivider value, 1 lets the binder follow blur alpha,
            // and 2 lets it copy the bar background. For example, 17 sets the first two and leaves
            // background sync off.
            boolean hasTargetBarNoDivider = VStringUtils.hasFlag(padding, 16);
            boolean useBlurDivider = VStringUtils.hasFlag(padding, 1);
            boolean addBottomDivider = VStringUtils.hasFlag(padding, 2);
            if (hasTargetBarNoDivider) {
                if (isTop) {
                    local.setTopTargetViewDividerVisibility(false);
                } else {
                    local.setBottomTargetViewDividerVisibility(false);
                }
            }

            // 目标栏与 targetView 设置同一模糊材质分组
            int materialGroupId = isTop ? R.id.orginui_vcommonlayout_targettopview_materialgroupid : R.id.orginui_vcommonlayout_targetbottomview_materialgroupid;

            // Bar and target are both given the same material group id, picked by isTop; views
            // that are not VBlurLinearLayout get it through VBlurUtils with forced background
            // updates off.
            boolean isTargetViewBlur = refbarView instanceof VBlurLinearLayout;
            if (isTargetViewBlur) {
                ((VBlurLinearLayout) refbarView).setMaterialGroupId(materialGroupId);
            } else {
                VBlurUtils.setMaterialGroupId(refbarView, materialGroupId);
                // 不强制更新背景
                VBlurUtils.setMaterialForceUpdateBg(refbarView, false);
            }
            if (targetView instanceof VBlurLinearLayout) {
                ((VBlurLinearLayout) targetView).setMaterialGroupId(materialGroupId);
            } else {
                VBlurUtils.setMaterialGroupId(targetView, materialGroupId);
                // 不强制更新背景
                VBlurUtils.setMaterialForceUpdateBg(targetView, false);
            }

            // The target's id is compared with the coordinator's two special anchor ids to set the
            // binder's searchResultAnchored and anchorBottom modes.
            boolean resultAnchored = targetView.getId() == local.getTargetTopBarSearchViewResultAnchorBottomViewId();
            boolean anchorBottom = targetView.getId() == local.getTargetTopBarAnchorBottomViewId();

            // Binding stops here unless the bar is a VBlurLinearLayout, because the binder needs
            // its blurTargetViews list, dividerAlpha, blurAlpha and blur state.
            if (!isTargetViewBlur) return;
            VBlurLinearLayout res = (VBlurLinearLayout) refbarView;

            boolean shouldShowDivider = hasTargetBarNoDivider;
            boolean enabledOnColorChange = addBottomDivider;

            TargetBarBlurBinder binder = new TargetBarBlurBinder(targetView, anchorBottom, local, useBlurDivider, isTop, shouldShowDivider, enabledOnColorChange, resultAnchored, res);
            ArrayList blurTargetViews = res.blurTargetViews;
            // After adding the binder, it is synced at once with the bar's divider and blur alpha
            // and its background, so the target matches the bar before the next change.
            if (!blurTargetViews.contains(binder)) {
                blurTargetViews.add(binder);
                binder.updateBottomDividerAlpha(res.dividerAlpha);
                binder.updateDividerAlpha(res.blurAlpha);
                binder.needsUpdate();
                binder.applyBackground(res.getBackground());
            }
        }
    }

    /**
     * Null targets and the coordinator's blank view are skipped. For a reversed RecyclerView the
     * side is swapped, since a reversed list starts at the bottom: a top inset of 120 px then
     * becomes bottom spacing.
     */
    public static void applyPadding(VCommonLayoutCoordinator local, View scrollTargetView, int paddingPx, boolean isTop, int currentScrollDy) {
        if (scrollTargetView == null) {
            return;
        }
        if (scrollTargetView == local.getTargetVBlankView()) {
            return;
        }
        if (scrollTargetView instanceof RecyclerView && isReverseLayout(scrollTargetView)) {
            isTop = !isTop;
        }

        VViewUtils.setClipChildrenClipToPadding(scrollTargetView, local.scrollViewClipChildren);
        // With decoration spacing enabled, the first SpacingItemDecoration already on the list is
        // reused, or a new one starts with both sides at 0. Only the side being applied changes,
        // so the other side keeps its earlier value.
        if (scrollTargetView instanceof RecyclerView && local.isTargetScrollViewItemDecorationDrawable) {
            // 设置间距优先采用 ItemDecoration 间距
            RecyclerView rv = (RecyclerView) scrollTargetView;
            SpacingItemDecoration findID = null;
            for (int i = 0; i < rv.getItemDecorationCount(); i++) {
                RecyclerView.ItemDecoration itemDecoration = rv.getItemDecorationAt(i);
                if (itemDecoration instanceof SpacingItemDecoration) {
                    findID = (SpacingItemDecoration) itemDecoration;
                    break;
                }
            }
            if (findID == null) {
                findID = new SpacingItemDecoration();
                findID.topSpacing = 0;
                findID.bottomSpacing = 0;
            }
            if (isTop) {
                findID.topSpacing = paddingPx;
            } else {
                findID.bottomSpacing = paddingPx;
            }
            // Removing and then re-adding the decoration keeps a single instance on the list, and
            // adding it makes RecyclerView recompute item offsets and request a layout.
            rv.removeItemDecoration(findID);
            rv.addItemDecoration(findID);

        } else if (!isTop) {
            VViewUtils.setPaddingBottom(scrollTargetView, paddingPx);
        } else {
            // Debug text is collected only when collapse debugging is on and is logged after the
            // new padding is set, so both the old and the new padding appear in one line.
            StringBuffer sb = new StringBuffer();
            if (CollapseTextUtils.debugCollapse) {
                sb.append("scrollView = " + scrollTargetView + ";");
                sb.append("getScrollY = " + scrollTargetView.getScrollY() + ";");
                sb.append("getPaddingTop  = " + scrollTargetView.getPaddingTop() + ";");
                sb.append("currentScrollDy = " + currentScrollDy + ";");
            }
            boolean isRecyclerViewNotScroll = false;
            // paddingTop == -currentScrollDy,表示没有进行滚动
            if (scrollTargetView.getPaddingTop() == -currentScrollDy) {
                isRecyclerViewNotScroll = true;
            }
            VViewUtils.setPaddingTop(scrollTargetView, paddingPx);
            if (CollapseTextUtils.debugCollapse) {
                sb.append("isRecyclerViewNotScroll = " + isRecyclerViewNotScroll + ";");
                sb.append("getPaddingTop-aft  = " + scrollTargetView.getPaddingTop() + ";");
                VLogUtils.d("VCommonLayoutUtils", "mergeScrollViewPaddingTopBottom: sb = " + sb);
            }
            // Scroll is corrected only when refreshScrollByTop is set and the view was unscrolled.
            // For example, with old padding 100, currentScrollDy -100 and new padding 150, diff is
            // -150 - (-100) = -50, so the view scrolls by -50 to match the larger inset.
            if ((isRecyclerViewNotScroll || currentScrollDy == 0) && local.refreshScrollByTop) {
                int diff = -paddingPx - currentScrollDy;
                scrollTargetView.getScrollY();
                // Any error thrown by scrollBy is swallowed, and the padding already set stays in
                // place.
                try {
                    scrollTargetView.scrollBy(0, diff);
                } catch (Throwable e) {
                }
            }
        }
    }

    /**
     * Only a VBlurLinearLayout bar is handled. With blur on and the nested-scroll transition on,
     * offset drives the blur only while the bar's blur alpha is below 1; after that it is pinned
     * at 1, while the divider alpha always follows offset. Without the transition, blur and
     * material alpha are set together from offset.
     */
    public static void updateBlurAlpha(VCommonLayoutCoordinator local, View refview, float offset) {
        if (!(refview instanceof VBlurLinearLayout)) {
            return;
        }
        Context context = local.getContext();
        boolean mNestScrollTrans = local.isNestScrollTransEnabled();
        VBlurLinearLayout mTopBar = (VBlurLinearLayout) refview;
        boolean visible = local.topTargetViewDividerVisible;
        if (mTopBar.blurEnabled) {
            mTopBar.l(visible);
            if (mNestScrollTrans) {
                if (mTopBar.getBlurAlpha() < 1f) {
                    mTopBar.j(offset, false, false);
                } else {
                    mTopBar.j(1f, true, false);
                }
                mTopBar.setDividerAlpha(offset);
            } else {
                mTopBar.setBlurAlphaAndMaterialAlpha(offset);
            }
        } else {
            // With blur off, overseas builds branch on OS version: above 6.0 they pass the divider
            // flag and set divider alpha, between 5.0 and 6.0 only offset != 0 is passed, and
            // older ones pass only the flag. Other builds pass the flag and set divider alpha.
            if (VRomVersionUtils.isAarOverSeas()) {
                if (VRomVersionUtils.isGreaterThanVos6_0(context)) {
                    // Vos 6.0 以上
                    mTopBar.l(visible);
                    mTopBar.setDividerAlpha(offset);
                } else if (VRomVersionUtils.isGreaterThanVos5_0(context)) {
                    // Vos 5.0 以上,offset 为 0 时隐藏
                    mTopBar.l(offset != 0f);
                } else {
                    mTopBar.l(visible);
                }
            } else {
                mTopBar.l(visible);
                mTopBar.setDividerAlpha(offset);
            }
        }
    }

    /**
     * The first matching type wins, so a view that is both a VBlurLinearLayout and a BlurCallback
     * takes the VBlurLinearLayout path. bottom is read only by the VBlurLinearLayout and
     * BlurCallback branches. Blur and divider are exclusive for most types, but the bottom
     * navigation and tab layout branches can apply both in one call.
     */
    public static void applyBlurAlpha(View view, boolean bottom, float offset, boolean useBlur, boolean useDivider) {
        if (view instanceof VTalraLinView) {
            VTalraLinView talraLin = (VTalraLinView) view;
            if (useBlur) {
                talraLin.setVTalraLinViewBlureAlpha(offset);
            } else if (talraLin.getTalraLinType() == 1 && useDivider) {
                talraLin.P(offset, 1f);
            }
        } else if (view instanceof VBottomNavigationView) {
            VBottomNavigationView bottomNav = (VBottomNavigationView) view;
            bottomNav.setDividerLineVisibility(true);
            if (useBlur) {
                VBlurUtils.setMaterialAlpha(bottomNav, offset);
            }
            if (useDivider) {
                bottomNav.setDividerLineAlpha(offset);
            }
        } else if (view instanceof VBlurLinearLayout) {
            VBlurLinearLayout blurLayout = (VBlurLinearLayout) view;
            blurLayout.l(true);
            blurLayout.setDividerBottom(bottom);
            if (useBlur) {
                blurLayout.i(offset, useDivider);
            } else if (useDivider) {
                blurLayout.setDividerAlpha(offset);
            }
        } else if (view instanceof VBlurRelativeLayout) {
            VBlurRelativeLayout relativeLayout = (VBlurRelativeLayout) view;
            if (useBlur) {
                relativeLayout.setBlurAlpha(offset);
            } else if (useDivider) {
                relativeLayout.setDividerAlpha(offset);
            }
        } else if (view instanceof VTabLayout) {
            VTabLayout tabLayout = (VTabLayout) view;
            if (useBlur) {
                VBlurUtils.setMaterialAlpha(tabLayout, offset);
            }
            if (useDivider) {
                tabLayout.setDividerAlpha(offset);
            }
        } else if (view instanceof BlurCallback) {
            if (bottom) {
                ((BlurCallback) view).setBottomBlur(offset);
            } else {
                ((BlurCallback) view).setTopBlur(offset);
            }
        }
    }

    /**
     * Only a VRecyclerView is changed. Its current fast-scroller padding is copied, and top and
     * bottom are replaced by the bar heights while left and right are kept; a null rect keeps that
     * side. For example, a 120 px top bar with no bottom rect changes only the top value.
     */
    public static void applyFastScrollerPadding(Rect topBarRect, Rect bottomBarRect, View scrollTargetView) {
        if (!(scrollTargetView instanceof VRecyclerView)) {
            return;
        }
        VRecyclerView vRecyclerView = (VRecyclerView) scrollTargetView;

        // 以顶部/底部栏高度作为快速滚动条的上下内边距
        Rect padding = vRecyclerView.getVFastSCrollerPadding();
        Rect userPadding = new Rect(padding);
        if (topBarRect != null) {
            userPadding.top = topBarRect.height();
        }
        if (bottomBarRect != null) {
            userPadding.bottom = bottomBarRect.height();
        }
        // The setter is skipped when the new padding equals the current one.
        if (userPadding.equals(padding)) {
            return;
        }
        vRecyclerView.setVFastSCrollerPadding(userPadding);
    }
}
