package app.animation;

/**
 * An animation that AnimationHandler steps on each frame (SpringAnimation).
 */
public interface AnimationCallback {
    /** Steps the animation to frameTime (uptime ms); true once it has ended. */
    boolean doAnimationFrame(long frameTime);
}
