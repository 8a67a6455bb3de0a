/*
 * Receives scroll callbacks from ScrollViewX, NestedScrollViewX and ScrollCheckTask and relays
 * each one to the target's scrollListener2 when one is set. ScrollCheckTask calls onScrollStop on
 * each poll where the position is still moving and onScrollIdle once it holds still. Only
 * onScrollIdle adds work of its own: it reports root exposure through ViewExposeUtils when the
 * target's exposeHelper is enabled.
 */
package com.vivo.expose.root;

import android.widget.FrameLayout;

import app.expose.ViewExposeUtils;
import operate.OperateViewHolder;

/**
 * 滚动事件转发器：kind为0时对应ExposeNestedScrollView，否则对应ExposeScrollView，
 * 事件转发给外部监听器，滚动停止时对根视图上报曝光
 */
public final class ScrollForwarder implements NestedScrollListener, ScrollListener {

    public final int kind;

    /**
     * Must be the view type matching kind, because each method casts it on every call.
     */
    public final FrameLayout target;

    public ScrollForwarder(FrameLayout v, int kind) {
        this.kind = kind;
        target = v;
    }

    /**
     * Only relays, so individual scroll changes never trigger exposure.
     */
    public final void onScroll(int l, int t, int oldl, int oldt) {
        switch (this.kind) {
            case 0:
                final ExposeNestedScrollView nestedScrollView = (ExposeNestedScrollView) target;
                NestedScrollListener nestedScrollListener = nestedScrollView.scrollListener2;
                if (nestedScrollListener != null) {
                    ((ScrollForwarder) nestedScrollListener).onScroll(l, t, oldl, oldt);
                }
                break;
            default:
                final ExposeScrollView scrollView = (ExposeScrollView) target;
                ScrollListener scrollListener = scrollView.scrollListener2;
                if (scrollListener != null) {
                    ((ScrollForwarder) scrollListener).onScroll(l, t, oldl, oldt);
                }
                break;
        }
    }

    /**
     * Called once per polling chain, when two polls 100 ms apart see the same scrollY.
     */
    public final void onScrollIdle() {
        switch (this.kind) {
            case 0:
                final ExposeNestedScrollView nestedScrollView = (ExposeNestedScrollView) target;
                NestedScrollListener l = nestedScrollView.scrollListener2;
                // The external listener runs before the report, and any listener stored in
                // scrollListener2 is cast to ScrollForwarder.
                if (l != null) {
                    ((ScrollForwarder) l).onScrollIdle();
                }
                // 上报曝光
                if (nestedScrollView.exposeHelper.exposeEnabled) {
                    // 停止后自动上报曝光
                    ViewExposeUtils.reportRootExposure(nestedScrollView);
                }
                break;
            default:
                final ExposeScrollView scrollView = (ExposeScrollView) target;
                ScrollListener l2 = scrollView.scrollListener2;
                if (l2 != null) {
                    ((ScrollForwarder) l2).onScrollIdle();
                }
                // 上报曝光
                OperateViewHolder helper = scrollView.exposeHelper;
                if (helper.exposeEnabled) {
                    // 停止后自动上报曝光
                    ViewExposeUtils.reportRootExposure(scrollView);
                }
                break;
        }

    }

    /**
     * Called on each poll where the position has moved since the previous one. It only relays and
     * never reports, so exposure waits until onScrollIdle.
     */
    public final void onScrollStop() {
        switch (this.kind) {
            case 0:
                NestedScrollListener nestedScrollListener = ((ExposeNestedScrollView) target).scrollListener2;
                if (nestedScrollListener != null) {
                    ((ScrollForwarder) nestedScrollListener).onScrollStop();
                }
                break;
            default:
                ScrollListener scrollListener = ((ExposeScrollView) target).scrollListener2;
                if (scrollListener != null) {
                    ((ScrollForwarder) scrollListener).onScrollStop();
                }
                break;
        }
    }
}
