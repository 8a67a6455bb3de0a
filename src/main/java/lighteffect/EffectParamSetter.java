/*
 * Writes value into one ViewEffect field chosen by field: 3 sets lightStyle and 4 sets innerMode,
 * while any other field changes nothing. The only constructor fixes field 4 and value 0, so accept
 * sets innerMode to 0.
 */
package lighteffect;

import android.view.View;

import java.util.function.Consumer;

public final class EffectParamSetter implements Consumer {
    public final ViewEffect owner;
    public final int field;
    public final int value;

    public EffectParamSetter(ViewEffect viewEffect) {
        this.owner = viewEffect;
        this.field = 4;
        this.value = 0;
    }

    @Override
    public final void accept(Object target) {
        View view = (View) target;
        switch (this.field) {
            case 3:
                this.owner.lightStyle = this.value;
                return;
            case 4:
                this.owner.innerMode = this.value;
                return;
            default:
                this.owner.getClass();
        }
    }
}
