/*
 * Holds the paint, renderer, two animators and all tunable state for one light effect, chosen by
 * mode: a white circle (1), a radial-gradient ring (4) or a RuntimeShader gradient (any other
 * value, with mode 2 growing along a direction). initPaint reads size, radius, colours and stops
 * as they are at the call, builds the shader and leaves alpha at 0. updatePosition places the
 * effect and picks shaderType from a touch. The appear and hide animators hand progress to
 * EffectAnimationListener, which reads and writes these public fields directly, and getAnimator
 * shortens the hide to match how far the appear got.
 */
package ambient.effect;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.RuntimeShader;
import android.graphics.Shader;
import android.view.animation.PathInterpolator;

import com.vivo.systemlighteffect.R;

import java.math.BigDecimal;

import animation2.AnimationItem;

import app.display.DisplayHdrUtils;

import shapes.CircleShape;
import shapes.EffectConfig;
import shapes.EffectShape;
import shapes.RingShape;

import shader.ShaderFactory;

/**
 * 滑动方向 0:左 1:上 2:右 3:下 5:居中
 *
 */
public final class AmbientEffectNode {

    public final Context context;
    public final AnimationItem hideAnimator;
    public final AnimationItem appearAnimator;


    /**
     * Top-left corner of the effect box, which is the touch point minus half the effect size; set
     * by updatePosition and reused by every animation frame.
     */
    public float offsetX;
    public float offsetY;
    public int effectId;
    public AnimationEndListener appearEndListener;
    public AnimationEndListener hideEndListener;
    // 效果(1: 圆形; 2: NextGradient_2; 4: 环形; 其他: RuntimeShader)
    public final int mode;
    public Shader shader;
    /**
     * RGBA rows as 0..1 floats for the shader modes; the row count picks which colorsN/stepsN
     * uniform pair applyColorSteps writes.
     */
    public float[][] colorTable;
    public int alpha;
    public float effectWidth;
    public float effectHeight;
    /**
     * Floor for the animated size and radius: shader modes shrink to a square of side inset * 2,
     * and modes 1 and 4 reach radius inset at the end of a hide.
     */
    public float inset;
    /**
     * colors and stops feed the mode 4 RadialGradient; stops also goes to the shader steps
     * uniform.
     */
    public int[] colors;
    public float[] stops;
    public int startColor;
    public int endColor;
    /**
     * Full radius for modes 1 and 4, the value the hide shrinks from.
     */
    public float radius;
    /**
     * Scaled by progress into the EffectConfig renderer's offsetX/offsetY during appear and hide.
     */
    public float shiftX;
    public float shiftY;


    /**
     * Last appear progress, 0..1; written by each positive appear update and by setDuration(0),
     * and used to scale the hide's alpha, size and duration.
     */
    public float lastAppearValue;

    public int duration;
    // 方向
    public int shaderType;
    public final Paint paint;
    public final EffectShape renderer;

    /**
     * 默认模糊值
     */
    public float blurRadius = 100.0f;
    /**
     * HDR 场景标识值，默认1.2
     */
    public float hdrRatio = 1.2f;

    public AmbientEffectNode(int mode, Context context) {
        startColor = Color.parseColor("#ffffff");
        endColor = Color.parseColor("#ffffff");
        stops = new float[]{0f, 1f};
        alpha = 255;
        // The second colour takes alpha, 255 here; for mode 4, initPaint rewrites both entries
        // with the end alpha at 0, so the ring fades out at its edge.
        colors = new int[]{Color.argb(255, Color.red(startColor), Color.green(startColor), Color.blue(startColor)),
                Color.argb(alpha, Color.red(endColor), Color.green(endColor), Color.blue(endColor))};
        colorTable = new float[][]{
                {1f, 1f, 1f, 0.8f},
                {1f, 1f, 1f, 0.2f}
        };
        this.paint = new Paint();
        this.duration = 200;
        // Listener types 0 and 1 serve the appear, 2 and 3 the hide; only type 0 runs the appear
        // update and only type 1 reports an appear end.
        this.appearAnimator = new AnimationItem(0, 200, new EffectAnimationListener(this, 0), new EffectAnimationListener(this, 1));
        this.hideAnimator = new AnimationItem(0, duration, new EffectAnimationListener(this, 2), new EffectAnimationListener(this, 3));
        this.mode = mode;
        this.context = context;
        // The renderer type is fixed here, and setRadius and EffectAnimationListener cast it by
        // mode; the casts stay valid because mode is final.
        if (this.mode == 1) {
            renderer = new CircleShape(paint);
        } else if (this.mode == 4) {
            renderer = new RingShape(paint);
        } else {
            renderer = new EffectConfig(paint);
        }
        // Both animators share the same cubic curve.
        appearAnimator.interpolator = new PathInterpolator(0.25f, 0.45f, 0.3f, 1);
        hideAnimator.interpolator = new PathInterpolator(0.25f, 0.45f, 0.3f, 1);

    }

    public void applyVibrancyEffect() {
        //setVibrancyEffect支持
        com.bumptech.glide.FloatAccessorUtils.invokeMethodIfPresent(paint, "setVibrancyEffect", new Class[]{boolean.class}, new Object[]{true});
    }

    /**
     * For mode 4 the gradient captures renderer.centerX/centerY and radius as they are now, and
     * for shader modes it captures effectWidth/effectHeight, so those must be set first.
     */
    public void initPaint() {
        if (mode == 1) {
            paint.setColor(Color.WHITE);
        } else if (mode == 4) {
            colors[0]=Color.argb(255, Color.red(startColor), Color.green(startColor), Color.blue(startColor));
            colors[1]=Color.argb(0, Color.red(endColor), Color.green(endColor), Color.blue(endColor));
            shader = new RadialGradient(renderer.centerX, renderer.centerY, radius, colors, stops, Shader.TileMode.CLAMP);
            paint.setShader(shader);
        } else {
            // Other modes load a RuntimeShader from the raw gradient resource, then write colours,
            // direction 0, the full effect size and zero alpha before attaching it.
            shader = ShaderFactory.create(com.bumptech.glide.ViewAnimatorListenerAdapter.y(R.raw.color_gradient_alpha, context));
            applyColorSteps((RuntimeShader) shader);
            ShaderUniforms.resetDirection((RuntimeShader) shader);
            ShaderUniforms.setEffectSize((RuntimeShader) shader, effectWidth, effectHeight);
            ShaderUniforms.setAlphaZero((RuntimeShader) shader);
            paint.setShader(shader);
        }
        // HDR is enabled with hdrRatio here even at 1.0, whereas setHdrRatio(1) disables it.
        DisplayHdrUtils.setPaintHdrInfo(paint, true, hdrRatio);
        // A blur radius of 0 or less leaves any existing mask filter in place.
        if (blurRadius > 0) {
            paint.setMaskFilter(new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL));
        }
        // Starts invisible; the appear animation raises alpha from here.
        paint.setAlpha(0);
    }


    /**
     * Shortens the hide in proportion to how far the appear got. With duration 200 and
     * lastAppearValue 0.4 the hide lasts 80 ms; intValue truncates. At 0 or 1,
     * hideAnimator.duration is set back to the full duration.
     */
    public AnimationItem getAnimator() {
        float lastAppearValue = this.lastAppearValue;
        if (lastAppearValue < 1 && lastAppearValue > 0) {
            hideAnimator.duration = BigDecimal.valueOf(duration).multiply(BigDecimal.valueOf(lastAppearValue)).intValue();
        } else {
            hideAnimator.duration = duration;
        }
        return hideAnimator;
    }

    /**
     * Unlike initPaint, which skips values of 0 or less, this clears the filter only for exactly
     * 0; a negative radius goes to BlurMaskFilter as given.
     */
    public void setBlurRadius(float radius) {
        this.blurRadius = radius;
        if (radius == 0) {
            paint.setMaskFilter(null); // 清除模糊效果
        } else {
            paint.setMaskFilter(new BlurMaskFilter(radius, BlurMaskFilter.Blur.NORMAL));
        }
    }

    /**
     * Only modes 1 and 4 apply the radius now; other modes just store it. Mode 4 rebuilds the
     * gradient, because a RadialGradient's radius is fixed once it is created.
     */
    public void setRadius(float radius) {
        this.radius = radius;
        if (mode == 1) {
            ((CircleShape) renderer).setRadius(radius);
        } else if (mode == 4) {
            ((RingShape) renderer).radius = radius;
            shader = new RadialGradient(renderer.centerX, renderer.centerY, radius, colors, stops, Shader.TileMode.CLAMP);
            paint.setShader(shader);
        }
    }

    public void setDuration(int duration) {
        this.duration = duration;
        this.hideAnimator.duration = duration;
        this.appearAnimator.duration = duration;
        // A zero duration means no fade: the effect shows at full alpha at once, and
        // lastAppearValue 1 makes getAnimator keep the full (zero) hide duration.
        if (duration == 0) {
            if (ShaderFactory.isValid(shader)) {
                ShaderUniforms.setAlphaOne((RuntimeShader) shader);
            }
            paint.setAlpha(255);
            lastAppearValue = 1;
        }
    }

    public void setHdrRatio(float radio) {
        // Accepts 1 to 8 inclusive. Out-of-range and unchanged values are logged and ignored, so a
        // first call with the default 1.2 does nothing.
        if (radio > 8 || radio < 1) {
            com.bumptech.glide.AppEnvironmentUtils.j("AmbientEffectNode", "setHdrRadio: hdrRadio is not in the range of 1-8 .hdrRadio =" + radio);
            return;
        }

        if (this.hdrRatio == radio) {
            com.bumptech.glide.AppEnvironmentUtils.j("AmbientEffectNode", "setHdrRadio hdrRadio is equal so return !");
            return;
        }

        this.hdrRatio = radio;
        // A ratio of exactly 1 turns HDR off on the paint.
        if (radio != 1) {
            DisplayHdrUtils.setPaintHdrInfo(paint, true, radio);
        } else {
            DisplayHdrUtils.setPaintHdrInfo(paint, false, radio);
        }
    }

    public void applyColorSteps(RuntimeShader shader) {
        // Colours and steps are written only for 2 to 10 rows; any other count sets colorCount
        // alone. colorTable and stops are sent unchanged, so changing the row count means changing
        // stops to match.
        ShaderUniforms.setColorCount(shader, colorTable.length);
        if (colorTable.length == 2) {
            ShaderUniforms.setColors2(shader, com.bumptech.glide.CommonUtils.flatten2dArray(colorTable));
            ShaderUniforms.setSteps2(shader, stops);
        } else if (colorTable.length == 3) {
            ShaderUniforms.setColors3(shader, com.bumptech.glide.CommonUtils.flatten2dArray(colorTable));
            ShaderUniforms.setSteps3(shader, stops);
        } else if (colorTable.length == 4) {
            ShaderUniforms.setColors4(shader, com.bumptech.glide.CommonUtils.flatten2dArray(colorTable));
            ShaderUniforms.setSteps4(shader, stops);
        } else if (colorTable.length == 5) {
            ShaderUniforms.setColors5(shader, com.bumptech.glide.CommonUtils.flatten2dArray(colorTable));
            ShaderUniforms.setSteps5(shader, stops);
        } else if (colorTable.length == 6) {
            ShaderUniforms.setColors6(shader, com.bumptech.glide.CommonUtils.flatten2dArray(colorTable));
            ShaderUniforms.setSteps6(shader, stops);
        } else if (colorTable.length == 7) {
            ShaderUniforms.setColors7(shader, com.bumptech.glide.CommonUtils.flatten2dArray(colorTable));
            ShaderUniforms.setSteps7(shader, stops);
        } else if (colorTable.length == 8) {
            ShaderUniforms.setColors8(shader, com.bumptech.glide.CommonUtils.flatten2dArray(colorTable));
            ShaderUniforms.setSteps8(shader, stops);
        } else if (colorTable.length == 9) {
            ShaderUniforms.setColors9(shader, com.bumptech.glide.CommonUtils.flatten2dArray(colorTable));
            ShaderUniforms.setSteps9(shader, stops);
        } else if (colorTable.length == 10) {
            ShaderUniforms.setColors10(shader, com.bumptech.glide.CommonUtils.flatten2dArray(colorTable));
            ShaderUniforms.setSteps10(shader, stops);
        }
    }

    public void setSize(float width, float height) {
        com.bumptech.glide.AppEnvironmentUtils.i("AmbientEffectNode", "setSize: mEffectWidth=" + width + ", mEffectHeight=" + height);
        effectWidth = width;
        this.effectHeight = height;
        // EffectConfig and RingShape take the full size directly; CircleShape is not resized here.
        if (renderer instanceof EffectConfig) {
            ((EffectConfig) renderer).width = width;
            ((EffectConfig) renderer).height = height;
        }
        if (renderer instanceof RingShape) {
            ((RingShape) renderer).width = width;
            ((RingShape) renderer).height = height;

        }
        // Only mode 2 pushes the new size to the shader now; other shader modes got it in
        // initPaint and get it on each frame from the animations.
        if (mode == 2) {
            if (ShaderFactory.isValid(shader)) {
                ShaderUniforms.setSize(ShaderUniforms.as(shader), width, height);
            }
        }
    }

    public void updatePosition(float touchX, float touchY, float width, float height) {
        // The long axis decides the direction from where the given width or height falls against
        // half the effect. On a 400 x 100 effect, width 100 gives 0.25 and shaderType 0, and width
        // 300 gives 2; exactly 200, or a square effect, gives 5. Only width and height choose the
        // direction; touchX and touchY only place the box.
        if (effectWidth > effectHeight) {
            if (width / effectWidth < 0.5) {
                shaderType = 0;
            } else if (width / effectWidth > 0.5) {
                shaderType = 2;
            } else {
                shaderType = 5;
            }
        } else if (effectWidth < effectHeight) {
            if (height / effectHeight < 0.5) {
                shaderType = 1;
            } else if (height / effectHeight > 0.5) {
                shaderType = 3;
            } else {
                shaderType = 5;
            }
        } else {
            shaderType = 5;
        }
        if (ShaderFactory.isValid(shader)) {
            ShaderUniforms.setDirection(ShaderUniforms.as(shader), shaderType);
        }
        // Centres the box on the touch: touchX 300 on a 400-wide effect gives offsetX 100.
        this.offsetX = touchX - effectWidth / 2;
        this.offsetY = touchY - effectHeight / 2;
        renderer.setPosition(offsetX, offsetY);
    }
}
