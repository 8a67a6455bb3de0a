/*
 * Runnable behind scroll-stop detection, with its behavior chosen by kind: 0 polls a
 * NestedScrollViewX, 1 polls a ScrollViewX, and any other value runs checkChildrenExposure on an
 * ExposeListView. The scroll views post it after ACTION_UP, and it reposts itself every 100
 * milliseconds until the scroll position holds still.
 */
package com.vivo.expose.root;

import android.view.ViewGroup;

/**
 * 滑动停止检测：滚动位置不再变化时回调停止，否则100毫秒后再次检测
 */
public final class ScrollCheckTask implements Runnable {

    public final int kind;

    public final ViewGroup target;

    public ScrollCheckTask(ViewGroup v, int kind) {
        this.kind = kind;
        target = v;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:

                final NestedScrollViewX nestedScrollView = (NestedScrollViewX) target;
                final int scrollY = nestedScrollView.getScrollY();
                // Example: ACTION_UP records lastScrollY 300, and 100 ms later scrollY is 420, so
                // onScrollStop fires, 420 is stored and the task reposts. At the next run scrollY
                // is still 420, so scrollPending clears and onScrollIdle fires.
                if (nestedScrollView.lastScrollY == scrollY) {
                    // Clearing scrollPending lets the next ACTION_UP start a fresh polling chain.
                    nestedScrollView.scrollPending = false;
                    NestedScrollListener scrollListener = nestedScrollView.scrollListener;
                    if (scrollListener != null) {
                        ((ScrollForwarder) scrollListener).onScrollIdle();
                    }
                } else {
                    NestedScrollListener scrollListener = nestedScrollView.scrollListener;
                    if (scrollListener != null) {
                        ((ScrollForwarder) scrollListener).onScrollStop();
                    }
                    nestedScrollView.lastScrollY = nestedScrollView.getScrollY();
                    nestedScrollView.postDelayed(nestedScrollView.scrollChecker, 100);
                }
                break;

            case 1:

                // Same steps as kind 0, applied to the ScrollViewX fields.
                final ScrollViewX scrollView = (ScrollViewX) target;
                final int scrollY2 = scrollView.getScrollY();
                if (scrollView.lastScrollY == scrollY2) {
                    scrollView.scrollPending = false;

                    ScrollListener scrollListener = scrollView.scrollListener;
                    if (scrollListener != null) {
                        ((ScrollForwarder) scrollListener).onScrollIdle();
                    }
                } else {
                    ScrollListener scrollListener = scrollView.scrollListener;
                    if (scrollListener != null) {
                        ((ScrollForwarder) scrollListener).onScrollStop();
                    }
                    scrollView.lastScrollY = scrollView.getScrollY();
                    scrollView.postDelayed(scrollView.scrollChecker, 100);
                }
                break;

            default:

                // Runs one exposure check per call and does not repost itself.
                final ExposeListView listView = (ExposeListView) target;
                listView.hashCode();
                listView.getChildCount();
                int scrollState = ExposeListView.lastScrollState;
                listView.checkChildrenExposure();
                break;
        }
    }
}
