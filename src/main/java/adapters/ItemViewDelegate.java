/*
 * Row kind for MultiItemTypeAdapter: item match test, layout id and binding.
 */
package adapters;

public interface ItemViewDelegate {
    void convert(ItemViewHolder holder, Object item, int position);
    int getItemLayoutId();
    boolean isForViewType(int viewType, Object item);
}
