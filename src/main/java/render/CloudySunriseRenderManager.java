/*
 * Draws a layered cloudy-sunrise scene with the alpha from the inherited fade. updateDensity
 * builds every sprite, glow layer and ray layer from the display density and centerY.
 * onSurfaceCreated rebuilds them and initializes the GL state of the time-ranged layers, and
 * onSurfaceChanged picks the ray shift and passes the surface width to the sprites.
 * onParamsUpdated pushes startTime/endTime into the time-ranged layers, and onDrawFrame draws
 * everything back to front. The renderer fields stay null until updateDensity runs, so every use
 * checks for null.
 */
package render;

import android.content.Context;
import android.opengl.GLES20;
import android.os.SystemClock;

import app.background.BackgroundEffectParams;
import app.cloud.CloudRender;
import app.cloud.FadeTextureRender;
import app.calribex.render.GlowEffect;
import com.vivo.weather.R;
import com.vivo.weather.utils.DeviceUtils;
import com.vivo.weather.utils.WeatherLog;
import render2.MatrixStack;

import javax.microedition.khronos.opengles.GL10;

public final class CloudySunriseRenderManager extends BaseWeatherRenderManager {
    public CloudRender sunSprite;
    public CloudRender cloudSprite;
    public CloudRender haloSprite;
    public GlowEffect midLayer;
    public GlowEffect backLayer;
    public GlowEffect foregroundLayer;
    public GlowEffect frontLayer;
    public FadeTextureRender rays;
    public float rayShift;
    public float[] moonOffset = new float[2];
    /**
     * Read once from resources; onDrawFrame translates the background, mid, halo, front, ray and
     * foreground layers by it, but not the sun and cloud sprites.
     */
    public final float seaYOffset;

    public CloudySunriseRenderManager(Context context, BackgroundEffectParams backgroundEffectParams) {
        super(context, backgroundEffectParams);
        this.seaYOffset = context.getResources().getDimension(R.dimen.seaview_yoffset);
    }

    /**
     * Creates new renderers on every call. The super call comes first so that density, which
     * DynamicRenderManager.updateDensity reads from the display metrics, is current before any
     * offset is scaled. At density 3 the sun sits at x 429, y centerY - 276, the cloud layer at y
     * centerY - 288, and the halo at (-204, 159).
     */
    @Override
    public final void updateDensity() {
        super.updateDensity();
        WeatherLog.debug("CloudySunriseRenderManager", "createRender start mDimenSeaYoffset=" + this.seaYOffset + "multiper:" + this.density);
        String deviceType = DeviceUtils.getDeviceType();
        float[] sunOffset = new float[2];
        sunOffset[0] = 143.0f * this.density;
        sunOffset[1] = this.centerY - (this.density * 92.0f);
        this.moonOffset = new float[]{-68.0f * this.density, 53.0f * this.density};
        this.sunSprite = new CloudRender(this.context, R.drawable.cloud_sunrise_sun, sunOffset[0], sunOffset[1], 0.5f, false, true);
        this.sunSprite.edgeThreshold = 170.0f * this.density;
        float cloudY = this.centerY - (this.density * 96.0f);
        this.cloudSprite = new CloudRender(this.context, R.drawable.cloud_sunrise_layer_2, 0.0f, cloudY, 1.0f, false, true);
        this.haloSprite = new CloudRender(this.context, R.mipmap.ray_sun_mask, this.moonOffset[0], this.moonOffset[1], 0.25f, true, true, 2.0f);
        // These layers take the startTime/endTime known at this moment; later changes reach them
        // only through onParamsUpdated.
        this.rays = new FadeTextureRender(this.context, R.mipmap.ray_sunrise_light, this.startTime, this.endTime, 0);
        this.rays.depthZ = 0.1f;
        this.backLayer = new GlowEffect(this.context, R.drawable.cloud_sunrise_bg, this.startTime, this.endTime, true, 0, 0);
        this.midLayer = new GlowEffect(this.context, R.drawable.cloud_sunrise_light_bg, this.startTime, this.endTime, true, 0);
        this.frontLayer = new GlowEffect(this.context, R.drawable.cloud_sunrise_sun_reflect, this.startTime, this.endTime, false, 0, 0);
        this.frontLayer.depthZ = 0.6f;
        this.foregroundLayer = new GlowEffect(this.context, R.drawable.cloud_sunrise_light_fg, this.startTime, this.endTime, false, 0);
    }

    /**
     * The super call settles alphaValue before any layer draws with it. The sun draws before the
     * cloud layer, so the clouds cover it. Each pushMatrix is matched by a popMatrix so the
     * offsets do not carry into the next frame.
     */
    @Override
    public final void onDrawFrame(GL10 gl10) {
        super.onDrawFrame(gl10);
        this.currentTime = System.currentTimeMillis();
        MatrixStack.pushMatrix();
        MatrixStack.translate(0.0f, this.seaYOffset, 1.0f);
        if (this.backLayer != null) {
            this.backLayer.draw(this.currentTime, this.alphaValue);
        }
        MatrixStack.popMatrix();
        if (this.sunSprite != null) {
            this.sunSprite.draw(this.alphaValue, this.animationSpeed);
        }
        if (this.cloudSprite != null) {
            this.cloudSprite.draw(this.alphaValue, this.animationSpeed);
        }
        MatrixStack.pushMatrix();
        MatrixStack.translate(0.0f, this.seaYOffset, 1.0f);
        if (this.midLayer != null) {
            this.midLayer.draw(this.currentTime, this.alphaValue);
        }
        if (this.haloSprite != null) {
            this.haloSprite.draw(this.alphaValue, this.animationSpeed);
        }
        // The depth state set here covers only frontLayer and the rays, the two layers given a
        // depthZ, and is disabled again before the foreground draws.
        GLES20.glEnable(2929);
        GLES20.glDepthMask(true);
        GLES20.glDepthFunc(513);
        if (this.frontLayer != null) {
            this.frontLayer.draw(this.currentTime, this.alphaValue);
        }
        // The nested matrix moves only the rays by -rayShift along x; popping it keeps that shift
        // off the foreground layer.
        MatrixStack.pushMatrix();
        MatrixStack.translate(-this.rayShift, 0.0f, 0.0f);
        if (this.rays != null) {
            this.rays.draw(this.currentTime, this.alphaValue);
        }
        MatrixStack.popMatrix();
        GLES20.glDisable(2929);
        if (this.foregroundLayer != null) {
            this.foregroundLayer.draw(this.currentTime, this.alphaValue);
        }
        MatrixStack.popMatrix();
    }

    /**
     * The super call runs first so that darkMode, refreshed in
     * DynamicRenderManager.onSurfaceChanged, is current when rayShift picks the night or day
     * dimension. Only the three sprites receive the new width.
     */
    @Override
    public final void onSurfaceChanged(GL10 gl10, int width, int height) {
        super.onSurfaceChanged(gl10, width, height);
        this.rayShift = this.darkMode ? this.context.getResources().getDimension(R.dimen.sun_ray_translateX_night) : this.context.getResources().getDimension(R.dimen.sun_ray_translateX);
        if (this.sunSprite != null) {
            this.sunSprite.onSurfaceChanged(width);
        }
        if (this.cloudSprite != null) {
            this.cloudSprite.onSurfaceChanged(width);
        }
        if (this.haloSprite != null) {
            this.haloSprite.onSurfaceChanged(width);
        }
        if (this.rays != null) {
            SystemClock.elapsedRealtimeNanos();
        }
        if (this.backLayer != null) {
            SystemClock.elapsedRealtimeNanos();
        }
        if (this.midLayer != null) {
            SystemClock.elapsedRealtimeNanos();
        }
        if (this.frontLayer != null) {
            SystemClock.elapsedRealtimeNanos();
        }
        if (this.foregroundLayer != null) {
            SystemClock.elapsedRealtimeNanos();
        }
    }

    /**
     * updateDensity is called explicitly after the super call, so the layers whose initGl runs
     * next are the ones just created.
     */
    @Override
    public final void onSurfaceCreated() {
        super.onSurfaceCreated();
        updateDensity();
        if (this.rays != null) {
            this.rays.initGl();
        }
        if (this.backLayer != null) {
            this.backLayer.initGl();
        }
        if (this.midLayer != null) {
            this.midLayer.initGl();
        }
        if (this.frontLayer != null) {
            this.frontLayer.initGl();
        }
        if (this.foregroundLayer != null) {
            this.foregroundLayer.initGl();
        }
    }

    /**
     * parseTime calls this after recomputing startTime/endTime. It updates the existing layers in
     * place and skips any that updateDensity has not yet created.
     */
    @Override
    public final void onParamsUpdated() {
        if (this.rays != null) {
            this.rays.updateTimeRange(this.startTime, this.endTime);
        }
        if (this.backLayer != null) {
            this.backLayer.updateTimeRange(this.startTime, this.endTime);
        }
        if (this.midLayer != null) {
            this.midLayer.updateTimeRange(this.startTime, this.endTime);
        }
        if (this.frontLayer != null) {
            this.frontLayer.updateTimeRange(this.startTime, this.endTime);
        }
        if (this.foregroundLayer != null) {
            this.foregroundLayer.updateTimeRange(this.startTime, this.endTime);
        }
    }
}
