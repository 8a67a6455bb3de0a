/*
 * Draws a layered sunset scene with the alpha from the inherited fade. updateDensity builds the
 * sprites, glow layers and rays from the display density and centerY, placing the sun and cloud
 * layer by darkMode. onSurfaceCreated initializes the GL state of the time-ranged layers, and
 * onSurfaceChanged picks the ray shift and passes the width to the sprites. onParamsUpdated pushes
 * startTime/endTime into those layers, and onDrawFrame draws back to front. The renderer fields
 * stay null until updateDensity runs, so every use checks for null.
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
import render2.MatrixStack;

import javax.microedition.khronos.opengles.GL10;

public final class SunsetRenderManager extends BaseWeatherRenderManager {
    public CloudRender sunsetSprite;
    public CloudRender cloudSprite;
    public CloudRender horizonSprite;
    public CloudRender haloSprite;
    public GlowEffect backLayer;
    public GlowEffect midLayer;
    public GlowEffect frontLayer;
    public GlowEffect foregroundLayer;
    public FadeTextureRender rays;
    public float rayShift;
    /**
     * After updateDensity this holds the cloud-layer offset, and cloudSprite is placed from it.
     */
    public float[] sunPositions = new float[2];
    public float[] moonOffset = new float[2];
    /**
     * Read once from resources; onDrawFrame translates the background, mid, halo, front, ray and
     * foreground layers by it, but not the three scenery sprites.
     */
    public final float seaYOffset;

    public SunsetRenderManager(Context context, BackgroundEffectParams backgroundEffectParams) {
        super(context, backgroundEffectParams);
        this.seaYOffset = context.getResources().getDimension(R.dimen.seaview_yoffset);
    }

    /**
     * Creates new renderers on every call, after the super call has refreshed density. Positions
     * use darkMode as it stands when this runs. At density 3 the sun sits at x -534 by day or 69
     * at night, with y centerY - 300. The cloud layer sits at x -441 or 147, with y centerY - 126.
     * The horizon layer is at (-180, centerY - 282), and the halo at (-204, 159).
     */
    @Override
    public final void updateDensity() {
        super.updateDensity();
        float[] sunOffset = new float[2];
        String deviceType = DeviceUtils.getDeviceType();
        if (this.darkMode) {
            sunOffset[0] = 23.0f * this.density;
            sunOffset[1] = this.centerY - (this.density * 100.0f);
        } else {
            sunOffset[0] = -178.0f * this.density;
            sunOffset[1] = this.centerY - (this.density * 100.0f);
        }
        float[] cloudOffset = new float[2];
        if (this.darkMode) {
            cloudOffset[0] = 49.0f * this.density;
            cloudOffset[1] = this.centerY - (this.density * 42.0f);
        } else {
            cloudOffset[0] = -147.0f * this.density;
            cloudOffset[1] = this.centerY - (this.density * 42.0f);
        }
        this.sunPositions = cloudOffset;
        this.moonOffset = new float[]{-68.0f * this.density, 53.0f * this.density};
        this.sunsetSprite = new CloudRender(this.context, R.drawable.cloud_sunset_sun, sunOffset[0], sunOffset[1], 0.5f, false, true);
        this.sunsetSprite.edgeThreshold = this.density * 75.0f;
        this.cloudSprite = new CloudRender(this.context, R.drawable.cloud_sunset_layer_3, this.sunPositions[0], this.sunPositions[1], 0.25f, false, true);
        float horizonY = this.centerY - (this.density * 94.0f);
        this.horizonSprite = new CloudRender(this.context, R.drawable.cloud_sunset_layer_1, this.density * -60.0f, horizonY, 1.0f, false, true);
        this.haloSprite = new CloudRender(this.context, R.mipmap.ray_sun_mask, this.moonOffset[0], this.moonOffset[1], 0.25f, true, true, 2.0f);
        // These layers take the startTime/endTime known at this moment; onParamsUpdated later
        // updates them in place.
        this.rays = new FadeTextureRender(this.context, R.mipmap.ray_sunset_light, this.startTime, this.endTime, 1);
        this.rays.depthZ = 0.1f;
        this.backLayer = new GlowEffect(this.context, R.drawable.cloud_sunset_bg, this.startTime, this.endTime, true, 1, 0);
        this.midLayer = new GlowEffect(this.context, R.drawable.cloud_sunset_light_bg, this.startTime, this.endTime, true, 1);
        this.frontLayer = new GlowEffect(this.context, R.drawable.cloud_sunset_sun_reflect, this.startTime, this.endTime, false, 1, 0);
        this.frontLayer.depthZ = 0.6f;
        this.foregroundLayer = new GlowEffect(this.context, R.drawable.cloud_sunset_light_fg, this.startTime, this.endTime, false, 1);
        this.foregroundLayer.depthZ = 0.6f;
    }

    /**
     * The super call settles alphaValue before any layer uses it. The cloud layer draws first,
     * then the sun and the horizon layer over it. Each pushMatrix is matched by a popMatrix so the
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
        if (this.cloudSprite != null) {
            this.cloudSprite.draw(this.alphaValue, this.animationSpeed);
        }
        if (this.sunsetSprite != null) {
            this.sunsetSprite.draw(this.alphaValue, this.animationSpeed);
        }
        if (this.horizonSprite != null) {
            this.horizonSprite.draw(this.alphaValue, this.animationSpeed);
        }
        MatrixStack.pushMatrix();
        MatrixStack.translate(0.0f, this.seaYOffset, 1.0f);
        if (this.midLayer != null) {
            this.midLayer.draw(this.currentTime, this.alphaValue);
        }
        if (this.haloSprite != null) {
            this.haloSprite.draw(this.alphaValue, this.animationSpeed);
        }
        // The depth state set here covers only frontLayer and the rays, and is disabled again
        // before the foreground layer draws.
        GLES20.glEnable(2929);
        GLES20.glDepthMask(true);
        GLES20.glDepthFunc(513);
        if (this.frontLayer != null) {
            this.frontLayer.draw(this.currentTime, this.alphaValue);
        }
        // Moves only the rays by +rayShift along x; popping this matrix keeps that shift off the
        // foreground layer.
        MatrixStack.pushMatrix();
        MatrixStack.translate(this.rayShift, 0.0f, 0.0f);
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
     * dimension. Only the four sprites receive the new width.
     */
    @Override
    public final void onSurfaceChanged(GL10 gl10, int width, int height) {
        super.onSurfaceChanged(gl10, width, height);
        this.rayShift = this.darkMode ? this.context.getResources().getDimension(R.dimen.sun_ray_translateX_night) : this.context.getResources().getDimension(R.dimen.sun_ray_translateX);
        if (this.sunsetSprite != null) {
            this.sunsetSprite.onSurfaceChanged(width);
        }
        if (this.cloudSprite != null) {
            this.cloudSprite.onSurfaceChanged(width);
        }
        if (this.horizonSprite != null) {
            this.horizonSprite.onSurfaceChanged(width);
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
     * DynamicRenderManager.onSurfaceCreated calls updateDensity, which dispatches to the override
     * above. So the layers initialized here are whatever the fields hold after the super call, and
     * any null layer is skipped.
     */
    @Override
    public final void onSurfaceCreated() {
        super.onSurfaceCreated();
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
        if (this.rays != null) {
            this.rays.initGl();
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
