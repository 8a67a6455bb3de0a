/*
 * Mutable state for a handler-thread worker: an atomic pendingCount starting at 0, a state code
 * starting at 1, and a HandlerThread, Handler and callback that are not set here.
 */
package app.worker;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.concurrent.atomic.AtomicInteger;

public final class WorkerState {
    public final AtomicInteger pendingCount = new AtomicInteger(0);
    public int state = 1;
    public HandlerThread handlerThread;
    public Handler handler;
    public Handler.Callback callback;
}
