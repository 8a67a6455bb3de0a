package com.vivo.expose.root;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import app.expose.ViewExposeUtils;
import operate.OperateViewHolder;

import java.util.List;

/**
 * Stand-in for the exposure SDK's RecyclerView root: children are checked when they are laid out
 * after attaching and when scrolling stops; a detached child's exposure ends.
 */
public class ExposeRecyclerView extends RecyclerView implements Exposable {
    public final OperateViewHolder exposeHelper = new OperateViewHolder(this);
    /** Set while a layout-time check is already queued. */
    public boolean layoutCheckPending;

    public ExposeRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExposeRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addOnChildAttachStateChangeListener(new RecyclerChildListener(this));
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE) {
                    g();
                }
            }
        });
    }

    /** Ends the exposure of the children now on screen (e.g. before the content changes). */
    public void f() {
        if (exposeHelper.exposeEnabled) {
            ViewExposeUtils.exposeView(this);
        }
    }

    /** Reports the exposure of the children now on screen. */
    public void g() {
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
