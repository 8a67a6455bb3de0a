package com.vivo.systemlighteffect.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.view.WindowManager;

import com.vivo.systemlighteffect.node.EffectNode;

import animation2.AnimationItem;

import app.lighteffect2.FrameCallback;
import app.shape.GlowPathData;

import norrotra.BaseNorroTra;

/**
 * Stand-in for the light-effect SDK's base light effect (absent from this tree; the SDK's
 * renderer is not rebuilt). It is the light-effect base of this tree (BaseNorroTra: nodes drawn in
 * order, animation groups) with what the newer effects read: the render context, addAnimation /
 * addElement under the names they call, the effect size, the outline path and the vibrancy switch.
 */
public abstract class BaseLightEffect extends BaseNorroTra {
    public final Context renderContext;
    public boolean vibrancyEnabled;
    public int vibrancyColor;
    public float width;
    public float height;
    public Path path;
    // Size bookkeeping app.lighteffect2.LightEffectListener keeps on size changes: bounds to be
    // reapplied, the window's size, and the debug text shown for the effect's view.
    public boolean boundsDirty;
    public WindowManager windowManager;
    public int windowWidth;
    public int windowHeight;
    public String name = "";
    public String debugText;
    public float debugTextX;
    public float debugTextY;
    /** Lays out what depends on the bounds on the first draw after a size change. */
    public FrameCallback frameCallback;

    public BaseLightEffect(Context context) {
        super(context);
        this.renderContext = context;
    }

    public final void addElement(EffectNode node) {
        addNode(node);
    }

    /** Names the effect in its logs and debug text (the view it lights and the effect kind). */
    public void setLogTag(String tag) {
        this.name = tag;
    }

    /** Puts node into the drawn node list (once). */
    public final void attachNode(EffectNode node) {
        if (!lights.contains(node)) {
            addNode(node);
        }
    }

    /** Takes node out of the drawn node list. */
    public final void detachNode(EffectNode node) {
        lights.remove(node);
    }

    public final void addAnimation(int groupId, AnimationItem item) {
        addEffect(groupId, item);
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public int getEffectWidth() {
        return (int) width;
    }

    public int getEffectHeight() {
        return (int) height;
    }

    public void setPath(Path path) {
        this.path = path;
        refreshMesh();
    }

    /**
     * A band of strokeWidth along the effect's path, as a triangle mesh: vertices are x, y pairs on
     * both sides of the path (every scale pixels), attributes the distance along the path and the
     * side (0 or 1) of each vertex, length the path's length. No path: no mesh (vertices null).
     */
    public GlowPathData buildOutline(float strokeWidth, float scale) {
        GlowPathData data = new GlowPathData();
        if (path == null) {
            return data;
        }
        PathMeasure measure = new PathMeasure(path, false);
        float length = measure.getLength();
        int steps = Math.max(1, (int) (length / Math.max(scale, 1f)));
        float[] vertices = new float[(steps + 1) * 4];
        float[] attributes = new float[(steps + 1) * 4];
        short[] indices = new short[steps * 6];
        float[] pos = new float[2];
        float[] tan = new float[2];
        float half = strokeWidth / 2f;
        for (int i = 0; i <= steps; i++) {
            float distance = length * i / steps;
            measure.getPosTan(distance, pos, tan);
            // The normal (-tan.y, tan.x) puts one vertex on each side of the path.
            vertices[i * 4] = pos[0] - tan[1] * half;
            vertices[i * 4 + 1] = pos[1] + tan[0] * half;
            vertices[i * 4 + 2] = pos[0] + tan[1] * half;
            vertices[i * 4 + 3] = pos[1] - tan[0] * half;
            attributes[i * 4] = distance;
            attributes[i * 4 + 2] = distance;
            attributes[i * 4 + 3] = 1f;
            if (i < steps) {
                short a = (short) (i * 2);
                indices[i * 6] = a;
                indices[i * 6 + 1] = (short) (a + 1);
                indices[i * 6 + 2] = (short) (a + 2);
                indices[i * 6 + 3] = (short) (a + 1);
                indices[i * 6 + 4] = (short) (a + 3);
                indices[i * 6 + 5] = (short) (a + 2);
            }
        }
        data.vertices = vertices;
        data.attributes = attributes;
        data.indices = indices;
        data.length = length;
        return data;
    }

    /** Rebuilds what the effect derives from its path and size; the base derives nothing. */
    public void refreshMesh() {
    }

    /** Sets the path the effect outlines; the padding is not applied by the base. */
    public void drawPath(Path path, float padding) {
        setPath(path);
    }

    /** Asks the host view to redraw the nodes. */
    public void refreshNodes() {
        if (viewCallback != null) {
            viewCallback.run();
        }
    }

    public float getBoundLeft() {
        return 0f;
    }

    public float getBoundTop() {
        return 0f;
    }

    public float getBoundRight() {
        return width;
    }

    public float getBoundBottom() {
        return height;
    }

    @Override
    public void draw(Canvas canvas) {
        drawContent(canvas);
    }

    /** Draws the effect's nodes in order. */
    public void drawContent(Canvas canvas) {
        super.draw(canvas);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        this.width = w;
        this.height = h;
    }
}
