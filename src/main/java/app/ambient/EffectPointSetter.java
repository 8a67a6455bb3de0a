/*
 * Consumer that passes its stored x and y to setCornerRadii on the accepted object, which must be
 * a BorderHighLightEffect.
 */
package app.ambient;

import com.vivo.systemlighteffect.meshgradient.BorderHighLightEffect;

import java.util.function.Consumer;

public final class EffectPointSetter implements Consumer {
    public final float x;
    public final float y;

    public EffectPointSetter(float x, float y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public void accept(Object o) {
        BorderHighLightEffect e = (BorderHighLightEffect) o;
        e.setCornerRadii(x, y);
    }
}
