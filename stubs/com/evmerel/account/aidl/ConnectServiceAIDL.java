package com.evmerel.account.aidl;

import android.content.Intent;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.evmerel.account.base.manager.a$c;

/**
 * Stand-in for the account app's connect service AIDL (com.evmerel.account.aidl.ConnectServiceAIDL):
 * register the app's account callback, hand the account app an intent. No account app runs here:
 * no binder carries this interface, so asInterface gives null and the user stays signed out.
 */
public interface ConnectServiceAIDL extends IInterface {
    void registerCallBack(String packageName, String secureId, a$c callback) throws RemoteException;

    void updateIntent(Intent intent) throws RemoteException;

    abstract class Stub {
        public static ConnectServiceAIDL asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface("com.evmerel.account.aidl.ConnectServiceAIDL");
            return local instanceof ConnectServiceAIDL ? (ConnectServiceAIDL) local : null;
        }
    }
}
