/*
 * Holds at most one item, the shared loadMoreState, which setLoadMoreEnabled inserts or removes
 * while loadStateLiveData publishes that same object to observers. Every position reports the
 * single load-more view type, and each row is built as a LoadMoreViewHolder tied to this adapter.
 */
package com.quadedor.news.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import adapters.ListBackedAdapter;
import app.common.KNLog;
import com.quadedor.news.view.NewsLoadCallback;

import java.util.ArrayList;

/**
 * Only "can load more" or "can not load more", not for all loading states
 */
final public class LoadMoreAdapter extends ListBackedAdapter {

    private static final int LOAD_MORE_TYPE = -2;
    public final int pageSize;
    public NewsLoadCallback loadMoreView;
    /**
     * LiveData setValue must be called on the main thread, so the constructor and
     * setLoadMoreEnabled(true) must run there too.
     */
    public final MutableLiveData<LoadMoreState> loadStateLiveData = new MutableLiveData<>();
    public final LoadMoreState loadMoreState;

    public LoadMoreAdapter(int pageSize) {
        super(new ArrayList<>());
        LoadMoreState state = new LoadMoreState();
        state.state = 0;
        state.loadingText = "";
        state.text = "";
        state.visible = true;
        loadMoreState = state;
        this.pageSize = pageSize;
        loadStateLiveData.setValue(loadMoreState);
    }

    public void setLoadMoreEnabled(boolean loadMoreEnabled) {
        if (loadMoreEnabled) {
            KNLog.logDebug("KNNewsLoadMoreAdapter", "load more enable");
            // Enabling again while the item is already present does nothing, so the state is not
            // reset and no duplicate row appears.
            if (items.isEmpty()) {
                loadMoreState.state = 0;
                loadMoreState.loadingText = "";
                loadMoreState.text = "";
                loadMoreState.visible = true;

                items.add(loadMoreState);
                notifyItemInserted(0);
                loadStateLiveData.setValue(loadMoreState);

                KNLog.logDebug("KNNewsLoadMoreAdapter", "load more enable notifyItemInserted");
            }
        } else {
            // Clearing the list and then notifying the whole removed range keeps RecyclerView's
            // count matching the now empty list; the LiveData keeps its last value.
            if (!items.isEmpty()) {
                int size = items.size();
                items.clear();

                notifyItemRangeRemoved(0, size);
            }
        }
    }

    @Override
    final public int getItemViewType(int position) {
        return LOAD_MORE_TYPE;
    }

    @NonNull
    @Override
    final public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LoadMoreViewHolder(this, parent);
    }
}
