/*
 * Holds references to the views of one card row so binding code can set icons, texts and the
 * divider without repeated lookups. The constructor leaves every field null.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class CardItemHolder extends RecyclerView.ViewHolder {
    public View footer;
    public View root;
    public ImageView iconLeft;
    public TextView titleLeft;
    public TextView subtitle;
    public ImageView iconMiddle;
    public TextView textMiddle;
    public ImageView iconRight;
    public TextView textRight;
    public View dividerLine;

    public CardItemHolder(View view) {
        super(view);
    }
}
