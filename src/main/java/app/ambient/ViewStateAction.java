/*
 * Consumer that changes view or effect visibility by mode. Mode 0 calls AppEnvironmentUtils.d on a
 * View. Modes 1 and 3 show a BorderHighLightEffect and modes 2 and 5 hide one. Mode 4 shows a
 * TrailInnerStrokeEffect and any other mode hides one. AmbientLightDrawable uses modes 1 and 2
 * through createBloom and createNoise, and AnimationCallback uses mode 0.
 */
package app.ambient;

import android.view.View;

import com.vivo.systemlighteffect.meshgradient.BorderHighLightEffect;
import com.vivo.systemlighteffect.meshgradient.v2.TrailInnerStrokeEffect;

import java.util.function.Consumer;

public final class ViewStateAction implements Consumer {
    public final int mode;

    public ViewStateAction(int mode) {
        this.mode = mode;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object target) {
        switch (this.mode) {
            case 0:
                com.bumptech.glide.AppEnvironmentUtils.d((View) target, 2, 1);
                return;
            case 1: {
                BorderHighLightEffect borderHighLightEffect = (BorderHighLightEffect) target;
                int value = AmbientLightDrawable.defaultValue;
                borderHighLightEffect.setShown(true);
                return;
            }
            case 2: {
                BorderHighLightEffect borderHighLightEffect = (BorderHighLightEffect) target;
                int value = AmbientLightDrawable.defaultValue;
                borderHighLightEffect.setShown(false);
                return;
            }
            case 3:
                ((BorderHighLightEffect) target).setShown(true);
                return;
            case 4:
                ((TrailInnerStrokeEffect) target).setShown(true);
                return;
            case 5:
                ((BorderHighLightEffect) target).setShown(false);
                return;
            // The argument's class must match the mode, or the cast throws ClassCastException.
            default:
                ((TrailInnerStrokeEffect) target).setShown(false);
                return;
        }
    }
}
