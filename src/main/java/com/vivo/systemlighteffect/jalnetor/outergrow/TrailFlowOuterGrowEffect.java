/*
 * An outer glow effect that adds two shader-painted mesh layers over the base class's color-plate
 * glow. Each layer is a GlowMeshBuffers node whose paint carries an EffectShader. The second
 * shader is set to white with brightness 0.44 and softness 0.3. A TrailFlowListener in mode 0
 * becomes the frame callback. Four state-keyed animations are registered: states 1001 and 2001
 * last Integer.MAX_VALUE, and 1002 and 2002 last 500. Drawing is confined to a layer padded 47
 * pixels around the bounds.
 */
package com.vivo.systemlighteffect.jalnetor.outergrow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.vivo.systemlighteffect.base.ColorPlateBasedOuterGrowLightEffect;

import effect.TrailFlowListener;

import id.EffectShader;

import animation2.AnimationItem;

import com.vivo.systemlighteffect.node.GlowMeshBuffers;

import glow.GlowAnimatorUtils;
import shader.ShaderFactory;

public class TrailFlowOuterGrowEffect extends ColorPlateBasedOuterGrowLightEffect {
    public final float maxDistance = 1200f;
    public float flowPhase = 0f;
    public float flowOffset = 0f;
    public float speed = 2000.0f;
    public EffectShader flowShader = null;
    public GlowMeshBuffers flowLayer = null;
    public final float ratio = 0.2f;
    public final float padding = 47.0f;

    public EffectShader flowShader2 = null;
    public GlowMeshBuffers flowLayer2 = null;

    public TrailFlowOuterGrowEffect(Context context) {
        // The constructor values 301, 1 and 200 go to the color-plate base class unchanged.
        super(context, 301, 1f, 200f);

        // first layer
        flowShader = new EffectShader(renderContext, 8);
        // flowPhase and flowOffset are still 0 here, so both shaders start with alpha 0 and size
        // 0.
        flowShader.setAlpha(flowPhase);
        flowShader.setSize(flowOffset);
        flowShader.setIndentControlPoints(new float[]{1,0,1,1});
        flowShader.setControlPoints(new float[]{1,0,1,0});
        flowShader.setPositions(new float[]{1,0.52f,1,1});
        Paint paint = new Paint();
        paint.setShader(flowShader);
        flowLayer = new GlowMeshBuffers(paint);
        addNode(flowLayer);
        // Called after the first layer node is added and before the glow intensity and radius are
        // set.
        setupColorPlate();

        glowParams.setIntensity(1.4f);
        glowParams.radius.setValue(20.0f);
        // second layer
        flowShader2 = new EffectShader(renderContext, 7);
        flowShader2.setAlpha(flowPhase);

        // Every channel of Color.WHITE is 255, so each becomes 255 / 255 = 1.0 and the color is
        // (1, 1, 1, 1).
        GlowAnimatorUtils.setColor(flowShader2, Color.red(Color.WHITE) / 255.0f, Color.green(Color.WHITE) / 255.0f,
                Color.blue(Color.WHITE) / 255.0f, Color.alpha(Color.WHITE) / 255.0f);
        flowShader2.setSize(flowOffset);
        flowShader2.setIndentControlPoints(new float[]{1,0,1,1});
        flowShader2.setControlPoints(new float[]{1,0,1,0});
        flowShader2.setPositions(new float[]{1,0.52f,1,1});
        GlowAnimatorUtils.setBrightness(flowShader2, 0.44f);
        ShaderFactory.setSoftness(flowShader2, 0.3f);
        Paint paint2 = new Paint();
        paint2.setShader(flowShader2);
        flowLayer2 = new GlowMeshBuffers(paint2);
        addNode(flowLayer2);

        // Bind
        frameCallback = new TrailFlowListener(this,0);

        // Integer.MAX_VALUE is the largest int, so these two state animations have no practical
        // end; the 500 ones are finite.
        addStateEffect(1001, new AnimationItem(Integer.MAX_VALUE, new TrailFlowListener(this,1)));
        addStateEffect(1002, new AnimationItem(500, new TrailFlowListener(this,2)));
        addStateEffect(2001, new AnimationItem(Integer.MAX_VALUE, new TrailFlowListener(this,3)));
        addStateEffect(2002, new AnimationItem(500, new TrailFlowListener(this,4)));
    }

    @Override
    public final void draw(Canvas canvas) {
        // A 47-pixel pad lets the glow draw past the bounds; a bound left of 10 gives a layer left
        // of -37.
        float left = getBoundLeft() - padding;
        float top = getBoundTop() - padding;
        float right = getBoundRight() + padding;
        float bottom = getBoundBottom() + padding;
        canvas.saveLayer(left, top, right, bottom, null, Canvas.ALL_SAVE_FLAG);
        super.draw(canvas);
        canvas.restore();
    }
}
