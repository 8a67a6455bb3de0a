/*
 * Holder that binds no data: each bind clears the item view's clickable flag, after
 * ListBackedAdapter's setOnClickListener has set it.
 */
package adapters;

import android.view.ViewGroup;

public final class ClickableViewHolder extends BindableViewHolder {
    public ClickableViewHolder(ViewGroup viewGroup, int layoutId) {
        super(viewGroup, layoutId);
    }

    @Override
    public final void bindData(int position, Object item) {
        this.itemView.setClickable(false);
    }
}
