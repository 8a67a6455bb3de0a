package app.shape;

import com.google.android.material.shape.ShapePath;

/** A recorded arc (or turn) of a ShapePathBuilder, kept in its operation list. */
public final class ArcOperation {
    public final ShapePath.PathArcOperation arc;

    public ArcOperation(ShapePath.PathArcOperation arc) {
        this.arc = arc;
    }
}
