/*
 * Listens to the refresh layout's pull motion and forwards each header or footer pull offset to
 * the handler's onScrolled. Each call also passes the blur paddings and bar views from the
 * BlurAnimator, so dependent views follow the overscroll. Footer offsets are negated while header
 * offsets pass unchanged, and a header pull also shifts the app bar overscroll when one is set.
 * All fields are public and must be assigned before callbacks arrive: refreshLayout is read at
 * every state check and debug log, and sizeProvider and updater on every forwarded pull. State and
 * finish callbacks only log when debugCollapse is on, and reset does nothing.
 */
package app.refresh2;

import android.view.View;

import app.blur.BlurAnimator;
import app.refresh.api.RefreshParent;
import app.zalrinix.BlurCallback;
import app.zalrinix.ZalriNixHandler;

import com.torviria.widget.vcoordinatorlayout.resources.AppBarOverscroll;

import com.torviria.core.utils.VLogUtils;
import com.torviria.widget.smartrefresh.VSmartRefreshLayout;
import com.torviria.widget.smartrefresh.constant.RefreshState;

import ui.collapse.CollapseTextUtils;
import ui.refresh.RefreshMotionListener;

public final class VSmartRefreshListener implements RefreshMotionListener {

    /**
     * Last raw pull offset from either direction, stored before the enabled check so it updates
     * even while forwarding is off.
     */
    public float lastOffset;
    public VSmartRefreshLayout refreshLayout;
    /**
     * Gate for forwarding pulls; when false, a pull is only recorded and, with debugCollapse on,
     * logged.
     */
    public boolean enabled;
    public BlurAnimator sizeProvider;
    public ZalriNixHandler updater;
    public BlurCallback dragCallback;
    public AppBarOverscroll appBarOverscroll;
    /**
     * contentView is the view handed to onScrolled, while the header and footer views sent with it
     * are read from sizeProvider on each pull.
     */
    public View contentView, headerView, footerView;

    @Override
    public void onReset() {

    }

    @Override
    public void onFooterPulling(boolean isDragging, float percent, int offset, int footerHeight, int maxDragHeight) {
        lastOffset = offset;
        //拉取footer
        if (CollapseTextUtils.debugCollapse) {
            {
                // Debug dump of the pull inputs, built only when debugCollapse is set so normal
                // pulls skip the string work.
                StringBuffer sb = new StringBuffer();
                sb.append("enable " + " = " + enabled + ";");
                sb.append("getState " + " = " + refreshLayout.getState() + ";");
                sb.append("isDragging " + " = " + isDragging + ";");
                sb.append("percent " + " = " + percent + ";");
                sb.append("offset " + " = " + offset + ";");
                sb.append("footerHeight " + " = " + footerHeight + ";");
                sb.append("maxDragHeight " + " = " + maxDragHeight + ";");
                VLogUtils.e("VSamrtRefreshMultiListener", "onFooterMoving: sb = " + sb);
            }
        }
        if (!enabled) {
            return;
        }
        // A footer pull is not forwarded while the layout is in RefreshFinish; the header path
        // checks LoadFinish instead.
        if (refreshLayout.getState() == RefreshState.RefreshFinish) {
            return;
        }
        // Paddings and bar views are read fresh on every pull, so changes to sizeProvider apply
        // from the next pull on.
        int left = sizeProvider.getTopBlurPadding();
        int top = sizeProvider.getBottomBlurPadding();
        View headerView = sizeProvider.topBarView;
        View footerView = sizeProvider.bottomBarView;
        // The footer offset is negated, so a pull of 120 is forwarded as -120, the opposite sign
        // from header motion.
        updater.onScrolled(contentView, left, top, headerView, footerView, -offset, dragCallback);
    }

    @Override
    public void onHeaderPulling(boolean isDragging, float percent, final int offset, int footerHeight, int maxDragHeight) {
        lastOffset = offset;
        //拉取header
        if (CollapseTextUtils.debugCollapse) {
            {
                StringBuffer sb = new StringBuffer();
                sb.append("enable " + " = " + enabled + ";");
                sb.append("getState " + " = " + refreshLayout.getState() + ";");
                sb.append("isDragging " + " = " + isDragging + ";");
                sb.append("percent " + " = " + percent + ";");
                sb.append("offset " + " = " + offset + ";");
                sb.append("headerHeight " + " = " + footerHeight + ";");
                sb.append("maxDragHeight " + " = " + maxDragHeight + ";");
                VLogUtils.e("VSamrtRefreshMultiListener", "onHeaderMoving: sb = " + sb);
            }
        }
        if (!enabled) {
            return;
        }
        // The app bar is adjusted before the LoadFinish check, so it follows header pulls even
        // when the onScrolled forwarding is skipped.
        if (appBarOverscroll!=null){
            appBarOverscroll.adjustHeaderOffset(offset);
        }
        if (refreshLayout.getState() == RefreshState.LoadFinish) {
            return;
        }
        int left = sizeProvider.getTopBlurPadding();
        int top = sizeProvider.getBottomBlurPadding();
        View headerView = sizeProvider.topBarView;
        View footerView = sizeProvider.bottomBarView;
        // The header offset is forwarded unchanged, so a pull of 80 stays 80, the opposite sign to
        // the footer path.
        updater.onScrolled(contentView, left, top, headerView, footerView, offset, dragCallback);
    }

    @Override
    public void onStateChanged(RefreshParent refreshParent, RefreshState oldState, RefreshState newState) {

        // Only logs; a state change affects forwarding only through the state checks made on each
        // pull.
        if (CollapseTextUtils.debugCollapse) {
            StringBuffer sb = new StringBuffer();
            sb.append("enable " + " = " + enabled + ";");
            sb.append("oldState " + " = " + oldState + ";");
            sb.append("newState " + " = " + newState + ";");
            sb.append("getState " + " = " + refreshLayout.getState() + ";");
            VLogUtils.e("VSamrtRefreshMultiListener", "onStateChanged: sb = " + sb);
        }
    }

    @Override
    public void onHeaderFinish(boolean success) {

        if (CollapseTextUtils.debugCollapse) {
            StringBuffer sb = new StringBuffer();
            sb.append("enable " + " = " + enabled + ";");
            sb.append("success " + " = " + success + ";");
            sb.append("getState " + " = " + refreshLayout.getState() + ";");
            VLogUtils.e("VSamrtRefreshMultiListener", "onHeaderFinish: sb = " + sb);
        }
    }

    @Override
    public void onFooterFinish(boolean success) {

        if (CollapseTextUtils.debugCollapse) {
            StringBuffer sb = new StringBuffer();
            sb.append("enable " + " = " + enabled + ";");
            sb.append("success " + " = " + success + ";");
            sb.append("getState " + " = " + refreshLayout.getState() + ";");
            VLogUtils.e("VSamrtRefreshMultiListener", "onFooterFinish: sb = " + sb);
        }
    }
}
