/*
 * Holds one shared Glide RequestOptions, built at class load to downsample center-inside and
 * prefer RGB_565 decoding; callers may read or replace it.
 */
package app.albevan;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

public abstract class CardImageOptions {
    public static com.bumptech.glide.request.RequestOptions options;

    static {
        options = new com.bumptech.glide.request.RequestOptions().set(DownsampleStrategy.OPTION, DownsampleStrategy.CENTER_INSIDE).format(DecodeFormat.PREFER_RGB_565);
    }
}
