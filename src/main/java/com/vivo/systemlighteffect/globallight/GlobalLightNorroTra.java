/*
 * Draws an animated shader light over a bitmap. The constructor wraps the bitmap in a clamped
 * BitmapShader and compiles a RuntimeShader from a raw resource. The first draw registers a
 * 6-second time animation and turns the fixed palette into normalized float arrays. Every draw
 * then renders the base content into an off-screen layer and pushes the bitmap, sizes, time,
 * colors, stops and tint into the shader's uniforms. It then fills a rounded rectangle with
 * SRC_ATOP, so the shader only lands where the layer already has pixels.
 */
package com.vivo.systemlighteffect.globallight;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.BlendMode;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.RuntimeShader;
import android.graphics.Shader;
import android.view.animation.PathInterpolator;

import androidx.activity.LightEffectShaderUtils;

import com.bumptech.glide.ViewAnimatorListenerAdapter;
import com.bumptech.glide.AppEnvironmentUtils;
import com.vivo.systemlighteffect.R;

import animation2.AnimationItem;

import app.display.DisplayHdrUtils;

import norrotra.BaseNorroTra;

import com.vivo.systemlighteffect.smear.ShaderUniforms;

public class GlobalLightNorroTra extends BaseNorroTra {
    public Paint paint;
    public final RuntimeShader runtimeShader;
    public final BitmapShader bitmapShader;
    public final int width;
    public final int height;
    /**
     * Created from the first canvas size seen and then kept, so later canvas size changes do not
     * resize it.
     */
    public RectF bounds;
    /**
     * Guards the one-time setup in draw, so the animation is registered once and the float arrays
     * are filled before the first uniform upload reads them.
     */
    public boolean initialized = false;
    public final Bitmap sourceBitmap;

    // animation related
    public float progress = 0f;
    /**
     * Seconds elapsed in the current animation run, from 0 up to 6, passed to the shader as its
     * speed uniform.
     */
    public float time = 0f;
    public float intensity = 0f;
    public final float scale = 1f;

    // shader tunning related
    public final float shineScale = 1f;
    public final float glowScale = 1f;
    /**
     * Five colors times four RGBA channels: color n uses slots n*4 to n*4+3.
     */
    public final float[] colorFloats = new float[20];
    public float[] tintColorFloats = new float[4];
    public final int[] lightColors = new int[]{
            0xff4f5ffa,
            0xff60dbff,
            0xff4f5ffa,
            0xffef6a68,
            0xffeab36e
    };
    /**
     * Fifteen values; draw hands this same array to the shader through gradientStops.
     */
    public final float[] colorStops = new float[]{
            0.850f,    0.800f,    0.400f,    0.100f,
            0.800f,    1.000f,    0.600f,    0.000f,
            0.900f,    0.900f,    0.500f,    0.900f,
            1.000f,    0.200f,    0.700f
    };
    public float[] gradientStops = new float[15];
    public final int tintColor = 0xff8574fc;
    public GlobalLightNorroTra(Context context, Bitmap bitmap, int width, int height) {
        super(context);
        this.width = width;
        this.height = height;
        sourceBitmap = bitmap;
        // CLAMP repeats the edge pixels when the shader samples outside the bitmap.
        bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        ShaderUniforms.setLinearFilter(bitmapShader);

        String s = ViewAnimatorListenerAdapter.y(R.raw.global_light_effect, context);
        paint = new Paint();
        LightEffectShaderUtils.g();
        runtimeShader = ShaderUniforms.createShader(s.trim());
        DisplayHdrUtils.setPaintHdrInfo(paint, true, 1.0f);
        paint.setShader(runtimeShader);
        paint.setBlendMode(BlendMode.SRC_ATOP);
    }

    @Override
    public final void draw(Canvas canvas) {
        // The off-screen layer gives SRC_ATOP a destination holding only this effect's base
        // content; restore at the end composites it back.
        canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), null, Canvas.ALL_SAVE_FLAG);

        super.draw(canvas);
        if (!initialized) {
            initialized = true;
            // Replaces the constructor's paint. The HDR info and blend mode applied there are set
            // again on this one.
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            DisplayHdrUtils.setPaintHdrInfo(paint, true, 1.0f);
            paint.setBlendMode(BlendMode.SRC_ATOP);
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            final float durationMs = 6000.0f;
            // Both control points lie on the diagonal, so the curve is linear and f grows evenly
            // with elapsed time.
            PathInterpolator interpolator = new PathInterpolator(0.0F, 0.0F, 1.0F, 1.0F);
            // Duration is (int) 6000 = 6,000 ms. time = f × 6000 / 1000 = f × 6, so f =
            // 0.5 gives 3.0.
            addEffect(new AnimationItem(0, (int) durationMs, interpolator, f -> {
                time = f * durationMs / 1000.0F;
            }, null));

            // initialize color params
            int[] colors = lightColors;
            // lightColors always holds five entries, so the conversion branch runs; with fewer,
            // colorFloats would stay all zero.
            if (colors == null || colors.length < 5) {
                AppEnvironmentUtils.j("GlobalLightNorroTra", "colors length is not enough");
            } else {
                for (int i = 0; i < 5; i++) {
                    // Each channel is scaled from 0–255 to 0–1; an alpha byte of ff gives 255 /
                    // 255 = 1.0.
                    colorFloats[i * 4] = (float) Color.red(colors[i]) / 255.0f;
                    colorFloats[i * 4 + 1] = (float) Color.green(colors[i]) / 255.0f;
                    colorFloats[i * 4 + 2] = (float) Color.blue(colors[i]) / 255.0f;
                    colorFloats[i * 4 + 3] = (float) Color.alpha(colors[i]) / 255.0f;
                }
            }
            // Assigns the reference, so gradientStops and colorStops are the same array from here
            // on.
            gradientStops = colorStops;
            int i = tintColor;
            tintColorFloats = new float[]{
                    (float) Color.red(i) / 255.0f,
                    (float) Color.green(i) / 255.0f,
                    (float) Color.blue(i) / 255.0f,
                    (float) Color.alpha(i) / 255.0f
            };
        }

        if (bounds == null) {
            bounds = new RectF(0, 0, canvas.getWidth(), canvas.getHeight());
        }
        // Uniforms are re-sent on every frame because time changes between frames.
        RuntimeShader shader = runtimeShader;
        ShaderUniforms.setInputSrc(shader, bitmapShader);
        ShaderUniforms.setResolution(shader, width, height);
        ShaderUniforms.setBitmapSizeSrc(shader, sourceBitmap.getWidth(), sourceBitmap.getHeight());
        ShaderUniforms.setStartPoint(shader);
        ShaderUniforms.resetOutAmplitude(shader);
        ShaderUniforms.setSpeed(shader, time);
        ShaderUniforms.setColors(shader, colorFloats);
        ShaderUniforms.setPositions(shader, gradientStops);
        ShaderUniforms.setBackColor(shader, tintColorFloats);
        ShaderUniforms.setBreathingRate(shader, progress);
        ShaderUniforms.setSaturation(shader, glowScale);
        ShaderUniforms.setBlurRadiusFactor(shader, shineScale);
        paint.setShader(shader);
        // The 100-pixel corner radius rounds the filled area; with SRC_ATOP it only shows over
        // existing layer pixels.
        canvas.drawRoundRect(bounds, 100, 100, paint);
        canvas.restore();
    }
}
