/*
 * Adapter that picks each row's layout and binding from delegates registered by view type.
 * getItemViewType asks the delegates which one matches an item. onCreateViewHolder inflates that
 * delegate's layout into an ItemViewHolder with empty caches and a CardClickListener, and
 * onBindViewHolder lets the matching delegates fill the holder. delegates and context are used
 * without null checks, so they must be set first.
 */
package adapters;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.quadedor.news.bundle.R;

import java.util.List;

import androidx.collection.SparseArrayCompat;
import news.view.cache.ViewHolderManager;

public abstract class MultiItemTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public List items;
    public ViewHolderManager delegates;
    public androidx.core.app.ListenerCallbackDispatcher host;
    public int headerCount;

    public final void addDelegate(int viewType, ItemViewDelegate delegate) {
        ViewHolderManager manager = this.delegates;
        // drop a delegate already registered for this view type: remove marks the slot DELETED and
        // flags garbage so the array compacts later; put then stores the new delegate.
        if (((SparseArrayCompat) manager.data).get(viewType, null) != null) {
            ((SparseArrayCompat) manager.data).remove(viewType);
        }
        ((SparseArrayCompat) manager.data).put(viewType, delegate);
    }

    @Override
    public final int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        ViewHolderManager manager = this.delegates;
        // SparseArrayCompat keeps its keys in ascending order, so scanning from the end lets the
        // highest matching view type win. isForViewType receives the adapter position as its first
        // argument.
        if (((SparseArrayCompat) manager.data).size() > 0) {
            List list = this.items;
            if (list != null && list.size() > 0 && position < this.items.size()) {
                Object item = this.items.get(position);
                for (int index = ((SparseArrayCompat) manager.data).size() - 1; index >= 0; index--) {
                    if (((ItemViewDelegate) ((SparseArrayCompat) manager.data).valueAt(index)).isForViewType(position, item)) {
                        return ((SparseArrayCompat) manager.data).keyAt(index);
                    }
                }
                // No delegate matched. Since -1 has no delegate, onCreateViewHolder inflates
                // kn_un_support_item for such rows.
                return -1;
            }
        }
        // With no delegates, or no item at this position, RecyclerView.Adapter's default type 0 is
        // used.
        return super.getItemViewType(position);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;
        Object item = items.get(position);
        // Every matching delegate converts the row, not only the one that chose its type. With a
        // catch-all at key 0 and a banner delegate at key 5, a banner row gets type 5 and both
        // convert calls run.
        for (int index = 0; index < ((SparseArrayCompat) delegates.data).size(); index++) {
            ItemViewDelegate itemViewDelegate = (ItemViewDelegate) ((SparseArrayCompat) delegates.data).valueAt(index);
            if (itemViewDelegate.isForViewType(position, item)) {
                itemViewDelegate.convert(itemViewHolder, item, position);
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        ItemViewDelegate itemViewDelegate = (ItemViewDelegate) ((SparseArrayCompat) delegates.data).get(viewType, null);
        View view = LayoutInflater.from(context).inflate(itemViewDelegate == null ? R.layout.kn_un_support_item : itemViewDelegate.getItemLayoutId(), viewGroup, false);
        ItemViewHolder itemViewHolder = new ItemViewHolder(view);
        itemViewHolder.rootView = view;
        itemViewHolder.viewCache = new SparseArray();
        itemViewHolder.imageCache = new SparseArray();
        // One listener per holder; it reads the position at click time, so it stays correct after
        // the holder is rebound.
        itemViewHolder.itemView.setOnClickListener(new CardClickListener(this, 0, itemViewHolder));
        return itemViewHolder;
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
    }
}
