/*
 * Draws a textured body that travels along a circular arc, with the variant choosing the path,
 * scale and fade. Variant 0 circles once every 15 seconds with a pulsing scale. Variant 1 follows
 * an arc set by the day progress and stacks a second, spinning texture, and every other variant
 * follows a mirrored arc with one texture. reloadDimensions sets the radius and offset that
 * variant 0 and the default branch read, so it has to run before their first draw, or the radius
 * is still 0.
 */
package app.weather.scene;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLES30;
import android.os.SystemClock;

import app.toolbar.CommonUtils;
import com.vivo.weather.utils.WeatherUtils;
import render2.MatrixStack;
import render2.TextureRender;

/**
 * Draws a textured body moving along a circular path; the variant selects the path and fade.
 */
public final class CelestialOrbit extends TextureRender {
    /**
     * Values 0 and 1 select their own branches in drawOrbit and reloadDimensions; any other value,
     * including 2, takes the default branch of both.
     */
    public final int variant;
    public float orbitRadius;
    /**
     * Vertical shift of the arc in variant 1 and the default branch; variant 0 overwrites it every
     * frame with its current angle in radians.
     */
    public float orbitOffset;

    public CelestialOrbit(Context context, int resId, long startTime, long endTime, int variant) {
        super(context, resId, startTime, endTime);
        this.variant = variant;
        // Only variant 2 stores the context here, which the default branch's large-screen check
        // and dimension reload read, and sets depthZ to 0.6.
        if (variant == 2) {
            this.context = context;
            depthZ = 0.6f;
        }
    }

    /**
     * Always variant 1; radius and offset load here from dimension resources because
     * reloadDimensions leaves them untouched for that variant.
     */
    public CelestialOrbit(Context context, int[] resIds, long startTime, long endTime) {
        super(context, resIds, false, 1.4f, startTime, endTime);
        this.variant = 1;
        orbitRadius = context.getResources().getDimension(2131165916);
        orbitOffset = context.getResources().getDimension(2131165917);
    }

    public final void drawOrbit(long drawTime, float alpha) {
        switch (variant) {
            case 0:
                int[] textureIds = this.textureIds;
                int[] vaoIds = this.vaoId;
                GLES20.glUseProgram(programId);
                GLES20.glEnable(GLES20.GL_BLEND);
                GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);

                GLES20.glUseProgram(programId);

                GLES30.glBindVertexArray(vaoIds[0]);
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0);

                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[0]);
                GLES20.glUniform1i(texLocation, 0);

                offsetX = getDayProgress(drawTime);
                // Fades in over the first 1% of progress and out over the last 1%: 0.005 gives 0.5
                // and 0.995 gives 1 - 0.005/0.01 = 0.5. The result is then halved and scaled by
                // alpha.
                if (offsetX <= 0.01f) {
                    speed = offsetX / 0.01f + 0f;
                } else if (offsetX < 0.99f) {
                    speed = 1f;
                } else if (offsetX >= 0.99f) {
                    speed = 1 - (offsetX - 0.99f) / 0.01f;
                }
                speed = speed * 0.5f * alpha;

                // One full turn every 15 seconds
                orbitOffset = (float) (((drawTime - startTime) / 1000f) % 15 * Math.PI * 2 / 15);
                // The angle comes from elapsed time, not day progress: at 3.75 s it is π/2,
                // placing the body at (0, orbitRadius).
                startX = (float) (orbitRadius * Math.cos(orbitOffset));
                startY = (float) (orbitRadius * Math.sin(orbitOffset));

                // Cosine stays in [-1, 1], so the scale pulses between 1.00 and 1.10.
                scale = (float) (105 - 5 * Math.cos(CommonUtils.proportion(drawTime - startTime, Math.PI, 1000.0, 0.1))) / 100;

                MatrixStack.pushMatrix();
                MatrixStack.translate(startX, startY, 0.0f);
                MatrixStack.scale(scale, scale);

                GLES20.glUniform1f(alphaLocation, speed);
                GLES20.glUniformMatrix4fv(matrixLocation, 1, false, MatrixStack.getMvpMatrix(), 0);

                GLES20.glDrawElements(GLES20.GL_TRIANGLES, indexCount * 3, GLES20.GL_UNSIGNED_INT, 0);
                MatrixStack.popMatrix();

                // The VAO is unbound first; clearing the element buffer binding while the VAO was
                // still bound would strip the index buffer from its state.
                GLES30.glBindVertexArray(0);
                GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
                GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, 0);
                break;
            case 1:
                int[] dayTextureIds = this.textureIds;
                int[] dayVaoIds = this.vaoId;
                GLES20.glUseProgram(programId);
                GLES20.glEnable(GLES20.GL_BLEND);
                GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
                GLES30.glBindVertexArray(dayVaoIds[0]);
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0);

                offsetX = getDayProgress(drawTime);

                // The arc bounds passed to CommonUtils.scaleDiff depend on refreshRate and screen
                // size. With refreshRate 2, WeatherUtils decides the screen case; with refreshRate
                // 3, the isLargeScreen field decides; all other cases take 120 and 150. The last
                // factor is close to π/180, turning degrees into radians.
                if (refreshRate == 2) {
                    if (WeatherUtils.isLargeScreen(context)) {
                        offsetY = CommonUtils.scaleDiff(offsetX, 100f, 140f, 0.017444445f);
                    } else {
                        offsetY = CommonUtils.scaleDiff(offsetX, 90f, 135f, 0.017444445f);
                    }
                } else if (refreshRate == 3 && isLargeScreen) {
                    offsetY = CommonUtils.scaleDiff(offsetX, 90f, 135f, 0.017444445f);
                } else {
                    offsetY = CommonUtils.scaleDiff(offsetX, 120f, 150f, 0.017444445f);
                }

                startX = (float) Math.cos(offsetY) * orbitRadius;
                startY = (float) Math.sin(offsetY) * orbitRadius + orbitOffset;

                MatrixStack.pushMatrix();
                MatrixStack.translate(startX, startY, 0.0f);

                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, dayTextureIds[0]);
                GLES20.glUniform1i(texLocation, 0);
                // The tilt runs from 36° at progress 0 through 0° at 0.5 to -36° at 1.
                MatrixStack.rotate(36 - offsetX * 72);
                speed = alpha * 0.75f;
                GLES20.glUniform1f(alphaLocation, speed);
                GLES20.glUniformMatrix4fv(matrixLocation, 1, false, MatrixStack.getMvpMatrix(), 0);
                GLES20.glDrawElements(GLES20.GL_TRIANGLES, indexCount * 3, GLES20.GL_UNSIGNED_INT, 0);

                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, dayTextureIds[1]);
                GLES20.glUniform1i(texLocation, 0);

                // The nested push keeps the first texture's move and tilt and adds a time-driven
                // spin for the second texture, which draws at the same 0.75·alpha. Two pops undo
                // both pushes.
                MatrixStack.pushMatrix();
                MatrixStack.rotate((float) (360 * Math.sin(CommonUtils.proportion(drawTime - startTime, Math.PI, 1000.0, 0.01))));
                GLES20.glUniformMatrix4fv(matrixLocation, 1, false, MatrixStack.getMvpMatrix(), 0);
                GLES20.glDrawElements(GLES20.GL_TRIANGLES, indexCount * 3, GLES20.GL_UNSIGNED_INT, 0);
                MatrixStack.popMatrix();
                MatrixStack.popMatrix();

                GLES30.glBindVertexArray(0);
                GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
                GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, 0);
                break;
            default:
                int[] clearSunTextureIds = this.textureIds;
                int[] clearSunVaoIds = this.vaoId;
                GLES20.glUseProgram(programId);
                GLES20.glEnable(GLES20.GL_BLEND);
                GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);

                GLES20.glUniform1f(alphaLocation, alpha);

                GLES30.glBindVertexArray(clearSunVaoIds[0]);
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, clearSunTextureIds[0]);
                GLES20.glUniform1i(texLocation, 0);

                offsetX = getDayProgress(drawTime);
                // The arc spans 30° to 150° by default, and 40° to 140° or 45° to 135° in the
                // screen cases, mapped linearly from progress.
                if (refreshRate == 2) {
                    if (WeatherUtils.isLargeScreen(context)) {
                        offsetY = (offsetX * 90f + 45f) * 0.017444445f;
                    } else {
                        offsetY = (offsetX * 100f + 40f) * 0.017444445f;
                    }
                } else if (refreshRate == 3 && isLargeScreen) {
                    offsetY = (offsetX * 90f + 45f) * 0.017444445f;
                } else {
                    offsetY = (offsetX * 120f + 30f) * 0.017444445f;
                }

                // Mirrored horizontally: the body moves from right to left
                startX = -(float) Math.cos(offsetY) * orbitRadius;
                // At progress 0 the default angle is 30°, giving x = -0.866·orbitRadius and y =
                // 0.5·orbitRadius + orbitOffset. Progress 0.5 gives 90°, the highest point;
                // progress 1 gives 150° and x = +0.866·orbitRadius.
                startY = (float) Math.sin(offsetY) * orbitRadius + orbitOffset;

                MatrixStack.pushMatrix();
                MatrixStack.translate(startX, startY, 0.0f);
                MatrixStack.rotate(-90.0f);

                GLES20.glUniformMatrix4fv(matrixLocation, 1, false, MatrixStack.getMvpMatrix(), 0);
                GLES20.glDrawElements(GLES20.GL_TRIANGLES, indexCount * 3, GLES20.GL_UNSIGNED_INT, 0);
                MatrixStack.popMatrix();

                GLES30.glBindVertexArray(0);
                GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
                GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, 0);
        }
    }

    /**
     * Variant 0 takes 2% of screenHeight as its radius, so 2400 gives 48. Variant 1 keeps its
     * constructor values, and all other variants reload both values from dimension resources.
     */
    public final void reloadDimensions() {
        switch (variant) {
            case 0:
                SystemClock.elapsedRealtimeNanos();
                orbitRadius = screenHeight * 0.02f;
                break;
            case 1:
                SystemClock.elapsedRealtimeNanos();
                break;
            default:
                SystemClock.elapsedRealtimeNanos();
                orbitRadius = context.getResources().getDimension(2131165910);
                orbitOffset = context.getResources().getDimension(2131165911);
                break;
        }
    }
}
