package backup;

import android.content.Context;

/**
 * A module's side of the device transfer (backup/restore): the transfer binder loads it by class
 * name, starts each operation with onInit(mode), then streams its data with onRead/onWrite.
 */
public abstract class DataBackupRestore {
    public abstract boolean onInit(int mode, Context context);

    public abstract void onBackup(DataBackupCallback callback);

    public abstract void onRestore(DataBackupCallback callback);

    public abstract int onRead(byte[] buffer);

    public abstract void onWrite(int len, byte[] bytes);

    public abstract void onReadFinish(int code);

    public abstract void onWriteFinish(int code);

    public abstract void onClose();

    /** Whether operation (2 backup, 3 restore, 6 cancel) may run now. */
    public boolean isOperationAllowed(int operation, Context context) {
        return true;
    }
}
