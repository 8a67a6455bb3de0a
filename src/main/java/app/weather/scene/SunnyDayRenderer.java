/*
 * Draws an animated sunny-day scene with OpenGL ES from six layer objects driven by one shared
 * clock. updateDensity builds every layer from resource ids and the current start and end times.
 * It must run before onSurfaceCreated and onSurfaceChanged, which call into the layers without
 * null checks. Each frame draws fog, halo, the streak layer (inline here) and clouds inside one
 * pushed matrix, then the backdrop and shadow after that matrix is popped. onParamsUpdated pushes
 * a new time range into whichever layers exist.
 */
package app.weather.scene;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLES30;
import android.os.SystemClock;

import com.vivo.weather.utils.WeatherUtils;
import com.vivo.weather.utils.ValidWeatherDateSet;

import javax.microedition.khronos.opengles.GL10;

import app.toolbar.CommonUtils;
import app.background.BackgroundEffectParams;
import render.DynamicRenderManager;
import render2.MatrixStack;

public final class SunnyDayRenderer extends DynamicRenderManager {
    public ScrollingBackdrop rainLayer;
    public CelestialOrbit fogLayer;
    public WindStreakLayer sunRays;
    public CloudLayer cloudLayer;
    public SunLightRenderer sunShadow;
    public CelestialOrbit sunHalo;

    @Override
    public final void updateDensity() {
        super.updateDensity();
        int[] textureIds = {2131232655, 2131232656};
        this.fogLayer = new CelestialOrbit(this.context, textureIds, this.startTime, this.endTime);

        int[] textureIds2 = {2131624045, 2131624044, 2131624043, 2131624042};
        this.sunRays = new WindStreakLayer(this.context, textureIds2, this.startTime, this.endTime);

        this.sunHalo = new CelestialOrbit(this.context, 2131232654, this.startTime, this.endTime, 0);

        int[] ids = new int[]{2131624048, 2131624049, 2131624050, 2131624051, 2131624052, 2131624053, 2131624054, 2131624055,};
        this.cloudLayer = new CloudLayer(this.context, ids, this.startTime, this.endTime);

        int[] rainIds = {2131624047, 2131624046};
        this.rainLayer = new ScrollingBackdrop(this.context, rainIds, this.startTime, this.endTime);

        float w = this.context.getResources().getDimension(2131165914);
        // The shadow layer takes an image file name and a width read from dimension resources, not
        // an array of resource ids.
        this.sunShadow = new SunLightRenderer(this.context, "sunny_day_shadow.png", w, this.startTime, this.endTime, 2);
    }

    @Override
    public final void onDrawFrame(GL10 gl) {
        super.onDrawFrame(gl);

        MatrixStack.pushMatrix();

        // The wall clock is read only when the WeatherUtils flag is set or no time has been stored
        // yet. Otherwise the stored currentTime is reused, so every layer in this frame sees the
        // same time.
        if (WeatherUtils.getInstance().enabled || this.currentTime <= 0) {
            this.currentTime = System.currentTimeMillis();
        }

        if (this.fogLayer != null) {
            this.fogLayer.drawOrbit(this.currentTime, this.alphaValue);
        }

        if (this.sunHalo != null) {
            this.sunHalo.drawOrbit(this.currentTime, this.alphaValue);
        }

        WindStreakLayer rays = this.sunRays;
        if (rays != null) {
            long time = this.currentTime;
            GLES20.glUseProgram(rays.programId);
            GLES20.glEnable(GLES20.GL_BLEND);
            // GL_ONE with GL_ONE_MINUS_SRC_ALPHA is premultiplied-alpha blending, so the four
            // textures composite over what fog and halo already drew.
            GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
            GLES30.glBindVertexArray(rays.vaoId[0]);
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            float progress = rays.getDayProgress(time);
            rays.progress = progress;
            // fade in over the first quarter of the period, fade out over the last quarter
            if (progress <= 0.25F) {
                rays.layerAlpha = progress / 0.25F + 0.0F;
            } else if (progress < 0.75F) {
                rays.layerAlpha = 1.0F;
            } else if (progress >= 0.75F) {
                rays.layerAlpha = 1.0F - (progress - 0.75F) / 0.25F;
            }
            rays.layerAlpha *= this.alphaValue;
            MatrixStack.pushMatrix();
            long elapsed = time - rays.startTime;
            // Both values use the same angle term: swingAngle spans -2π to 2π, and swingScale
            // stays between 0.8 and 1.0.
            rays.swingAngle = (float) (Math.sin(CommonUtils.proportion(elapsed, Math.PI, 1000.0, 0.05)) * (2.0 * Math.PI));
            rays.swingScale = 1.0F - Math.abs((float) (Math.sin(CommonUtils.proportion(elapsed, Math.PI, 1000.0, 0.05)) * 0.2F));

            // This cosine factor swings between 0.10 and 0.20 of layerAlpha, while textures 1 and
            // 3 sit at a fixed 0.1.
            float alpha0 = rays.layerAlpha * (float) (Math.cos(CommonUtils.proportion(elapsed, Math.PI, 1000.0, 0.5)) * 5.0 + 15.0) / 100.0F;
            GLES20.glUniform1f(rays.alphaLocation, alpha0);
            int[] textures = rays.textureIds;
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
            GLES20.glUniform1i(rays.texLocation, 0);
            int[] radii = rays.baseSpeeds;
            int[] offsets = rays.diff;
            // Translations are not reset between the four draws, so each adds to the previous ones
            // and texture k sits at the sum of offsets 0 through k. The push before and the pop
            // after keep this from reaching the cloud layer.
            MatrixStack.translate((float) (Math.cos(rays.swingAngle) * radii[0]),
                    (float) (Math.sin(rays.swingAngle) * radii[0] + offsets[0] * rays.swingScale), 0.0F);
            GLES20.glUniformMatrix4fv(rays.matrixLocation, 1, false, MatrixStack.getMatrix(), 0);
            // indexCount is multiplied by three, so it counts triangles. Indices are read as
            // unsigned ints from the bound element buffer at offset 0.
            GLES20.glDrawElements(GLES20.GL_TRIANGLES, rays.indexCount * 3, GLES20.GL_UNSIGNED_INT, 0);

            float alpha1 = rays.layerAlpha * 0.1F;
            GLES20.glUniform1f(rays.alphaLocation, alpha1);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[1]);
            GLES20.glUniform1i(rays.texLocation, 0);
            MatrixStack.translate((float) (Math.cos(rays.swingAngle) * radii[1]),
                    (float) (Math.sin(rays.swingAngle) * radii[1] + offsets[1] * rays.swingScale), 0.0F);
            GLES20.glUniformMatrix4fv(rays.matrixLocation, 1, false, MatrixStack.getMatrix(), 0);
            GLES20.glDrawElements(GLES20.GL_TRIANGLES, rays.indexCount * 3, GLES20.GL_UNSIGNED_INT, 0);

            // This factor ranges from 0.0495 to 0.1005 of layerAlpha.
            float alpha2 = rays.layerAlpha * (float) (Math.cos(CommonUtils.proportion(elapsed, Math.PI, 1000.0, 0.1)) * 2.55 + 7.5) / 100.0F;
            GLES20.glUniform1f(rays.alphaLocation, alpha2);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[2]);
            GLES20.glUniform1i(rays.texLocation, 0);
            MatrixStack.translate((float) (Math.cos(rays.swingAngle) * radii[2]),
                    (float) (Math.sin(rays.swingAngle) * radii[2] + offsets[2] * rays.swingScale), 0.0F);
            GLES20.glUniformMatrix4fv(rays.matrixLocation, 1, false, MatrixStack.getMatrix(), 0);
            GLES20.glDrawElements(GLES20.GL_TRIANGLES, rays.indexCount * 3, GLES20.GL_UNSIGNED_INT, 0);

            float alpha3 = rays.layerAlpha * 0.1F;
            GLES20.glUniform1f(rays.alphaLocation, alpha3);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[3]);
            GLES20.glUniform1i(rays.texLocation, 0);
            MatrixStack.translate((float) (Math.cos(rays.swingAngle) * radii[3]),
                    (float) (Math.sin(rays.swingAngle) * radii[3] + offsets[3] * rays.swingScale), 0.0F);
            GLES20.glUniformMatrix4fv(rays.matrixLocation, 1, false, MatrixStack.getMatrix(), 0);
            GLES20.glDrawElements(GLES20.GL_TRIANGLES, rays.indexCount * 3, GLES20.GL_UNSIGNED_INT, 0);

            MatrixStack.popMatrix();
            // Unbinding the vertex array and buffers leaves none of this layer's bindings in place
            // for the cloud layer's draw calls.
            GLES30.glBindVertexArray(0);
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
            GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, 0);
        }

        if (this.cloudLayer != null) {
            this.cloudLayer.drawLayers(this.currentTime, this.alphaValue);
        }

        // Closes the push made at the start of the frame, so the backdrop and shadow draw with the
        // matrix as it was before this frame.
        MatrixStack.popMatrix();

        if (this.rainLayer != null) {
            this.rainLayer.drawBackdrop(this.currentTime, this.alphaValue);
        }

        if (this.sunShadow != null) {
            this.sunShadow.draw(this.currentTime, this.alphaValue);
        }
    }

    @Override
    public final void onSurfaceChanged(GL10 gl, int width, int height) {
        super.onSurfaceChanged(gl, width, height);
        // Of the layers, only fog, halo and shadow react to the new size here. The shadow gets the
        // raw pixel width and height.
        this.fogLayer.reloadDimensions();

        // the streak, cloud and rain layers only read the clock on resize
        SystemClock.elapsedRealtimeNanos();

        this.sunHalo.reloadDimensions();

        SystemClock.elapsedRealtimeNanos();

        SystemClock.elapsedRealtimeNanos();

        this.sunShadow.setResolution(width, height);
    }

    @Override
    public final void onSurfaceCreated() {
        super.onSurfaceCreated();
        // Needs updateDensity to have run first, since all five layers are dereferenced without
        // checks.
        this.sunRays.initGl();

        this.fogLayer.initGl();

        this.sunHalo.initGl();

        this.cloudLayer.initGl();

        this.rainLayer.initGl();
    }

    @Override
    public final void onParamsUpdated() {
        // The null checks let this run before updateDensity has built the layers.
        if (this.fogLayer != null) {
            this.fogLayer.updateTimeRange(this.startTime, this.endTime);
        }
        if (this.sunRays != null) {
            this.sunRays.updateTimeRange(this.startTime, this.endTime);
        }
        if (this.sunHalo != null) {
            this.sunHalo.updateTimeRange(this.startTime, this.endTime);
        }
        if (this.cloudLayer != null) {
            this.cloudLayer.updateTimeRange(this.startTime, this.endTime);
        }
        if (this.rainLayer != null) {
            this.rainLayer.updateTimeRange(this.startTime, this.endTime);
        }

        if (this.sunShadow != null) {
            // The shadow is updated through its fields: its start time, plus a period length
            // computed from the same range.
            this.sunShadow.startTime = this.startTime;
            this.sunShadow.timePeriodDuration = ValidWeatherDateSet.calculateTimePeriodDuration(this.startTime, this.endTime);
        }
    }

    /**
     * No layer is built here; all of them stay null until updateDensity runs.
     */
    public SunnyDayRenderer(Context context, BackgroundEffectParams budgetParams) {
        super(context, budgetParams);
    }
}
