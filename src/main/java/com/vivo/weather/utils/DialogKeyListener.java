/*
 * Handles back-key presses on dialogs in a mode fixed at construction. Mode 0 acts on key release:
 * it clears PreferenceUtils.mLoadingShowing, dismisses the dialog and consumes the key. Any other
 * mode clears PreferenceUtils.dialog on both press and release of back, but returns false so the
 * dialog's own back handling still runs.
 */
package com.vivo.weather.utils;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class DialogKeyListener implements DialogInterface.OnKeyListener {
    public final int mode;

    public DialogKeyListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        switch (this.mode) {
            case 0:
                if (keyCode != KeyEvent.KEYCODE_BACK || keyEvent.getAction() != KeyEvent.ACTION_UP) {
                    return false;
                }
                PreferenceUtils.mLoadingShowing = false;
                if (dialogInterface != null) {
                    dialogInterface.dismiss();
                }
                return true;
            case 1:
                if (keyCode != KeyEvent.KEYCODE_BACK) {
                    return false;
                }
                PreferenceUtils.dialog = null;
                return false;
            default:
                if (keyCode != KeyEvent.KEYCODE_BACK) {
                    return false;
                }
                PreferenceUtils.dialog = null;
                return false;
        }
    }
}
