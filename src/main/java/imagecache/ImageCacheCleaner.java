package imagecache;

import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;

/**
 * The Glide loader factory that AdInitializer puts in for GlideUrl -> InputStream when the news SDK's image
 * loading is on: image requests go through OkHttp (the served Glide OkHttp integration does the loading).
 */
public final class ImageCacheCleaner extends OkHttpUrlLoader.Factory {

    public ImageCacheCleaner(int kind) {
        super();
    }
}
