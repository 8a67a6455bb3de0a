package com.vivo.oriengine.render.common;

/**
 * Stand-in for the render engine's RGBA colour (com.vivo.oriengine.render.common.Color): four
 * components from 0 to 1, packed into one float for vertex colours.
 */
public class Color {
    /** Opaque black, the clear colour a layer starts with. */
    public static final Color DEFAULT = new Color(0.0f, 0.0f, 0.0f, 1.0f);
    public static final Color CLEAR = new Color(0.0f, 0.0f, 0.0f, 0.0f);

    public float r;
    public float g;
    public float b;
    public float a;

    public Color() {
    }

    public Color(float r, float g, float b, float a) {
        this.r = r;
        this.g = g;
        this.b = b;
        this.a = a;
        clamp();
    }

    public Color set(Color color) {
        r = color.r;
        g = color.g;
        b = color.b;
        a = color.a;
        return this;
    }

    /** Sets red, green and blue; alpha is kept. */
    public Color setRgb(float r, float g, float b) {
        this.r = r;
        this.g = g;
        this.b = b;
        return this;
    }

    /** Sets red, green and blue from 0xRRGGBB; alpha is kept. */
    public static void setHex(Color color, int rgb) {
        color.setRgb(((rgb >> 16) & 0xFF) / 255.0f, ((rgb >> 8) & 0xFF) / 255.0f, (rgb & 0xFF) / 255.0f);
    }

    /** True when all four components equal the given ones. */
    public boolean equals(float r, float g, float b, float a) {
        return this.r == r && this.g == g && this.b == b && this.a == a;
    }

    public Color clamp() {
        r = Math.min(1.0f, Math.max(0.0f, r));
        g = Math.min(1.0f, Math.max(0.0f, g));
        b = Math.min(1.0f, Math.max(0.0f, b));
        a = Math.min(1.0f, Math.max(0.0f, a));
        return this;
    }

    /** ABGR bytes in one float; the top bit of alpha is dropped so the value is never a NaN. */
    public float toFloatBits() {
        int bits = ((int) (255 * a) << 24) | ((int) (255 * b) << 16) | ((int) (255 * g) << 8) | (int) (255 * r);
        return Float.intBitsToFloat(bits & 0xfeffffff);
    }
}
