package com.vivo.vipc.consumer.api;

import com.vivo.vipc.common.database.api.DatabaseActionCallBackBase;
import com.vivo.vipc.common.database.entity.NotificationTableEntity;

import java.util.ArrayList;

import vipc.producer.VipcLog;

/**
 * 生产者注册接口回调实现，用于接收数据与处理
 */
public class ConsumerCallbackBase extends DatabaseActionCallBackBase implements ConsumerCallback {
    private static final String TAG = "ConsumerCallbackBase";

    /**
     * 生产者插入数据回调, 该方法为ConsumerCallback接口实现，不建议业务方覆写这个函数
     *
     * @param actionId          任务ID，无重要意义，打印用于分析问题
     * @param producerPkgName   生产者包名
     * @param modulePath        字段路径
     * @param notificationId    通知id
     * @param entities          table_notifications表每一行数据
     */
    @Override
    public void onNewNotification(int actionId, String producerPkgName, String modulePath, String notificationId, ArrayList<NotificationTableEntity> entities) {
        // This override logs the full detail, including actionId, modulePath and notificationId,
        // which the two-argument overload never receives. Overriding it drops both the log line
        // and the forwarding below.
        VipcLog.debug(TAG, "onNewNotification: actionId=" + actionId + ",producerPkgName=" + producerPkgName + ",modulePath=" + modulePath + ",notificationId=" + notificationId + ",entities=" + entities);
        // Only the package name and rows are passed on. Subclasses normally override the
        // two-argument form, whose empty default means unhandled events are ignored.
        onNewNotification(producerPkgName, entities);
    }

    /**
     * 生产者插入数据回调, 简化使用场景
     *
     * @param producerPkgName   生产者包名
     * @param entities          table_notifications表每一行数据
     */
    public void onNewNotification(String producerPkgName, ArrayList<NotificationTableEntity> entities) {

    }

    /**
     * 生产者删除数据回调, 该方法为ConsumerCallback接口实现，不建议业务方覆写这个函数
     *
     * @param actionId          任务ID，无重要意义，打印用于分析问题
     * @param producerPkgName   生产者包名
     * @param modulePath        字段路径
     * @param id                table_notifications表每一行数据的id主键
     */
    @Override
    public void onNotificationRemoved(int actionId, String producerPkgName, String modulePath, long id) {
        VipcLog.debug(TAG, "onNotificationRemoved: actionId=" + actionId + ",producerPkgName=" + producerPkgName + ",modulePath=" +  modulePath + ",id=" + id);
        // Only the row's primary key reaches the simplified callback. modulePath and actionId go
        // to the log only.
        onNotificationRemoved(producerPkgName, id);
    }

    /**
     * 生产者删除数据回调, 简化使用场景
     *
     * @param producerPkgName   生产者包名
     * @param id                table_notifications表每一行数据的id主键
     */
    public void onNotificationRemoved(String producerPkgName, long id) {

    }

    /**
     * 生产者更新数据回调, 该方法为ConsumerCallback接口实现，不建议业务方覆写这个函数
     *
     * @param actionId          任务ID，无重要意义，打印用于分析问题
     * @param producerPkgName   生产者包名
     * @param modulePath        字段路径
     * @param notificationId    通知id
     * @param entities          table_notifications表每一行数据
     */
    @Override
    public void onNotificationUpdated(int actionId, String producerPkgName, String modulePath, String notificationId, ArrayList<NotificationTableEntity> entities) {
        VipcLog.debug(TAG, "onNotificationUpdated: actionId=" + actionId + ",producerPkgName=" + producerPkgName + ",modulePath=" + modulePath + ",notificationId=" + notificationId + ",entities=" + entities);
        // This mirrors onNewNotification: the full detail is logged and then only package name and
        // rows are forwarded.
        onNotificationUpdated(producerPkgName, entities);
    }

    /**
     * 生产者更新数据回调, 简化使用场景
     *
     * @param producerPkgName   生产者包名
     * @param entities          table_notifications表每一行数据
     */
    public void onNotificationUpdated(String producerPkgName, ArrayList<NotificationTableEntity> entities) {

    }

    /**
     * The same TAG is handed to the base class.
     */
    public ConsumerCallbackBase() {
        super(TAG);
    }
}
