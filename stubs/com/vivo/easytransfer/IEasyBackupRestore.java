package com.vivo.easytransfer;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

/**
 * Stand-in for the AIDL interface the device-transfer app calls on this app's transfer service
 * (EasyTransferService's binder): module info, backup/restore runs and the data streams. The
 * transfer app is not here, so Stub carries calls inside this process only (asInterface finds the
 * local binder; no parcel transport).
 */
public interface IEasyBackupRestore extends IInterface {
    String getInfo(int flag) throws RemoteException;

    boolean setInfo(int flag, String info) throws RemoteException;

    boolean backup(IEasyBackupRestoreProgressCallBack callback) throws RemoteException;

    boolean backupAsync(IEasyBackupRestoreProgressCallBack callback) throws RemoteException;

    boolean backupAsyncWithEncrypt(IEasyBackupRestoreProgressCallBack callback, int userKey) throws RemoteException;

    boolean restore(IEasyBackupRestoreProgressCallBack callback) throws RemoteException;

    boolean restoreAsync(IEasyBackupRestoreProgressCallBack callback) throws RemoteException;

    boolean restoreAsyncWithEncrypt(IEasyBackupRestoreProgressCallBack callback, int userKey) throws RemoteException;

    void cancel() throws RemoteException;

    boolean setData(ParcelFileDescriptor pfd, IEasyBackupRestoreObserver observer) throws RemoteException;

    boolean getData(ParcelFileDescriptor pfd, IEasyBackupRestoreObserver observer) throws RemoteException;

    abstract class Stub extends Binder implements IEasyBackupRestore {
        private static final String DESCRIPTOR = "com.vivo.easytransfer.IEasyBackupRestore";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IEasyBackupRestore asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IEasyBackupRestore ? (IEasyBackupRestore) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
