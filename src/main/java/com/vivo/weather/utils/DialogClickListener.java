/*
 * Button listener that mirrors DialogCancelListener: actions 1 to 5 clear the same flags that
 * cancel actions 0 to 4 clear, action 6 bumps cancel_num, and action 0 hands work to the
 * application's task executor.
 */
package com.vivo.weather.utils;

import android.content.DialogInterface;

import com.vivo.weather.WeatherApplication;

import java.util.concurrent.ExecutorService;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int action;

    public DialogClickListener(
            int action
    ) {
        this.action = action;
    }

    @Override
    final public void onClick(DialogInterface arg0, int arg1) {
        final int id = action;
        switch (id) {
            case 0:
                // Action 0 submits OrderIdUpdateTask to the executor and returns without
                // dismissing any dialog or clearing a flag.
                ExecutorService executor = WeatherApplication.instance.getTaskExecutor();
                executor.execute(new OrderIdUpdateTask(this, 1));
                break;
            case 1:
                PreferenceUtils.mDialogRequested = false;
                PreferenceUtils.dismissDialogs();
                break;
            case 2:
                PreferenceUtils.mDialogDismissed = false;
                PreferenceUtils.dismissDialogs();
                break;
            case 3:
                PreferenceUtils.mLoadingShowing = false;
                PreferenceUtils.dismissDialogs();
                break;
            case 4:
                PreferenceUtils.mLoadingPending = false;
                PreferenceUtils.dismissDialogs();
                break;
            case 5:
                PreferenceUtils.mDialogReshow = false;
                PreferenceUtils.dismissDialogs();
                break;
            case 6:
                // Same counter update as DialogCancelListener action 5: dismiss, then store the
                // read cancel_num plus one.
                PreferenceUtils.dismissDialogs();
                PreferenceUtils.putInt2(PreferenceUtils.getInt2("cancel_num", 1) + 1, "cancel_num");
                break;
            // Any other value clears locationDialogShowing only, without logging or dismissing.
            default: {
                WeatherUtils.locationDialogShowing = false;
                break;
            }
        }
}}
