package app.animation;

import android.view.Choreographer;

import androidx.appcompat.app.n0_2;

import spring.FrameCallback;
import texture.BodyTexture;

public final class ChoreographerScheduler extends BodyTexture {
    public final Choreographer choreographer;
    public final FrameCallback frameCallback;

    public ChoreographerScheduler(n0_2 identifierHelper) {
        super(identifierHelper, 7);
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
}
