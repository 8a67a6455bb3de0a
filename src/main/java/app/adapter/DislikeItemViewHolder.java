/*
 * Row holder for one dislike reason; DislikeAdapter assigns textView after inflation because the
 * constructor leaves it null.
 */
package app.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class DislikeItemViewHolder extends RecyclerView.ViewHolder {

    public TextView textView;

    public DislikeItemViewHolder(View v) {
        super(v);
    }
}
