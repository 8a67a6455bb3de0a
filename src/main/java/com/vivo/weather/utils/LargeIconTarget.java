package com.vivo.weather.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;

import pager.StringHelper;
import app.transition.TransitionResult;

/**
 * The notification is shown whether the icon loads or fails; on failure the builder is shown as it
 * is.
 */
public final class LargeIconTarget extends CustomTarget {

    public final NotificationParams params;

    public LargeIconTarget(NotificationParams params) {
        this.params = params;
    }

    @Override
    public void onLoadFailed(Drawable e) {
        // Base failure handling runs before the notification is posted.
        super.onLoadFailed(e);
        StringHelper.appendAndLogText(new StringBuilder("Buss Notification set large icon onLoadFailed ,url = "), params.imageUrl, "NotificationUtils");
        NotificationUtils notificationUtils = params.owner;
        notificationUtils.show(
                params.builder,
                params.context,
                params.notificationId,
                params.channelId,
                params.entry,
                params.title,
                params.content);
    }

    @Override
    public void onResourceReady(Object bitmap, TransitionResult transition) {
        StringHelper.appendAndLogText(new StringBuilder("Buss Notification set large icon onResourceReady ,url = "), params.imageUrl, "NotificationUtils");
        // The loaded resource is cast to Bitmap, so the load must deliver a Bitmap or this throws
        // before the notification is shown.
        params.builder.setLargeIcon(((Bitmap)bitmap));

        String title = params.title;
        String content = params.content;

        NotificationUtils notificationUtils = params.owner;
        notificationUtils.show(
                params.builder,
                params.context,
                params.notificationId,
                params.channelId,
                params.entry,
                title,
                content);
    }
}
