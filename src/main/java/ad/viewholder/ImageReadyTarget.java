/*
 * Reacts to an ad item's image finishing loading by notifying the holder's expose listener once
 * and then passing the event on to ImageLoadReporter. The holder's isCouponShowing flag is the
 * once-only guard: the first ready image sets it and fires onImgLoadingComplete, and later images
 * only reach the parent class. kind selects a branch in both methods, but every branch does the
 * same work.
 */
package ad.viewholder;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;

import news.feed.FeedItemListener;
import news.feed.ImageLoadReporter;

public final class ImageReadyTarget extends ImageLoadReporter {
    public final int kind;
    public final AdItemInfo holder;

    public ImageReadyTarget(AdItemInfo adItemInfo, String tag, int kind) {
        super(tag);
        this.kind = kind;
        this.holder = adItemInfo;
    }

    /**
     * The flag is checked and set before the listener is called, so a second image on the same
     * holder, while the flag is still true, does not fire onImgLoadingComplete again.
     */
    public final boolean handleReady(Drawable drawable, Object model, com.bumptech.glide.request.target.Target target, DataSource dataSource, boolean isFirst) {
        switch (this.kind) {
            case 0: {
                AdItemInfo adItemInfo = this.holder;
                if (!adItemInfo.isCouponShowing) {
                    adItemInfo.isCouponShowing = true;
                    FeedItemListener feedItemListener = adItemInfo.exposeListener;
                    if (feedItemListener != null) {
                        feedItemListener.onImgLoadingComplete();
                    }
                }
                super.onResourceReady(drawable, model, target, dataSource, isFirst);
                return false;
            }
            default: {
                AdItemInfo adItemInfo = this.holder;
                if (!adItemInfo.isCouponShowing) {
                    adItemInfo.isCouponShowing = true;
                    FeedItemListener feedItemListener = adItemInfo.exposeListener;
                    if (feedItemListener != null) {
                        feedItemListener.onImgLoadingComplete();
                    }
                }
                super.onResourceReady(drawable, model, target, dataSource, isFirst);
                return false;
            }
        }
    }

    @Override // news.feed.ImageLoadReporter
    public final boolean onResourceReady(Object resource, Object model, com.bumptech.glide.request.target.Target target, DataSource dataSource, boolean isFirst) {
        switch (this.kind) {
            case 0:
                handleReady((Drawable) resource, model, target, dataSource, isFirst);
                return false;
            default:
                handleReady((Drawable) resource, model, target, dataSource, isFirst);
                return false;
        }
    }
}
