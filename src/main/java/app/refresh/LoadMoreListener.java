/*
 * Single load-more callback, which RefreshDispatcher implements and forwards to the header.
 */
package app.refresh;

public interface LoadMoreListener {
    void onLoadMore();
}
