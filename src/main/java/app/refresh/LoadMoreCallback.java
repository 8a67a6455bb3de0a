package app.refresh;

/**
 * A load-more participant of the refresh layout (its footer view, the layout's dispatcher): told
 * when loading more starts and when it has finished.
 */
public interface LoadMoreCallback extends LoadMoreListener {
    void onLoadMoreFinished();
}
