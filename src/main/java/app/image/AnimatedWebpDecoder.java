/*
 * Implements a Glide ResourceDecoder. handles sniffs the header with the parser list in
 * downsampler.primary, also passing downsampler.secondary as an ArrayPool for streams, and accepts
 * only ANIMATED_WEBP. decode wraps the data in an ImageDecoder.Source and delegates to
 * CompatHelper.decodeAnimatedWebp with the requested size and options.
 */
package app.image;

import android.graphics.ImageDecoder;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import account.CompatHelper;

import com.bumptech.glide.load.ImageHeaderParserUtils;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.util.ByteBufferUtil;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

/** Decodes animated WebP data; kind 0 takes a ByteBuffer, any other kind an InputStream. */
public final class AnimatedWebpDecoder implements ResourceDecoder {
    /**
     * Fixed per instance and must match the data type Glide passes in, since both methods cast the
     * data by it and a mismatch throws ClassCastException.
     */
    public final int kind;
    public final CompatHelper downsampler;

    public AnimatedWebpDecoder(CompatHelper downsampler, int kind) {
        this.kind = kind;
        this.downsampler = downsampler;
    }

    @Override
    public final Resource decode(Object data, int width, int height,
            Options options) throws IOException {
        CompatHelper downsampler = this.downsampler;
        switch (kind) {
            default:
                InputStream is = (InputStream) data;
                // The whole stream is read into a ByteBuffer first, because the Source here is
                // built from a buffer.
                ImageDecoder.Source source =
                        ImageDecoder.createSource(ByteBufferUtil.fromStream(is));
                // getClass serves only as a null check, throwing NullPointerException for a null
                // downsampler before the static decode call.
                downsampler.getClass();
                return CompatHelper.decodeAnimatedWebp(source, width, height, options);
            case 0:
                ByteBuffer byteBuffer = (ByteBuffer) data;
                ImageDecoder.Source source2 = ImageDecoder.createSource(byteBuffer);
                downsampler.getClass();
                return CompatHelper.decodeAnimatedWebp(source2, width, height, options);
        }
    }

    @Override
    public final boolean handles(Object obj, Options options) throws IOException {
        CompatHelper downsampler = this.downsampler;
        switch (kind) {
            case 0:
                return ImageHeaderParserUtils.getType((List) downsampler.primary,
                        (ByteBuffer) obj) == ImageHeaderParser.ImageType.ANIMATED_WEBP;
            default:
                InputStream is = (InputStream) obj;
                // For a stream the ArrayPool is passed along so the header read can borrow buffers
                // from it.
                return ImageHeaderParserUtils.getType((List) downsampler.primary, is,
                        (ArrayPool) downsampler.secondary) == ImageHeaderParser.ImageType.ANIMATED_WEBP;
        }
    }
}
