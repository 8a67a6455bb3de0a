/*
 * Texture data that decodes its file into a Bitmap lazily. prepare decodes only while bitmap is
 * null: from the resource id for a Resources file, otherwise from the file's opened stream. The
 * size getters and getBitmap call prepare first. dispose recycles the bitmap and clears the field,
 * so the next getter decodes again.
 */
package com.vivo.oriengine.render.texture;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import com.vivo.symeno.render.file.Files.FileType;
import com.vivo.symeno.render.texture.TextureData;

import file.handle.FileHandle;

/**
 * Stand-in for the render engine's bitmap texture data: the pixels of an image resource (or any
 * other file) decoded into a Bitmap on first use. The engine's GL upload is not rebuilt: no pixmap
 * is handed out.
 */
public class BitmapTextureData implements TextureData {
    public final FileHandle file;
    public Bitmap bitmap;

    public BitmapTextureData(FileHandle file) {
        this.file = file;
    }

    @Override
    public TextureDataType getDataType() {
        return TextureDataType.Bitmap;
    }

    @Override
    public boolean isPrepared() {
        return bitmap != null;
    }

    @Override
    public void prepare() {
        if (bitmap == null) {
            // BitmapFactory returns null when it cannot decode, so bitmap stays null and
            // isPrepared stays false. The next prepare call tries again.
            bitmap = file.type == FileType.Resources
                    ? BitmapFactory.decodeResource(file.resources, file.resourceId)
                    : decodeAndClose(file.openStream());
        }
    }

    private static Bitmap decodeAndClose(InputStream in) {
        try {
            return BitmapFactory.decodeStream(in);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    @Override
    public Pixmap consume() {
        // No pixmap is produced; the pixels are read through getBitmap instead.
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
        prepare();
        return bitmap.getWidth();
    }

    @Override
    public int getHeight() {
        prepare();
        return bitmap.getHeight();
    }

    @Override
    public Pixmap.Format getFormat() {
        return Pixmap.Format.RGBA8888;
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
        prepare();
        return bitmap;
    }
}
