/*
 * Supplies a rounded-rectangle outline over the view's full bounds, with a fixed radius in dp
 * converted to pixels on each outline request.
 */
package outline;

import com.vivo.weather.utils.PreferenceUtils;

import android.content.Context;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.vivo.weather.utils.WeatherUtils;
public final class RoundRectOutlineProvider extends ViewOutlineProvider {
    public final Context context;
    public final float radius;

    public RoundRectOutlineProvider(Context context, float radius) {
        this.context = context;
        this.radius = radius;
    }

    @Override
    public final void getOutline(View view, Outline outline) {
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), PreferenceUtils.dpToPx(this.radius, this.context));
    }
}
