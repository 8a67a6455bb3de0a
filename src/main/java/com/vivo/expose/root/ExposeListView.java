package com.vivo.expose.root;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

import app.expose.ViewExposeUtils;
import operate.OperateViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the exposure SDK's ListView root: reports the exposure of the visible rows when
 * scrolling stops and ends it for rows moved to the scrap heap. The host's own scroll and
 * recycler listeners still get every call.
 */
public class ExposeListView extends ListView implements Exposable {
    /** Scroll state last seen by the idle check. */
    public static int lastScrollState;

    public final OperateViewHolder exposeHelper = new OperateViewHolder(this);
    public final List attachedViews = new ArrayList();
    public final List exposedViews = new ArrayList();
    public AbsListView.OnScrollListener onScrollListener;
    public AbsListView.RecyclerListener recyclerListener;
    public boolean stateFlag;

    public ExposeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ExposeListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        super.setOnScrollListener(new ListScrollForwarder(this));
        super.setRecyclerListener(new ListRecycleForwarder(this));
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        onScrollListener = listener;
    }

    @Override
    public void setRecyclerListener(AbsListView.RecyclerListener listener) {
        recyclerListener = listener;
    }

    /** Reports the exposure of the rows now on screen. */
    public void checkChildrenExposure() {
        if (exposeHelper.exposeEnabled) {
            ViewExposeUtils.reportRootExposure(this);
        }
    }

    @Override
    public final boolean isExposeEnabled() {
        return exposeHelper.exposeEnabled;
    }

    @Override
    public List getReportTypesToReport() {
        return exposeHelper.reportTypes;
    }

    @Override
    public RootViewOption getRootViewOption() {
        return (RootViewOption) exposeHelper.rootViewOption;
    }
}
