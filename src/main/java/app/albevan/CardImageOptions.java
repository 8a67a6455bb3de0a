package app.albevan;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.bitmap.l_2;
import com.bumptech.glide.load.resource.bitmap.m_2;

/**
 * Shared Glide options for carousel cover images. CarouselAdapter overwrites this static at
 * runtime.
 */
public abstract class CardImageOptions {
    public static com.bumptech.glide.request.g_2 options;

    static {
        // PREFER_RGB_565 decodes to 16 bits per pixel, half of ARGB_8888, but gives up alpha.
        options = (com.bumptech.glide.request.g_2)((com.bumptech.glide.request.g_2)new com.bumptech.glide.request.g_2().t(m_2.f, (l_2)m_2.b)).k(DecodeFormat.PREFER_RGB_565);
    }
}
