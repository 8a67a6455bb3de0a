/*
 * Footer row holder; DislikeAdapter assigns textView after inflation and binds it as the action
 * button.
 */
package app.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class FooterViewHolder extends RecyclerView.ViewHolder {

    public TextView textView;

    public FooterViewHolder(View v) {
        super(v);
    }
}
