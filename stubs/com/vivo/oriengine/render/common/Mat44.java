package com.vivo.oriengine.render.common;

/**
 * Stand-in for the render engine's 4x4 matrix (com.vivo.oriengine.render.common.Mat44): sixteen
 * floats in column-major order (the layout glUniformMatrix4fv takes), starting as the identity.
 */
public class Mat44 {
    public final float[] val = new float[16];

    public Mat44() {
        val[0] = val[5] = val[10] = val[15] = 1f;
    }

    public Mat44 set(Mat44 other) {
        System.arraycopy(other.val, 0, val, 0, 16);
        return this;
    }

    /** this = this x other. */
    public Mat44 mul(Mat44 other) {
        mul(val, other.val);
        return this;
    }

    /** a = a x b, both column-major. */
    public static void mul(float[] a, float[] b) {
        float[] r = new float[16];
        for (int col = 0; col < 4; col++) {
            for (int row = 0; row < 4; row++) {
                float sum = 0f;
                for (int k = 0; k < 4; k++) {
                    sum += a[k * 4 + row] * b[col * 4 + k];
                }
                r[col * 4 + row] = sum;
            }
        }
        System.arraycopy(r, 0, a, 0, 16);
    }

    /** Perspective projection: near and far planes, vertical field of view in degrees, aspect ratio. */
    public Mat44 setToProjection(float near, float far, float fovy, float aspectRatio) {
        float f = (float) (1.0 / Math.tan(Math.toRadians(fovy) / 2.0));
        java.util.Arrays.fill(val, 0f);
        val[0] = f / aspectRatio;
        val[5] = f;
        val[10] = (far + near) / (near - far);
        val[11] = -1f;
        val[14] = 2f * far * near / (near - far);
        return this;
    }

    /** View matrix of a camera at position looking at target, with the given up direction. */
    public Mat44 setToLookAt(float px, float py, float pz, float tx, float ty, float tz, float ux, float uy, float uz) {
        float fx = tx - px, fy = ty - py, fz = tz - pz;
        float fl = (float) Math.sqrt(fx * fx + fy * fy + fz * fz);
        fx /= fl; fy /= fl; fz /= fl;
        float sx = fy * uz - fz * uy, sy = fz * ux - fx * uz, sz = fx * uy - fy * ux;
        float sl = (float) Math.sqrt(sx * sx + sy * sy + sz * sz);
        sx /= sl; sy /= sl; sz /= sl;
        float vx = sy * fz - sz * fy, vy = sz * fx - sx * fz, vz = sx * fy - sy * fx;
        val[0] = sx; val[4] = sy; val[8] = sz;
        val[1] = vx; val[5] = vy; val[9] = vz;
        val[2] = -fx; val[6] = -fy; val[10] = -fz;
        val[3] = 0f; val[7] = 0f; val[11] = 0f;
        val[12] = -(sx * px + sy * py + sz * pz);
        val[13] = -(vx * px + vy * py + vz * pz);
        val[14] = fx * px + fy * py + fz * pz;
        val[15] = 1f;
        return this;
    }
}
