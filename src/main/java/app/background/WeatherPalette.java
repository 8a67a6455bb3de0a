package app.background;

/**
 * Gradient colours of the global weather background, as the gradient shader takes them: colors6
 * holds 6 RGBA stops and colors7 7 stops, top to bottom; colorFlag 1 tells the shader to use the
 * 7-stop gradient (sunrise and sunset, with a warm band near the horizon), 0 the 6-stop one.
 */
public final class WeatherPalette {
    // Top and bottom colours (0xRRGGBB) by background code: sun, cloudy, shade, fog, sandstorm,
    // rain, thunder rain, snow, haze.
    public static final int[] DAY_TOP = {0x2F7BE0, 0x4A83C4, 0x6C7C8E, 0x8F98A3, 0xA88A5C, 0x4E6A86, 0x3C4A5E, 0x7F9CC0, 0x8C8C80};
    public static final int[] DAY_BOTTOM = {0x8EC5FF, 0xA9C8E8, 0xA7B2BE, 0xC9CED4, 0xD9BE8C, 0x8FA6BE, 0x6F7D90, 0xD5E2F2, 0xC4C1AE};
    public static final int[] NIGHT_TOP = {0x0B1A3A, 0x142340, 0x1E2630, 0x2A2F36, 0x3A2E20, 0x141E2C, 0x10141C, 0x1F2C44, 0x2C2A24};
    public static final int[] NIGHT_BOTTOM = {0x2B4A80, 0x34507A, 0x3E4652, 0x4C525A, 0x5E4A34, 0x2E3C50, 0x262C38, 0x43587A, 0x4E4A40};
    public static final int SUNSET_BAND = 0xF7A26B;

    public float[] colors6;
    public float[] colors7;
    public int colorFlag;

    /**
     * Fills the stops for a background code (out-of-range codes use 0), a time period (0 night, 1
     * sunrise, 2 day, 3 sunset) and an intensity level (each level above 1 darkens the sky by 8%,
     * down to 60%). deviceType is not used by the colours.
     */
    public final void update(int background, int timePeriod, int level, int deviceType) {
        int index = background >= 0 && background < DAY_TOP.length ? background : 0;
        boolean night = timePeriod == 0;
        int top = night ? NIGHT_TOP[index] : DAY_TOP[index];
        int bottom = night ? NIGHT_BOTTOM[index] : DAY_BOTTOM[index];
        float shade = Math.max(0.6f, 1.0f - 0.08f * Math.max(0, level - 1));
        if (colors6 == null || colors6.length < 24) {
            colors6 = new float[24];
        }
        if (colors7 == null || colors7.length < 28) {
            colors7 = new float[28];
        }
        for (int i = 0; i < 6; i++) {
            putColor(colors6, i, mix(top, bottom, i / 5.0f), shade);
        }
        colorFlag = timePeriod == 1 || timePeriod == 3 ? 1 : 0;
        for (int i = 0; i < 7; i++) {
            // The last two stops turn to the warm band at sunrise and sunset.
            int color = mix(top, bottom, i / 6.0f);
            if (colorFlag == 1 && i >= 5) {
                color = mix(color, SUNSET_BAND, i == 6 ? 0.7f : 0.4f);
            }
            putColor(colors7, i, color, shade);
        }
    }

    public static int mix(int from, int to, float fraction) {
        int r = (int) (((from >> 16) & 0xFF) + (((to >> 16) & 0xFF) - ((from >> 16) & 0xFF)) * fraction);
        int g = (int) (((from >> 8) & 0xFF) + (((to >> 8) & 0xFF) - ((from >> 8) & 0xFF)) * fraction);
        int b = (int) ((from & 0xFF) + ((to & 0xFF) - (from & 0xFF)) * fraction);
        return (r << 16) | (g << 8) | b;
    }

    public static void putColor(float[] target, int stop, int color, float shade) {
        target[stop * 4] = ((color >> 16) & 0xFF) / 255.0f * shade;
        target[stop * 4 + 1] = ((color >> 8) & 0xFF) / 255.0f * shade;
        target[stop * 4 + 2] = (color & 0xFF) / 255.0f * shade;
        target[stop * 4 + 3] = 1.0f;
    }
}
