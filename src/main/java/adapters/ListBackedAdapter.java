/*
 * RecyclerView adapter over a plain List. addItems and setItems change the list and send the
 * matching notify calls, getItem and getItemCount read it with null and range checks, and binding
 * stores each item on a BindableViewHolder before calling bindData. The constructor keeps the
 * caller's list itself, so later edits change that list.
 */
package adapters;

import androidx.recyclerview.widget.RecyclerView;

import com.quadedor.news.view.NewsBaseViewCallback;

import java.util.ArrayList;
import java.util.List;

public abstract class ListBackedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List items;
    public NewsBaseViewCallback clickListener;
    public final androidx.appcompat.app.ViewClickDispatcher itemClickListener = new androidx.appcompat.app.ViewClickDispatcher(this, 13);

    public ListBackedAdapter(ArrayList arrayList) {
        this.items = arrayList;
    }

    /**
     * position must lie in 0..size, or addAll throws IndexOutOfBoundsException. Inserting 3 items
     * at 2 into a list of 5 sends notifyItemRangeInserted(2, 3); null or empty input changes
     * nothing.
     */
    public final void addItems(int position, List list) {
        if (list != null && !list.isEmpty()) {
            if (this.items == null) {
                this.items = new ArrayList();
            }
            int size = this.items.size();
            this.items.addAll(position, list);
            if (this.items.size() > size) {
                notifyItemRangeInserted(position, this.items.size() - size);
            }
        }
    }

    public final Object getItem(int position) {
        List list = this.items;
        if (list != null && position < list.size() && position >= 0) {
            return this.items.get(position);
        }
        return null;
    }

    @Override
    public final int getItemCount() {
        List list = this.items;
        return list != null ? list.size() : 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // itemClickListener is attached only while clickListener is set, and it is not removed
        // from a holder when clickListener is unset.
        if (this.clickListener != null) {
            viewHolder.itemView.setOnClickListener(this.itemClickListener);
        }
        if (viewHolder instanceof Bindable) {
            Bindable bindable = (Bindable) viewHolder;
            Object item = getItem(position);
            // Any holder that implements Bindable must also be a BindableViewHolder, or this cast
            // throws. data is set before bindData so the subclass can read it.
            BindableViewHolder bindableViewHolder = (BindableViewHolder) bindable;
            bindableViewHolder.data = item;
            bindableViewHolder.bindData(position, item);
        }
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
        if (viewHolder instanceof Recyclable) {
            ((Recyclable) viewHolder).recycle();
        }
    }

    /**
     * Empties the current list in place, copies list in, then refreshes the whole view even when
     * nothing was added.
     */
    public final void setItems(List list) {
        List list2 = this.items;
        if (list2 != null) {
            list2.clear();
        }
        if (this.items == null) {
            this.items = new ArrayList();
        }
        if (list != null && !list.isEmpty()) {
            this.items.addAll(list);
        }
        notifyDataSetChanged();
    }
}
