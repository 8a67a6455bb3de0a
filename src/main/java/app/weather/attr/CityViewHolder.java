/*
 * Holds one city row's views for the RecyclerView adapter; the constructor only passes the row
 * view to the base class, so every field starts null until assigned.
 */
package app.weather.attr;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.torviria.widget.selection.VCheckBox;
import com.vivo.weather.citymanager.CityItem;

public final class CityViewHolder extends RecyclerView.ViewHolder {
    public VCheckBox checkBox;
    public LinearLayout actionsLayout;

    public RelativeLayout infoLayout;
    public CityItem cityItem;
    public View contentView;
    public CityViewHolder(View mContentView) {
        super(mContentView);
    }
}
