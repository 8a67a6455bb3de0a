package talralin;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

/**
 * One entry of the linear menu (VTalraLinView): its icon, id and title, its checked and enabled
 * state, and, once TalraLinAdapter has bound it, the views that show it. Type 1 marks the "more"
 * entry that opens the popup with the overflowing items.
 */
public class MenuItemData {
    private static final int STATE_DISABLED = 1;
    private static final int STATE_CHECKED = 2;

    public Drawable icon;
    public int itemId;
    public String title;
    public int type;
    public boolean checked;
    public boolean selected;
    public boolean disabled;
    /** Set when the title was shortened to fit its item. */
    public boolean titleTruncated;
    public boolean viewCreated;
    public View itemView;
    public View anchorView;
    public ImageButton iconView;
    public TextView titleView;

    public MenuItemData(Drawable icon, int itemId, String title) {
        this.icon = icon;
        this.itemId = itemId;
        this.title = title;
    }

    public static Drawable resolveIcon(MenuItemData item, Context context) {
        return item.icon;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public boolean isTitleHidden() {
        return titleTruncated;
    }

    /** Called before each bind: the title is measured again. */
    public void reset() {
        titleTruncated = false;
    }

    public void bindViews(View root, View itemRoot, View anchor, ImageButton icon, TextView title) {
        itemView = itemRoot;
        anchorView = anchor;
        iconView = icon;
        titleView = title;
        viewCreated = true;
    }

    public int getState() {
        return (disabled ? STATE_DISABLED : 0) | (checked ? STATE_CHECKED : 0);
    }

    public void setState(int state) {
        setEnabled((state & STATE_DISABLED) == 0);
        setChecked((state & STATE_CHECKED) != 0);
    }

    /** A disabled item's views take the disabled colours of their state lists and ignore clicks. */
    public void setEnabled(boolean enabled) {
        disabled = !enabled;
        if (itemView != null) {
            itemView.setEnabled(enabled);
        }
        if (iconView != null) {
            iconView.setEnabled(enabled);
        }
        if (titleView != null) {
            titleView.setEnabled(enabled);
        }
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        updateState(checked);
    }

    /** Shows the item as selected or not. */
    public void updateState(boolean selected) {
        if (itemView != null) {
            itemView.setSelected(selected);
        }
        if (iconView != null) {
            iconView.setSelected(selected);
        }
        if (titleView != null) {
            titleView.setSelected(selected);
        }
    }
}
