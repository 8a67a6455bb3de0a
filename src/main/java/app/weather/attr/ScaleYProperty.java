package app.weather.attr;

import android.view.View;

import com.vivo.weather.utils.WeatherLog;

/**
 * Exposes a view's scale in thousandths for spring animation, so 1100 means 1.1x.
 */
public final class ScaleYProperty extends com.bumptech.glide.f_2 {

    @Override
    public final float B(Object object) {
        return ((View) object).getScaleY() * 1000.0f;
    }

    /**
     * Writes both X and Y scale, though reading uses only Y.
     */
    @Override
    public final void R(Object object, float f) {
        float f2 = f / 1000.0f;
        WeatherLog.debug("FloatPropertyCompat", "setValue: value=" + f2);
        ((View) object).setScaleY(f2);
        ((View) object).setScaleX(f2);
    }
}
