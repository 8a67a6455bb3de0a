/*
 * Lets a spring animate a view's size in units scaled by 1000: getValue reads scaleY times 1000,
 * and setValue divides by 1000 and applies the result to both axes, so 1100 gives 1.1.
 */
package app.weather.attr;

import android.view.View;

import androidx.dynamicanimation.animation.FloatPropertyCompat;

import com.vivo.weather.utils.WeatherLog;

public final class ScaleYProperty extends FloatPropertyCompat<Object> {

    public ScaleYProperty() {
        super("scaleY");
    }

    @Override
    public final float getValue(Object object) {
        return ((View) object).getScaleY() * 1000.0f;
    }

    @Override
    public final void setValue(Object object, float value) {
        float scale = value / 1000.0f;
        WeatherLog.debug("FloatPropertyCompat", "setValue: value=" + scale);
        ((View) object).setScaleY(scale);
        ((View) object).setScaleX(scale);
    }
}
