/*
 * Draws one or two rotating textured ray layers whose opacity, scale and vertical position all
 * follow the progress returned by getDayProgress. draw picks one of two sets of piecewise-linear
 * curves by variant. Variant 0 keeps the rays hidden until 0.25, then lets them rise and grow; the
 * other variant starts them large and high and brings them down. When
 * WeatherUtils.getInstance().enabled is set, each layer's alpha is also modulated by the time
 * elapsed since startTime. Both layers share one translate and scale, and each layer's rotation
 * sits in its own push/pop.
 */
package app.calribex.render;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLES30;

import com.vivo.weather.utils.WeatherUtils;

import app.toolbar.CommonUtils;
import render2.MatrixStack;
import render2.TextureRender;

public final class RayEffect extends TextureRender {

	public final int variant;
	// variant: 0 selects the first animation curve, any other value the second
	public final boolean inverted;
	public final float offset;

	public RayEffect(Context context, int[] resIds, boolean relativeToSunset,
			float xOffsetBaseline, long syncStartTime,
			long animDuration,
			boolean inverted,
			int variant) {
		super(context, resIds, relativeToSunset, xOffsetBaseline,
				syncStartTime, animDuration);
		this.variant = variant;
		this.inverted = inverted;
		// Vertical distance in pixels, read from a dimension resource, that the rays travel beyond
		// 90 in both variants.
		this.offset = context.getResources().getDimension(2131165920);
	}

	public final void draw(long currentTime, float frameConfig) {
		switch (this.variant) {
			case 0:

				GLES20.glUseProgram(programId);
				GLES20.glEnable(GLES20.GL_BLEND);
				GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
				GLES20.glBlendEquation(GLES20.GL_FUNC_ADD);

				GLES30.glBindVertexArray(vaoId[0]);

				GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
				GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[0]);
				GLES20.glUniform1i(texLocation, 0);

				offsetX = getDayProgress(currentTime);
				// Non-inverted: hidden to 0.25, full to 0.5, then fades to 0 at 1. Inverted:
				// hidden to 0.5, rises to 1 at 1, then is multiplied by 0.75. At progress 0.75
				// these give 0.5 and 0.375.
				if (!inverted) {
					if (offsetX <= .25f) {
						speed = 0;
					} else if (offsetX <= .5) {
						speed = 1;
					} else if (offsetX <= 1) {
						speed = 1f - (offsetX - .5f) / .5f;
					}
				} else {
					if (offsetX <= .25f) {
						speed = 0;
					} else if (offsetX <= .5) {
						speed = 0;
					} else if (offsetX <= 1) {
						speed = (offsetX - .5f) / .5f;
					}
					speed *= .75f;
				}
				speed *= frameConfig;

				// Scale is 0 until 0.25, so non-inverted rays collapse to nothing; it is then 1,
				// and grows to 1.5 at progress 1, so 0.75 gives 1.25.
				if (offsetX <= .25f) {
					scale = 0f;
				} else if (offsetX <= .5) {
					scale = 1f;
				} else if (offsetX <= 1) {
					scale = 1f + .5f * (offsetX - .5f) / .5f;
				}

				if (offsetX <= .25f) {
					startY = -screenHeight / 2f;
				} else if (offsetX <= .5) {
					// Rises from -screenHeight/2 (the bottom edge) at 0.25 to 90 at 0.5. With a
					// screenHeight of 60, offsetX 0.375 gives -30 + 0.125 * 120 / 0.25 = 30.
					startY = -screenHeight / 2f + //
							(offsetX - .25f) * (screenHeight / 2f + 90) / .25f;
				} else if (offsetX <= 1) {
					// Keeps rising past 90 and reaches 90 + offset at progress 1.
					startY = 90 + offset * (offsetX - .5f) / .5f;
				}

				MatrixStack.pushMatrix();
				{
					MatrixStack.translate(0, startY, 0);
					if (!inverted) {
						MatrixStack.scale(scale, scale);
					}
					float a = speed;
					GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[0]);
					GLES20.glUniform1i(texLocation, 0);
					// With the flag on, the first layer's alpha is multiplied by |cos| and the
					// second layer's by |sin| of the same argument, so as one layer fades the
					// other brightens. With the flag off, both layers use the plain curve value.
					GLES20.glUniform1f(alphaLocation, a * (
							WeatherUtils.getInstance().enabled ? (float) Math.abs(Math.cos(CommonUtils.proportion(
									currentTime - startTime, Math.PI, 1_000, 0.1))) : 1));
					MatrixStack.pushMatrix();
					// sin(...) * 360 keeps the angle between -360 and 360. The inner push/pop
					// confines it to this layer, so the second layer's rotation starts again from
					// the shared translate and scale.
					float rotX = (float) (Math.sin(CommonUtils.proportion(currentTime - startTime,
							Math.PI, 1_000, 0.01)) * 360);
					MatrixStack.rotate(rotX);
					GLES20.glUniformMatrix4fv(matrixLocation, 1, false,
							MatrixStack.getMvpMatrix(), 0);
					GLES20.glDrawElements(GLES20.GL_TRIANGLES, indexCount * 3, GLES20.GL_UNSIGNED_INT, 0);
					MatrixStack.popMatrix();
					// The second layer reads textureIds[1], and it is drawn only when textureCount
					// is at least 2.
					if (textureCount >= 2) {
						GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[1]);
						GLES20.glUniform1i(texLocation, 0);
						GLES20.glUniform1f(alphaLocation, a * (
								WeatherUtils.getInstance().enabled ? (float) Math.abs(Math.sin(CommonUtils.proportion(
										currentTime - startTime, Math.PI, 1_000, 0.1))) : 1));
						MatrixStack.pushMatrix();
						rotX = (float) (Math.sin(CommonUtils.proportion(currentTime - startTime,
								Math.PI, 1_000, 0.01)) * 360);
						MatrixStack.rotate(rotX);
						GLES20.glUniformMatrix4fv(matrixLocation, 1, false,
								MatrixStack.getMvpMatrix(), 0);
						GLES20.glDrawElements(GLES20.GL_TRIANGLES, indexCount * 3, GLES20.GL_UNSIGNED_INT, 0);
						MatrixStack.popMatrix();
					}
				}
				MatrixStack.popMatrix();

				GLES30.glBindVertexArray(0);
				GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
				GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, 0);

				break;

			default:

				GLES20.glUseProgram(programId);
				GLES20.glEnable(GLES20.GL_BLEND);
				GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
				GLES20.glBlendEquation(GLES20.GL_FUNC_ADD);

				GLES30.glBindVertexArray(vaoId[0]);

				GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
				GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[0]);
				GLES20.glUniform1i(texLocation, 0);

				offsetX = getDayProgress(currentTime);
				// Non-inverted: ramps to full over 0..0.5, holds to 0.75, then drops straight to
				// 0. Inverted: falls from 1 to 0 over 0..0.5, stays at 0, and is multiplied by
				// 0.75.
				if (!inverted) {
					if (offsetX <= .5f) {
						speed = (offsetX - 0f) / .5f;
					} else if (offsetX <= .75) {
						speed = 1;
					} else {
						speed = 0;
					}
				} else {
					if (offsetX <= .5f) {
						speed = 1 - (offsetX - 0f) / .5f;
					} else {
						speed = 0;
					}
					speed *= .75f;
				}
				speed *= frameConfig;

				// Shrinks from 1.5 at progress 0 to 1 at 0.5; for example, 0.25 gives 1.5 - 0.125
				// / 0.5 = 1.25.
				if (offsetX <= .5f) {
					scale = 1.5f - (.5f * (offsetX - 0f)) / .5f;
				} else {
					scale = 1;
				}

				MatrixStack.pushMatrix();
				{
					if (offsetX <= .5f) {
						// Falls from 90 + offset to 90 at 0.5, then to -screenHeight/2 at 0.75. It
						// is left unchanged above 1.
						startY = 90 + offset - offset * offsetX / .5f;
					} else if (offsetX <= .75) {
						// With a screenHeight of 60, progress 0.625 gives 90 - 0.125 * 120 / 0.25
						// = 30.
						startY = 90 - (offsetX - .5f) * (90 + screenHeight / 2f) / .25f;
					} else if (offsetX <= 1) {
						startY = -screenHeight / 2f;
					}
					MatrixStack.translate(0, startY, 0);
					if (!inverted) {
						MatrixStack.scale(scale, scale);
					}
					float a = speed;
					GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[0]);
					GLES20.glUniform1i(texLocation, 0);
					GLES20.glUniform1f(alphaLocation, a * (
							WeatherUtils.getInstance().enabled ? (float) Math.abs(Math.cos(CommonUtils.proportion(
									currentTime - startTime, Math.PI, 1_000, 0.1))) : 1));
					MatrixStack.pushMatrix();
					// In this variant the first layer rotates only while the flag is on, whereas
					// the second layer below always rotates.
					if (WeatherUtils.getInstance().enabled) {
						float rotX = (float) (Math.sin(CommonUtils.proportion(currentTime - startTime,
								Math.PI, 1_000, 0.01)) * 360);
						MatrixStack.rotate(rotX);
					}
					GLES20.glUniformMatrix4fv(matrixLocation, 1, false,
							MatrixStack.getMvpMatrix(), 0);
					GLES20.glDrawElements(GLES20.GL_TRIANGLES, indexCount * 3, GLES20.GL_UNSIGNED_INT, 0);
					MatrixStack.popMatrix();
					if (textureCount >= 2) {
						GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[1]);
						GLES20.glUniform1i(texLocation, 0);
						GLES20.glUniform1f(alphaLocation, a * (
								WeatherUtils.getInstance().enabled ? (float) Math.abs(Math.sin(CommonUtils.proportion(
										currentTime - startTime, Math.PI, 1_000, 0.1))) : 1));
						MatrixStack.pushMatrix();
						float rotX = (float) (Math.sin(CommonUtils.proportion(currentTime - startTime,
								Math.PI, 1_000, 0.01)) * 360);
						MatrixStack.rotate(rotX);
						GLES20.glUniformMatrix4fv(matrixLocation, 1, false,
								MatrixStack.getMvpMatrix(), 0);
						GLES20.glDrawElements(GLES20.GL_TRIANGLES, indexCount * 3, GLES20.GL_UNSIGNED_INT, 0);
						MatrixStack.popMatrix();
					}
				}
				MatrixStack.popMatrix();

				// Unbinds the vertex array and buffers so that nothing from this draw is still
				// bound for the next renderer.
				GLES30.glBindVertexArray(0);
				GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
				GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, 0);

				break;
		}
	}
}
