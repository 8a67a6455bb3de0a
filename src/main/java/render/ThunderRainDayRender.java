/*
 * GL scene that layers clouds, a thunder image, rain ripples, a temperature-text reflection and
 * particles over the DynamicRenderManager base. updateDensity creates most layers, placing the two
 * clouds from the window or screen width. setReflectionOffsetY adds the reflection. The GL
 * callbacks pass work to whichever layers exist, so updateDensity must run before onSurfaceCreated
 * and onDrawFrame for the layers to appear. onDrawFrame paints the layers back to front, each at
 * the shared alphaValue.
 */
package render;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.SystemClock;
import android.text.TextUtils;

import app.background.BackgroundEffectParams;
import app.cloud.CloudRender;
import app.cloud.GlImageRenderer;
import render.WeatherParticleRenderer;
import app.cloud.ParticleSceneLayer;
import app.cloud.ReflectionRenderer;
import app.cloud.RippleBackground;
import app.gfx.util.AppUtils;
import com.vivo.weather.WeatherDynamicActivity;
import com.vivo.weather.utils.ActivityWindowUtils;
import com.vivo.weather.utils.ActivityWindowUtils.ActivityWindowState;
import com.vivo.weather.utils.DeviceUtils;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.WeatherUtils;
import pager.StringHelper;
import render2.TextureRender;

import java.io.InputStream;

import javax.microedition.khronos.opengles.GL10;

public final class ThunderRainDayRender extends DynamicRenderManager {
    public CloudRender backSprite;
    public CloudRender frontSprite;
    /**
     * Vertical positions passed to the cloud sprites, recomputed on each updateDensity.
     */
    public float backSpriteY;
    public float frontSpriteY;
    public GlImageRenderer thunderSprite;
    public RippleBackground rainEffect;
    public ReflectionRenderer reflectionRenderer;
    public Bitmap reflectionBitmap;
    public String temperature;
    public int renderMode;
    public int reflectionOffsetY;
    /**
     * Holds renderParams.timePeriod; it picks the thunder image and the ripple flag.
     */
    public int weatherType;
    public boolean rainHidden;
    /**
     * Multiplies alphaValue for the reflection layer only.
     */
    public float reflectionScale;
    public ParticleSceneLayer particleSystem;

    public ThunderRainDayRender(Context context, BackgroundEffectParams backgroundEffectParams) {
        super(context, backgroundEffectParams);
    }

    @Override
    public final void updateDensity() {
        int width;
        super.updateDensity();
        if (this.context instanceof WeatherDynamicActivity) {
            WeatherDynamicActivity weatherDynamicActivity = (WeatherDynamicActivity) this.context;
            // Docked right or bottom: the width is the freeform window width when in a freeform
            // window outside picture mode, otherwise the screen width. Example with width 1080 and
            // density 3: half width 540, front 540 - 15 = 525, back 540 - 36 = 504.
            if (ActivityWindowUtils.isDockedRightOrBottom(weatherDynamicActivity)) {
                if (WeatherUtils.hasFreeformSupport(this.context) && WeatherUtils.isInFreeformWindow((Activity) this.context) && ActivityWindowUtils.getWindowState(weatherDynamicActivity) != ActivityWindowUtils.ActivityWindowState.PICTURE_MODE) {
                    WeatherUtils.getInstance();
                    width = WeatherUtils.getWindowWidth(this.context);
                } else {
                    WeatherUtils.getInstance();
                    width = WeatherUtils.getScreenWidth(this.context);
                }
                // width / 2 is integer division before the float conversion, so 1081 gives 540.
                float f = width / 2;
                this.frontSpriteY = f - (this.density * 5.0f);
                this.backSpriteY = f - (this.density * 12.0f);
            } else {
                WeatherDynamicActivity weatherDynamicActivity2 = (WeatherDynamicActivity) this.context;
                // Docked left or top: same width rule with larger offsets. At 1080 and density 3,
                // front is 471 and back is 450.
                if (ActivityWindowUtils.isDockedLeftOrTop(weatherDynamicActivity2)) {
                    if (WeatherUtils.hasFreeformSupport(this.context) && WeatherUtils.isInFreeformWindow((Activity) this.context) && ActivityWindowUtils.getWindowState(weatherDynamicActivity2) != ActivityWindowUtils.ActivityWindowState.PICTURE_MODE) {
                        WeatherUtils.getInstance();
                        width = WeatherUtils.getWindowWidth(this.context);
                    } else {
                        WeatherUtils.getInstance();
                        width = WeatherUtils.getScreenWidth(this.context);
                    }
                    float halfWidth = width / 2;
                    this.frontSpriteY = halfWidth - (this.density * 23.0f);
                    this.backSpriteY = halfWidth - (this.density * 30.0f);
                } else {
                    WeatherUtils.getInstance();
                    // Not docked: only the screen width is used. At 1080 and density 3, front is
                    // 447, and back is 507 on a foldable or 486 otherwise.
                    float screenWidth = WeatherUtils.getScreenWidth(this.context) / 2;
                    this.frontSpriteY = screenWidth - (this.density * 31.0f);
                    if (DeviceUtils.IS_FOLDABLE_DEVICE) {
                        this.backSpriteY = screenWidth - (this.density * 11.0f);
                    } else {
                        this.backSpriteY = screenWidth - (this.density * 18.0f);
                    }
                }
            }
        } else {
            // A context that is not the weather activity gets the undocked values.
            WeatherUtils.getInstance();
            float screenWidth3 = WeatherUtils.getScreenWidth(this.context) / 2;
            this.frontSpriteY = screenWidth3 - (this.density * 31.0f);
            if (DeviceUtils.IS_FOLDABLE_DEVICE) {
                this.backSpriteY = screenWidth3 - (this.density * 11.0f);
            } else {
                this.backSpriteY = screenWidth3 - (this.density * 18.0f);
            }
        }
        String deviceType = DeviceUtils.getDeviceType();
        // The sprites are recreated on every call, replacing any earlier ones.
        this.frontSprite = new CloudRender(this.context, 2131232402, 0.0f, this.frontSpriteY, 2.0f, false, true);
        this.backSprite = new CloudRender(this.context, 2131624022, 0.0f, this.backSpriteY, 1.0f, true, true);
        this.weatherType = this.renderParams.timePeriod;
        int i = this.weatherType;
        // timePeriod values 0 to 3 each pick a thunder image. Any other value leaves thunderSprite
        // as it was, null on the first call, and it is then not drawn.
        if (i == 0) {
            this.thunderSprite = new GlImageRenderer(this.context, 2131232406);
        } else if (i == 1) {
            this.thunderSprite = new GlImageRenderer(this.context, 2131232407);
        } else if (i == 2) {
            this.thunderSprite = new GlImageRenderer(this.context, 2131232405);
        } else if (i == 3) {
            this.thunderSprite = new GlImageRenderer(this.context, 2131232408);
        }
        this.temperature = this.renderParams.backupName;
        WeatherLog.debug("ThunderRainDayRenderManager", "mTemp: " + this.temperature);
        // The ripple layer gets true for every period except 0.
        this.rainEffect = new RippleBackground(this.context, this.weatherType != 0);
        this.particleSystem = new ParticleSceneLayer(1, this.renderParams.timePeriod, 0, this.context);
    }

    @Override
    public final void onDrawFrame(GL10 gl10) {
        super.onDrawFrame(gl10);
        CloudRender cloudRender = this.backSprite;
        // The back cloud is skipped in dark mode; the front cloud always draws.
        if (cloudRender != null && !this.darkMode) {
            cloudRender.draw(this.alphaValue, 1);
        }
        CloudRender cloudRender2 = this.frontSprite;
        if (cloudRender2 != null) {
            cloudRender2.draw(this.alphaValue, 1);
        }
        GlImageRenderer glImageRenderer = this.thunderSprite;
        if (glImageRenderer != null) {
            glImageRenderer.drawFrame(this.alphaValue);
        }
        RippleBackground rippleBackground = this.rainEffect;
        // rainHidden hides only the ripple layer; the other layers still draw.
        if (rippleBackground != null && !this.rainHidden) {
            rippleBackground.draw(this.alphaValue);
        }
        ReflectionRenderer reflectionRenderer = this.reflectionRenderer;
        if (reflectionRenderer != null) {
            reflectionRenderer.draw(this.alphaValue * this.reflectionScale);
        }
        WeatherParticleRenderer particleRenderer = this.particleSystem;
        if (particleRenderer != null) {
            particleRenderer.drawFrame(this.alphaValue);
        }
    }

    @Override
    public final void onParamsUpdated() {
    }

    @Override
    public final void onRelease() {
        WeatherParticleRenderer particleRenderer = this.particleSystem;
        if (particleRenderer != null) {
            particleRenderer.release();
        }
    }

    /**
     * Builds the reflection layer from the rain_noise.png asset and a bitmap of the temperature
     * text at the given offset, then sizes it to the full screen. onSurfaceChanged later
     * overwrites that size with the surface size.
     */
    public final void setReflectionOffsetY(int offsetY) {
        Context context = this.context;
        this.reflectionOffsetY = offsetY;
        StringHelper.appendAndLog(new StringBuilder("setRefectionOffsetY mRefectionOffsetY: ").append(this.reflectionOffsetY).append(", mTemp = "), this.temperature, "ThunderRainDayRenderManager");
        try {
            InputStream open = this.context.getAssets().open("rain_noise.png");
            Bitmap decodeStream = BitmapFactory.decodeStream(open);
            open.close();
            this.reflectionBitmap = AppUtils.createTextBitmap(this.context, this.temperature);
            boolean z = false;
            // The negative flag is true only for an integer below zero: "-3" gives true and "12"
            // false. "abc" is logged and stays false, and empty text skips parsing.
            if (!TextUtils.isEmpty(this.temperature)) {
                try {
                    if (Integer.parseInt(this.temperature) < 0) {
                        z = true;
                    }
                } catch (Exception e) {
                    WeatherLog.error("ThunderRainDayRenderManager", e.getMessage());
                }
            }
            this.reflectionRenderer = new ReflectionRenderer(this.context, decodeStream, this.reflectionBitmap, this.reflectionOffsetY, z);
            // Both bitmaps are recycled right after initRender, so ReflectionRenderer must not use
            // them after that call.
            this.reflectionRenderer.initRender();
            decodeStream.recycle();
            this.reflectionBitmap.recycle();
            WeatherLog.info("ThunderRainDayRenderManager", "onSurfaceCreated");
        } catch (Exception e2) {
            // Failures are logged. If one comes before the constructor returns, reflectionRenderer
            // keeps its earlier value, which may be null.
            StringHelper.appendExceptionAndLog(e2, new StringBuilder("onSurfaceCreated error:"), "ThunderRainDayRenderManager");
        }
        ReflectionRenderer reflectionRenderer = this.reflectionRenderer;
        if (reflectionRenderer != null) {
            reflectionRenderer.width = WeatherUtils.getScreenWidth(context);
            reflectionRenderer.height = WeatherUtils.getScreenHeight(context);
        }
    }

    @Override
    public final void onSurfaceChanged(GL10 gl10, int width, int height) {
        super.onSurfaceChanged(gl10, width, height);
        // Each existing layer learns the new surface width; the ripple, reflection and particle
        // layers also get the height.
        CloudRender cloudRender = this.backSprite;
        if (cloudRender != null) {
            cloudRender.onSurfaceChanged(width);
        }
        CloudRender cloudRender2 = this.frontSprite;
        if (cloudRender2 != null) {
            cloudRender2.onSurfaceChanged(width);
        }
        if (this.thunderSprite != null) {
            SystemClock.elapsedRealtimeNanos();
        }
        RippleBackground rippleBackground = this.rainEffect;
        if (rippleBackground != null) {
            rippleBackground.updateMatrices(width, height);
        }
        ReflectionRenderer reflectionRenderer = this.reflectionRenderer;
        if (reflectionRenderer != null) {
            reflectionRenderer.width = width;
            reflectionRenderer.height = height;
        }
        WeatherParticleRenderer particleRenderer = this.particleSystem;
        if (particleRenderer != null) {
            particleRenderer.onSurfaceChanged(width, height);
        }
    }

    @Override
    public final void onSurfaceCreated() {
        // Layers created in updateDensity get their GL setup here: the particle layer through
        // onSurfaceCreated and thunderSprite through initGl. The clouds, ripple and reflection get
        // none in this method.
        super.onSurfaceCreated();
        WeatherParticleRenderer particleRenderer = this.particleSystem;
        if (particleRenderer != null) {
            particleRenderer.onSurfaceCreated();
        }
        TextureRender textureRender = this.thunderSprite;
        if (textureRender != null) {
            textureRender.initGl();
        }
    }
}
