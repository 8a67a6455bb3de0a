package app.shape;

import android.graphics.Matrix;
import android.graphics.Path;

import com.google.android.material.shape.ShapePath;

/** A straight line of a ShapePathBuilder, to (x, y) in the builder's own coordinates. */
public final class PathLine extends ShapePath.PathOperation {
    public float x;
    public float y;

    @Override
    public void applyToPath(Matrix transform, Path path) {
        // The path is moved into the builder's coordinates, extended, then moved back.
        Matrix inverse = matrix;
        transform.invert(inverse);
        path.transform(inverse);
        path.lineTo(x, y);
        path.transform(transform);
    }
}
