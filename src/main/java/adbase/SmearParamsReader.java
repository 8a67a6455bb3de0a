/*
 * Copies a fixed list of numeric tuning values from public static fields of a given class into a
 * SmearConfig object, using reflection. One static method looks up each field by its exact name on
 * the supplied class and writes the int or float value into the matching field of the config
 * passed in. The source class only acts as a holder of constants: no instance of it is created,
 * and every read passes null as the receiver. If any field is missing or has a type that cannot be
 * converted, the copy stops, and fields already assigned stay written to the config.
 */
package adbase;

import java.lang.reflect.Field;

/**
 * Declared abstract with a single static member, so it cannot be instantiated directly and is used
 * through the class name.
 */
public abstract class SmearParamsReader {

    /**
     * The params object is filled in place and nothing is returned. paramsClass must declare or
     * inherit every listed field as public and static. getField only finds public members, and a
     * null receiver only works for static fields; a non-static match fails with
     * NullPointerException.
     */
    public static void read(SmearConfig params, Class paramsClass) {
        try {
            Field field = paramsClass.getField("FeatherTime");
            // getInt accepts int fields and narrower integer types widened to int; a source field
            // declared as float or long throws IllegalArgumentException here.
            params.featherTime = field.getInt(null);

            field = paramsClass.getField("FeatherBlurValue");
            // getFloat widens int and long values, so a source constant declared as int, such as
            // 3, arrives as 3.0f, while a double field is rejected because double to float is
            // narrowing.
            params.featherBlurValue = field.getFloat(null);

            field = paramsClass.getField("FeatherReduceWidthRadio");
            params.featherReduceWidthRadio = field.getFloat(null);

            field = paramsClass.getField("TailReduceTime");
            params.tailReduceTime = field.getInt(null);

            field = paramsClass.getField("EmittedCountPerSec");
            params.emittedCountPerSec = field.getInt(null);

            field = paramsClass.getField("ParticleSpeed");
            params.particleSpeed = field.getFloat(null);

            field = paramsClass.getField("EmitterRadius");
            params.emitterRadius = field.getFloat(null);

            field = paramsClass.getField("EmitterStartAngle");
            params.emitterStartAngle = field.getFloat(null);

            field = paramsClass.getField("EmitterSweepAngle");
            params.emitterSweepAngle = field.getFloat(null);

            field = paramsClass.getField("BgParticleStartColor");
            // Colour values are read with getInt, so the source class must declare them as int,
            // not as long or float.
            params.bgParticleStartColor = field.getInt(null);

            field = paramsClass.getField("BgParticleEndColor");
            params.bgParticleEndColor = field.getInt(null);

            field = paramsClass.getField("ParticleStartSize");
            params.particleStartSize = field.getFloat(null);

            field = paramsClass.getField("ParticleRandomSize");
            params.particleRandomSize = field.getFloat(null);

            field = paramsClass.getField("ParticleLifeTime");
            params.particleLifeTime = field.getFloat(null);

            // Read but not stored; a missing or mistyped field still fails here.
            field = paramsClass.getField("ColorFulHDRValue");
            field.getFloat(null);

            field = paramsClass.getField("GlowHDRValue");
            params.glowHDRValue = field.getFloat(null);

            field = paramsClass.getField("CircleHDRValue");
            params.circleHDRValue = field.getFloat(null);

            field = paramsClass.getField("ParticleHDRValue");
            params.particleHDRValue = field.getFloat(null);

            field = paramsClass.getField("BrushWidth");
            params.brushWidth = field.getFloat(null);

            field = paramsClass.getField("ColorBrushWidthDp");
            params.colorBrushWidthDp = field.getFloat(null);

            field = paramsClass.getField("GlowWhiteBrushWidthDp");
            params.glowWhiteBrushWidthDp = field.getFloat(null);

            field = paramsClass.getField("BackGroundBlurWidth");
            params.backGroundBlurWidth = field.getFloat(null);

            field = paramsClass.getField("ColorBlurWidth");
            params.colorBlurWidth = field.getFloat(null);

            field = paramsClass.getField("GlowBlurWidth");
            params.glowBlurWidth = field.getFloat(null);

            field = paramsClass.getField("CircleBlurWidth");
            params.circleBlurWidth = field.getFloat(null);

            field = paramsClass.getField("RecycleColorWidth");
            params.recycleColorWidth = field.getFloat(null);

            field = paramsClass.getField("GlowWhiteWidthDp");
            params.glowWhiteWidthDp = field.getFloat(null);

            field = paramsClass.getField("TailAlphaRadio");
            params.tailAlphaRadio = field.getFloat(null);

            field = paramsClass.getField("TailWidthRadio");
            params.tailWidthRadio = field.getFloat(null);

            field = paramsClass.getField("BgPathColor");
            params.bgPathColor = field.getInt(null);

            field = paramsClass.getField("ColorPathColor1");
            params.colorPathColor1 = field.getInt(null);

            field = paramsClass.getField("ColorPathColor2");
            params.colorPathColor2 = field.getInt(null);

            field = paramsClass.getField("ColorPathColor3");
            params.colorPathColor3 = field.getInt(null);

            field = paramsClass.getField("ColorPathColor4");
            params.colorPathColor4 = field.getInt(null);

            field = paramsClass.getField("ColorPathColor5");
            params.colorPathColor5 = field.getInt(null);

            // Read but not stored; a missing or mistyped field still fails here.
            field = paramsClass.getField("MaxColorLength");
            field.getFloat(null);
        } catch (Exception e) {
            // Catching Exception turns every reflective failure (NoSuchFieldException,
            // IllegalAccessException, IllegalArgumentException or NullPointerException) into one
            // unchecked exception that names the class's simple name and keeps the original as its
            // cause.
            throw new RuntimeException("Failed to create SmearParams from " + paramsClass.getSimpleName(), e);
        }
    }
}
