package app.animation2;

import app.property.PropertyAccessor;

public final class ScaleAccessor extends PropertyAccessor {
    @Override
    public final float B(Object v) {
        // Both branches delegate to getScale, which picks the axis.
        return switch (axis) {
            case 9 -> getScale((android.view.View) v);
            default -> getScale((android.view.View) v);
        };
    }

    @Override
    public final void R(Object v, float value) {
        switch (axis) {
            case 9 -> setScale((android.view.View) v, value);
            default -> setScale((android.view.View) v, value);
        }
    }

    /**
     * Axis 9 reads scaleX. Every other value, including 10, reads scaleY.
     */
    public final float getScale(android.view.View view) {
        return switch (axis) {
            case 9 -> view.getScaleX();
            default -> view.getScaleY();
        };
    }

    /**
     * Axis 9 writes scaleX. Any other value writes scaleY.
     */
    public final void setScale(android.view.View view, float value) {
        switch (axis) {
            case 9 -> view.setScaleX(value);
            default -> view.setScaleY(value);
        }
    }

    public final int axis;

    public ScaleAccessor(int a) {
        axis = a;
    }
}
