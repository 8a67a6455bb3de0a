package com.vivo.upgradelibrary.common.interfaces;

/** Stand-in for the self-upgrade SDK's hook to quit the app (after a forced upgrade is refused). */
public interface OnExitApplicationCallback {
    void onExitApplication();
}
