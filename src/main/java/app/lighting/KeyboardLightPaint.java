/*
 * Effect node that masks what lies beneath it. Its paint carries the gradient shader with DST_IN
 * blending, which keeps destination pixels weighted by the source's alpha. addAnimations registers
 * four timed items under one effect id on the given container, each with its own easing curve and
 * listeners built around this node. setShaderAlpha and setShaderScale forward values to the same
 * shader through ShaderFactory.
 */
package app.lighting;

import android.content.Context;
import android.graphics.BlendMode;
import android.graphics.Paint;
import android.view.animation.PathInterpolator;

import androidx.appcompat.app.UpdateListenerHolder;

import animation2.AnimationItem;
import animation2.OnEndListener;

import app.core2.MultiRoleHandler;
import app.news.report.DelegateHolder;
import app.ui.image.CompositeBridge;

import norrotra.BaseNorroTra;

import eventbus.MultiListener;

import com.vivo.systemlighteffect.node.EffectNode;

import id.EffectShader;
import shader.ShaderFactory;

public final class KeyboardLightPaint extends EffectNode {
    public final EffectShader gradientShader;
    public final float baseWidth = 200.0f;
    public final float baseHeight = 200.0f;
    public final float maxLength = 400.0f;

    public KeyboardLightPaint(Context context) {
        this(context, new Paint());
    }

    private KeyboardLightPaint(Context context, Paint paint) {
        super(paint);
        this.gradientShader = new EffectShader(context, 2);
        this.gradientShader.setColor(-16777216);
        paint.setShader(this.gradientShader);
        paint.setBlendMode(BlendMode.DST_IN);
    }

    public final void addAnimations(BaseNorroTra baseNorroTra, OnEndListener onEndListener) {
        // Each PathInterpolator is a cubic Bezier easing curve from (0,0) to (1,1), with control
        // points given as x1, y1, x2, y2.
        PathInterpolator pathInterpolator = new PathInterpolator(0.78f, 0.0f, 0.92f, 0.47f);
        baseNorroTra.addEffect(1003, new AnimationItem(0, 500, pathInterpolator, new MultiListener(this, 19), null));
        PathInterpolator pathInterpolator2 = new PathInterpolator(0.44f, 0.0f, 0.76f, 0.0f);
        baseNorroTra.addEffect(1003, new AnimationItem(0, 250, pathInterpolator2, new DelegateHolder(this), null));
        PathInterpolator pathInterpolator3 = new PathInterpolator(0.07f, 0.14f, 0.25f, 1.0f);
        // Only this item receives the caller's end listener, wrapped in a CompositeBridge with
        // this node; the other three items end their argument lists with null instead.
        baseNorroTra.addEffect(1003, new AnimationItem(500, 750, pathInterpolator3, null, new UpdateListenerHolder(this, 19), new CompositeBridge(this, onEndListener, 20)));
        PathInterpolator pathInterpolator4 = new PathInterpolator(0.51f, 0.33f, 0.74f, 0.87f);
        baseNorroTra.addEffect(1003, new AnimationItem(250, 250, pathInterpolator4, new MultiRoleHandler(this, 21), null));
    }

    public final void setShaderAlpha(float f) {
        ShaderFactory.setAlpha(this.gradientShader, f);
    }

    public final void setShaderScale(float f) {
        ShaderFactory.applyScale(this.gradientShader, f);
    }
}
