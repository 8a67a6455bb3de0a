/*
 * Holds one shared Handler bound to the main thread's looper.
 */
package expose;

import android.os.Handler;
import android.os.Looper;

public abstract class MainThreadHandler {

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
}
