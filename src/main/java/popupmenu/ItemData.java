package popupmenu;

import android.graphics.drawable.Drawable;

/**
 * One row of the linear menu's overflow popup (VTalraLinView.updatePopupItems): the menu item's
 * id, label, checked state and icon. The popup shows the label (toString()).
 */
public final class ItemData {
    public int itemId;
    public String label;
    public boolean checked;
    public Drawable icon;

    @Override
    public String toString() {
        return label;
    }
}
