package spring;

import android.view.Choreographer;

/**
 * Choreographer callback of a frame scheduler: each frame it hands on to the owner's dispatcher
 * (kind 3, app.animation.ChoreographerScheduler). The owner's runnable, when it has one, does
 * the frame's work.
 */
public final class FrameCallback implements Choreographer.FrameCallback {
    public final Object owner;
    public final int kind;

    public FrameCallback(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void doFrame(long frameTimeNanos) {
        if (this.owner instanceof Runnable) {
            ((Runnable) this.owner).run();
        }
    }
}
