/*
 * Forwards the layout's pull-gesture callbacks to its refresh header, mirroring LoadMoreDispatcher
 * for the footer. Every callback needs canRefresh and a header implementing the matching
 * interface. Load-more is forwarded only in a refreshing status, refreshing and prepare only in
 * the default status, and release only in status -2. No listener beyond the header is notified.
 */
package app.refresh;

import android.view.View;

import com.vivo.springkit.nestedScroll.nestedrefresh.NestedScrollRefreshLoadMoreLayout;

import adbase.UiHelper;

public final class RefreshDispatcher implements RefreshListener, LoadMoreListener {
    public final NestedScrollRefreshLoadMoreLayout layout;

    public RefreshDispatcher(NestedScrollRefreshLoadMoreLayout owner) {
        this.layout = owner;
    }

    /**
     * The header receives load-more only while UiHelper reports a refreshing status.
     */
    @Override
    public final void onLoadMore() {
        NestedScrollRefreshLoadMoreLayout owner = this.layout;
        if (owner.canRefresh() && UiHelper.isRefreshingStatus(owner.mStatus)) {
            View view = owner.refreshHeader;
            if (view instanceof LoadMoreListener) {
                ((LoadMoreListener) view).onLoadMore();
            }
            owner.getClass();
        }
    }

    @Override
    public final void onOffsetChanged(int offset, boolean overflow, boolean isFooter, boolean autoOverFlag) {
        NestedScrollRefreshLoadMoreLayout owner = this.layout;
        if (owner.canRefresh()) {
            View view = owner.refreshHeader;
            if (view instanceof RefreshListener) {
                ((RefreshListener) view).onOffsetChanged(offset, overflow, isFooter, autoOverFlag);
            }
        }
    }

    @Override
    public final void onReset() {
        NestedScrollRefreshLoadMoreLayout owner = this.layout;
        if (owner.canRefresh()) {
            View view = owner.refreshHeader;
            if (view instanceof RefreshListener) {
                ((RefreshListener) view).onReset();
            }
        }
    }

    @Override
    public final void onRefreshing() {
        NestedScrollRefreshLoadMoreLayout owner = this.layout;
        // The header learns it is refreshing only while the layout is still in the default status.
        if (owner.canRefresh() && (owner.refreshHeader instanceof RefreshListener)
                && UiHelper.isDefaultStatus(owner.mStatus)) {
            ((RefreshListener) owner.refreshHeader).onRefreshing();
        }
    }

    @Override
    public final void onComplete() {
        NestedScrollRefreshLoadMoreLayout owner = this.layout;
        if (owner.canRefresh()) {
            View view = owner.refreshHeader;
            if (view instanceof RefreshListener) {
                ((RefreshListener) view).onComplete();
            }
        }
    }

    @Override
    public final void onPrepare() {
        NestedScrollRefreshLoadMoreLayout owner = this.layout;
        if (owner.canRefresh() && (owner.refreshHeader instanceof RefreshListener)
                && UiHelper.isDefaultStatus(owner.mStatus)) {
            ((RefreshListener) owner.refreshHeader).onPrepare();
        }
    }

    @Override
    public final void onRelease() {
        NestedScrollRefreshLoadMoreLayout owner = this.layout;
        if (owner.canRefresh()) {
            View view = owner.refreshHeader;
            // -2 is the header's counterpart of status 2, which LoadMoreDispatcher checks for the
            // footer.
            if ((view instanceof RefreshListener)
                    && owner.mStatus == -2) {
                ((RefreshListener) view).onRelease();
            }
        }
    }
}
