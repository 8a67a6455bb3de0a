/*
 * Process-wide registry mapping integer keys to process ids, guarded by one shared lock; the
 * current pid is captured at class load.
 */
package scheduler;

import android.os.Process;
import android.util.ArrayMap;

import kotlin.collections.MapsKt;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class ProcessRegistry {
    public static final ArrayMap pidRegistry;
    public static final Object lock;
    public static final int pid;
    public static AtomicInteger counter;

    static {
        new ArrayList<>();
        pidRegistry = new ArrayMap(10);
        lock = new Object();
        pid = Process.myPid();
    }

    /**
     * True only when the registry is non-empty and maps n to this process's pid. An absent key
     * yields null, which never equals the pid, so the answer is false.
     */
    public static boolean isRegisteredToSelf(final int n) {
        synchronized (ProcessRegistry.lock) {
            return !ProcessRegistry.pidRegistry.isEmpty() && Integer.valueOf(Process.myPid()).equals(ProcessRegistry.pidRegistry.get(Integer.valueOf(n)));
        }
    }
}
