package com.evmerel.appstore.openinterface;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the app store's download service interface (com.evmerel.appstore.openinterface
 * .IServiceInterfaceV2). The store app is not installed here: no binder ever carries this
 * interface, so asInterface finds none and the SDK stays unbound (nothing is downloaded or paid).
 */
public interface IServiceInterfaceV2 extends IInterface {
    int appRequest(int requestCode, PackageData data) throws RemoteException;

    void queryPackageInfo(int queryType, String packageName, IDataCallback callback) throws RemoteException;

    void registerClientCallBack(String tag, IClientInterface callback, int flag) throws RemoteException;

    void registerDownloadCallback(String tag, IDownloadCallback callback, int flag) throws RemoteException;

    abstract class Stub {
        public static IServiceInterfaceV2 asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface("com.evmerel.appstore.openinterface.IServiceInterfaceV2");
            return local instanceof IServiceInterfaceV2 ? (IServiceInterfaceV2) local : null;
        }
    }
}
