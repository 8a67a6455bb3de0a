/*
 * Holds a 2D affine transform as a 2x3 matrix, with rows m00 m01 m02 and m10 m11 m12 and an
 * implied last row of 0 0 1. rotate, scale and translate each left-multiply, so every new step
 * applies after the transforms already held. mapPoints then applies the result to x/y pairs.
 */
package app.matrix;

import app.toolbar.CommonUtils;

public final class Matrix2D {

    /**
     * The fields start as the identity matrix.
     */
    public float m00 = 1.0f;

    public float m10 = 0.0f;
    public float m01 = 0.0f;

    public float m11 = 1.0f;
    public float m02 = 0.0f;
    public float m12 = 0.0f;

    public final void rotate(float degrees) {
        // 0.017453292 is pi/180, which converts degrees to radians.
        double radians = degrees * 0.017453292f;
        float sin = (float) Math.sin(radians);
        float cos = (float) Math.cos(radians);
        // The old values are cached because each new entry needs the pre-rotation values of its
        // column.
        float m00 = this.m00;
        float m10 = this.m10;
        float m01 = this.m01;
        float m11 = this.m11;
        float m02 = this.m02;
        float m12 = this.m12;
        // Rotating the identity by 90 gives approximately m00=0, m10=1, m01=-1, m11=0, so the
        // point (1,0) maps to (0,1).
        this.m00 = (m00 * cos) - (m10 * sin);
        this.m10 = (m10 * cos) + (m00 * sin);
        this.m01 = (m01 * cos) - (m11 * sin);
        this.m11 = (m11 * cos) + (m01 * sin);
        this.m02 = (m02 * cos) - (m12 * sin);
        this.m12 = (m02 * sin) + (m12 * cos);
    }

    public final void scale(float sx, float sy) {
        this.m00 *= sx;
        this.m10 *= sy;
        this.m01 *= sx;
        this.m11 *= sy;
        this.m02 *= sx;
        this.m12 *= sy;
    }

    /**
     * Only the offset column changes, so earlier scales or rotations do not scale this shift.
     */
    public final void translate(float dx, float dy) {
        this.m02 += dx;
        this.m12 += dy;
    }

    // Transforms interleaved x/y pairs in place
    public final void mapPoints(float[] points) {
        // An odd-length array leaves its last value untouched.
        int count = points.length >> 1;
        int src = 0;
        int dst = 0;
        while (true) {
            int next = count - 1;
            if (next >= 0) {
                int srcY = src + 1;
                float x = points[src];
                src += 2;
                // Both coordinates are read before either is written, so the in-place update never
                // mixes old and new values.
                float y = points[srcY];
                int dstY = dst + 1;
                points[dst] = (this.m01 * y) + (this.m00 * x) + this.m02;
                dst += 2;
                points[dstY] = (y * this.m11) + (x * this.m10) + this.m12;
                count = next;
            } else {
                return;
            }
        }
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("Transformation{[");
        sb.append(this.m00);
        sb.append(", ");
        sb.append(this.m01);
        sb.append(", ");
        sb.append(this.m02);
        sb.append("][");
        sb.append(this.m10);
        sb.append(", ");
        sb.append(this.m11);
        sb.append(", ");
        return CommonUtils.appendFloatAndReturn(sb, this.m12, "][0.0, 0.0, 1.0]}");
    }
}
