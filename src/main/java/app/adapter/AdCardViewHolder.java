/*
 * Holds an ad card's title, subtitle and container views; the constructor leaves them null for the
 * creator to assign.
 */
package app.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class AdCardViewHolder extends RecyclerView.ViewHolder {

    public TextView titleView;
    public TextView subtitleView;
    public RelativeLayout container;

    public AdCardViewHolder(View itemView) {
        super(itemView);
    }
}
