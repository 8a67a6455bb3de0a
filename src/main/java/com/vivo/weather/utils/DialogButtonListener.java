package com.vivo.weather.utils;

import android.content.DialogInterface;

/**
 * Button listener of PreferenceUtils' dialogs: hands the click to the caller's listener (none for
 * the neutral button). index is the button (0 positive, 2 neutral, 3 negative), kept for logging.
 */
public final class DialogButtonListener implements DialogInterface.OnClickListener {
    public final int index;
    public final DialogInterface.OnClickListener listener;

    public DialogButtonListener(int index, DialogInterface.OnClickListener listener) {
        this.index = index;
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        WeatherLog.debug("PreferenceUtils", "dialog button " + index + " clicked");
        if (listener != null) {
            listener.onClick(dialog, which);
        }
    }
}
