/*
 * Holds the four corner treatments, four corner sizes and four edge treatments of a shape.
 * isRoundRect reports whether the corners, their resolved sizes and the edges fit a uniform
 * rounded rectangle for given bounds. toBuilder copies every field into a new ShapeBuilder.
 */
package shape2;

import android.graphics.RectF;

import com.google.android.material.shape.CornerSize;
import com.google.android.material.shape.EdgeTreatment;

import app.shape.ShapeBuilder;

public final class ShapeAppearanceModel {
    public RoundedCornerTreatment bottomLeftCorner;
    public CornerSize bottomLeftTreatment;
    public RoundedCornerTreatment bottomRightCorner;
    public CornerSize bottomRightTreatment;
    public EdgeTreatment leftEdge;
    public EdgeTreatment rightEdge;
    public EdgeTreatment topEdge;
    public RoundedCornerTreatment topLeftCorner;
    public CornerSize topLeftTreatment;
    public RoundedCornerTreatment topRightCorner;
    public CornerSize topRightTreatment;
    public EdgeTreatment bottomEdge;

    public final boolean isRoundRect(RectF rectF) {
        boolean sameSize;
        // Compares exact classes, so a subclass of RoundedCornerTreatment fails the test, and any
        // null corner throws NullPointerException.
        boolean allRounded = this.bottomLeftCorner.getClass().equals(RoundedCornerTreatment.class) && this.topRightCorner.getClass().equals(RoundedCornerTreatment.class) && this.topLeftCorner.getClass().equals(RoundedCornerTreatment.class) && this.bottomRightCorner.getClass().equals(RoundedCornerTreatment.class);
        float size = this.bottomLeftTreatment.getCornerSize(rectF);
        // All four sizes are resolved against the same rectF and compared with exact float
        // equality, so 8.0 and 8.000001 count as different.
        if (this.topRightTreatment.getCornerSize(rectF) != size || this.topLeftTreatment.getCornerSize(rectF) != size || this.bottomRightTreatment.getCornerSize(rectF) != size) {
            sameSize = false;
        } else {
            sameSize = true;
        }
        // instanceof is false for null, so a missing edge makes the result false instead of
        // throwing.
        if (!(this.topEdge instanceof EdgeTreatment) || !(this.bottomEdge instanceof EdgeTreatment) || !(this.leftEdge instanceof EdgeTreatment) || !(this.rightEdge instanceof EdgeTreatment)) {
            return false;
        }
        return allRounded && sameSize;
    }

    public final ShapeBuilder toBuilder() {
        // References are copied, so the builder and this model share the same treatment and size
        // objects.
        ShapeBuilder builder = new ShapeBuilder(0);
        builder.bottomEdge = bottomEdge;
        builder.topEdge = topEdge;
        builder.leftEdge = leftEdge;
        builder.rightEdge = rightEdge;
        builder.bottomLeftTreatment = bottomLeftTreatment;
        builder.topRightTreatment = topRightTreatment;
        builder.bottomRightTreatment = bottomRightTreatment;
        builder.topLeftTreatment = topLeftTreatment;
        builder.topLeftCorner = topLeftCorner;
        builder.topRightCorner = topRightCorner;
        builder.bottomRightCorner = bottomRightCorner;
        builder.bottomLeftCorner = bottomLeftCorner;
        return builder;
    }
}
