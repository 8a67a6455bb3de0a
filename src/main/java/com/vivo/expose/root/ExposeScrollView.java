/*
 * A scroll view that takes its exposure answers (the enabled flag, the report types and the root
 * option) from the OperateViewHolder it builds around itself. Each constructor sets a
 * ScrollForwarder as the inherited scrollListener.
 */
package com.vivo.expose.root;

import android.content.Context;
import android.util.AttributeSet;

import operate.OperateViewHolder;

import java.util.List;

/**
 * Stand-in for the exposure SDK's ScrollView root: reports the exposure of its content once a
 * scroll settles (like ExposeNestedScrollView).
 */
public class ExposeScrollView extends ScrollViewX implements Exposable {
    public final OperateViewHolder exposeHelper = new OperateViewHolder(this);
    public ScrollListener scrollListener2;

    public ExposeScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scrollListener = new ScrollForwarder(this, 1);
    }

    public ExposeScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scrollListener = new ScrollForwarder(this, 1);
    }

    public void setOnScrollListener(ScrollListener listener) {
        // The caller's listener is kept in scrollListener2, so it does not replace the
        // ScrollForwarder set by the constructors.
        scrollListener2 = listener;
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
        // A null rootViewOption is returned as null; a value of another type makes this cast throw
        // ClassCastException.
        return (RootViewOption) exposeHelper.rootViewOption;
    }
}
