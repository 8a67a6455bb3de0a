package animation;

/** Told once when an animation ends, or is cancelled. */
public interface AnimationEndListener {
    void onAnimationEnd(Animation animation, boolean cancelled);
}
