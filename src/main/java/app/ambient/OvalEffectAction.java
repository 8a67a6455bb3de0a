/*
 * Consumer that adds or updates an oval ambient node (node mode 4). Mode 1 does the work inline.
 * It looks up effectId, creates a node with an inactive renderer when none exists, and refuses an
 * id whose node has another mode. It then applies radius, size and position and adds the renderer
 * to the effect. Every other mode delegates to AmbientLightEffect.addOvalAmbientEffect with the
 * same six values.
 */
package app.ambient;

import android.os.Trace;

import com.vivo.systemlighteffect.ambientlight.AmbientLightEffect;

import ambient.effect.AmbientEffectNode;
import shapes.EffectShape;

import java.util.HashMap;
import java.util.function.Consumer;

public final class OvalEffectAction implements Consumer {
    public final int mode;
    public final int effectId;
    public final float width;
    public final float height;
    public final float radius;
    public final float x;
    public final float y;

    public OvalEffectAction(int effectId, float width, float height, float radius, float x, float y, int mode) {
        this.mode = mode;
        this.effectId = effectId;
        this.width = width;
        this.height = height;
        this.radius = radius;
        this.x = x;
        this.y = y;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object effect) {
        switch (this.mode) {
            case 0: {
                AmbientLightEffect ambientLightEffect = (AmbientLightEffect) effect;
                ambientLightEffect.addOvalAmbientEffect(this.effectId, this.width, this.height, this.radius, this.x, this.y);
                break;
            }
            case 1: {
                AmbientLightEffect ambientLightEffect = (AmbientLightEffect) effect;
                ambientLightEffect.getClass();
                int effectId = this.effectId;
                float width = this.width;
                float height = this.height;
                float radius = this.radius;
                float x = this.x;
                float y = this.y;
                com.bumptech.glide.AppEnvironmentUtils.i("AmbientLightEffect", "addOvalAmbientEffect effectId = " + effectId + ", effectWidth = " + width + ", effectHeight = " + height + ", radius = " + radius + ", x = " + x + ", y = " + y);
                // The Trace section opened here is closed on both exits below: the mismatched-mode
                // return and the normal end.
                Trace.beginSection("AmbientLightEffect.addOvalAmbientEffect");
                HashMap effects = ambientLightEffect.effects;
                AmbientEffectNode ambientEffectNode = (AmbientEffectNode) effects.get(effectId);
                if (ambientEffectNode == null) {
                    ambientEffectNode = new AmbientEffectNode(4, ambientLightEffect.context);
                    ambientEffectNode.effectId = effectId;
                    effects.put(effectId, ambientEffectNode);
                    ambientEffectNode.renderer.active = false;
                    // For a new node, radius, size and position are set before initPaint, whereas
                    // CircleEffectAction sets them after. The same values are set again below.
                    ambientEffectNode.setRadius(radius);
                    ambientEffectNode.setSize(width, height);
                    ambientEffectNode.renderer.setPosition(x, y);
                    ambientEffectNode.initPaint();
                    // Vibrancy is applied only at creation, so an existing node keeps whatever
                    // vibrancy state it already has.
                    if (ambientLightEffect.playing) {
                        ambientEffectNode.applyVibrancyEffect();
                    }
                } else if (ambientEffectNode.mode != 4) {
                    // An id already held by a circle or rect node is not replaced. endSection runs
                    // first so the Trace stays balanced.
                    com.bumptech.glide.AppEnvironmentUtils.j("AmbientLightEffect", "addOvalAmbientEffect effectId is not oval");
                    Trace.endSection();
                    return;
                }
                // Repeated for existing nodes, so a second call with the same id resizes and moves
                // the oval. For a new node these calls repeat the same values.
                ambientEffectNode.setRadius(radius);
                ambientEffectNode.setSize(width, height);
                EffectShape renderer = ambientEffectNode.renderer;
                renderer.setPosition(x, y);
                // Reached on every successful path, whether the node is new or existing.
                ambientLightEffect.addShape(renderer);
                Trace.endSection();
                break;
            }
            default: {
                AmbientLightEffect ambientLightEffect = (AmbientLightEffect) effect;
                ambientLightEffect.addOvalAmbientEffect(this.effectId, this.width, this.height, this.radius, this.x, this.y);
                break;
            }
        }
    }
}
