/*
 * Draws a cloudy-day scene from three cloud sprites and a scrolling backdrop. updateDensity builds
 * all four objects from the density and the centre line set by the parent, and each call replaces
 * the previous ones. It has to run before onSurfaceCreated, or the backdrop gets no GL setup.
 * onDrawFrame draws the objects with the parent's alpha and animation speed, and onParamsUpdated
 * forwards the time range to the backdrop.
 */
package render;

import android.content.Context;
import android.os.SystemClock;

import app.background.BackgroundEffectParams;
import app.cloud.CloudRender;
import com.vivo.weather.utils.DeviceUtils;
import com.vivo.weather.utils.WeatherLog;
import render2.TextureRender;
import app.weather.scene.ScrollingBackdrop;

import javax.microedition.khronos.opengles.GL10;

public final class CloudyDayRenderManager extends BaseWeatherRenderManager {
    public CloudRender middleSprite;
    public CloudRender leftSprite;
    public CloudRender sunSprite;
    public ScrollingBackdrop particleEffect;
    /**
     * Holds the last computed position of middleSprite; the constructor's zeroed array is replaced
     * on each updateDensity.
     */
    public float[] middlePosition;

    public CloudyDayRenderManager(Context context, BackgroundEffectParams backgroundEffectParams) {
        super(context, backgroundEffectParams);
        this.middlePosition = new float[2];
    }

    @Override
    public final void onParamsUpdated() {
        // Does nothing until updateDensity has created the backdrop.
        TextureRender textureRender = this.particleEffect;
        if (textureRender != null) {
            textureRender.updateTimeRange(this.startTime, this.endTime);
        }
    }

    @Override
    public final void updateDensity() {
        super.updateDensity();
        WeatherLog.debug("CloudyDayRenderManager", "createRender START" + System.currentTimeMillis());
        float[] fArr = new float[2];
        String deviceType = DeviceUtils.getDeviceType();
        boolean darkMode = this.darkMode;
        // Dark mode moves the sun and the middle cloud from x = 90·density to −18·density, e.g.
        // from 270 to −54 at density 3. Their y values do not depend on the mode: with density 3
        // and centerY 1200 the sun sits at 1200 − 261 = 939.
        if (darkMode) {
            fArr[0] = this.density * (-18.0f);
            fArr[1] = this.centerY - (this.density * 87.0f);
        } else {
            fArr[0] = 90.0f * this.density;
            fArr[1] = this.centerY - (this.density * 87.0f);
        }
        float[] fArr2 = new float[2];
        if (darkMode) {
            fArr2[0] = this.density * (-18.0f);
            fArr2[1] = this.centerY - (this.density * 35.0f);
        } else {
            fArr2[0] = 90.0f * this.density;
            fArr2[1] = this.centerY - (this.density * 35.0f);
        }
        this.middlePosition = fArr2;
        this.sunSprite = new CloudRender(this.context, 2131623947, fArr[0], fArr[1], 0.5f, true, true, 2.0f);
        // edgeThreshold scales with density as 37 × density, e.g. 111 at density 3.
        this.sunSprite.edgeThreshold = this.density * 37.0f;
        this.middleSprite = new CloudRender(this.context, 2131231648, this.middlePosition[0], this.middlePosition[1], 0.25f, false, true);
        this.leftSprite = new CloudRender(this.context, 2131231647, -42.0f * this.density, this.centerY - (this.density * 98.0f), 1.0f, false, true);
        this.particleEffect = new ScrollingBackdrop(this.context, new int[]{2131624047, 2131624046}, this.startTime, this.endTime);
        WeatherLog.debug("CloudyDayRenderManager", "createRender END" + System.currentTimeMillis());
    }

    @Override
    public final void onDrawFrame(GL10 gl10) {
        super.onDrawFrame(gl10);
        // Draw order is middle cloud, sun, left cloud, then the backdrop at currentTime. Any of
        // them still null is skipped.
        CloudRender cloudRender = this.middleSprite;
        if (cloudRender != null) {
            cloudRender.draw(this.alphaValue, this.animationSpeed);
        }
        CloudRender cloudRender2 = this.sunSprite;
        if (cloudRender2 != null) {
            cloudRender2.draw(this.alphaValue, this.animationSpeed);
        }
        CloudRender cloudRender3 = this.leftSprite;
        if (cloudRender3 != null) {
            cloudRender3.draw(this.alphaValue, this.animationSpeed);
        }
        ScrollingBackdrop scrollingBackdrop = this.particleEffect;
        if (scrollingBackdrop != null) {
            scrollingBackdrop.drawBackdrop(this.currentTime, this.alphaValue);
        }
    }

    @Override
    public final void onSurfaceChanged(GL10 gl10, int width, int height) {
        super.onSurfaceChanged(gl10, width, height);
        CloudRender cloudRender = this.middleSprite;
        if (cloudRender != null) {
            cloudRender.onSurfaceChanged(width);
        }
        CloudRender cloudRender2 = this.leftSprite;
        if (cloudRender2 != null) {
            cloudRender2.onSurfaceChanged(width);
        }
        CloudRender cloudRender3 = this.sunSprite;
        if (cloudRender3 != null) {
            cloudRender3.onSurfaceChanged(width);
        }
        if (this.particleEffect != null) {
            SystemClock.elapsedRealtimeNanos();
        }
    }

    @Override
    public final void onSurfaceCreated() {
        super.onSurfaceCreated();
        // Only the backdrop needs GL initialisation here.
        TextureRender textureRender = this.particleEffect;
        if (textureRender != null) {
            textureRender.initGl();
        }
    }
}
