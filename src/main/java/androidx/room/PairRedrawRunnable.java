package androidx.room;

import android.view.Choreographer;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * A pair first, second: a feed view and the item it shows (read back by the item click), an ambient light
 * owner and its effect, or a weakly held view and the view; as a runnable or frame callback it
 * redraws that view.
 */
public final class PairRedrawRunnable implements Runnable, Choreographer.FrameCallback {
    public final Object first;
    public final Object second;

    public PairRedrawRunnable(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override // java.lang.Runnable
    public final void run() {
        View view = null;
        if (this.first instanceof WeakReference) {
            view = (View) ((WeakReference) this.first).get();
        } else if (this.first instanceof View) {
            view = (View) this.first;
        }
        if (view != null) {
            view.postInvalidate();
        }
    }

    @Override // android.view.Choreographer.FrameCallback
    public final void doFrame(long frameTimeNanos) {
        run();
    }
}
