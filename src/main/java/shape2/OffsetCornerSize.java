/*
 * Wraps another CornerSize and adds a fixed offset to the size it computes, never returning below
 * zero. The constructor collapses chains of these wrappers, so equality and hashing compare the
 * summed offset and a base size.
 */
package shape2;

import android.graphics.RectF;

import com.google.android.material.shape.CornerSize;

import java.util.Arrays;

public final class OffsetCornerSize implements CornerSize {
    public final CornerSize wrappedSize;
    public final float offset;

    public OffsetCornerSize(float offset, CornerSize wrappedSize) {
        // Flatten nested offset sizes so the wrapped size is never itself an offset size
        while (wrappedSize instanceof OffsetCornerSize) {
            // Offsets add up, so offset 2 wrapping offset 3 over base B becomes offset 5 over B.
            offset += ((OffsetCornerSize) wrappedSize).offset;
            wrappedSize = ((OffsetCornerSize) wrappedSize).wrappedSize;
        }
        this.wrappedSize = wrappedSize;
        this.offset = offset;
    }

    @Override
    public final float getCornerSize(RectF rectF) {
        // Clamping keeps shrinking offsets from going negative: base 10 with offset -12 gives -2,
        // returned as 0.
        return Math.max(0.0f, wrappedSize.getCornerSize(rectF) + this.offset);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof OffsetCornerSize)) {
            return false;
        }
        OffsetCornerSize offsetCornerSize = (OffsetCornerSize) other;
        CornerSize cornerSize = offsetCornerSize.wrappedSize;
        return this.wrappedSize.equals(cornerSize) && this.offset == offsetCornerSize.offset;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.wrappedSize, Float.valueOf(this.offset)});
    }
}
