/*
 * Glide request listener whose only effect is to log load failures under the LifeBannerAdView tag.
 */
package com.vivo.weather.widget;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.vivo.weather.utils.WeatherLog;

public final class GlideImageListener implements RequestListener<Drawable> {
    public GlideImageListener() {
    }

    @Override
    public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // Returning false lets Glide deliver the drawable to the target as usual.
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException glideException, Object model, Target<Drawable> target, boolean isFirstResource) {
        WeatherLog.debug("LifeBannerAdView", "glide fail:" + glideException.getMessage());
        // Returning false leaves Glide's normal failure handling in place, such as setting an
        // error drawable on the target.
        return false;
    }
}
