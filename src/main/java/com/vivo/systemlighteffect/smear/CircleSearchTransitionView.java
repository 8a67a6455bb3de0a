/*
 * Fills the whole view with a runtime gradient shader that is loaded from a raw resource,
 * positioned around a result rectangle, and then softened by a 12 dp blur RenderEffect. The two-
 * and three-argument constructors set resultPath and blurStrength and then run init().
 * setCircleResultRect and onSizeChanged then push fresh values into the shader through
 * updateShaderUniforms, and both rely on init having created gradientShader and shaderHelper.
 */
package com.vivo.systemlighteffect.smear;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.RenderEffect;
import android.graphics.RuntimeShader;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import androidx.activity.LightEffectShaderUtils;
import androidx.appcompat.widget.ErrorFallbackCallback;

import com.vivo.systemlighteffect.R;

import com.vivo.systemlighteffect.anim.ViewUpdateListener;
import com.vivo.systemlighteffect.blur.BlurRenderer;
import shader.ShaderFactory;

/**
 * "圈中即搜"Live页过场动效View
 */
public class CircleSearchTransitionView extends View {
    public static final int DEFAULT_STATE = 0;
    public Path resultPath;
    public Paint fillPaint;
    public RectF circleRect;
    public int width;
    public int height;
    public RuntimeShader gradientShader;
    public BlurRenderer shaderHelper;
    public ValueAnimator animator;
    public ErrorFallbackCallback shaderParams;
    /**
     * Must be set before init() runs, because only init passes it to shaderHelper; a later change
     * does not reach the renderer.
     */
    public int blurStrength;

    /**
     * Leaves every field unset and skips init(), so a caller must assign resultPath and
     * blurStrength and call init() itself before the view is sized or drawn, as CircleToSearchView
     * does.
     */
    public CircleSearchTransitionView(Context context) {
        super(context);
    }

    public CircleSearchTransitionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        resultPath = new Path();
        blurStrength = 30;
        init();
    }

    public CircleSearchTransitionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        resultPath = new Path();
        blurStrength = 30;
        init();
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: at density 2.625, 12 dp gives
     * 31.5 + 0.5 = 32.
     */
    public final int dpToPx(float dp) {
        float density = getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    public final void init() {
        shaderParams = new ErrorFallbackCallback();
        dpToPx(48);
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        LightEffectShaderUtils.g();
        gradientShader = ShaderFactory.create(com.bumptech.glide.ViewAnimatorListenerAdapter.y(R.raw.cicle_transition_light_gradient_effect, getContext()));
        // Runs before the first onSizeChanged, so width and height are still 0 and circleRect is
        // null; the uniforms are refreshed again once the view is sized.
        updateShaderUniforms();
        fillPaint.setShader(gradientShader);
        shaderHelper = new BlurRenderer(2.0f);
        shaderHelper.setBlurStrength(blurStrength);
        // Runs from 0 to 1 over 1000 ms on an accelerating curve; nothing in this class starts it.
        animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.setDuration(1000);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.addUpdateListener(new ViewUpdateListener(this, 2));

        //背景模糊效果
        setRenderEffect(RenderEffect.createBlurEffect(dpToPx(12), dpToPx(12), Shader.TileMode.CLAMP));
    }


    public final void updateShaderUniforms() {
        LightEffectShaderUtils.q(this.gradientShader, this.width, this.height);
        if (this.circleRect != null) {
            // The first four corner values are the rectangle grown by 100 px on every side, and
            // the next four are its exact corners, in the order top-left, top-right, bottom-right,
            // bottom-left.
            ShaderUniforms.setRectTopLeft(this.gradientShader, this.circleRect.left - 100, this.circleRect.top - 100);
            ShaderUniforms.setRectTopRight(this.gradientShader, this.circleRect.right + 100, this.circleRect.top - 100);
            ShaderUniforms.setRectBottomRight(this.gradientShader, this.circleRect.right + 100, this.circleRect.bottom + 100);
            LightEffectShaderUtils.u(this.gradientShader, this.circleRect.left - 100, this.circleRect.bottom + 100);
            LightEffectShaderUtils.x(this.gradientShader, this.circleRect.left, this.circleRect.top);
            LightEffectShaderUtils.z(this.gradientShader, this.circleRect.right, this.circleRect.top);
            LightEffectShaderUtils.B(this.gradientShader, this.circleRect.right, this.circleRect.bottom);
            LightEffectShaderUtils.D(this.gradientShader, this.circleRect.left, this.circleRect.bottom);
            // These two get 30% of the grown width and of the exact width: left 100 and right 400
            // give 0.3 × (300 + 200) = 150 and 0.3 × 300 = 90.
            LightEffectShaderUtils.h(this.gradientShader, 0.3f * ((this.circleRect.right - this.circleRect.left) + 200));
            LightEffectShaderUtils.t(this.gradientShader, 0.3f * (this.circleRect.right - this.circleRect.left));
            LightEffectShaderUtils.w(this.gradientShader, dpToPx(12));
            LightEffectShaderUtils.A(this.gradientShader, shaderParams.u);
            LightEffectShaderUtils.C(this.gradientShader, shaderParams.v);
            ShaderUniforms.setBallEdgeColor(this.gradientShader, shaderParams.w);
            ShaderUniforms.setUBackColor(this.gradientShader, shaderParams.x);
        }
    }


    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        BlurRenderer qVar = shaderHelper;
        // shaderHelper is null only when init() never ran, and fillPaint is then unset too, so
        // drawing is skipped.
        if (qVar == null) {
            return;
        }
        canvas.drawRect(0.0f, 0.0f, this.width, this.height, fillPaint);
    }


    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // These values are stored for onDraw's rectangle and the shader; shaderHelper must already
        // exist, so init() has to run before layout.
        this.width = w;
        this.height = h;
        shaderHelper.setSize(w, h);
        updateShaderUniforms();
    }

    public void setCircleResultRect(RectF recf) {
        com.bumptech.glide.AppEnvironmentUtils.u("CircleSearchTransitionView", "setCircleResultRect recf:" + recf);
        // Keeps the caller's RectF object itself, so later edits to it reach the shader at the
        // next uniform update; recf must not be null because its methods are called below.
        this.circleRect = recf;
        Path path = this.resultPath;
        path.reset();
        path.addRect(recf, Path.Direction.CW);
        recf.width();
        recf.height();
        updateShaderUniforms();
        invalidate();
    }
}
