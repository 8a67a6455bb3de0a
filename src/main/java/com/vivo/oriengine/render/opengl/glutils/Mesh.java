package com.vivo.oriengine.render.opengl.glutils;

import android.opengl.GLES20;

import engine.gl.buffers.IndexBufferObject;
import engine.gl.buffers.IndexData;
import engine.gl.buffers.VertexBufferObject;
import engine.gl.buffers.VertexData;
import shader.ShaderProgram;
import vertex.VertexAttribute;
import vertex.VertexAttributes;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * GL mesh of the render engine (the sprite batch's and the debug renderer's): the vertices and
 * the indices each in their own buffer object; autoBind says whether render binds them itself.
 */
public class Mesh {
    public enum VertexDataType {
        VertexArray,
        VertexBufferObject,
        VertexBufferObjectSubData,
        VertexBufferObjectWithVAO
    }

    public final VertexDataType type;
    public final boolean autoBind;
    public final VertexData vertices;
    public final IndexData indices;

    public Mesh(VertexDataType type, int maxVertices, int maxIndices, VertexAttribute[] attributes) {
        this.type = type;
        this.autoBind = true;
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
        this.vertices = vertices;
        this.indices = new IndexBufferObject(maxIndices);
    }

    public void render(ShaderProgram shader, int primitiveType, int count) {
        render(shader, primitiveType, count, autoBind);
    }

    /**
     * Draws count indices (or, for a mesh without indices, count vertices) as primitiveType.
     */
    public void render(ShaderProgram shader, int primitiveType, int count, boolean autoBind) {
        if (autoBind) {
            vertices.bind(shader);
            indices.bind();
        }
        if (indices.getMaxIndices() > 0) {
            GLES20.glDrawElements(primitiveType, count, GLES20.GL_UNSIGNED_SHORT, 0);
        } else {
            GLES20.glDrawArrays(primitiveType, 0, count);
        }
        if (autoBind) {
            vertices.unbind(shader);
            indices.unbind();
        }
    }
}
