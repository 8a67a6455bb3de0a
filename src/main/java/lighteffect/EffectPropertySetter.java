/*
 * Applies one int to a lighting effect, with mode choosing both the effect type and the property.
 * Mode 0 sets a border effect's inner paint alpha, mode 1 a trail effect's ring paint alpha, mode
 * 2 the border inner paint colour, and mode 3 the trail animator index followed by a shadow mesh
 * update. Any other mode sets the border frame rate. The target must be of the type its mode
 * expects, or the cast throws ClassCastException.
 */
package lighteffect;

import android.graphics.Paint;

import com.vivo.systemlighteffect.meshgradient.BorderHighLightEffect;
import com.vivo.systemlighteffect.meshgradient.v2.TrailInnerStrokeEffect;

import java.util.function.Consumer;

import com.vivo.systemlighteffect.trail.TrailAnimator;

public final class EffectPropertySetter implements Consumer {
    public final int mode;
    public final int value;

    public EffectPropertySetter(int value, int mode) {
        this.mode = mode;
        this.value = value;
    }

    @Override
    public final void accept(Object target) {
        int alpha = this.value;
        switch (this.mode) {
            case 0:
                BorderHighLightEffect borderHighLightEffect = (BorderHighLightEffect) target;
                borderHighLightEffect.getClass();
                // Values outside 0..255 are ignored; for example, 300 leaves the alpha unchanged.
                if (alpha <= 255 && alpha >= 0) {
                    Paint paint = borderHighLightEffect.innerPaint;
                    if (paint != null) {
                        paint.setAlpha(alpha);
                        return;
                    }
                    return;
                }
                return;
            case 1:
                TrailInnerStrokeEffect trailInnerStrokeEffect = (TrailInnerStrokeEffect) target;
                // The trail alpha is applied only while the effect's state is non-zero.
                if (trailInnerStrokeEffect.state != 0) {
                    trailInnerStrokeEffect.ringNode.paint.setAlpha(alpha);
                    return;
                }
                return;
            case 2:
                Paint paint2 = ((BorderHighLightEffect) target).innerPaint;
                if (paint2 != null) {
                    // In this mode the value is used as a packed colour int, not as an alpha.
                    paint2.setColor(alpha);
                    return;
                }
                return;
            case 3:
                TrailInnerStrokeEffect trailInnerStrokeEffect2 = (TrailInnerStrokeEffect) target;
                TrailAnimator colorConfig = trailInnerStrokeEffect2.trailAnimator;
                if (colorConfig != null) {
                    // The index is stored first because updateShadowMesh is given the animator's
                    // index field.
                    colorConfig.index = alpha;
                    trailInnerStrokeEffect2.updateShadowMesh(colorConfig.value,
                        colorConfig.index);
                    return;
                }
                return;
            default:
                ((BorderHighLightEffect) target).setFps(alpha);
        }
    }
}
