package com.vivo.easytransfer;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the device-transfer app's AIDL progress callback of a backup or restore run:
 * the start code, item and byte progress, then the result code (0 success, negative failure).
 */
public interface IEasyBackupRestoreProgressCallBack extends IInterface {
    void onStart(int code) throws RemoteException;

    void onProgressCount(long totalCount, long currentCount) throws RemoteException;

    void onProgressSize(long totalSize, long currentSize) throws RemoteException;

    void onFinish(int code) throws RemoteException;
}
