package app.weather.scene;

import android.content.Context;

import render2.TextureRender;

/**
 * Textured layer holding per-layer offset and speed tables.
 */
public final class WindStreakLayer extends TextureRender {
    public float offsetY2;
    public float offsetX2;
    /** Set by SunnyDayRenderer each frame: day progress, fade alpha, swing angle and scale. */
    public float progress;
    public float layerAlpha;
    public float swingAngle;
    public float swingScale;
    /**
     * Both tables hold four entries, so layer indices run from 0 to 3: the swing radius (baseSpeeds)
     * and vertical offset (diff) of each streak.
     */
    public final int[] diff = new int[]{-100, -25, -80, -70};
    public final int[] baseSpeeds = new int[]{2, 4, 8, 10};

    public WindStreakLayer(Context context, int[] resIds, long startTime, long endTime) {
        super(context, resIds, true, 2.0f, startTime, endTime);
    }
}
