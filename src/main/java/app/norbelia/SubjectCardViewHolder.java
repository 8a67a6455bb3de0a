/*
 * Recycler view holder for a subject card. The constructor only stores the item view, so
 * weatherView stays null until assigned.
 */
package app.norbelia;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.vivo.weather.widget.SubjectCardWeatherView;

public final class SubjectCardViewHolder extends RecyclerView.ViewHolder {
    public SubjectCardWeatherView weatherView;
    public SubjectCardViewHolder(View itemView) {
        super(itemView);
    }
}
