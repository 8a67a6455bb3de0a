/*
 * Base RecyclerView holder that either inflates its row layout or wraps a given view, holds the
 * bound item in data while attached, and clears it in recycle; subclasses supply bindData.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BindableViewHolder extends RecyclerView.ViewHolder implements Bindable, Recyclable {
    public Object data;

    public BindableViewHolder(ViewGroup viewGroup, int layoutId) {
        super(inflate2(viewGroup, layoutId));
    }

    public BindableViewHolder(View view) {
        super(view);
    }

    /**
     * attachToRoot is false, so the parent only supplies layout params and RecyclerView attaches
     * the view itself.
     */
    public static View inflate2(ViewGroup viewGroup, int layoutId) {
        return LayoutInflater.from(viewGroup.getContext()).inflate(layoutId, viewGroup, false);
    }

    @Override
    public void recycle() {
        this.data = null;
    }

    public abstract void bindData(int position, Object item);
}
