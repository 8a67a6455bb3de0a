package com.vivo.oriengine.render.opengl;

/**
 * Stand-in for the render engine's shape vertex buffer (the vertices of its BatchDrawer): vertices
 * are added as a packed colour then a position (x, y). The engine's GL upload is not rebuilt: the
 * buffer only keeps them until the batch is flushed.
 */
public class VertexBuffer {
    /** Floats per vertex: the packed colour, x, y. */
    private static final int VERTEX_SIZE = 3;

    public final float[] data;
    public int count;
    private float colorBits;

    public VertexBuffer(int maxVertices) {
        data = new float[maxVertices * VERTEX_SIZE];
    }

    public int remaining() {
        return data.length / VERTEX_SIZE - count;
    }

    public void addColor(float bits) {
        colorBits = bits;
    }

    public void addVertex(float x, float y) {
        int i = count * VERTEX_SIZE;
        data[i] = colorBits;
        data[i + 1] = x;
        data[i + 2] = y;
        count++;
    }

    public void clear() {
        count = 0;
    }
}
