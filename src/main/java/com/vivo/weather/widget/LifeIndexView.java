/*
 * A frame layout that inflates life_index_item, adds it as its only child and keeps the icon
 * ImageView as the image target. Both setBackground overloads load into that icon through Glide,
 * one from a resource id and one from a URL string. Each load uses full disk caching, a center
 * crop with rounded corners of custom_default_radius, and one default drawable for placeholder,
 * fallback and error, with no transition. Neither overload does anything when the context is null
 * or is an Activity that is finishing or destroyed, and any exception is logged rather than
 * thrown. setShowAnimation fades a view in and cancels any fade it started before.
 */
package com.vivo.weather.widget;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.weather.R;

public class LifeIndexView extends FrameLayout {
    
    public final Context context;
    public final ImageView iconView;

    public LifeIndexView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LifeIndexView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle, 0);
        this.context = context;
        // With a null root, the XML root's layout attributes are dropped, and addView then gives
        // the item FrameLayout's default match-parent params.
        View view = LayoutInflater.from(context).inflate(R.layout.life_index_item, null);
        TextView el = view.findViewById(R.id.life_index_title);
        TextView next = view.findViewById(R.id.life_index_content);
        iconView = view.findViewById(R.id.iv_icon);
        RelativeLayout layout = view.findViewById(R.id.main_body);
        TextView textView = view.findViewById(R.id.life_index_desc);
        addView(view);
    }

    public void setBackground(int resId) {
        if (context != null) {
            try {
                // Glide refuses to start a load for a destroyed Activity, so a finishing or
                // destroyed host ends the call before any load.
                if ((context instanceof Activity) && (((Activity) context).isDestroyed() || ((Activity) context).isFinishing())) {
                    return;
                }
                int rv = (int) context.getResources().getDimension(R.dimen.custom_default_radius);
                com.bumptech.glide.request.BaseRequestOptions baseOptions = com.bumptech.glide.request.RequestOptions.diskCacheStrategyOf(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL);
                // CenterCrop runs before RoundedCorners, so the corners are cut on the already
                // cropped image; the radius is the dimension truncated to whole pixels.
                com.bumptech.glide.load.Transformation[] transformations = {new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                        new com.bumptech.glide.load.resource.bitmap.RoundedCorners(rv)};
                // The default drawable shows while the image loads, when the model is null and
                // when the load fails.
                com.bumptech.glide.request.RequestOptions options = ((com.bumptech.glide.request.RequestOptions) baseOptions.transform(new com.bumptech.glide.load.MultiTransformation(transformations)
                        )).placeholder(R.drawable.achievement_default_bg).fallback(R.drawable.achievement_default_bg).error(R.drawable.achievement_default_bg);
                com.bumptech.glide.RequestBuilder request = com.bumptech.glide.Glide.with(context).load(resId).apply(options);
                // With no transition, the image replaces the placeholder without a fade.
                request.transition(com.bumptech.glide.GenericTransitionOptions.withNoTransition());
                request.into(iconView);
            } catch (Exception e) {
                androidx.room.ErrorLogUtils.p(e, new StringBuilder("glide int:"), "LifeIndexView");
            }
        }
    }

    /**
     * The same pipeline as the resource-id overload, but it loads from a URL string; a null string
     * shows the fallback drawable.
     */
    public void setBackground(String url) {
        if (context != null) {
            try {
                if ((context instanceof Activity) && (((Activity) context).isDestroyed() || ((Activity) context).isFinishing())) {
                    return;
                }
                int rv = (int) context.getResources().getDimension(R.dimen.custom_default_radius);
                com.bumptech.glide.request.BaseRequestOptions baseOptions = com.bumptech.glide.request.RequestOptions.diskCacheStrategyOf(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL);
                com.bumptech.glide.load.Transformation[] transformations = {new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                        new com.bumptech.glide.load.resource.bitmap.RoundedCorners(rv)};
                com.bumptech.glide.request.RequestOptions options = ((com.bumptech.glide.request.RequestOptions) baseOptions.transform(new com.bumptech.glide.load.MultiTransformation(transformations)
                        )).placeholder(R.drawable.achievement_default_bg).fallback(R.drawable.achievement_default_bg).error(R.drawable.achievement_default_bg);
                com.bumptech.glide.RequestBuilder request = com.bumptech.glide.Glide.with(context).load(url).apply(options);
                request.transition(com.bumptech.glide.GenericTransitionOptions.withNoTransition());
                request.into(iconView);
            } catch (Exception e) {
                androidx.room.ErrorLogUtils.p(e, new StringBuilder("glide string:"), "LifeIndexView");
            }
        }
    }

    public ObjectAnimator showAnimator;

    private void setShowAnimation(final View v) {
        if (v == null) {
            return;
        }
        // An earlier fade is cancelled first, so this field drives only one fade at a time.
        if (showAnimator != null) {
            showAnimator.cancel();
            showAnimator = null;
        }
        // The view starts fully transparent and reaches full opacity after 500 ms.
        showAnimator = ObjectAnimator.ofFloat(v, "alpha", 0f, 1f);
        showAnimator.setDuration(500);
        showAnimator.start();
    }
}
