/*
 * Clears EventTransferClient's static service and shared-memory state under its LOCK when the
 * remote binder dies. The shared memory is released first, and later status reads yield "-101"
 * until bind succeeds again.
 */
package app.vcode;

import android.os.IBinder;

import com.vivo.vcodecommon.logcat.LogUtil;

public final class ServiceDeathRecipient implements IBinder.DeathRecipient {
    public final EventTransferClient owner;

    public ServiceDeathRecipient(EventTransferClient owner) {
        this.owner = owner;
    }

    @Override
    public void binderDied() {
        LogUtil.i(EventTransferClient.TAG, "binderDied");
        // The null check skips teardown when state was already cleared. linkedBinder is not reset
        // here.
        synchronized (EventTransferClient.LOCK) {
            if (EventTransferClient.eventTransfer != null) {
                EventTransferClient.sharedMemory.release();
                EventTransferClient.eventTransfer = null;
                EventTransferClient.sharedMemory = null;
            }
        }
        com.vivo.vcodeimpl.core.b_2.a().a("statusThread", 1, 1000L);
    }
}
