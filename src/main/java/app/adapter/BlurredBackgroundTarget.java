/*
 * Glide custom target that uses a loaded bitmap as a blurred, masked background for an image view,
 * not as its image. It copies the bitmap into a mutable one, using ARGB_8888 when the source
 * reports no config. It then scales, blurs with the adapter's context and masks it through
 * WeatherUtils, and sets the background only when the mask step returns a bitmap.
 */
package app.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.transition.Transition;
import com.vivo.weather.utils.WeatherUtils;
public final class BlurredBackgroundTarget extends com.bumptech.glide.request.target.CustomTarget {
    public final LoadMoreAdapter adapter;
    public final ImageView imageView;

    public BlurredBackgroundTarget(ImageView imageView, LoadMoreAdapter adapter, String aspectRatio) {
        super();
        this.adapter = adapter;
        this.imageView = imageView;
    }

    @Override
    public final void onResourceReady(Object obj, Transition transitionResult) {
        Bitmap bitmap = (Bitmap) obj;
        Bitmap mutableCopy = bitmap.copy(bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888, true);
        Bitmap scaledBitmap = WeatherUtils.scaleBitmap(mutableCopy);
        Bitmap blurredBitmap = WeatherUtils.blurBitmap(adapter.context, scaledBitmap);
        Bitmap maskedBitmap = WeatherUtils.maskBitmap(blurredBitmap);
        if (maskedBitmap != null) {
            this.imageView.setBackground(new BitmapDrawable(maskedBitmap));
        }
    }

    /**
     * Nothing is released here, so a background already set stays when the request is cleared.
     */
    @Override
    public final void onLoadCleared(Drawable placeholder) {
    }
}
