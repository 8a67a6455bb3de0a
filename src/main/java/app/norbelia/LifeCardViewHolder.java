/*
 * Recycler view holder for a life card. The constructor only stores the item view, so cardView and
 * weatherView stay null until set.
 */
package app.norbelia;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.vivo.weather.widget.LifeCardWeatherView;

public final class LifeCardViewHolder extends RecyclerView.ViewHolder {
    public View cardView;
    public LifeCardWeatherView weatherView;
    public LifeCardViewHolder(View itemView) {
        super(itemView);
    }
}
