package overlay;

import android.view.View;
import android.widget.FrameLayout;

/**
 * Places an overlay (a badge-like layer) over an anchor view inside a frame: the owner of
 * app.tasks.TaskRunnable kind 6, which runs attach once the anchor is laid out. No class of this
 * version creates that kind.
 */
public interface OverlayController {
    void attach(View anchor, FrameLayout parent);
}
