package vectors;

/**
 * A point or direction in 3D, as the particle camera's eye and up vectors.
 */
public final class Vector3 {
    public float x;
    public float y;
    public float z;

    public Vector3(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
