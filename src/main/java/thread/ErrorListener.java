package thread;

import android.util.Log;

/**
 * Callback for a Throwable. GlideThreadFactory uses defaultErrorListener.
 */
public interface ErrorListener {
    /**
     * Logs the throwable and lets the thread go on.
     */
    public static final ErrorListener defaultErrorListener = th -> Log.e("GlideExecutor", "Request threw uncaught throwable", th);

    void onError(Throwable th);
}
