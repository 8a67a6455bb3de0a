package layer;

import android.view.View;
import android.widget.FrameLayout;

/**
 * Attaches a layer to a frame for an anchor view: the owner of app.tasks.TaskRunnable kind 9,
 * which runs attach once the anchor is laid out. No class of this version creates that kind.
 */
public interface LayerController {
    void attach(FrameLayout parent, View anchor);
}
