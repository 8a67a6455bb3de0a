package app.task;

import androidx.appcompat.widget.y1_2;

/**
 * Links a toolbar and presenter with a mode. BackgroundTask type 0 closes the presenter.
 */
public final class MenuEntry {
    public final int mode;

    public final y1_2 toolbar;

    public final ItemAnimator presenter;

    public MenuEntry(y1_2 toolbar, ItemAnimator itemAnimator, int mode) {
        this.toolbar = toolbar;
        this.presenter = itemAnimator;
        this.mode = mode;
    }
}
