/*
 * Delegate for the top hot-rank row: it reuses the parent's text binding, adds the banner picture,
 * and takes position 0 where the parent takes every later position.
 */
package hotrank;

import android.content.Context;
import android.widget.ImageView;

import adapters.ItemViewHolder;
import com.bumptech.glide.Glide;
import com.quadedor.news.base.data.HotCardDTO;
import com.quadedor.news.bundle.R;

/**
 * Binds the first hot rank entry (view type 1): the row's title and tag below the card picture.
 */
public class HotRankTopItemDelegate extends HotRankItemDelegate {
    public HotRankTopItemDelegate(Context context) {
        super(context);
    }

    @Override
    public void convert(ItemViewHolder holder, Object item, int position) {
        super.convert(holder, item, position);
        // Glide loads cardPicture asynchronously into the picture ImageView, bound to context's
        // lifecycle.
        Glide.with(context).load(((HotCardDTO.HotCardBannerDTO) item).cardPicture)
                .into((ImageView) holder.getView(R.id.kn_hot_rank_item_picture));
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.kn_hot_rank_top_item;
    }

    @Override
    public boolean isForViewType(int position, Object item) {
        // With the parent's position > 0 check, each banner row matches exactly one of the two
        // delegates.
        return position == 0 && item instanceof HotCardDTO.HotCardBannerDTO;
    }
}
