package com.vivo.weather;

import android.content.DialogInterface;

/**
 * Dismiss listener of the feedback screen's "turn on location" prompt: the screen drops its
 * reference, so the next resume can ask again while location stays off.
 */
public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final FeedBackActivity activity;
    public final int kind;

    public DialogDismissListener(FeedBackActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        activity.locationDialog = null;
    }
}
