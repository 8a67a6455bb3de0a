package com.evmerel.appstore.openinterface;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the app store's AIDL client callback (com.evmerel.appstore.openinterface
 * .IClientInterface): package state changes pushed by the store.
 */
public interface IClientInterface extends IInterface {
    void syncPackageStatus(String packageName, int packageState) throws RemoteException;

    void syncPackageStatusBrowser(String packageName, int packageState, String extra) throws RemoteException;

    abstract class Stub extends Binder implements IClientInterface {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
