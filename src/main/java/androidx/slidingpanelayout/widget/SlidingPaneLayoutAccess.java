package androidx.slidingpanelayout.widget;

import android.view.View;

/**
 * Same-package access to SlidingPaneLayout's package-private isDimmed for the app's copy of its
 * accessibility delegate (app/view/compat/AccessibilityDelegate kind 1): a dimmed child is hidden
 * from accessibility.
 */
public final class SlidingPaneLayoutAccess {
    private SlidingPaneLayoutAccess() {
    }

    public static boolean isDimmed(SlidingPaneLayout layout, View child) {
        return layout.isDimmed(child);
    }
}
