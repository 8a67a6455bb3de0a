/*
 * A shape drawable that always reports itself stateful, so its view passes drawable state changes
 * on to it.
 */
package app.fab;

import app.shape.BubbleDrawable;
import shape2.ShapeAppearanceModel;

public final class StatefulShapeDrawable extends BubbleDrawable {
    public StatefulShapeDrawable(ShapeAppearanceModel shapeModel) {
        super(shapeModel);
    }

    @Override // app.shape.BubbleDrawable, android.graphics.drawable.Drawable
    public final boolean isStateful() {
        return true;
    }
}
