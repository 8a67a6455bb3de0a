/*
 * Drives FrameTick from a Choreographer: start sets running and posts the callback for the next
 * frame, stop clears running and removes any pending post, and FrameTick calls start again to keep
 * ticking.
 */
package frame;

import android.view.Choreographer;

public final class ChoreographerTicker extends NetworkBase {
    public final FrameTick frameCallback;
    public final Choreographer choreographer;

    public ChoreographerTicker(Choreographer choreographer) {
        this.choreographer = choreographer;
        this.frameCallback = new FrameTick();
    }

    @Override
    public void start() {
        running = true;
        FrameTick frameTick = this.frameCallback;
        this.choreographer.postFrameCallback(frameTick);
    }

    @Override
    public void stop() {
        running = false;
        FrameTick frameTick = this.frameCallback;
        this.choreographer.removeFrameCallback(frameTick);
    }
}
