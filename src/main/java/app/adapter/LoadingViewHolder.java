/*
 * RecyclerView row holder with public fields for a VProgressBar, two TextViews and an ImageView;
 * the constructor sets none of them, so each stays null until assigned.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torviria.widget.components.progress.VProgressBar;

public final class LoadingViewHolder extends RecyclerView.ViewHolder {
    public VProgressBar progressBar;
    public TextView subtitleView;
    public TextView titleView;
    public ImageView iconView;
    public LoadingViewHolder(View view) {
        super(view);
    }
}
