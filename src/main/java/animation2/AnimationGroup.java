package animation2;

import android.animation.ValueAnimator;

import java.util.ArrayList;

import app.like.sync.MultiTypeHolder;

/**
 * Animation group info.
 */
public final class AnimationGroup {

    /**
     * Constructor with args.
     */
    public AnimationGroup(MultiTypeHolder owner) {
        this.items = new ArrayList<>();
        this.owner = owner;
        this.lastTime = 0;
        this.elapsed = 0;
        this.parent = null;
    }

    /**
     * Compute fraction redirect.
     */
    public static float computeFraction(AnimationItem item, float fraction) {
        // Inside the first pass the fraction is used unchanged, including exactly 1.
        if (fraction <= 1) return fraction;

        // Repeat situation.
        if (item.repeatCount > 0 || item.repeatCount == -1) {
            // A positive count ends at fraction == count: the last frame holds the end of the last
            // pass, which is 0 only for an even count run in reverse.
            if (item.repeatCount > 0 && fraction >= item.repeatCount) {
                return item.repeatMode == ValueAnimator.RESTART || item.repeatCount % 2 != 0 ? 1 : 0;
            }
            // Repeat mode.
            switch (item.repeatMode) {
                case ValueAnimator.RESTART:
                    // Keeps the fractional part: 2.3 becomes 0.3.
                    return fraction - (float) Math.floor(fraction);

                // Call order: 0-1, 1-0, 0-1 ...
                default:
                    // Odd passes run backwards: 1.25 gives 0.75, while 2.25 gives 0.25.
                    int oddChecker = (int) Math.floor(fraction) % 2;
                    if (oddChecker != 0) {
                        float decimal = fraction - (float) Math.floor(fraction);
                        return 1 - decimal;
                    } else return fraction - (float) Math.floor(fraction);
            }
        }

        // Without repeats, anything past 1 is held at the end value.
        return 1; // means end of animation
    }

    public final ArrayList<AnimationItem> items;
    public final MultiTypeHolder owner;
    public long lastTime, elapsed;
    public AnimationGroup parent;
}
