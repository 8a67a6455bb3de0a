/*
 * Runs a string-carrying task for the stored listener on the main thread. dispatch wraps a
 * PairTaskDispatcher, built from this object, the value 20 and the string, in a SafeRunnable. It
 * then runs it directly or posts it through the main-looper handler. With no listener, dispatch
 * does nothing.
 */
package app.immersive;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.vivo.adsdk.ads.immersive.ImmersiveListenerV2;
import com.vivo.adsdk.ads.immersive.ImmersiveParams;
import com.vivo.adsdk.common.util.thread.SafeRunnable;

import ad.viewholder.ImmersiveAdListener;

public final class ImmersiveDispatcher {

    public final Context context;

    public final ImmersiveParams params;
    public final ImmersiveListenerV2 listener;

    /**
     * Bound to the main looper, so a post from any thread is handled on the main thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public ImmersiveDispatcher(Context context, ImmersiveParams immersiveParams, ImmersiveAdListener immersiveAdListener) {
        this.context = context;
        this.params = immersiveParams;
        this.listener = immersiveAdListener;
    }

    public final void dispatch(String str) {
        ImmersiveListenerV2 immersiveListenerV2 = this.listener;
        // A null listener means no runnable is built and nothing is posted.
        if (immersiveListenerV2 != null) {
            SafeRunnable safeRunnable = new SafeRunnable(new androidx.appcompat.widget.PairTaskDispatcher(this, 20, str));
            // Run right away on the main thread, otherwise put it at the front of the main queue
            if (Looper.getMainLooper() == Looper.myLooper()) {
                safeRunnable.run();
            } else {
                // Posting at the front of the queue lets it run before messages already waiting on
                // the main thread.
                this.handler.postAtFrontOfQueue(safeRunnable);
            }
        }
    }
}
