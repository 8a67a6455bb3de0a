/*
 * Declares texture source data: a data type tag, width, height, pixel format and mipmap flag, plus
 * prepare, isPrepared, consume into a Pixmap, consumeCustomData, getBitmap, isManaged and dispose.
 */
package com.vivo.symeno.render.texture;

import android.graphics.Bitmap;

import com.vivo.oriengine.render.texture.Pixmap;

public interface TextureData {
    enum TextureDataType {
        Pixmap,
        Custom,
        Bitmap
    }

    TextureDataType getDataType();

    boolean isPrepared();

    void prepare();

    Pixmap consume();

    void dispose();

    boolean isManaged();

    int getWidth();

    int getHeight();

    Pixmap.Format getFormat();

    boolean isMipMap();

    void consumeCustomData();

    Bitmap getBitmap();
}
