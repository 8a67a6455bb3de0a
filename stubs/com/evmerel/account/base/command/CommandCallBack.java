package com.evmerel.account.base.command;

import android.os.Binder;

/**
 * Stand-in for the account SDK's command callback binder (com.evmerel.account.base.command
 * .CommandCallBack) that the account app calls with commands; built with its manager. No account
 * app runs here, so it is never called.
 */
public class CommandCallBack extends Binder {
    public final Object manager;

    public CommandCallBack(Object manager, Object unused) {
        this.manager = manager;
    }
}
