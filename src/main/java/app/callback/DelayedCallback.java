package app.callback;

import android.view.Choreographer;
import android.view.WindowManager;

import app.dialog.DialogOutsideTouchHelper;
import app.spring.ReboundSpring;

/**
 * Frame callback chosen by kind. Kind 2 eases a dialog window back to the end value of its
 * touch helper's return spring, a third of the remaining distance each frame (at least 1 px),
 * and posts itself again until the window is there.
 */
public final class DelayedCallback implements Choreographer.FrameCallback {
    public final Object target;
    public final int kind;

    public DelayedCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void doFrame(long frameTimeNanos) {
        if (kind != 2) {
            return;
        }
        DialogOutsideTouchHelper helper = (DialogOutsideTouchHelper) target;
        ReboundSpring spring = helper.dragAnimator;
        if (spring == null || helper.window == null) {
            return;
        }
        WindowManager.LayoutParams attributes = helper.window.getAttributes();
        int endY = (int) spring.mEndValue;
        int distance = endY - attributes.y;
        if (distance == 0) {
            spring.setAtRest();
            return;
        }
        int step = distance / 3;
        if (step == 0) {
            step = distance > 0 ? 1 : -1;
        }
        attributes.y += step;
        helper.window.setAttributes(attributes);
        helper.choreographer.postFrameCallback(this);
    }
}
