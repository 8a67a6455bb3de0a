package com.vivo.weather.utils;

import android.content.DialogInterface;

/**
 * Cancel-side counterpart of DialogClickListener, shifted by one action value. The default case
 * clears locationDialogShowing.
 */
public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final int action;

    public DialogCancelListener(int action) {
        this.action = action;
    }

    @Override
    public final void onCancel(DialogInterface arg0) {
        final int id = action;
        switch (id) {
            case 0:
                CommonUtils.flagS = false;
                CommonUtils.dismissDialogs();
                break;
            case 1:
                CommonUtils.flagT = false;
                CommonUtils.dismissDialogs();
                break;
            case 2:
                CommonUtils.loadingShowing = false;
                CommonUtils.dismissDialogs();
                break;
            case 3:
                CommonUtils.loadingPending = false;
                CommonUtils.dismissDialogs();
                break;
            case 4:
                CommonUtils.flagU = false;
                CommonUtils.dismissDialogs();
                break;
            case 5:
                CommonUtils.dismissDialogs();
                // cancel_num defaults to 1, so the first increment stores 2.
                CommonUtils.putInt2(CommonUtils.getInt2("cancel_num", (int) 1) + 1, "cancel_num");
                break;
            default: {
                WeatherUtils.locationDialogShowing = false;
                WeatherLog.debug("showNoNetworkDialog", "onCancel");
                break;
            }
        }
}}
