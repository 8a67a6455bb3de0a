/*
 * Collects textured quads into one float array and draws them through a shared index buffer and a
 * built-in shader, so draw calls happen only when the texture changes or the array fills. The
 * constructor sets up a 45-degree perspective camera whose z = 0 plane spans the device size,
 * fills indices for 1000 quads and compiles the shader. Callers must call begin, then any number
 * of draw calls, then end; the drawing flag enforces that order. flush sends whatever is buffered
 * with the current texture, and both draw and end trigger it.
 */
package app.sprite;

import android.opengl.GLES20;

import adbase.AppUiUtils;
import engine.gl.buffers.IndexData;
import engine.gl.buffers.VertexData;
import com.vivo.oriengine.render.common.Color;
import com.vivo.oriengine.render.common.Mat44;
import org.jbox2d.common.Vec3;
import com.vivo.oriengine.render.opengl.glutils.Mesh;
import com.vivo.oriengine.render.texture.Texture;
import com.vivo.symeno.render.texture.TextureData;
import shader.ShaderProgram;
import vertex.VertexAttribute;

import java.util.Arrays;

public final class SpriteBatch {
    public final Mesh mesh;
    public final ShaderProgram shader;
    /**
     * Staging array of 1000 sprites × 4 vertices × 5 floats; each sprite takes 20 floats, and
     * bufferedCount counts floats, not sprites.
     */
    public final float[] vertices;
    /**
     * Texture of the sprites now buffered; end sets it to null, so the first draw after the next
     * begin counts as a texture change.
     */
    public Texture texture;
    public final Mat44 projection;
    public final Mat44 transform;
    public final Mat44 combinedMatrix;
    public final Mat44 projViewMatrix;
    /**
     * Set when projection, view or transform need recombining; only updateUniforms reads or clears
     * it, and updateUniforms runs only from begin.
     */
    public boolean matricesDirty;
    public boolean drawing;
    public final boolean compiled;
    /**
     * The largest number of sprites sent in a single flush so far.
     */
    public int maxSpritesInBatch = 0;
    public int bufferedCount = 0;
    public final int blendSrc = 1;
    public final int blendDst = 771;
    public final int blendSrcAlpha = GLES20.GL_ONE;
    public final int blendDstAlpha = GLES20.GL_ONE_MINUS_SRC_ALPHA;
    /**
     * Multiplies each fragment through u_alpha; it is uploaded in updateUniforms, so a change
     * takes effect at the next begin.
     */
    public float alpha = 1.0f;

    static {
        Mesh.VertexDataType defaultVertexDataType = Mesh.VertexDataType.VertexArray;
    }

    public SpriteBatch(float deviceWidth, float deviceHeight) {
        transform = new Mat44();
        projection = new Mat44();
        Mat44 view = new Mat44();
        projViewMatrix = new Mat44();
        combinedMatrix = new Mat44();
        new Color(1.0f, 1.0f, 1.0f, 1.0f);
        matricesDirty = false;
        int size = 1000;
        // 4000 vertices and 6000 indices give room for 1000 quads of 4 vertices and 6 indices
        // each.
        mesh = new Mesh(
                Mesh.VertexDataType.VertexArray,
                size * 4,
                size * 6,
                new VertexAttribute[]{
                        new VertexAttribute(1, 2, "a_position"),
                        new VertexAttribute(4, 4, "a_color"),
                        new VertexAttribute(16, 2, "a_texCoord0")
                }
        );

        // perspective camera centred on the screen, looking down the z axis with y pointing down
        float halfWidth = deviceWidth * 0.5f;
        float halfHeight = deviceHeight * 0.5f;
        // The distance at which a 45-degree vertical field of view spans exactly deviceHeight: 1 /
        // (2·tan 22.5°) ≈ 1.207, so for a height of 1920 the camera sits about 2318 units back and
        // one unit at z = 0 covers one pixel.
        float cameraDistance = (float) (1.0 / (Math.tan((float) (45.0f * Math.PI / 180.0) * 0.5f) * 2.0)) * deviceHeight;
        Vec3 position = new Vec3(halfWidth, halfHeight, cameraDistance);
        Vec3 target = new Vec3(halfWidth, halfHeight, 0.0f);
        Vec3 up = new Vec3(0.0f, -1.0f, 0.0f);
        // The near plane is 10, and the far plane lies deviceHeight beyond the camera distance,
        // which keeps z = 0 and a depth of deviceHeight behind it inside the frustum.
        projection.setToProjection(10.0f, deviceHeight + cameraDistance, 45.0f, -(deviceWidth / deviceHeight));
        view.setToLookAt(position.x, position.y, position.z, target.x, target.y, target.z, up.x, up.y, up.z);
        // projViewMatrix does not change after construction; later changes to the combined matrix
        // come only from transform, through matricesDirty.
        projViewMatrix.set(projection).mul(view);
        matricesDirty = true;

        vertices = new float[1000 * 4 * 5];
        int len = 6000;
        short[] indices = new short[len];
        short j = 0;
        // Each quad's vertices j..j+3 form the triangles (j, j+1, j+2) and (j+2, j+3, j); for the
        // second quad, i = 6 and j = 4 give 4, 5, 6, 6, 7, 4, and the largest index, 3999, fits in
        // a short.
        for (int i = 0; i < len; i += 6, j += 4) {
            indices[i] = (j);
            indices[i + 1] = ((short) (j + 1));
            indices[i + 2] = ((short) (j + 2));
            indices[i + 3] = ((short) (j + 2));
            indices[i + 4] = ((short) (j + 3));
            indices[i + 5] = (j);
        }
        mesh.indices.setIndices(indices, len);

        shader = new ShaderProgram(
                "attribute vec4 a_position;\n" +
                        "attribute vec4 a_color;\n" +
                        "attribute vec2 a_texCoord0;\n" +
                        "uniform mat4 u_projTrans;\n" +
                        "varying vec4 v_color;\n" +
                        "varying vec2 v_texCoords;\n" +
                        "\n" +
                        "void main()\n" +
                        "{\n" +
                        "   v_color = a_color;\n" +
                        "   v_color.a = v_color.a * (255.0/254.0);\n" +
                        "   v_texCoords = a_texCoord0;\n" +
                        "   gl_Position =  u_projTrans * a_position;\n" +
                        "}\n",
                "#ifdef GL_ES\n" +
                        "#define LOWP lowp\n" +
                        "precision mediump float;\n" +
                        "#else\n" +
                        "#define LOWP \n" +
                        "#endif\n" +
                        "varying LOWP vec4 v_color;\n" +
                        "varying vec2 v_texCoords;\n" +
                        "uniform sampler2D u_texture;\n" +
                        "uniform float u_alpha;\n" +
                        "void main()\n" +
                        "{\n" +
                        "  gl_FragColor = v_color * texture2D(u_texture, v_texCoords) * u_alpha;\n" +
                        "}");
        // Construction fails with IllegalArgumentException if the shader did not compile, so every
        // constructed SpriteBatch has a compiled program.
        if (shader.isCompiled) {
            compiled = true;
        } else {
            if (shader.isCompiled) {
                shader.log = GLES20.glGetProgramInfoLog(shader.program);
            }
            throw new IllegalArgumentException("Error compiling shader: " + shader.log);
        }
    }

    public final void begin() {
        if (drawing)
            throw new IllegalStateException("SpriteBatch.end must be called before begin.");

        // Depth writes stay off for the whole batch, and end turns them back on.
        GLES20.glDepthMask(false);
        GLES20.glUseProgram(shader.program);
        // Uniforms are uploaded once per begin, so matrix or alpha changes made between draw calls
        // wait until the next begin.
        updateUniforms();
        drawing = true;
    }

    public final void draw(Texture texture, float[] spriteVertices) {
        if (!drawing)
            throw new IllegalStateException("SpriteBatch.begin must be called before draw.");

        float[] verts = this.vertices;
        int spaceLeft = verts.length;

        // A flush binds only one texture, so sprites buffered under the old texture are sent
        // first; when bufferedCount is zero, as on the first draw after begin, flush returns
        // before touching the null texture.
        if (texture != this.texture) {
            flush();
            this.texture = texture;
            ((TextureData) texture.data).getWidth();
            ((TextureData) texture.data).getHeight();
            spaceLeft = verts.length;
        } else {
            // bufferedCount grows in steps of 20 within a 20000-float array, so the space left is
            // always a multiple of 20; at 19980 floats, 20 remain, and at 20000 the array is
            // flushed before copying.
            spaceLeft = spaceLeft - bufferedCount;
            if (spaceLeft == 0) {
                flush();
                spaceLeft = verts.length;
            }
        }

        // Exactly 20 floats are taken from spriteVertices on each call, so the array passed in
        // must hold at least 20.
        int copyCount = Math.min(spaceLeft, 20);
        int offset = 0;
        int length = 20;

        // 复制当前可以放入的顶点
        System.arraycopy(spriteVertices, offset, verts, bufferedCount, copyCount);
        bufferedCount += copyCount;
        length -= copyCount;
        offset += copyCount;

        // 清空缓冲区并继续拷贝剩余顶点
        while (length > 0) {
            flush();
            copyCount = Math.min(verts.length, length);
            System.arraycopy(spriteVertices, offset, verts, 0, copyCount);
            bufferedCount += copyCount;
            offset += copyCount;
            length -= copyCount;
        }
    }

    public final void end() {
        if (!drawing)
            throw new IllegalStateException("SpriteBatch.begin must be called before end.");
        if (bufferedCount > 0)
            flush();
        // Clearing texture makes the next batch treat its first texture as new, even when it is
        // the same object.
        texture = null;
        drawing = false;

        GLES20.glDepthMask(true);
        // Each flush enables blending, and it is disabled here, so blending is left off after end.
        GLES20.glDisable(GLES20.GL_BLEND);
    }

    public final void flush() {
        if (bufferedCount == 0)
            return;

        // Integer division gives whole sprites; 400 buffered floats is 20 sprites and 120 indices.
        int spritesInBatch = bufferedCount / 20;
        if (spritesInBatch > maxSpritesInBatch)
            maxSpritesInBatch = spritesInBatch;
        int indexCount = spritesInBatch * 6;

        Texture texture = this.texture;
        GLES20.glBindTexture((texture.target),
                texture.handle);
        int count = bufferedCount;
        // Only the first bufferedCount floats are uploaded, and limiting the index buffer to
        // indexCount makes the shared 6000-index buffer draw just the buffered quads.
        mesh.vertices.setVertices(vertices, count);
        mesh.indices.getBuffer().position(0);

        mesh.indices.getBuffer().limit(indexCount);

        GLES20.glEnable(GLES20.GL_BLEND);
        if (blendSrc != -1)
            GLES20.glBlendFuncSeparate(blendSrc, blendDst, blendSrcAlpha, blendDstAlpha);

        mesh.render(shader, GLES20.GL_TRIANGLES, indexCount, mesh.autoBind);
        // Resetting the count lets draw refill the array from index 0.
        bufferedCount = 0;
    }

    public final void updateUniforms() {
        // The combined matrix is projection·view·transform; recomputing it only when dirty avoids
        // a matrix multiply on every begin.
        if (matricesDirty) {
            final Mat44 transform = this.transform;
            AppUiUtils.logDebug("RainWeatherEnginePage", "update matrices" + Arrays.toString(transform.val));

            combinedMatrix.set(projViewMatrix).mul(transform);

            matricesDirty = false;
        }

        final ShaderProgram shader = this.shader;
        GLES20.glUniformMatrix4fv(shader.getUniformLocation("u_projTrans"), 1, false, combinedMatrix.val, 0);
        GLES20.glUniform1i(shader.getUniformLocation("u_texture"), 0);
        final float alpha = this.alpha;
        GLES20.glUniform1f(shader.getUniformLocation("u_alpha"), alpha);
    }
}
