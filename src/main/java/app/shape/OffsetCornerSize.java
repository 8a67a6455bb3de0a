/*
 * Computes a corner size as the wrapped size plus a fixed offset, floored at 0. For example, a
 * wrapped 4 with offset -6 gives 0. The constructor collapses nested wrappers: an offset of 2
 * around OffsetCornerSize(3, X) becomes offset 5 around X. Equality and hashing therefore compare
 * the flattened form.
 */
package app.shape;

import android.graphics.RectF;

import com.google.android.material.shape.CornerSize;

import java.util.Arrays;

public final class OffsetCornerSize implements CornerSize {
    public final CornerSize wrapped;
    public final float offset;

    public OffsetCornerSize(float offset, CornerSize wrapped) {
        // Nested offsets are flattened into one
        while (wrapped instanceof OffsetCornerSize) {
            offset += ((OffsetCornerSize) wrapped).offset;
            wrapped = ((OffsetCornerSize) wrapped).wrapped;
        }
        this.wrapped = wrapped;
        this.offset = offset;
    }

    // CornerSize interface

    @Override
    public final float getCornerSize(RectF bounds) {
        return Math.max(0.0F, wrapped.getCornerSize(bounds) + offset);
    }

    // Object

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof OffsetCornerSize)) {
            return false;
        }

        OffsetCornerSize that = (OffsetCornerSize) o;

        return wrapped.equals(that.wrapped) && offset == that.offset;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[] {wrapped, offset});
    }
}
