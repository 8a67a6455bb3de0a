/*
 * Row delegate for the hot-rank list. isForViewType claims banner rows past position 0,
 * getItemLayoutId names the row layout, and convert fills its title and tag TextViews from the
 * banner.
 */
package hotrank;

import android.content.Context;
import android.widget.TextView;

import adapters.ItemViewDelegate;
import adapters.ItemViewHolder;
import com.quadedor.news.base.data.HotCardDTO;
import com.quadedor.news.bundle.R;

/**
 * Binds a hot rank row (view type 2): every entry after the first shows its rank title and tag.
 */
public class HotRankItemDelegate implements ItemViewDelegate {
    public final Context context;

    public HotRankItemDelegate(Context context) {
        this.context = context;
    }

    @Override
    public void convert(ItemViewHolder holder, Object item, int position) {
        // The cast holds because isForViewType only accepts HotCardBannerDTO items; any other item
        // would throw ClassCastException here.
        HotCardDTO.HotCardBannerDTO banner = (HotCardDTO.HotCardBannerDTO) item;
        ((TextView) holder.getView(R.id.kn_hot_rank_item_title)).setText(banner.rankTitle);
        ((TextView) holder.getView(R.id.kn_hot_rank_item_tag)).setText(banner.tag);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.kn_hot_rank_item;
    }

    @Override
    public boolean isForViewType(int position, Object item) {
        return position > 0 && item instanceof HotCardDTO.HotCardBannerDTO;
    }
}
