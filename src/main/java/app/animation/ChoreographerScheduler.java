package app.animation;

import android.view.Choreographer;

import androidx.appcompat.app.UpdateListenerHolder;

import spring.FrameCallback;

/**
 * Posts the frames of an AnimationHandler: its frame callback runs this scheduler, which hands the
 * frame to the handler held by the dispatcher.
 */
public final class ChoreographerScheduler implements Runnable {
    public final UpdateListenerHolder dispatcher;
    public final Choreographer choreographer;
    public final FrameCallback frameCallback;

    public ChoreographerScheduler(UpdateListenerHolder identifierHelper) {
        this.dispatcher = identifierHelper;
        this.choreographer = Choreographer.getInstance();
        this.frameCallback = new FrameCallback(this, 3);
    }

    /**
     * Choreographer frame callbacks fire once, so a new post is needed for every frame that should
     * be delivered.
     */
    public final void scheduleFrame() {
        FrameCallback frameCallback = this.frameCallback;
        this.choreographer.postFrameCallback(frameCallback);
    }

    @Override
    public final void run() {
        ((AnimationHandler) dispatcher.target).doAnimationFrame();
    }
}
