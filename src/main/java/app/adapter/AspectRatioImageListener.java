/*
 * Glide listener that sets an image view's height from a ratio string of the form "first*second"
 * once the image loads. The height is the second number scaled by the view's content width over
 * the first, plus top and bottom padding. When the string is empty or malformed, or either number
 * is zero, a dimension resource from the adapter's context is used as the height instead. Both
 * callbacks return false, so Glide still applies the image or the error to the target itself.
 */
package app.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.vivo.weather.utils.WeatherLog;

public final class AspectRatioImageListener implements com.bumptech.glide.request.RequestListener {
    public final ImageView imageView;
    public final LoadMoreAdapter adapter;
    public final String aspectRatio;

    public AspectRatioImageListener(ImageView imageView, LoadMoreAdapter adapter, String aspectRatio) {
        this.adapter = adapter;
        this.imageView = imageView;
        this.aspectRatio = aspectRatio;
    }

    @Override
    public final boolean onLoadFailed(GlideException glideException, Object model, com.bumptech.glide.request.target.Target target, boolean isFirstResource) {
        return false;
    }

    @Override
    public final boolean onResourceReady(Object resource, Object model, com.bumptech.glide.request.target.Target target, DataSource dataSource, boolean isFirstResource) {
        int width;
        Drawable drawable = (Drawable) resource;
        LoadMoreAdapter loadMoreAdapter = adapter;
        int i = 0;
        if (TextUtils.isEmpty(aspectRatio)) {
            width = 0;
        } else {
            // aspect ratio is given as "first*second"
            String[] split = aspectRatio.split("\\*");
            if (split.length == 2) {
                try {
                    // i is set before the second parse, so a bad second part leaves i non-zero but
                    // width at 0, which still reaches the fallback below.
                    i = Integer.parseInt(split[0]);
                    width = Integer.parseInt(split[1]);
                } catch (NumberFormatException e) {
                    WeatherLog.errorWithException("LoadMoreAdapter", "parse int error", e);
                    width = 0;
                }
            } else {
                width = 0;
            }
        }
        ImageView imageView = this.imageView;
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        int width2 = imageView.getWidth() - imageView.getPaddingStart();
        int paddingEnd = width2 - imageView.getPaddingEnd();
        // The fallback makes i equal the content width (paddingEnd here is the view width minus
        // both horizontal paddings), so the scale is 1 and the height is the dimension plus
        // padding. Otherwise, "16*9" at a content width of 320 gives 9 * 20 = 180 plus padding.
        if (i == 0 || width == 0) {
            i = paddingEnd;
            width = (int) loadMoreAdapter.context.getResources().getDimension(2131166014);
        }
        layoutParams.height = imageView.getPaddingBottom() + imageView.getPaddingTop() + Math.round(width * ((float) paddingEnd / i));
        imageView.setLayoutParams(layoutParams);
        return false;
    }
}
