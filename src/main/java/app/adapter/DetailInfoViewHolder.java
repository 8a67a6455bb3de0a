/*
 * RecyclerView row holder exposing a DetailInfoGridView field, which stays null until a caller
 * assigns it.
 */
package app.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.vivo.weather.widget.DetailInfoGridView;

public final class DetailInfoViewHolder extends RecyclerView.ViewHolder {
    public DetailInfoGridView gridView;
    public DetailInfoViewHolder(View view) {
        super(view);
    }
}
