package androidx.drawerlayout.widget;

import android.view.View;

/**
 * Same-package access to DrawerLayout's package-private drawer lookups for the app's copy of its
 * accessibility delegate (app/view/compat/AccessibilityDelegate kind 0).
 */
public final class DrawerLayoutAccess {
    private DrawerLayoutAccess() {
    }

    public static View findVisibleDrawer(DrawerLayout layout) {
        return layout.findVisibleDrawer();
    }

    public static int getDrawerViewAbsoluteGravity(DrawerLayout layout, View drawerView) {
        return layout.getDrawerViewAbsoluteGravity(drawerView);
    }
}
