/*
 * Sets up a filled, antialiased paint backed by an arc shader and a node that draws with it, plus
 * an animation item over 0 to 2000 registered under key 3001. Two static helpers act on an
 * existing instance. setArcMove toggles the shader's moving flag and, when stopping, resets the
 * arc position and offset to zero. switchHdrInfo passes HDR settings to the arc paint. The node's
 * draw listener and the animation callbacks are dispatchers bound to this effect with the integer
 * arguments 14, 18 and 19.
 */
package com.vivo.systemlighteffect.panellight;

import android.content.Context;
import android.graphics.Paint;

import androidx.core.app.ListenerCallbackDispatcher;

import com.bumptech.glide.AppEnvironmentUtils;
import com.vivo.systemlighteffect.base.BaseSurfaceLightEffect;

import animation2.AnimationItem;

import app.expose.CallbackDispatcher;
import app.wrapper.MultiTypeHolder;

import app.display.DisplayHdrUtils;

import com.vivo.systemlighteffect.shader.ArcShaderUtils;
import com.vivo.systemlighteffect.node.EffectConfig;

import id.EffectShader;

public class ArcScanLightEffect extends BaseSurfaceLightEffect {

    public final Paint arcPaint;
    public final EffectShader arcShader;
    public final EffectConfig arcNode;
    public float arcPosition;
    public final float arcFalloff;
    public float arcOffset;

    public final float[] arcColor;
    public final float arcRadiusScale;
    public final float arcSweepRate;
    public final float arcWidth;

    public ArcScanLightEffect(Context context) {
        super(context);
        // These tuning values are fixed at construction. Within this class, only arcPosition and
        // arcOffset change later, and only through setArcMove.
        this.arcRadiusScale = 1.4f;
        this.arcSweepRate = 1.2f;
        this.arcPosition = 0f;
        this.arcFalloff = 0.9f;
        this.arcOffset = 0f;
        this.arcColor = new float[]{1f, 1f, 1f};
        this.arcWidth = 2f;
        AppEnvironmentUtils.i("ArcScanSurfaceLightEffect", "[initArcScanLight]");
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.arcPaint = paint;
        paint.setStyle(Paint.Style.FILL);
        EffectShader glowAnimator = new EffectShader(this.context, 0);
        this.arcShader = glowAnimator;
        arcPaint.setShader(glowAnimator);
        EffectConfig sNode = new EffectConfig(arcPaint);
        this.arcNode = sNode;
        sNode.drawListener = new ListenerCallbackDispatcher(this, 14);
        sNode.autoSize = false;
        AnimationItem animationItem = new AnimationItem(0, 2000, new CallbackDispatcher(this, 18), new MultiTypeHolder(this, 19));
        // The animation is registered under key 3001 before the node is added.
        addAnimation(3001, animationItem);
        addNode(this.arcNode);
    }

    // Starts or stops the arc movement; stopping also resets the arc position and offset
    public static void setArcMove(ArcScanLightEffect effect, boolean move) {
        AppEnvironmentUtils.i("ArcScanSurfaceLightEffect", "[setArcMove] move:" + move);
        EffectShader arcShader = effect.arcShader;
        if (arcShader != null) {
            // The flag reaches the shader as 1 or 0. A null shader leads to a message call instead
            // of the shader call.
            ArcShaderUtils.setMoving(arcShader, move ? 1 : 0);
        } else {
            AppEnvironmentUtils.j("ArcScanSurfaceLightEffect", "[setArcMove] mArcShader is null");
        }
        // Stopping resets position and offset whether or not the shader was present, so the next
        // start begins from zero.
        if (!move) {
            effect.arcPosition = 0.0f;
            effect.arcOffset = 0.0f;
        }
    }

    public static void switchHdrInfo(ArcScanLightEffect effect, boolean hdrEnable, float hdrRatio) {
        AppEnvironmentUtils.i("ArcScanSurfaceLightEffect", "[switchHdrInfo] hdrEnable:" + hdrEnable + ", hdrRatio:" + hdrRatio);
        Paint arcPaint = effect.arcPaint;
        if (arcPaint != null) {
            // A null paint skips the HDR call.
            DisplayHdrUtils.setPaintHdrInfo(arcPaint, hdrEnable, hdrRatio);
        }
    }
}
