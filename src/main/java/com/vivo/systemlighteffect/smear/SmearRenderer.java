/*
 * Renders a glowing outline around a stroke. A blurred white stroke is drawn along outlinePath,
 * and a glow colored by a runtime shader is drawn through a BlurRenderer into a render node. The
 * constructor builds both paints, creates the shader from a raw resource, sets its five color
 * uniforms, and starts a MultiTypeHolder with an AnimationItem spanning 0 to 4000 that repeats
 * indefinitely. resize allocates the trail buffer's bitmap and byte array, which SmearWorker later
 * clears and fills, so resize has to run before that worker. draw does nothing until SmearWorker
 * has set outlinePath.
 */
package com.vivo.systemlighteffect.smear;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.graphics.RenderNode;
import android.graphics.RuntimeShader;

import com.vivo.systemlighteffect.R;

import java.nio.ByteBuffer;

import animation2.AnimationItem;
import com.vivo.systemlighteffect.blur.BlurRenderer;
import app.display.DisplayHdrUtils;
import app.display.ScreenUtils;
import shader.ShaderFactory;
import app.like.sync.MultiTypeHolder;

public final class SmearRenderer {
    /**
     * Holder started in the constructor; it carries the looping animation item.
     */
    public final MultiTypeHolder taskQueue;
    public SmearCallbackAdapter listener;
    public final Context context;
    public final RuntimeShader gradientShader;
    public final Paint strokePaint;
    public final float strokeWidth;
    public final float glowWidth;
    public final Paint glowPaint;
    public final BlurRenderer blurEffect;
    /**
     * Shared with SmearWorker, which stamps a distance ramp into its pixels and sends it to
     * gradientShader as a bitmap shader.
     */
    public final TrailBuffer trailBuffer;
    /**
     * Offset outline rebuilt by SmearWorker; draw computes the blur area from its bounds.
     */
    public final Path path;
    /**
     * Null until SmearWorker assigns it, and draw returns early while it is null.
     */
    public Path outlinePath;
    public int width;
    public int height;
    public final RectF bounds = new RectF();

    /**
     * Fixed gradient stops converted by colorToFloats into the shader's five color uniforms, both
     * at construction and on every draw.
     */
    public final int gradientColor1 = -35724;
    public final int gradientColor2 = -17017;
    public final int gradientColor3 = -8399620;
    public final int gradientColor4 = -10779905;
    public final int gradientColor5 = -4417025;

    public SmearRenderer(Context context) {
        this.context = context;
        DisplayHdrUtils.checkHdrSupport(context);
        TrailBuffer trail = new TrailBuffer();
        trail.pathMeasure = new PathMeasure();
        // Display density, which resize uses to turn the base disc size into a pixel radius.
        trail.density = context.getResources().getDisplayMetrics().density;
        trailBuffer = trail;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ScreenUtils.dpToPx(context, 8));
        // 255 * 0.6 gives alpha 153; the stroke is 8 dp wide and blurred by a 10 dp mask.
        paint.setAlpha((int) (255 * 0.6f));
        paint.setMaskFilter(new BlurMaskFilter(ScreenUtils.dpToPx(context, 10), BlurMaskFilter.Blur.NORMAL));
        DisplayHdrUtils.setPaintHdrInfo(paint, true, 2f);
        strokePaint = paint;

        // strokeWidth and glowWidth are both 20 dp, and together they form the margin that draw
        // adds around the path bounds.
        strokeWidth = ScreenUtils.dpToPx(context, 20);
        glowWidth = ScreenUtils.dpToPx(context, 20);
        Paint glow = new Paint(Paint.ANTI_ALIAS_FLAG);
        glow.setStyle(Paint.Style.STROKE);
        glow.setStrokeWidth(strokeWidth);
        // 255 * 0.8 gives alpha 204.
        glow.setAlpha((int) (255 * 0.8f));
        DisplayHdrUtils.setPaintHdrInfo(glow, true, 1f);
        glowPaint = glow;

        androidx.activity.LightEffectShaderUtils.g();
        String shaderStr = com.bumptech.glide.ViewAnimatorListenerAdapter.y(R.raw.outline_gradient_effect, context);
        gradientShader = ShaderFactory.create(shaderStr);
        ShaderUniforms.setColor1(this.gradientShader, colorToFloats(gradientColor1));
        ShaderUniforms.setColor2(this.gradientShader, colorToFloats(gradientColor2));
        ShaderUniforms.setColor3(this.gradientShader, colorToFloats(gradientColor3));
        ShaderUniforms.setColor4(this.gradientShader, colorToFloats(gradientColor4));
        ShaderUniforms.setColor5(this.gradientShader, colorToFloats(gradientColor5));
        ShaderUniforms.resetPathMapScale(this.gradientShader);

        // The glow paint takes its colors from the runtime shader, not from a paint color.
        this.glowPaint.setShader(this.gradientShader);

        this.blurEffect = new BlurRenderer(2f);
        // The blur radius is capped at 99
        float blurRadius = glowWidth;
        if (glowWidth > 99f) {
            blurRadius = 99f;
        }
        this.blurEffect.setBlurRadius(blurRadius);
        this.path = new Path();
        MultiTypeHolder adapter = new MultiTypeHolder(15);
        adapter.start();
        AnimationItem item = new AnimationItem(0, 4000, new SmearPathRenderer(this), new androidx.room.StatelessCallbackDispatcher(14));
        // Combined with repeatCount Integer.MAX_VALUE, the item keeps repeating.
        item.repeatMode = 1;
        item.repeatCount = Integer.MAX_VALUE;
        adapter.addItem(0, item);
        this.taskQueue = adapter;
    }

    // Converts an ARGB color into normalized {r, g, b, a} components for the shader.
    public static float[] colorToFloats(int color) {
        float a = ((color >> 24) & 0xFF) / 255f;
        float r = ((color >> 16) & 0xFF) / 255f;
        float g = ((color >> 8) & 0xFF) / 255f;
        float b = (color & 0xFF) / 255f;
        // The components are reordered to {r, g, b, a}; for example, 0x80FF0000 becomes {1, 0, 0,
        // 0.502}.
        return new float[]{r, g, b, a};
    }

    public final void draw(Canvas canvas) {
        // Both paths must exist. outlinePath stays null until SmearWorker's contour run has
        // finished.
        Path curvePath = outlinePath;
        if (curvePath == null) return;
        Path outlinePath = this.path;
        if (outlinePath == null) return;
        if (canvas == null) return;
        RuntimeShader effect = this.gradientShader;
        // The color uniforms are written again on every frame from the fixed color fields.
        ShaderUniforms.setColor1(effect, colorToFloats(gradientColor1));
        ShaderUniforms.setColor2(effect, colorToFloats(gradientColor2));
        ShaderUniforms.setColor3(effect, colorToFloats(gradientColor3));
        ShaderUniforms.setColor4(effect, colorToFloats(gradientColor4));
        ShaderUniforms.setColor5(effect, colorToFloats(gradientColor5));
        RectF rect = bounds;
        outlinePath.computeBounds(rect);
        // A negative inset grows the rectangle by strokeWidth plus glowWidth on each side; at
        // density 3 that is 60 + 60 = 120 px. The rectangle is then clamped to the view's width
        // and height.
        float margin = -strokeWidth - glowWidth;
        rect.inset(margin, margin);
        if (rect.left <= 0.0f) {
            rect.left = 0.0f;
        }
        if (rect.top <= 0.0f) {
            rect.top = 0.0f;
        }
        if (rect.right >= (float) width) {
            rect.right = (float) width;
        }
        if (rect.bottom >= (float) height) {
            rect.bottom = (float) height;
        }
        canvas.save();
        // The node is drawn at double scale inside save/restore, so the stroke drawn afterwards
        // uses unscaled coordinates.
        canvas.scale(2f, 2f);
        SmearPathRenderer callback = new SmearPathRenderer(this);
        // A new SmearPathRenderer is passed to BlurRenderer.render together with the clipped area
        // on every frame.
        RenderNode drawNode = blurEffect.render(rect, callback);
        canvas.drawRenderNode(drawNode);
        canvas.restore();
        // The stroke is drawn last, so it sits on top of the glow.
        canvas.drawPath(curvePath, strokePaint);
    }

    public final void setListener(SmearCallbackAdapter listener) {
        this.listener = listener;
    }

    /**
     * size stays 1, so the trail bitmap matches the view; a 1080x2400 view gets a 2,592,000-byte
     * array.
     */
    public final void resize(int inputWidth, int inputHeight) {
        float size = 1.0f;
        this.width = inputWidth;
        this.height = inputHeight;
        float width = inputWidth * size;
        trailBuffer.bitmapWidth = (int) width;
        width = inputHeight * size;
        trailBuffer.bitmapHeight = (int) width;
        // ALPHA_8 stores one byte per pixel, matching the width*height ByteBuffer, so
        // SmearWorker's copyPixelsFromBuffer fills the bitmap exactly.
        Bitmap bitmap = Bitmap.createBitmap(trailBuffer.bitmapWidth, trailBuffer.bitmapHeight, Bitmap.Config.ALPHA_8);
        trailBuffer.bitmap = bitmap;
        ByteBuffer buffer = ByteBuffer.allocate(trailBuffer.bitmapWidth * trailBuffer.bitmapHeight);
        trailBuffer.pixelBuffer = buffer;
        trailBuffer.pixelArray = buffer.array();
        float defaultLength = 20;
        float baseRadius = defaultLength * size;
        TrailBuffer trail = trailBuffer;
        float density = trail.density;
        // Half of 20, times density: at density 3 this is a 30 px radius, which SmearWorker uses
        // when stamping discs.
        float radius = (baseRadius / 2f) * density;
        trail.blurRadius = radius;
        blurEffect.setSize(inputWidth, inputHeight);
    }
}
