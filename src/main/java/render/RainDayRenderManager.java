/*
 * Draws the rainy scene from two cloud layers, a per-period image, a ripple layer, a particle
 * scene and an optional reflection layer that carries the temperature text. updateDensity places
 * the clouds according to the window's docking state, copies timePeriod and backgroundType into
 * level and intensity, and builds every layer except the reflection one. createNoiseLayer builds
 * the reflection layer separately from an asset image and the temperature string, so that layer is
 * drawn only after this call succeeds. onDrawFrame draws in a fixed order and skips null layers,
 * skips the bottom cloud in dark mode, and skips the ripples while rainPaused is set.
 */
package render;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.SystemClock;
import android.text.TextUtils;

import com.vivo.weather.WeatherDynamicActivity;
import com.vivo.weather.utils.ActivityWindowUtils;
import com.vivo.weather.utils.DeviceUtils;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.WeatherUtils;

import app.background.BackgroundEffectParams;
import app.cloud.CloudRender;
import app.cloud.GlImageRenderer;
import app.cloud.ParticleSceneLayer;
import app.cloud.ReflectionRenderer;
import app.cloud.RippleBackground;
import app.gfx.util.AppUtils;
import pager.StringHelper;

import java.io.InputStream;

import javax.microedition.khronos.opengles.GL10;

public final class RainDayRenderManager extends DynamicRenderManager {
    private static final String TAG = "RainDayRenderManager";

    public ReflectionRenderer rainNoiseLayer;
    public GlImageRenderer particleLayer;
    public CloudRender bottomLayer;
    public RippleBackground rainLayer;
    public ParticleSceneLayer snowLayer;
    public CloudRender topLayer;
    /**
     * Horizontal values for topLayer (textX) and bottomLayer (textY), each computed as half the
     * width minus a density-scaled offset.
     */
    public float textX;
    public float textY;
    /**
     * A copy of renderParams.timePeriod that selects the particleLayer image and decides whether
     * rainLayer gets true.
     */
    public int level;
    /**
     * A copy of renderParams.backgroundType, used as the ripple level and as the particle scene's
     * first argument.
     */
    public int intensity;
    public Bitmap noiseBitmap;
    public String temperature;
    public int offsetY;
    /**
     * Multiplies the reflection layer's alpha; as a float field it starts at 0, so until it is
     * assigned, that layer is passed alpha 0.
     */
    public float rainSpeed;
    public boolean rainPaused;
    public int cachedLevel;

    public RainDayRenderManager(Context context, BackgroundEffectParams params) {
        super(context, params);
    }

    @Override
    public final void updateDensity() {
        super.updateDensity();
        // This layer is built with the intensity left from the previous call (0 on the first
        // call). It is replaced at the end of this method once intensity has been reread.
        this.snowLayer = new ParticleSceneLayer(intensity, renderParams.timePeriod, 0, this.context);
        boolean isDynamicActivity = this.context instanceof WeatherDynamicActivity;
        WeatherDynamicActivity activity;
        // There are three layouts. Docked right or bottom uses offsets of 5 and 12, and docked
        // left or top uses 23 and 30. Anything else, including a context that is not a
        // WeatherDynamicActivity, uses 31, then 11 on foldables or 18 elsewhere.
        if (isDynamicActivity
                && ActivityWindowUtils.isDockedRightOrBottom(activity = (WeatherDynamicActivity) this.context)) {
            int screenWidth;
            // In a freeform window that is not in picture mode, the window width is used instead
            // of the screen width.
            if (WeatherUtils.hasFreeformSupport(this.context)
                    && WeatherUtils.isInFreeformWindow((Activity) this.context)
                    && ActivityWindowUtils.getWindowState(activity)
                    != ActivityWindowUtils.ActivityWindowState.PICTURE_MODE) {
                WeatherUtils.getInstance();
                screenWidth = WeatherUtils.getWindowWidth(this.context);
            } else {
                WeatherUtils.getInstance();
                screenWidth = WeatherUtils.getScreenWidth(this.context);
            }
            // The width is halved as an integer before the cast; a width of 1080 at density 3
            // gives textX 525 and textY 504.
            float width = (float) (screenWidth / 2);
            this.textX = width - (5.0f * density);
            textY = width - (12.0f * density);
        } else {
            WeatherDynamicActivity activity2;
            if (isDynamicActivity
                    && ActivityWindowUtils.isDockedLeftOrTop(activity2 = (WeatherDynamicActivity) this.context)) {
                int screenWidth2;
                if (WeatherUtils.hasFreeformSupport(this.context)
                        && WeatherUtils.isInFreeformWindow((Activity) this.context)
                        && ActivityWindowUtils.getWindowState(activity2)
                        != ActivityWindowUtils.ActivityWindowState.PICTURE_MODE) {
                    WeatherUtils.getInstance();
                    screenWidth2 = WeatherUtils.getWindowWidth(this.context);
                } else {
                    WeatherUtils.getInstance();
                    screenWidth2 = WeatherUtils.getScreenWidth(this.context);
                }
                float width2 = (float) (screenWidth2 / 2);
                textX = width2 - (23.0f * density);
                textY = width2 - (30.0f * density);
            } else {
                WeatherUtils.getInstance();
                // In the undocked case, a width of 1080 at density 3 gives textX 447, and textY
                // 507 on a foldable or 486 otherwise.
                float width3 = (float) (WeatherUtils.getScreenWidth(this.context) / 2);
                this.textX = width3 - (31.0f * density);
                this.textY = DeviceUtils.IS_FOLDABLE_DEVICE ? width3 - (11.0f * density) : width3 - (18.0f * density);
            }
        }
        Context cloudRender = this.context;
        // textX feeds only the top cloud and textY only the bottom cloud; both get 0 as their
        // first float.
        this.topLayer = new CloudRender(cloudRender, 2131232402, 0.0f, textX, 2.0f, false, true);
        Context cloudRender2 = this.context;
        this.bottomLayer = new CloudRender(cloudRender2, 2131624022, 0.0f, textY, 1.0f, true, true);
        this.level = this.renderParams.timePeriod;
        this.intensity = this.renderParams.backgroundType;
        // Levels 0 to 3 each pick one image; any other level leaves particleLayer as it was, which
        // is null on the first call.
        switch (this.level) {
            case 0:
                particleLayer = new GlImageRenderer(context, 2131232406);
                break;
            case 1:
                particleLayer = new GlImageRenderer(context, 2131232407);
                break;
            case 2:
                particleLayer = new GlImageRenderer(context, 2131232405);
                break;
            case 3:
                particleLayer = new GlImageRenderer(context, 2131232408);
                break;
        }
        // backupName is kept as the temperature string that createNoiseLayer turns into a bitmap.
        this.temperature = this.renderParams.backupName;
        WeatherLog.debug(TAG, "mTemp: " + this.temperature);
        // Level 0 passes false here, and every other level passes true.
        this.rainLayer = new RippleBackground(this.context, this.level != 0);
        this.rainLayer.ripple_level = this.intensity;
        this.snowLayer = new ParticleSceneLayer(this.intensity, this.renderParams.timePeriod, 0, this.context);
    }

    @Override
    public final void onDrawFrame(GL10 gl10) {
        super.onDrawFrame(gl10);
        // Dark mode skips only the bottom cloud. The draw order is bottom cloud, top cloud, period
        // image, ripples, reflection, then particles.
        if (this.bottomLayer != null && !this.darkMode) {
            this.bottomLayer.draw(this.alphaValue, 1);
        }
        if (this.topLayer != null) {
            this.topLayer.draw(this.alphaValue, 1);
        }
        if (this.particleLayer != null) {
            this.particleLayer.drawFrame(this.alphaValue);
        }
        if (this.rainLayer != null && !this.rainPaused) {
            this.rainLayer.draw(this.alphaValue);
        }
        if (this.rainNoiseLayer != null) {
            this.rainNoiseLayer.draw(this.alphaValue * this.rainSpeed);
        }
        if (this.snowLayer != null) {
            this.snowLayer.drawFrame(this.alphaValue);
        }
    }

    @Override
    public final void onSurfaceChanged(GL10 glUnused, int width, int height) {
        super.onSurfaceChanged(glUnused, width, height);
        if (this.bottomLayer != null) {
            this.bottomLayer.onSurfaceChanged(width);
        }
        if (this.topLayer != null) {
            this.topLayer.onSurfaceChanged(width);
        }
        if (this.particleLayer != null) {
            SystemClock.elapsedRealtimeNanos();
        }
        // The reflection layer gets the real surface size here, replacing the window size that
        // createNoiseLayer set.
        if (this.rainNoiseLayer != null) {
            this.rainNoiseLayer.width = width;
            this.rainNoiseLayer.height = height;
        }
        if (this.rainLayer != null) {
            this.rainLayer.updateMatrices(width, height);
        }
        if (this.snowLayer != null) {
            this.snowLayer.onSurfaceChanged(width, height);
        }
    }

    @Override
    public final void onSurfaceCreated() {
        super.onSurfaceCreated();
        // Only the particle scene and the period image get GL setup here; the reflection layer is
        // set up through initRender in createNoiseLayer.
        if (this.snowLayer != null) {
            this.snowLayer.onSurfaceCreated();
        }
        if (this.particleLayer != null) {
            this.particleLayer.initGl();
        }
    }

    /**
     * Builds the reflection layer from the rain_noise.png asset and a bitmap of temperature, and
     * keeps offset in offsetY. On any exception the error is logged and rainNoiseLayer keeps its
     * previous value.
     */
    public final void createNoiseLayer(int offset) {
        this.offsetY = offset;
        StringHelper.appendAndLog(new StringBuilder("createRender offsetY: ").append(offsetY).append(", mTemp = "), temperature, TAG);
        try {
            InputStream ins = context.getAssets().open("rain_noise.png");
            Bitmap baseBitmap = BitmapFactory.decodeStream(ins);
            ins.close();
            this.noiseBitmap = AppUtils.createTextBitmap(this.context, temperature);
            boolean isNegativeTemp = false;
            // A null or empty temperature skips the check. "-3" sets the flag, while "abc" is
            // logged and leaves it false.
            if (!TextUtils.isEmpty(temperature)) {
                try {
                    if (Integer.parseInt(temperature) < 0) {
                        isNegativeTemp = true;
                    }
                } catch (Exception exception) {
                    WeatherLog.error(TAG, exception.getMessage());
                }
            }
            rainNoiseLayer = new ReflectionRenderer(context, baseBitmap, noiseBitmap, offsetY, isNegativeTemp);
            rainNoiseLayer.initRender();
            // Both bitmaps are recycled right after initRender, so the renderer may read their
            // pixels only up to that point.
            baseBitmap.recycle();
            noiseBitmap.recycle();
            WeatherLog.info(TAG, "onSurfaceCreated");
        } catch (Exception e2) {
            StringHelper.logException(e2, new StringBuilder("onSurfaceCreated error:"), TAG);
        }
        // This runs even after a failure and gives any existing layer the window size until
        // onSurfaceChanged supplies the surface size.
        if (rainNoiseLayer != null) {
            int width = WeatherUtils.getWindowWidth(this.context);
            int height = WeatherUtils.getWindowHeight(this.context);
            rainNoiseLayer.width = width;
            rainNoiseLayer.height = height;
        }
    }

    @Override
    public final void onRelease() {
        if (this.snowLayer != null) {
            this.snowLayer.release();
        }
    }

    @Override
    public final void onParamsUpdated() {
    }
}
