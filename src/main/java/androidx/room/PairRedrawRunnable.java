package androidx.room;

import android.view.Choreographer;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * A pair r, s: a feed view and the item it shows (read back by the item click), an ambient light
 * owner and its effect, or a weakly held view and the view; as a runnable or frame callback it
 * redraws that view.
 */
public final class PairRedrawRunnable implements Runnable, Choreographer.FrameCallback {
    public final Object r;
    public final Object s;

    public PairRedrawRunnable(Object obj, Object obj2) {
        this.r = obj;
        this.s = obj2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        View view = null;
        if (this.r instanceof WeakReference) {
            view = (View) ((WeakReference) this.r).get();
        } else if (this.r instanceof View) {
            view = (View) this.r;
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
