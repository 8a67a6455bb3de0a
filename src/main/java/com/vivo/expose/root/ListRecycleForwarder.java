/*
 * Recycler listener for ExposeListView. It first hands each view moved to the scrap heap to the
 * list's own recyclerListener, then, while exposure is enabled, passes it to
 * ViewExposeUtils.exposeView.
 */
package com.vivo.expose.root;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import app.expose.ViewExposeUtils;
import operate.OperateViewHolder;

public final class ListRecycleForwarder implements AbsListView.RecyclerListener {

    public final ExposeListView listView;

    public ListRecycleForwarder(ExposeListView exposeListView) {
        listView = exposeListView;
    }

    @Override
    public final void onMovedToScrapHeap(View view) {
        ExposeListView exposeListView = listView;
        AbsListView.RecyclerListener recyclerListener = exposeListView.recyclerListener;
        if (recyclerListener != null) {
            recyclerListener.onMovedToScrapHeap(view);
        }
        exposeListView.hashCode();
        exposeListView.getChildCount();
        boolean stateFlag = exposeListView.stateFlag;

        // 被回收的子视图交给曝光工具处理
        OperateViewHolder helper = exposeListView.exposeHelper;
        // The instanceof test also rejects null, so null views and views that are not ViewGroups
        // are forwarded but never exposed.
        if (helper.exposeEnabled && view != null && view instanceof ViewGroup) {
            ViewExposeUtils.exposeView((ViewGroup) view);
        }
    }
}
