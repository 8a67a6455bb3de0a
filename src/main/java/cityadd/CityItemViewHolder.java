/*
 * Holds the four views of one search-result row; CityListAdapter.onCreateViewHolder assigns them
 * by id right after construction and onBindViewHolder fills them.
 */
package cityadd;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torviria.widget.components.divider.VDivider;
import com.torviria.widget.selection.VRadioButton;

public final class CityItemViewHolder extends RecyclerView.ViewHolder {
    public TextView nameView;
    public VRadioButton radio;
    public ImageView flagIcon;
    public VDivider divider;

    public CityItemViewHolder(View view) {
        super(view);
    }
}
