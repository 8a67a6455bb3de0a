package com.vivo.oriengine.render.texture;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.vivo.symeno.render.texture.TextureData;

import file.handle.FileHandle;

/**
 * Stand-in for the render engine's file texture data: a file already decoded into a pixmap of the
 * given format (its size comes from the pixmap). The engine's GL upload is not rebuilt: no pixmap
 * is handed out; the canvas renderer gets the file decoded into a Bitmap.
 */
public class FileTextureData implements TextureData {
    public final FileHandle file;
    public final PixmapHolder pixmap;
    public final Pixmap.Format format;
    public Bitmap bitmap;

    public FileTextureData(FileHandle file, PixmapHolder pixmap, Pixmap.Format format) {
        this.file = file;
        this.pixmap = pixmap;
        this.format = format;
    }

    @Override
    public TextureDataType getDataType() {
        return TextureDataType.Pixmap;
    }

    @Override
    public boolean isPrepared() {
        return true;
    }

    @Override
    public void prepare() {
    }

    @Override
    public Pixmap consume() {
        return null;
    }

    @Override
    public void dispose() {
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    @Override
    public boolean isManaged() {
        return true;
    }

    @Override
    public int getWidth() {
        return pixmap.getWidth();
    }

    @Override
    public int getHeight() {
        return pixmap.getHeight();
    }

    @Override
    public Pixmap.Format getFormat() {
        return format;
    }

    @Override
    public boolean isMipMap() {
        return false;
    }

    @Override
    public void consumeCustomData() {
    }

    @Override
    public Bitmap getBitmap() {
        if (bitmap == null) {
            byte[] bytes = file.readBytes();
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        }
        return bitmap;
    }
}
