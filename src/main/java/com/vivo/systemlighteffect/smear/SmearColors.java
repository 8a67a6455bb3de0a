/*
 * Copies the five gradient stop colors and the fade ratio from a config, converts the gradient
 * length to pixels, and provides a per-channel linear ARGB blend used by GradientDotsPainter.
 */
package com.vivo.systemlighteffect.smear;

import android.graphics.Color;

import adbase.SmearConfig;

public final class SmearColors {
    public final int colorStart;
    public final int colorQuarter;
    public final int colorHalf;
    public final int colorThreeQuarter;
    public final int colorEnd;
    public final float fadeRatio;
    public final int sampleCount;

    public SmearColors(SmearConfig config, float density) {
        // Rounds to the nearest integer by adding 0.5 and truncating: 33 * 2.75 = 90.75, plus 0.5
        // gives 91.25, so 91.
        int count = (int) ((config.gradientLength * density) + 0.5f);
        this.sampleCount = count;
        this.colorStart = config.colorStart;
        this.colorQuarter = config.colorQuarter;
        this.colorHalf = config.colorHalf;
        this.colorThreeQuarter = config.colorThreeQuarter;
        this.colorEnd = config.colorEnd;
        this.fadeRatio = config.fadeRatio;
    }

    /**
     * t=0 returns colorStart and t=1 returns colorEnd. Each channel is interpolated and truncated,
     * so red going from 0 to 255 at t=0.5 gives 127. t is not clamped here.
     */
    public static int blend(float t, int colorStart, int colorEnd) {
        int a1 = Color.alpha(colorStart);
        int r1 = Color.red(colorStart);
        int g1 = Color.green(colorStart);
        int b1 = Color.blue(colorStart);
        int a2 = Color.alpha(colorEnd);
        int r2 = Color.red(colorEnd);
        int g2 = Color.green(colorEnd);
        int b2 = Color.blue(colorEnd);
        int a = (int) (a1 + (a2 - a1) * t);
        int r = (int) (r1 + (r2 - r1) * t);
        int g = (int) (g1 + (g2 - g1) * t);
        int b = (int) (b1 + (b2 - b1) * t);
        return Color.argb(a, r, g, b);
    }
}
