/*
 * Holds two three-slot float arrays, bounds and offsets, which the constructor fills with 0, 0.5
 * and 1. The static initializer builds several schemes and overwrites some slots. Only LIGHT and
 * DARK are published as shared constants. Their arrays are public and mutable, so a write through
 * either constant is seen by every reader.
 */
package app.color2;

public final class ColorScheme {
    public static final ColorScheme LIGHT;
    public static final ColorScheme DARK;

    /**
     * Three ascending cut points. Slots the static initializer leaves alone keep the constructor
     * defaults.
     */
    public final float[] bounds;
    public final float[] offsets;


    static {
        final ColorScheme lightVibrant = new ColorScheme();
        lightVibrant.offsets[0] = 0.55f;lightVibrant.offsets[1] = 0.74f;
        lightVibrant.bounds[0] = 0.35f;lightVibrant.bounds[1] = 1.0f;

        final ColorScheme vibrant = new ColorScheme();
        vibrant.offsets[0] = 0.3f;vibrant.offsets[1] = 0.5f;vibrant.offsets[2] = 0.7f;
        vibrant.bounds[0] = 0.35f;vibrant.bounds[1] = 1.0f;

        final ColorScheme darkVibrant = new ColorScheme();
        darkVibrant.offsets[1] = 0.26f;darkVibrant.offsets[2] = 0.45f;
        darkVibrant.bounds[0] = 0.35f;darkVibrant.bounds[1] = 1.0f;

        // LIGHT ends with offsets 0.55, 0.74, 1.0 and bounds 0.0, 0.3, 0.4, because the untouched
        // slots keep their defaults.
        LIGHT = new ColorScheme();
        LIGHT.offsets[0] = 0.55f;LIGHT.offsets[1] = 0.74f;
        LIGHT.bounds[1] = 0.3f;LIGHT.bounds[2] = 0.4f;

        // DARK ends with offsets 0.3, 0.5, 0.7 and bounds 0.0, 0.3, 0.4.
        DARK = new ColorScheme();
        DARK.offsets[0] = 0.3f;DARK.offsets[1] = 0.5f;DARK.offsets[2] = 0.7f;
        DARK.bounds[1] = 0.3f;DARK.bounds[2] = 0.4f;

        final ColorScheme darkMuted = new ColorScheme();
        darkMuted.offsets[1] = 0.26f;darkMuted.offsets[2] = 0.45f;
        darkMuted.bounds[1] = 0.3f;darkMuted.bounds[2] = 0.4f;
    }

    /**
     * Both arrays always have length 3, so the static initializer's writes to indices 0 to 2 stay
     * in range.
     */
    public ColorScheme() {
        bounds = new float[3];
        bounds[0] = 0.0f;bounds[1] = 0.5f;bounds[2] = 1.0f;
        offsets = new float[3];
        offsets[0] = 0.0f;offsets[1] = 0.5f;offsets[2] = 1.0f;
    }
}
