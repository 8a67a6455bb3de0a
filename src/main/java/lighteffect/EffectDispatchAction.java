/*
 * Forwards a vibrancy setting from a view to one of its owner's effects. Mode 0 wraps it in a
 * VibrancyAction for the border effect, and any other mode wraps it in one for the trail effect.
 * The view arrives as the accepted object, and the argument order passed to each VibrancyAction
 * constructor sets that action's own mode.
 */
package lighteffect;

import android.view.View;

import java.util.function.Consumer;

public final class EffectDispatchAction implements Consumer {
    public final int mode;
    public final ViewEffect target;
    public final boolean flag;
    public final int index;
    public final int value;

    public EffectDispatchAction(ViewEffect target, boolean flag, int index, int value, int mode) {
        this.mode = mode;
        this.target = target;
        this.flag = flag;
        this.index = index;
        this.value = value;
    }

    @Override
    public final void accept(Object target) {
        View view = (View) target;
        switch (this.mode) {
            default:
                this.target.applyToTrailEffect(
                    new VibrancyAction(this.flag, this.index, view, this.value));
            break;
            case 0:
                this.target.applyToBorderEffect(
                    new VibrancyAction(view, this.flag, this.index, this.value));
        }
    }
}
