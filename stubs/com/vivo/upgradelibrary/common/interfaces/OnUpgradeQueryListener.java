package com.vivo.upgradelibrary.common.interfaces;

import com.vivo.upgradelibrary.upmode.appdialog.AppUpdateInfo;

/** Stand-in for the self-upgrade SDK's query result callback. */
public interface OnUpgradeQueryListener {
    void onUpgradeQueryResult(AppUpdateInfo info);
}
