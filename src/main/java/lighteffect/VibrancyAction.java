/*
 * Turns vibrancy on or off on a border or trail effect, with the constructor's argument order
 * choosing the target. (View, boolean, int, int) sets mode 1 for a BorderHighLightEffect, and
 * (boolean, int, View, int) sets mode 0 for a TrailInnerStrokeEffect. For the trail, the enabled
 * flag is derived, the level is stored and each paint node present is updated against the view.
 * For the border, the flag and style are stored, and the view and both paints are reconfigured
 * only when level is 0.
 */
package lighteffect;

import android.graphics.Paint;
import android.view.View;

import com.vivo.systemlighteffect.meshgradient.BorderHighLightEffect;
import com.vivo.systemlighteffect.meshgradient.v2.TrailInnerStrokeEffect;

import java.util.function.Consumer;

public final class VibrancyAction implements Consumer {
    public final int mode;
    public final View view;
    public final boolean enabled;
    public final int style;
    public final int level;

    public VibrancyAction(View view, boolean enabled, int style, int level) {
        this.mode = 1;
        this.view = view;
        this.enabled = enabled;
        this.style = style;
        this.level = level;
    }

    public VibrancyAction(boolean enabled, int style, View view, int level) {
        this.mode = 0;
        this.enabled = enabled;
        this.style = style;
        this.view = view;
        this.level = level;
    }

    @Override
    public final void accept(Object target) {
        switch (this.mode) {
            case 0:
                TrailInnerStrokeEffect trailInnerStrokeEffectVar = (TrailInnerStrokeEffect) target;
                // i is 0 when disabled, 1 when enabled with style 0, and 2 when enabled with any
                // other style. Only 1 turns vibrancy on, so enabled with style 3 gives i = 2 and
                // leaves it off. ViewEffect passes style 0 here, so the trail simply follows
                // enabled.
                int i = this.enabled ? this.style == 0 ? 1 : 2 : 0;
                trailInnerStrokeEffectVar.getClass();
                trailInnerStrokeEffectVar.vibrancyEnabled = i == 1;
                trailInnerStrokeEffectVar.vibrancyLevel = this.level;
                // Each paint node is checked separately, so a missing node skips only its own
                // update.
                if (trailInnerStrokeEffectVar.glowNode != null) {
                    trailInnerStrokeEffectVar.applyVibrancy(this.view,
                        trailInnerStrokeEffectVar.glowNode.paint);
                }
                if (trailInnerStrokeEffectVar.meshBuffer != null) {
                    trailInnerStrokeEffectVar.applyVibrancy(this.view,
                        trailInnerStrokeEffectVar.meshBuffer.paint);
                }
                if (trailInnerStrokeEffectVar.ringNode != null) {
                    trailInnerStrokeEffectVar.applyVibrancy(this.view,
                        trailInnerStrokeEffectVar.ringNode.paint);
                    return;
                }
                return;
            default:
                BorderHighLightEffect borderHighLightEffect = (BorderHighLightEffect) target;
                borderHighLightEffect.vibrancyEnabled = this.enabled;
                borderHighLightEffect.vibrancyStyle = this.style;
                // A non-zero level stores only the flag and style. ViewEffect's border dispatch
                // passes level 0, so it always reconfigures.
                if (this.level == 0) {
                    if (this.enabled) {
                        // Enabling passes the style to the view call, while disabling uses a fixed
                        // call with no style.
                        com.bumptech.glide.AppEnvironmentUtils.M(this.view, this.style, 1, 2, -1);
                    } else {
                        com.bumptech.glide.AppEnvironmentUtils.d(this.view, 1, 2);
                    }
                    Paint paint = borderHighLightEffect.edgePaint;
                    if (paint != null) {
                        // setVibrancyEffect is called reflectively on each border paint that
                        // exists, with the same flag.
                        com.bumptech.glide.FloatAccessorUtils.invokeMethodIfPresent(paint, "setVibrancyEffect",
                            new Class[] {boolean.class},
                            new Object[] {Boolean.valueOf(this.enabled)});
                    }
                    Paint paint2 = borderHighLightEffect.innerPaint;
                    if (paint2 != null) {
                        com.bumptech.glide.FloatAccessorUtils.invokeMethodIfPresent(paint2, "setVibrancyEffect",
                            new Class[] {boolean.class},
                            new Object[] {Boolean.valueOf(this.enabled)});
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
