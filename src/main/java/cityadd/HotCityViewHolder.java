/*
 * Holds the single hot-city VButton, assigned by OverseasHotCityAdapter.onCreateViewHolder.
 */
package cityadd;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.torviria.widget.button.VButton;

public final class HotCityViewHolder extends RecyclerView.ViewHolder {
    public VButton button;

    public HotCityViewHolder(View view) {
        super(view);
    }
}
