/*
 * Declares factory methods that each return an AmbientLightDrawable, covering rings, halos,
 * sweeps, shadows, gradients and other light effects. BaseEffectDrawable implements every one of
 * them by returning null, and EffectDrawableWrapper calls createSweep, createOffset, createTwoTone
 * and createShadow while ignoring their results.
 */
package app.ambient;

public interface GradientFactory {
    AmbientLightDrawable createRing(int ringCount);
    AmbientLightDrawable createHalo();
    AmbientLightDrawable createFlare();
    AmbientLightDrawable createBloom();
    AmbientLightDrawable createMist();
    AmbientLightDrawable createRipple(float k);
    AmbientLightDrawable createSpotlight(int radius, float x1, float y1, float x2, float y2, float cx, float cy, float x3, float y3);
    AmbientLightDrawable createSweep(int[] colors, float[] positions);
    AmbientLightDrawable createWave(int amplitude, float angle);
    AmbientLightDrawable createOffset(float dx, float dy);
    AmbientLightDrawable createShadow(int color, float offsetX, float offsetY, float blurRadius, float spreadRadius);
    AmbientLightDrawable createNoise();
    AmbientLightDrawable createPattern(int patternType);
    AmbientLightDrawable createTwoTone(int color1, int color2);
    AmbientLightDrawable createGradient(int angle, int[] colors, float[] weights, float[] stops);
    AmbientLightDrawable createGlow();
    AmbientLightDrawable createCircle(int type);
    AmbientLightDrawable createBlur();
}
