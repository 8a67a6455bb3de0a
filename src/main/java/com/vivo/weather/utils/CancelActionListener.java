/*
 * Cancel listener that forwards a dialog cancel to an optional wrapped listener and then dismisses
 * the dialogs tracked by PreferenceUtils, so the wrapped listener runs while those dialogs are
 * still open.
 */
package com.vivo.weather.utils;

import android.content.DialogInterface;

public final class CancelActionListener implements DialogInterface.OnCancelListener {
    public final int action;
    public final DialogInterface.OnCancelListener listener;

    public CancelActionListener(DialogInterface.OnCancelListener listener, int action) {
        this.action = action;
        this.listener = listener;
    }

    @Override
    public final void onCancel(DialogInterface arg0) {
        final int id = action;
        final DialogInterface.OnCancelListener mSubListener = listener;
        // Action 0 and every other value take the same path: wrapped listener first, then
        // dismissDialogs; a null wrapped listener just skips the forward.
        switch (id) {
            case 0: {
                //dialog cancel
                if (null != mSubListener) {
                    mSubListener.onCancel(arg0);
                }
                PreferenceUtils.dismissDialogs();
                break;
            }
            default: {
                if (null != mSubListener) {
                    mSubListener.onCancel(arg0);
                }
                PreferenceUtils.dismissDialogs();
                break;
            }
        }
}}
