/*
 * Per-thread frame loop for spring animations. A SpringAnimation gets this thread's handler from
 * perThreadInstance, creating it on first use, and adds itself to animations. When the list was
 * empty, it also posts a frame through a lazily built ChoreographerScheduler, which calls
 * doAnimationFrame back through frameCallback. Each frame steps the animations and posts again
 * while any slot remains.
 */
package app.animation;

import android.os.SystemClock;

import androidx.appcompat.app.UpdateListenerHolder;

import java.util.ArrayList;

import androidx.collection.SimpleArrayMap;

public final class AnimationHandler {
    public static final ThreadLocal perThreadInstance = new ThreadLocal();
    public final SimpleArrayMap delayedAnimations;
    public final ArrayList animations = new ArrayList();
    public final UpdateListenerHolder frameCallback = new UpdateListenerHolder(this, 18);
    public long lastFrameTime = 0;
    public boolean cleanupNeeded = false;
    public ChoreographerScheduler scheduler = null;

    public AnimationHandler() {
        this.delayedAnimations = new SimpleArrayMap();
    }

    /**
     * One frame of the dispatcher: steps every running animation, drops the slots of those that
     * ended, and asks for the next frame while any remain.
     */
    public final void doAnimationFrame() {
        long frameTime = SystemClock.uptimeMillis();
        // size() is re-read on each pass, so an animation added during the pass is stepped in this
        // frame. Slots cancelled during the pass are nulled rather than removed, so the indices
        // stay valid.
        for (int i = 0; i < animations.size(); i++) {
            AnimationCallback animation = (AnimationCallback) animations.get(i);
            if (animation != null) {
                animation.doAnimationFrame(frameTime);
            }
        }
        if (cleanupNeeded) {
            for (int i = animations.size() - 1; i >= 0; i--) {
                if (animations.get(i) == null) {
                    animations.remove(i);
                }
            }
            cleanupNeeded = false;
        }
        lastFrameTime = frameTime;
        if (!animations.isEmpty()) {
            scheduler.scheduleFrame();
        }
    }
}
