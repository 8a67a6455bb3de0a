/*
 * View click listener that closes the shared PermissionUtils.calendarPolicyDialog if it is
 * showing; a dialog already hidden is left alone.
 */
package com.vivo.weather.utils;

import android.view.View;

import vivo.util.VLog;

public final class PermissionDialogDismissListener implements View.OnClickListener {

    @Override
    public final void onClick(View v) {
        if (PermissionUtils.calendarPolicyDialog.isShowing()) {
            VLog.d("PermissionUtils", "permissionUseDialog dismiss!");
            PermissionUtils.calendarPolicyDialog.dismiss();
        }
    }
}
