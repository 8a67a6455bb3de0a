/*
 * Loads a URL into an ImageView through Glide, turning an ImageOptions bundle and a corner radius
 * into Glide RequestOptions. loadRoundCornerImage checks its inputs and starts a request with the
 * caller's listener. It then gets options from getRequestOptions and, once the view has been laid
 * out, sizes the request to the view's measured size. getRequestOptions either clones a shared
 * default set or builds a new one field by field. Both paths then add the optional rounded-corner
 * transform and a decode format from getFormat, which follows the memory switch in KNMemoryUtils.
 */
package com.quadedor.news.base.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.quadedor.news.bundle.R;

import app.common.KNLog;
import app.ui.image.CenterCropRoundCornerTransform;
import app.ui.image.ImageOptions;
import app.ui.image.ImageOptionsBuilder;

/**
 * 图片加载类，此类可以设置图片加载居中还是平铺。
 */
public class KNImageLoadUtils {
    /**
     * Built once in the static block. Because centerCrop is true, getRequestOptions gives it
     * AUTOMATIC disk caching, and its transparent colours serve as both placeholder and error
     * image.
     */
    public static final ImageOptions sDefaultCenterCropOption;
    // 优化使用的模式，在RGB_565的模式下，图片可节省一半空间
    private static final DecodeFormat mDefaultDecodeFormat = DecodeFormat.PREFER_RGB_565;
    /**
     * Template for calls without ImageOptions. It is cloned before use because Glide's setters
     * change the instance they are called on. getFormat() here is read only once, when the class
     * loads, so the later format call in getRequestOptions is what follows the current switch.
     */
    private static final RequestOptions mDefaultRequestOptions = new RequestOptions()
            .centerInside()
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .skipMemoryCache(false)
            .format(getFormat())
            .placeholder(R.drawable.kn_sdk_lib_no_img_cover);

    static {
        ImageOptionsBuilder defaultOptionsBuilder = new ImageOptionsBuilder();
        defaultOptionsBuilder.centerCrop = true;
        defaultOptionsBuilder.scaleType = ImageView.ScaleType.CENTER_CROP;
        defaultOptionsBuilder.placeholderId = R.color.kn_base_transparent;
        defaultOptionsBuilder.errorId = R.color.kn_base_transparent;

        sDefaultCenterCropOption = new ImageOptions(defaultOptionsBuilder);
    }

    /**
     * Picks RGB_565 when the optimization switch is on and Glide's default otherwise.
     * KNMemoryUtils caches the switch after its first read.
     */
    public static DecodeFormat getFormat() {
        if (KNMemoryUtils.isMemoryOptimizeSwitchOpen()) {
            return mDefaultDecodeFormat;
        } else {
            return DecodeFormat.DEFAULT;
        }
    }

    /**
     * Null options start from a copy of mDefaultRequestOptions. Any exception is logged and
     * whatever was built so far is returned. That is null if the failure came before the first
     * assignment, and callers must handle it.
     */
    private static RequestOptions getRequestOptions(ImageOptions options, int radius) {
        RequestOptions requestOptions = null;
        try {
            if (null == options) {
                requestOptions = mDefaultRequestOptions.clone();
            } else {
                requestOptions = new RequestOptions();
                // 占位图片
                if (options.placeholderId > 0) {
                    requestOptions = requestOptions.placeholder(KNResourceUtils.getDrawable(options.placeholderId));
                }
                // 错误图片
                if (options.errorId > 0) {
                    requestOptions = requestOptions.error(KNResourceUtils.getDrawable(options.errorId));
                }

                // 裁剪居中
                if (options.scaleType == ImageView.ScaleType.CENTER_CROP) {
                    requestOptions = requestOptions.centerCrop();
                }

                // 设置加载优先级
                setPriority(options.fallbackRadius, requestOptions);
                // 硬盘缓存策略
                DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.NONE;
                // Disk caching is on only when centerCrop is set. With NONE, every load fetches
                // and decodes the source again.
                if (options.centerCrop) {
                    diskCacheStrategy = DiskCacheStrategy.AUTOMATIC;
                }

                // The memory cache is used only when fitWidth is true, because skipMemoryCache
                // receives the negated flag.
                requestOptions = requestOptions.diskCacheStrategy(diskCacheStrategy).skipMemoryCache(!options.fitWidth);
            }

            // A radius of -1 or less means square corners. A radius of 0 or more, for example 8,
            // adds CenterCropRoundCornerTransform(8) after any centerCrop set above.
            if (radius > -1) {
                requestOptions = requestOptions.transform(new CenterCropRoundCornerTransform(radius));
            }

            requestOptions = requestOptions.format(getFormat());
        } catch (Exception e) {
            KNLog.logThrowable(e);
        }
        return requestOptions;
    }

    public static void loadRoundCornerImage(Context context, String imageUrl, int radius, ImageView imageView, ImageOptions options,
                                            com.bumptech.glide.request.RequestListener requestListener) {
        if (null == imageView || TextUtils.isEmpty(imageUrl) || null == context) {
            return;
        }


        RequestBuilder<Drawable> toBuilder = com.bumptech.glide.Glide.with(context)
                .load(imageUrl)
                .listener(requestListener);
        // This is null only when building failed before the first assignment. The request then
        // runs with Glide defaults and no size override.
        RequestOptions requestOptions = getRequestOptions(options, radius);
        if (null != requestOptions) {
            int maxWidth = imageView.getMeasuredWidth();
            int maxHeight = imageView.getMeasuredHeight();

            toBuilder = toBuilder.apply(requestOptions);
            // Measured sizes are 0 before layout, so unlaid views skip the override and Glide
            // sizes the image from the view itself.
            if (maxWidth > 0 && maxHeight > 0) {
                toBuilder = toBuilder.override(maxWidth, maxHeight);
            }
        }

        toBuilder.into(imageView);
    }

    /**
     * Maps 0, 1, 2 and 3 to IMMEDIATE, HIGH, NORMAL and LOW. Any other value leaves the priority
     * unset. The returned options are dropped; the change still lands because the setter changes
     * the passed instance.
     */
    private static void setPriority(int fallbackRadius, RequestOptions requestOptions) {
        switch (fallbackRadius) {
            case 0:
                requestOptions.priority(Priority.IMMEDIATE);
                break;
            case 1:
                requestOptions.priority(Priority.HIGH);
                break;
            case 2:
                requestOptions.priority(Priority.NORMAL);
                break;
            case 3:
                requestOptions.priority(Priority.LOW);
                break;
            default:
                break;
        }
    }
}
