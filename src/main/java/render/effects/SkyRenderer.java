/*
 * Composes a night sky from five layers: a celestial orbit, a star shader quad, a meteor shader
 * quad, a sun image and a sun light layer. updateDensity builds the layers, and onSurfaceCreated
 * and onSurfaceChanged set up their GL programs and buffers. onDrawFrame draws them in a fixed
 * order, scaled by the shared alphaValue, and onParamsUpdated pushes startTime and endTime to the
 * orbit and the sun light layer. The surface callbacks use the layers without null checks, so
 * updateDensity has to have run first.
 */
package render.effects;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLES30;
import android.os.SystemClock;

import app.background.BackgroundEffectParams;
import app.cloud.GlImageRenderer;
import app.weather.scene.CelestialOrbit;
import app.weather.scene.SunLightRenderer;

import com.vivo.weather.R;
import com.vivo.weather.utils.ValidWeatherDateSet;
import com.vivo.weather.utils.WeatherUtils;

import javax.microedition.khronos.opengles.GL10;

import render.DynamicRenderManager;
import render2.MatrixStack;
import render2.TextureRender;

public final class SkyRenderer extends DynamicRenderManager {

    public CelestialOrbit cloudLayer;
    public GlImageRenderer sunImage;
    public StarEffect starEffect;
    public MeteorEffect meteorEffect;
    public SunLightRenderer sunShadow;

    public SkyRenderer(Context context, BackgroundEffectParams backgroundEffectParams) {
        super(context, backgroundEffectParams);
        this.renderParams = backgroundEffectParams;
    }

    @Override
    public final void updateDensity() {
        super.updateDensity();
        // A missing params object gives the time parser an empty string instead of dereferencing
        // null.
        final String sunriseTime = renderParams == null ? "" : renderParams.sunriseTime;
        final int sunrise = WeatherUtils.parseTime(sunriseTime);
        cloudLayer = new CelestialOrbit(context, sunrise, startTime, endTime, 2);
        // The integer resource becomes a float scale that onDrawFrame sends as the starMultiplier
        // uniform.
        final float scale = context.getResources().getInteger(R.integer.star_multiplier);
        final StarEffect starEffect = new StarEffect(context);
        starEffect.scale = scale;
        this.starEffect = starEffect;
        this.meteorEffect = new MeteorEffect(context);
        this.sunImage = new GlImageRenderer(context, R.drawable.sunny_night, false, -1f, true);
        final float sunShadowSize = context.getResources().getDimension(R.dimen.weather_graph_sun_size);
        sunShadow = new SunLightRenderer(context, "sunny_night_shadow.png", sunShadowSize, startTime, endTime, 0);
    }

    @Override
    public final void onDrawFrame(GL10 gl10) {
        super.onDrawFrame(gl10);
        // The orbit draws with depth writes on and GL_ALWAYS, so each of its fragments passes and
        // records its depth. The stars then switch to GL_LESS, so a star fragment is dropped where
        // it is not nearer than what the orbit wrote.
        GLES20.glEnable(GLES20.GL_DEPTH_TEST);
        GLES20.glDepthMask(true);
        GLES20.glDepthFunc(GLES20.GL_ALWAYS);
        // The orbit and the sun light layer share one timestamp, so both place themselves at the
        // same moment.
        final long currentTime = System.currentTimeMillis();
        this.currentTime = currentTime;
        CelestialOrbit cloudLayer = this.cloudLayer;
        if (cloudLayer != null) {
            cloudLayer.drawOrbit(currentTime, alphaValue);
        }
        GLES20.glDepthFunc(GLES20.GL_LESS);
        StarEffect starEffect = this.starEffect;
        if (starEffect != null) {
            float alpha = alphaValue;
            // This is fetched every frame because StarEffect.initProgram does not look up
            // uProgress.
            starEffect.progressLocation = GLES20.glGetUniformLocation(starEffect.programId, "uProgress");
            GLES20.glUseProgram(starEffect.programId);
            // Stars twinkle in seconds only while animation is on
            if (WeatherUtils.getInstance().enabled) {
                // Example: 2500 ms after startTime gives 2.5.
                starEffect.elapsedTime = (System.currentTimeMillis() - starEffect.startTime) / 1000.0f;
            } else {
                starEffect.elapsedTime = 0.0f;
            }
            GLES20.glUniform1f(starEffect.alphaLocation, alpha);
            GLES20.glUniform1f(starEffect.progressLocation, starEffect.elapsedTime);
            GLES20.glUniform1f(starEffect.starMultiplierLocation, starEffect.scale);
            GLES20.glEnable(GLES20.GL_BLEND);
            // Source-over blending for premultiplied colour adds the shader output to the frame
            // and scales what is already there by one minus its alpha.
            GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
            GLES30.glBindVertexArray(starEffect.vaoId[0]);
            GLES20.glUniform2f(starEffect.resolutionLocation, starEffect.width, starEffect.height);
            GLES20.glUniformMatrix4fv(starEffect.matrixLocation, 1, false, MatrixStack.getMatrix(), 0);
            // indexCount is multiplied by 3, so it counts triangles, and the draw reads three
            // unsigned-int indices per triangle.
            GLES20.glDrawElements(GLES20.GL_TRIANGLES, starEffect.indexCount * 3, GLES20.GL_UNSIGNED_INT, 0);
            // Unbinding the VAO and the buffers keeps the star state from carrying into the meteor
            // and image layers that draw next.
            GLES30.glBindVertexArray(0);
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
            GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, 0);
        }
        // With depth testing off, the meteors and both sun layers draw over whatever is already
        // there, in call order.
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
        MeteorEffect meteorEffect = this.meteorEffect;
        if (meteorEffect != null) {
            float alpha = alphaValue;
            GLES20.glUseProgram(meteorEffect.programId);
            if (WeatherUtils.getInstance().enabled) {
                // Unlike the stars, this value stays in milliseconds: 2500 ms after startTime
                // gives 2500.0 for uProgress.
                meteorEffect.elapsedTime = System.currentTimeMillis() - meteorEffect.startTime;
            } else {
                meteorEffect.elapsedTime = 0.0f;
            }
            GLES20.glUniform1f(meteorEffect.alphaLocation, alpha);
            GLES20.glUniform1f(meteorEffect.progressLocation, meteorEffect.elapsedTime);
            GLES20.glUniform2f(meteorEffect.resolutionLocation, meteorEffect.width, meteorEffect.height);
            GLES20.glEnable(GLES20.GL_BLEND);
            GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
            GLES30.glBindVertexArray(meteorEffect.vaoId[0]);
            GLES20.glUniform2f(GLES20.glGetUniformLocation(meteorEffect.programId, "iResolution"), meteorEffect.width, meteorEffect.height);
            GLES20.glUniformMatrix4fv(meteorEffect.matrixLocation, 1, false, MatrixStack.getMatrix(), 0);
            GLES20.glDrawElements(GLES20.GL_TRIANGLES, meteorEffect.indexCount * 3, GLES20.GL_UNSIGNED_INT, 0);
            GLES30.glBindVertexArray(0);
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
            GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, 0);
        }
        GlImageRenderer sunImage = this.sunImage;
        if (sunImage != null) {
            // The sun image uses 90% of the layer alpha, so 0.5 becomes 0.45.
            sunImage.drawFrame(alphaValue * 0.9f);
        }
        SunLightRenderer sunShadow = this.sunShadow;
        if (sunShadow != null) {
            sunShadow.draw(currentTime, alphaValue);
        }
    }

    @Override
    public final void onSurfaceChanged(GL10 gl10, int width, int height) {
        super.onSurfaceChanged(gl10, width, height);
        // Each layer resizes to the new surface, and the star and meteor quads keep width and
        // height for their iResolution uniform.
        cloudLayer.reloadDimensions();
        starEffect.initBuffers(gl10, width, height);
        meteorEffect.initBuffers(gl10, width, height);
        sunShadow.setResolution(width, height);
        SystemClock.elapsedRealtimeNanos();
    }

    @Override
    public final void onSurfaceCreated() {
        super.onSurfaceCreated();
        // Programs are built here and their uniform locations read, before any frame draws them.
        cloudLayer.initGl();
        starEffect.initProgram();
        meteorEffect.initProgram();
        sunImage.initGl();
    }

    @Override
    public final void onParamsUpdated() {
        // A null layer is skipped, so this can run before updateDensity.
        TextureRender cloudLayer = this.cloudLayer;
        if (cloudLayer != null) {
            cloudLayer.updateTimeRange(this.startTime, this.endTime);
        }
        SunLightRenderer sunShadow = this.sunShadow;
        if (sunShadow != null) {
            long startTime = this.startTime;
            long endTime = this.endTime;
            sunShadow.startTime = startTime;
            // The sun light layer gets the start time plus a duration worked out from the start
            // and end times.
            sunShadow.timePeriodDuration = ValidWeatherDateSet.calculateTimePeriodDuration(startTime, endTime);
        }
    }
}
