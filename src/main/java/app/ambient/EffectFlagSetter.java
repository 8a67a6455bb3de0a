/*
 * Consumer that marks a BorderHighLightEffect as having a pending update by setting
 * hasPendingUpdate to true; the constructor fixes flag at true and both switch branches do the
 * same, so mode does not change the result.
 */
package app.ambient;

import com.vivo.systemlighteffect.meshgradient.BorderHighLightEffect;

import java.util.function.Consumer;

public final class EffectFlagSetter implements Consumer {
    public final int mode;
    public final boolean flag;

    public EffectFlagSetter(int mode) {
        this.mode = mode;
        this.flag = true;
    }

    @Override
    public void accept(Object o) {
        int m = mode;
        boolean f = flag;
        BorderHighLightEffect e = (BorderHighLightEffect) o;
        switch (m) {
            case 0:
                //setUpdateFlag
                e.hasPendingUpdate = f;
                return;
            default:
                //setUpdateFlag
                e.hasPendingUpdate = f;
        }
    }
}
