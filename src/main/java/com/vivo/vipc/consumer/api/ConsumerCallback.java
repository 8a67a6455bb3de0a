package com.vivo.vipc.consumer.api;

import com.vivo.vipc.common.database.api.DatabaseActionCallBack;
import com.vivo.vipc.common.database.entity.NotificationTableEntity;

import java.util.ArrayList;

/**
 * Stand-in for the vipc data bus SDK: what a consumer hears about the modules it registered with
 * a producer (ConsumerCallbackBase in the tree).
 */
public interface ConsumerCallback extends DatabaseActionCallBack {
    void onNewNotification(int actionId, String producerPkgName, String modulePath, String notificationId,
                           ArrayList<NotificationTableEntity> entities);

    void onNotificationRemoved(int actionId, String producerPkgName, String modulePath, long id);

    void onNotificationUpdated(int actionId, String producerPkgName, String modulePath, String notificationId,
                               ArrayList<NotificationTableEntity> entities);
}
