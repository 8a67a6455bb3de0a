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
    /** The list's choice mode (ListView.CHOICE_MODE_*), applied when the menu shows. */
    public int choiceMode;
    /** Width limits of the menu (px); with the auto flags off, a set maximum is the menu's width. */
    public int maxItemWidth;
    public int minItemWidth;
    public boolean autoMaxItemWidth = true;
    public boolean autoMinItemWidth = true;
    /** Which way the kit's menu grows when it opens (1 down, 3 sideways); the platform window animates on its own. */
    public int animateDirection;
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
        if (!autoMaxItemWidth && maxItemWidth > 0) {
            setContentWidth(Math.max(maxItemWidth, autoMinItemWidth ? 0 : minItemWidth));
        }
        super.show();
        if (getListView() != null) {
            getListView().setChoiceMode(choiceMode);
        }
    }

    /** Closes the menu at once (no exit animation). */
    public void dismissInternal() {
        setAnimationStyle(0);
        dismiss();
    }
}
