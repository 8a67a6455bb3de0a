/*
 * Processes animation frames for its dispatcher on each Choreographer callback. Frames that arrive
 * sooner than the frame interval are skipped. The callback re-posts itself while groups remain,
 * and once the list is empty it clears the scheduled flag so the next added group posts it again.
 */
package animation2;

import android.view.Choreographer;

import java.util.ArrayList;

import app.display.DisplayHdrUtils;

/**
 * Hook display callbacks to update animation.
 */
public final class AnimationFrameCallback implements Choreographer.FrameCallback {

    public final AnimationDispatcher mDispatcher;

    public AnimationFrameCallback(AnimationDispatcher dispatcher) {
        this.mDispatcher = dispatcher;
    }

    @Override
    public final void doFrame(long frameTimeNanos) {
        AnimationDispatcher dispatcher = mDispatcher;
        if (!dispatcher.scheduled) return;

        // Signal to update.
        long time = dispatcher.lastFrameTime;
        // Times are nanoseconds; at 30 fps the interval is floor(33.3) = 33 ms, so a frame 16.7 ms
        // after the last processed one is skipped and the next, 33.4 ms after, is processed.
        double timeGap = (double) (frameTimeNanos - time) / 1E06;
        double frameInterval = dispatcher.frameIntervalMs;

        ArrayList<AnimationGroup> groups = dispatcher.groups;
        if (timeGap >= frameInterval) {
            dispatcher.lastFrameTime = frameTimeNanos;
            groups.removeIf(new GroupUpdater(frameTimeNanos));

            // Notify that a frame has been processed.
            if (dispatcher.finishListener != null) {
                dispatcher.finishListener.onFinish();
            }
            if (dispatcher.viewRedrawCallback != null) {
                dispatcher.viewRedrawCallback.doFrame(frameTimeNanos);
            }
        }

        // Recursive render.
        if (!groups.isEmpty()) {
            DisplayHdrUtils.beginTraceSection("[LightEffect]AnimationDispatcher#postFrameCallback");
            Choreographer.getInstance().postFrameCallback(dispatcher.frameCallback);
            DisplayHdrUtils.endTraceSection();
        }
        else dispatcher.scheduled = false;
    }
}
