package com.vivo.oriengine.render.texture;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the render engine's native pixmap (com.vivo.oriengine.render.texture.Gdx2DPixmap):
 * a pixel buffer of width x height in a given format, either blank or decoded from image bytes.
 * The native handle is a key into a table of live buffers, so jniClear can fill one by handle.
 */
public class Gdx2DPixmap {
    public static final int FORMAT_ALPHA = 1;
    public static final int FORMAT_LUMINANCE_ALPHA = 2;
    public static final int FORMAT_RGB888 = 3;
    public static final int FORMAT_RGBA8888 = 4;
    public static final int FORMAT_RGB565 = 5;
    public static final int FORMAT_RGBA4444 = 6;

    private static final ConcurrentHashMap<Long, int[]> BUFFERS = new ConcurrentHashMap<>();
    private static long nextHandle = 1;

    public final long nativePtr;
    public final int width;
    public final int height;
    public final int format;

    public Gdx2DPixmap(int width, int height, int format) {
        this.width = width;
        this.height = height;
        this.format = format;
        this.nativePtr = register(new int[width * height]);
    }

    /** Decodes the first length bytes of an encoded image (PNG, JPEG, ...). */
    public Gdx2DPixmap(byte[] encoded, int length, int format) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeByteArray(encoded, 0, length);
        if (bitmap == null) {
            throw new IOException("Error loading pixmap: not an image");
        }
        this.width = bitmap.getWidth();
        this.height = bitmap.getHeight();
        this.format = format;
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        this.nativePtr = register(pixels);
    }

    private static synchronized long register(int[] pixels) {
        long handle = nextHandle++;
        BUFFERS.put(handle, pixels);
        return handle;
    }

    /** Fills every pixel of the buffer behind handle with color. */
    public static void jniClear(long handle, int color) {
        int[] pixels = BUFFERS.get(handle);
        if (pixels != null) {
            java.util.Arrays.fill(pixels, color);
        }
    }
}
