/*
 * On each animation frame, moves the dialog's sheet behavior to the round-rect layout's top plus
 * the animated offset, truncated to int, and reveals the layout on the first frame.
 */
package app.sheet;

import android.view.View;
import app.animation.UpdateListener;
import app.task.ViewDispatchListener;

public final class SlideListener implements UpdateListener {

    public final ViewDispatchListener listener;

    public SlideListener(ViewDispatchListener viewDispatchListener) {
        this.listener = viewDispatchListener;
    }

    @Override // app.animation.UpdateListener
    public void onAnimationUpdate(float f) {
        ((VBottomSheetDialog) this.listener.target).getBehavior().z((int) (((VBottomSheetDialog) this.listener.target).roundRectLayout.getTop() + f));
        VBottomSheetDialog vBottomSheetDialog = (VBottomSheetDialog) this.listener.target;
        // The visibility check makes the reveal and A(0) run only once, because later frames see
        // VISIBLE and skip it.
        if (vBottomSheetDialog.roundRectLayout.getVisibility() != View.VISIBLE) {
            ((VBottomSheetDialog) this.listener.target).roundRectLayout.setVisibility(View.VISIBLE);
            ((VBottomSheetDialog) this.listener.target).getBehavior().A(0);
        }
    }
}
