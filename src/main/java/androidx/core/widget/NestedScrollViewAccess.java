package androidx.core.widget;

/**
 * Same-package access to NestedScrollView's package-private scroll range and nested smooth scroll
 * for the app's copy of its accessibility delegate (app/view/compat/ScrollAccessibilityDelegate).
 */
public final class NestedScrollViewAccess {
    private NestedScrollViewAccess() {
    }

    public static int getScrollRange(NestedScrollView view) {
        return view.getScrollRange();
    }

    /** Scrolls smoothly by (dx, dy) over duration ms, as a nested scroll when withNestedScrolling. */
    public static void smoothScrollBy(NestedScrollView view, int dx, int dy, int duration, boolean withNestedScrolling) {
        view.smoothScrollTo(view.getScrollX() + dx, view.getScrollY() + dy, duration, withNestedScrolling);
    }
}
