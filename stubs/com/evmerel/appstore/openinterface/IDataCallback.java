package com.evmerel.appstore.openinterface;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the app store's AIDL callback (com.evmerel.appstore.openinterface.IDataCallback):
 * the store answers a query with a data type and a JSON value. No store runs here, so nothing
 * calls it back.
 */
public interface IDataCallback extends IInterface {
    void onDataResponse(int dataType, String queryValue) throws RemoteException;

    abstract class Stub extends Binder implements IDataCallback {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
