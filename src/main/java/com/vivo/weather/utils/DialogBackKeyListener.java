/*
 * Key listener that forgets the dialog held in PreferenceUtils.dialog whenever a back key event,
 * press or release, reaches it.
 */
package com.vivo.weather.utils;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class DialogBackKeyListener implements DialogInterface.OnKeyListener {

    @Override
    public final boolean onKey(
            DialogInterface dialog, 
            int keyCode,
            KeyEvent event
    ) {
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            PreferenceUtils.dialog = null;
        }
        // Returning false leaves the event unconsumed, so the dialog still handles back itself.
        return result;
    }
}
