/*
 * Draws an overcast scene from a per-period image and up to three cloud layers. updateDensity
 * copies renderParams.timePeriod into timePeriod, builds the near layer only for periods 1 and 2,
 * and places each cloud relative to the inherited centerY. Each frame draws the image first, then
 * the far, mid and near clouds, skipping any that are null.
 */
package render;

import android.content.Context;
import android.os.SystemClock;

import com.vivo.weather.utils.DeviceUtils;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.WeatherUtils;

import app.background.BackgroundEffectParams;
import app.cloud.CloudRender;
import app.cloud.GlImageRenderer;

import javax.microedition.khronos.opengles.GL10;

public final class ShadeDayRenderManager extends BaseWeatherRenderManager {
    private static final String TAG = "ShadeDayRenderManager";
    /**
     * Indexed by timePeriod, where periods 0 and 3 share the same value; a period outside 0 to 3
     * throws when the image is built.
     */
    public static final int[] RESOURCE_IDS = {2131232570, 2131232571, 2131232569, 2131232570};
    public CloudRender cloudLayerNear;
    public CloudRender cloudLayerMid;
    public CloudRender cloudLayerFar;
    public GlImageRenderer particleLayer;

    public ShadeDayRenderManager(Context context, BackgroundEffectParams params) {
        super(context, params);
    }

    @Override
    public final void updateDensity() {
        super.updateDensity();
        WeatherLog.debug(TAG, "createRender");
        this.timePeriod = this.renderParams.timePeriod;
        if (this.timePeriod == 1 || this.timePeriod == 2) {
            // At density 3 this is centerY minus 540; the far layer uses 150, giving centerY minus
            // 450.
            this.cloudLayerNear = new CloudRender(this.context, 2131624032, 0.0f, this.centerY - (180.0f * density), 7.0f, true, true);
        }
        this.cloudLayerMid = new CloudRender(this.context, 2131624034, 0.0f, this.centerY - (180.0f * this.density), 2.0f, true, true);
        this.cloudLayerFar = new CloudRender(this.context, 2131624033, 0.0f, this.centerY - (150.0f * this.density), 5.0f, true, true);
        this.particleLayer = new GlImageRenderer(this.context, RESOURCE_IDS[this.timePeriod], false, -1.0f, true);
    }

    @Override
    public final void onDrawFrame(GL10 gl10) {
        super.onDrawFrame(gl10);
        if (this.particleLayer != null) {
            // When WeatherUtils.overseas is set on a non-foldable device, the period-3 image is
            // drawn at 90%, so an alphaValue of 0.5 gives 0.45.
            if (WeatherUtils.overseas && this.timePeriod == 3 && !DeviceUtils.IS_FOLDABLE_DEVICE) {
                this.particleLayer.drawFrame(this.alphaValue * 0.9f);
            } else {
                this.particleLayer.drawFrame(this.alphaValue);
            }
        }
        if (this.cloudLayerFar != null) {
            this.cloudLayerFar.draw(this.alphaValue, 1);
        }
        if (this.cloudLayerMid != null) {
            this.cloudLayerMid.draw(this.alphaValue, 1);
        }
        if (this.cloudLayerNear != null) {
            this.cloudLayerNear.draw(this.alphaValue, 1);
        }
    }

    @Override
    public final void onSurfaceChanged(GL10 gl10, int width, int height) {
        super.onSurfaceChanged(gl10, width, height);
        // A missing near layer, as in periods 0 and 3, is skipped here and when drawing.
        if (this.cloudLayerNear != null) {
            this.cloudLayerNear.onSurfaceChanged(width);
        }
        if (this.cloudLayerMid != null) {
            this.cloudLayerMid.onSurfaceChanged(width);
        }
        if (this.cloudLayerFar != null) {
            this.cloudLayerFar.onSurfaceChanged(width);
        }
        if (this.particleLayer != null) {
            SystemClock.elapsedRealtimeNanos();
        }
    }

    @Override
    public final void onSurfaceCreated() {
        super.onSurfaceCreated();
        if (this.particleLayer != null) {
            this.particleLayer.initGl();
        }
    }

    @Override
    public final void onParamsUpdated() {
    }
}
