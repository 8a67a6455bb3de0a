/*
 * Runs an encrypted backup or restore step for the EasyTransferBinder on the executing thread,
 * selected by the stored mode. Each branch checks the binder's DataBackupRestore for null and asks
 * isOperationAllowed with code 2 for backup or 3 for restore, passing the service's application
 * context. When the check fails or an exception is thrown, the binder's helper is cast to
 * IdentifierHelper and receives notifyResult(-1). If the helper is not an IdentifierHelper, a
 * ClassCastException escapes run.
 */
package com.vivo.easytransfer.binder;

import androidx.appcompat.app.IdentifierHelper;

import backup.BackupHelper;
import backup.DataBackupRestore;

import vivo.util.VLog;

public final class EncryptedAsyncTask implements Runnable {
    public final EasyTransferBinder binder;
    public final int mode;

    public EncryptedAsyncTask(EasyTransferBinder binder, int mode, int mode1) {
        this.mode = mode1;
        this.binder = binder;
    }

    // mode 0: encrypted backup, otherwise: encrypted restore
    @Override
    public final void run() {
        DataBackupRestore dataBackupRestore;
        BackupHelper helper;
        switch (this.mode) {
            case 0:
                try {
                    if (binder.getDataBackupRestore() != null && binder.getDataBackupRestore().isOperationAllowed(2, binder.getService().getApplicationContext())) {
                        VLog.d("EasyTransferBinder", "dataBackupRestore.onBackup");
                        dataBackupRestore = binder.getDataBackupRestore();
                        helper = binder.helper;
                        dataBackupRestore.getClass();
                        return;
                    }
                    ((IdentifierHelper) binder.helper).notifyResult(-1);
                    return;
                } catch (Exception e) {
                    VLog.e("EasyTransferBinder", "error in backupAsyncWithEncrypt thread ", e);
                    ((IdentifierHelper) binder.helper).notifyResult(-1);
                    return;
                }
            default:
                try {
                    // Restore checks operation code 3, where backup checks code 2.
                    if (binder.getDataBackupRestore() != null && binder.getDataBackupRestore().isOperationAllowed(3, binder.getService().getApplicationContext())) {
                        dataBackupRestore = binder.getDataBackupRestore();
                        helper = binder.helper;
                        dataBackupRestore.getClass();
                        return;
                    }
                    ((IdentifierHelper) binder.helper).notifyResult(-1);
                    return;
                } catch (Exception e2) {
                    VLog.e("EasyTransferBinder", "error in restoreAsyncWithEncrypt ", e2);
                    ((IdentifierHelper) binder.helper).notifyResult(-1);
                    return;
                }
        }
    }
}
