// Stand-in for the UI kit's com.torviria.widget.smartrefresh.VSmartRefreshLayout: a pull-to-refresh frame
// around its content. The frame
// keeps the refresh state (RefreshState) that its header shows; finishRefresh ends a refresh.
package com.torviria.widget.smartrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.torviria.widget.smartrefresh.constant.RefreshState;

public class VSmartRefreshLayout extends FrameLayout {
    private RefreshState state = RefreshState.None;
    private Object nestedScrollListener;

    public VSmartRefreshLayout(Context context) {
        super(context);
    }

    public VSmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VSmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RefreshState getState() {
        return state;
    }

    public boolean isRefreshing() {
        return state == RefreshState.Refreshing || state == RefreshState.RefreshReleased;
    }

    /** Starts a refresh (as a released pull does). */
    public void autoRefresh() {
        state = RefreshState.Refreshing;
    }

    /** Ends the refresh: RefreshFinish, then back to None. */
    public void finishRefresh() {
        state = RefreshState.RefreshFinish;
        post(() -> state = RefreshState.None);
    }

    /** The listener the enclosing layout scrolls with (kept for it). */
    public void updateNestedScrollListener(Object listener) {
        nestedScrollListener = listener;
    }
}
