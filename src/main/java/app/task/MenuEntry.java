/*
 * Immutable holder pairing a popup window and a menu with an int mode; BackgroundTask closes the
 * held menu before performing a submenu item.
 */
package app.task;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.MenuPopupWindow;

public final class MenuEntry {
    public final int mode;

    public final MenuPopupWindow toolbar;

    public final MenuBuilder presenter;

    public MenuEntry(MenuPopupWindow toolbar, MenuBuilder itemAnimator, int mode) {
        this.toolbar = toolbar;
        this.presenter = itemAnimator;
        this.mode = mode;
    }
}
