/*
 * Consumer with two inputs: `this.target`, captured at construction, and the argument passed to
 * accept. That argument is a View in modes 0 to 2 and a BorderHighLightEffect in any other mode.
 * Modes 0 and 2 create the effect behind an AmbientLightDrawable exactly once: an
 * AmbientLightEffect, gated on realtime blur, or a BorderHighLightEffect. The new effect is held
 * by a fresh NorroTraDrawable layer, stored weakly in effectRef, and wired with a view callback
 * and an animation finish listener. Mode 1 applies the captured effect's effectType to the view
 * while it plays. Any other mode sets a MaskFilter on the border effect's inner paint.
 */
package app.ambient;

import android.graphics.MaskFilter;
import android.graphics.Paint;
import android.view.View;

import com.vivo.systemlighteffect.ambientlight.AmbientLightEffect;
import com.vivo.systemlighteffect.meshgradient.BorderHighLightEffect;

import animation2.AnimationDispatcher;
import app.effect.AmbientLightUtils;
import norrotra.BaseNorroTra;
import norrotra.NorroTraDrawable;

import java.lang.ref.WeakReference;
import java.util.function.Consumer;

public final class ViewEffectAction implements Consumer {
    public final int mode;
    public final Object target;

    public ViewEffectAction(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object target) {
        switch (this.mode) {
            case 0: {
                AmbientLightDrawable ambientLightDrawable = (AmbientLightDrawable) this.target;
                View view = (View) target;
                // This guard makes creation one-time. Once effectRef is set, later calls return
                // without replacing it, even if its referent has been collected.
                if (ambientLightDrawable.effectRef == null) {
                    // Without realtime blur, effectRef stays null, so every later
                    // applyToAmbientEffect call logs and skips.
                    if (!AmbientLightUtils.isRealtimeBlurEnabled(view.getContext())) {
                        com.bumptech.glide.AppEnvironmentUtils.i("AmbientLightDrawable", "addAmbientLight: 当前环境不支持环境光");
                        return;
                    }
                    AmbientLightEffect ambientLightEffect = new AmbientLightEffect(view.getContext());
                    // layer.effect keeps a strong reference while effectRef is only weak, so the
                    // effect stays reachable while the drawable holds this layer.
                    ambientLightDrawable.layer = new NorroTraDrawable();
                    ambientLightDrawable.layer.effect = ambientLightEffect;
                    ambientLightDrawable.effectRef = new WeakReference<>(ambientLightEffect);
                    ambientLightEffect.viewCallback = new androidx.activity.PostedTaskDispatcher(ambientLightDrawable, 14);
                    androidx.core.app.ListenerCallbackDispatcher finishListener = new androidx.core.app.ListenerCallbackDispatcher(ambientLightDrawable, 8);
                    ((AnimationDispatcher) ambientLightEffect.groups.payload).finishListener = finishListener;
                    return;
                }
                return;
            }
            case 1: {
                BaseNorroTra baseNorroTra = (AmbientLightEffect) this.target;
                View view = (View) target;
                if (baseNorroTra.playing) {
                    // Acts only while `playing` is true. After AmbientEnableAction clears it, this
                    // mode leaves the view unchanged.
                    com.bumptech.glide.AppEnvironmentUtils.M(view, baseNorroTra.effectType, 2, 1, -1);
                    return;
                }
                return;
            }
            case 2: {
                AmbientLightDrawable ambientLightDrawable = (AmbientLightDrawable) this.target;
                View view = (View) target;
                // The same one-time guard as mode 0, but with no capability check, so a
                // BorderHighLightEffect is always created on the first call.
                if (ambientLightDrawable.effectRef == null) {
                    BorderHighLightEffect borderHighLightEffect = new BorderHighLightEffect(view.getContext());
                    ambientLightDrawable.layer = new NorroTraDrawable();
                    ambientLightDrawable.layer.effect = borderHighLightEffect;
                    ambientLightDrawable.effectRef = new WeakReference<>(borderHighLightEffect);
                    borderHighLightEffect.viewCallback = new androidx.activity.PostedTaskDispatcher(ambientLightDrawable, 15);
                    androidx.core.app.ListenerCallbackDispatcher finishListener = new androidx.core.app.ListenerCallbackDispatcher(ambientLightDrawable, 9);
                    ((AnimationDispatcher) borderHighLightEffect.groups.payload).finishListener = finishListener;
                    return;
                }
                return;
            }
            default:
                // In this branch the captured target must be a MaskFilter and the argument a
                // BorderHighLightEffect. A null innerPaint is skipped.
                MaskFilter maskFilter = (MaskFilter) this.target;
                Paint innerPaint = ((BorderHighLightEffect) target).innerPaint;
                if (innerPaint != null) {
                    innerPaint.setMaskFilter(maskFilter);
                    return;
                }
                return;
        }
    }
}
