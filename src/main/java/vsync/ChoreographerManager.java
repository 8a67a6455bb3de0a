package vsync;

import android.view.Choreographer;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Vsync for the render engine's update controllers: while callbacks are registered, each display
 * frame (Choreographer, main thread) is handed to all of them.
 */
public final class ChoreographerManager implements Choreographer.FrameCallback {
    /** Told of each display frame. */
    public interface FrameCallback {
        void doAnimationFrame(long frameTimeNanos);
    }

    /** The registered callbacks. */
    public static final class CallbackRegistry {
        public final CopyOnWriteArrayList<FrameCallback> callbacks = new CopyOnWriteArrayList<>();
    }

    private static final ChoreographerManager INSTANCE = new ChoreographerManager();
    private static final CallbackRegistry REGISTRY = new CallbackRegistry();

    public volatile boolean frameCallbackPosted;
    private Choreographer choreographer;

    public static ChoreographerManager getInstance() {
        return INSTANCE;
    }

    public static CallbackRegistry getCallbackRegistry() {
        return REGISTRY;
    }

    /** Starts the frame callbacks (call on a thread with a Looper, as the engine does). */
    public synchronized void postFrameCallback() {
        if (choreographer == null) {
            choreographer = Choreographer.getInstance();
        }
        frameCallbackPosted = true;
        choreographer.postFrameCallback(this);
    }

    public synchronized void removeFrameCallback() {
        frameCallbackPosted = false;
        if (choreographer != null) {
            choreographer.removeFrameCallback(this);
        }
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        for (FrameCallback callback : REGISTRY.callbacks) {
            callback.doAnimationFrame(frameTimeNanos);
        }
        synchronized (this) {
            if (frameCallbackPosted) {
                choreographer.postFrameCallback(this);
            }
        }
    }
}
