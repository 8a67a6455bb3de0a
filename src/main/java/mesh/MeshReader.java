package mesh;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Reads the frames of a mesh-warping file and writes the mesh points (x, y pairs) for an animation
 * progress 0..1, scaled from the file's size to the drawn size (scaleX, scaleY).
 */
public abstract class MeshReader {
    public static final int HEADER_SIZE = 52;

    public float scaleX = 1.0f;
    public float scaleY = 1.0f;
    protected MeshHeader header;

    /** Reads the frames that follow the header in data (the whole file). */
    public abstract void parse(MeshHeader header, byte[] data);

    /** Writes the points at progress into out (at most out.length / 2 points). */
    public abstract void warp(float progress, float[] out);

    protected static ByteBuffer frames(byte[] data) {
        ByteBuffer buffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        buffer.position(HEADER_SIZE);
        return buffer;
    }

    protected static float[] readPoints(ByteBuffer buffer, int pointCount) {
        float[] points = new float[pointCount * 2];
        for (int i = 0; i < points.length; i++) {
            points[i] = buffer.getFloat();
        }
        return points;
    }

    /** Writes from + (to - from) * fraction, plus base when given, scaled. */
    protected final void write(float[] from, float[] to, float fraction, float[] base, float[] out) {
        int n = Math.min(out.length, from.length) & ~1;
        for (int i = 0; i < n; i++) {
            float value = from[i] + (to[i] - from[i]) * fraction + (base != null ? base[i] : 0.0f);
            out[i] = value * ((i & 1) == 0 ? scaleX : scaleY);
        }
    }
}
