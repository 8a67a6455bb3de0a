package com.quadedor.news.view;

import androidx.recyclerview.widget.RecycledViewPoolAccess;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ViewTypeCountHolder;
import android.util.SparseArray;

/**
 * Both overrides remove the entry for view type -1 from the pool's scrap before delegating; other types pass
 * through unchanged.
 */
public final class ScrapViewCleaner extends RecyclerView.RecycledViewPool {

    /** Per view type: how many of its views the news list keeps (filled by KNNewsBaseView). */
    public final SparseArray<ViewTypeCountHolder> scrapViewsInUse = new SparseArray<>();

    @Override
    public RecyclerView.ViewHolder getRecycledView(int type) {
        if (type == -1) {
            RecycledViewPoolAccess.removeScrap(this, type);
        }
        return super.getRecycledView(type);
    }

    @Override
    public void putRecycledView(RecyclerView.ViewHolder holder) {
        int viewType = holder.getItemViewType();
        if (viewType == -1) {
            RecycledViewPoolAccess.removeScrap(this, viewType);
        }
        super.putRecycledView(holder);
    }

}
