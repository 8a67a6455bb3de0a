/*
 * View holder for the cover-card layout; CpdCardAdapter.onCreateViewHolder fills its four view
 * fields after construction and onBindViewHolder reads them.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

public final class CardHolder extends RecyclerView.ViewHolder {
    public ImageView iconView;
    public TextView titleView;
    public CardView cardView;
    public ImageView thumbView;

    public CardHolder(View view) {
        super(view);
    }
}
