/*
 * Reads and writes one View property chosen by an integer id: 2 alpha, 6 translationY, 8 scaleX, 9
 * scaleY, 10 rotation, 11 rotationX, and any other id rotationY. getValue and setValue cast the
 * target to View and hand it to getViewValue and setViewValue, where a second switch on the id
 * picks the actual accessor.
 */
package app.animation;

import android.view.View;

import androidx.dynamicanimation.animation.FloatPropertyCompat;

public final class ViewFloatProperty extends FloatPropertyCompat {
    public final int propertyId;

    public ViewFloatProperty(int propertyId) {
        // The id becomes part of the property name, so id 6 is named viewProperty6.
        super("viewProperty" + propertyId);
        this.propertyId = propertyId;
    }

    @Override
    public final float getValue(Object obj) {
        // Every case takes the same path; the property is chosen in getViewValue. The target must
        // be a View, or the cast throws ClassCastException.
        switch (propertyId) {
            case 2:
                return getViewValue((View) obj);
            case 6:
                return getViewValue((View) obj);
            case 8:
                return getViewValue((View) obj);
            case 9:
                return getViewValue((View) obj);
            case 10:
                return getViewValue((View) obj);
            case 11:
                return getViewValue((View) obj);
            default:
                return getViewValue((View) obj);
        }
    }

    @Override
    public final void setValue(Object obj, float f) {
        switch (propertyId) {
            case 2:
                setViewValue((View) obj, f);
                return;
            case 6:
                setViewValue((View) obj, f);
                return;
            case 8:
                setViewValue((View) obj, f);
                return;
            case 9:
                setViewValue((View) obj, f);
                return;
            case 10:
                setViewValue((View) obj, f);
                return;
            case 11:
                setViewValue((View) obj, f);
                return;
            default:
                setViewValue((View) obj, f);
                return;
        }
    }

    public final float getViewValue(View view) {
        switch (propertyId) {
            case 2:
                return view.getAlpha();
            case 6:
                return view.getTranslationY();
            case 8:
                return view.getScaleX();
            case 9:
                return view.getScaleY();
            case 10:
                return view.getRotation();
            case 11:
                return view.getRotationX();
            // Id 12 and any unlisted id fall here and read rotationY.
            default:
                return view.getRotationY();
        }
    }

    public final void setViewValue(View view, float f) {
        switch (propertyId) {
            case 2:
                view.setAlpha(f);
                return;
            case 6:
                view.setTranslationY(f);
                return;
            case 8:
                view.setScaleX(f);
                return;
            case 9:
                view.setScaleY(f);
                return;
            case 10:
                view.setRotation(f);
                return;
            case 11:
                view.setRotationX(f);
                return;
            // Mirrors getViewValue: any id not listed above writes rotationY.
            default:
                view.setRotationY(f);
                return;
        }
    }
}
