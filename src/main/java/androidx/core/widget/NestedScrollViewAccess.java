package androidx.core.widget;

import android.widget.OverScroller;

import java.lang.reflect.Field;

/**
 * Same-package access to NestedScrollView's package-private scroll range and nested smooth scroll
 * for the app's copy of its accessibility delegate (app/view/compat/ScrollAccessibilityDelegate),
 * and to its private OverScroller for the weather page's animated scrolls (MyNestedScrollView).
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

    /** The OverScroller that the view's smooth scrolls and flings run on. */
    public static OverScroller getScroller(NestedScrollView view) {
        try {
            return (OverScroller) scrollerField().get(view);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void setScroller(NestedScrollView view, OverScroller scroller) {
        try {
            scrollerField().set(view, scroller);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Field scrollerField() throws NoSuchFieldException {
        Field field = NestedScrollView.class.getDeclaredField("mScroller");
        field.setAccessible(true);
        return field;
    }
}
