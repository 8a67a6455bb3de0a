/*
 * Caches a list row's child views so a recycled row is rebound without new lookups; checkBox or
 * radioButton is set only in its matching choice mode.
 */
package app.dialog;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.torviria.widget.dialog.VDialogCustomRadioButton;

public final class ListItemViewHolder {
    public ImageView icon;
    public TextView mainText;
    public TextView subText;
    public CheckBox checkBox;
    public VDialogCustomRadioButton radioButton;
    public View divider;
}
