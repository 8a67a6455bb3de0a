/*
 * Scroll listener for ExposeListView that relays every scroll callback to the list's own
 * onScrollListener. After relaying, it triggers checkChildrenExposure when scrolling comes to
 * rest.
 */
package com.vivo.expose.root;

import android.widget.AbsListView;

import operate.OperateViewHolder;

public final class ListScrollForwarder implements AbsListView.OnScrollListener {

    public final ExposeListView listView;

    public ListScrollForwarder(ExposeListView exposeListView) {
        listView = exposeListView;
    }

    @Override
    public final void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        AbsListView.OnScrollListener onScrollListener = listView.onScrollListener;
        if (onScrollListener != null) {
            onScrollListener.onScroll(absListView, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView absListView, int scrollState) {
        ExposeListView exposeListView = listView;
        AbsListView.OnScrollListener onScrollListener = exposeListView.onScrollListener;
        if (onScrollListener != null) {
            onScrollListener.onScrollStateChanged(absListView, scrollState);
        }

        OperateViewHolder helper = exposeListView.exposeHelper;
        if (helper.exposeEnabled) {
            // Only SCROLL_STATE_IDLE starts a check, and touch-scroll and fling states pass
            // through without one, so a fling that ends yields one check when it stops. Nothing is
            // checked while exposeHelper.exposeEnabled is false.
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                exposeListView.attachedViews.size();
                exposeListView.exposedViews.size();
                // 滚动停止后检查子视图曝光
                exposeListView.checkChildrenExposure();
            }
        }
    }
}
