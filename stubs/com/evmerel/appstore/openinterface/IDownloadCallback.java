package com.evmerel.appstore.openinterface;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the app store's AIDL download callback (com.evmerel.appstore.openinterface
 * .IDownloadCallback): download state and data of one package.
 */
public interface IDownloadCallback extends IInterface {
    void onPackageStatusChange(int status, DownloadPackageData data) throws RemoteException;

    abstract class Stub extends Binder implements IDownloadCallback {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
