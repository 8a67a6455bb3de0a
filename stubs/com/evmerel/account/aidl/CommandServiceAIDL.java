package com.evmerel.account.aidl;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.evmerel.account.base.command.CommandCallBack;

/**
 * Stand-in for the account app's command service AIDL (com.evmerel.account.aidl.CommandServiceAIDL):
 * register for account commands and run them. No account app runs here, so asInterface gives null.
 */
public interface CommandServiceAIDL extends IInterface {
    void registerCommandCallBack(String packageName, CommandCallBack callback) throws RemoteException;

    /** Runs one account command (params) in the account app for packageName. */
    void doCommand(String packageName, Bundle params) throws RemoteException;

    abstract class Stub {
        public static CommandServiceAIDL asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface("com.evmerel.account.aidl.CommandServiceAIDL");
            return local instanceof CommandServiceAIDL ? (CommandServiceAIDL) local : null;
        }
    }
}
