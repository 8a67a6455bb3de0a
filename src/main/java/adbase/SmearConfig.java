/*
 * Holds one set of smear light-effect tuning values as plain mutable public fields, with no
 * methods or checks of its own. Each field keeps the Java default of zero (0, 0L or 0.0f) until
 * some caller assigns it, and nothing ties fields together, so a reader must handle any value left
 * at zero.
 */
package adbase;

/**
 * Tuning values of the smear / circle-search light effect (SmearView), read by SmearParamsReader
 * from the public static fields of a params class.
 */
public final class SmearConfig {
    /**
     * The fields from here through colorPathColor5 are the ones the params reader fills; any it
     * leaves unset stay at zero, so a zero width, time or rate reaches the effect unchanged.
     */
    public int featherTime;
    public float featherBlurValue;
    public float featherReduceWidthRadio;
    public int tailReduceTime;
    public int emittedCountPerSec;
    public float particleSpeed;
    public float emitterRadius;
    public float emitterStartAngle;
    public float emitterSweepAngle;
    public int bgParticleStartColor;
    public int bgParticleEndColor;
    public float particleStartSize;
    public float particleRandomSize;
    public float particleLifeTime;
    public float glowHDRValue;
    public float circleHDRValue;
    public float particleHDRValue;
    public float brushWidth;
    public float colorBrushWidthDp;
    public float glowWhiteBrushWidthDp;
    public float backGroundBlurWidth;
    public float colorBlurWidth;
    public float glowBlurWidth;
    public float circleBlurWidth;
    public float recycleColorWidth;
    public float glowWhiteWidthDp;
    public float tailAlphaRadio;
    public float tailWidthRadio;
    public int bgPathColor;
    public int colorPathColor1;
    public int colorPathColor2;
    public int colorPathColor3;
    public int colorPathColor4;
    public int colorPathColor5;
    // Read by SmearView, SmearState, SmearColors and the dot painters; SmearParamsReader sets none of them.
    public int durationMs;
    public float smearRadius;
    public float fadeRange;
    /**
     * pointLifetime is the only long field, so it can hold values beyond the int range without
     * truncation.
     */
    public long pointLifetime;
    public float minWidthRatio;
    public float innerSmearWidth;
    public float outerSmearWidth;
    public float strokeWidthDp;
    public float blurDp;
    public float innerBlurDp;
    public float outerBlurDp;
    public float dotBlurDp;
    public float fadeDotSize;
    public float gradientDotSize;
    public int strokeColor;
    public float innerColor;
    public float outerColor;
    public float shaderAlpha;
    public float fadeRate;
    public float positionX;
    public float positionY;
    public float scaleFactor;
    public float density;
    public float tension;
    public float resolutionX;
    public float resolutionY;
    public int startColor;
    public int endColor;
    public float gradientLength;
    public int colorStart;
    public int colorQuarter;
    public int colorHalf;
    public int colorThreeQuarter;
    public int colorEnd;
    public float fadeRatio;
}
