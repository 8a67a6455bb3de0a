package com.vivo.oriengine.render.texture;

/**
 * Stand-in for the render engine's pixmap type (com.vivo.oriengine.render.texture.Pixmap): the
 * pixel formats, filters and blending modes that its callers name. The engine's native pixel
 * buffers are replaced by Gdx2DPixmap.
 */
public class Pixmap {
    public enum Format {
        Alpha, Intensity, LuminanceAlpha, RGB565, RGBA4444, RGB888, RGBA8888;

        /** The native format code: 1 alpha, 2 luminance-alpha, 3 RGB888, 4 RGBA8888, 5 RGB565, 6 RGBA4444. */
        public static int toGdx2DPixmapFormat(Format format) {
            switch (format) {
                case Alpha:
                case Intensity:
                    return Gdx2DPixmap.FORMAT_ALPHA;
                case LuminanceAlpha:
                    return Gdx2DPixmap.FORMAT_LUMINANCE_ALPHA;
                case RGB888:
                    return Gdx2DPixmap.FORMAT_RGB888;
                case RGB565:
                    return Gdx2DPixmap.FORMAT_RGB565;
                case RGBA4444:
                    return Gdx2DPixmap.FORMAT_RGBA4444;
                default:
                    return Gdx2DPixmap.FORMAT_RGBA8888;
            }
        }
    }

    public enum Filter {
        NearestNeighbour, BiLinear
    }

    public enum Blending {
        None, SourceOver
    }
}
