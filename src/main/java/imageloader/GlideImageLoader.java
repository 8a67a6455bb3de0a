/*
 * Loads an image URL into an ImageView through Glide. Request options come from an optional
 * ImageOptions, and placeholder or error drawables are shown when a load cannot start. load
 * rejects finishing or destroyed activities and builds a RequestBuilder. It then applies either
 * the shared default options or per-call options and attaches an ImageLoadListener that times the
 * load. A thumbnail width is computed once from the screen width and cached in a static field.
 */
package imageloader;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.FloatAccessorUtils;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.quadedor.news.adapter.ImageLoadHandler;
import com.quadedor.news.base.utils.KNMemoryUtils;
import com.quadedor.news.base.utils.KNResourceUtils;
import com.quadedor.news.bundle.R;

import app.common.KNLog;
import app.image.DefaultRequestOptions;
import app.ui.image.ImageConfig;
import app.ui.image.ImageOptions;
import app.ui.image.CenterCropRoundCornerTransform;
import com.bumptech.glide.Glide;

public final class GlideImageLoader implements ImageConfig {
    /**
     * A value of 0 means not computed yet; getThumbWidth fills it on first use.
     */
    public static int thumbWidth = 0;
    public final RequestOptions requestOptions;

    static {
        // Builds the thumbnail options once, which also computes the thumbnail width; the options are not kept.
        RequestOptions thumbOptions = new RequestOptions().centerCrop().placeholder(null).priority(Priority.HIGH).override(getThumbWidth(), getThumbWidth())
                .format(DecodeFormat.PREFER_RGB_565).diskCacheStrategy(DiskCacheStrategy.RESOURCE).skipMemoryCache(false);
        // Under these options, GIFs load as a still frame rather than animating.
        thumbOptions.set(com.bumptech.glide.load.resource.gif.GifOptions.DISABLE_ANIMATION, Boolean.TRUE);
    }

    public GlideImageLoader() {
        DiskCacheStrategy n_2Var = DiskCacheStrategy.AUTOMATIC;
        DownsampleStrategy l_2Var = DownsampleStrategy.CENTER_INSIDE;
        // Default options, used when load gets no ImageOptions: center-inside scaling, automatic
        // disk caching, memory cache on, and the no-image cover as placeholder.
        this.requestOptions = new RequestOptions().centerInside().diskCacheStrategy(n_2Var).skipMemoryCache(false).placeholder(R.drawable.kn_base_no_img_cover);
        new RequestOptions().centerInside().diskCacheStrategy(n_2Var).skipMemoryCache(false).placeholder(R.drawable.kn_base_no_img_cover);
    }

    /**
     * Splits the screen width into four columns with three 1dp gaps, rounding up. Example: a
     * 1080px screen where dp2px(1) is 3 gives (1080-9)/4 = 267.75, which is cached as 268.
     */
    public static int getThumbWidth() {
        int width;
        int cached = thumbWidth;
        if (cached == 0) {
            int screenWidth = KNResourceUtils.getScreenWidth();
            // A zero or negative screen width falls back to 1080.
            if (screenWidth <= 0) {
                screenWidth = 1080;
            }
            float dp2px = (screenWidth - (KNResourceUtils.dp2px(1.0f) * 3)) / 4.0f;
            int ceil = (int) Math.ceil(dp2px);
            thumbWidth = ceil;
            KNLog.logInfo("GlideImageLoader", dp2px + "..mThumbWidth: " + ceil);
            width = ceil;
        } else {
            width = cached;
        }
        return width;
    }

    public final void load(Context context, String url, ImageView imageView, ImageOptions imageOptions, ImageLoadHandler imageLoadHandler) {
        loadBlock:
        {
            // If context or view is null, or the activity is finishing or destroyed, control
            // leaves the labelled block. The code after the block then shows the placeholder on a
            // non-null view.
            if (context != null && imageView != null) {
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    if (activity.isFinishing() || activity.isDestroyed()) {
                        break loadBlock;
                    }
                }
                if (!TextUtils.isEmpty(url)) {
                    if (imageLoadHandler != null) {
                        FloatAccessorUtils.checkParameterNotNull(url, "url");
                    }
                    com.bumptech.glide.RequestBuilder l_2Var;
                    try {
                        // If Glide.with or load throws, the exception is logged and the builder is
                        // left null, which sends control to the fallback below.
                        l_2Var = com.bumptech.glide.Glide.with(context).load(url);
                    } catch (Exception e) {
                        KNLog.logThrowable(e);
                        l_2Var = null;
                    }
                    com.bumptech.glide.RequestBuilder loadRequest = null;
                    if (l_2Var != null) {
                        imageView.getScaleType();
                        if (imageOptions == null) {
                            loadRequest = l_2Var.apply(this.requestOptions);
                        } else {
                            // Per-call options start with no disk caching and RGB_565 decoding.
                            // fitWidth later switches caching to automatic.
                            DiskCacheStrategy n_2Var = DiskCacheStrategy.NONE;
                            RequestOptions k = new RequestOptions().format(DecodeFormat.PREFER_RGB_565);
                            int placeholderRes = imageOptions.placeholderId;
                            // Resource ids of 0 or less mean no placeholder is set.
                            if (placeholderRes > 0) {
                                Drawable placeholder = KNResourceUtils.getDrawable(placeholderRes);
                                boolean z1 = placeholder instanceof GradientDrawable;
                                k = k.placeholder(placeholder);
                            }
                            int errorRes = imageOptions.errorId;
                            if (errorRes > 0) {
                                Drawable errorDrawable = KNResourceUtils.getDrawable(errorRes);
                                boolean z2 = errorDrawable instanceof GradientDrawable;
                                k = k.error(errorDrawable);
                            }
                            if (imageOptions.scaleType == ImageView.ScaleType.CENTER_CROP) {
                                k = k.centerCrop();
                            }
                            // 0..3 select IMMEDIATE, HIGH, NORMAL and LOW; other values keep the default priority.
                            int priorityCode = imageOptions.fallbackRadius;
                            if (priorityCode != -1) {
                                if (priorityCode == 0) {
                                    k.priority(Priority.IMMEDIATE);
                                } else if (priorityCode == 1) {
                                    k.priority(Priority.HIGH);
                                } else if (priorityCode == 2) {
                                    k.priority(Priority.NORMAL);
                                } else if (priorityCode == 3) {
                                    k.priority(Priority.LOW);
                                }
                            }
                            int corner = imageOptions.corner;
                            // A positive corner radius adds the center-crop round-corner
                            // transform. For example, corner 8 becomes
                            // CenterCropRoundCornerTransform(8); 0 keeps the options unchanged.
                            RequestOptions x = corner > 0 ? k.transform(new CenterCropRoundCornerTransform(corner)) : k;
                            if (imageOptions.fitWidth) {
                                n_2Var = DiskCacheStrategy.AUTOMATIC;
                            }
                            // skipMemoryCache is the inverse of imageOptions.centerCrop, so the
                            // memory cache is used only when centerCrop is true.
                            RequestOptions v = x.diskCacheStrategy(n_2Var).skipMemoryCache(!imageOptions.centerCrop);
                            // The default transition is added only on devices not flagged as
                            // low-end and only when hasBorder is false.
                            loadRequest = (!KNMemoryUtils.isLowMachine() && !imageOptions.hasBorder
                                    ? l_2Var.transition(DefaultRequestOptions.createDefault()) : l_2Var).apply(v);
                        }
                    }
                    // loadRequest is null only when building the Glide request threw. The view
                    // then shows the placeholder, or is cleared, and no request starts.
                    if (loadRequest == null) {
                        int placeholderId;
                        if (imageOptions != null && (placeholderId = imageOptions.placeholderId) != 0) {
                            Drawable drawable = KNResourceUtils.getDrawable(placeholderId);
                            boolean z = drawable instanceof GradientDrawable;
                            imageView.setImageDrawable(drawable);
                        } else {
                            imageView.setImageDrawable(null);
                        }
                        if (imageLoadHandler != null) {
                            FloatAccessorUtils.checkParameterNotNull(url, "url");
                        }
                        return;
                    }
                    // The listener records its start time here, so the reported duration covers
                    // the whole request.
                    com.bumptech.glide.RequestBuilder listener = loadRequest.listener(new ImageLoadListener(url, imageLoadHandler, imageView));
                    if (imageOptions != null) {
                        KNMemoryUtils.isLowMachine();
                    }
                    // into() starts the request and binds it to the view, replacing any earlier
                    // request on that view.
                    listener.into(imageView);
                    return;
                }
                // An empty url sets the error drawable as the background, or the default cover
                // when there are no options. Leaving the block then sets the foreground to the
                // placeholder or to null.
                Drawable drawable = KNResourceUtils.getDrawable(imageOptions != null ? imageOptions.errorId : R.drawable.kn_base_no_img_cover);
                boolean z = drawable instanceof GradientDrawable;
                imageView.setBackground(drawable);
            }
        }
        // Reached only after a rejected context, view or activity, or after an empty url. Both
        // request paths return before this point.
        if (imageView != null) {
            if (imageOptions != null) {
                int placeholderId = imageOptions.placeholderId;
                if (placeholderId != 0) {
                    Drawable placeholderDrawable = KNResourceUtils.getDrawable(placeholderId);
                    boolean z3 = placeholderDrawable instanceof GradientDrawable;
                    imageView.setImageDrawable(placeholderDrawable);
                    return;
                }
            }
            imageView.setImageDrawable(null);
        }
    }
}
