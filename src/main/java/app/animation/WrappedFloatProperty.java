package app.animation;

import com.bumptech.glide.f_2;

import holder.FloatHolder;

/**
 * Exposes a FloatHolder as a property. The target object is ignored, and both type branches read
 * and write the same value field.
 */
public final class WrappedFloatProperty extends f_2 {
    public final FloatHolder holder;

    public WrappedFloatProperty(FloatHolder floatHolder) {
        this.holder = floatHolder;
    }

    @Override
    public final float B(Object obj) {
        FloatHolder floatHolder = this.holder;
        switch (floatHolder.type) {
            case 0:
                return floatHolder.value;
            default:
                return floatHolder.value;
        }
    }

    @Override
    public final void R(Object obj, float f) {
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
