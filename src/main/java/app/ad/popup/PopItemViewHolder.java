/*
 * Holds the title and content text views of one type-0 row, looked up once when the row is created
 * so PopItemAdapter can bind it without searching the view tree again.
 */
package app.ad.popup;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quadedor.news.bundle.R;

public final class PopItemViewHolder extends RecyclerView.ViewHolder {
    public final TextView titleView;
    public final TextView contentView;

    public PopItemViewHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.item_title);
        contentView = itemView.findViewById(R.id.item_content);
    }
}
