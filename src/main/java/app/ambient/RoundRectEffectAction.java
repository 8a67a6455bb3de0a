/*
 * Consumer that adds or updates a rounded-rectangle ambient node (node mode 2) in an
 * AmbientLightEffect, keyed by effectId. A missing node is created, its paint initialised and
 * vibrancy applied if the effect is playing, and its renderer is then marked inactive. An id held
 * by another shape mode is refused with a log. Size, corner values and position are then applied,
 * context debug settings may override size and timing, and the renderer is added to the effect. A
 * Trace section covers the whole call.
 */
package app.ambient;

import android.content.Context;
import android.os.Trace;

import com.vivo.systemlighteffect.ambientlight.AmbientLightEffect;

import ambient.effect.AmbientEffectNode;
import app.display.ScreenUtils;
import shapes.EffectConfig;
import shapes.EffectShape;

import java.util.HashMap;
import java.util.function.Consumer;

public final class RoundRectEffectAction implements Consumer {
    public final float centerX;
    public final float centerY;
    public final int effectId;
    public final float height;
    public final float posX;
    public final float posY;
    public final float roundX;
    public final float roundY;
    public final float width;

    public RoundRectEffectAction(int effectId, float width, float height, float centerX, float centerY, float posX, float posY, float roundX, float roundY) {
        this.effectId = effectId;
        this.width = width;
        this.height = height;
        this.centerX = centerX;
        this.centerY = centerY;
        this.posX = posX;
        this.posY = posY;
        this.roundX = roundX;
        this.roundY = roundY;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object effect) {
        AmbientLightEffect ambientLightEffect = (AmbientLightEffect) effect;
        ambientLightEffect.getClass();
        int effectId = this.effectId;
        float width = this.width;
        float height = this.height;
        float centerX = this.centerX;
        float centerY = this.centerY;
        float posX = this.posX;
        float posY = this.posY;
        float roundX = this.roundX;
        float roundY = this.roundY;
        com.bumptech.glide.AppEnvironmentUtils.i("AmbientLightEffect", "addRoundRectAmbientEffect effectId = " + effectId + ", effectWidth = " + width + ", effectHeight = " + height + ", centerX = " + centerX + ", centerY = " + centerY + ", posX =" + posX + ", posY = " + posY + ", roundX = " + roundX + ", roundY = " + roundY);
        Trace.beginSection("AmbientLightEffect.addRoundRectAmbientEffect");
        HashMap effects = ambientLightEffect.effects;
        AmbientEffectNode ambientEffectNode = (AmbientEffectNode) effects.get(effectId);
        Context context = ambientLightEffect.context;
        if (ambientEffectNode == null) {
            ambientEffectNode = new AmbientEffectNode(2, context);
            ambientEffectNode.effectId = effectId;
            effects.put(effectId, ambientEffectNode);
            ambientEffectNode.initPaint();
            if (ambientLightEffect.playing) {
                ambientEffectNode.applyVibrancyEffect();
            }
            // Here `active` is cleared after initPaint and applyVibrancyEffect, whereas
            // CircleEffectAction and OvalEffectAction clear it before initPaint.
            ambientEffectNode.renderer.active = false;
        } else if (ambientEffectNode.mode != 2) {
            // An id owned by a circle or oval node is left as is. endSection precedes the return
            // so Trace begin and end stay paired.
            com.bumptech.glide.AppEnvironmentUtils.j("AmbientLightEffect", "addRoundRectAmbientEffect effectId is not rect");
            Trace.endSection();
            return;
        }
        ambientEffectNode.setSize(width, height);
        // roundX and roundY are stored as the node's shift values, and also as corner radii when
        // the renderer is an EffectConfig.
        ambientEffectNode.shiftX = roundX;
        ambientEffectNode.shiftY = roundY;
        EffectShape renderer = ambientEffectNode.renderer;
        // Renderers of any other class keep their own corner values, and only the node's shift
        // fields change.
        if (renderer instanceof EffectConfig) {
            EffectConfig config = (EffectConfig) renderer;
            config.roundX = roundX;
            config.roundY = roundY;
        }
        // posX and posY are passed through as given. UpdateSizePositionAction instead passes half
        // the size, so 200 by 100 becomes 100 and 50.
        ambientEffectNode.updatePosition(centerX, centerY, posX, posY);
        // Debug path, taken when ambient_debug_key reads 1. HDR ratio, duration and blur radius
        // come from keys whose defaults are 1.0, 200 and 100. Width and height each grow by their
        // own dp offset converted by ScreenUtils.dpToPx, so with both offsets at their default of
        // 0 the size is unchanged.
        if (com.bumptech.glide.ViewAnimatorListenerAdapter.t(context, "ambient_debug_key", 0) == 1) {
            ambientEffectNode.setHdrRatio(com.bumptech.glide.ViewAnimatorListenerAdapter.s(context, "ambient_debug_hdr_key", 1.0f));
            ambientEffectNode.setDuration(com.bumptech.glide.ViewAnimatorListenerAdapter.t(context, "ambient_debug_animation_duration_radius_key", 200));
            ambientEffectNode.setSize(width + ScreenUtils.dpToPx(context, com.bumptech.glide.ViewAnimatorListenerAdapter.t(context, "ambient_debug_react_width_d_radius_key", 0)), height + ScreenUtils.dpToPx(context, com.bumptech.glide.ViewAnimatorListenerAdapter.t(context, "ambient_debug_react_height_d_radius_key", 0)));
            ambientEffectNode.setBlurRadius(com.bumptech.glide.ViewAnimatorListenerAdapter.t(context, "ambient_debug_radius_key", 100));
        }
        // Runs for new and existing nodes alike once the mode check has passed.
        ambientLightEffect.addShape(renderer);
        Trace.endSection();
    }
}
