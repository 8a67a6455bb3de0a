/*
 * Runs against a ViewEffect's view to create one lighting effect or to set a view mode, chosen by
 * mode. Mode 0 builds a BorderHighLightEffect and mode 1 builds a TrailInnerStrokeEffect. Each is
 * built only if the owner holds none yet, then applied as the view's background effect with
 * lightStyle, tagged with effectId, kept weakly on the owner and followed by an
 * EffectActionConsumer with code 2 on the view. Any other mode maps the owner's innerMode to a
 * code for AppEnvironmentUtils.d. ViewEffect.addBorderHighLight picks mode 0 or 1 from the border
 * version.
 */
package lighteffect;

import android.view.View;

import com.vivo.systemlighteffect.meshgradient.BorderHighLightEffect;
import com.vivo.systemlighteffect.meshgradient.v2.TrailInnerStrokeEffect;

import java.lang.ref.WeakReference;
import java.util.function.Consumer;

import app.ambient.EffectActionConsumer;
import app.effect.SystemEffectConfig;
import utils.SystemUtils;
public final class BorderEffectCreator implements Consumer {
    public final int mode;
    public final ViewEffect owner;

    public BorderEffectCreator(ViewEffect viewEffect, int mode) {
        this.mode = mode;
        this.owner = viewEffect;
    }

    @Override
    public final void accept(Object target) {
        int mappedMode;
        View targetView = (View) target;
        switch (this.mode) {
            case 0:
                // Only the border branch checks isBorderEnabled again; the trail branch relies on
                // its caller.
                if (this.owner.borderEffectRef == null && SystemEffectConfig.isBorderEnabled()) {
                    BorderHighLightEffect effect = new BorderHighLightEffect(
                        targetView.getContext());
                    SystemUtils.applyBackgroundEffect(targetView, effect,
                        this.owner.lightStyle);
                    StringBuilder builder = new StringBuilder();
                    builder.append(this.owner.effectId);
                    builder.append("#BorderHighLightEffect");
                    effect.setLogTag(builder.toString());
                    // The reference is stored before the follow-up action, so any later accept in
                    // this mode finds it set and skips creation.
                    this.owner.borderEffectRef = new WeakReference(effect);
                    this.owner.applyToView(
                        new EffectActionConsumer(this.owner, 2, effect));
                    return;
                }
                return;
            case 1:
                if (this.owner.trailEffectRef == null) {
                    TrailInnerStrokeEffect effect2 = new TrailInnerStrokeEffect(
                        targetView.getContext());
                    SystemUtils.applyBackgroundEffect(targetView, effect2,
                        this.owner.lightStyle);
                    // Unlike the border effect, the trail effect reflectively turns off the view's
                    // clipping to its bounds.
                    com.bumptech.glide.FloatAccessorUtils.invokeMethodIfPresent(targetView, "setClipToBounds",
                        new Class[] {boolean.class}, new Object[] {Boolean.FALSE});
                    StringBuilder builder2 = new StringBuilder();
                    builder2.append(this.owner.effectId);
                    builder2.append("#TrailInnerStrokeEffect");
                    effect2.setLogTag(builder2.toString());
                    this.owner.trailEffectRef = new WeakReference(effect2);
                    this.owner.applyToView(
                        new EffectActionConsumer(this.owner, 2, effect2));
                    return;
                }
                return;
            default:
                // innerMode maps 0→2, 1→3, 2→1 and 3→4, and any other value maps to 0; for
                // example, the default innerMode of 1 sends 3.
                switch (this.owner.innerMode) {
                    case 0:
                        mappedMode = 2;
                        break;
                    case 1:
                        mappedMode = 3;
                        break;
                    case 2:
                        mappedMode = 1;
                        break;
                    case 3:
                        mappedMode = 4;
                        break;
                    default:
                        mappedMode = 0;
                        break;
                }
                com.bumptech.glide.AppEnvironmentUtils.d(targetView, mappedMode, 1);
                return;
        }
    }
}
