/*
 * Consumer that passes two ints to an effect chosen by mode. Mode 1 calls setGradientColors on a
 * BorderHighLightEffect, and any other mode calls setShapeType on an AmbientLightEffect. The
 * caller must match the mode to the effect it passes, or the cast throws ClassCastException.
 */
package app.ambient;

import com.vivo.systemlighteffect.ambientlight.AmbientLightEffect;
import com.vivo.systemlighteffect.meshgradient.BorderHighLightEffect;

import java.util.function.Consumer;

public final class IntPairAction implements Consumer {
    public final int mode;
    public final int first;
    public final int second;

    public IntPairAction(int first, int second, int mode) {
        this.mode = mode;
        this.first = first;
        this.second = second;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object effect) {
        switch (this.mode) {
            case 0:
                ((AmbientLightEffect) effect).setShapeType(this.first, this.second);
                break;
            case 1:
                ((BorderHighLightEffect) effect).setGradientColors(this.first, this.second);
                break;
            default:
                ((AmbientLightEffect) effect).setShapeType(this.first, this.second);
                break;
        }
    }
}
