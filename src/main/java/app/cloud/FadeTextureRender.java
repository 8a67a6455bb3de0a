/*
 * Draws the base renderer's textures as a quad that moves vertically, fades and scales by the day
 * progress from getDayProgress. fadeType 0 makes the quad rise, appear at progress 0.25, then fade
 * out while growing. Any other value makes it descend while fading in and shrinking, then vanish
 * after 0.75. A second texture, when present, is drawn over the first with an added time-based
 * rotation. The computed opacity goes into the inherited speed field, the scale into scale and the
 * progress into offsetX.
 */
package app.cloud;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLES30;

import render2.MatrixStack;
import render2.TextureRender;
import app.toolbar.CommonUtils;

public final class FadeTextureRender extends TextureRender {
    /**
     * 0 selects the rising branch; every other value selects the descending one.
     */
    public final int fadeType;

    public FadeTextureRender(Context context, int drawableId, long startTime, long duration, int fadeType) {
        super(context, drawableId, startTime, duration);
        this.fadeType = fadeType;
        this.fromResource = true;
    }

    /**
     * drawTime drives both the progress and the rotation; alpha multiplies the computed opacity.
     */
    public final void draw(long drawTime, float alpha) {
        int textureCount = this.textureCount;
        int[] textureIds = this.textureIds;
        int[] vaoId = this.vaoId;

        switch (this.fadeType) {
            case 0:
                GLES20.glUseProgram(this.programId);
                GLES20.glEnable(3042);
                // ONE with ONE_MINUS_SRC_ALPHA and an add equation is the blend used for
                // premultiplied-alpha colors.
                GLES20.glBlendFunc(1, 771);
                GLES20.glBlendEquation(32774);
                GLES30.glBindVertexArray(vaoId[0]);
                GLES20.glActiveTexture(33984);
                GLES20.glBindTexture(3553, textureIds[0]);
                GLES20.glUniform1i(this.texLocation, 0);
                float progress = this.getDayProgress(drawTime);
                this.offsetX = progress;
                // Opacity is 0 up to progress 0.25 and 1 up to 0.5, then falls linearly to 0 at 1,
                // giving 0.5 at 0.75. Above 1 no branch runs and the previous value is kept.
                if ((double) progress <= 0.25D) {
                    this.speed = 0.0F;
                } else if ((double) progress <= 0.5D) {
                    this.speed = 1.0F;
                } else if ((double) progress <= 1.0D) {
                    this.speed = (progress - 0.5F) / 0.5F;
                    this.speed = 1.0F - this.speed;
                }

                this.speed *= alpha;
                // Scale is 0 up to 0.25, which hides the quad, then 1 up to 0.5, then grows to 1.5
                // at progress 1; 0.75 gives 1.25.
                if ((double) progress <= 0.25D) {
                    this.scale = 0.0F;
                } else if ((double) progress <= 0.5D) {
                    this.scale = 1.0F;
                } else if ((double) progress <= 1.0D) {
                    this.scale = (progress - 0.5F) * 0.5F / 0.5F;
                    this.scale = 1.0F + this.scale;
                }

                this.scale = this.scale;
                // The quad rises from y -350 at progress 0 to 450 at progress 1.
                this.startY = -350.0F + 800.0F * progress;
                GLES20.glUniform1f(this.alphaLocation, this.speed);
                MatrixStack.pushMatrix();
                MatrixStack.translate(0.0F, this.startY, 0.0F);
                MatrixStack.scale(this.scale, this.scale);
                GLES20.glBindTexture(3553, textureIds[0]);
                GLES20.glUniform1i(this.texLocation, 0);
                GLES20.glUniformMatrix4fv(this.matrixLocation, 1, false, MatrixStack.getMvpMatrix(), 0);
                GLES20.glDrawElements(4, this.indexCount * 3, 5125, 0);
                // The second texture inherits the translate and scale and adds a rotation of the
                // sine term times 360, inside its own push/pop so the outer pop still restores the
                // stack.
                if (textureCount >= 2) {
                    GLES20.glBindTexture(3553, textureIds[1]);
                    GLES20.glUniform1i(this.texLocation, 0);
                    MatrixStack.pushMatrix();
                    MatrixStack.rotate((float) (Math.sin(CommonUtils.proportion(drawTime - this.startTime, 3.141592653589793D, 1000.0D, 0.01D)) * 360.0D));
                    GLES20.glUniformMatrix4fv(this.matrixLocation, 1, false, MatrixStack.getMvpMatrix(), 0);
                    GLES20.glDrawElements(4, this.indexCount * 3, 5125, 0);
                    MatrixStack.popMatrix();
                }

                MatrixStack.popMatrix();
                GLES30.glBindVertexArray(0);
                GLES20.glBindBuffer(34962, 0);
                GLES20.glBindBuffer(34963, 0);
                break;
            default:
                GLES20.glUseProgram(this.programId);
                GLES20.glEnable(3042);
                GLES20.glBlendFunc(1, 771);
                GLES20.glBlendEquation(32774);
                GLES30.glBindVertexArray(vaoId[0]);
                GLES20.glActiveTexture(33984);
                GLES20.glBindTexture(3553, textureIds[0]);
                GLES20.glUniform1i(this.texLocation, 0);
                float dayProgress = this.getDayProgress(drawTime);
                this.offsetX = dayProgress;
                // Opacity rises linearly to 1 at progress 0.5, giving 0.5 at 0.25; it holds to
                // 0.75 and is 0 after that.
                if ((double) dayProgress <= 0.5D) {
                    this.speed = dayProgress / 0.5F;
                } else if ((double) dayProgress <= 0.75D) {
                    this.speed = 1.0F;
                } else {
                    this.speed = 0.0F;
                }

                this.speed *= alpha;
                // Scale shrinks from 1.5 at progress 0 to 1 at 0.5 and stays at 1.
                if ((double) dayProgress <= 0.5D) {
                    this.scale = (dayProgress - 0.0F) * 0.5F / 0.5F;
                    this.scale = 1.5F - this.scale;
                } else {
                    this.scale = 1.0F;
                }

                this.scale = this.scale;
                GLES20.glUniform1f(this.alphaLocation, this.speed);
                MatrixStack.pushMatrix();
                // The quad descends from y 350 at progress 0 to -450 at progress 1.
                this.startY = 350.0F - this.offsetX * 800.0F;
                MatrixStack.translate(0.0F, this.startY, 0.0F);
                MatrixStack.scale(this.scale, this.scale);
                GLES20.glBindTexture(3553, textureIds[0]);
                GLES20.glUniform1i(this.texLocation, 0);
                GLES20.glUniformMatrix4fv(this.matrixLocation, 1, false, MatrixStack.getMvpMatrix(), 0);
                GLES20.glDrawElements(4, this.indexCount * 3, 5125, 0);
                if (textureCount >= 2) {
                    GLES20.glBindTexture(3553, textureIds[1]);
                    GLES20.glUniform1i(this.texLocation, 0);
                    MatrixStack.pushMatrix();
                    MatrixStack.rotate((float) (Math.sin(CommonUtils.proportion(drawTime - this.startTime, 3.141592653589793D, 1000.0D, 0.01D)) * 360.0D));
                    GLES20.glUniformMatrix4fv(this.matrixLocation, 1, false, MatrixStack.getMvpMatrix(), 0);
                    GLES20.glDrawElements(4, this.indexCount * 3, 5125, 0);
                    MatrixStack.popMatrix();
                }

                MatrixStack.popMatrix();
                GLES30.glBindVertexArray(0);
                GLES20.glBindBuffer(34962, 0);
                // Unbinding leaves no VAO or buffer bound for the next renderer.
                GLES20.glBindBuffer(34963, 0);
        }

    }
}
