/*
 * Decodes a GIF for Glide from an InputStream by reading the whole stream into memory and handing
 * the bytes, as a ByteBuffer, to a ByteBuffer GIF decoder. handles decides whether this decoder
 * applies. It refuses when animation is disabled in the options; otherwise it sniffs the stream
 * header with the given parsers and accepts only the GIF type.
 */
package app.gif;

import android.util.Log;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.engine.Resource;


import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ImageHeaderParserUtils;
import com.bumptech.glide.load.resource.gif.ByteBufferGifDecoder;
import com.bumptech.glide.load.resource.gif.GifOptions;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public final class StreamGifDecoder implements ResourceDecoder {
    public final ResourceDecoder bufferDecoder;
    public final com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool bitmapPool;
    public final List parsers;

    public StreamGifDecoder(ArrayList parsers, ByteBufferGifDecoder bufferDecoder, com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool bitmapPool) {
        this.parsers = parsers;
        this.bufferDecoder = bufferDecoder;
        this.bitmapPool = bitmapPool;
    }

    @Override // com.bumptech.glide.load.ResourceDecoder
    public final Resource decode(Object obj, int width, int height, Options options) throws IOException {
        InputStream inputStream = (InputStream) obj;
        // The stream is copied in 16 KB chunks until read returns -1. The output buffer grows as
        // needed, so a large GIF is held fully in memory before decoding.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(16384);
        byte[] bytes = null;
        try {
            byte[] buffer = new byte[16384];
            while (true) {
                int read = inputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                byteArrayOutputStream.write(buffer, 0, read);
            }
            byteArrayOutputStream.flush();
            bytes = byteArrayOutputStream.toByteArray();
        } catch (IOException e) {
            // A read error is logged at warning level (5) when that level is loggable, and
            // returning null tells Glide this decoder produced no resource. An empty stream is not
            // an error: it yields an empty array that still goes to the buffer decoder.
            if (Log.isLoggable("StreamGifDecoder", 5)) {
                Log.w("StreamGifDecoder", "Error reading data from stream", e);
            }
        }
        if (bytes == null) {
            return null;
        }
        ByteBuffer wrap = ByteBuffer.wrap(bytes);
        return this.bufferDecoder.decode(wrap, width, height, options);
    }

    @Override // com.bumptech.glide.load.ResourceDecoder
    public final boolean handles(Object obj, Options options) throws IOException {
        InputStream inputStream = (InputStream) obj;
        if (!options.get(GifOptions.DISABLE_ANIMATION).booleanValue()) {
            return ImageHeaderParserUtils.getType(this.parsers, inputStream, this.bitmapPool) == ImageHeaderParser.ImageType.GIF;
        }
        return false;
    }
}
