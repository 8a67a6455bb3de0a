/*
 * Carries everything needed to finish a notification once its large icon has downloaded. run
 * starts a Glide bitmap load of sourceUrl and hands this object to a LargeIconTarget, which can
 * then reach the helper, the builder, the entry and the view names. The constructor fixes the
 * notification id at 2002 and the channel to one string, so every instance carries the same pair.
 */
package com.vivo.weather.utils;

import android.app.Notification;
import android.content.Context;

import androidx.core.app.JobIntentService;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.vivo.weather.json.BusinessEntry;


/**
 * 闭包功能替代工具，定义本地显示的闭包执行上下文参数
 */
public final class NotificationParams implements Runnable {
    public final NotificationHelper owner;
    public final Context context;
    public final String sourceUrl;
    public final Notification.Builder notification;
    public final int notificationId;
    public final String channelId;
    public final BusinessEntry entry;
    public final String contentView;
    public final String smallView;

    public NotificationParams(NotificationHelper owner, JobIntentService context, String sourceUrl, Notification.Builder notification, BusinessEntry entry, String contentView, String smallView) {
        this.owner = owner;
        this.context = context;
        this.sourceUrl = sourceUrl;
        this.notification = notification;
        this.notificationId = 2002;
        this.channelId = "weather_notification_channel_3";
        this.entry = entry;
        this.contentView = contentView;
        this.smallView = smallView;
    }

    @Override
    public final void run() {
        // run only starts the request; Glide loads asynchronously, so the bitmap reaches the
        // target later, not within this call.
        RequestBuilder requestBuilder = Glide.with(context).asBitmap().load(sourceUrl);
        requestBuilder.into(new LargeIconTarget(this));
    }
}
