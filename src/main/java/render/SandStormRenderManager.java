/*
 * Draws a sandstorm from one static image, two sand layers and a particle effect. updateDensity
 * picks one row of RESOURCE_IDS by timePeriod, which a debug system property can override, and
 * hands the row's three ints to the image and the two layers. onDrawFrame draws the image and the
 * particles at alphaValue. It scales both sand layers by ALPHA_BY_PERIOD for the same period, so
 * both tables are indexed by periods 0 to 3.
 */
package render;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.vivo.weather.utils.OsUtils;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.WeatherUtils;

import app.background.BackgroundEffectParams;
import app.cloud.CloudRender;
import app.cloud.GlImageRenderer;
import app.cloud.WeatherParticleEffect;
import pager.StringHelper;

import javax.microedition.khronos.opengles.GL10;

public final class SandStormRenderManager extends DynamicRenderManager {
    private static final String TAG = "SandStormRenderManager";
    /**
     * One row per time period; column 0 goes to sandLayer, column 1 to sandLayerFront and column 2
     * to sandLayerBack.
     */
    public static final int[][] RESOURCE_IDS = {
            {2131232555, 2131624027, 2131624029},
            {2131232556, 2131624028, 2131624030},
            {2131232554, 2131624027, 2131624029},
            {2131232557, 2131624027, 2131624029}};
    /**
     * This is the per-period alpha multiplier for both sand layers. For example, period 0 with
     * alphaValue 1 draws them at 0.2.
     */
    public static final float[] ALPHA_BY_PERIOD = {0.2f, 1.0f, 1.0f, 0.5f};
    public CloudRender sandLayerFront;
    public CloudRender sandLayerBack;
    public WeatherParticleEffect particleSystem;
    public int iconResId;
    public int labelResId;
    public int hintResId;
    public GlImageRenderer sandLayer;

    public SandStormRenderManager(Context context, BackgroundEffectParams params) {
        super(context, params);
    }

    @Override
    public final void updateDensity() {
        super.updateDensity();
        if (this.renderParams != null) {
            // The property replaces timePeriod only when a debug weather value is set; a
            // non-numeric value is logged and the old period stays.
            if (!TextUtils.isEmpty(WeatherUtils.getDebugWeatherDomestic())) {
                String ss = OsUtils.getSystemProperty("dev.weather.demestic.timeperiod", "");
                if (!TextUtils.isEmpty(ss)) {
                    try {
                        timePeriod = Integer.parseInt(ss);
                    } catch (NumberFormatException e) {
                        WeatherLog.error(TAG, "NumberFormatException : " + e);
                    }
                }
            }
            // A period outside 0 to 3 throws here and is logged, and the three ids stay unchanged,
            // which means 0 on the first call.
            try {
                int[] ids = RESOURCE_IDS[timePeriod];
                this.iconResId = ids[0];
                this.labelResId = ids[1];
                this.hintResId = ids[2];
                WeatherLog.debug(TAG, "chooseResources mTimePeriod = " + timePeriod);
            } catch (Exception e) {
                StringHelper.logException(e, new StringBuilder("chooseResources ERROR"), TAG);
            }
        }
        // A dimension resource read in pixels, stored as the image's centerY.
        float iconWidth = context.getResources().getDimension(2131165912);
        GlImageRenderer layer = new GlImageRenderer(this.iconResId, this.context, false);
        layer.centerY = iconWidth;
        this.sandLayer = layer;
        // Both sand layers get a quarter of the window height as their second float, for example
        // 600 for a 2400-pixel window. They differ in their int and in the fixed float, 15 versus
        // 9.
        this.sandLayerFront = new CloudRender(this.context, this.labelResId, 0.0f, WeatherUtils.getWindowHeight(this.context) / 4.0f, 15.0f, true, true, 2.0f);
        this.sandLayerBack = new CloudRender(context, hintResId, 0.0f, WeatherUtils.getWindowHeight(context) / 4.0f, 9.0f, true, true, 2.0f);
        if (this.renderParams != null) {
            // The particle effect takes renderParams.timePeriod, so the debug override above does
            // not reach it.
            this.particleSystem = new WeatherParticleEffect(this.context, 2, renderParams.timePeriod);
        }
    }

    @Override
    public final void onDrawFrame(GL10 gl10) {
        super.onDrawFrame(gl10);
        if (sandLayer != null) {
            sandLayer.drawFrame(alphaValue);
        }
        if (sandLayerFront != null) {
            // In period 3, an alphaValue of 0.8 draws each sand layer at 0.4.
            sandLayerFront.draw(alphaValue * ALPHA_BY_PERIOD[timePeriod], 1);
        }
        if (sandLayerBack != null) {
            sandLayerBack.draw(alphaValue * ALPHA_BY_PERIOD[timePeriod], 1);
        }
        if (particleSystem != null) {
            particleSystem.drawFrame(alphaValue);
        }
    }

    @Override
    public final void onSurfaceChanged(GL10 glUnused, int width, int height) {
        super.onSurfaceChanged(glUnused, width, height);
        if (this.sandLayer != null) {
            SystemClock.elapsedRealtimeNanos();
        }
        if (this.sandLayerFront != null) {
            this.sandLayerFront.onSurfaceChanged(width);
        }
        if (this.sandLayerBack != null) {
            this.sandLayerBack.onSurfaceChanged(width);
        }
        if (this.particleSystem != null) {
            this.particleSystem.onSurfaceChanged(width, height);
        }
    }

    @Override
    public final void onSurfaceCreated() {
        super.onSurfaceCreated();
        if (this.sandLayer != null) {
            this.sandLayer.initGl();
        }
        if (this.particleSystem != null) {
            this.particleSystem.onSurfaceCreated();
        }
    }

    @Override
    public final void onRelease() {
        // Only the particle effect has a release step.
        if (this.particleSystem != null) {
            this.particleSystem.release();
        }
    }

    @Override
    public final void onParamsUpdated() {
    }
}
