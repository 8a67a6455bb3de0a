/*
 * Reports the first finished image load of a KNNewsVideoViewHolder to the holder's feed listener.
 * The holder's bound flag is the shared state that keeps later loads on the same holder quiet.
 */
package com.quadedor.news.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import news.feed.FeedItemListener;

public final class ImageLoadHandler {
    public final KNNewsVideoViewHolder adapter;

    public ImageLoadHandler(KNNewsVideoViewHolder holder) {
        this.adapter = holder;
    }

    public final void onImageLoaded(String spec, ImageView view, Drawable drawable) {
        com.bumptech.glide.FloatAccessorUtils.checkParameterNotNull(spec, "url");
        com.bumptech.glide.FloatAccessorUtils.checkParameterNotNull(view, "view");

            // Only the first completed image load is reported
            if (!this.adapter.bound) {
                // The flag is set before the listener call, so any later load on this holder finds
                // bound true and is skipped, even when no listener is attached.
                this.adapter.bound = true;
                FeedItemListener listener = this.adapter.baseViewListener;
                if (listener != null) {
                    listener.onImgLoadingComplete();
                }
            }
    }
}
