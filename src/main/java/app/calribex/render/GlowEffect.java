/*
 * Draws one textured quad as a full-width glow whose opacity follows the progress returned by
 * getDayProgress. buildQuad stretches the quad to the screen width, and to the screen height when
 * flipped is set, before handing it to TextureRender. draw then picks one of two opacity curves by
 * variant and multiplies the result by frameConfig. It renders the quad shifted vertically by half
 * a vertex-coordinate difference. draw expects the GL program, vertex array and textures that
 * TextureRender sets up to exist already.
 */
package app.calribex.render;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLES30;

import com.vivo.weather.utils.DeviceUtils;
import com.vivo.weather.utils.WeatherUtils;

import render2.MatrixStack;
import render2.TextureRender;

public final class GlowEffect extends TextureRender {

	public int variant;
	// variant: 0 selects the first animation curve, any other value the second
	public final boolean reversed;

	/**
	 * Set only by the seven-argument constructor; when true, buildQuad also replaces the requested
	 * height with the screen height.
	 */
	public boolean flipped;

	public GlowEffect(Context context, int resIds, long syncStartTime,
			long animDuration, boolean relativeToSunset, int variant) {
		super(context, resIds, syncStartTime, animDuration);
		this.variant = variant;
		this.reversed = relativeToSunset;
	}

	/**
	 * Maps variant to 1 when it is 1 and to 0 otherwise, so any other value selects the first
	 * curve; this constructor always turns on flipped.
	 */
	public GlowEffect(Context context, int resId, long syncStartTime, long animDuration, boolean relativeToSunset, int variant, int category) {
		this(context, resId, syncStartTime, animDuration, relativeToSunset, variant == 1 ? 1 : 0);
		flipped = true;
	}

	@Override
	public final void buildQuad(float quadWidth, float quadHeight,
			float textureScale) {

		// Both cases size the quad the same way: quadWidth is always replaced by the screen width,
		// and quadHeight keeps the caller's value unless flipped is set.
		switch (this.variant) {
			case 0:

				quadWidth = WeatherUtils.getScreenWidth(context);
				if (flipped) {
					String deviceType = DeviceUtils.getDeviceType();
					quadHeight = WeatherUtils.getScreenHeight(context);
				}

				super.buildQuad(quadWidth, quadHeight, textureScale);

				break;

			default:

				quadWidth = WeatherUtils.getScreenWidth(context);
				if (flipped) {
					String deviceType = DeviceUtils.getDeviceType();
					quadHeight = WeatherUtils.getScreenHeight(context);
				}

				super.buildQuad(quadWidth, quadHeight, textureScale);

				break;
		}
	}

	public final void draw(long currentTime, float frameConfig) {
		switch (this.variant) {

			case 0:

				GLES20.glUseProgram(programId);
				GLES20.glEnable(GLES20.GL_BLEND);
				GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);

				GLES30.glBindVertexArray(vaoId[0]);

				GLES20.glActiveTexture(GLES20.GL_TEXTURE0);

				// First curve: hidden up to 0.25, ramps to full by 0.375, stays full until 0.99,
				// then drops to 0.8 at 1. For example, 0.3125 gives (0.3125 - 0.25) / 0.125 = 0.5,
				// and 0.995 gives 1 - 0.005 * 0.2 / 0.01 = 0.9.
				offsetX = getDayProgress(currentTime);
				if (offsetX <= .25f) {
					speed = 0;
				} else if (offsetX <= .375) {
					speed = (offsetX - .25f) / .125f + 0f;
				} else if (offsetX <= .99) {
					speed = 1;
				} else if (offsetX <= 1) {
					speed = 1f - (offsetX - .99f) * .2f / .01f;
				}
				speed *= frameConfig;

				MatrixStack.pushMatrix();
				{
					// reversed chooses the sign of the difference between vertexCoords[4] and
					// vertexCoords[1], so the half-difference translation moves the quad up or
					// down by the same distance.
					float extractedScale = this.reversed ?
							vertexCoords[1] -
									vertexCoords[4] :
							vertexCoords[4] -
									vertexCoords[1];
					MatrixStack.translate(0, extractedScale / 2f, 0);
					GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[0]);
					GLES20.glUniform1i(texLocation, 0);
					GLES20.glUniform1f(alphaLocation, speed);
					GLES20.glUniformMatrix4fv(matrixLocation, 1, false,
							MatrixStack.getMvpMatrix(), 0);
					// indexCount * 3 indices are drawn, so indexCount is used as a triangle count.
					GLES20.glDrawElements(GLES20.GL_TRIANGLES, indexCount * 3, GLES20.GL_UNSIGNED_INT, 0);
				}
				MatrixStack.popMatrix();

				// Unbinding the vertex array and buffers keeps later renderers from drawing with
				// this quad's bindings.
				GLES30.glBindVertexArray(0);
				GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
				GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, 0);

				break;

			default:

				GLES20.glUseProgram(programId);
				GLES20.glEnable(GLES20.GL_BLEND);
				GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);

				GLES30.glBindVertexArray(vaoId[0]);

				GLES20.glActiveTexture(GLES20.GL_TEXTURE0);

				// Second curve: ramps from 0 to full over 0..0.5, holds until 0.625, then falls to
				// 0.6 at 1. For example, 0.8125 gives 1 - 0.1875 * 0.4 / 0.375 = 0.8.
				offsetX = getDayProgress(currentTime);
				String deviceType = DeviceUtils.getDeviceType();
				if (offsetX <= .5f) {
					speed = (offsetX - 0f) / .5f;
				} else if (offsetX <= .625) {
					speed = 1;
				} else if (offsetX <= 1) {
					speed = 1 - (offsetX - .625f) * .4f / .375f;
				}
				speed *= frameConfig;

				MatrixStack.pushMatrix();
				{
					float extractedScale = this.reversed ?
							vertexCoords[1] -
									vertexCoords[4] :
							vertexCoords[4] -
									vertexCoords[1];
					MatrixStack.translate(0, extractedScale / 2f, 0);
					GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[0]);
					GLES20.glUniform1i(texLocation, 0);
					GLES20.glUniform1f(alphaLocation, speed);
					GLES20.glUniformMatrix4fv(matrixLocation, 1, false,
							MatrixStack.getMvpMatrix(), 0);
					GLES20.glDrawElements(GLES20.GL_TRIANGLES, indexCount * 3, GLES20.GL_UNSIGNED_INT, 0);
				}
				MatrixStack.popMatrix();

				GLES30.glBindVertexArray(0);
				GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
				GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, 0);

				break;
		}
	}
}
