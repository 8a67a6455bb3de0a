package androidx.coordinatorlayout.widget;

import androidx.core.view.WindowInsetsCompat;

/**
 * Same-package access to CoordinatorLayout's package-private setWindowInsets for the app's copy of
 * its insets listener (command/DelegateHolder kind 3): stores new insets, lets the behaviors and
 * children apply them and lays the layout out again.
 */
public final class CoordinatorLayoutAccess {
    private CoordinatorLayoutAccess() {
    }

    public static WindowInsetsCompat setWindowInsets(CoordinatorLayout layout, WindowInsetsCompat insets) {
        return layout.setWindowInsets(insets);
    }
}
