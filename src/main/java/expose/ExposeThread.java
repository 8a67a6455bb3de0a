/*
 * Starts one background-priority HandlerThread at class load and keeps a Handler on its looper.
 */
package expose;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

public abstract class ExposeThread {

    public static final Handler handler;

    static {
        HandlerThread handlerThread = new HandlerThread("exposeSDK_thread", Process.THREAD_PRIORITY_BACKGROUND);
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }
}
