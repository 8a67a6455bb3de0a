/*
 * Exposes a view's scale as an animatable float property, where the axis code given at
 * construction picks scaleX for 9 and scaleY for any other value. getValue and setValue cast the
 * object to a View and delegate to getScale and setScale, whose switch picks the axis.
 */
package app.animation2;

import androidx.dynamicanimation.animation.FloatPropertyCompat;

public final class ScaleAccessor extends FloatPropertyCompat {
    @Override
    public final float getValue(Object v) {
        return switch (axis) {
            case 9 -> getScale((android.view.View) v);
            default -> getScale((android.view.View) v);
        };
    }

    @Override
    public final void setValue(Object v, float value) {
        switch (axis) {
            case 9 -> setScale((android.view.View) v, value);
            default -> setScale((android.view.View) v, value);
        }
    }

    public final float getScale(android.view.View view) {
        return switch (axis) {
            case 9 -> view.getScaleX();
            default -> view.getScaleY();
        };
    }

    public final void setScale(android.view.View view, float value) {
        switch (axis) {
            case 9 -> view.setScaleX(value);
            default -> view.setScaleY(value);
        }
    }

    public final int axis;

    public ScaleAccessor(int a) {
        // The property name is "scale" plus the decimal axis code, so code 9 gives "scale9" and
        // code 10 gives "scale10".
        super("scale" + a);
        axis = a;
    }
}
