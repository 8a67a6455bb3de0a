package caldeto;

/**
 * The triangle mesh that CaldeToNode draws: a (cols + 1) x (rows + 1) grid of points (x, y pairs)
 * over width x height, as the mesh readers lay it out, the texture coordinates at the same points,
 * and two triangles a cell.
 */
public final class MeshData {
    public final float[] vertices;
    public final float[] texCoords;
    public final short[] indices;

    public MeshData(int width, int height, int cols, int rows) {
        int across = cols + 1;
        int points = across * (rows + 1);
        this.vertices = new float[points * 2];
        for (int p = 0; p < points; p++) {
            this.vertices[p * 2] = (p % across) * (float) width / cols;
            this.vertices[p * 2 + 1] = (p / across) * (float) height / rows;
        }
        this.texCoords = this.vertices.clone();
        this.indices = new short[cols * rows * 6];
        int i = 0;
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < cols; c++) {
                int p = r * across + c;
                this.indices[i++] = (short) p;
                this.indices[i++] = (short) (p + 1);
                this.indices[i++] = (short) (p + across);
                this.indices[i++] = (short) (p + 1);
                this.indices[i++] = (short) (p + across + 1);
                this.indices[i++] = (short) (p + across);
            }
        }
    }
}
