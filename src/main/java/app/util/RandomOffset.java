package app.util;

import java.util.Random;

/**
 * SEED is picked once when the class loads, so it can differ between runs.
 */
public abstract class RandomOffset {
    // random value in the range 17..27
    public static final int SEED = new Random().nextInt(11) + 17;

    static {
        String.valueOf(1);
    }
}
