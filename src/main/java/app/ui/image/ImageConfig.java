package app.ui.image;

import android.content.Context;
import android.widget.ImageView;

import com.quadedor.news.adapter.ImageLoadHandler;

/**
 * The image loader the news views use (CompositeBridge holds the one in use; GlideImageLoader is
 * it): loads url into view with the given options and reports to the handler.
 */
public interface ImageConfig {
    void load(Context context, String url, ImageView view, ImageOptions options, ImageLoadHandler handler);
}
