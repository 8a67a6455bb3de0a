package com.vivo.weather.utils;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Keeps the search key from acting on (and dismissing) PreferenceUtils' dialogs.
 */
public final class DialogSearchKeyListener implements DialogInterface.OnKeyListener {
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_SEARCH;
    }
}
