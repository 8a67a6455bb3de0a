package com.bumptech.glide.load.resource.bitmap;

import java.io.IOException;
import java.lang.reflect.Constructor;

/**
 * Glide's end-of-stream signal of its private image header reader, which the app's copy of the
 * stream reader (app.wrapper.MultiTypeHolder) throws.
 */
public final class ImageHeaderReaderAccess {
    private ImageHeaderReaderAccess() {
    }

    public static IOException endOfFile() {
        try {
            Constructor<?> constructor = Class.forName(DefaultImageHeaderParser.class.getName() + "$Reader$EndOfFileException")
                    .getDeclaredConstructor();
            constructor.setAccessible(true);
            return (IOException) constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
