package physics;

/**
 * The "metadata" entry of a physics body file: its format and its pixels-to-metres ratio.
 */
public final class BodyMetadata {
    public String format;
    public float ptmRatio;
}
