// Stand-in for the UI kit's com.torviria.widget.smartrefresh.VSmartRefreshLayout: a pull-to-refresh frame
// around its content. The frame
// keeps the refresh state (RefreshState) that its header shows; finishRefresh ends a refresh.
package com.torviria.widget.smartrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import com.torviria.widget.smartrefresh.constant.RefreshState;

public class VSmartRefreshLayout extends FrameLayout {
    private RefreshState state = RefreshState.None;
    private Object nestedScrollListener;
    /** How a refresh ends (1 = at once, without the header's success pause). */
    public int finishMode;
    /** The app's refresh motion listeners, told about the pull and its end. */
    public final List<Object> refreshListeners = new ArrayList<>();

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

    /** Ends the refresh after delayed ms (success / noMoreData only set the header's text, which this frame has none of). */
    public void finishRefresh(int delayed, boolean success, boolean noMoreData) {
        postDelayed(this::finishRefresh, delayed);
    }

    /** The listener the enclosing layout scrolls with (kept for it). */
    public void updateNestedScrollListener(Object listener) {
        nestedScrollListener = listener;
    }
}
