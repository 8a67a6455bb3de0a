/*
 * Attaches an AmbientLightEffect as the view's background effect, at most once per ViewEffect.
 * Nothing happens if the owner already holds ambientEffectRef. Otherwise, when real-time blur is
 * reported enabled for the view's context, a new effect is built, applied with the owner's
 * innerMode, tagged with effectId and stored weakly on the owner. Without blur support, the call
 * only logs.
 */
package lighteffect;

import android.view.View;

import com.vivo.systemlighteffect.ambientlight.AmbientLightEffect;

import java.lang.ref.WeakReference;
import java.util.function.Consumer;

import app.effect.AmbientLightUtils;
import utils.SystemUtils;
public final class AmbientLightCreator implements Consumer {
    public final ViewEffect owner;
    /**
     * Always false. It is passed reflectively to the view's setClipToBounds.
     */
    public final boolean flag;

    public AmbientLightCreator(ViewEffect viewEffect) {
        this.owner = viewEffect;
        this.flag = false;
    }

    @Override
    public final void accept(Object target) {
        View view = (View) target;
        if (this.owner.ambientEffectRef == null) {
            if (AmbientLightUtils.isRealtimeBlurEnabled(view.getContext())) {
                AmbientLightEffect ambientLightEffect = new AmbientLightEffect(
                    view.getContext());
                SystemUtils.applyBackgroundEffect(view, ambientLightEffect,
                    this.owner.innerMode);
                com.bumptech.glide.FloatAccessorUtils.invokeMethodIfPresent(view, "setClipToBounds",
                    new Class[] {boolean.class}, new Object[] {this.flag});
                StringBuilder builder = new StringBuilder();
                builder.append(this.owner.effectId);
                builder.append("#AmbientLightEffect");
                ambientLightEffect.setLogTag(builder.toString());
                // Once this reference is set, later accepts return at the null check. Because the
                // reference is weak, it can later return null while the field stays non-null.
                this.owner.ambientEffectRef = new WeakReference(ambientLightEffect);
                return;
            }
            com.bumptech.glide.AppEnvironmentUtils.i("ViewEffect",
                "addAmbientLight: 当前环境不支持环境光 id:" + this.owner.effectId);
        }
    }
}
