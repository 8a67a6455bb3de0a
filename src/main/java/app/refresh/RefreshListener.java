/*
 * Pull-gesture lifecycle callbacks that RefreshDispatcher and LoadMoreDispatcher forward to header
 * and footer views.
 */
package app.refresh;

public interface RefreshListener {
    void onOffsetChanged(int movedDistance, boolean overflowDistance, boolean moveOverHeader, boolean hasChanged);

    void onReset();

    void onRefreshing();

    void onComplete();

    void onPrepare();

    void onRelease();
}
