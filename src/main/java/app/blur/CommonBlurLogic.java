/*
 * Applies scroll-driven blur percentages to the top and bottom bar views of a common layout.
 * bindTargetViews fetches the bars from commonLayout; until it runs, both bar fields are null and
 * the setters change nothing on the bars. Each setter returns early when the coordinator's refresh
 * switch for its bar is off. Otherwise it records the percent as a tag on scrollTargetView and
 * then applies it in a way chosen by the bar's concrete class. A bar that implements BlurCallback
 * itself gets the percent passed on as the last fallback.
 */
package app.blur;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.LogStringUtils;

import app.zalrinix.BlurCallback;
import app.toolbar.CommonUtils;
import commonlayout.CommonLayoutUtils;
import ui.collapse.CollapseTextUtils;
import widget.recyclerview.decor.ScrollPercentCallback;

import com.torviria.core.blur.VBlurLinearLayout;
import com.torviria.core.blur.VBlurRelativeLayout;
import com.torviria.core.utils.VBlurUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.commonlayout.R;
import com.torviria.widget.commonlayout.VCommonLayoutCoordinator;
import com.torviria.widget.navigation.VBottomNavigationView;
import com.torviria.widget.search.VSearchView;
import com.torviria.widget.vcoordinatorlayout.VCoordinatorLayout;
import com.torviria.widget.vlinearmenu.VTalraLinView;

public final class CommonBlurLogic implements BlurCallback, ScrollPercentCallback
{
    /**
     * Must be set before bindTargetViews, which reads the bars from it as a VCoordinatorLayout.
     */
    public VCommonLayoutCoordinator commonLayout;
    public View                     topBarView;
    public View                     topBarAnchorBottomView;
    public View                     bottomBarView;
    public View                     bottomBarAnchorView;
    public View                     bottomBarAnchorBottomView;
    /**
     * Receives the latest top and bottom percents as view tags from both setters.
     */
    public View                     scrollTargetView;
    public Context                  context;
    public BlurAnimator             blurState;

    public final void bindTargetViews(Context context1)
    {
        this.context = context1;
        VCoordinatorLayout coordinator = this.commonLayout;
        this.topBarView = coordinator.getTargetTopBarView();
        this.topBarAnchorBottomView = coordinator.getTargetTopBarAnchorBottomView();
        this.bottomBarView = coordinator.getTargetBottomBarView();
    }

    @Override
    public final void setBottomBlur(float percent)
    {
        // Logs the incoming percent only while debug logging is on.
        if (VLogUtils.sIsDebugOn)
            CommonUtils.logFloat("onScrollBottomCalculated：bottomPercent ", percent, "VCommonBlurLogic");

        VCommonLayoutCoordinator coordinator = this.commonLayout;
        // When isNeverRefreshBottomBarBlur() is true the bottom bar is not touched at all.
        if (coordinator.isNeverRefreshBottomBarBlur())
            return;

        View bottomView = this.bottomBarView;
        // Needs both a bottom bar and isRefreshBottomBarBlurAlpha; ResultScrollLayoutListener
        // turns that switch on around its forced setBottomBlur(1.0F) call.
        if (bottomView != null && coordinator.isRefreshBottomBarBlurAlpha())
        {
            VViewUtils.setTag(this.scrollTargetView, R.id.orginui_vcommonlayout_bottomtargetview_blur_byrecyclerview, percent);
            boolean showDivider = coordinator.isBottomTargetViewDividerVisible();

            if (bottomView instanceof VBlurLinearLayout)
            {
                VBlurLinearLayout blurLayout = (VBlurLinearLayout) bottomView;
                // Depending on f(), the percent drives setBlurAlphaAndMaterialAlpha or only
                // setDividerAlpha; then l receives the divider flag, and setDividerBottom(false)
                // follows.
                if (blurLayout.f())
                    blurLayout.setBlurAlphaAndMaterialAlpha(percent);
                else
                    blurLayout.setDividerAlpha(percent);
                blurLayout.l(showDivider);
                blurLayout.setDividerBottom(false);
            }
            else if (bottomView instanceof VTalraLinView)
            {
                VTalraLinView menuView = (VTalraLinView) bottomView;
                // When C() is false, only a VTalraLinView of type 1 takes P(percent, 1.0F); a
                // hidden divider also triggers O(0.0F).
                if (menuView.C())
                    menuView.setVTalraLinViewBlureAlpha(percent);
                else if (menuView.getTalraLinType() == 1)
                    menuView.P(percent, 1.0F);
                if (!showDivider)
                    menuView.O(0.0F);
            }
            else if (bottomView instanceof VBottomNavigationView)
            {
                VBottomNavigationView navigationView = (VBottomNavigationView) bottomView;
                // A navigation view fades its divider line with the percent either way; the
                // material alpha follows as well only when isBlurSuccess is true.
                if (navigationView.isBlurSuccess())
                {
                    VBlurUtils.setMaterialAlpha(navigationView, percent);
                    navigationView.setDividerLineAlpha(percent);
                }
                else
                {
                    navigationView.setDividerLineAlpha(percent);
                }

                navigationView.setDividerLineVisibility(showDivider);
            }
            else
            {
                boolean isBlurRelative;
                isBlurRelative = bottomView instanceof VBlurRelativeLayout;
                // Any other bar is handled only if it is a VBlurRelativeLayout or implements
                // BlurCallback; otherwise the percent is dropped.
                if (isBlurRelative)
                    ((VBlurRelativeLayout) bottomView).setBlurAlpha(percent);
                else if (bottomView instanceof BlurCallback)
                    ((BlurCallback) bottomView).setBottomBlur(percent);
            }
        }
    }

    @Override
    public final void setTopBlur(float percent)
    {
        if (VLogUtils.sIsDebugOn)
            CommonUtils.logFloat("onScrollTopCalculated：topPercent ", percent, "VCommonBlurLogic");

        // Unlike the bottom path, a missing top bar returns before the tag is written.
        if (this.topBarView == null)
            return;

        VCommonLayoutCoordinator coordinator = this.commonLayout;
        // When refreshTopBarBlurAlpha is false the top bar is not touched.
        if (!coordinator.refreshTopBarBlurAlpha)
            return;

        View searchView = coordinator.getSearchView();
        boolean searchActive = coordinator.isNestScrollTransEnabled();

        // Debug-only trace: it logs the cached percent, the new percent, the scroll target's cache
        // tag and the search state. For tag List_3 at percent 0 it also logs the calling stack
        // frame.
        if (CollapseTextUtils.debugCollapse)
        {
            Object lastPercent = VViewUtils.getTag(this.scrollTargetView, R.id.orginui_vcommonlayout_toptargetview_blur_byrecyclerview);
            int cacheTagId = VResUtils.getIdentifier(this.context, "view_cache_test_tag", "id");
            StringBuilder cacheTagBuilder = new StringBuilder();
            View targetView = this.scrollTargetView;
            cacheTagBuilder.append(VViewUtils.getTag(targetView, cacheTagId));
            String cacheTag = cacheTagBuilder.toString();
            StringBuffer buffer = new StringBuffer();
            StringBuilder lastPercentBuilder = new StringBuilder("lastCachePercent  = ");
            lastPercentBuilder.append(lastPercent);
            lastPercentBuilder.append(";");
            buffer.append(lastPercentBuilder.toString());
            buffer.append(CommonUtils.appendFloatToBuffer(new StringBuilder("toPercent  = "), percent, ";", buffer, "toTargetScrollView  = 【").append(cacheTag).append("】;").toString());
            buffer.append("isSearchActive  = " + searchActive + ";");
            if ("List_3".equals(cacheTag) && percent == 0.0F)
            {
                VLogUtils.d("VCommonBlurLogic", "onScrollTopCalculated: sb = " + buffer + " ; " + new Exception().getStackTrace()[1]);
            }
            else
            {
                LogStringUtils.u("onScrollTopCalculated: sb = ", buffer, "VCommonBlurLogic");
            }
        }

        // The tag is written before the search checks, so it holds the latest percent even when
        // the bars are left unchanged below.
        VViewUtils.setTag(this.scrollTargetView, R.id.orginui_vcommonlayout_toptargetview_blur_byrecyclerview, percent);

        boolean isSearchView;
        isSearchView = searchView instanceof VSearchView;

        // While the search view is switching, nothing further changes.
        if (isSearchView && ((VSearchView) searchView).isSwitching())
            return;

        // With nested-scroll translation enabled, only a VSearchView lets the call continue; its
        // top blur container gets the percent, and then the top bar is updated as usual.
        if (searchActive)
        {
            if (!isSearchView)
                return;
            VSearchView search = (VSearchView) searchView;
            search.setTopBlurViewContainerBackgroundAlpha(percent);
        }

        View topView = this.topBarView;
        // A VBlurLinearLayout goes through CommonLayoutUtils with the coordinator, while the other
        // two kinds take the percent directly.
        if (topView instanceof VBlurLinearLayout)
            CommonLayoutUtils.updateBlurAlpha(coordinator, topView, percent);
        else if (topView instanceof VBlurRelativeLayout)
            ((VBlurRelativeLayout) topView).setBlurAlpha(percent);
        else if (topView instanceof BlurCallback)
            ((BlurCallback) topView).setTopBlur(percent);
    }
}
