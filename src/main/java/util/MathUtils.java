package util;

/**
 * Multiply-add of the spring integrators' steps: a * b * c + d (for example pos + vel * dt * 0.5).
 */
public final class MathUtils {
    private MathUtils() {
    }

    public static double mulAdd(double a, double b, double c, double d) {
        return a * b * c + d;
    }
}
