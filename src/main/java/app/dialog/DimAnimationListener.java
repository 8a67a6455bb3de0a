/*
 * Moves the dialog window vertically as an animation runs, and fades the dim linearly from
 * startDimAmount at startY to zero at endY.
 */
package app.dialog;

import android.view.WindowManager;

import app.animation.UpdateListener;

public final class DimAnimationListener implements UpdateListener {
    public final float startDimAmount;
    public final int startY;
    public final int endY;
    public final DialogOutsideTouchHelper owner;

    public DimAnimationListener(DialogOutsideTouchHelper owner, float startDimAmount, int startY, int endY) {
        this.owner = owner;
        this.startDimAmount = startDimAmount;
        this.startY = startY;
        this.endY = endY;
    }

    @Override
    public final void onAnimationUpdate(float value) {
        // Example: startDim 0.6, startY 100, endY 500, value 300 gives 0.6 - (-200 * 0.6) / (-400)
        // = 0.3. At value 500 the dim reaches 0.
        float dimAmount = this.startDimAmount - (((this.startY - value) * (this.startDimAmount - 0.0f)) / (this.startY - this.endY));
        final DialogOutsideTouchHelper dialogOutsideTouchHelper = this.owner;
        WindowManager.LayoutParams windowParams = dialogOutsideTouchHelper.windowParams;
        // Until the owner has captured its window params, updates are ignored.
        if (windowParams != null) {
            windowParams.y = (int) value;
            windowParams.dimAmount = dimAmount;
            dialogOutsideTouchHelper.window.setAttributes(windowParams);
        }
    }
}
