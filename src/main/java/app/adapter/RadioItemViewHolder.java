/*
 * Holds the views of one radio-choice row. The constructor leaves every field null, and the code
 * that creates the holder assigns them.
 */
package app.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class RadioItemViewHolder extends RecyclerView.ViewHolder {
    public FrameLayout containerLayout;
    public ImageView iconImage;
    public TextView titleText;
    public TextView subtitleText;
    public RadioButton radioButton;

    public RadioItemViewHolder(View itemView) {
        super(itemView);
    }
}
