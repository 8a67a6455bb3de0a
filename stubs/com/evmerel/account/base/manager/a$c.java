package com.evmerel.account.base.manager;

import android.os.Binder;

/**
 * Stand-in for the account SDK's account-change callback binder (nested class c of the SDK's
 * manager a, named a$c by its callers), built with its AIDL manager. No account app runs here, so
 * it is never called.
 */
public class a$c extends Binder {
    public final Object manager;

    public a$c(Object manager, Object unused) {
        this.manager = manager;
    }
}
