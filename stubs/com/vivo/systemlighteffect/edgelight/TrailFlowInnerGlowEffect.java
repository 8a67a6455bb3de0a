package com.vivo.systemlighteffect.edgelight;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Path;

import com.vivo.systemlighteffect.base.BaseLightEffect;
import com.vivo.systemlighteffect.node.GlowMeshBuffers;

import app.shape.GlowPathData;

import id.EffectShader;

/**
 * Stand-in for the light-effect SDK's trail flow inner glow (absent from this tree; its renderer
 * is not rebuilt): a glow band of baseSize along the effect's edge (glowPath), drawn as a mesh with
 * the trail shader, whose progress (up to maxProgress) and flow offset
 * jalnetor.trail.TrailFlowFrameCallback moves.
 */
public class TrailFlowInnerGlowEffect extends BaseLightEffect {
    public final float baseSize = 47.0f;
    public final float maxProgress = 1.0f;
    public final float flowSpeed = 0.2f;
    public float progress;
    public float flowOffset;
    public final Path glowPath = new Path();
    public final EffectShader glowAnimator;
    public final GlowMeshBuffers meshBuffers;

    public TrailFlowInnerGlowEffect(Context context) {
        super(context);
        glowAnimator = new EffectShader(context, 8);
        Paint paint = new Paint();
        paint.setShader(glowAnimator);
        meshBuffers = new GlowMeshBuffers(paint);
        addNode(meshBuffers);
    }

    /** The band of baseSize along path, at scale, as a triangle mesh. */
    public GlowPathData createPathData(Path path, float scale) {
        this.path = path;
        return buildOutline(baseSize, scale);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        glowPath.reset();
        glowPath.addRect(0f, 0f, w, h, Path.Direction.CW);
    }
}
