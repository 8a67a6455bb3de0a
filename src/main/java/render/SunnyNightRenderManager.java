/*
 * Draws a clear-night scene: three cloud sprites, a CelestialOrbit driven by the sunrise time and
 * the clock, a glow image and a time-based light overlay. updateDensity creates all six objects
 * from density, centerY and the render parameters, and onParamsUpdated pushes the start and end
 * times into the orbit and the overlay. onSurfaceCreated initialises GL for the orbit and the
 * glow, so updateDensity must come before it. onDrawFrame draws the sprites and the orbit inside a
 * depth block, then the glow and the overlay after it, all using one currentTime sampled per
 * frame.
 */
package render;

import android.content.Context;
import android.opengl.GLES20;
import android.os.SystemClock;

import app.background.BackgroundEffectParams;
import app.cloud.CloudRender;
import app.cloud.GlImageRenderer;
import com.vivo.weather.utils.DeviceUtils;
import com.vivo.weather.utils.ValidWeatherDateSet;
import com.vivo.weather.utils.WeatherUtils;
import render2.TextureRender;
import app.weather.scene.CelestialOrbit;
import app.weather.scene.SunLightRenderer;

import javax.microedition.khronos.opengles.GL10;

public final class SunnyNightRenderManager extends BaseWeatherRenderManager {
    public float[] cloudPosition;
    public CelestialOrbit weatherEffect;
    public GlImageRenderer glowEffect;
    public SunLightRenderer shadowEffect;
    public CloudRender cloudSprite;
    public CloudRender horizonSprite;
    public CloudRender sunSprite;

    public SunnyNightRenderManager(Context context, BackgroundEffectParams backgroundEffectParams) {
        super(context, backgroundEffectParams);
    }

    @Override
    public final void onParamsUpdated() {
        TextureRender textureRender = this.weatherEffect;
        if (textureRender != null) {
            textureRender.updateTimeRange(this.startTime, this.endTime);
        }
        SunLightRenderer sunLightRenderer = this.shadowEffect;
        if (sunLightRenderer != null) {
            // The overlay keeps its own start time, plus a period computed from the range by
            // ValidWeatherDateSet instead of the raw end time.
            long startTime = this.startTime;
            long endTime = this.endTime;
            sunLightRenderer.startTime = startTime;
            sunLightRenderer.timePeriodDuration = ValidWeatherDateSet.calculateTimePeriodDuration(startTime, endTime);
        }
    }

    @Override
    public final void updateDensity() {
        super.updateDensity();
        float[] fArr = new float[2];
        String deviceType = DeviceUtils.getDeviceType();
        boolean darkMode = this.darkMode;
        // The two positions mirror with dark mode. The sun sits at x 0 in dark mode and 68·density
        // otherwise, while the cloud sits at 65·density in dark mode and 0 otherwise. Both y
        // offsets from centerY are fixed, 84·density and 37·density.
        if (darkMode) {
            fArr[0] = 0.0f;
            fArr[1] = this.centerY - (this.density * 84.0f);
        } else {
            fArr[0] = 68.0f * this.density;
            fArr[1] = this.centerY - (this.density * 84.0f);
        }
        float[] fArr2 = new float[2];
        if (darkMode) {
            fArr2[0] = 65.0f * this.density;
            fArr2[1] = this.centerY - (this.density * 37.0f);
        } else {
            fArr2[0] = 0.0f;
            fArr2[1] = this.centerY - (this.density * 37.0f);
        }
        this.cloudPosition = fArr2;
        this.sunSprite = new CloudRender(this.context, 2131623948, fArr[0], fArr[1], 0.5f, true, true);
        // edgeThreshold is 32 × density, e.g. 96 at density 3.
        this.sunSprite.edgeThreshold = this.density * 32.0f;
        this.cloudSprite = new CloudRender(this.context, 2131231653, this.cloudPosition[0], this.cloudPosition[1], 0.25f, false, true);
        this.horizonSprite = new CloudRender(this.context, 2131623952, -42.0f * this.density, this.centerY - (this.density * 102.0f), 1.0f, true, true);
        BackgroundEffectParams backgroundEffectParams = this.renderParams;
        // Without render params, an empty string is parsed in place of the sunrise time.
        this.weatherEffect = new CelestialOrbit(this.context, WeatherUtils.parseTime(backgroundEffectParams == null ? "" : backgroundEffectParams.sunriseTime), this.startTime, this.endTime, 2);
        this.glowEffect = new GlImageRenderer(this.context, 2131232660, false, -1.0f, true);
        // The overlay's size comes from a dimension resource, which Resources returns already
        // scaled, not from this.density.
        float dimension = this.context.getResources().getDimension(2131165914);
        this.shadowEffect = new SunLightRenderer(this.context, "sunny_night_shadow.png", dimension, this.startTime, this.endTime, 0);
    }

    @Override
    public final void onDrawFrame(GL10 gl10) {
        super.onDrawFrame(gl10);
        // The sprites and the orbit are drawn with depth writes on and the first depth function.
        // The second function is set and the capability disabled before the glow and the overlay
        // are drawn.
        GLES20.glEnable(2929);
        GLES20.glDepthMask(true);
        GLES20.glDepthFunc(519);
        CloudRender cloudRender = this.cloudSprite;
        if (cloudRender != null) {
            cloudRender.draw(this.alphaValue, this.animationSpeed);
        }
        CloudRender cloudRender2 = this.sunSprite;
        if (cloudRender2 != null) {
            cloudRender2.draw(this.alphaValue, this.animationSpeed);
        }
        CloudRender cloudRender3 = this.horizonSprite;
        if (cloudRender3 != null) {
            cloudRender3.draw(this.alphaValue, this.animationSpeed);
        }
        // currentTime is refreshed from the wall clock here, so the orbit and the overlay in the
        // same frame share one timestamp.
        this.currentTime = System.currentTimeMillis();
        CelestialOrbit celestialOrbit = this.weatherEffect;
        if (celestialOrbit != null) {
            celestialOrbit.drawOrbit(this.currentTime, this.alphaValue);
        }
        GLES20.glDepthFunc(513);
        GLES20.glDisable(2929);
        GlImageRenderer glImageRenderer = this.glowEffect;
        if (glImageRenderer != null) {
            // The glow is drawn at 90% of the current alpha, e.g. 0.45 when alpha is 0.5.
            glImageRenderer.drawFrame(this.alphaValue * 0.9f);
        }
        SunLightRenderer sunLightRenderer = this.shadowEffect;
        if (sunLightRenderer != null) {
            sunLightRenderer.draw(this.currentTime, this.alphaValue);
        }
    }

    @Override
    public final void onSurfaceChanged(GL10 gl10, int width, int height) {
        super.onSurfaceChanged(gl10, width, height);
        CloudRender cloudRender = this.sunSprite;
        if (cloudRender != null) {
            cloudRender.onSurfaceChanged(width);
        }
        CloudRender cloudRender2 = this.cloudSprite;
        if (cloudRender2 != null) {
            cloudRender2.onSurfaceChanged(width);
        }
        CloudRender cloudRender3 = this.horizonSprite;
        if (cloudRender3 != null) {
            cloudRender3.onSurfaceChanged(width);
        }
        CelestialOrbit celestialOrbit = this.weatherEffect;
        if (celestialOrbit != null) {
            // The orbit reloads its dimensions and the overlay gets both width and height, while
            // the sprites only take the width.
            celestialOrbit.reloadDimensions();
        }
        if (this.glowEffect != null) {
            SystemClock.elapsedRealtimeNanos();
        }
        SunLightRenderer sunLightRenderer = this.shadowEffect;
        if (sunLightRenderer != null) {
            sunLightRenderer.setResolution(width, height);
        }
    }

    @Override
    public final void onSurfaceCreated() {
        super.onSurfaceCreated();
        // Only the orbit and the glow are initialised here; the overlay is not.
        TextureRender textureRender = this.weatherEffect;
        if (textureRender != null) {
            textureRender.initGl();
        }
        TextureRender textureRender2 = this.glowEffect;
        if (textureRender2 != null) {
            textureRender2.initGl();
        }
    }
}
