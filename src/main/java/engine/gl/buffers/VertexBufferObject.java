/*
 * Wraps an OpenGL ES array buffer of interleaved float vertices described by VertexAttributes.
 * Like IndexBufferObject, it keeps a dirty flag: setVertices uploads at once if bound and
 * otherwise defers the upload to bind. bind also enables and points every attribute the shader
 * knows, using the locations cached in shader.attributeLocations. unbind disables them again,
 * looking up and caching any location not yet found, and then unbinds the buffer.
 */
package engine.gl.buffers;

import android.opengl.GLES20;

import com.vivo.oriengine.utils.BufferUtils;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

import debug.StringIntMap;
import shader.ShaderProgram;
import vertex.VertexAttribute;
import vertex.VertexAttributes;

public final class VertexBufferObject implements VertexData {
    public VertexAttributes attributes;
    public FloatBuffer floatBuffer;
    public ByteBuffer byteBuffer;
    public boolean ownsBuffer;
    public int bufferHandle;
    public boolean dirty;
    public boolean bound;
    public int usage;

    @Override
    public VertexAttributes getAttributes() {
        return attributes;
    }

    @Override
    public int getNumVertices() {
        // floatBuffer's limit counts floats, so it is multiplied by 4 to get bytes and divided by
        // the vertex stride. For example, 24 floats with a 12-byte vertexSize give 96 / 12 = 8
        // vertices.
        return floatBuffer.limit() * 4 / attributes.vertexSize;
    }

    @Override
    public void setVertices(float[] vertices, int count) {
        dirty = true;
        // The floats go into the byte buffer, and only the float view's position and limit are set
        // here. bind later derives the byte limit from the float limit.
        BufferUtils.putFloats(byteBuffer, vertices, count);
        floatBuffer.position(0);
        floatBuffer.limit(count);
        // While unbound, only the dirty flag is set, and the next bind uploads the data.
        if (bound) {
            GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, byteBuffer.limit(), byteBuffer, usage);
            dirty = false;
        }
    }

    @Override
    public void bind(ShaderProgram shader) {
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, bufferHandle);
        // The byte limit is recomputed from the float count, 4 bytes each, before the upload.
        if (dirty) {
            byteBuffer.limit(floatBuffer.limit() * 4);
            GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, byteBuffer.limit(), byteBuffer, usage);
            dirty = false;
        }
        int numAttributes = attributes.attributes.length;
        for (int i = 0; i < numAttributes; i++) {
            VertexAttribute attribute = attributes.attributes[i];
            String attributeName = attribute.alias;
            StringIntMap assetFinder = shader.attributeLocations;
            // A name missing from the shader's cache yields -1 here, so bind never queries GL
            // itself and skips that attribute.
            int cacheIndex = assetFinder.findIndex(attributeName);
            int location = cacheIndex < 0 ? -1 : assetFinder.values[cacheIndex];
            if (location >= 0) {
                GLES20.glEnableVertexAttribArray(location);
                // The stride is the whole vertex size and the offset is the attribute's own, which
                // is how interleaved attributes are read from the same buffer.
                GLES20.glVertexAttribPointer(location,
                        attribute.numComponents, attribute.type, attribute.normalized, attributes.vertexSize, attribute.offset);
            }
        }
        bound = true;
    }

    @Override
    public void unbind(ShaderProgram shader) {
        int numAttributes = attributes.attributes.length;
        for (int i = 0; i < numAttributes; i++) {
            String attributeName = attributes.attributes[i].alias;
            StringIntMap assetFinder = shader.attributeLocations;
            int cacheIndex = assetFinder.findIndex(attributeName);
            // -2 marks a location that has not been looked up yet
            int location = cacheIndex < 0 ? -2 : assetFinder.values[cacheIndex];
            // A location not found in the cache is queried from the program and stored, so later
            // unbinds can skip the GL query.
            if (location == -2) {
                location = GLES20.glGetAttribLocation(shader.programHandle, attributeName);
                assetFinder.put(location, attributeName);
            }
            // -1 is the value glGetAttribLocation returns for a name the program does not use, so
            // nothing is disabled for it.
            if (location != -1) {
                GLES20.glDisableVertexAttribArray(location);
            }
        }
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        bound = false;
    }

    @Override
    public void dispose() {
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        int[] tmp = new int[1];
        tmp[0] = bufferHandle;
        GLES20.glDeleteBuffers(1, tmp, 0);
        // A handle of 0 marks the buffer as deleted. Unlike IndexBufferObject, bind does not check
        // for this.
        bufferHandle = 0;
        if (ownsBuffer) byteBuffer = null;
    }
}
