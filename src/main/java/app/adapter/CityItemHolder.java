/*
 * Caches the views of one city row, including its radio button and divider. Every field starts
 * null until SelectCityAdapter.onCreateViewHolder fills them after inflating.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torviria.widget.selection.VRadioButton;

public final class CityItemHolder extends RecyclerView.ViewHolder {
    public RelativeLayout container;
    public TextView cityName;
    public ImageView icon;
    public VRadioButton radioButton;
    public View divider;

    public CityItemHolder(View view) {
        super(view);
    }
}
