/*
 * This is a plain holder of one detail card's views: the constructor only hands the row view to
 * RecyclerView, and every field stays null until the adapter assigns it, so a field left unset
 * there is still null when the card is bound.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.vivo.weather.widget.AutoResizeTextView;

/**
 * One detail card of WeatherDetailAdapter; onCreateViewHolder fills the views.
 */
public final class CardViewHolder extends RecyclerView.ViewHolder {
    public View container;
    public ImageView iconImage;
    public ConstraintLayout contentLayout;
    public AutoResizeTextView titleText;
    public TextView subtitleText;
    public TextView tempText;
    public TextView highTempText;
    public TextView lowTempText;
    public TextView tagText;
    public LinearLayout bannerLayout;
    public ConstraintLayout adLayout;
    public ImageView bannerImage;

    public CardViewHolder(View view) {
        super(view);
    }
}
