/*
 * Draws one of five day-driven effects chosen by variant. Each branch computes from getDayProgress
 * a fade that becomes the alpha uniform, and a size curve that feeds MatrixStack.scale. Variant 0
 * stacks two or eight textures under one shared offset and tilt, each with its own sinusoidal
 * opacity. Variants 1 and 3 stretch the quad by separate x and y factors held in the depth and
 * phase fields, while variant 2 and the default branch scale it uniformly. Variants 1 and 2 stay
 * invisible until progress passes 0.25, and variant 3 and the default reach zero opacity at 0.75.
 * Every branch restores MatrixStack with a matching pop and unbinds the VAO before the buffers.
 */
package app.weather.scene;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLES30;

import app.toolbar.CommonUtils;
import render2.MatrixStack;
import render2.TextureRender;

/**
 * Draws textured layers whose fade and scale curves over the day depend on the variant.
 */
public final class CloudLayer extends TextureRender {
    /**
     * Selects the drawLayers branch: 0 to 3 have their own, and any other value uses the default
     * branch.
     */
    public final int variant;

    public CloudLayer(Context context, int resId, long startTime, long endTime, int variant) {
        super(context, resId, startTime, endTime);
        this.variant = variant;
    }

    /**
     * Always variant 0, the only variant that reads textures past index 0.
     */
    public CloudLayer(Context context, int[] resIds, long startTime, long endTime) {
        super(context, resIds, true, 2.0f, startTime, endTime);
        this.variant = 0;
    }

    /**
     * Renders one frame. The progress branches treat getDayProgress as a fraction from 0 to 1, and
     * alpha multiplies each fade.
     */
    public final void drawLayers(long drawTime, float alpha) {
        switch (variant) {
            case 0:
                int[] textureIds = this.textureIds;
                int[] vaoIds = this.vaoId;

                GLES20.glUseProgram(programId);
                GLES20.glEnable(GLES20.GL_BLEND);
                // GL_ONE with GL_ONE_MINUS_SRC_ALPHA is the blend for colors already premultiplied
                // by alpha.
                GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);

                GLES30.glBindVertexArray(vaoIds[0]);
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0);

                offsetX = getDayProgress(drawTime);
                // Variant 0 fades in over the first quarter and out over the last: 0.125 gives
                // 0.5, and 0.875 gives 1 - 0.125/0.25 = 0.5.
                if (offsetX <= 0.25f) {
                    speed = offsetX / 0.25f + 0f;
                } else if (offsetX < 0.75f) {
                    speed = 1f;
                } else if (offsetX >= 0.75f) {
                    speed = 1f - (offsetX - 0.75f) / 0.25f;
                }

                speed *= alpha;

                // Size grows from 0.9 to 1 in the first quarter and shrinks back to 0.9 in the
                // last; 0.875 gives 1 - 0.125·0.1/0.25 = 0.95.
                if (offsetX <= 0.25f) {
                    scale = 0.9f + offsetX / 0.25f * 0.1f;
                } else if (offsetX < 0.75f) {
                    scale = 1f;
                } else if (offsetX >= 0.75f) {
                    scale = 1 - (offsetX - 0.75f) * 0.1f / 0.25f;
                }
                scale = this.scale;
                MatrixStack.pushMatrix();
                // Every cloud shares this one transform, offset by (100, -300), tilted 36° and
                // scaled by the curve above, so the clouds differ only in texture and opacity.
                MatrixStack.translate(100, -300f, 0);
                MatrixStack.rotate(36);
                MatrixStack.scale(this.scale, this.scale);

                //Drawing first Cloud
                float alpha1 = (float) (20 + 10 * Math.sin(CommonUtils.proportion(drawTime - startTime, Math.PI, 1000.0, 0.5)));
                // The pulse of 20 ± 10 is read as a percentage, so the first cloud's opacity
                // swings between 0.1 and 0.3 times the fade.
                alpha1 = speed * alpha1 / 100;
                GLES20.glUniform1f(alphaLocation, alpha1);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[0]);
                GLES20.glUniform1i(texLocation, 0);
                GLES20.glUniformMatrix4fv(matrixLocation, 1, false, MatrixStack.getMvpMatrix(), 0);
                // indexCount counts triangles, so the draw uses three indices for each one.
                GLES20.glDrawElements(GLES20.GL_TRIANGLES, indexCount * 3, GLES20.GL_UNSIGNED_INT, 0);

                //Drawing Second Cloud
                float alpha2 = (float) (9 + 4 * Math.sin(CommonUtils.proportion(drawTime - startTime, Math.PI, 1000.0, 0.6)));
                // 9 ± 4 gives 0.05 to 0.13 times the fade. The seventh cloud uses the same formula
                // and argument, so the two match every frame.
                alpha2 = speed * alpha2 / 100;
                GLES20.glUniform1f(alphaLocation, alpha2);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[1]);
                GLES20.glUniform1i(texLocation, 0);
                GLES20.glUniformMatrix4fv(matrixLocation, 1, false, MatrixStack.getMvpMatrix(), 0);
                GLES20.glDrawElements(GLES20.GL_TRIANGLES, indexCount * 3, GLES20.GL_UNSIGNED_INT, 0);

                // Only a set of exactly eight textures draws the third to eighth clouds, which
                // read textureIds[2] to [7]; any other count draws just the first two.
                if (textureCount == 8) {

                    //Drawing 3rd Cloud
                    float alpha3 = (float) (11 + 8 * Math.sin(CommonUtils.proportion(drawTime - startTime, Math.PI, 1000.0, 0.25)));
                    // Clouds using 11 ± 8 swing between 0.03 and 0.19 times the fade. Each passes
                    // its own last argument to CommonUtils.proportion, except that the fourth
                    // shares 0.5 with the first.
                    alpha3 = speed * alpha3 / 100;
                    GLES20.glUniform1f(alphaLocation, alpha3);
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[2]);
                    GLES20.glUniform1i(texLocation, 0);
                    GLES20.glUniformMatrix4fv(matrixLocation, 1, false, MatrixStack.getMvpMatrix(), 0);
                    GLES20.glDrawElements(GLES20.GL_TRIANGLES, indexCount * 3, GLES20.GL_UNSIGNED_INT, 0);

                    //Drawing 4th Cloud
                    float alpha4 = (float) (11 + 8 * Math.sin(CommonUtils.proportion(drawTime - startTime, Math.PI, 1000.0, 0.5)));
                    alpha4 = speed * alpha4 / 100;
                    GLES20.glUniform1f(alphaLocation, alpha4);
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[3]);
                    GLES20.glUniform1i(texLocation, 0);
                    GLES20.glUniformMatrix4fv(matrixLocation, 1, false, MatrixStack.getMvpMatrix(), 0);
                    GLES20.glDrawElements(GLES20.GL_TRIANGLES, indexCount * 3, GLES20.GL_UNSIGNED_INT, 0);

                    //Drawing 5th Cloud
                    float alpha5 = (float) (11 + 8 * Math.sin(CommonUtils.proportion(drawTime - startTime, Math.PI, 1000.0, 0.15)));
                    alpha5 = speed * alpha5 / 100;
                    GLES20.glUniform1f(alphaLocation, alpha5);
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[4]);
                    GLES20.glUniform1i(texLocation, 0);
                    GLES20.glUniformMatrix4fv(matrixLocation, 1, false, MatrixStack.getMvpMatrix(), 0);
                    GLES20.glDrawElements(GLES20.GL_TRIANGLES, indexCount * 3, GLES20.GL_UNSIGNED_INT, 0);

                    //Drawing 6th Cloud
                    float alpha6 = (float) (11 + 8 * Math.sin(CommonUtils.proportion(drawTime - startTime, Math.PI, 1000.0, 0.4)));
                    alpha6 = speed * alpha6 / 100;
                    GLES20.glUniform1f(alphaLocation, alpha6);
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[5]);
                    GLES20.glUniform1i(texLocation, 0);
                    GLES20.glUniformMatrix4fv(matrixLocation, 1, false, MatrixStack.getMvpMatrix(), 0);
                    GLES20.glDrawElements(GLES20.GL_TRIANGLES, indexCount * 3, GLES20.GL_UNSIGNED_INT, 0);

                    //Drawing 7th Cloud
                    float alpha7 = (float) (9 + 4 * Math.sin(CommonUtils.proportion(drawTime - startTime, Math.PI, 1000.0, 0.6)));
                    alpha7 = speed * alpha7 / 100;
                    GLES20.glUniform1f(alphaLocation, alpha7);
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[6]);
                    GLES20.glUniform1i(texLocation, 0);
                    GLES20.glUniformMatrix4fv(matrixLocation, 1, false, MatrixStack.getMvpMatrix(), 0);
                    GLES20.glDrawElements(GLES20.GL_TRIANGLES, indexCount * 3, GLES20.GL_UNSIGNED_INT, 0);

                    //Drawing 8th Cloud
                    float alpha8 = (float) (11 + 8 * Math.sin(CommonUtils.proportion(drawTime - startTime, Math.PI, 1000.0, 0.3)));
                    alpha8 = speed * alpha8 / 100;
                    GLES20.glUniform1f(alphaLocation, alpha8);
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[7]);
                    GLES20.glUniform1i(texLocation, 0);
                    GLES20.glUniformMatrix4fv(matrixLocation, 1, false, MatrixStack.getMvpMatrix(), 0);
                    GLES20.glDrawElements(GLES20.GL_TRIANGLES, indexCount * 3, GLES20.GL_UNSIGNED_INT, 0);

                }
                // One pop matches the single push made before the first cloud.
                MatrixStack.popMatrix();
                // The VAO is unbound before the buffers, so clearing the element buffer binding
                // leaves the VAO's own index buffer in place.
                GLES30.glBindVertexArray(0);
                GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
                GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, 0);
                break;
            case 1:
                int[] cloudTextureIds = this.textureIds;
                int[] cloudVaoIds = this.vaoId;

                GLES20.glUseProgram(programId);
                GLES20.glEnable(GLES20.GL_BLEND);
                GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);

                GLES20.glUniform1f(alphaLocation, 1f);
                GLES20.glUseProgram(programId);

                GLES30.glBindVertexArray(cloudVaoIds[0]);
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0);

                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, cloudTextureIds[0]);
                GLES20.glUniform1i(texLocation, 0);

                offsetX = getDayProgress(drawTime);
                // Fade for variant 1: zero up to 0.25, 0.5 at 0.3, then 1 at 0.375 and held to
                // 0.5, then down to 0 at 1; for example, 0.75 gives 1 - 0.25/0.5 = 0.5. Progress
                // above 1 matches no branch, so the field keeps its value from the previous call
                // before alpha multiplies it.
                if (offsetX <= 0.25f) {
                    speed = 0f;
                } else if (offsetX <= 0.3f) {
                    speed = (offsetX - 0.25f) * 0.5f / 0.05f;
                } else if (offsetX <= 0.375f) {
                    speed = 0.5f + (offsetX - 0.3f) * 0.5f / 0.075f;
                } else if (offsetX <= 0.5f) {
                    speed = 1f;
                } else if (offsetX <= 1) {
                    speed = 1f - (offsetX - 0.5f) / (1f - 0.5f);
                }
                speed = speed * alpha;

                // Horizontal stretch is 0 up to 0.25, so the quad collapses while it is invisible.
                // It is 0.5 at 0.3 and 1 from 0.375 to 0.5, then grows to 1.5 at progress 1; 0.75
                // gives 1.25.
                if (offsetX <= 0.25f) {
                    depth = 0f;
                } else if (offsetX <= 0.3f) {
                    depth = (offsetX - 0.25f) * 0.5f / 0.05f + 0f;
                } else if (offsetX <= 0.375f) {
                    depth = 0.5f + (offsetX - 0.3f) * 0.5f / 0.075f;
                } else if (offsetX <= 0.5f) {
                    depth = 1f;
                } else if (offsetX <= 1) {
                    depth = 1.0f + (offsetX - 0.5f) * 0.5f / (1f - 0.5f);
                }
                depth = this.depth;
                // Vertical stretch starts at 0.5, reaches 1 by 0.3, holds until 0.5 and ends at
                // 1.5; 0.275 gives 0.5 + 0.025·0.5/0.05 = 0.75.
                if (offsetX <= 0.25f) {
                    phase = 0.5f;
                } else if (offsetX <= 0.3f) {
                    phase = 0.5f + (offsetX - 0.25f) * 0.5f / 0.05f;
                } else if (offsetX <= 0.375f) {
                    phase = 1.0f;
                } else if (offsetX <= 0.5f) {
                    phase = 1.0f;
                } else if (offsetX <= 1) {
                    phase = 1.0f + (offsetX - 0.5f) * 0.5f / (1f - 0.5f);
                }
                phase = this.phase;

                GLES20.glUniform1f(alphaLocation, speed);

                MatrixStack.pushMatrix();
                // Separate factors: depth scales x and phase scales y.
                MatrixStack.scale(depth, phase);
                GLES20.glUniformMatrix4fv(matrixLocation, 1, false, MatrixStack.getMvpMatrix(), 0);

                GLES20.glDrawElements(GLES20.GL_TRIANGLES, indexCount * 3, GLES20.GL_UNSIGNED_INT, 0);
                MatrixStack.popMatrix();

                GLES30.glBindVertexArray(0);
                GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
                GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, 0);
                break;
            case 2:
                int[] weatherTextureIds = this.textureIds;
                int[] weatherVaoIds = this.vaoId;
                GLES20.glUseProgram(programId);
                GLES20.glEnable(GLES20.GL_BLEND);
                GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);

                GLES20.glUniform1f(alphaLocation, 1f);

                GLES30.glBindVertexArray(weatherVaoIds[0]);
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, weatherTextureIds[0]);
                GLES20.glUniform1i(texLocation, 0);
                offsetX = getDayProgress(drawTime);
                // Same fade curve as variant 1, so this layer also appears only after progress
                // 0.25.
                if (offsetX <= 0.25f) {
                    speed = 0f;
                } else if (offsetX <= 0.3f) {
                    speed = (offsetX - 0.25f) * 0.5f / 0.05f;
                } else if (offsetX <= 0.375f) {
                    speed = 0.5f + (offsetX - 0.3f) * 0.5f / 0.075f;
                } else if (offsetX <= 0.5f) {
                    speed = 1f;
                } else if (offsetX <= 1) {
                    speed = 1f - (offsetX - 0.5f) / (1f - 0.5f);
                }
                speed = speed * alpha;
                // Uniform size rises from 0.33 to 0.66 at 0.3 and 0.99 at 0.375, then stays 1 for
                // the rest; 0.35 gives 0.66 + 0.05·0.33/0.075 = 0.88.
                if (offsetX <= 0.25f) {
                    scale = 0.33f;
                } else if (offsetX <= 0.3f) {
                    scale = 0.33f + (offsetX - 0.25f) * 0.33f / 0.05f;
                } else if (offsetX <= 0.375f) {
                    scale = 0.66f + (offsetX - 0.3f) * 0.33f / 0.075f;
                } else if (offsetX <= 0.5f) {
                    scale = 1f;
                } else if (offsetX <= 1) {
                    scale = 1;
                }
                scale = this.scale;

                GLES20.glUniform1f(alphaLocation, speed);

                MatrixStack.pushMatrix();
                MatrixStack.scale(scale, scale);
                GLES20.glUniformMatrix4fv(matrixLocation, 1, false, MatrixStack.getMvpMatrix(), 0);
                GLES20.glDrawElements(GLES20.GL_TRIANGLES, indexCount * 3, GLES20.GL_UNSIGNED_INT, 0);
                MatrixStack.popMatrix();

                GLES30.glBindVertexArray(0);
                GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
                GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, 0);
                break;
            case 3:
                int[] hazeTextureIds = this.textureIds;
                int[] hazeVaoIds = this.vaoId;
                GLES20.glUseProgram(programId);
                GLES20.glEnable(GLES20.GL_BLEND);
                GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);

                GLES20.glUniform1f(alphaLocation, 1f);

                GLES20.glUseProgram(programId);

                GLES30.glBindVertexArray(hazeVaoIds[0]);
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0);

                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, hazeTextureIds[0]);
                GLES20.glUniform1i(texLocation, 0);

                offsetX = getDayProgress(drawTime);
                // Variant 3 fades in over the first half and holds to 0.625. It drops to 0.5 at
                // 0.7 and to 0 at 0.75, staying 0 after that; 0.25 gives 0.5.
                if (offsetX <= 0.5f) {
                    speed = (offsetX - 0f) / 0.5f;
                } else if (offsetX <= 0.625f) {
                    speed = 1f;
                } else if (offsetX <= 0.7f) {
                    speed = 1f - (offsetX - 0.625f) * 0.5f / 0.075f;
                } else if (offsetX <= 0.75f) {
                    speed = 0.5f - (offsetX - 0.7f) * 0.5f / 0.05f;
                } else if (offsetX <= 1f) {
                    speed = 0f;
                }

                speed = speed * alpha;

                // Horizontal stretch eases from 1.5 to 1 over the first half and holds to 0.625.
                // It then shrinks to 0.5 at 0.7 and to 0 at 0.75.
                if (offsetX <= 0.5f) {
                    depth = 1.5f - (offsetX - 0f) * 0.5f / 0.5f;
                } else if (offsetX <= 0.625f) {
                    depth = 1f;
                } else if (offsetX <= 0.7f) {
                    depth = 1f - (offsetX - 0.625f) * 0.5f / 0.075f;
                } else if (offsetX <= 0.75f) {
                    depth = 0.5f - (offsetX - 0.7f) * 0.5f / 0.05f;
                } else if (offsetX <= 1f) {
                    depth = 0f;
                }
                depth = this.depth;

                // Vertical stretch shares the horizontal value in the first half, holds 1 until
                // 0.7, reaches 0.5 at 0.75 and stays there.
                if (offsetX <= 0.5f) {
                    phase = depth = 1.5f - (offsetX - 0f) * 0.5f / 0.5f;
                } else if (offsetX <= 0.625f) {
                    phase = 1.0f;
                } else if (offsetX <= 0.7f) {
                    phase = 1.0f;
                } else if (offsetX <= 0.75f) {
                    phase = 1.0f - (offsetX - 0.7f) * 0.5f / 0.05f;
                } else if (offsetX <= 1f) {
                    phase = 0.5f;
                }
                phase = this.phase;
                GLES20.glUniform1f(alphaLocation, speed);

                MatrixStack.pushMatrix();
                // Past 0.75 both the x factor and the fade are 0, so nothing shows.
                MatrixStack.scale(depth, phase);

                GLES20.glUniformMatrix4fv(matrixLocation, 1, false, MatrixStack.getMvpMatrix(), 0);
                GLES20.glDrawElements(GLES20.GL_TRIANGLES, indexCount * 3, GLES20.GL_UNSIGNED_INT, 0);
                MatrixStack.popMatrix();

                GLES30.glBindVertexArray(0);
                GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
                GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, 0);
                break;
            default:
                int[] fadeTextureIds = this.textureIds;
                int[] fadeVaoIds = this.vaoId;
                GLES20.glUseProgram(programId);
                GLES20.glEnable(GLES20.GL_BLEND);
                GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);

                GLES20.glUniform1f(alphaLocation, 1f);

                GLES30.glBindVertexArray(fadeVaoIds[0]);
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0);

                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, fadeTextureIds[0]);
                GLES20.glUniform1i(texLocation, 0);

                offsetX = getDayProgress(drawTime);
                // Default fade rises over the first half, stays full from 0.5 to 0.7 and is gone
                // by 0.75; 0.725 gives 1 - 0.025/0.05 = 0.5.
                if (offsetX <= 0.5f) {
                    speed = (offsetX - 0f) / 0.5f;
                } else if (offsetX <= 0.625f) {
                    speed = 1f;
                } else if (offsetX <= 0.7f) {
                    speed = 1f;
                } else if (offsetX <= 0.75f) {
                    speed = 1f - (offsetX - 0.7f) / 0.05f;
                } else if (offsetX <= 1f) {
                    speed = 0f;
                }

                speed = speed * alpha;

                // Uniform size stays 1 until 0.625, falls to 0.67 at 0.7 and to 0.34 at 0.75, then
                // holds; 0.725 gives 0.67 - 0.025·0.33/0.05 = 0.505.
                if (offsetX <= 0.5f) {
                    scale = 1f;
                } else if (offsetX <= 0.625f) {
                    scale = 1f;
                } else if (offsetX <= 0.7f) {
                    scale = 1f - (offsetX - 0.625f) * 0.33f / 0.075f;
                } else if (offsetX <= 0.75f) {
                    scale = 0.67f - (offsetX - 0.7f) * 0.33f / 0.05f;
                } else if (offsetX <= 1f) {
                    scale = 0.34f;
                }
                scale = this.scale;
                GLES20.glUniform1f(alphaLocation, speed);

                MatrixStack.pushMatrix();
                MatrixStack.scale(scale, scale);
                GLES20.glUniformMatrix4fv(matrixLocation, 1, false, MatrixStack.getMvpMatrix(), 0);
                GLES20.glDrawElements(GLES20.GL_TRIANGLES, indexCount * 3, GLES20.GL_UNSIGNED_INT, 0);
                MatrixStack.popMatrix();

                GLES30.glBindVertexArray(0);
                GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
                GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, 0);
        }
    }
}
