/*
 * Holds the shape and style values for a tool popup and builds its background: a Material shape
 * with rounded corners and, on the edge named by orientation, an ArrowEdge placed at position. The
 * no-argument constructor keeps the field defaults, while the attribute constructors read the same
 * theme attributes the popup window reads. buildDrawable keeps the drawable it builds in a public
 * field, and the popup window also stores its two scale springs here.
 */
package com.vivo.widget.popup;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;

import app.animation2.SpringAnimation;

public class ToolPopupUtil {
    /**
     * Defaults used by the no-argument constructor and as fallbacks when an attribute is absent.
     * elevationEnabled defaults to true here, but the attribute constructor falls back to false.
     */
    public float cornerSize = 15;
    public float arrowSize = 20;
    public Orientation orientation = Orientation.ORIENTATION_NONE;
    /**
     * Fraction along the arrow edge, 0.5 by default. It is read from a float attribute, so any
     * float is accepted, not only Position values.
     */
    public float position = Position.POSITION_FOUR_EIGHTH.getPosition();
    public float strokeWidth = 0;
    public int strokeColor = 0;
    public int backgroundColor = Color.parseColor("#ffffff");
    public MaterialShapeDrawable drawable;
    public boolean elevationEnabled = true;
    public float elevation = 0;

    public SpringAnimation xSpring = null;
    public SpringAnimation ySpring = null;

    public ToolPopupUtil(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.BbkToolPopupWindowStyle);
    }

    /**
     * Reads attributes with the Vigour style as the default resource. Orientation codes outside 0
     * to 4 become ORIENTATION_NONE.
     */
    public ToolPopupUtil(Context context, AttributeSet attrs, int defStyleAttrs) {
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.BbkToolPopupWindow, defStyleAttrs, R.style.BbkToolPopupWindow_Vigour);
        cornerSize = a.getDimension(R.styleable.BbkToolPopupWindow_toolCornerSize, cornerSize);
        arrowSize = a.getDimension(R.styleable.BbkToolPopupWindow_toolArrowSize, arrowSize);
        strokeWidth = a.getDimension(R.styleable.BbkToolPopupWindow_toolStrokeWidth, strokeWidth);
        strokeColor = a.getColor(R.styleable.BbkToolPopupWindow_toolStrokeColor, strokeColor);
        backgroundColor = a.getColor(R.styleable.BbkToolPopupWindow_toolBackgroundColor, backgroundColor);
        elevation = a.getDimension(R.styleable.BbkToolPopupWindow_toolElevation, elevation);
        elevationEnabled  = a.getBoolean(R.styleable.BbkToolPopupWindow_toolElevationEnable, false);

        int oritentation = a.getInt(R.styleable.BbkToolPopupWindow_toolOrientation, ToolPopupUtil.Orientation.ORIENTATION_NONE.getOrientation());
        switch(oritentation){
            case 0:
                orientation = ToolPopupUtil.Orientation.ORIENTATION_NONE;
                break;
            case 1:
                orientation = ToolPopupUtil.Orientation.ORIENTATION_LEFT;
                break;
            case 2:
                orientation = ToolPopupUtil.Orientation.ORIENTATION_TOP;
                break;
            case 3:
                orientation = ToolPopupUtil.Orientation.ORIENTATION_RIGHT;
                break;
            case 4:
                orientation = ToolPopupUtil.Orientation.ORIENTATION_BOTTOM;
                break;
            default:
                orientation = ToolPopupUtil.Orientation.ORIENTATION_NONE;
                break;
        }

        position = a.getFloat(R.styleable.BbkToolPopupWindow_toolPosition, ToolPopupUtil.Position.POSITION_FOUR_EIGHTH.getPosition());
        a.recycle();
    }

    public ToolPopupUtil() {

    }

    /**
     * Builds a new drawable on each call and overwrites the drawable field. With ORIENTATION_NONE
     * no edge is replaced, giving a plain rounded rectangle; any other orientation replaces
     * exactly one side with the arrow edge.
     */
    public final MaterialShapeDrawable buildDrawable() {
        ShapeAppearanceModel.Builder builder = ShapeAppearanceModel.builder();
        builder.setAllCornerSizes(cornerSize);
        ArrowEdge arrowEdge = new ArrowEdge(this, arrowSize, position);

        // The arrow goes on the edge given by the orientation
        switch (orientation) {
            case ORIENTATION_BOTTOM:
                builder.setBottomEdge(arrowEdge);
                break;
            case ORIENTATION_LEFT:
                builder.setLeftEdge(arrowEdge);
                break;
            case ORIENTATION_RIGHT:
                builder.setRightEdge(arrowEdge);
                break;
            case ORIENTATION_TOP:
                builder.setTopEdge(arrowEdge);
                break;
            default:

                break;
        }
        ShapeAppearanceModel model = builder.build();

        drawable = new MaterialShapeDrawable(model);
        // The fill is tinted with the background color, and the stroke width and color draw the
        // outline around it.
        drawable.setPaintStyle(Paint.Style.FILL_AND_STROKE);
        drawable.setTint(backgroundColor);
        drawable.setStrokeWidth(strokeWidth);
        drawable.setStrokeColor(ColorStateList.valueOf(strokeColor));
        drawable.invalidateSelf();
        // Elevation is applied only when enabled; otherwise the drawable keeps its own default
        // elevation.
        if (elevationEnabled) {
            drawable.setElevation(elevation);
        }
        return drawable;
    }

    /**
     * Each code matches the integer the constructors switch on, so getOrientation of a constant
     * maps back to that same constant.
     */
    public enum Orientation {
        ORIENTATION_NONE(0),
        ORIENTATION_LEFT(1),
        ORIENTATION_TOP(2),
        ORIENTATION_RIGHT(3),
        ORIENTATION_BOTTOM(4),
        ;

        private int orientation;

        private Orientation(int oritentation) {
            this.orientation = oritentation;
        }

        public int getOrientation() {
            return orientation;
        }
    }

    /**
     * Fractions in eighths: 1/8, 2/8, 4/8, 6/8 and 7/8. FOUR_EIGHTH (0.5) is the default in both
     * classes.
     */
    public enum Position {
        POSITION_ONE_EIGHTH(0.125f),
        POSITION_TWO_EIGHTH(0.25f),
        POSITION_FOUR_EIGHTH(0.5f),
        POSITION_SIX_EIGHTH(0.75f),
        POSITION_SEVEN_EIGHTH(0.875f),
        ;

        private float mPosition;

        Position(float position) {
            this.mPosition = position;
        }

        public float getPosition() {
            return mPosition;
        }
    }
}
