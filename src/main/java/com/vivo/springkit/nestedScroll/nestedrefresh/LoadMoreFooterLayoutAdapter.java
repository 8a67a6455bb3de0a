package com.vivo.springkit.nestedScroll.nestedrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import app.refresh.LoadMoreCallback;
import app.refresh.RefreshListener;
import refresh.LoadMoreFooterView;

/**
 * Base of a load-more footer of NestedScrollRefreshLoadMoreLayout: the layout takes it as its
 * footer and LoadMoreDispatcher reports the load to it. A subclass draws four states: a() loading
 * shown when the load starts, d() loading shown again once the footer has settled at its loading
 * position, e() completion hidden on reset, b() completion shown when the layout is refreshed from
 * rest; onComplete/onPrepare/onRelease are its own.
 */
public abstract class LoadMoreFooterLayoutAdapter extends RelativeLayout implements LoadMoreFooterView, RefreshListener, LoadMoreCallback {
    public LoadMoreFooterLayoutAdapter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void a();

    public abstract void b();

    public abstract void d();

    public abstract void e();

    @Override
    public void onLoadMore() {
        a();
    }

    @Override
    public void onLoadMoreFinished() {
        d();
    }

    @Override
    public void onReset() {
        e();
    }

    @Override
    public void onRefreshing() {
        b();
    }

    @Override
    public void onOffsetChanged(int movedDistance, boolean overflowDistance, boolean moveOverHeader, boolean hasChanged) {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onPrepare() {
    }

    @Override
    public void onRelease() {
    }
}
