package androidx.appcompat.app;

import android.os.RemoteException;

import backup.BackupHelper;

import com.vivo.easytransfer.IEasyBackupRestoreProgressCallBack;
import com.vivo.easytransfer.binder.EasyTransferBinder;

import vivo.util.VLog;

/**
 * Result reporter of the transfer binder's encrypted backup/restore runs (kind 16, the only one
 * made: new IdentifierHelper(binder, 16)): the code goes to the transfer app's progress callback
 * of the current run, as the binder's plain runs report through their finish callback.
 */
public final class IdentifierHelper implements BackupHelper {
    public final Object owner;
    public final int kind;

    public IdentifierHelper(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    public final void notifyResult(int code) {
        IEasyBackupRestoreProgressCallBack callback = ((EasyTransferBinder) this.owner).getProgressCallback();
        // Without a callback (the run never registered one) there is no one to tell.
        if (callback != null) {
            try {
                callback.onFinish(code);
            } catch (RemoteException e) {
                VLog.d("EasyTransferBinder", "onFinish() called with: code = [" + code + "]. ", e);
            }
        }
    }
}
