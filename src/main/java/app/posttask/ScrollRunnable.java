package app.posttask;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.norbelia.LifeToolbarLayoutListener;
import app.weather.ui2.ViewPostCallback;

/**
 * Posted when a screen's toolbar reports its height (value): the screen's scrolling list is laid
 * out below the toolbar, as the UI kit's about page does with its title bar. Its top padding
 * becomes the height (rows still draw under the translucent toolbar) and it goes back to its first
 * row. Kinds 7, 9-14, 16-18 come from ViewPostCallback (owner: the callback of a screen), 15 from
 * the life page's LifeToolbarLayoutListener; kind 8 gets the list itself, whose padding its screen
 * has already set.
 */
public final class ScrollRunnable implements Runnable {
    public final int value;
    public final int kind;
    public final Object owner;

    public ScrollRunnable(int value, int kind, Object owner) {
        this.value = value;
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (kind == 8) {
            scrollToTop((View) owner);
            return;
        }
        Object host = owner instanceof ViewPostCallback ? ((ViewPostCallback) owner).target
                : owner instanceof LifeToolbarLayoutListener ? ((LifeToolbarLayoutListener) owner).activity : owner;
        View root = null;
        if (host instanceof Activity) {
            root = ((Activity) host).findViewById(android.R.id.content);
        } else if (host instanceof Fragment) {
            root = ((Fragment) host).getView();
        }
        View list = findScrollingView(root);
        if (list == null) {
            return;
        }
        if (list instanceof ViewGroup) {
            ((ViewGroup) list).setClipToPadding(false);
        }
        list.setPaddingRelative(list.getPaddingStart(), value, list.getPaddingEnd(), list.getPaddingBottom());
        scrollToTop(list);
    }

    /** The first list or scroll view under root, breadth first; null when there is none. */
    public static View findScrollingView(View root) {
        java.util.ArrayDeque<View> queue = new java.util.ArrayDeque<>();
        if (root != null) {
            queue.add(root);
        }
        while (!queue.isEmpty()) {
            View view = queue.poll();
            if (view instanceof RecyclerView || view instanceof AbsListView || view instanceof ScrollView
                    || view instanceof NestedScrollView) {
                return view;
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    queue.add(group.getChildAt(i));
                }
            }
        }
        return null;
    }

    public static void scrollToTop(View list) {
        if (list instanceof RecyclerView) {
            ((RecyclerView) list).scrollToPosition(0);
        } else if (list instanceof AbsListView) {
            ((AbsListView) list).setSelection(0);
        } else {
            list.scrollTo(0, 0);
        }
    }
}
