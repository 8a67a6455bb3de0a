package com.vivo.easytransfer;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the device-transfer app's AIDL observer of one data stream (setData/getData of
 * IEasyBackupRestore): bytes moved so far, then the result code (0 success, negative failure).
 */
public interface IEasyBackupRestoreObserver extends IInterface {
    void onProgress(long bytes) throws RemoteException;

    void onFinish(int code) throws RemoteException;
}
