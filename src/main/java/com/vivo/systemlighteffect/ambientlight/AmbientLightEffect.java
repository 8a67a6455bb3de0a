package com.vivo.systemlighteffect.ambientlight;

import android.content.Context;
import android.graphics.Canvas;

import ambient.effect.AmbientEffectNode;
import ambient.effect.AnimationEndListener;
import app.ambient.AnimationCallback;
import app.ambient.OvalEffectAction;

import com.vivo.systemlighteffect.base.BaseLightEffect;

import java.util.ArrayList;
import java.util.HashMap;

import shapes.CircleShape;
import shapes.EffectConfig;
import shapes.EffectShape;
import shapes.RingShape;

/**
 * Stand-in for the light-effect SDK's ambient light effect (absent from this tree; its renderer is
 * not rebuilt): ambient light nodes (circle, rounded rect, oval ring) kept by effect id, shown and
 * hidden with their own appear/hide animations, and drawn as their shapes with the nodes' paints.
 * Every change asks the host view to redraw through viewCallback.
 */
public class AmbientLightEffect extends BaseLightEffect {
    public final HashMap<Integer, AmbientEffectNode> effects = new HashMap<>();
    public final ArrayList<EffectShape> shapes = new ArrayList<>();
    public int state;
    public int shapeType;
    public int shapeParam;

    public AmbientLightEffect(Context context) {
        super(context);
    }

    public void setState(int state) {
        this.state = state;
        invalidate();
    }

    /** Sets the state; frameCallback redraws the host view for the change. */
    public void setStateAnimated(int state, Runnable frameCallback) {
        this.state = state;
        frameCallback.run();
    }

    /** Asks the host view to redraw. */
    public void invalidate() {
        if (viewCallback != null) {
            viewCallback.run();
        }
    }

    /** Draws shape from now on (once). */
    public void addShape(EffectShape shape) {
        if (!shapes.contains(shape)) {
            shapes.add(shape);
        }
        invalidate();
    }

    /** Plays the appear animation of the node effectId. */
    public void showAmbientEffect(int effectId) {
        AmbientEffectNode node = effects.get(effectId);
        if (node == null) {
            return;
        }
        node.appearEndListener = new AnimationCallback(this, node);
        addEffect(effectId, node.appearAnimator);
        playTogether(effectId);
    }

    /** Plays the hide animation of the node effectId; endListener is told when it ends. */
    public void hideAmbientEffect(int effectId, AnimationEndListener endListener) {
        AmbientEffectNode node = effects.get(effectId);
        if (node == null) {
            return;
        }
        node.hideEndListener = endListener;
        addEffect(effectId, node.getAnimator());
        playTogether(effectId);
    }

    public void setInset(float inset, int effectId) {
        AmbientEffectNode node = effects.get(effectId);
        if (node != null) {
            node.inset = inset;
            invalidate();
        }
    }

    /** The node's gradient: colours with their alphas at the given stops. */
    public void setColorSteps(int effectId, int[] colors, float[] stops, float[] alphas) {
        AmbientEffectNode node = effects.get(effectId);
        if (node == null) {
            return;
        }
        float[][] table = new float[colors.length][];
        for (int i = 0; i < colors.length; i++) {
            table[i] = new float[]{android.graphics.Color.red(colors[i]) / 255f, android.graphics.Color.green(colors[i]) / 255f,
                    android.graphics.Color.blue(colors[i]) / 255f, i < alphas.length ? alphas[i] : 1f};
        }
        node.colorTable = table;
        node.stops = stops;
        if (node.shader instanceof android.graphics.RuntimeShader) {
            node.applyColorSteps((android.graphics.RuntimeShader) node.shader);
        }
        invalidate();
    }

    public void setShapeType(int shapeType, int shapeParam) {
        this.shapeType = shapeType;
        this.shapeParam = shapeParam;
        invalidate();
    }

    public void addOvalAmbientEffect(int effectId, float width, float height, float radius, float x, float y) {
        new OvalEffectAction(effectId, width, height, radius, x, y, 1).accept(this);
    }

    @Override
    public void drawContent(Canvas canvas) {
        super.drawContent(canvas);
        for (EffectShape shape : shapes) {
            if (!shape.active) {
                continue;
            }
            if (shape instanceof CircleShape) {
                canvas.drawCircle(shape.centerX, shape.centerY, ((CircleShape) shape).radius, shape.paint);
            } else if (shape instanceof RingShape) {
                canvas.drawCircle(shape.centerX, shape.centerY, ((RingShape) shape).radius, shape.paint);
            } else if (shape instanceof EffectConfig) {
                EffectConfig rect = (EffectConfig) shape;
                float left = rect.centerX + rect.offsetX;
                float top = rect.centerY + rect.offsetY;
                canvas.drawRoundRect(left, top, left + rect.width, top + rect.height, rect.roundX, rect.roundY, rect.paint);
            }
        }
    }
}
