/*
 * Converts an animation duration and a damping ratio into a spring value; springConstant is 2π
 * divided by ln 2.
 */
package anim.vanimation;

public abstract class SpringUtils {
    public static final float springConstant = ((float) (6.283185307179586 / Math.log(2.0)));

    /**
     * 将动画时长和阻尼比换算为弹簧参数
     */
    public static float convertDurationToSpring(float duration, float dampingRatio) {
        // A ratio above 1 throws. A ratio of exactly 1 returns springConstant / duration, so a
        // zero duration gives an infinite float. A ratio below 1 uses ln(ratio / (sqrt(1 − ratio²)
        // × 0.001)) / (duration × ratio).
        if (dampingRatio > 1.0f) {
            throw new IllegalArgumentException("duration convert to spring, param dampingRatio must not be greater than 1!");
        } else if (dampingRatio == 1.0f) {
            return springConstant / duration;
        } else {
            return (float) (Math.log(dampingRatio / ((float) Math.sqrt((double) (1.0f - (dampingRatio * dampingRatio))) * 0.001)) / ((double) (duration * dampingRatio)));
        }
    }
}
