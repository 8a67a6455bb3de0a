/*
 * Runs posted tasks on one background HandlerThread started when the class loads; post logs and
 * drops the task if the worker handler is null.
 */
package sqlitedao;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import androidx.appcompat.widget.PairTaskDispatcher;

public abstract class ThreadUtils2 {
    public static Handler sWorkerHandler = null;

    static {
        new Handler(Looper.getMainLooper());
        HandlerThread workerThread = new HandlerThread("netWork_sdk");
        workerThread.start();
        // A single looper means tasks run one at a time in posting order.
        sWorkerHandler = new Handler(workerThread.getLooper());
    }

    public static void post(PairTaskDispatcher r) {
        Handler handler = sWorkerHandler;
        if (handler == null) {
            com.bumptech.glide.ViewAnimatorListenerAdapter.o("ThreadUtilsEx",
                    "runnable or sWorkerHandler is null");
        } else {
            handler.post(r);
        }
    }
}
