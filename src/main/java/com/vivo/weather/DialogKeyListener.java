package com.vivo.weather;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Key listener of the feedback screen's "turn on location" prompt: Back closes the prompt and
 * leaves the screen (the report needs the location).
 */
public final class DialogKeyListener implements DialogInterface.OnKeyListener {
    public final FeedBackActivity activity;

    public DialogKeyListener(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            activity.cancelDialog();
            activity.finish();
        }
        return false;
    }
}
