/*
 * Handles clicks according to type. Type 2 cancels the dialog on an outside tap when that is
 * allowed, and type 3 or any unrecognised value cancels it while it is showing.
 */
package app.sheet;

import android.content.res.TypedArray;
import android.view.View;

public final class ClickListener implements View.OnClickListener {
    public final int type;

    public final VBottomSheetDialog dialog;

    public ClickListener(VBottomSheetDialog vBottomSheetDialog, int type) {
        this.type = type;
        this.dialog = vBottomSheetDialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        switch (this.type) {
            case 0:
                this.dialog.viewInfo.getClass();
                return;
            case 1:
                this.dialog.viewInfo.getClass();
                return;
            case 2:
                VBottomSheetDialog vBottomSheetDialog = this.dialog;
                if (vBottomSheetDialog.cancelable && vBottomSheetDialog.isShowing()) {
                    // The styled attribute is read only on the first qualifying tap, defaulting to
                    // true, and is then cached in cancelableOnTouchOutside; the TypedArray must be
                    // recycled after the read.
                    if (!this.dialog.cancelableOutsideSet) {
                        TypedArray obtainStyledAttributes = this.dialog.getContext().obtainStyledAttributes(new int[]{16843611});
                        this.dialog.cancelableOnTouchOutside = obtainStyledAttributes.getBoolean(0, true);
                        obtainStyledAttributes.recycle();
                        this.dialog.cancelableOutsideSet = true;
                    }
                    if (this.dialog.cancelableOnTouchOutside) {
                        this.dialog.cancel();
                        return;
                    }
                    return;
                }
                return;
            case 3:
            default:
                // The isShowing check keeps cancel from running on a dialog that is not on screen.
                if (this.dialog.isShowing()) {
                    this.dialog.cancel();
                    return;
                }
                return;
            case 4:
                this.dialog.getClass();
                return;
        }
    }
}
