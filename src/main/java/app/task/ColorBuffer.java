package app.task;

import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * State of a cascading menu: the submenu windows shown one beside the other (each a MenuEntry),
 * the anchor they follow, and the flag that closes a submenu without its animation.
 * BackgroundTask type 0, ViewDispatchListener and AttachStateDispatcher kind 0 work on it.
 */
public class ColorBuffer {
    public final List<MenuEntry> menuEntries = new ArrayList<>();
    public Handler hoverHandler;
    public View anchorView;
    public ViewTreeObserver treeObserver;
    public ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;
    public boolean shouldCloseImmediately;

    public boolean isShowing() {
        return menuEntries.size() > 0 && menuEntries.get(0).toolbar.isShowing();
    }

    /** Dismisses the shown windows, the last opened first. */
    public void dismiss() {
        for (int i = menuEntries.size() - 1; i >= 0; i--) {
            MenuEntry entry = menuEntries.get(i);
            if (entry.toolbar.isShowing()) {
                entry.toolbar.dismiss();
            }
        }
    }
}
