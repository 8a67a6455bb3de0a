/*
 * Singleton hub for frame ticks. FrameTick calls notifyFrame, which wakes each registered
 * UpdateLoop by calling notifyAll on its loopThread, and getTicker lazily creates one shared
 * ChoreographerTicker.
 */
package frame;

import android.view.Choreographer;

import java.util.concurrent.CopyOnWriteArrayList;

import app.render.update.UpdateLoop;

public final class FrameManager {
    public static volatile FrameManager instance = null;

    public static ChoreographerTicker ticker = null;

    public static NetworkBase getTicker() {
        if (ticker == null) {
            // Choreographer.getInstance returns the calling thread's Choreographer, so the first
            // caller's thread, which must have a Looper, receives every tick.
            ChoreographerTicker choreographerTicker = new ChoreographerTicker(Choreographer.getInstance());
            ticker = choreographerTicker;
        }
        return ticker;
    }

    static {
        new ThreadLocal<>();
    }

    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();

    public static FrameManager getInstance() {
        if (instance == null) {
            synchronized (FrameManager.class) {
                if (instance == null) {
                    instance = new FrameManager();
                }
            }
        }
        return instance;
    }

    public final void notifyFrame(long l) {
        for (int i2 = 0; i2 < this.listeners.size(); i2++) {

            UpdateLoop listener = (UpdateLoop) this.listeners.get(i2);
            if (listener != null) {
                // notifyAll needs the monitor of loopThread, hence the synchronized block around
                // it.
                synchronized (listener.loopThread) {
                    listener.loopThread.notifyAll();
                }
            }
        }
    }
}
