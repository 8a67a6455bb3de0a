/*
 * Draws a hazy scene from three cloud layers and one glow image. updateDensity picks a preset for
 * timePeriod into a fresh RenderParams. It then builds the near, mid and far CloudRender objects
 * from that preset's arrays at indices 0, 1 and 2, and the GlImageRenderer from visibility[3].
 * Each frame draws the glow first with alphaValue times config.alpha, then the near, mid and far
 * clouds with alphaValue times config.scale and the shared offsetY. The layers stay null until
 * updateDensity has run, and the callbacks skip any layer that is still null.
 */
package render;

import android.content.Context;
import android.os.SystemClock;

import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.WeatherUtils;

import app.background.BackgroundEffectParams;
import app.cloud.CloudRender;
import app.cloud.GlImageRenderer;

import javax.microedition.khronos.opengles.GL10;

public final class HazyRenderManager extends DynamicRenderManager {
    private static final String TAG = "HazyRenderManager";
    /**
     * The three cloud layers take their int, vertical value and horizontal value from cellX,
     * vertices[0] and texCoords[0] (near), cellY and index 1 (mid), and cellWidth and index 2
     * (far). Their fixed float arguments are 0.66, 1.8 and 3.2.
     */
    public CloudRender layerFar;
    public CloudRender layerMid;
    public CloudRender layerNear;
    /**
     * Holds the preset for the current timePeriod; it is null before the first updateDensity, and
     * each call replaces it.
     */
    public RenderParams config;
    public GlImageRenderer glowLayer;
    /**
     * Half the screen width in pixels, set in updateDensity; each texCoords entry subtracts a
     * density-scaled offset from it.
     */
    public float centerX;
    /**
     * Starts at 0 and is passed unchanged to each cloud layer's draw call.
     */
    public int offsetY;

    public HazyRenderManager(Context context, BackgroundEffectParams params) {
        super(context, params);
    }

    @Override
    public final void onSurfaceCreated() {
        super.onSurfaceCreated();
        // Only the glow layer gets GL setup here; the cloud layers receive no surface-created
        // call.
        if (glowLayer != null) {
            glowLayer.initGl();
        }
    }

    @Override
    public final void onParamsUpdated() {
    }

    @Override
    public final void updateDensity() {
        super.updateDensity();
        WeatherLog.debug(TAG, "createRender");
        WeatherUtils.getInstance();
        // The integer division happens before the cast, so a 1081-pixel width gives 540.0, not
        // 540.5.
        centerX = (float) (WeatherUtils.getScreenWidth(context) / 2);
        // A new RenderParams is built on each call; any field that a case does not set keeps the
        // value its constructor gave.
        config = new RenderParams(this);
        // Presets run from 0 to 3. Period 0 hides all three cloud layers, shows only the glow and
        // repeats once. The other periods show all four layers and repeat twice.
        switch (timePeriod) {
            case 0:
                config.cellX = 2131231737;
                config.cellY = 2131231738;
                config.cellWidth = 2131231736;
                config.cellHeight = 2131624005;
                // These are per-layer vertical values scaled by density; at density 3 they are {0,
                // -504, 99}.
                config.vertices = new float[]{0.0f, -168.0f * density, density * 33.0f};
                // The same three horizontal values appear in every preset; with centerX 540 and
                // density 3 they are 240, 141 and 192.
                config.texCoords = new float[]{centerX - (100.0f * density), centerX - (133.0f * density), centerX - (116.0f * density)};
                config.scale = 1.0f;
                config.repeatCount = 1;
                config.visibility[0] = false;
                config.visibility[1] = false;
                config.visibility[2] = false;
                config.visibility[3] = true;
                break;
            case 1:
                config.cellX = 2131624008;
                config.cellY = 2131624009;
                config.cellWidth = 2131624007;
                config.cellHeight = 2131624006;
                config.vertices = new float[]{-115.0f * density, -165.0f * density, density * 33.0f};
                config.texCoords = new float[]{centerX - (100.0f * density), centerX - (133.0f * density), centerX - (116.0f * density)};
                config.scale = 1.0f;
                config.repeatCount = 2;
                config.visibility[0] = true;
                config.visibility[1] = true;
                config.visibility[2] = true;
                config.visibility[3] = true;
                break;
            case 2:
                config.cellX = 2131624003;
                config.cellY = 2131624004;
                config.cellWidth = 2131624002;
                config.cellHeight = 2131624001;
                config.vertices = new float[]{-103.0f * density, -168.0f * density, density * 33.0f};
                config.texCoords = new float[]{centerX - (100.0f * density), centerX - (133.0f * density), centerX - (116.0f * density)};
                config.scale = 1.0f;
                config.repeatCount = 2;
                config.visibility[0] = true;
                config.visibility[1] = true;
                config.visibility[2] = true;
                config.visibility[3] = true;
                break;
            case 3:
                config.cellX = 2131624003;
                config.cellY = 2131624004;
                config.cellWidth = 2131624002;
                config.cellHeight = 2131624010;
                config.vertices = new float[]{-103.0f * density, -168.0f * density, density * 33.0f};
                config.texCoords = new float[]{centerX - (100.0f * density), centerX - (133.0f * density), centerX - (116.0f * density)};
                // This is the only preset that lowers the cloud alpha. onDrawFrame multiplies
                // alphaValue by this scale.
                config.scale = 0.7f;
                config.repeatCount = 2;
                config.visibility[0] = true;
                config.visibility[1] = true;
                config.visibility[2] = true;
                config.visibility[3] = true;
                break;
            // Any other period is only logged, config keeps what RenderParams set, and the layers
            // below are still built from it.
            default:
                WeatherLog.error(TAG, "createRenderManager error timePeriod = " + timePeriod);
                break;
        }
        // Tablets set the glow alpha to 0.8; elsewhere config.alpha keeps its RenderParams value.
        if (WeatherUtils.isPad(context)) {
            config.alpha = 0.8f;
        }
        // Index 0 of each array feeds the near layer, 1 the mid and 2 the far; visibility[3]
        // belongs only to the glow layer.
        layerNear = new CloudRender(this.context, config.cellX, config.vertices[0], config.texCoords[0], 0.66f, config.visibility[0], true, config.repeatCount);
        layerMid = new CloudRender(this.context, config.cellY, config.vertices[1], config.texCoords[1], 1.8f, config.visibility[1], true, config.repeatCount);
        layerFar = new CloudRender(this.context, config.cellWidth, config.vertices[2], config.texCoords[2], 3.2f, config.visibility[2], true, config.repeatCount);
        this.glowLayer = new GlImageRenderer(this.context, config.cellHeight, config.visibility[3], 1.0f, true);
    }

    @Override
    public final void onDrawFrame(GL10 gl10) {
        super.onDrawFrame(gl10);
        // Cloud alpha is alphaValue * config.scale; for example 1.0 * 0.7 = 0.7 in period 3. The glow
        // layer uses config.alpha instead.
        float alpha = this.alphaValue;
        if (this.config != null) {
            alpha *= this.config.scale;
        }
        // The glow is drawn before the clouds, so the clouds are drawn after it in each frame.
        if (glowLayer != null) {
            glowLayer.drawFrame(this.alphaValue * this.config.alpha);
        }
        if (layerNear != null) {
            layerNear.draw(alpha, this.offsetY);
        }
        if (layerMid != null) {
            layerMid.draw(alpha, this.offsetY);
        }
        if (layerFar != null) {
            layerFar.draw(alpha, this.offsetY);
        }
    }

    @Override
    public final void onSurfaceChanged(GL10 glUnused, int width, int height) {
        super.onSurfaceChanged(glUnused, width, height);
        // The cloud layers need only the new width; the height goes only to the superclass.
        if (layerNear != null) {
            layerNear.onSurfaceChanged(width);
        }
        if (layerMid != null) {
            layerMid.onSurfaceChanged(width);
        }
        if (layerFar != null) {
            layerFar.onSurfaceChanged(width);
        }
        if (glowLayer != null) {
            SystemClock.elapsedRealtimeNanos();
        }
    }
}
