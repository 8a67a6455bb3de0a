/*
 * RecyclerView row holder whose public fields hold a radio button, title and subtitle texts, an
 * icon and a card frame; ForecastSettingListAdapter fills them in onCreateViewHolder and reads
 * them when binding.
 */
package app.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class DisplayFormViewHolder extends RecyclerView.ViewHolder {
    public RadioButton radioButton;
    public TextView titleView;
    public TextView subtitleView;
    public ImageView iconView;
    public FrameLayout cardLayout;
    public DisplayFormViewHolder(View view) {
        super(view);
    }
}
