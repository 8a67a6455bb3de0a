/*
 * Plain holder for one list row's title, time and source text views and its two image views.
 */
package app.norbelia;

import android.widget.ImageView;
import android.widget.TextView;

public final class ItemViewHolder {
    public TextView titleView;
    public TextView timeView;
    public TextView sourceView;
    public ImageView imageView;
    public ImageView thumbnailView;
}
