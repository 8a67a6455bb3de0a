/*
 * Catch-all row delegate: it claims every item, inflates kn_un_support_item and binds nothing, so
 * a MultiItemTypeAdapter that registers it has a match for every item.
 */
package adapters;

import com.quadedor.news.bundle.R;

public final class FallbackItemDelegate implements ItemViewDelegate {
    @Override
    public final void convert(ItemViewHolder holder, Object item, int position) {
    }

    @Override
    public final int getItemLayoutId() {
        return R.layout.kn_un_support_item;
    }

    @Override
    public final boolean isForViewType(int viewType, Object item) {
        return true;
    }
}
