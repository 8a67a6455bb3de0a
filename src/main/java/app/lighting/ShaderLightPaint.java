package app.lighting;

import android.content.Context;
import android.graphics.BlendMode;
import android.graphics.Paint;

import light.BaseLightPaint;

import shader.GlowAnimator;

/**
 * Masks drawing with a GlowAnimator shader under DST_IN, so only the shader's alpha shapes the
 * result.
 */
public final class ShaderLightPaint extends BaseLightPaint {
    public float intensity;
    public final GlowAnimator shader;

    public ShaderLightPaint(Context context) {
        this(context, new Paint());
    }

    private ShaderLightPaint(Context context, Paint paint) {
        super(paint);
        this.shader = new GlowAnimator(context, 7);
        this.shader.setColor(-16777216);
        paint.setShader(this.shader);
        paint.setBlendMode(BlendMode.DST_IN);
    }
}
