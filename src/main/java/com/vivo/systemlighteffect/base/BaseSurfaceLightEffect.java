package com.vivo.systemlighteffect.base;

import android.content.Context;
import android.graphics.Canvas;

import com.vivo.systemlighteffect.node.BlurNode;
import com.vivo.systemlighteffect.node.ScanEmitter;
import com.vivo.systemlighteffect.node.SurfaceNode;

/**
 * Stand-in for the light-effect SDK's surface light effect base (absent from this tree; the SDK's
 * renderer is not rebuilt): a BaseLightEffect laid over a surface, with an effect id and the
 * surface's scale, and the offset at which its nodes are rendered. setupSurface/refreshSurface
 * size the nodes to the effect.
 */
public abstract class BaseSurfaceLightEffect extends BaseLightEffect {
    public final float surfaceScale;
    public float renderX;
    public float renderY;
    /** Whether the surface is drawn under the nodes; effects that draw only nodes switch it off. */
    public boolean surfaceEnabled = true;
    public BlurNode blurNode;
    public float blurRadius;
    public SurfaceNode surfaceNode;
    /** The effect's scan emitter, when the subclass makes one. */
    public ScanEmitter baseScanEmitter;
    public float scanSize;

    public BaseSurfaceLightEffect(Context context) {
        this(context, 0, 1f);
    }

    public BaseSurfaceLightEffect(Context context, int effectId, float surfaceScale) {
        super(context);
        this.effectId = effectId;
        this.surfaceScale = surfaceScale;
    }

    public float getSurfaceWidth() {
        return width;
    }

    public float getSurfaceHeight() {
        return height;
    }

    public float getRenderX() {
        return renderX;
    }

    public float getRenderY() {
        return renderY;
    }

    /** Adds the blur node (once), its kernel set to blurRadius. */
    public final void initBlurNode() {
        if (blurNode == null) {
            blurNode = new BlurNode();
            blurNode.kernel.setRadius(blurRadius);
            addNode(blurNode);
        }
    }

    /** Adds the surface node (once) when the surface is drawn. */
    public final void initSurfaceNode() {
        if (surfaceNode == null && surfaceEnabled) {
            surfaceNode = new SurfaceNode();
            addNode(surfaceNode);
        }
    }

    public final void setupSurface() {
        renderX = 0f;
        renderY = 0f;
    }

    public final void refreshSurface() {
        for (int i = 0; i < lights.size(); i++) {
            if (lights.get(i).autoSize) {
                lights.get(i).setSize(width, height);
            }
        }
    }

    /** A surface effect draws its content through onDraw, then onDrawContent, then its nodes. */
    @Override
    public void drawContent(Canvas canvas) {
        onDraw(canvas);
    }

    public void onDraw(Canvas canvas) {
        onDrawContent(canvas);
    }

    public void onDrawContent(Canvas canvas) {
        super.drawContent(canvas);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        refreshSurface();
    }
}
