/*
 * Header row holder; DislikeAdapter assigns textView after inflation to show the selection count.
 */
package app.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class HeaderViewHolder extends RecyclerView.ViewHolder {

    public TextView textView;

    public HeaderViewHolder(View v) {
        super(v);
    }
}
