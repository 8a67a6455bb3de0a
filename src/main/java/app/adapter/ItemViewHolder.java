/*
 * Holds an icon, title and container view for one list row; the constructor leaves all three
 * fields null, so callers must assign them.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemViewHolder extends RecyclerView.ViewHolder {
   public ImageView iconView;
   public TextView titleView;
   public RelativeLayout container;
   public ItemViewHolder(View itemView) {
      super(itemView);
   }
}
