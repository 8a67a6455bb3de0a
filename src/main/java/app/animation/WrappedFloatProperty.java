/*
 * Adapts a FloatHolder so a spring animation can drive a plain float. The target object passed in
 * is ignored, and every read or write goes to the holder's value, whichever holder type is set.
 */
package app.animation;

import androidx.dynamicanimation.animation.FloatPropertyCompat;

import holder.FloatHolder;

public final class WrappedFloatProperty extends FloatPropertyCompat {
    public final FloatHolder holder;

    public WrappedFloatProperty(FloatHolder floatHolder) {
        // The property name is fixed, so every wrapper carries the same one.
        super("floatValueHolder");
        this.holder = floatHolder;
    }

    @Override
    public final float getValue(Object obj) {
        FloatHolder floatHolder = this.holder;
        switch (floatHolder.type) {
            case 0:
                return floatHolder.value;
            default:
                return floatHolder.value;
        }
    }

    @Override
    public final void setValue(Object obj, float f) {
        FloatHolder floatHolder = this.holder;
        switch (floatHolder.type) {
            case 0:
                floatHolder.value = f;
                return;
            default:
                floatHolder.value = f;
                return;
        }
    }
}
