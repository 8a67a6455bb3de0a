/*
 * Draws two textures, one above and one below the centre, both raised by a gap read from a
 * dimension resource at construction. buildQuad swaps in the screen width from WeatherUtils for x.
 * drawBackdrop places each copy by half the vertical span between two stored vertex coordinates.
 */
package app.weather.scene;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLES30;

import com.vivo.weather.utils.WeatherUtils;
import render2.MatrixStack;
import render2.TextureRender;

/**
 * Draws two textures stacked vertically, shifted by a gap taken from the resources.
 */
public final class ScrollingBackdrop extends TextureRender {
    public final float gapHeight;

    public ScrollingBackdrop(Context context, int[] resIds, long startTime, long endTime) {
        super(context, resIds, true, 2.0f, startTime, endTime);
        gapHeight = context.getResources().getDimension(2131165915);
    }

    /**
     * The x the caller passes is discarded; the parent receives the screen width instead, so the
     * quad's x extent comes from the screen.
     */
    @Override
    public final void buildQuad(float x, float y, float z) {
        float ratio = WeatherUtils.getScreenWidth(context);
        super.buildQuad(ratio, y, z);
    }

    public final void drawBackdrop(long drawTime, float alpha) {
        GLES20.glUseProgram(programId);
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        // Both textures share this one opacity.
        GLES20.glUniform1f(alphaLocation, alpha);
        GLES30.glBindVertexArray(vaoId[0]);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);

        MatrixStack.pushMatrix();
        // Opposite signs of the same half-span place the two textures symmetrically. If
        // vertexCoords[1] is 400 and vertexCoords[4] is -400, the first moves by 400 + gapHeight
        // and the second by -400 + gapHeight.
        MatrixStack.translate(0, (vertexCoords[1] - vertexCoords[4]) / 2 + gapHeight, 0.0f);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[0]);
        GLES20.glUniform1i(texLocation, 0);
        GLES20.glUniformMatrix4fv(matrixLocation, 1, false, MatrixStack.getMvpMatrix(), 0);
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, indexCount * 3, GLES20.GL_UNSIGNED_INT, 0);
        MatrixStack.popMatrix();

        MatrixStack.pushMatrix();
        MatrixStack.translate(0, (vertexCoords[4] - vertexCoords[1]) / 2 + gapHeight, 0f);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[1]);
        GLES20.glUniform1i(texLocation, 0);
        GLES20.glUniformMatrix4fv(matrixLocation, 1, false, MatrixStack.getMvpMatrix(), 0);
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, indexCount * 3, GLES20.GL_UNSIGNED_INT, 0);
        MatrixStack.popMatrix();

        GLES30.glBindVertexArray(0);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, 0);
    }
}
