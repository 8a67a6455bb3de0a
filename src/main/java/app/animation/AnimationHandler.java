package app.animation;

import androidx.appcompat.app.n0_2;

import java.util.ArrayList;

import androidx.collection.SimpleArrayMap;

public final class AnimationHandler {
    /**
     * One handler per thread, created lazily by callers on first use, so get() returns null until
     * then.
     */
    public static final ThreadLocal perThreadInstance = new ThreadLocal();
    public final SimpleArrayMap delayedAnimations;
    public final ArrayList animations = new ArrayList();
    public final n0_2 frameCallback = new n0_2(this, 18);
    public long lastFrameTime = 0;
    public boolean cleanupNeeded = false;
    public ChoreographerScheduler scheduler = null;

    public AnimationHandler() {
        this.delayedAnimations = new SimpleArrayMap();
    }
}
