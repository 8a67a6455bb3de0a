/*
 * Dispatches a dialog's show event by mode. Mode 0 expects a DialogBuilder target: it calls
 * onDialogShown with the shown Dialog, then showListener if one is set. Any other mode casts the
 * target to PrivacyDialog and reads its callback.
 */
package app.dialog;

import android.app.Dialog;
import android.content.DialogInterface;

import app.bridge.AdapterHolder;
import app.dialog.listener.PrivacyDialog;

/**
 * 弹框显示时的回调分发
 */
public final class DialogShowListener implements DialogInterface.OnShowListener {

    public final int mode;
    public final Object target;

    public DialogShowListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        int i = this.mode;
        Object target = this.target;
        switch (i) {
            case 0:
                // A target of another type throws ClassCastException here.
                DialogBuilder dialogBuilder = (DialogBuilder) target;
                dialogBuilder.onDialogShown((Dialog) dialogInterface);
                if (dialogBuilder.showListener != null) {
                    dialogBuilder.showListener.onShow(dialogInterface);
                    return;
                }
                break;
            default:
                AdapterHolder callback = ((PrivacyDialog) target).callback;
                return;
        }
    }
}
