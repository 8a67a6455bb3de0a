/*
 * A drawable front end that drives one system light effect, chosen by `type`. Type 0 methods work
 * on an AmbientLightEffect and type 1 methods work on a BorderHighLightEffect. createMist (type 0)
 * or createGlow (type 1) must run first, because they create the effect through ifViewNotNUll and
 * ViewEffectAction and store it in `effectRef`. Every other create* method wraps its arguments in
 * a Consumer action and passes it to applyToAmbientEffect or applyToBorderEffect. Those two
 * methods run the action only when the weak reference is set, still resolves, and DeviceUtils
 * reports system effects enabled. Each create* method returns this when its type matches and null
 * otherwise, so a chain of calls on the wrong type ends in null.
 */
package app.ambient;

import com.vivo.systemlighteffect.ambientlight.AmbientLightEffect;
import com.vivo.systemlighteffect.meshgradient.BorderHighLightEffect;

import app.display.DeviceUtils;
import app.effect.AmbientLightUtils;

import java.lang.ref.WeakReference;
import java.util.function.Consumer;

public final class AmbientLightDrawable extends BaseEffectDrawable {
    public static final int defaultValue;
    /**
     * Set only by createMist (type 0) or createGlow (type 1), both through ifViewNotNUll. Until then
     * every apply call is skipped.
     */
    public WeakReference effectRef;
    /**
     * Fixed at construction. Only createMist accepts type 0 and only createGlow accepts type 1, so
     * `type` decides which effect class `effectRef` can ever hold.
     */
    public final int type;

    static {
        defaultValue = 0;
    }

    public AmbientLightDrawable(int type) {
        this.type = type;
    }

    @Override // app.ambient.BaseEffectDrawable
    public final AmbientLightDrawable createBloom() {
        // Only type 1 reacts: ViewStateAction mode 1 calls setShown(true) on the border effect.
        // This pairs with createNoise, which hides it.
        switch (this.type) {
            case 1:
                applyToBorderEffect(new ViewStateAction(1));
                return this;
            default:
                return null;
        }
    }

    @Override // app.ambient.BaseEffectDrawable
    public final AmbientLightDrawable createBlur() {
        switch (this.type) {
            case 1:
                applyToBorderEffect(new EffectFlagSetter(0));
                return this;
            default:
                return null;
        }
    }

    @Override // app.ambient.BaseEffectDrawable
    public final AmbientLightDrawable createCircle(int effectId) {
        // EffectCallbackAction mode 0 first applies the effect's effectType to the view through
        // ViewEffectAction mode 1, then calls showAmbientEffect for effectId.
        switch (this.type) {
            case 0:
                applyToAmbientEffect(new EffectCallbackAction(this, effectId, 0));
                return this;
            default:
                return null;
        }
    }

    @Override // app.ambient.BaseEffectDrawable
    public final AmbientLightDrawable createFlare() {
        switch (this.type) {
            case 1:
                applyToBorderEffect(new EffectParamsApplier(2, 1, 0, 0));
                return this;
            default:
                return null;
        }
    }

    @Override // app.ambient.BaseEffectDrawable
    public final AmbientLightDrawable createGlow() {
        switch (this.type) {
            case 1:
                // Setup runs against the view through ifViewNotNUll, not through the effect reference.
                ifViewNotNUll(new ViewEffectAction(this, 2));
                return this;
            default:
                return null;
        }
    }

    @Override // app.ambient.BaseEffectDrawable
    public final AmbientLightDrawable createGradient(int effectId, int[] indexArray, float[] weightArray, float[] alphaArray) {
        switch (this.type) {
            case 0:
                // The three arrays are held by reference inside AmbientMeshAction and reach
                // setColorSteps unchanged, so edits made to them before the action runs are seen.
                applyToAmbientEffect(new AmbientMeshAction(effectId, indexArray, weightArray, alphaArray, 0));
                return this;
            default:
                return null;
        }
    }

    @Override // app.ambient.BaseEffectDrawable
    public final AmbientLightDrawable createHalo() {
        switch (this.type) {
            case 0:
                // The effect is changed only when vibrancy is supported, but the method still
                // returns this when it is not, so a chain of calls continues either way.
                if (AmbientLightUtils.isVibrancySupported()) {
                    applyToAmbientEffect(new AmbientEnableAction());
                }
                return this;
            default:
                return null;
        }
    }

    @Override // app.ambient.BaseEffectDrawable
    public final AmbientLightDrawable createMist() {
        switch (this.type) {
            case 0:
                // Creates the AmbientLightEffect on the first call, and only if realtime blur is
                // enabled. Later calls do nothing once `effectRef` is set.
                ifViewNotNUll(new ViewEffectAction(this, 0));
                return this;
            default:
                return null;
        }
    }

    @Override // app.ambient.BaseEffectDrawable
    public final AmbientLightDrawable createNoise() {
        switch (this.type) {
            case 1:
                // ViewStateAction mode 2 calls setShown(false) on the border effect, which undoes
                // createBloom.
                applyToBorderEffect(new ViewStateAction(2));
                return this;
            default:
                return null;
        }
    }

    @Override // app.ambient.BaseEffectDrawable
    public final AmbientLightDrawable createOffset(float x, float y) {
        switch (this.type) {
            case 1:
                applyToBorderEffect(new EffectPointSetter(x, y));
                return this;
            default:
                return null;
        }
    }

    @Override // app.ambient.BaseEffectDrawable
    public final AmbientLightDrawable createPattern(int effectId) {
        switch (this.type) {
            case 0:
                // Hides effectId with an AnimationCallback in mode 0. When the hide animation
                // ends, that callback runs ViewStateAction mode 0 on the view, but only if the
                // effect is still playing.
                applyToAmbientEffect(new EffectCallbackAction(this, effectId, 1));
                return this;
            default:
                return null;
        }
    }

    @Override // app.ambient.BaseEffectDrawable
    public final AmbientLightDrawable createRing(int first) {
        switch (this.type) {
            case 0:
                // IntPairAction mode 0 calls setShapeType(first, 0), so the second shape argument
                // is always 0 on this path.
                applyToAmbientEffect(new IntPairAction(first, 0, 0));
                return this;
            default:
                return null;
        }
    }

    @Override // app.ambient.BaseEffectDrawable
    public final AmbientLightDrawable createRipple(float value) {
        switch (this.type) {
            case 1:
                applyToBorderEffect(new StrokeWidthSetter(value));
                return this;
            default:
                return null;
        }
    }

    @Override // app.ambient.BaseEffectDrawable
    public final AmbientLightDrawable createShadow(int effectId, float width, float height, float centerX, float centerY) {
        switch (this.type) {
            case 0:
                // Resizes and moves an existing node according to its shape mode. If effectId has
                // no node, nothing happens.
                applyToAmbientEffect(new UpdateSizePositionAction(effectId, width, height, centerX, centerY));
                return this;
            default:
                return null;
        }
    }

    @Override // app.ambient.BaseEffectDrawable
    public final AmbientLightDrawable createSpotlight(int effectId, float width, float height, float centerX, float centerY, float posX, float posY, float roundX, float roundY) {
        switch (this.type) {
            case 0:
                // Creates a rounded-rect node (node mode 2) for effectId if none exists, or
                // updates the existing one. If the id already belongs to another shape mode, it
                // only logs.
                applyToAmbientEffect(new RoundRectEffectAction(effectId, width, height, centerX, centerY, posX, posY, roundX, roundY));
                return this;
            default:
                return null;
        }
    }

    @Override // app.ambient.BaseEffectDrawable
    public final AmbientLightDrawable createSweep(int[] colors, float[] positions) {
        switch (this.type) {
            case 1:
                applyToBorderEffect(new EffectActionConsumer(colors, 0, positions));
                return this;
            default:
                return null;
        }
    }

    @Override // app.ambient.BaseEffectDrawable
    public final AmbientLightDrawable createTwoTone(int first, int second) {
        switch (this.type) {
            case 1:
                // IntPairAction mode 1 calls setGradientColors(first, second) on the border
                // effect.
                applyToBorderEffect(new IntPairAction(first, second, 1));
                return this;
            default:
                return null;
        }
    }

    @Override // app.ambient.BaseEffectDrawable
    public final AmbientLightDrawable createWave(int effectId, float value) {
        switch (this.type) {
            case 0:
                // EffectFloatAction mode 0 calls setInset(value, effectId), with the value first
                // and the id second.
                applyToAmbientEffect(new EffectFloatAction(effectId, value, 0));
                return this;
            default:
                return null;
        }
    }

    /**
     * Runs the consumer on the AmbientLightEffect when the reference is set and system effects are
     * enabled. The log at the end fires when `effectRef` is null or when system effects are off.
     */
    public final void applyToAmbientEffect(Consumer consumer) {
        WeakReference weakReference = this.effectRef;
        if (weakReference != null) {
            DeviceUtils.getInstance().getClass();
            if (DeviceUtils.isSystemEffectEnabled()) {
                // The cast matches because only type 0 methods call this, and only createMist,
                // which is type 0, stores an AmbientLightEffect.
                AmbientLightEffect ambientLightEffect = (AmbientLightEffect) weakReference.get();
                if (ambientLightEffect != null) {
                    consumer.accept(ambientLightEffect);
                }
                // This return keeps the log below from firing when system effects are on. A
                // referent that has been collected is skipped without a log.
                return;
            }
        }
        com.bumptech.glide.AppEnvironmentUtils.u("AmbientLightDrawable", "ifAmbientLightEffectNotNUll: mMultipleAmbientEffectRef is null");
    }

    /**
     * Uses the same three gates as applyToAmbientEffect but never logs. Only type 1 methods call
     * it, and only createGlow stores a BorderHighLightEffect, so the cast matches.
     */
    public final void applyToBorderEffect(Consumer consumer) {
        WeakReference weakReference = this.effectRef;
        if (weakReference != null) {
            DeviceUtils.getInstance().getClass();
            if (DeviceUtils.isSystemEffectEnabled()) {
                BorderHighLightEffect borderHighLightEffect = (BorderHighLightEffect) weakReference.get();
                if (borderHighLightEffect != null) {
                    consumer.accept(borderHighLightEffect);
                }
            }
        }
    }
}
