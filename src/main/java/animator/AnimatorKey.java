package animator;

/**
 * The animated value of an AnimatorTarget (AnimatorRegistry keeps one target per key): value runs
 * from where it stands to the target's end value; alpha is a second value a caller may keep with it.
 */
public class AnimatorKey {
    public final int kind;
    public float value;
    public float alpha;

    public AnimatorKey() {
        this(0);
    }

    public AnimatorKey(int kind) {
        this.kind = kind;
    }
}
