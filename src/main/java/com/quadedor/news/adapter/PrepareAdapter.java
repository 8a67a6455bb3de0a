/*
 * Adapter for placeholder rows in which every row uses one layout, and each new holder copies
 * coverType as its config key.
 */
package com.quadedor.news.adapter;

import android.view.ViewGroup;

import adapters.ListBackedAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.quadedor.news.bundle.R;

import java.util.ArrayList;

public final class PrepareAdapter extends ListBackedAdapter {
    public int coverType;

    public PrepareAdapter(ArrayList list) {
        super(list);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        PrepareViewHolder prepareViewHolder = new PrepareViewHolder(viewGroup, R.layout.kn_news_prepare_item_layout);
        // The value is copied only at creation, so changing coverType later affects only holders
        // created afterwards.
        prepareViewHolder.typeIndex = this.coverType;
        return prepareViewHolder;
    }
}
