/*
 * Holds the views of one row in the share list. The constructor only passes the view to the base
 * class and leaves the image, container and title references null.
 */
package app.weather.share;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class ShareViewHolder extends RecyclerView.ViewHolder {
    public ImageView imageView;
    public ConstraintLayout mContainer;
    public TextView mTitle;

    public ShareViewHolder(View view) {
        super(view);
    }
}
