/*
 * Forwards the nested scroll layout's load-more and pull-gesture callbacks to its footer view,
 * only while the layout can load more and the footer implements the matching interface. Several
 * callbacks are also gated on layout status: load-more events need a loading status, refreshing
 * and prepare need the default status, and release needs status 2. onLoadMore also tells the
 * layout's loadMoreListener to load, through a delayed task on its UI handler. onReset completes
 * the status reset that RefreshActionTask defers, before the footer hears of it.
 */
package app.refresh;

import android.os.Handler;
import android.view.View;

import com.vivo.springkit.nestedScroll.nestedrefresh.NestedScrollRefreshLoadMoreLayout;
import com.vivo.weather.utils.WeatherLog;

import adbase.UiHelper;
import app.earthquake.alert.EarthquakeHistoryFragment;
import app.task2.ActionTask;
import refresh.OnLoadMoreListener;

public final class LoadMoreDispatcher implements RefreshListener, LoadMoreCallback {
    public final NestedScrollRefreshLoadMoreLayout layout;

    public LoadMoreDispatcher(NestedScrollRefreshLoadMoreLayout owner) {
        this.layout = owner;
    }

    /**
     * The footer is notified first, then the listener, and both only while the status is loading.
     */
    @Override
    public final void onLoadMore() {
        NestedScrollRefreshLoadMoreLayout layout = this.layout;
        if (layout.canLoadMore() && UiHelper.isLoadingStatus(layout.mStatus)) {
            View view = layout.loadMoreFooter;
            if (view instanceof LoadMoreCallback) {
                ((LoadMoreCallback) view).onLoadMore();
            }
            OnLoadMoreListener listener = layout.loadMoreListener;
            if (listener != null) {
                // The listener must be an EarthquakeHistoryFragment; any other implementation
                // throws ClassCastException here.
                EarthquakeHistoryFragment fragment = (EarthquakeHistoryFragment) listener;
                WeatherLog.debug("EarthquakeHistoryFragment", "load more");
                Handler handler = fragment.uiHandler;
                if (handler != null) {
                    // The actual load runs 500 ms later as action 26 on the fragment's handler. If
                    // the handler is still null, nothing is posted and no load happens.
                    handler.postDelayed(new ActionTask(fragment, 26), 500L);
                }
            }
        }
    }

    /**
     * Only the footer hears about completion; the load-more listener is not called.
     */
    @Override
    public final void onLoadMoreFinished() {
        NestedScrollRefreshLoadMoreLayout layout = this.layout;
        if (layout.canLoadMore() && UiHelper.isLoadingStatus(layout.mStatus)) {
            View view = layout.loadMoreFooter;
            if (view instanceof LoadMoreCallback) {
                ((LoadMoreCallback) view).onLoadMoreFinished();
            }
        }
    }

    /**
     * Offsets are forwarded in any status, so the footer can follow the drag throughout.
     */
    @Override
    public final void onOffsetChanged(int offset, boolean overflow, boolean isFooter, boolean autoOverFlag) {
        NestedScrollRefreshLoadMoreLayout layout = this.layout;
        if (layout.canLoadMore()) {
            View view = layout.loadMoreFooter;
            if (view instanceof RefreshListener) {
                ((RefreshListener) view).onOffsetChanged(offset, overflow, isFooter, autoOverFlag);
            }
        }
    }

    @Override
    public final void onReset() {
        NestedScrollRefreshLoadMoreLayout layout = this.layout;
        if (layout.canLoadMore() && (layout.loadMoreFooter instanceof RefreshListener)) {
            // Setting status 0 before the footer's onReset means the footer sees the default
            // status. If the footer is not a RefreshListener, this block is skipped and the flag
            // stays set.
            if (layout.pendingStatusReset) {
                layout.setStatus(0);
                layout.pendingStatusReset = false;
            }
            ((RefreshListener) layout.loadMoreFooter).onReset();
        }
    }

    @Override
    public final void onRefreshing() {
        NestedScrollRefreshLoadMoreLayout layout = this.layout;
        if (layout.canLoadMore() && (layout.loadMoreFooter instanceof RefreshListener)
                && UiHelper.isDefaultStatus(layout.mStatus)) {
            ((RefreshListener) layout.loadMoreFooter).onRefreshing();
        }
    }

    @Override
    public final void onComplete() {
        NestedScrollRefreshLoadMoreLayout layout = this.layout;
        if (layout.canLoadMore()) {
            View view = layout.loadMoreFooter;
            if (view instanceof RefreshListener) {
                ((RefreshListener) view).onComplete();
            }
        }
    }

    @Override
    public final void onPrepare() {
        NestedScrollRefreshLoadMoreLayout layout = this.layout;
        if (layout.canLoadMore() && (layout.loadMoreFooter instanceof RefreshListener)
                && UiHelper.isDefaultStatus(layout.mStatus)) {
            ((RefreshListener) layout.loadMoreFooter).onPrepare();
        }
    }

    @Override
    public final void onRelease() {
        NestedScrollRefreshLoadMoreLayout layout = this.layout;
        if (layout.canLoadMore()) {
            View view = layout.loadMoreFooter;
            // Release is forwarded only in status 2, the footer's counterpart of the -2 check in
            // RefreshDispatcher.
            if ((view instanceof RefreshListener)
                    && layout.mStatus == 2) {
                ((RefreshListener) view).onRelease();
            }
        }
    }
}
