package app.util3;

import android.opengl.Matrix;

import vectors.Vector3;

/**
 * The weather particle camera that render.WeatherParticleRenderer sets up per surface: the eye
 * point and up direction, and its projection, view, view-projection and model matrices
 * (column-major 4x4; the model matrix starts as the identity).
 */
public final class CameraState {
    public static Vector3 eye;
    public static Vector3 direction;
    public static final float[] projection = new float[16];
    public static final float[] view = new float[16];
    public static final float[] viewProjection = new float[16];
    public static final float[] model = new float[16];

    static {
        Matrix.setIdentityM(model, 0);
    }

    private CameraState() {
    }
}
