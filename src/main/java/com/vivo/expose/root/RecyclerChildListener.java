/*
 * Child attach listener for ExposeRecyclerView. Attaching a child registers a global-layout
 * listener built from ExposeLayoutListener and ExposureReportRunnable, and detaching hands the
 * child straight to ViewExposeUtils.exposeView. Both do nothing while exposure is disabled.
 */
package com.vivo.expose.root;

import android.view.View;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;

import androidx.recyclerview.widget.RecyclerView;

import app.expose.ViewExposeUtils;
import operate.OperateViewHolder;

import com.google.android.material.internal.ExposureReportRunnable;
import com.quadedor.news.adapter.ExposeLayoutListener;

/**
 * RecyclerView子视图挂载时，在下一次全局布局后检查曝光；子视图脱离窗口时交给曝光工具处理
 */
public final class RecyclerChildListener implements RecyclerView.OnChildAttachStateChangeListener {

    public final ExposeRecyclerView recyclerView;

    public RecyclerChildListener(ExposeRecyclerView exposeRecyclerView) {
        recyclerView = exposeRecyclerView;
    }

    @Override
    public final void onChildViewAttachedToWindow(final View view) {
        final ExposeRecyclerView rcv = recyclerView;
        OperateViewHolder helper = rcv.exposeHelper;
        // Returns early while rcv.layoutCheckPending is true, so children attached in that state
        // register no extra global-layout listener.
        if (!helper.exposeEnabled || rcv.layoutCheckPending) {
            return;
        }

        view.getClass();
        view.hashCode();
        rcv.getChildCount();
        rcv.hashCode();

        ExposureReportRunnable layoutTask = new ExposureReportRunnable(1, rcv);
        OnGlobalLayoutListener globalLayoutListener = new ExposeLayoutListener(rcv, layoutTask);
        rcv.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
    }

    @Override
    public final void onChildViewDetachedFromWindow(View view) {
        if (recyclerView.exposeHelper.exposeEnabled) {
            view.getClass();
            view.hashCode();
            // Detach does not consult layoutCheckPending, so every detached child is passed on
            // while exposure is enabled.
            ViewExposeUtils.exposeView(view);
        }
    }
}
