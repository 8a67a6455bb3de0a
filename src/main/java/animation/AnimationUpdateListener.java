package animation;

/** Told the animated value on each frame. */
public interface AnimationUpdateListener {
    void onAnimationUpdate(float ratio);
}
