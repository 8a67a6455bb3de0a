/*
 * Holder for MultiItemTypeAdapter rows that caches findViewById lookups on rootView, keeping
 * ImageViews and other views in separate SparseArrays keyed by view id. rootView and both caches
 * are assigned by MultiItemTypeAdapter.onCreateViewHolder, not by the constructor, so they must be
 * set before getView runs.
 */
package adapters;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemViewHolder extends RecyclerView.ViewHolder {

    public View rootView;
    public SparseArray viewCache;
    public SparseArray imageCache;
    public static final int TYPE_DEFAULT = 0;

    public ItemViewHolder(View v) {
        super(v);
    }

    public final View getView(int id) {
        View view = (View)viewCache.get(id);
        if (view == null) {
            view = (View)imageCache.get(id);
            if (view == null) {
                // An id missing from the layout yields null; the null is stored in viewCache,
                // still reads as a miss, and so repeats the tree search on every call.
                view = rootView.findViewById(id);
                if (view instanceof ImageView) {
                    imageCache.put(id, (ImageView) view);
                } else {
                    viewCache.put(id, view);
                }
            }
        }
        return view;
    }
}
