/*
 * Supplies the view outline for a ShapeableImageView from that view's fields. getOutline does
 * nothing while C is null and builds B from C on first use. It then sizes B to v rounded to whole
 * pixels and takes the outline from B.
 */
package shape;

import android.graphics.Outline;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.google.android.material.imageview.ShapeableImageView;

import app.shape.BubbleDrawable;

public final class ShapeOutlineProvider extends ViewOutlineProvider {
    /**
     * Reused on every call, so no Rect is allocated per outline query.
     */
    public final Rect bounds = new Rect();
    public final ShapeableImageView shapeView;

    public ShapeOutlineProvider(ShapeableImageView shapeableImageView) {
        super();
        this.shapeView = shapeableImageView;
    }

    @Override // android.view.ViewOutlineProvider
    public final void getOutline(View view, Outline outline) {
        ShapeableImageView shapeableImageView = this.shapeView;
        // With C null, the outline is left exactly as passed in.
        if (shapeableImageView.C == null) {
            return;
        }
        if (shapeableImageView.B == null) {
            shapeableImageView.B = new BubbleDrawable(shapeableImageView.C);
        }
        RectF destination = shapeableImageView.v;
        // round writes the nearest integer edges of v into bounds.
        destination.round(this.bounds);
        shapeableImageView.B.setBounds(this.bounds);
        shapeableImageView.B.getOutline(outline);
    }
}
