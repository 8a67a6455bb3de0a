package app.shape;

/**
 * Mesh of a light effect's glow path, as the light-effect SDK's path builders hand it back: the
 * vertex positions (float[]), one per-vertex attribute array (float[]: texture coordinates,
 * normals or distances along the path), the triangle indices (short[]) and the path's length.
 * A builder that yields no mesh leaves vertices null.
 */
public final class GlowPathData {
    public Object vertices;
    public Object attributes;
    public Object indices;
    public float length;
}
