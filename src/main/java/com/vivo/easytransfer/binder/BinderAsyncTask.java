/*
 * Runs one backup-related step for the EasyTransferBinder on whatever thread executes it, chosen
 * by the mode fixed at construction. Each branch first checks that the binder's DataBackupRestore
 * is non-null and asks isOperationAllowed with an operation code and the service's application
 * context. On the backup and restore paths, a failed check or a thrown exception is reported as -1
 * through the binder's finish callback.
 */
package com.vivo.easytransfer.binder;


import vivo.util.VLog;

public final class BinderAsyncTask implements Runnable {
    public final int mode;
    public final EasyTransferBinder binder;

    public BinderAsyncTask(EasyTransferBinder binder, int mode) {
        this.mode = mode;
        this.binder = binder;
    }

    // mode 0: operation 6, mode 1: backup, otherwise: restore
    @Override
    public final void run() {
        // Any mode other than 0 or 1 falls to the restore branch, so for example mode 2 or -1
        // behaves like a restore.
        switch (this.mode) {
            case 0:
                try {
                    if (binder.getDataBackupRestore() != null && binder.getDataBackupRestore().isOperationAllowed(6, binder.getService().getApplicationContext())) {
                        binder.getDataBackupRestore().getClass();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            case 1:
                try {
                    if (binder.getDataBackupRestore() != null && binder.getDataBackupRestore().isOperationAllowed(2, binder.getService().getApplicationContext())) {
                        binder.getDataBackupRestore().onBackup(binder.getFinishCallback());
                    } else {
                        // A missing handler or a denied check still produces a completion for the
                        // caller, with result -1.
                        binder.getFinishCallback().notifyFinish(-1);
                    }
                } catch (Exception e2) {
                    VLog.e("EasyTransferBinder", "error in backupAsync thread ", e2);
                    // The exception is logged and turned into the same -1 completion, so a failure
                    // still ends with a notifyFinish call.
                    binder.getFinishCallback().notifyFinish(-1);
                }
                return;
            default:
                try {
                    if (binder.getDataBackupRestore() != null && binder.getDataBackupRestore().isOperationAllowed(3, binder.getService().getApplicationContext())) {
                        binder.getDataBackupRestore().onRestore(binder.getFinishCallback());
                    } else {
                        binder.getFinishCallback().notifyFinish(-1);
                    }
                } catch (Exception e22) {
                    VLog.e("EasyTransferBinder", "error in restoreAsync ", e22);
                    binder.getFinishCallback().notifyFinish(-1);
                }
                return;
        }
    }
}
