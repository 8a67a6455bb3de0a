// Stand-in for the UI kit's com.torviria.widget.popup.VListPopupWindow: the drop-down menu of the kit
// (the platform's ListPopupWindow) listing `items`, one row each with the item's text (toString()).
package com.torviria.widget.popup;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;

import java.util.ArrayList;
import java.util.List;

public class VListPopupWindow extends ListPopupWindow {
    public final List<Object> items = new ArrayList<>();
    private final Context context;

    public VListPopupWindow(Context context) {
        this(context, null);
    }

    public VListPopupWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /** Replaces the rows with these items. */
    public void setItems(List<?> newItems) {
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
    }

    @Override
    public void show() {
        setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<>(items)));
        super.show();
    }

    /** Closes the menu at once (no exit animation). */
    public void dismissInternal() {
        setAnimationStyle(0);
        dismiss();
    }
}
