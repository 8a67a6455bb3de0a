/*
 * Reacts to layout changes of a dialog's views on behalf of a DialogController. callbackType picks
 * the behaviour: 0 only logs the new height, and any other value refreshes the controller's scroll
 * view state.
 */
package app.dialog;

import android.view.View;

import com.torviria.core.utils.VLogUtils;
import com.torviria.resmap.bridge.ContextBridge;

public final class DialogLayoutChangeListener implements View.OnLayoutChangeListener {
    public final DialogController dialogController;
    public final int callbackType;

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        switch (callbackType) {
            case 0:
                VLogUtils.d("VDialog/VController", "dialogBackgroundLayout onLayoutChange layoutHeight = " + (bottom - top));
                ContextBridge contextBridge = dialogController.contextBridge;
                break;
            default:
                int layoutHeight = bottom - top;
                // Refresh only when the height or top edge actually moved; e.g. bottom 600 and top
                // 100 against old values 580 and 100 give 500 versus 480, so it runs, while a
                // relayout with equal bounds is skipped.
                if (layoutHeight != oldBottom - oldTop || top != oldTop) {
                    VLogUtils.d("VDialog/VController", "dialogBackgroundLayout onLayoutChange layoutHeight = " + layoutHeight);
                    DialogController.updateScrollViewState(dialogController);
                }
                break;
        }
    }

    public DialogLayoutChangeListener(DialogController dialogController, int callbackType) {
        this.callbackType = callbackType;
        this.dialogController = dialogController;
    }
}
