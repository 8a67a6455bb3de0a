/*
 * Draws one textured quad that spans the screen width, blended over what is already drawn, with an
 * alpha given per frame. The constructor picks the mode. The two-argument one pins the quad height
 * to the screen. The five-argument one can shift the quad vertically by half its height plus a
 * resource dimension. The three-argument one does neither.
 */
package app.cloud;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLES30;

import com.vivo.weather.utils.WeatherUtils;
import render2.MatrixStack;
import render2.TextureRender;

public final class GlImageRenderer extends TextureRender {
    /**
     * Set only by the two-argument constructor; while true, buildQuad ignores the requested
     * height.
     */
    public boolean fixedY;
    public boolean offsetEnabled;
    public float offsetPx;

    public GlImageRenderer(Context context, int i) {
        super(i, context, false);
        this.fixedY = true;
    }

    public GlImageRenderer(Context context, int i, boolean z, float f, boolean offsetEnabled) {
        super(i, context, z);
        this.offsetEnabled = offsetEnabled;
        // getDimension returns a pixel value, so offsetPx is added to the translation without
        // further scaling.
        this.offsetPx = context.getResources().getDimension(2131165915);
    }

    // In fixed mode the quad uses the screen height instead of the given one.
    @Override
    public final void buildQuad(float f, float f2, float f3) {
        // Width comes from the screen whatever f is; only the height depends on fixedY.
        if (this.fixedY) {
            super.buildQuad(WeatherUtils.getScreenWidth(this.context), WeatherUtils.getScreenHeight(this.context), f3);
            return;
        }
        super.buildQuad(WeatherUtils.getScreenWidth(this.context), f2, f3);
    }

    /**
     * f is written to the alpha uniform for this draw. The push/pop pair keeps the optional
     * translation from reaching other draws that use MatrixStack.
     */
    public final void drawFrame(float f) {
        GLES20.glUseProgram(this.programId);
        GLES20.glEnable(3042);
        GLES20.glBlendFunc(1, 771);
        GLES30.glBindVertexArray(this.vaoId[0]);
        GLES20.glActiveTexture(33984);
        int[] iArr = this.textureIds;
        GLES20.glBindTexture(3553, iArr[0]);
        GLES20.glUniform1i(this.texLocation, 0);
        GLES20.glUniform1f(this.alphaLocation, f);
        MatrixStack.pushMatrix();
        if (this.offsetEnabled) {
            // Shift by half the quad height plus the configured offset
            float[] fArr = this.vertexCoords;
            MatrixStack.translate(0.0f, (fArr[4] - fArr[1]) / 2.0f + this.offsetPx, 0.0f);
        }
        GLES20.glBindTexture(3553, iArr[0]);
        GLES20.glUniformMatrix4fv(this.matrixLocation, 1, false, MatrixStack.getMvpMatrix(), 0);
        // indexCount counts triangles, so three indices are drawn for each one.
        GLES20.glDrawElements(4, this.indexCount * 3, 5125, 0);
        MatrixStack.popMatrix();
        // Unbinds the vertex array and buffers so later GL calls do not change this quad's
        // bindings.
        GLES30.glBindVertexArray(0);
        GLES20.glBindBuffer(34962, 0);
        GLES20.glBindBuffer(34963, 0);
    }

    /**
     * Leaves fixedY and offsetEnabled false, so buildQuad uses the given height and drawFrame
     * applies no shift.
     */
    public GlImageRenderer(int i, Context context, boolean z) {
        super(i, context, z);
    }
}
