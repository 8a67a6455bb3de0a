package com.google.common.base;

import android.opengl.GLES20;

import engine.gl.buffers.IndexBufferObject;
import engine.gl.buffers.VertexBufferObject;
import shaders.ShaderProgram;
import vertex.VertexAttribute;
import vertex.VertexAttributes;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * GL mesh of the sprite batch: d holds the vertices and e the indices, each in its own buffer
 * object; b says whether rendering binds them itself. The vertex data type is kept in a.
 */
public final class u_2 {
    public final Object a;
    public final boolean b;
    public final Object d;
    public final Object e;

    public u_2(Object vertexDataType, int maxVertices, int maxIndices, VertexAttribute[] attributes) {
        this.a = vertexDataType;
        this.b = true;
        VertexBufferObject vertices = new VertexBufferObject();
        vertices.attributes = new VertexAttributes(attributes);
        ByteBuffer data = ByteBuffer.allocateDirect(vertices.attributes.vertexSize * maxVertices);
        data.order(ByteOrder.nativeOrder());
        vertices.byteBuffer = data;
        vertices.ownsBuffer = true;
        vertices.floatBuffer = data.asFloatBuffer();
        // Empty until vertices are set, as the index buffer starts.
        vertices.floatBuffer.flip();
        data.flip();
        int[] handle = new int[1];
        GLES20.glGenBuffers(1, handle, 0);
        vertices.bufferHandle = handle[0];
        vertices.usage = GLES20.GL_DYNAMIC_DRAW;
        this.d = vertices;
        this.e = new IndexBufferObject(maxIndices);
    }

    /**
     * Draws count indices as primitiveType with shader.
     */
    public final void e(ShaderProgram shader, int primitiveType, int count, boolean autoBind) {
        VertexBufferObject vertices = (VertexBufferObject) this.d;
        IndexBufferObject indices = (IndexBufferObject) this.e;
        if (autoBind) {
            vertices.bind(shader);
            indices.bind();
        }
        GLES20.glDrawElements(primitiveType, count, GLES20.GL_UNSIGNED_SHORT, 0);
        if (autoBind) {
            vertices.unbind(shader);
            indices.unbind();
        }
    }
}
