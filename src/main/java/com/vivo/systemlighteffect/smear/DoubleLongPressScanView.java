/*
 * Prepares the paints and animators for a double long-press scan effect, and draws nothing itself.
 * It builds three blurred glow paints and two ScanEffect instances; the two effects get identical
 * calls and differ only in the HDR value given to their shaders. Every paint starts at alpha 0.
 * Three animators (an endless slow loop, a 333 ms enter and a 333 ms exit) each hand this view to
 * a DoubleLongPressAnimatorListener told apart by an index, and the exit animator also gets an end
 * listener. Only the loop animator is cancelled on detach.
 */
package com.vivo.systemlighteffect.smear;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;

import androidx.appcompat.widget.AnimatorEndDispatcher;

import app.display.DisplayHdrUtils;
import com.vivo.systemlighteffect.painter.ScanEffect;
import id.EffectShader;

/*双击长按效果*/
public class DoubleLongPressScanView extends View {
    /**
     * This is half of one loop cycle: with REVERSE repeat, the value goes from 0 to 1 in 200 s and
     * back in another 200 s, so a full round trip takes 400 s.
     */
    private static final long PHASE_A_DURATION = 200000L;
    private static final long transition_enter_duration = 333L;
    private static final long transition_exit_duration = 333L;
    public ValueAnimator enterAnimator;
    public ValueAnimator exitAnimator;
    public ValueAnimator loopAnimator;
    public Paint shaderPaint;
    public Paint secondShaderPaint;
    public ScanEffect scanEffectA;
    public ScanEffect scanEffectB;
    public Paint outerGlowPaint;
    public Paint midGlowPaint;
    public Paint innerGlowPaint;

    public DoubleLongPressScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    public DoubleLongPressScanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context);
    }

    /**
     * Converts 15 dp to pixels, rounding by adding 0.5 before truncating: at density 3.0 that is
     * 45.5, which becomes 45.
     */
    public final int getBlurRadiusPx() {
        return (int) (15.0f * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    public final void initPaints(Context context) {
        DisplayHdrUtils.checkHdrSupport(context);//检测HDR支持情况
        // 设置阴影火焰画笔
        outerGlowPaint = new Paint();
        outerGlowPaint.setColor(Color.WHITE);
        outerGlowPaint.setStyle(Paint.Style.FILL);
        outerGlowPaint.setAntiAlias(true);
        // 添加模糊效果
        outerGlowPaint.setAlpha(0);// 透明度0-255,0完全透明，255完全不透明
        // Each glow paint gets its own BlurMaskFilter with the same 15 dp radius, recomputed from
        // the current density at each call.
        outerGlowPaint.setMaskFilter(new BlurMaskFilter(getBlurRadiusPx(), BlurMaskFilter.Blur.NORMAL));
        DisplayHdrUtils.setPaintHdrInfo(outerGlowPaint, true, 8);
        getBlurRadiusPx();

// 设置中等区域画面
        midGlowPaint = new Paint();
        midGlowPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        midGlowPaint.setAntiAlias(true);
        midGlowPaint.setAlpha(0);
        midGlowPaint.setMaskFilter(new BlurMaskFilter(getBlurRadiusPx(), BlurMaskFilter.Blur.NORMAL));
        DisplayHdrUtils.setPaintHdrInfo(midGlowPaint, true, 4);

// 设置内层发光
        innerGlowPaint = new Paint();
        innerGlowPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        innerGlowPaint.setAntiAlias(true);
        innerGlowPaint.setAlpha(0);
        innerGlowPaint.setMaskFilter(new BlurMaskFilter(getBlurRadiusPx(), BlurMaskFilter.Blur.NORMAL));
        DisplayHdrUtils.setPaintHdrInfo(innerGlowPaint, true, 4);

        new Matrix();
        EffectShader effectShader = new EffectShader(mContext, 4);
        effectShader.setAmount(0.8f);
        // Effect A's shader gets 2.0 here and effect B's gets 5f below; apart from this value,
        // both effects are set up with the same calls and arguments.
        DisplayHdrUtils.setShaderHdrInfo(2.0f, effectShader);

        shaderPaint = new Paint();
        // An alpha of 0 keeps this layer invisible until its alpha is raised; the shader set below
        // supplies the colour.
        shaderPaint.setAlpha(0);
        DisplayHdrUtils.setPaintHdrInfo(shaderPaint, true, 5);
        shaderPaint.setShader(effectShader);
        scanEffectA = new ScanEffect(shaderPaint);
        // The four resets come before the enable calls and applyPreset, and the three tuning
        // setters follow applyPreset; effect B repeats exactly this order.
        scanEffectA.resetEdgeFlame();
        scanEffectA.resetNoise();
        scanEffectA.resetLight();
        scanEffectA.resetOffset();
        scanEffectA.enableBottomRightFlame();// 右下火焰
        scanEffectA.enableFadeIn();// 渐进出现
        scanEffectA.enableTrail();// 拖尾
        scanEffectA.enableRingDisturbance();// 环形扰动
        scanEffectA.enableHorizontalExpansion();// 横向扩张
        scanEffectA.setExpansionRange(1.5f, 3f);
        scanEffectA.applyPreset();
        scanEffectA.setBottomDisturbance(0f, 0);// 重要，下扰动
        scanEffectA.setTrailEndCircles(1, 1, 1, 0.5f, 0, 0, 0, 1);// 重要,最后拖尾结束大小圆形调节
        scanEffectA.setCircleRegion(1, 1, 1, 0, 0, 0, 0);// 重要,调节大小圆形的区域

        // 为第二个实例创建ScanEffect
        EffectShader effectShaderB = new EffectShader(mContext, 4);
        effectShaderB.setAmount(0.8f);
        DisplayHdrUtils.setShaderHdrInfo(5f, effectShaderB);

        secondShaderPaint = new Paint();
        secondShaderPaint.setAlpha(0);
        DisplayHdrUtils.setPaintHdrInfo(secondShaderPaint, true, 5);
        secondShaderPaint.setShader(effectShaderB);
        scanEffectB = new ScanEffect(secondShaderPaint);
        scanEffectB.resetEdgeFlame();
        scanEffectB.resetNoise();
        scanEffectB.resetLight();
        scanEffectB.resetOffset();
        scanEffectB.enableBottomRightFlame();// 右下火焰
        scanEffectB.enableFadeIn();// 渐进出现
        scanEffectB.enableTrail();// 拖尾
        scanEffectB.enableRingDisturbance();// 环形扰动
        scanEffectB.enableHorizontalExpansion();// 横向扩张
        scanEffectB.setExpansionRange(1.5f, 3f);
        scanEffectB.applyPreset();
        scanEffectB.setBottomDisturbance(0f, 0);// 重要，下扰动
        scanEffectB.setTrailEndCircles(1, 1, 1, 0.5f, 0, 0, 0, 1);// 重要,最后拖尾结束大小圆形调节
        scanEffectB.setCircleRegion(1, 1, 1, 0, 0, 0, 0);// 重要,调节大小圆形的区域

        // 设置动画
        loopAnimator = ValueAnimator.ofFloat(0, 1);
        loopAnimator.setDuration(PHASE_A_DURATION);
        // With INFINITE repeat, this animator never ends by itself, so onDetachedFromWindow
        // cancels it.
        loopAnimator.setRepeatMode(ValueAnimator.REVERSE);
        loopAnimator.setRepeatCount(ValueAnimator.INFINITE);
        loopAnimator.setInterpolator(new LinearInterpolator());
        loopAnimator.addUpdateListener(new DoubleLongPressAnimatorListener(this, 0));

        enterAnimator = ValueAnimator.ofFloat(0, 1);
        enterAnimator.setDuration(transition_enter_duration);
        // Uses the same cubic curve as the exit animator, with control points (0.25, 0.45) and
        // (0.3, 1), so it rises quickly and eases into the end.
        enterAnimator.setInterpolator(new PathInterpolator(0.25f, 0.45f, 0.3f, 1f));
        enterAnimator.addUpdateListener(new DoubleLongPressAnimatorListener(this, 1));

        // Runs from 1 down to 0, mirroring the enter animator over the same 333 ms.
        exitAnimator = ValueAnimator.ofFloat(1, 0);
        exitAnimator.setDuration(transition_exit_duration);
        exitAnimator.setInterpolator(new PathInterpolator(0.25f, 0.45f, 0.3f, 1f));
        exitAnimator.addUpdateListener(new DoubleLongPressAnimatorListener(this, 2));
        // 添加动画结束监听器
        exitAnimator.addListener(new AnimatorEndDispatcher(this, 16));
    }


    public void setOnAnimationStateListener(SmearRenderHook listener) {

    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only the endless loop is cancelled here; the enter and exit animators last 333 ms and
        // stop on their own.
        if (loopAnimator != null) {
            loopAnimator.cancel();
        }
    }
}
