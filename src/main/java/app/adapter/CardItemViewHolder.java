/*
 * Holds the views of one card row. The constructor leaves every field null;
 * WeatherCardAdapter.onCreateViewHolder assigns them from the inflated layout by id, and
 * onBindViewHolder writes data into them.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

public final class CardItemViewHolder extends RecyclerView.ViewHolder {
    public ImageView cover;
    public TextView titleText;
    public TextView subtitleText;
    public TextView priceText;
    public TextView tagText;
    public TextView badgeText;
    public RelativeLayout contentLayout;
    public CardView cardView;
    public LinearLayout bottomLayout;

    public CardItemViewHolder(View itemView) {
        super(itemView);
    }
}
