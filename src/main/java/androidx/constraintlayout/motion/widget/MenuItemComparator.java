package androidx.constraintlayout.motion.widget;

import java.util.Comparator;

import talralin.MenuItemData;

/**
 * Order of the menu view's items (kind 3): by item type, so plain items come before the
 * drop-down ones; empty slots go last. Equal items keep their order.
 */
public final class MenuItemComparator implements Comparator {
    public final Object a;
    public final int b;

    public MenuItemComparator(Object obj, int i) {
        this.a = obj;
        this.b = i;
    }

    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        if (first == null || second == null) {
            return first == second ? 0 : (first == null ? 1 : -1);
        }
        return Integer.compare(((MenuItemData) first).type, ((MenuItemData) second).type);
    }
}
