/*
 * Combines a mesh-warped bitmap node with a full-canvas shader pass. The constructor builds a
 * CaldeToNode from the bitmap and mesh data read from a bundled binary asset. It sizes that node
 * to the given width and height at zero offset and adds it as a child. It then compiles a
 * RuntimeShader from a raw resource. The first draw registers two animations using
 * GlobalLightCallback modes 1 and 2. Every draw renders the base content into an off-screen layer,
 * then fills a rounded rectangle with the shader.
 */
package com.vivo.systemlighteffect.globallight;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.RuntimeShader;

import androidx.activity.LightEffectShaderUtils;

import com.bumptech.glide.ViewAnimatorListenerAdapter;
import com.vivo.systemlighteffect.R;

import animation2.AnimationItem;

import app.expose.ResourceHolder;

import app.lighteffect.GlobalLightCallback;

import norrotra.BaseNorroTra;

import caldeto.CaldeToNode;

import com.vivo.systemlighteffect.smear.ShaderUniforms;

public class GlobalLightWithWarpingNorroTra extends BaseNorroTra {
    public final int width;
    public final int height;
    public boolean initialized = false;
    public Paint paint;
    public final RuntimeShader runtimeShader;
    public final CaldeToNode warpEffect;
    public RectF bounds;

    public GlobalLightWithWarpingNorroTra(Context context, Bitmap bitmap, int width, int height) {
        super(context);
        this.width = width;
        this.height = height;

        // This local paint goes to the warp node only; the shader pass uses the separate paint
        // field.
        Paint paint = new Paint();
        warpEffect = new CaldeToNode(bitmap, paint,
                ViewAnimatorListenerAdapter.x(new ResourceHolder("sample/mesh_data_18x40_37_c2_le.bin", 1, 3, context)));
        warpEffect.offsetX = 0;
        warpEffect.offsetY = 0;
        warpEffect.width = width;
        warpEffect.height = height;
        // Mode 0 of the callback is bound to the warp node, separate from the modes 1 and 2 used
        // by the draw-time animations.
        warpEffect.listener = new GlobalLightCallback(this, 0);
        addNode(warpEffect);

        this.paint = new Paint();
        String s = ViewAnimatorListenerAdapter.y(R.raw.global_light_with_warping_effect, context);
        LightEffectShaderUtils.g();
        runtimeShader = ShaderUniforms.createShader(s.trim());
        this.paint.setShader(runtimeShader);
    }
    @Override
    public final void draw(Canvas canvas) {
        canvas.saveLayer(0f, 0f, (float) canvas.getWidth(), (float) canvas.getHeight(), null, Canvas.ALL_SAVE_FLAG);
        super.draw(canvas);
        if (!initialized) {
            initialized = true;
            // No blend mode is set here, so the shader draws with the default SRC_OVER over the
            // layer.
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            // Registered once under the initialized flag, so repeated draws do not stack extra
            // animations.
            addEffect(new AnimationItem(0, 1660, new GlobalLightCallback(this, 1)));
            addEffect(new AnimationItem(134, 1794, new GlobalLightCallback(this, 2)));
        }

        if (bounds == null) {
            bounds = new RectF(0, 0, canvas.getWidth(), canvas.getHeight());
        }
        RuntimeShader shader = runtimeShader;
        // Only resolution and start point are sent here; no time or color uniforms are set in this
        // class.
        ShaderUniforms.setResolution(shader, width, height);
        ShaderUniforms.setStartPoint(shader);
        paint.setShader(shader);
        canvas.drawRoundRect(bounds, 100, 100, paint);
        canvas.restore();
    }
}
