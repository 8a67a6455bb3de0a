/*
 * Holds four floats plus a type tag that only affects toString: type 1 prints the components, and
 * any other type prints Object's default form.
 */
package app.zalrinix;

public final class Vec4 {
    public final int type;

    public float x;

    public float y;

    public float z;

    public float w;

    public Vec4() {
        this.type = 1;
    }

    @Override
    public final String toString() {
        switch (this.type) {
            default:
                return super.toString();
            case 1:

                return "Vec4(" + this.x + ", " + this.y + ", " + this.z + ", " + this.w + ")";
        }

    }

    public Vec4(int type, float x, float y, float z, float w) {
        this.type = type;
        this.x = x;
        this.y = y;
        this.z = z;
        this.w = w;
    }

    /**
     * Fills all four components with one value but sets type 0, so toString gives Object's default
     * text.
     */
    public Vec4(float value) {
        this.type = 0;
        this.x = this.z = this.y = this.w = value;
    }

}
