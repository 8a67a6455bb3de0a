package app.animation;

/**
 * An animation that AnimationHandler steps on each frame (SpringAnimation).
 */
public interface AnimationCallback {
}
