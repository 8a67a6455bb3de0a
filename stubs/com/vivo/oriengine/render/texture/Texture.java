package com.vivo.oriengine.render.texture;

import android.opengl.GLES20;

/**
 * Stand-in for the render engine's texture (com.vivo.oriengine.render.texture.Texture): the pixel
 * data it shows and its GL target and handle. The engine's GL upload is not rebuilt, so no GL
 * texture is created (handle 0).
 */
public class Texture {
    /** The pixel source: a com.vivo.symeno TextureData (read through the engine's TextureSource too). */
    public final Object data;
    public final int target = GLES20.GL_TEXTURE_2D;
    public int handle;

    public Texture(Object data) {
        this.data = data;
    }
}
