/*
 * One-shot scroll listener for a channel list. Once the first completely visible item is position
 * 0, it animates the container, requests page 1 of the given channel and detaches itself. When
 * scrolling goes idle with pendingRefresh set, it clears the flag and jumps the list back to the
 * top.
 */
package app.norbelia;

import androidx.recyclerview.widget.RecyclerView;

public final class IndexScrollListener extends RecyclerView.OnScrollListener {
    public final LifeIndexTabFragment fragment;
    public final String channelName;
    public final int pageStep;
    public final boolean loadOnce;

    public IndexScrollListener(LifeIndexTabFragment fragment, String indexName) {
        this.fragment = fragment;
        channelName = indexName;
        // Both are fixed here at 1 and true, so every trigger sends the same first-page request.
        pageStep = 1;
        loadOnce = true;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        LifeIndexTabFragment fragment = this.fragment;
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            if (fragment.pendingRefresh) {
                fragment.pendingRefresh = false;
                fragment.recyclerView.scrollToPosition(0);
            }
        }
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        LifeIndexTabFragment fragment = this.fragment;
        if (fragment.layoutManager != null && fragment.layoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
            fragment.pendingRefresh = false;
            fragment.animateContainerHeight(true);
            fragment.loadIndexDetailFromNet(pageStep, channelName, loadOnce);
            // Removing itself right after the request keeps later scroll events from sending it
            // again.
            fragment.recyclerView.removeOnScrollListener(this);
        }
    }
}
