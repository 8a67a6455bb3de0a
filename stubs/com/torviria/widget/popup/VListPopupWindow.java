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
    /** The kit's drop-down scene (where the menu is used); the platform window has one look for all. */
    public int dropdownScene;
    /** Offsets (px) of the menu from its anchor, applied when the menu shows. */
    public int dropdownHorizontalOffset;
    public int dropdownVerticalOffset;
    /** Run each time the menu has been shown (add under the window's lock). */
    public final List<Runnable> showListeners = new ArrayList<>();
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
        setHorizontalOffset(dropdownHorizontalOffset);
        setVerticalOffset(dropdownVerticalOffset);
        super.show();
        if (getListView() != null) {
            getListView().setChoiceMode(choiceMode);
        }
        synchronized (this) {
            for (Runnable listener : new ArrayList<>(showListeners)) {
                listener.run();
            }
        }
    }

    @Override
    public void setHorizontalOffset(int offset) {
        dropdownHorizontalOffset = offset;
        super.setHorizontalOffset(offset);
    }

    @Override
    public void setVerticalOffset(int offset) {
        dropdownVerticalOffset = offset;
        super.setVerticalOffset(offset);
    }

    /** Closes the menu at once (no exit animation). */
    public void dismissInternal() {
        setAnimationStyle(0);
        dismiss();
    }
}
