package mesh;

/**
 * Header of a mesh-warping data file (13 little-endian ints, 52 bytes; the parser reads the ones
 * kept here): the size the points are given in, the grid, the points per frame, the data type
 * (0 grid frames, 1 grid offset frames, 2 timed frames) and the bytes of frame data that follow.
 */
public final class MeshHeader {
    public int width;
    public int height;
    public int columns;
    public int rows;
    public int pointCount;
    public int dataType;
    public int dataSize;
}
