package com.vivo.systemlighteffect.jalnetor.outergrow;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.vivo.systemlighteffect.base.ColorPlateBasedOuterGrowLightEffect;
import com.vivo.systemlighteffect.node.PathNode;

/**
 * Stand-in for the light-effect SDK's full flow outer glow along a path (absent from this tree;
 * its renderer is not rebuilt): three stroked layers (inner, middle, outer) on one glow path, kept
 * outside the clip path, their alpha following alphaProgress (effect.FullFlowOuterGrowPathCallback
 * fades them, rebuilds the paths on layout and clips).
 */
public class FullFlowOuterGrowPathEffect extends ColorPlateBasedOuterGrowLightEffect {
    public float alphaProgress;
    public final Path clipPath = new Path();
    public final Path glowPath = new Path();
    public final PathNode innerLayer;
    public final PathNode middleLayer;
    public final PathNode outerLayer;

    public FullFlowOuterGrowPathEffect(Context context, int effectId) {
        super(context, effectId, 1f, 0f);
        innerLayer = addLayer(8f);
        middleLayer = addLayer(16f);
        outerLayer = addLayer(32f);
        setupColorPlate();
    }

    private PathNode addLayer(float strokeWidth) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setAlpha(0);
        PathNode layer = new PathNode(paint);
        addNode(layer);
        return layer;
    }

    /** The layers' alpha follows progress (0..1). */
    public void applyProgress(float progress) {
        int alpha = (int) (Math.max(0f, Math.min(1f, progress)) * 255);
        innerLayer.paint.setAlpha(alpha);
        middleLayer.paint.setAlpha(alpha);
        outerLayer.paint.setAlpha(alpha);
    }

    /** The area the glow stays out of: the effect's path, else its bounds, scaled by scale. */
    public void buildClipPath(Path out, float scale) {
        out.reset();
        if (path != null) {
            out.addPath(path);
        } else {
            out.addRect(new RectF(0f, 0f, width, height), Path.Direction.CW);
        }
        android.graphics.Matrix matrix = new android.graphics.Matrix();
        matrix.setScale(scale, scale);
        out.transform(matrix);
    }

    /** The line the glow layers stroke: the same outline as the clip path. */
    public void buildGlowPath(Path out, float scale) {
        buildClipPath(out, scale);
    }

    /** Sizes the layers to the effect and redraws. */
    public void refreshLayers() {
        innerLayer.setSize(width, height);
        middleLayer.setSize(width, height);
        outerLayer.setSize(width, height);
        invalidate();
    }

    /** Asks the host view to redraw. */
    public void invalidate() {
        refreshNodes();
    }
}
