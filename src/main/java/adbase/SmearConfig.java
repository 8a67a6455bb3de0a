package adbase;

/**
 * Tuning values of the smear / circle-search light effect (SmearView), read by SmearParamsReader
 * from the public static fields of a params class.
 */
public final class SmearConfig {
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
}
