package com.vivo.systemlighteffect.blur;

import android.graphics.RecordingCanvas;
import android.graphics.RectF;
import android.graphics.RenderEffect;
import android.graphics.RenderNode;
import android.graphics.Shader;

/**
 * Stand-in for the light-effect SDK's blur renderer (absent from this tree; the SDK's renderer is
 * not rebuilt): records a DrawCallback into a RenderNode over the given bounds, blurred with a
 * plain RenderEffect blur of the set radius (divided by the scale the caller draws at).
 */
public class BlurRenderer {
    public final float scale;
    public final RenderNode node = new RenderNode("BlurRenderer");
    public float radius;
    public float strength;
    public int width;
    public int height;

    public BlurRenderer(float scale) {
        this.scale = scale;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void setBlurRadius(float radius) {
        this.radius = radius;
    }

    public void setBlurStrength(float strength) {
        this.strength = strength;
        this.radius = strength;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void resize(int width, int height) {
        setSize(width, height);
    }

    public RenderNode recordNode(RectF bounds, DrawCallback callback) {
        return render(bounds, callback);
    }

    public RenderNode render(RectF bounds, DrawCallback callback) {
        node.setPosition(0, 0, (int) Math.ceil(width / scale), (int) Math.ceil(height / scale));
        float r = radius / scale;
        node.setRenderEffect(r > 0f ? RenderEffect.createBlurEffect(r, r, Shader.TileMode.DECAL) : null);
        RecordingCanvas canvas = node.beginRecording();
        if (bounds != null) {
            canvas.clipRect(bounds.left / scale, bounds.top / scale, bounds.right / scale, bounds.bottom / scale);
        }
        if (callback != null) {
            callback.draw(canvas);
        }
        node.endRecording();
        return node;
    }
}
