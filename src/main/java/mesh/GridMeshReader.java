/*
 * Parses evenly spaced mesh frames from the data section and blends the two frames around an
 * animation progress. parse fills the frame list and, in mode 1, a base grid that warp adds to
 * each blended point, so warp depends on a prior parse. warp returns without writing while no
 * frame was read.
 */
package mesh;

import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * Evenly timed frames of pointCount points each. Mode 0: the points are positions; mode 1: they are
 * offsets from the regular (columns + 1) x (rows + 1) grid over width x height.
 */
public final class GridMeshReader extends MeshReader {
    private final int mode;
    private final ArrayList<float[]> frames = new ArrayList<>();
    private float[] grid;

    public GridMeshReader(int mode) {
        this.mode = mode;
    }

    @Override
    public void parse(MeshHeader header, byte[] data) {
        this.header = header;
        frames.clear();
        ByteBuffer buffer = frames(data);
        int frameSize = header.pointCount * 8;
        // Reads at most dataSize / frameSize frames and stops early when the buffer runs short; a
        // zero pointCount reads none and avoids dividing by zero. E.g. 4 points give frameSize 32,
        // so dataSize 100 reads 3 frames.
        for (int i = 0; frameSize > 0 && i < header.dataSize / frameSize && buffer.remaining() >= frameSize; i++) {
            frames.add(readPoints(buffer, header.pointCount));
        }
        if (mode == 1) {
            grid = new float[header.pointCount * 2];
            int across = header.columns + 1;
            for (int p = 0; p < header.pointCount; p++) {
                // Point p sits at column p % across and row p / across; e.g. columns 2 and width
                // 100 put p 4 at column 1, x 50. Math.max keeps a zero column or row count from
                // dividing by zero.
                grid[p * 2] = (p % across) * (float) header.width / Math.max(header.columns, 1);
                grid[p * 2 + 1] = (p / across) * (float) header.height / Math.max(header.rows, 1);
            }
        }
    }

    @Override
    public void warp(float progress, float[] out) {
        if (frames.isEmpty()) {
            return;
        }
        // Clamps progress to 0..1 and spreads it over the gaps between frames; e.g. 5 frames at
        // progress 0.6 give position 2.4, blending frame 2 into frame 3 by 0.4. At 1.0 both ends
        // are the last frame.
        float position = Math.max(0.0f, Math.min(1.0f, progress)) * (frames.size() - 1);
        int index = Math.min((int) position, frames.size() - 1);
        float[] from = frames.get(index);
        float[] to = frames.get(Math.min(index + 1, frames.size() - 1));
        write(from, to, position - index, grid, out);
    }
}
