/*
 * Consumer that adds or updates a circular ambient node (node mode 1) in an AmbientLightEffect's
 * effects map, keyed by effectId. A missing node is created with an inactive renderer and an
 * initialised paint, and gets vibrancy if the effect is playing. An existing node of another mode
 * is refused with a log. Radius and position are then applied, settings read from the context may
 * override them in debug mode, and the renderer is added to the effect. A Trace section covers the
 * call and is ended on both return paths.
 */
package app.ambient;

import android.content.Context;
import android.os.Trace;

import com.vivo.systemlighteffect.ambientlight.AmbientLightEffect;

import ambient.effect.AmbientEffectNode;
import app.display.ScreenUtils;
import shapes.EffectShape;

import java.util.HashMap;
import java.util.function.Consumer;

public final class CircleEffectAction implements Consumer {
    public final int effectId;
    public final float radius;
    public final float x;
    public final float y;

    public CircleEffectAction(float radius, float x, float y, int effectId) {
        this.effectId = effectId;
        this.radius = radius;
        this.x = x;
        this.y = y;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object effect) {
        AmbientLightEffect ambientLightEffect = (AmbientLightEffect) effect;
        ambientLightEffect.getClass();
        int effectId = this.effectId;
        float radius = this.radius;
        float x = this.x;
        float y = this.y;
        com.bumptech.glide.AppEnvironmentUtils.i("AmbientLightEffect", "addCircleAmbientEffect effectId = " + effectId + ", radius = " + radius + ", x = " + x + ", y = " + y);
        Trace.beginSection("AmbientLightEffect.addCircleAmbientEffect");
        HashMap effects = ambientLightEffect.effects;
        AmbientEffectNode ambientEffectNode = (AmbientEffectNode) effects.get(effectId);
        Context context = ambientLightEffect.context;
        // An id seen for the first time gets a new mode 1 node stored in the map, so later calls
        // with the same id take the update path.
        if (ambientEffectNode == null) {
            ambientEffectNode = new AmbientEffectNode(1, context);
            ambientEffectNode.effectId = effectId;
            effects.put(effectId, ambientEffectNode);
            ambientEffectNode.renderer.active = false;
            ambientEffectNode.initPaint();
            if (ambientLightEffect.playing) {
                ambientEffectNode.applyVibrancyEffect();
            }
        } else if (ambientEffectNode.mode != 1) {
            com.bumptech.glide.AppEnvironmentUtils.j("AmbientLightEffect", "addCircleAmbientEffect effectId is not circle");
            Trace.endSection();
            return;
        }
        // Runs for both new and existing nodes, so calling again with the same id resizes and
        // moves the circle.
        ambientEffectNode.setRadius(radius);
        EffectShape renderer = ambientEffectNode.renderer;
        renderer.setPosition(x, y);
        // Debug path, taken when ambient_debug_key reads 1. HDR ratio, duration and blur radius
        // come from debug keys whose defaults are 1.0, 200 and 100. The radius is set again to
        // radius plus the dp offset converted by ScreenUtils.dpToPx, so with the offset at its
        // default of 0 the radius stays as given.
        if (com.bumptech.glide.ViewAnimatorListenerAdapter.t(context, "ambient_debug_key", 0) == 1) {
            ambientEffectNode.setHdrRatio(com.bumptech.glide.ViewAnimatorListenerAdapter.s(context, "ambient_debug_hdr_key", 1.0f));
            ambientEffectNode.setDuration(com.bumptech.glide.ViewAnimatorListenerAdapter.t(context, "ambient_debug_animation_duration_radius_key", 200));
            ambientEffectNode.setRadius(radius + ScreenUtils.dpToPx(context, com.bumptech.glide.ViewAnimatorListenerAdapter.t(context, "ambient_debug_circle_d_key", 0)));
            ambientEffectNode.setBlurRadius(com.bumptech.glide.ViewAnimatorListenerAdapter.t(context, "ambient_debug_radius_key", 100));
        }
        // Called on every path that reaches here, whether the node is new or existing.
        ambientLightEffect.addShape(renderer);
        Trace.endSection();
    }
}
