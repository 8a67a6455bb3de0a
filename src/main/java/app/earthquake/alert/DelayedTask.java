package app.earthquake.alert;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.torviria.core.utils.VViewUtils;

/**
 * Posted after a static highlight: puts the view's saved background back. Kind 12 is the night
 * reminder row of the alert settings.
 */
public final class DelayedTask implements Runnable {
    public final View view;
    public final Drawable background;
    public final int kind;

    public DelayedTask(View view, Drawable background, int kind) {
        this.view = view;
        this.background = background;
        this.kind = kind;
    }

    @Override
    public final void run() {
        VViewUtils.setBackground(this.view, this.background);
    }
}
