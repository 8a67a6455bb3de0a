/*
 * Common base for the weather scene renderers here. It derives a vertical screen centre that
 * subclasses offset their sprites from, and on each frame it reads an animation speed from the
 * render parameters.
 */
package render;

import android.content.Context;
import android.text.TextUtils;

import app.background.BackgroundEffectParams;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.WeatherUtils;

import javax.microedition.khronos.opengles.GL10;

public abstract class BaseWeatherRenderManager extends DynamicRenderManager {
    public float centerY = 0.0f;
    public int animationSpeed = 1;

    public BaseWeatherRenderManager(Context context, BackgroundEffectParams backgroundEffectParams) {
        super(context, backgroundEffectParams);
    }

    @Override
    public void updateDensity() {
        super.updateDensity();
        WeatherUtils.getInstance();
        // Recomputed on each updateDensity, before the subclasses place their sprites relative to
        // it.
        this.centerY = WeatherUtils.getScreenHeight(this.context) / 2;
    }

    @Override
    public void onDrawFrame(GL10 gl10) {
        super.onDrawFrame(gl10);
        BackgroundEffectParams backgroundEffectParams = this.renderParams;
        // Null params or an empty code leave animationSpeed at its previous value, 1 initially.
        if (backgroundEffectParams == null || TextUtils.isEmpty(backgroundEffectParams.backupCode)) {
            return;
        }
        try {
            this.animationSpeed = Integer.parseInt(this.renderParams.backupCode);
        } catch (NumberFormatException e) {
            // A non-numeric code is logged and the previous speed is kept; the parse is retried on
            // every frame.
            WeatherLog.errorWithException("BaseCloudyRenderManager", "onDrawFrame", e);
        }
    }

    @Override
    public void onSurfaceCreated() {
        super.onSurfaceCreated();
    }
}
