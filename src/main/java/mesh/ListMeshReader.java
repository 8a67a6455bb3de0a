/*
 * Parses time-stamped mesh frames and blends the two entries whose times enclose a progress value.
 * parse clears and refills entries, so entries must already hold a list, and keeps each time at
 * index 0 ahead of its point pairs. warp strips those times before blending and adds no base grid.
 */
package mesh;

import java.nio.ByteBuffer;
import java.util.List;

/**
 * Frames at given times: each entry is a float time (0..1) followed by pointCount point positions,
 * in ascending time; warp blends the two entries around progress.
 */
public final class ListMeshReader extends MeshReader {
    public List<float[]> entries;

    @Override
    public void parse(MeshHeader header, byte[] data) {
        this.header = header;
        entries.clear();
        ByteBuffer buffer = frames(data);
        int entrySize = 4 + header.pointCount * 8;
        // Each entry is one float time plus 8 bytes per point; e.g. 3 points give 28 bytes, so
        // dataSize 60 reads 2 entries.
        for (int i = 0; i < header.dataSize / entrySize && buffer.remaining() >= entrySize; i++) {
            float time = buffer.getFloat();
            float[] points = readPoints(buffer, header.pointCount);
            float[] entry = new float[points.length + 1];
            entry[0] = time;
            System.arraycopy(points, 0, entry, 1, points.length);
            entries.add(entry);
        }
    }

    @Override
    public void warp(float progress, float[] out) {
        if (entries.isEmpty()) {
            return;
        }
        float[] from = entries.get(0);
        float[] to = from;
        // Stops at the first entry whose time reaches progress, leaving from on the entry before
        // it. A progress before the first time puts both ends on entry 0; a progress past the last
        // time puts both on the last entry.
        for (float[] entry : entries) {
            to = entry;
            if (entry[0] >= progress) {
                break;
            }
            from = entry;
        }
        float span = to[0] - from[0];
        // E.g. times 0.2 and 0.6 with progress 0.5 give fraction 0.75; equal times give 0, so the
        // from points are shown.
        float fraction = span > 0.0f ? (progress - from[0]) / span : 0.0f;
        float[] a = java.util.Arrays.copyOfRange(from, 1, from.length);
        float[] b = java.util.Arrays.copyOfRange(to, 1, to.length);
        write(a, b, Math.max(0.0f, Math.min(1.0f, fraction)), null, out);
    }
}
