package com.vivo.widget.popup;

import com.google.android.material.shape.EdgeTreatment;
import com.google.android.material.shape.ShapePath;

/**
 * The bubble's arrow: a triangle of the given size pointing out of the edge, its tip at the given
 * fraction of the edge measured from the left (top and bottom edges) or from the top (side edges).
 */
public final class ArrowEdge extends EdgeTreatment {
    public final ToolPopupUtil util;
    public final float size;
    public final float position;

    public ArrowEdge(ToolPopupUtil util, float size, float position) {
        this.util = util;
        this.size = size;
        this.position = position;
    }

    @Override
    public void getEdgePath(float length, float center, float interpolation, ShapePath shapePath) {
        // Edges are drawn clockwise, so the bottom and left edges run from right to left and from
        // bottom to top: their fraction is counted from the other end.
        ToolPopupUtil.Orientation orientation = util.orientation;
        float fraction = orientation == ToolPopupUtil.Orientation.ORIENTATION_BOTTOM
                || orientation == ToolPopupUtil.Orientation.ORIENTATION_LEFT ? 1 - position : position;
        float half = size * interpolation;
        float tip = Math.max(half, Math.min(length - half, length * fraction));
        shapePath.lineTo(tip - half, 0);
        shapePath.lineTo(tip, -half);
        shapePath.lineTo(tip + half, 0);
        shapePath.lineTo(length, 0);
    }
}
