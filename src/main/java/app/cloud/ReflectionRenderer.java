/*
 * Draws a textured quad from a reflection image and a tiled noise texture through an OpenGL ES 3
 * program built from two asset shaders. initRender runs first: it uploads both textures, fills the
 * quad vertices via setQuad, and creates the direct buffers, program, vertex array and GPU
 * buffers. draw binds that state each frame, advances a time uniform and issues one indexed draw
 * of two triangles. updateBitmap swaps in a new reflection bitmap, may switch the mirrored offset
 * and rewrites only the position buffer. surfaceY, offsetX and the texture size decide where the
 * quad sits.
 */
package app.cloud;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLES30;
import android.opengl.GLUtils;
import android.util.DisplayMetrics;

import com.vivo.weather.WeatherDynamicActivity;
import com.vivo.weather.dynamic.particle.BlendMode2;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.WeatherUtils;
import app.gfx.util.AppUtils;
import render2.MatrixStack;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;

public final class ReflectionRenderer {

    /**
     * Four UV pairs in the same corner order setQuad writes (top-left, bottom-left, bottom-right,
     * top-right), so texture corner k matches vertex k.
     */
    public final float[] texCoords = { 0.0f, 1.0f, 0.0f, 0.0f, 1.0f, 0.0f, 1.0f, 1.0f };
    /**
     * Two triangles, 0-1-2 and 0-2-3, sharing the diagonal from vertex 0 to 2; initRender derives
     * triangleCount 2 from these six entries.
     */
    public final int[] indices = { 0, 1, 2, 0, 2, 3 };
    /**
     * Vertical centre of the quad; the constructor always overwrites this default.
     */
    public float surfaceY = 270.0F;
    /**
     * Horizontal centre passed to setQuad: -60 when mirrored, 0 otherwise.
     */
    public float offsetX = 0;
    public BlendMode2 texture;
    public boolean mirrored = false;

    // GL resources
    public FloatBuffer posBuffer;
    public FloatBuffer texBuffer;
    public IntBuffer indexBuffer;
    public int program;
    public int matrixLocation;
    public int width;
    public int height;
    public final int[] vertexArray = new int[1];
    public final int[] positionBufferId = new int[1];
    public final int[] texCoordBufferId = new int[1];
    public final int[] indexBufferId = new int[1];
    public final int[] textureIds = new int[1];
    public int noiseTexture;
    public final Context context;
    public final Bitmap bitmap;
    public final Bitmap reflectionBitmap;
    public float time = 0.0f;
    /**
     * Twelve floats, x y z for four corners, rebuilt by every setQuad call.
     */
    public float[] vertices;
    public int triangleCount;

    /**
     * noiseBitmap becomes the repeat-wrapped noise texture and reflectionBitmap the first
     * reflection texture; neither is uploaded until initRender.
     */
    public ReflectionRenderer(Context context, Bitmap noiseBitmap, Bitmap reflectionBitmap, int bottom, boolean mirrored) {
        this.context = context;
        this.bitmap = noiseBitmap;
        this.reflectionBitmap = reflectionBitmap;
        // bottom is reduced by a dimension resource. With a visible navigation bar, button
        // navigation subtracts the same dimension again, while gesture navigation adds a second
        // dimension instead. With no bar, or a context that is not WeatherDynamicActivity, only
        // the first subtraction applies.
        this.surfaceY = bottom - this.context.getResources().getDimensionPixelSize(2131165698);
        if (this.context instanceof WeatherDynamicActivity
                && WeatherUtils.isNavigationBarShowing((WeatherDynamicActivity) this.context)) {
            if (!WeatherUtils.isGestureNavigation()) {
                this.surfaceY = this.surfaceY
                        - (float) this.context.getResources().getDimensionPixelSize(2131165698);
            } else {
                this.surfaceY = this.surfaceY
                        + (float) this.context.getResources().getDimensionPixelSize(2131165689);
            }
        }

        // The flag and offsetX move together, so updateBitmap can skip the recompute when the flag
        // is unchanged.
        this.mirrored = mirrored;
        if (this.mirrored) {
            this.offsetX = -60.0F;
        } else {
            this.offsetX = 0.0F;
        }
    }

    /**
     * Builds an axis-aligned rectangle centred on (centerX, centerY). Example: width 400, height
     * 200, centre (-60, 270) gives left -260, right 140, bottom 170, top 370. Only vertices
     * changes; callers copy it to the GPU themselves. The context must be an Activity for the cast
     * below.
     */
    public final void setQuad(float quadWidth, float quadHeight, float centerX, float centerY) {
        float halfWidth = quadWidth / 2.0F;
        float left = centerX - halfWidth;
        float right = centerX + halfWidth;
        float halfHeight = quadHeight / 2.0F;
        float bottom = centerY - halfHeight;
        float top = centerY + halfHeight;
        this.vertices = new float[]{left, top, 0.0F, left, bottom, 0.0F, right, bottom, 0.0F, right, top, 0.0F};
        Math.abs(left - right);
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) this.context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
    }

    /**
     * Requires initRender to have completed on the current GL context. Blending is switched on
     * each call with source-alpha and one-minus-source-alpha factors.
     */
    public final void draw(float alpha) {
        GLES20.glUseProgram(this.program);
        GLES20.glEnable(3042);
        GLES20.glBlendFunc(770, 771);
        // time grows by 0.005 per drawn frame only while the shared flag is on, so 200 frames add
        // 1.0; otherwise the shader keeps receiving the same value.
        if (WeatherUtils.getInstance().enabled) {
            this.time = (float) ((double) this.time + 0.005D);
        }

        GLES30.glBindVertexArray(this.vertexArray[0]);
        // Unit 0 holds the reflection image and unit 1 the noise; the sampler uniforms set below
        // must name these same unit numbers.
        GLES20.glActiveTexture(33984);
        GLES20.glBindTexture(3553, this.textureIds[0]);
        GLES20.glActiveTexture(33985);
        GLES20.glBindTexture(3553, this.noiseTexture);
        GLES20.glUniform1i(0, 0);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(this.program, "time"), this.time);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(this.program, "uAlpha"), alpha);
        // width and height are public fields not assigned in this class; they reach iResolution as
        // floats.
        GLES20.glUniform2f(GLES20.glGetUniformLocation(this.program, "iResolution"), (float) this.width, (float) this.height);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(this.program, "refectionTexture"), 0);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(this.program, "noiseTexture"), 1);
        // Push and pop bracket the zero translation, so the shared MatrixStack is left as it was
        // for later drawers.
        MatrixStack.pushMatrix();
        MatrixStack.translate(0, 0.0F, 0.0F);
        GLES20.glUniformMatrix4fv(this.matrixLocation, 1, false, MatrixStack.getMvpMatrix(), 0);
        // Mode 4 is GL_TRIANGLES and 5125 is GL_UNSIGNED_INT, matching the int index buffer;
        // triangleCount 2 draws six indices from the element buffer recorded in the bound vertex
        // array.
        GLES20.glDrawElements(4, this.triangleCount * 3, 5125, 0);
        MatrixStack.popMatrix();
        // The vertex array is unbound before the buffers, so clearing the element binding
        // afterwards does not detach it from the vertex array.
        GLES30.glBindVertexArray(0);
        GLES20.glBindBuffer(34962, 0);
        GLES20.glBindBuffer(34963, 0);
    }

    /**
     * A recycled bitmap is skipped and the previous texture kept, but the quad is still rebuilt
     * from that texture's srcFactor and dstFactor, used as width and height. This method must
     * follow initRender, since it writes into posBuffer and positionBufferId.
     */
    public final void updateBitmap(Bitmap newBitmap, boolean newMirrored) {
        if (!newBitmap.isRecycled()) {
            this.texture = AppUtils.uploadBitmapTexture(newBitmap, this.textureIds[0]);
        }

        if (newMirrored != this.mirrored) {
            this.mirrored = newMirrored;
            if (this.mirrored) {
                this.offsetX = -60.0F;
            } else {
                this.offsetX = 0.0F;
            }
        }

        // Rewrites 12 floats, 48 bytes, into the existing buffer; the size matches the allocation
        // made in initRender because setQuad always produces four corners.
        this.setQuad(this.texture.srcFactor, this.texture.dstFactor, this.offsetX, this.surfaceY);
        ((Buffer) this.posBuffer).clear();
        this.posBuffer.put(this.vertices);
        ((Buffer) this.posBuffer).position(0);
        GLES20.glBindBuffer(34962, this.positionBufferId[0]);
        GLES20.glBufferSubData(34962, 0, this.vertices.length * 4, this.posBuffer);
        GLES20.glBindBuffer(34962, 0);
    }

    /**
     * Runs once, with an ES 3 context current, before draw or updateBitmap.
     */
    public final void initRender() {
        float centerX = this.offsetX;
        StringBuilder builder = new StringBuilder("TEXTURE_NUM=1mTextureIds.len=");
        builder.append(this.textureIds.length);
        WeatherLog.i("RefectionRender", builder.toString());
        // This reflection texture id is generated once and reused by every later upload in
        // updateBitmap.
        GLES20.glGenTextures(1, this.textureIds, 0);
        int textureId = this.textureIds[0];
        BlendMode2 uploaded = AppUtils.uploadBitmapTexture(this.reflectionBitmap, textureId);
        this.texture = uploaded;
        // setQuad has to run before the direct position buffer is created below, since that buffer
        // is sized from vertices.
        this.setQuad(this.texture.srcFactor, this.texture.dstFactor, centerX, this.surfaceY);
        int[] noiseIds = new int[1];
        GLES20.glGenTextures(1, noiseIds, 0);
        GLES20.glBindTexture(3553, noiseIds[0]);
        // Standard GL enum values for linear min and mag filtering and repeat wrapping on both
        // axes, so noise coordinates outside 0..1 wrap around.
        GLES20.glTexParameterf(3553, 10241, 9729.0F);
        GLES20.glTexParameterf(3553, 10240, 9729.0F);
        GLES20.glTexParameterf(3553, 10242, 10497.0F);
        GLES20.glTexParameterf(3553, 10243, 10497.0F);
        GLUtils.texImage2D(3553, 0, this.bitmap, 0);
        this.noiseTexture = noiseIds[0];
        if (this.noiseTexture == -1) {
            WeatherLog.error("RefectionRender", "loadTexture mNoiseTextureIds is invalid!");
        }

        Context ctx = this.context;
        // The stage arguments are the standard GL vertex and fragment shader type constants.
        int vertexShader = AppUtils.compileShaderFromAsset(ctx, 35633, "refection1_vertex.glsl");
        int fragmentShader = AppUtils.compileShaderFromAsset(ctx, 35632, "refection1_frag.glsl");
        float[] vertexData = this.vertices;
        // Direct buffers in native byte order, 4 bytes per element; position is reset to 0 after
        // put so GL reads from the start.
        ByteBuffer vertexBytes = ByteBuffer.allocateDirect(vertexData.length * 4);
        vertexBytes.order(ByteOrder.nativeOrder());
        this.posBuffer = vertexBytes.asFloatBuffer();
        this.posBuffer.put(vertexData);
        ((Buffer) this.posBuffer).position(0);
        float[] texCoordData = this.texCoords;
        ByteBuffer texCoordBytes = ByteBuffer.allocateDirect(texCoordData.length * 4);
        texCoordBytes.order(ByteOrder.nativeOrder());
        this.texBuffer = texCoordBytes.asFloatBuffer();
        this.texBuffer.put(texCoordData);
        ((Buffer) this.texBuffer).position(0);
        int[] indexData = this.indices;
        ByteBuffer indexBytes = ByteBuffer.allocateDirect(indexData.length * 4);
        indexBytes.order(ByteOrder.nativeOrder());
        this.indexBuffer = indexBytes.asIntBuffer();
        this.indexBuffer.put(indexData);
        ((Buffer) this.indexBuffer).position(0);
        this.triangleCount = indexData.length / 3;
        this.program = GLES20.glCreateProgram();
        GLES20.glAttachShader(this.program, vertexShader);
        GLES20.glAttachShader(this.program, fragmentShader);
        GLES20.glLinkProgram(this.program);
        GLES20.glGetUniformLocation(this.program, "uColor");
        GLES20.glGetUniformLocation(this.program, "uAlpha");
        this.matrixLocation = GLES20.glGetUniformLocation(this.program, "u_Matrix");
        // Bindings made while this vertex array is bound are recorded in it and replayed by draw:
        // attribute 0 as 3 floats for positions, attribute 1 as 2 floats for UVs, and the element
        // buffer.
        int[] vao = this.vertexArray;
        GLES30.glGenVertexArrays(1, vao, 0);
        GLES30.glBindVertexArray(vao[0]);
        GLES20.glEnableVertexAttribArray(0);
        int[] positionIds = this.positionBufferId;
        GLES20.glGenBuffers(1, positionIds, 0);
        GLES20.glBindBuffer(34962, positionIds[0]);
        GLES20.glBufferData(34962, this.posBuffer.limit() * 4, this.posBuffer, 35044);
        GLES20.glVertexAttribPointer(0, 3, 5126, false, 0, 0);
        GLES20.glEnableVertexAttribArray(1);
        int[] texCoordIds = this.texCoordBufferId;
        GLES20.glGenBuffers(1, texCoordIds, 0);
        GLES20.glBindBuffer(34962, texCoordIds[0]);
        GLES20.glBufferData(34962, this.texBuffer.limit() * 4, this.texBuffer, 35044);
        GLES20.glVertexAttribPointer(1, 2, 5126, false, 0, 0);
        // Unbinding the array buffer leaves the attribute pointers intact, whereas the element
        // buffer stays bound until the vertex array is unbound, which keeps it recorded.
        GLES20.glBindBuffer(34962, 0);
        int[] indexIds = this.indexBufferId;
        GLES20.glGenBuffers(1, indexIds, 0);
        GLES20.glBindBuffer(34963, indexIds[0]);
        GLES20.glBufferData(34963, this.indexBuffer.limit() * 4, this.indexBuffer, 35044);
        GLES30.glBindVertexArray(0);
        // Resets the shared model matrix before the first draw uses MatrixStack.
        MatrixStack.resetModel();
        System.currentTimeMillis();
        GLES20.glUseProgram(this.program);
    }
}
