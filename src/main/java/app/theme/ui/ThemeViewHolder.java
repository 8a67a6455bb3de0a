/*
 * Keeps direct references to one theme card's child views so that binding does not repeat the
 * lookups; the fields start null and the adapter's onCreateViewHolder fills them right after
 * construction.
 */
package app.theme.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vivo.weather.common.AnimDelegateCardView;

public final class ThemeViewHolder extends RecyclerView.ViewHolder {
    public AnimDelegateCardView cardView;
    public ImageView thumbnailView;
    public TextView nameText;
    public TextView selectedText;
    public ImageView operatorIcon;
    public TextView descriptionText;
    public RelativeLayout backgroundLayout;

    public ThemeViewHolder(View itemView) {
        super(itemView);
    }
}
