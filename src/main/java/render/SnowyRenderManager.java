/*
 * Draws a snowy scene from one static image and a particle scene. updateDensity takes level from
 * renderParams.backgroundType, lets a debug system property override timePeriod, and picks the
 * image from RESOURCE_IDS by period and level. The particle scene gets level and
 * renderParams.timePeriod, so the debug override reaches only the image. GL setup, drawing,
 * resizing and release are passed straight on to these two parts.
 */
package render;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.vivo.weather.utils.OsUtils;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.WeatherUtils;

import app.background.BackgroundEffectParams;
import app.cloud.GlImageRenderer;
import app.cloud.ParticleSceneLayer;
import pager.StringHelper;

import javax.microedition.khronos.opengles.GL10;

public final class SnowyRenderManager extends DynamicRenderManager {
    private static final String TAG = "SnowyRenderManager";
    /**
     * Four rows by time period and three columns by level, filled in the static block.
     */
    public static final int[][] RESOURCE_IDS;
    public int level;
    public int resourceId;
    public GlImageRenderer particleLayer;
    public ParticleSceneLayer snowSystem;

    public SnowyRenderManager(Context context, BackgroundEffectParams params) {
        super(context, params);
    }

    @Override
    public final void updateDensity() {
        super.updateDensity();
        if (this.renderParams != null) {
            // level indexes the table's columns, so only values 0 to 2 pick an image.
            this.level = this.renderParams.backgroundType;
            if (!TextUtils.isEmpty(WeatherUtils.getDebugWeatherDomestic())) {
                String ts = OsUtils.getSystemProperty("dev.weather.demestic.timeperiod", "");
                if (!TextUtils.isEmpty(ts)) {
                    try {
                        timePeriod = Integer.parseInt(ts);
                    } catch (NumberFormatException e) {
                        WeatherLog.errorWithException(TAG, "number parseInt error!", e);
                    }
                }
            }
            try {
                // An index out of range throws here, for example period 1 with level 3. The error
                // is logged and resourceId keeps its previous value, which is 0 on the first call.
                this.resourceId = RESOURCE_IDS[timePeriod][level];
                WeatherLog.debug(TAG, "chooseResources mTimePeriod = " + timePeriod + ", mLevel" + level);
            } catch (Exception e) {
                StringHelper.logException(e, new StringBuilder("chooseResources ERROR"), TAG);
            }
        }
        // Built even when renderParams is null, in which case it uses resourceId 0 or its last
        // value.
        this.particleLayer = new GlImageRenderer(this.context, this.resourceId, false, -1.0f, false);
        if (this.renderParams != null) {
            this.snowSystem = new ParticleSceneLayer(this.level, this.renderParams.timePeriod, 1, this.context);
        }
    }

    @Override
    public final void onDrawFrame(GL10 gl10) {
        super.onDrawFrame(gl10);
        if (this.particleLayer != null) {
            this.particleLayer.drawFrame(this.alphaValue);
        }
        if (this.snowSystem != null) {
            this.snowSystem.drawFrame(this.alphaValue);
        }
    }

    @Override
    public final void onSurfaceChanged(GL10 gl10, int width, int height) {
        super.onSurfaceChanged(gl10, width, height);
        SystemClock.elapsedRealtimeNanos();
        // Only the particle scene receives the new width and height.
        if (this.snowSystem != null) {
            this.snowSystem.onSurfaceChanged(width, height);
        }
    }

    @Override
    public final void onSurfaceCreated() {
        super.onSurfaceCreated();
        if (this.particleLayer != null) {
            this.particleLayer.initGl();
        }
        if (this.snowSystem != null) {
            this.snowSystem.onSurfaceCreated();
        }
    }

    @Override
    public final void onRelease() {
        // Only the particle scene has a release step.
        if (this.snowSystem != null) {
            this.snowSystem.release();
        }
    }

    @Override
    public final void onParamsUpdated() {
    }

    static {
        int[][] iArr = new int[4][];
        iArr[0] = new int[]{2131232636, 2131232034, 2131231598};
        iArr[1] = new int[]{2131232637, 2131232035, 2131231599};
        iArr[2] = new int[]{2131232635, 2131232033, 2131231597};
        iArr[3] = new int[]{2131232638, 2131232036, 2131231600};
        RESOURCE_IDS = iArr;
    }
}
