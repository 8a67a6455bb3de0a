/*
 * Handles a tap on one row of a choice list. For multi-choice lists it flips the row's checked
 * flag, its CheckBox and the adapter's checkedStates entry, then notifies the multi-choice
 * listener. For single-choice lists it checks the tapped row, unchecks the row that was checked
 * before, records the new position and notifies the single-choice listener. After a toggle, the
 * row gets a fresh CheckableAccessibilityDelegate so its spoken state matches. When neither flag
 * is set, a tap does nothing.
 */
package app.dialog;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioButton;

import com.torviria.widget.dialog.R;

public final class ListItemClickListener implements View.OnClickListener {
    public final DialogListAdapter state;
    public final boolean isMultiChoice;
    public final ListItem item;
    public final int position;
    public final boolean isSingleChoice;
    public final ViewGroup listContainer;

    public ListItemClickListener(DialogListAdapter state, boolean isMultiChoice, ListItem item, int position, boolean isSingleChoice, ViewGroup listContainer) {
        this.state = state;
        this.isMultiChoice = isMultiChoice;
        this.item = item;
        this.position = position;
        this.isSingleChoice = isSingleChoice;
        this.listContainer = listContainer;
    }

    @Override
    public final void onClick(View view) {
        if (this.isMultiChoice) {
            ListItem clickedItem = this.item;
            clickedItem.checked = !clickedItem.checked;
            // The CheckBox is looked up by id and updated only if it really is a CheckBox; the
            // model flag flips either way.
            View checkBox = view.findViewById(R.id.list_select_item_container_checkbox);
            if (checkBox instanceof CheckBox) {
                ((CheckBox) checkBox).setChecked(this.item.checked);
            }
            // The mirror array is updated only for an index inside it; a null or shorter array is
            // skipped.
            if (this.state.checkedStates != null && this.position >= 0 && this.position < this.state.checkedStates.length) {
                this.state.checkedStates[this.position] = this.item.checked;
            }
            // The dialog comes from a weak reference and may be null if it has already been
            // collected.
            this.state.multiChoiceListener.onClick((DialogInterface) this.state.dialogRef.get(), this.position, this.item.checked);
            boolean checked = this.item.checked;
            ListItem checkedItem = this.item;
            view.setAccessibilityDelegate(new CheckableAccessibilityDelegate(view, null, checkedItem.text, checked));
        } else if (this.isSingleChoice) {
            // Tapping the row that is already checked changes nothing and only re-notifies the
            // listener.
            if (this.position != this.state.checkedPosition) {
                ListItem clickedItem = this.item;
                clickedItem.checked = !clickedItem.checked;
                View radioButton = view.findViewById(R.id.list_select_item_container_radiobtn);
                if (radioButton instanceof RadioButton) {
                    ((RadioButton) radioButton).setChecked(this.item.checked);
                }
                // A checkedPosition of -1 means no row was checked yet, so there is no previous
                // row to clear.
                if (this.state.checkedPosition != -1) {
                    ListItem previousItem = this.state.items.get(this.state.checkedPosition);
                    previousItem.checked = !previousItem.checked;
                    // This assumes child index equals item position. If that child isn't present,
                    // only the previous item's flag is flipped.
                    View previousView = this.listContainer.getChildAt(this.state.checkedPosition);
                    if (previousView != null) {
                        View previousRadioButton = previousView.findViewById(R.id.list_select_item_container_radiobtn);
                        if (previousRadioButton instanceof RadioButton) {
                            ((RadioButton) previousRadioButton).setChecked(previousItem.checked);
                        }
                    }
                }
                // The position is stored before the callback, so a listener that reads
                // checkedPosition sees the new row.
                this.state.checkedPosition = this.position;
                this.state.singleChoiceListener.onClick((DialogInterface) this.state.dialogRef.get(), this.position);
                boolean checked = this.item.checked;
                ListItem checkedItem = this.item;
                view.setAccessibilityDelegate(new CheckableAccessibilityDelegate(view, "android.widget.RadioButton", checkedItem.text, checked));
            } else {
                this.state.singleChoiceListener.onClick((DialogInterface) this.state.dialogRef.get(), this.position);
            }
        }
    }
}
