package streams;

import common.Preset;

/**
 * Shared Preset instances, created once with arguments 2 and 3.
 */
public abstract class Presets {
    public static final Preset first = new Preset(2);
    public static final Preset second = new Preset(3);
}
