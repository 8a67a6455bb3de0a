package com.vivo.systemlighteffect.node;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Stand-in for the light-effect SDK's mesh node (absent from this tree): holds the vertex,
 * texture and index arrays of a glow mesh and draws them as triangles with its paint.
 */
public class GlowMeshBuffers extends EffectNode {
    public float[] positions;
    public float[] texCoords;
    public short[] indices;

    public GlowMeshBuffers(Paint paint) {
        super(paint);
    }

    public GlowMeshBuffers() {
        super();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (positions == null || positions.length < 6) {
            return;
        }
        int count = positions.length;
        canvas.drawVertices(Canvas.VertexMode.TRIANGLES, count, positions, 0,
                texCoords != null && texCoords.length >= count ? texCoords : null, 0,
                null, 0, indices, 0, indices != null ? indices.length : 0, paint);
    }
}
