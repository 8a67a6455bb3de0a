package com.vivo.systemlighteffect.params;

/**
 * Stand-in for the light-effect SDK's default smear tuning table (absent from this tree): the
 * public static fields adbase.SmearParamsReader reads by name. The values are plain placeholders
 * (widths in dp, times in ms, colors the five outline gradient colors of SmearRenderer).
 */
public class SmearDefaultParams {
    public static int FeatherTime = 300;
    public static float FeatherBlurValue = 10f;
    public static float FeatherReduceWidthRadio = 0.5f;
    public static int TailReduceTime = 300;
    public static int EmittedCountPerSec = 60;
    public static float ParticleSpeed = 1f;
    public static float EmitterRadius = 10f;
    public static float EmitterStartAngle = 0f;
    public static float EmitterSweepAngle = 360f;
    public static int BgParticleStartColor = 0xFFFFFFFF;
    public static int BgParticleEndColor = 0x00FFFFFF;
    public static float ParticleStartSize = 2f;
    public static float ParticleRandomSize = 1f;
    public static float ParticleLifeTime = 1f;
    public static float ColorFulHDRValue = 1f;
    public static float GlowHDRValue = 1f;
    public static float CircleHDRValue = 1f;
    public static float ParticleHDRValue = 1f;
    public static float BrushWidth = 20f;
    public static float ColorBrushWidthDp = 20f;
    public static float GlowWhiteBrushWidthDp = 8f;
    public static float BackGroundBlurWidth = 20f;
    public static float ColorBlurWidth = 20f;
    public static float GlowBlurWidth = 10f;
    public static float CircleBlurWidth = 10f;
    public static float RecycleColorWidth = 20f;
    public static float GlowWhiteWidthDp = 8f;
    public static float TailAlphaRadio = 1f;
    public static float TailWidthRadio = 1f;
    public static int BgPathColor = 0xFFFFFFFF;
    public static int ColorPathColor1 = -35724;
    public static int ColorPathColor2 = -17017;
    public static int ColorPathColor3 = -8399620;
    public static int ColorPathColor4 = -10779905;
    public static int ColorPathColor5 = -4417025;
    public static float MaxColorLength = 100f;
}
