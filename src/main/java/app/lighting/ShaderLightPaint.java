/*
 * Effect node that masks what lies beneath it: its paint carries an EffectShader built with
 * argument 7 and DST_IN blending, so destination pixels survive only where the shader's alpha
 * allows.
 */
package app.lighting;

import android.content.Context;
import android.graphics.BlendMode;
import android.graphics.Paint;

import com.vivo.systemlighteffect.node.EffectNode;

import id.EffectShader;

public final class ShaderLightPaint extends EffectNode {
    public float intensity;
    public final EffectShader shader;

    public ShaderLightPaint(Context context) {
        this(context, new Paint());
    }

    private ShaderLightPaint(Context context, Paint paint) {
        super(paint);
        this.shader = new EffectShader(context, 7);
        this.shader.setColor(-16777216);
        paint.setShader(this.shader);
        paint.setBlendMode(BlendMode.DST_IN);
    }
}
