/*
 * Holds the views of one row in a RecyclerView list: a title with its colour state list, a radio
 * button, a divider and a container layout. The constructor only passes the item view to the base
 * class, so all five fields start null.
 */
package com.vivo.weather;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.torviria.widget.components.divider.VDivider;
import com.torviria.widget.selection.VRadioButton;

public final class CityViewHolder extends RecyclerView.ViewHolder {

    public TextView titleView;
    public ColorStateList titleColors;
    public VRadioButton radioButton;
    public VDivider divider;
    public ConstraintLayout container;

    public CityViewHolder(View view) {
        super(view);
    }
}
