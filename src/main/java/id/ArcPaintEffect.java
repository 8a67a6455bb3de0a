/*
 * Builds a mesh paint whose shader is a type-0 EffectShader at full alpha, with the caller's
 * colour and fixed control points and positions; InnerStrokeNode later fills its mesh buffers each
 * frame.
 */
package id;

import android.content.Context;
import android.graphics.Paint;

import com.vivo.systemlighteffect.node.GlowMeshBuffers;
import app.shape.GlowPathData;

public final class ArcPaintEffect extends GlowMeshBuffers {
    /**
     * The outline last copied in by InnerStrokeNode; its vertices also give the shader's start
     * offset.
     */
    public GlowPathData mesh;
    public final EffectShader shader;

    public ArcPaintEffect(Context context, float[] color) {
        this(context, color, new Paint());
    }

    private ArcPaintEffect(Context context, float[] color, Paint paint) {
        super(paint);
        EffectShader effectShader = new EffectShader(context, 0);
        this.shader = effectShader;
        effectShader.setAlpha(1.0f);
        effectShader.setColor(color);
        effectShader.setIndentControlPoints(new float[]{1.0f, 1.0f, 1.0f, 1.0f});
        effectShader.setControlPoints(new float[]{1.0f, 0.0f, 1.0f, 1.0f});
        effectShader.setPositions(new float[]{0.4f, 0.0f, 0.8f, 1.0f});
        paint.setShader(effectShader);
    }
}
