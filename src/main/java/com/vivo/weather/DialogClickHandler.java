package com.vivo.weather;

import android.content.DialogInterface;

/**
 * A dialog button that only closes its dialog: 0 the cancel button of the auto theme switch
 * dialog (SwitchChangeHandler), 1 the agree button of the banner dialog
 * (WeatherBannerSwitchPreference), 2 the button of the policy alert (SpanClickAction), 3 the button
 * of the content promotion dialog (ClickDispatcher).
 */
public final class DialogClickHandler implements DialogInterface.OnClickListener {
    public final int kind;

    public DialogClickHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
