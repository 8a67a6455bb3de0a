/*
 * A Glide target that finishes a business notification once its large icon has loaded or failed to
 * load. Both callbacks pass the same fields of the NotificationParams given at construction to the
 * owner's sendBusinessNotification. Only the success path first sets the loaded bitmap as the
 * large icon.
 */
package com.vivo.weather.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import pager.StringHelper;

public final class LargeIconTarget extends CustomTarget {

    public final NotificationParams params;

    public LargeIconTarget(NotificationParams params) {
        this.params = params;
    }

    @Override
    public void onLoadFailed(Drawable e) {
        super.onLoadFailed(e);
        // A failed load still sends the notification, just without a large icon.
        StringHelper.appendAndLogText(new StringBuilder("Buss Notification set large icon onLoadFailed ,url = "), params.sourceUrl, "NotificationUtils");
        NotificationHelper notificationHelper = params.owner;
        notificationHelper.sendBusinessNotification(
                params.notification,
                params.context,
                params.notificationId,
                params.channelId,
                params.entry,
                params.contentView,
                params.smallView);
    }

    @Override
    public void onResourceReady(Object bitmap, Transition transition) {
        StringHelper.appendAndLogText(new StringBuilder("Buss Notification set large icon onResourceReady ,url = "), params.sourceUrl, "NotificationUtils");
        // The resource is cast to Bitmap, so the request feeding this target has to load a bitmap.
        params.notification.setLargeIcon(((Bitmap)bitmap));

        // contentView and smallView are passed as the title and content of the notification.
        String title = params.contentView;
        String content = params.smallView;

        NotificationHelper notificationHelper = params.owner;
        notificationHelper.sendBusinessNotification(
                params.notification,
                params.context,
                params.notificationId,
                params.channelId,
                params.entry,
                title,
                content);
    }

    /**
     * The icon goes into the notification as a bitmap, so nothing is held to release here.
     */
    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}
