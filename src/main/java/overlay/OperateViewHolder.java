package overlay;

import android.view.View;
import android.view.WindowManager;

/**
 * The expose SDK's debug overlay in its window: the window manager it was added with, the overlay
 * view, and whether it is still attached (app.task2.ActionTask kind 1 takes it out).
 */
public final class OperateViewHolder {
    public WindowManager windowManager;
    public View view;
    public boolean attached;
}
